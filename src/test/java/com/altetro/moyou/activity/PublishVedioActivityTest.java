/*
 * Drives the video-publishing screens under Robolectric with the main looper paused, against the
 * test backend. Each test first registers a fresh user in setUp, then walks from the middle tab
 * through the album, editor or camera, and checks what the server stored or what the next screen
 * received. videoFromGallery is the shared path for three of the tests: it seeds two gallery
 * videos, picks the longer one, lets the editor trim it, and returns the publish screen holding
 * the trimmed file and its cover. Helpers such as start, next, waitFor, row and fetch come from
 * the statically imported PublishFlow.
 */
package com.altetro.moyou.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.VedioFinishEvent;
import com.altetro.moyou.fragment.TrendsFragment;
import com.altetro.moyou.testing.Backend;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.widget.NumberEditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.altetro.moyou.activity.PublishFlow.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video post from the middle tab (gallery video → edit → publish with its cover), its
 * draft, and the check that refuses an empty post.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PublishVedioActivityTest {
    private Application app;
    private String userId;
    private String token;

    @Before
    public void setUp() throws Exception {
        clicksOn();
        app = RuntimeEnvironment.getApplication();
        // Granted before any screen starts, so the album, editor and camera flows below all run
        // with these four permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Every test gets a newly registered user on a fresh phone number. The id and token it
        // leaves in shared preferences are kept so that user's posts can be queried from the
        // server later.
        Backend.newUser(app, Backend.newPhone(), "abc12345");
        userId = SharePreferenceUtils.getString(app, "id");
        token = SharePreferenceUtils.getString(app, "token");
    }

    /** Middle tab → video → the album's video → edit → the publish screen. */
    private PublishVedioActivity videoFromGallery() throws Exception {
        // ride.mp4 lasts 8000 ms, which makes it the only gallery video the album lists. It is
        // also the length the published item is later checked against.
        galleryVideo("ride.mp4", 8000);
        galleryVideo("short.mp4", 2000);      // under 3 s: the album leaves it out
        VideoAlbumActivity album = start(middleTab(launchMain(), R.id.llVedio), VideoAlbumActivity.class);
        RecyclerView rv = album.findViewById(R.id.recyclerView);
        waitFor("album", () -> rv.getAdapter().getItemCount() == 2);   // the camera cell + ride.mp4
        // Row 0 is the camera cell, so index 1 picks ride.mp4.
        row(rv, 1).performClick();
        idle();
        VedioEditActivity edit = next(album, VedioEditActivity.class);
        edit.findViewById(R.id.tvFinish).performClick();
        // The finish button trims the video and makes its cover in the background. The test
        // therefore polls until the editor has started its next screen, rather than idling once.
        waitFor("trim and cover", () -> shadowOf(edit).peekNextStartedActivity() != null);
        PublishVedioActivity pub = next(edit, PublishVedioActivity.class);
        // The editor passes its result as a serialized VedioFinishEvent under the "data" extra.
        // Both the trimmed video and its cover thumbnail must already exist on disk.
        VedioFinishEvent trimmed = (VedioFinishEvent) pub.getIntent().getSerializableExtra("data");
        assertTrue(new File(trimmed.getVedioPath()).exists());
        assertTrue(new File(trimmed.getVedioThumb()).exists());
        // describeVideo is given the trimmed path and 8000 ms. The published video item's
        // otherData is later expected to be "8", its length in whole seconds.
        describeVideo(trimmed.getVedioPath(), 8000);
        return pub;
    }

    @Test
    public void publishesVideoPostFromMiddleTab() throws Exception {
        // The nanoTime suffix makes the text unique, so the my-posts and feed lookups below cannot
        // match a post left by another test.
        String text = "山路视频 " + System.nanoTime();
        PublishVedioActivity pub = videoFromGallery();
        // The trimmed bytes are read before publishing, so the upload can later be compared byte
        // for byte with what the server serves back.
        byte[] trimmed = Files.readAllBytes(new File(((VedioFinishEvent) pub.getIntent().getSerializableExtra("data")).getVedioPath()).toPath());
        ((NumberEditText) pub.findViewById(R.id.netTxt)).setText(text);
        pub.findViewById(R.id.tvPublish).performClick();
        // Publishing runs asynchronously, and its success shows only as the screen starting
        // MainActivity.
        waitFor("publish", () -> shadowOf(pub).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(pub).getNextStartedActivity().getComponent().getClassName());

        // the video first (itemType 2, its length in seconds), then its cover (itemType 4)
        JSONObject post = myPosts(userId, token).getJSONObject(0);
        // The user's newest post must carry postType 2 and exactly the typed text.
        assertEquals(2, post.getInt("postType"));
        assertEquals(text, post.getString("content"));
        JSONArray items = post.getJSONArray("postItemsDtos");
        assertEquals(2, items.length());
        assertEquals(2, items.getJSONObject(0).getInt("itemType"));
        // 8000 ms becomes "8": the length in seconds, stored as a string.
        assertEquals("8", items.getJSONObject(0).getString("otherData"));
        // fetch downloads the item's stored content URL. The result must equal the trimmed file,
        // so the upload reached the server unchanged.
        assertArrayEquals(trimmed, fetch(items.getJSONObject(0).getString("itemContent")));
        assertEquals(4, items.getJSONObject(1).getInt("itemType"));
        // The cover's bytes are not known in advance, so only a non-empty download is required.
        assertTrue(fetch(items.getJSONObject(1).getString("itemContent")).length > 0);

        // The post must also appear in MyTrendsActivity. Its TrendsFragment and list are looked up
        // again on each poll because they are created asynchronously, and the first row must
        // contain the text.
        MyTrendsActivity trends = Robolectric.buildActivity(MyTrendsActivity.class).setup().get();
        waitFor("my posts", () -> {
            TrendsFragment f = fragment(trends, TrendsFragment.class);
            RecyclerView rv = f == null || f.getView() == null ? null : firstRecycler(f.getView());
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && texts(row(rv, 0)).contains(text);
        });
        // Finally, the post must be reachable by scrolling the recommended feed of a freshly
        // launched main screen.
        MainActivity main = launchMain();
        scrollTo(recommendedFeed(main), text);
    }

    @Test
    public void emptyPostIsRefused() throws Exception {
        // The screen is built with no intent extras, so it holds neither a video nor any text.
        PublishVedioActivity pub = Robolectric.buildActivity(PublishVedioActivity.class).setup().get();
        idle();
        pub.findViewById(R.id.tvPublish).performClick();
        idle();
        // The toast is the only feedback, and the user's post list on the server stays empty.
        assertEquals("还没有发布内容~", ShadowToast.getTextOfLatestToast());
        assertEquals(0, myPosts(userId, token).length());
    }

    @Test
    public void draftReopensFromMiddleTab() throws Exception {
        PublishVedioActivity pub = videoFromGallery();
        String path = ((VedioFinishEvent) pub.getIntent().getSerializableExtra("data")).getVedioPath();
        ((NumberEditText) pub.findViewById(R.id.netTxt)).setText("视频草稿");
        // Going back with a video and text pending raises a keep-or-discard dialog, and its
        // positive button keeps the draft.
        pub.onBackPressed();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // 保留
        idle();
        // Keeping the draft stores the text and the trimmed video path in shared preferences under
        // boxVideoTxt and boxVideoPath.
        assertEquals("视频草稿", SharePreferenceUtils.getString(app, "boxVideoTxt"));
        assertEquals(path, SharePreferenceUtils.getString(app, "boxVideoPath"));

        // with a draft kept, the video option goes straight to the publish screen, which offers it
        PublishVedioActivity again = start(middleTab(launchMain(), R.id.llVedio), PublishVedioActivity.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // 读取
        idle();
        // Reading the draft back restores the text and makes the video tile rlVedio visible again.
        assertEquals("视频草稿", ((NumberEditText) again.findViewById(R.id.netTxt)).getText());
        assertEquals(android.view.View.VISIBLE, again.findViewById(R.id.rlVedio).getVisibility());
    }

    @Test
    public void previewsTheVideoBeforePublishing() throws Exception {
        PublishVedioActivity pub = videoFromGallery();
        VedioFinishEvent trimmed = (VedioFinishEvent) pub.getIntent().getSerializableExtra("data");
        // Tapping the video tile opens VedioPreviewActivity on the trimmed file, which must
        // already be playing.
        pub.findViewById(R.id.rlVedio).performClick();
        idle();
        VedioPreviewActivity preview = next(pub, VedioPreviewActivity.class);
        android.widget.VideoView video = preview.findViewById(R.id.videoView);
        assertEquals(trimmed.getVedioPath(), shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        preview.findViewById(R.id.ivBack).performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void recordsVideoWithTheCamera() throws Exception {
        // No gallery video is seeded here, yet the album still shows its camera cell at row 0.
        VideoAlbumActivity album = start(middleTab(launchMain(), R.id.llVedio), VideoAlbumActivity.class);
        RecyclerView rv = album.findViewById(R.id.recyclerView);
        row(rv, 0).performClick();                                       // the camera cell
        idle();
        VedioCameraActivity camera = next(album, VedioCameraActivity.class);
        java.util.ArrayList<android.view.View> shutter = new java.util.ArrayList<>();
        // The shutter is located by its content description "shutter" rather than by an id.
        camera.getWindow().getDecorView().findViewsWithText(shutter, "shutter", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        shutter.get(0).performClick();
        idle();
        // The shutter hands off to the system capture intent, started for a result, instead of
        // recording in the app.
        android.content.Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        // the system camera app films and hands back its file
        File filmed = new File(app.getCacheDir(), "filmed.mp4");
        // A short fixed byte sequence is written as the filmed file. Only its exact bytes matter,
        // and they are compared after the editor receives the path.
        Files.write(filmed.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The result carries a file URI in its data, the way a capture app returns its file.
        shadowOf(camera).receiveResult(capture, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(filmed)));
        idle();
        // On a good result the camera screen finishes and opens the editor. The editor gets a
        // videoPath whose bytes equal the filmed file, and pageFrom set to "video".
        assertTrue(camera.isFinishing());
        VedioEditActivity edit = next(camera, VedioEditActivity.class);
        String recorded = edit.getIntent().getStringExtra("videoPath");
        assertArrayEquals(Files.readAllBytes(filmed.toPath()), Files.readAllBytes(new File(recorded).toPath()));
        assertEquals("video", edit.getIntent().getStringExtra("pageFrom"));
    }
}
