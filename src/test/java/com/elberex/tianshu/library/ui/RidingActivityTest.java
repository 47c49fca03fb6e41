/*
 * Checks three behaviours of the riding home, each starting from a fresh openRiding. The first
 * finds a released road near the rider's position. The second switches the map layer through its
 * dialog. The third sends again a ride stored on the phone as ended but with its upload flag still
 * 0. Time on the paused main looper is advanced by hand wherever the screen waits on a timer.
 */
package com.elberex.tianshu.library.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elberex.tianshu.library.R;
import com.elberex.tianshu.library.testing.ShadowServiceStart;
import com.elberex.tianshu.library.ui.fragment.HotRoadFragment;

import com.elberex.tianshu.library.bean.DbBean.MT_riding;
import com.elberex.tianshu.library.constant.Constant;
import com.elberex.tianshu.library.tools.TSDBTools;
import com.elberex.tianshu.library.utils.MMKVTools;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import static com.elberex.tianshu.library.testing.TsFlow.*;
import static org.junit.Assert.*;

/**
 * The riding home: the hot roads around the rider, listed when choosing a road to ride,
 * the map layer picker, and a ride whose end was not sent sent again.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = ShadowServiceStart.class)
public class RidingActivityTest {

    @Test
    public void showsHotRoadsAroundTheRider() throws Exception {
        RidingActivity riding = openRiding();
        // The numeric suffix, below 100000, keeps this road's name apart from roads left on the
        // server by earlier runs.
        String name = "热门" + System.nanoTime() % 100000;
        double[] at = somewhere();
        releasedRoad(name, at[0], at[1]);
        // the home screen asks for a fix a minute
        fix(at[0], at[1], 0);
        // Advancing the paused main looper by 61 seconds runs whatever the screen scheduled within
        // the next minute, so the second position arrives after that timer has fired.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        fix(at[0], at[1], 0);
        idle(500);
        riding.findViewById(R.id.bt_riding_road).performClick();
        idle(500);
        RecyclerView list = fragment(riding, HotRoadFragment.class).getView().findViewById(R.id.rv_list);
        View row = row(list, R.id.tv_road_mame, name);
        assertNotNull(row);
        // The road's length is shown with two decimals and no space before the unit.
        assertEquals("0.44km", ((TextView) row.findViewById(R.id.tv_road_distance)).getText().toString());
        // and how far its start is from the rider
        assertTrue(((TextView) row.findViewById(R.id.tv_road_distance_for_me)).getText().toString().endsWith("km"));
    }

    @Test
    public void layerButtonSwitchesTheMapToSatellite() throws Exception {
        RidingActivity riding = openRiding();
        riding.findViewById(R.id.iv_layer).performClick();
        idle();
        clickInDialog(R.id.bt_2);
        // The choice is checked in two places: stored as map type 2 in MMKV, and applied to the
        // live AMap as satellite.
        assertEquals(2, MMKVTools.getMapType());
        assertEquals(AMap.MAP_TYPE_SATELLITE, ((MapView) riding.findViewById(R.id.map)).getMap().getMapType());
    }

    @Test
    public void resendsARideWhoseEndWasNotSent() throws Exception {
        RidingActivity riding = openRiding();
        // a ride ended on this phone while its end could not be sent
        long driveId = new JSONObject(rs("/open-api/drive/start", "{\"type\":1}")).getJSONObject("data").getLong("id");
        MT_riding ride = new MT_riding();
        ride.setId(driveId);
        ride.setType(Constant.RIDING_FREE);
        ride.setStartTime("2026-01-01 10:00:00");
        ride.setStopTime("2026-01-01 10:10:00");
        ride.setTotalTime(600);
        ride.setTotalMile(2.5);
        ride.setMaxSpeed(30);
        ride.setAvSpeed(15);
        ride.setRidingType(Constant.RIDING_END);
        // Upload 0 together with RIDING_END marks the ride as ended but not sent, which is the
        // case the riding home must send again.
        ride.setUpload(0);
        TSDBTools.saveRiding(ride);

        // back on the riding home
        riding.findViewById(R.id.iv_riding_setting).performClick();
        // Opening the settings screen and finishing it, then reenter, brings the riding home back
        // to the foreground, where the test expects the resend to begin.
        next(riding, RoadSettingActivity.class).finish();
        reenter(riding);
        waitUntil("the ride on the server", () -> {
            try {
                // Only the first record is read, so the resent ride must be listed first. Its
                // distance of 2.5 is the local row's total mile.
                JSONObject record = new JSONObject(rs("/open-api/drive/record", "{}")).getJSONObject("data").getJSONArray("records").optJSONObject(0);
                return record != null && record.getDouble("distance") == 2.5;
            } catch (Exception e) {
                // The condition cannot throw checked exceptions, so a request or JSON failure is
                // rethrown unchecked instead of counting as not yet.
                throw new RuntimeException(e);
            }
        });
        // After the server has the ride, the local row must also have its upload flag set to 1.
        waitUntil("the ride marked sent", () -> TSDBTools.getRidingById(driveId).isUpload() == 1);
    }
}
