/*
 * Checks the full-screen picture viewer from two places, with the main looper paused so the tests
 * advance it by hand. In the first test one account publishes a three-picture post and a second
 * account opens the app. The test then finds the post in the recommend feed inside
 * HomePageFragment, taps the third picture, and checks the dialog's ViewPager: three pages, opened
 * at index 2, and closed by a tap on the picture. In the second test the avatar on the "my" tab
 * leads to MyInfoActivity, whose head image opens a one-page NinePictureDetailDialog that its back
 * button closes. The helpers search view trees, lay views out at phone size and poll.
 */
package com.altetro.moyou.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.altetro.moyou.R;
import com.altetro.moyou.fragment.HomePageFragment;
import com.altetro.moyou.fragment.RecommendFragment;
import com.altetro.moyou.testing.Backend;
import com.altetro.moyou.testing.Started;
import com.altetro.moyou.widget.ninepicture.NinePictureDetailDialog;
import com.altetro.moyou.utils.SharePreferenceUtils;

import cn.com.obdarix.mooc.component.imageviewe.PinchImageView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The image viewer module (cn.com.obdarix.mooc.component.imageviewe): a tap on a post's picture in
 * the home tab's feed opens the full-screen viewer at that picture; a tap on the picture closes it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ImageViewerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls up to 400 times. Each round advances the looper clock by 25 ms and sleeps 25 ms of
     * real time so background threads can answer, which caps the wait at about 10 seconds. A
     * timeout returns silently and the caller's assertions report it.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            Thread.sleep(25);
        }
        // A final idle runs whatever the last satisfied check posted.
        shadowOf(getMainLooper()).idle();
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Depth-first, and v itself is checked first: the first match in child order wins, and
        // null means none in the tree.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Lays a list out on a phone-sized area, as the screen would. */
    private static void layOut(View v) {
        // Exact 1080 by 1920 gives children a real size; a RecyclerView only creates holders for
        // rows inside these bounds.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    @Test
    public void tappingAPostPictureInTheFeedOpensTheViewer() throws Exception {
        // Another user posts three pictures; once reviewed, they are in the recommend feed.
        Backend.newUser(app, Backend.newPhone(), "abc12345");
        String text = "三张图 " + System.nanoTime();
        JSONArray items = new JSONArray();
        for (int i = 1; i <= 3; i++) {
            // pic1 gets itemType 4 and the other two get itemType 1; all three are 64 by 64.
            items.put(new JSONObject().put("itemContent", "https://cdn.example/pic" + i + ".png").put("itemType", i == 1 ? 4 : 1)
                    .put("width", 64).put("height", 64));
        }
        Backend.call("POST", "https://app-gateway.example/api/v1/postInfo/publish", new JSONObject().put("postType", 1)
                .put("createdType", 1).put("content", text).put("channelType", 14).put("itemList", items).toString(),
                SharePreferenceUtils.getString(app, "token"));
        Thread.sleep(3_100);
        // The feed is then opened as a second account, not as the one that posted.
        Backend.newUser(app, Backend.newPhone(), "abc12345");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecommendFragment feed = null;
        // The recommend feed is a child fragment of HomePageFragment, so both fragment managers
        // are searched; if several match, the last one found is used.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof RecommendFragment) feed = (RecommendFragment) c;
                }
            }
        }
        assertNotNull(feed);
        RecyclerView rv = feed.getView().findViewById(R.id.rvCarModel);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // The post's row: the one whose text is ours.
        RecyclerView grid = null;
        // Each position is scrolled to and laid out in turn, since a holder exists only for rows
        // on screen. The loop stops at the first row whose text contains the nanoTime-tagged
        // content, which no other post shares.
        for (int pos = 0; pos < rv.getAdapter().getItemCount() && grid == null; pos++) {
            rv.scrollToPosition(pos);
            layOut(rv);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
            if (h != null && hasText(h.itemView, text)) {
                grid = h.itemView.findViewById(R.id.npw);
            }
        }
        assertNotNull("our post is in the feed", grid);
        // The grid is laid out so its three picture cells exist as children.
        layOut(grid);
        assertEquals("three pictures in the grid", 3, grid.getChildCount());

        // Child 2 is the third picture, so the viewer should open at index 2.
        grid.getChildAt(2).findViewById(R.id.frameLayoutImgs).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertNotNull("the image viewer opened", viewer);
        assertTrue(viewer.isShowing());
        ViewPager pager = find(viewer.getWindow().getDecorView(), ViewPager.class);
        assertNotNull(pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("opened at the tapped picture", 2, pager.getCurrentItem());

        // The dialog's decor view is laid out so the PinchImageView has a size before it is
        // clicked.
        layOut(viewer.getWindow().getDecorView());
        find(pager, PinchImageView.class).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse("a tap closes it", viewer.isShowing());
    }

    @Test
    public void tappingTheAvatarOpensThePictureDialog() throws Exception {
        Backend.newUser(app, Backend.newPhone(), "abc12345");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.id_tab_tab5).performClick();
        shadowOf(getMainLooper()).idle();
        // Started.next is called until it returns null, which empties the queue of started intents
        // before the avatar tap.
        while (Started.next(main) != null) {
            // drop what the start opened by itself
        }
        main.findViewById(R.id.my_heardimg).performClick();
        Intent toInfo = Started.next(main);
        assertEquals(MyInfoActivity.class.getName(), toInfo.getComponent().getClassName());
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, toInfo).setup().get();
        // About 20 rounds of 25 ms, in looper time and real time, let MyInfoActivity load before
        // the tap.
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            Thread.sleep(25);
        }
        // Reset so getLatestDialog can only return a dialog opened by the head-image tap.
        ShadowDialog.reset();
        info.findViewById(R.id.myinfo_headimg).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(d), d instanceof NinePictureDetailDialog && d.isShowing());
        ViewPager pager = d.findViewById(R.id.vp);
        assertEquals(1, pager.getAdapter().getCount());
        // The back button's id comes from the viewer module's own R class.
        d.findViewById(cn.com.obdarix.mooc.component.imageviewe.R.id.ivBack).performClick();
        assertFalse(d.isShowing());
    }

    private static boolean hasText(View v, String text) {
        // True if any TextView in the subtree contains the text, including v itself.
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
