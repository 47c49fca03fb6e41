package com.elberex.tianshu.library.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elberex.tianshu.library.R;
import com.elberex.tianshu.library.testing.ShadowServiceStart;
import com.elberex.tianshu.library.ui.fragment.HotRoadFragment;
import com.elberex.tianshu.library.utils.MMKVTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import static com.elberex.tianshu.library.testing.TsFlow.*;
import static org.junit.Assert.*;

/**
 * Riding a released road from the riding home's road list: the speed-limit state inside
 * the 30 km/h section (within the limit up to 30, over it from 31) and the danger alert
 * near the danger point.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = ShadowServiceStart.class)
public class RoadRidingActivityTest {

    /**
     * Releases a road that starts where the rider is, and presses its start in the riding home's
     * road list; returns where the rider is.
     */
    private static double[] startReleasedRoad(RidingActivity riding, String prefix) throws Exception {
        String name = prefix + System.nanoTime() % 100000;
        double[] at = somewhere();
        releasedRoad(name, at[0], at[1]);
        fix(at[0], at[1], 0);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        fix(at[0], at[1], 0);
        riding.findViewById(R.id.bt_riding_road).performClick();
        idle(500);
        RecyclerView list = fragment(riding, HotRoadFragment.class).getView().findViewById(R.id.rv_list);
        row(list, R.id.tv_road_mame, name).findViewById(R.id.bt_start_riding).performClick();
        waitUntil("the ride", () -> org.robolectric.Shadows.shadowOf(riding).peekNextStartedActivity() != null);
        return at;
    }

    @Test
    public void speedLimitAndDangerAlerts() throws Exception {
        RidingActivity riding = openRiding();
        double[] at = startReleasedRoad(riding, "限速");
        double lat = at[0], lng = at[1];
        RoadRidingActivity ride = next(riding, RoadRidingActivity.class);
        idle(5000);

        TextView speed = ride.findViewById(R.id.tv_speed);
        TextView alert = ride.findViewById(R.id.tv_error);
        // before the section: no limit shown
        fix(lat, lng, 20);
        fix(lat + 0.0005, lng, 20);
        assertEquals(View.GONE, ride.findViewById(R.id.ll_error).getVisibility());
        // the second point opens the section: at 30 within the limit
        // (the screen floors km/h from the receiver's m/s)
        fix(lat + 0.002, lng, 30.05);
        fix(lat + 0.00205, lng, 30.05);
        assertEquals("30", speed.getText().toString());
        assertEquals("建议速度30以内", alert.getText().toString());
        assertEquals(ride.getColor(R.color.white), speed.getCurrentTextColor());
        // 31 is over it
        fix(lat + 0.0021, lng, 31.05);
        assertEquals(ride.getColor(R.color.red), speed.getCurrentTextColor());
        // within 200 m of the danger point (the third, 0.002 degrees on)
        fix(lat + 0.0035, lng, 25);
        assertTrue(alert.getText().toString(), alert.getText().toString().startsWith("重度危险"));
        assertEquals(View.VISIBLE, ride.findViewById(R.id.bg_warn).getVisibility());
    }

    @Test
    public void leavingBeforeTheRideIsRecordedStartsNoRide() throws Exception {
        RidingActivity riding = openRiding();
        startReleasedRoad(riding, "慢网");
        // the ride record's answer comes only after the countdown, when Android has closed the
        // screen (a settings change such as the dark theme closes it to build it anew)
        Runnable answer = slowRidingServer();
        try {
            RoadRidingActivity ride = next(riding, RoadRidingActivity.class);
            idle(5000);
            assertEquals(View.GONE, ride.findViewById(R.id.rl_count_down).getVisibility());
            leave(ride);
        } finally {
            answer.run();
        }
        assertFalse(MMKVTools.getRidingStatus());
    }
}
