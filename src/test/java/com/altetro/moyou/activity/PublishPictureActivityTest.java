/*
 * Robolectric tests for picture posts opened from the middle tab. setUp registers a new backend
 * user and places two pictures in DCIM, red one minute newer than blue, and the tests expect red
 * first in every list. The full flow picks pictures, text, a joined circle, a new topic and a
 * geocoded place, then checks the stored post and both feeds. Other tests cover the refusal of an
 * empty post, keeping, reading and declining a draft, editing a post again from the review screen,
 * upload ordering and a failed upload. Drafts live in preferences under the boxPicture keys, and
 * declinedDraftIsCleared writes those keys directly.
 */
package com.altetro.moyou.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.FileUploadResultBean;
import com.altetro.moyou.bean.VerifyDetailEvent;
import com.altetro.moyou.bean.VerifyDialogEvent;
import com.altetro.moyou.common.KotlinMethodKt;
import com.altetro.moyou.fragment.TrendsFragment;
import com.altetro.moyou.testing.Backend;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.widget.NumberEditText;
import com.altetro.moyou.widget.SearchView;
import com.altetro.moyou.widget.ninepicture.NinePictureAddWidget;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static com.altetro.moyou.activity.PublishFlow.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A picture post from the middle tab (text, gallery pictures, a circle, a new topic), its
 * draft, its edit mode and the checks that refuse an empty post.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PublishPictureActivityTest {
    private Application app;
    private String userId;
    private String token;
    /**
     * Pictures placed in DCIM by setUp, compared later by path, width and bytes with what the app
     * picked and uploaded.
     */
    private File red;
    private File blue;

    @Before
    public void setUp() throws Exception {
        clicksOn();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Backend.newUser(app, Backend.newPhone(), "abc12345");
        userId = SharePreferenceUtils.getString(app, "id");
        token = SharePreferenceUtils.getString(app, "token");
        long now = System.currentTimeMillis();
        // Newer modification time, so it leads the picked list and becomes the cover.
        red = galleryPicture("red.png", Color.RED, 40, 30, now);          // newest: picked first
        blue = galleryPicture("blue.png", Color.BLUE, 20, 50, now - 60_000);
    }

    private PublishPictureActivity openFromMiddleTab() {
        return start(middleTab(launchMain(), R.id.llPicture), PublishPictureActivity.class);
    }

    private static void pickPictures(PublishPictureActivity a) {
        // The widget's first child is its grid.
        RecyclerView grid = (RecyclerView) ((NinePictureAddWidget) a.findViewById(R.id.npw)).getChildAt(0);
        // The last adapter position is the add cell, so its add button is found there whatever
        // number of pictures is already shown.
        View add = row(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.ivAdd);
        // With storage granted, tapping add puts both DCIM pictures on the grid, as the assertion
        // after pickPictures checks.
        add.performClick();
        idle();
    }

    private static void typeSearch(android.app.Activity a, String text) {
        android.widget.EditText et = ((SearchView) a.findViewById(R.id.searchView)).getEt();
        // Setting the text alone does not search. The search action is sent the way a keyboard's
        // search key would send it.
        et.setText(text);
        et.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
    }

    /** The host's geocoder, answering for the test's place (Robolectric's answers nothing). */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        /**
         * Static and shared by every test that applies this shadow. It keeps the last list
         * assigned until it is replaced, and starts out empty.
         */
        static List<Address> answer = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as present, so the app takes the geocoding path.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and the limit, and always returns the prepared list.
            return answer;
        }
    }

    @Test
    @Config(shadows = FixedGeocoder.class)
    public void publishesPicturePostFromMiddleTab() throws Exception {
        // A recommended circle is taken from the server, and the user joins it so it shows among
        // the user's joined circles.
        JSONObject circle = get(GW + "friendCircles/recommend-page?pageIndex=1&pageSize=20&channelType=14&userId=" + userId, token)
                .getJSONArray("data").getJSONObject(0);
        Backend.call("POST", "https://gateway.example/api/v1/userCircles/join-circle",
                new JSONObject().put("circleId", circle.getString("id")).put("userId", userId).toString(), token);
        // nanoTime keeps the text unique, so it can be found again in a shared feed.
        String text = "周末骑行 " + System.nanoTime();
        // The remainder keeps five digits at most: a nanoTime ending in 89012 gives the prefix
        // followed by 89012, a topic that most likely does not exist yet.
        String topic = "山路" + System.nanoTime() % 100000;

        PublishPictureActivity a = openFromMiddleTab();
        pickPictures(a);
        // Newest first: red, then blue.
        assertEquals(Arrays.asList(red.getAbsolutePath(), blue.getAbsolutePath()), ((NinePictureAddWidget) a.findViewById(R.id.npw)).getPictureList());
        ((NumberEditText) a.findViewById(R.id.netTxt)).setText(text);

        // the circle: the user's joined circles
        a.findViewById(R.id.tvCircleSelectHint).performClick();
        CircleSelectActivity circles = next(a, CircleSelectActivity.class);
        RecyclerView mine = circles.findViewById(R.id.rv);
        // The joined circles arrive over HTTP, so the test waits for rows before tapping the first
        // one.
        waitFor("joined circles", () -> mine.getAdapter() != null && mine.getAdapter().getItemCount() > 0);
        row(mine, 0).performClick();
        idle();
        assertTrue(circles.isFinishing());
        assertEquals(circle.getString("circleName"), ((TextView) a.findViewById(R.id.tvCircleSelect)).getText().toString());

        // a topic nobody has yet: the search offers to create it
        a.findViewById(R.id.tvTopicSelectHint).performClick();
        TopicSelectActivity topics = next(a, TopicSelectActivity.class);
        typeSearch(topics, topic);
        RecyclerView found = topics.findViewById(R.id.rvSearch);
        // The search answers over HTTP. For an unknown topic, its first row offers to create it.
        waitFor("topic search", () -> found.getAdapter().getItemCount() > 0);
        row(found, 0).performClick();
        idle();
        assertEquals(topic, ((TextView) a.findViewById(R.id.tvTopicSelect)).getText().toString());

        // the location: the device's fix, its city first in the list
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        fix.setTime(System.currentTimeMillis());
        // The app reads the device position from this last known GPS fix.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address place = new Address(Locale.CHINA);
        place.setAdminArea("浙江省");
        place.setLocality("杭州市");
        place.setSubLocality("西湖区");
        place.setAddressLine(0, "浙江省杭州市西湖区");
        // Set just before the address screen opens, since FixedGeocoder keeps whatever was
        // assigned last.
        FixedGeocoder.answer = Arrays.asList(place);
        a.findViewById(R.id.tvAddHint).performClick();
        AddressSelectActivity addresses = next(a, AddressSelectActivity.class);
        RecyclerView near = addresses.findViewById(R.id.rvSearch);
        // Waits for two rows, because the row tapped is at position 1.
        waitFor("nearby list", () -> near.getAdapter().getItemCount() >= 2);
        row(near, 1).performClick();
        idle();
        assertEquals("杭州市", ((TextView) a.findViewById(R.id.tvAddSelect)).getText().toString());

        a.findViewById(R.id.tvPublish).performClick();
        // Publishing uploads the pictures and then posts the result, so the test polls until
        // MainActivity is started.
        waitFor("publish", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // stored in picture order, the first one as the cover (itemType 4), each served by the upload host
        JSONObject post = myPosts(userId, token).getJSONObject(0);
        assertEquals(text, post.getString("content"));
        assertEquals(circle.getString("id"), post.getString("circleId"));
        assertEquals(topic, post.getString("topicName"));
        assertEquals("杭州市", post.getString("cityName"));
        assertEquals("浙江省", post.getString("proName"));
        JSONArray items = post.getJSONArray("postItemsDtos");
        assertEquals(2, items.length());
        assertEquals(4, items.getJSONObject(0).getInt("itemType"));
        // Widths 40 and 20 are those of red and blue, which confirms the stored order
        // independently of the URLs.
        assertEquals(40, items.getJSONObject(0).getInt("width"));
        assertEquals(1, items.getJSONObject(1).getInt("itemType"));
        assertEquals(20, items.getJSONObject(1).getInt("width"));
        assertArrayEquals(Files.readAllBytes(red.toPath()), fetch(items.getJSONObject(0).getString("itemContent")));
        assertArrayEquals(Files.readAllBytes(blue.toPath()), fetch(items.getJSONObject(1).getString("itemContent")));

        // at the top of the user's own posts and of the recommended feed
        MyTrendsActivity trends = Robolectric.buildActivity(MyTrendsActivity.class).setup().get();
        // The new post must be the first row of the user's own list.
        waitFor("my posts", () -> {
            TrendsFragment f = fragment(trends, TrendsFragment.class);
            RecyclerView rv = f == null || f.getView() == null ? null : firstRecycler(f.getView());
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && texts(row(rv, 0)).contains(text);
        });
        MainActivity main = launchMain();
        // Fails after 20 seconds of scrolling if the post never shows in the recommended feed.
        scrollTo(recommendedFeed(main), text);
    }

    @Test
    public void emptyPostIsRefused() throws Exception {
        // No pictures and no text before the tap.
        PublishPictureActivity a = openFromMiddleTab();
        a.findViewById(R.id.tvPublish).performClick();
        idle();
        assertEquals("还没有发布内容~", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Nothing started, and the server holds no post for this new user.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(0, myPosts(userId, token).length());
    }

    @Test
    public void draftSurvivesLeavingAndComingBack() throws Exception {
        PublishPictureActivity a = openFromMiddleTab();
        pickPictures(a);
        ((NumberEditText) a.findViewById(R.id.netTxt)).setText("草稿内容");
        // Leaving with content shows the keep-or-discard dialog.
        a.onBackPressed();
        idle();
        AlertDialog keep = (AlertDialog) ShadowDialog.getLatestDialog();
        keep.getButton(DialogInterface.BUTTON_POSITIVE).performClick();      // 保留
        idle();
        assertTrue(a.isFinishing());
        assertEquals("草稿内容", SharePreferenceUtils.getString(app, "boxPictureTxt"));
        // The picture list is stored as absolute paths joined by commas, in grid order.
        assertEquals(red.getAbsolutePath() + "," + blue.getAbsolutePath(), SharePreferenceUtils.getString(app, "boxPictureList"));

        // Opening again offers the draft right away, so the latest dialog is that offer.
        PublishPictureActivity again = openFromMiddleTab();
        AlertDialog read = (AlertDialog) ShadowDialog.getLatestDialog();
        read.getButton(DialogInterface.BUTTON_POSITIVE).performClick();      // 读取
        idle();
        assertEquals("草稿内容", ((NumberEditText) again.findViewById(R.id.netTxt)).getText());
        assertEquals(Arrays.asList(red.getAbsolutePath(), blue.getAbsolutePath()), ((NinePictureAddWidget) again.findViewById(R.id.npw)).getPictureList());
        // offered once: read drafts are cleared
        assertTrue(SharePreferenceUtils.getString(app, "boxPictureTxt") == null || SharePreferenceUtils.getString(app, "boxPictureTxt").isEmpty());
        assertTrue(SharePreferenceUtils.getString(app, "boxPictureList") == null || SharePreferenceUtils.getString(app, "boxPictureList").isEmpty());
    }

    @Test
    public void reopensPostInEditMode() throws Exception {
        PublishPictureActivity a = openFromMiddleTab();
        pickPictures(a);
        ((NumberEditText) a.findViewById(R.id.netTxt)).setText("第一版");
        a.findViewById(R.id.tvPublish).performClick();
        waitFor("publish", () -> shadowOf(a).peekNextStartedActivity() != null);
        // Takes MainActivity's intent off the record; the activity is finished so it is out of the
        // way.
        shadowOf(a).getNextStartedActivity();
        a.finish();
        JSONObject first = myPosts(userId, token).getJSONObject(0);
        String postId = first.getString("id");

        // as the review message does: the review screen, told which post, then "edit"
        VerifyDetailActivity verify = Robolectric.buildActivity(VerifyDetailActivity.class,
                new android.content.Intent(app, VerifyDetailActivity.class).putExtra("fromMsg", true)).setup().get();
        // Stands in for the review message: the event carries the post id, and the review screen
        // loads that post.
        EventBus.getDefault().post(new VerifyDetailEvent(new VerifyDialogEvent(true, "图片模糊", null, null, null, null, null,
                null, null, null, null, null, null, null, postId, 1)));
        // The post is fetched over HTTP, so the test waits until its text shows.
        waitFor("the post on the review screen", () -> "第一版".equals(((TextView) verify.findViewById(R.id.tvContent)).getText().toString()));
        verify.findViewById(R.id.tvEdit).performClick();
        idle();
        PublishPictureActivity edit = next(verify, PublishPictureActivity.class);
        NinePictureAddWidget npw = edit.findViewById(R.id.npw);
        // Edit mode reads both pictures and the text back from the server before anything is
        // changed.
        waitFor("the post read back", () -> npw.getPictureList().size() == 2
                && "第一版".equals(((NumberEditText) edit.findViewById(R.id.netTxt)).getText()));
        ((NumberEditText) edit.findViewById(R.id.netTxt)).setText("第二版");
        edit.findViewById(R.id.tvPublish).performClick();
        waitFor("republish", () -> shadowOf(edit).peekNextStartedActivity() != null);

        JSONArray mine = myPosts(userId, token);
        // Still one post with the same id, so editing updated it instead of adding a second one.
        assertEquals(1, mine.length());
        assertEquals(postId, mine.getJSONObject(0).getString("id"));
        assertEquals("第二版", mine.getJSONObject(0).getString("content"));
        JSONArray items = mine.getJSONObject(0).getJSONArray("postItemsDtos");
        assertEquals(2, items.length());
        // the pictures read back are uploaded again, in their order
        JSONArray before = first.getJSONArray("postItemsDtos");
        for (int i = 0; i < 2; i++) {
            // The URLs may differ after the new upload, so bytes are compared position by
            // position.
            assertArrayEquals(fetch(before.getJSONObject(i).getString("itemContent")), fetch(items.getJSONObject(i).getString("itemContent")));
        }
    }

    @Test
    public void uploadsArePutBackInPictureOrder() {
        // upload answers come back in any order; each carries its picture's index
        List<FileUploadResultBean> answers = new ArrayList<>();
        // Answers in the order 2, 0, 1, each with its URL named after its index.
        for (int order : new int[]{2, 0, 1}) {
            FileUploadResultBean b = new FileUploadResultBean();
            b.setOrder(order);
            b.setFileUrl("u" + order);
            answers.add(b);
        }
        List<FileUploadResultBean> ordered = KotlinMethodKt.getOrderedUploadResultList(answers);
        // The results are sorted by the order field, so u0, u1, u2 come out whatever order the
        // answers arrived in.
        assertEquals(Arrays.asList("u0", "u1", "u2"), Arrays.asList(ordered.get(0).getFileUrl(), ordered.get(1).getFileUrl(), ordered.get(2).getFileUrl()));
    }

    @Test
    public void failedUploadPublishesNothing() throws Exception {
        PublishPictureActivity a = openFromMiddleTab();
        pickPictures(a);
        // The grid still lists blue's path, so its upload is attempted and fails.
        assertTrue(blue.delete());          // one picture is gone before it is uploaded
        a.findViewById(R.id.tvPublish).performClick();
        waitFor("upload failure", () -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open, and the server holds no post.
        assertFalse(a.isFinishing());
        assertEquals(0, myPosts(userId, token).length());
    }

    @Test
    public void declinedDraftIsCleared() throws Exception {
        // Four draft keys are seeded directly, as if an earlier session had kept a draft.
        SharePreferenceUtils.setString(app, "boxPictureTxt", "旧草稿");
        SharePreferenceUtils.setString(app, "boxPictureList", red.getAbsolutePath());
        SharePreferenceUtils.setString(app, "boxPictureTopic", "旧话题");
        SharePreferenceUtils.setString(app, "boxPictureTopicTag", "12");
        PublishPictureActivity a = openFromMiddleTab();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // Declining the offer must leave the form empty and clear every key.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();     // 取消
        idle();
        assertEquals("", ((NumberEditText) a.findViewById(R.id.netTxt)).getText());
        for (String key : new String[]{"boxPictureTxt", "boxPictureList", "boxPictureTopic", "boxPictureTopicTag"}) {
            String v = SharePreferenceUtils.getString(app, key);
            // The key is the failure message, so a failure names the key that survived.
            assertTrue(key, v == null || v.isEmpty());
        }
    }
}
