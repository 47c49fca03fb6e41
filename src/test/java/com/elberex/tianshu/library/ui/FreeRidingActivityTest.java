/*
 * Drives the riding home into free riding under Robolectric with a paused looper. Simulated GPS
 * fixes feed the ride screen, whose mileage and speed readouts are checked; a pause and a held
 * stop then end the ride and open its detail. A second test delays the ride record's answer until
 * the rider has left, and checks that no riding status is stored.
 */
package com.elberex.tianshu.library.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elberex.tianshu.library.R;
import com.elberex.tianshu.library.testing.ShadowServiceStart;
import com.elberex.tianshu.library.utils.MMKVTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import static com.elberex.tianshu.library.testing.TsFlow.*;
import static org.junit.Assert.*;

/** Free riding: mileage and speed from the fixes, the ride ended and shown in its detail. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = ShadowServiceStart.class)
public class FreeRidingActivityTest {

    @Test
    public void ridesFreelyAndSeesTheRidesDetail() throws Exception {
        RidingActivity riding = openRiding();
        riding.findViewById(R.id.bt_riding_free).performClick();
        FreeRidingActivity ride = next(riding, FreeRidingActivity.class);
        idle(5000);
        // i runs from 0 to 6, giving seven fixes from latitude 32.000 to 32.006 and so six gaps of
        // 0.001 degrees.
        for (int i = 0; i <= 6; i++) {
            fix(32.0 + i * 0.001, 106.0, 36);
        }
        // six stretches of about 111 m at 36 km/h
        assertEquals("0.67", ((TextView) ride.findViewById(R.id.tv_mile)).getText().toString());
        assertEquals("36", ((TextView) ride.findViewById(R.id.tv_speed)).getText().toString());
        assertEquals("36", ((TextView) ride.findViewById(R.id.tv_top_speed)).getText().toString());
        ride.findViewById(R.id.bt_pause).performClick();
        idle();
        View stop = ride.findViewById(R.id.bt_stop);
        // Stop is pressed, held for 3.5 s of looper time, then released, rather than clicked.
        stop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(3500);
        stop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(2500);
        RidingDetailActivity detail = next(ride, RidingDetailActivity.class);
        // The detail's mileage is polled instead of asserted at once, since it may fill in after
        // the screen opens.
        waitUntil("the ride's detail", () -> "0.67".equals(((TextView) detail.findViewById(R.id.tv_mile)).getText().toString()));
        assertEquals("自由骑行", ((TextView) detail.findViewById(R.id.tv_type)).getText().toString());
        // The detail shows top speed with one decimal ("36.0") where the ride screen showed "36".
        assertEquals("36.0", ((TextView) detail.findViewById(R.id.tv_top_speed)).getText().toString());
    }

    @Test
    public void leavingBeforeTheRideIsRecordedStartsNoRide() throws Exception {
        RidingActivity riding = openRiding();
        // the ride record's answer comes only after the countdown, when the rider has left
        Runnable answer = slowRidingServer();
        // The finally block releases the held answer even when an assertion fails.
        try {
            riding.findViewById(R.id.bt_riding_free).performClick();
            FreeRidingActivity ride = next(riding, FreeRidingActivity.class);
            idle(5000);
            assertEquals(View.GONE, ride.findViewById(R.id.rl_count_down).getVisibility());
            ride.findViewById(R.id.bt_back).performClick();
            assertTrue(ride.isFinishing());
            leave(ride);
        } finally {
            answer.run();
        }
        assertFalse(MMKVTools.getRidingStatus());
    }
}
