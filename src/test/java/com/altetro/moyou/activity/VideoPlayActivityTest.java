/*
 * Drives VideoPlayActivity under Robolectric with a paused main looper. An author publishes a
 * video post, the post is marked reviewed, and the screen is opened with the post's id in the
 * "PostId" extra. The test waits for the author's nickname, then checks the text, likes the post
 * and waits for the count to show one. Last, it checks that the player's full-screen button
 * requests landscape.
 */
package com.altetro.moyou.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.testing.CommunityData;
import com.altetro.moyou.testing.CommunityData.User;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;

/** A video post: its author and text show, a like counts, the full-screen button turns the screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoPlayActivityTest {

    @Test
    public void watchLikeAndGoFullScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User author = CommunityData.user(app);
        String postId = CommunityData.publishVideo(author, "山路视频");
        CommunityData.reviewed();
        CommunityData.user(app);

        VideoPlayActivity a = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent(app, VideoPlayActivity.class).putExtra("PostId", postId)).setup().get();
        // The post's details arrive asynchronously, so until polls for the nickname. Once it
        // shows, the content text can be asserted directly.
        CommunityData.until(() -> author.nickname.equals(((TextView) a.findViewById(R.id.video_name)).getText().toString()));
        assertEquals("山路视频", ((TextView) a.findViewById(R.id.video_content)).getText().toString());

        a.findViewById(R.id.video_zanLL).performClick();
        // The post is new, so one like from this screen must bring the count to exactly "1".
        CommunityData.until(() -> "1".equals(((TextView) a.findViewById(R.id.video_zanNum)).getText().toString()));

        StandardGSYVideoPlayer video = a.findViewById(R.id.sample_video);
        video.getFullscreenButton().performClick();
        // The full-screen click changes the requested orientation at once, so no wait is needed
        // before asserting.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
    }
}
