/*
 * One end-to-end test with two users made by CommunityData. An author publishes a uniquely worded
 * post into the first circle the all-circle query returns. A second user then joins that circle
 * from AllCircleActivity's card and opens its detail screen. Joining is checked on the server
 * through check-in-circle as that reader and on the card, whose llNoJoin view must stop being
 * visible. newest finds the detail's newest-posts fragment so the post can be looked for in its
 * list.
 */
package com.altetro.moyou.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.R;
import com.altetro.moyou.fragment.CircleContentNewFragment;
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

/** Circles: the list of all circles, joining one from its card, and its detail with its newest posts. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AllCircleActivityTest {

    /**
     * Returns the first CircleContentNewFragment attached to the detail, or null before it is
     * attached, which is why callers poll until it and its view exist.
     */
    private static CircleContentNewFragment newest(CircleDetailActivity detail) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof CircleContentNewFragment) return (CircleContentNewFragment) f;
        }
        return null;
    }

    @Test
    public void joinACircleFromTheListAndBrowseItsPosts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User author = CommunityData.user(app);
        // pageSize=1 makes the first page hold a single circle, so index 0 is that circle.
        JSONObject circle = CommunityData.as(author, "GET", "friendCircles/all-circle?pageIndex=1&pageSize=1").getJSONArray("data").getJSONObject(0);
        String circleId = circle.getString("id");
        String name = circle.getString("circleName");
        // nanoTime keeps the text unique, so a row lookup by text can only match this run's post.
        String text = "圈内帖子 " + System.nanoTime();
        CommunityData.publish(author, text, 1, circleId);
        CommunityData.reviewed();
        User reader = CommunityData.user(app);

        AllCircleActivity all = Robolectric.buildActivity(AllCircleActivity.class).setup().get();
        RecyclerView rv = all.findViewById(R.id.rvCircleAll);
        // Rows are found by the text they show, and the list loads asynchronously, so the lookup
        // is polled.
        CommunityData.until(() -> CommunityData.row(rv, name) != null);
        View card = CommunityData.row(rv, name);
        card.findViewById(R.id.llNoJoin).performClick();
        CommunityData.until(() -> CommunityData.as0(reader, "userCircles/check-in-circle?circleId=" + circleId).optBoolean("flag"));
        // The row is looked up again instead of reusing card, because the list can rebind its
        // views after the join.
        CommunityData.until(() -> CommunityData.row(rv, name).findViewById(R.id.llNoJoin).getVisibility() != View.VISIBLE);

        CommunityData.row(rv, name).findViewById(R.id.tvCircleName).performClick();
        Intent open = shadowOf(all).getNextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), open.getComponent().getClassName());
        // Tapping the circle name must start CircleDetailActivity with the same circleId as the
        // circle that was joined.
        assertEquals(circleId, open.getStringExtra("circleId"));

        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class, open).setup().get();
        CommunityData.until(() -> newest(detail) != null && newest(detail).getView() != null);
        RecyclerView posts = newest(detail).getView().findViewById(R.id.rv);
        // The post shows up only after the fragment's list has an adapter and has loaded a row
        // with the unique text.
        CommunityData.until(() -> posts.getAdapter() != null && CommunityData.row(posts, text) != null);
    }
}
