/*
 * Builds a post with one comment and three replies through the API, with three users: one who
 * posts, one who comments and one who replies. PostDetailActivity is then opened on that post, and
 * the comment's row must show the reply count. The count link must open CommentDetailActivity,
 * which must show the comment text and list all three replies. Lists load asynchronously, so every
 * row check is polled.
 */
package com.altetro.moyou.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A comment's page: opened from the post's comment list, it shows the comment and all its replies. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CommentDetailActivityTest {

    @Test
    public void allRepliesOfAComment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User author = CommunityData.user(app);
        String postId = CommunityData.publish(author, "评论详情");
        CommunityData.reviewed();
        User a = CommunityData.user(app);
        User b = CommunityData.user(app);
        // The comment's id from this response is what each reply is attached to.
        JSONObject c = CommunityData.as(a, "POST", "postComments/comment", "postId", postId, "commentContent", "第一条评论");
        for (String r : new String[]{"回复一", "回复二", "回复三"}) {
            // The replies go through reply-comment with both the comment id and the post id.
            CommunityData.as(b, "POST", "postComments/reply-comment", "commentId", c.getString("id"), "postId", postId, "commentContent", r);
        }

        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class,
                new Intent(app, PostDetailActivity.class).putExtra("id", postId)).setup().get();
        CommunityData.until(() -> detail.findViewById(R.id.rvComment) != null);
        RecyclerView comments = detail.findViewById(R.id.rvComment);
        CommunityData.until(() -> CommunityData.row(comments, "第一条评论") != null);
        TextView all = CommunityData.row(comments, "第一条评论").findViewById(R.id.tvAllReply);
        // The row's link carries the reply count, 3 here, since three replies were posted.
        assertEquals("查看全部3条回复 >", all.getText().toString());
        all.performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), open.getComponent().getClassName());

        CommentDetailActivity page = Robolectric.buildActivity(CommentDetailActivity.class, open).setup().get();
        // The comment text is shown at once from what the page was opened with, while replies load
        // afterwards.
        assertEquals("第一条评论", ((TextView) page.findViewById(R.id.tvCommentContent)).getText().toString());
        RecyclerView replies = page.findViewById(R.id.rv);
        // Exactly three replies must load; the first and last reply texts must then both be
        // present.
        CommunityData.until(() -> replies.getAdapter() != null && replies.getAdapter().getItemCount() == 3);
        CommunityData.until(() -> CommunityData.row(replies, "回复三") != null && CommunityData.row(replies, "回复一") != null);
    }
}
