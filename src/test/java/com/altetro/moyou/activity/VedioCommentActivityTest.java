/*
 * Follows a video post from the author's profile to its comment page. The author publishes one
 * video and one text post, has them reviewed and adds the first comment. The profile's videos tab
 * must then hold only the video, whose row opens the player with the post id. The comment page,
 * built from that id, must show the author's comment, and a reply typed into its dialog fragment
 * must then appear in the list.
 */
package com.altetro.moyou.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.R;
import com.altetro.moyou.fragment.VideoListFragment;
import com.altetro.moyou.testing.CommunityData;
import com.altetro.moyou.testing.CommunityData.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Video posts: a user's videos tab opens the player; the video's comment page lists and takes comments. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VedioCommentActivityTest {

    @Test
    public void videosTabAndVideoComments() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User author = CommunityData.user(app);
        String postId = CommunityData.publishVideo(author, "视频评论页");
        // A non-video post that the videos tab must leave out; it is why the count expected below
        // is one.
        CommunityData.publish(author, "不是视频");
        CommunityData.reviewed();
        CommunityData.as(author, "POST", "postComments/comment", "postId", postId, "commentContent", "作者先说");
        CommunityData.user(app);

        // The author's profile, videos tab: only the video post, which opens the player.
        OthersInfoActivity profile = Robolectric.buildActivity(OthersInfoActivity.class,
                new Intent(app, OthersInfoActivity.class).putExtra("otherId", author.id)).setup().get();
        // The videos fragment attaches later and creates its view later still, so both must exist
        // before its list is read.
        CommunityData.until(() -> videos(profile) != null && videos(profile).getView() != null);
        RecyclerView rv = videos(profile).getView().findViewById(R.id.video_recycler);
        CommunityData.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        CommunityData.row(rv, "");
        rv.getChildAt(0).performClick();
        Intent play = shadowOf(profile).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the post under the key PostId, while the comment page below takes it
        // under id.
        assertEquals(postId, play.getStringExtra("PostId"));

        VedioCommentActivity a = Robolectric.buildActivity(VedioCommentActivity.class,
                new Intent(app, VedioCommentActivity.class).putExtra("id", postId)).setup().get();
        RecyclerView comments = a.findViewById(R.id.rvComment);
        CommunityData.until(() -> comments.getAdapter() != null && CommunityData.row(comments, "作者先说") != null);
        a.findViewById(R.id.tvComment).performClick();
        // The reply box is a DialogFragment tagged VedioCommentActivity; it is added by a fragment
        // transaction, hence the wait.
        CommunityData.until(() -> a.getSupportFragmentManager().findFragmentByTag("VedioCommentActivity") != null);
        DialogFragment reply = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("VedioCommentActivity");
        ((EditText) reply.getDialog().findViewById(R.id.etReply)).setText("好视频");
        // tv_issue sends the text in etReply; the new comment must then turn up as a row in the
        // list.
        reply.getDialog().findViewById(R.id.tv_issue).performClick();
        CommunityData.until(() -> CommunityData.row(comments, "好视频") != null);
    }

    /**
     * Looks through the profile's attached fragments for the videos tab and returns null until it
     * has been added.
     */
    private static VideoListFragment videos(OthersInfoActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoListFragment) return (VideoListFragment) f;
        }
        return null;
    }
}
