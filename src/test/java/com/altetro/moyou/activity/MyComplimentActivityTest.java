/*
 * Tests the list of posts the current user has liked. CommunityData creates an author who
 * publishes posts, then a second user who likes one of them over the API before
 * MyComplimentActivity is built. The rows load asynchronously, so every check polls with
 * CommunityData.until. The second test posts a PostFocusEvent on the default EventBus and reads
 * the activity's private row list to see the author's row change.
 */
package com.altetro.moyou.activity;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.PostFocusEvent;
import com.altetro.moyou.bean.PostItemBean;
import com.altetro.moyou.testing.CommunityData;
import com.altetro.moyou.testing.CommunityData.User;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The posts one has liked. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyComplimentActivityTest {

    @Test
    public void listsTheLikedPosts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User author = CommunityData.user(app);
        String liked = CommunityData.publish(author, "点过赞的帖子");
        CommunityData.publish(author, "没点赞的帖子");
        // Called after all posts are published and before the liking user is created; both tests
        // follow this order.
        CommunityData.reviewed();
        User me = CommunityData.user(app);
        // The request runs as `me`, and "collectStatus" 1 marks the post as liked.
        CommunityData.as(me, "POST", "userPost/likePost", "postId", liked, "collectStatus", 1);

        MyComplimentActivity a = Robolectric.buildActivity(MyComplimentActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.zan_recyclerView);
        // Only one of the two published posts was liked, so exactly one row must appear.
        CommunityData.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        CommunityData.until(() -> CommunityData.row(rv, "点过赞的帖子") != null);
    }

    @Test
    public void followingTheAuthorMarksTheirLikedPost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User author = CommunityData.user(app);
        String liked = CommunityData.publish(author, "作者的帖子");
        CommunityData.reviewed();
        User me = CommunityData.user(app);
        CommunityData.as(me, "POST", "userPost/likePost", "postId", liked, "collectStatus", 1);

        MyComplimentActivity a = Robolectric.buildActivity(MyComplimentActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.zan_recyclerView);
        CommunityData.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);

        // following the author elsewhere (post detail, topic) marks the author's row as followed
        EventBus.getDefault().post(new PostFocusEvent(author.id, true));
        // The follow flag lives in the activity's private `listdata`, so reflection reads it; the
        // test breaks if that field is renamed or changes type.
        Field f = MyComplimentActivity.class.getDeclaredField("listdata");
        f.setAccessible(true);
        List<PostItemBean> rows = (List<PostItemBean>) f.get(a);
        // The single row belongs to `author`, whose id the event carried, and its isRel value must
        // now be 1.
        assertEquals(1, rows.get(0).getIsRel());
    }
}
