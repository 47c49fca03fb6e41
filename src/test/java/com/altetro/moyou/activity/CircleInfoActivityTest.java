/*
 * Sets up two users who both join the first circle through the API, then opens CircleInfoActivity
 * for that circle. The member list and the exit button's text are polled because both load
 * asynchronously. The test follows tvShowAll to CircleMemberActivity, then leaves the circle from
 * the info page. Leaving is checked on the button, in the member list and through the server's
 * check-in-circle for that user.
 */
package com.altetro.moyou.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** A circle's info page: its members (all of them on CircleMemberActivity) and leaving it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CircleInfoActivityTest {

    @Test
    public void seeMembersThenLeave() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User other = CommunityData.user(app);
        String circleId = CommunityData.as(other, "GET", "friendCircles/all-circle?pageIndex=1&pageSize=1")
                .getJSONArray("data").getJSONObject(0).getString("id");
        // The other user joins before the page opens, so its list must show two members.
        CommunityData.as(other, "POST", "userCircles/join-circle", "circleId", circleId);
        User me = CommunityData.user(app);
        CommunityData.as(me, "POST", "userCircles/join-circle", "circleId", circleId);

        CircleInfoActivity a = Robolectric.buildActivity(CircleInfoActivity.class,
                new Intent(app, CircleInfoActivity.class).putExtra("circleId", circleId).putExtra("circleDes", "介绍")).setup().get();
        RecyclerView members = a.findViewById(R.id.rv);
        CommunityData.until(() -> CommunityData.row(members, other.nickname) != null && CommunityData.row(members, me.nickname) != null);
        // The button's text shows the current user's membership; the exit label means the join was
        // seen.
        CommunityData.until(() -> "退出当前圈子".equals(((TextView) a.findViewById(R.id.exitCircleBtn)).getText().toString()));

        a.findViewById(R.id.tvShowAll).performClick();
        Intent all = shadowOf(a).getNextStartedActivity();
        // tvShowAll must start CircleMemberActivity, which lists every member.
        assertEquals(CircleMemberActivity.class.getName(), all.getComponent().getClassName());
        CircleMemberActivity list = Robolectric.buildActivity(CircleMemberActivity.class, all).setup().get();
        RecyclerView everyone = list.findViewById(R.id.rv);
        CommunityData.until(() -> CommunityData.row(everyone, other.nickname) != null);

        a.findViewById(R.id.exitCircleBtn).performClick();
        // Idling lets the confirmation dialog appear before its confirm button is tapped.
        shadowOf(getMainLooper()).idle();
        CommunityData.confirm("确定");
        CommunityData.until(() -> "加入该圈子".equals(((TextView) a.findViewById(R.id.exitCircleBtn)).getText().toString()));
        CommunityData.until(() -> CommunityData.row(members, me.nickname) == null);
        // The button, the member list and the server must all agree that the user has left.
        assertFalse(CommunityData.as(me, "GET", "userCircles/check-in-circle?circleId=" + circleId).getBoolean("flag"));
    }
}
