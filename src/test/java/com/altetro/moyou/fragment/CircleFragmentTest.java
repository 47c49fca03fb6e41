/*
 * Builds data on the backend as one user: two posts in the third circle of the circle list, which
 * joins that circle, and a likePost call on one post. It then launches MainActivity, turns the
 * home pager to the circles page and checks both lists on CircleFragment. The joined circle's tile
 * must show the member count the server reports, formatted by UITextUtils.intChange2Str. Two posts
 * are made, so a tile that showed the post count would differ.
 */
package com.altetro.moyou.fragment;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.MainActivity;
import com.altetro.moyou.testing.CommunityData;
import com.altetro.moyou.testing.CommunityData.User;
import com.altetro.moyou.utils.UITextUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;

/** The home tab's circles page: the circles one has joined, and the chosen posts from circles. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CircleFragmentTest {

    @Test
    public void showsMyCirclesAndCirclePosts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User me = CommunityData.user(app);
        // getJSONObject(2) needs at least three circles on the first page of size 3.
        JSONObject circle = CommunityData.as(me, "GET", "friendCircles/all-circle?pageIndex=1&pageSize=3").getJSONArray("data").getJSONObject(2);
        // nanoTime keeps the post text unique across runs.
        String text = "圈子页 " + System.nanoTime();
        CommunityData.publish(me, text, 1, circle.getString("id"));   // posting in a circle joins it
        CommunityData.publish(me, text + " 2", 1, circle.getString("id"));   // more posts than members
        CommunityData.reviewed();
        CommunityData.as(me, "POST", "userPost/likePost", "postId",
                CommunityData.as(me, "GET", "user/personalPostList?userId=" + me.id).getJSONArray("data").getJSONObject(0).getString("id"), "collectStatus", 1);

        MainActivity main = RecommendFragmentTest.launch();
        HomePageFragment home = (HomePageFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        ((ViewPager) home.getView().findViewById(R.id.vp)).setCurrentItem(3);
        CircleFragment page = RecommendFragmentTest.page(main, CircleFragment.class);
        // rvCircleMine is polled for because the fragment's view may not be ready right after the
        // pager switches.
        CommunityData.until(() -> page.getView().findViewById(R.id.rvCircleMine) != null);
        RecyclerView mine = page.getView().findViewById(R.id.rvCircleMine);
        CommunityData.until(() -> mine.getAdapter() != null && CommunityData.row(mine, circle.optString("circleName")) != null);
        // the tile counts the circle's members, not its posts
        JSONObject now = CommunityData.as(me, "GET", "friendCircles/app/details?id=" + circle.getString("id"));
        TextView members = CommunityData.row(mine, circle.optString("circleName")).findViewById(R.id.tvCircleUserNum);
        assertEquals(UITextUtils.intChange2Str(now.getInt("firendNum")), members.getText().toString());
        RecyclerView posts = page.getView().findViewById(R.id.rvCircleAll);
        // The chosen posts list only has to reach a non-empty adapter.
        CommunityData.until(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() > 0);
    }
}
