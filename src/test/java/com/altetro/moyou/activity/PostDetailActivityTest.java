/*
 * Runs the post detail screen against community data created for each test. Posts and comments are
 * published through CommunityData as their authors, and the screen is opened by post id. After
 * each UI action the result is checked on screen and by querying the server as a user. The main
 * looper is paused, so menus need an idle before CommunityData.choose picks an option.
 */
package com.altetro.moyou.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.R;
import com.altetro.moyou.testing.CommunityData;
import com.altetro.moyou.testing.CommunityData.User;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Post detail: comments with replies and deleting one's comment, deleting one's post, shielding. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PostDetailActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the screen with the post id in the "id" extra. It returns only once the sender name
     * is filled and the comment list exists.
     */
    private PostDetailActivity open(String postId) throws InterruptedException {
        PostDetailActivity a = Robolectric.buildActivity(PostDetailActivity.class,
                new Intent(app, PostDetailActivity.class).putExtra("id", postId)).setup().get();
        CommunityData.until(() -> ((TextView) a.findViewById(R.id.tvSender)).getText().length() > 0);
        // the comment list is found once the loading skeleton has made way for it
        CommunityData.until(() -> a.findViewById(R.id.rvComment) != null);
        return a;
    }

    /**
     * Waits for the reply dialog fragment tagged "PostDetailActivity", puts the text in its field
     * and clicks send. A reply or comment click must already have asked for the dialog.
     */
    private static void send(PostDetailActivity a, String text) throws InterruptedException {
        CommunityData.until(() -> a.getSupportFragmentManager().findFragmentByTag("PostDetailActivity") != null);
        DialogFragment reply = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("PostDetailActivity");
        ((EditText) reply.getDialog().findViewById(R.id.etReply)).setText(text);
        reply.getDialog().findViewById(R.id.tv_issue).performClick();
    }

    @Test
    public void replyToACommentAndDeleteOwnComment() throws Exception {
        User author = CommunityData.user(app);
        String postId = CommunityData.publish(author, "回复测试");
        CommunityData.reviewed();
        CommunityData.as(author, "POST", "postComments/comment", "postId", postId, "commentContent", "作者的话");
        User reader = CommunityData.user(app);

        PostDetailActivity a = open(postId);
        RecyclerView comments = a.findViewById(R.id.rvComment);
        CommunityData.until(() -> CommunityData.row(comments, "作者的话") != null);

        // Reply to the author's comment: the reply shows under it and reaches the stand-in.
        CommunityData.row(comments, "作者的话").findViewById(R.id.iv_reply).performClick();
        send(a, "同意");
        CommunityData.until(() -> CommunityData.row(comments, "同意") != null);
        JSONObject replies = CommunityData.as(reader, "GET", "postInfo/postInfos/postInfoDtos/comment-detail?postId=" + postId);
        // The author's comment, first in the detail list, now reports one reply.
        assertEquals("1", replies.getJSONArray("data").getJSONObject(0).getString("comentDetailNum"));

        // Comment, then delete that comment through its menu.
        a.findViewById(R.id.tvComment).performClick();
        send(a, "我的评论");
        // Two top-level items: the author's comment and the new one. The reply is not a separate
        // item.
        CommunityData.until(() -> comments.getAdapter().getItemCount() == 2);
        // Clicking the comment body opens its menu. After idling, choosing "删除" brings up a
        // confirmation popup.
        CommunityData.row(comments, "我的评论").findViewById(R.id.ll_container).performClick();
        shadowOf(getMainLooper()).idle();
        CommunityData.choose("删除");
        PopupWindow confirm = shadowOf(app).getLatestPopupWindow();
        RecyclerView options = confirm.getContentView().findViewById(R.id.rcv_option);
        CommunityData.row(options, "删除");   // lays the rows out: a warning line, then "删除"
        // Index 1 is the confirming row, after the warning line.
        options.getChildAt(1).performClick();
        CommunityData.until(() -> comments.getAdapter().getItemCount() == 1);
        // The server now counts a single comment for the post.
        assertEquals(1, CommunityData.as(reader, "GET", "postInfo/postInfos/postInfoDtos/comment-detail?postId=" + postId).getInt("count"));
    }

    @Test
    public void authorDeletesOwnPost() throws Exception {
        User author = CommunityData.user(app);
        String postId = CommunityData.publish(author, "要删除的帖子");
        PostDetailActivity a = open(postId);
        // The info button opens the post menu. For the author, deleting finishes the screen and
        // leaves the author's post list empty.
        a.findViewById(R.id.ivInfo).performClick();
        shadowOf(getMainLooper()).idle();
        CommunityData.choose("删除");
        CommunityData.until(a::isFinishing);
        JSONObject mine = CommunityData.as(author, "GET", "user/personalPostList?userId=" + author.id);
        assertEquals(0, mine.getInt("count"));
    }

    @Test
    public void readerShieldsThePost() throws Exception {
        User author = CommunityData.user(app);
        String postId = CommunityData.publish(author, "要屏蔽的帖子");
        CommunityData.reviewed();
        User reader = CommunityData.user(app);
        PostDetailActivity a = open(postId);
        a.findViewById(R.id.ivInfo).performClick();
        shadowOf(getMainLooper()).idle();
        // Shielding takes two choices before the toast confirms it. The reader's shield list then
        // begins with this post.
        CommunityData.choose("屏蔽");
        CommunityData.choose("屏蔽此帖子");
        CommunityData.until(() -> "已屏蔽".equals(CommunityData.toast()));
        JSONObject shielded = CommunityData.as(reader, "GET", "user/shield-post-page?userId=" + reader.id);
        assertEquals(postId, shielded.getJSONArray("data").getJSONObject(0).getString("postId"));
    }
}
