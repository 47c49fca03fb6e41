package com.altetro.moyou.activity;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.R;
import com.altetro.moyou.testing.CommunityData;
import com.altetro.moyou.testing.CommunityData.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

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
        CommunityData.reviewed();
        User me = CommunityData.user(app);
        CommunityData.as(me, "POST", "userPost/likePost", "postId", liked, "collectStatus", 1);

        MyComplimentActivity a = Robolectric.buildActivity(MyComplimentActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.zan_recyclerView);
        CommunityData.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        CommunityData.until(() -> CommunityData.row(rv, "点过赞的帖子") != null);
    }
}
