/*
 * Runs one long scenario through TsFlow. Each new screen is built from the intent the previous
 * screen fired, location updates enter through the shadow LocationManager, and the paused main
 * looper moves only when idle, next or waitUntil run it, so every tap is followed by one of these.
 * Results are checked in three places: list rows on screen, the local database through TSDBTools,
 * and the riding server through rs. Screens kept from earlier steps (riding, road and make) come
 * back through reenter once the screens they started have finished.
 */
package com.elberex.tianshu.library;

import com.elberex.tianshu.library.ui.*;

import com.elberex.tianshu.library.R;
import com.elberex.tianshu.library.testing.TsFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import com.elberex.tianshu.library.testing.ShadowServiceStart;

import static com.elberex.tianshu.library.testing.TsFlow.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = ShadowServiceStart.class)
/**
 * The road book's whole path, from the app's start: the riding module opened from the car-use tab,
 * a road book of three points made locally (the second opens a 30 km/h section), uploaded and seen
 * in the cloud list, ridden with fixes over the limit (the over-speed state), and the ride seen in
 * My riding with its distance.
 */
public class RoadBookJourneyTest {

    @Test
    public void makeUploadRideAndSeeTheRide() throws Exception {
        RidingActivity riding = openRiding();
        riding.findViewById(R.id.bt_my_road).performClick();
        RoadActivity road = next(riding, RoadActivity.class);
        road.findViewById(R.id.bt_create_road).performClick();
        idle();
        // The make screen is expected only after this dialog's ok is pressed.
        clickInDialog(R.id.ok);
        MakeRoadActivity make = next(road, MakeRoadActivity.class);
        // Points are added at latitudes 30.000, 30.002 and 30.004. The extra update 0.001 further
        // north moves the position on before the next point is added.
        for (int i = 0; i < 3; i++) {
            fix(30.0 + i * 0.002, 104.0, 20);
            make.findViewById(R.id.bt_addMarkerPoint).performClick();
            idle(200);
            fix(30.0 + i * 0.002 + 0.001, 104.0, 20);
        }
        make.findViewById(R.id.bt_pause).performClick();
        idle(1100);
        // the second point opens a 30 km/h section
        com.amap.api.maps.AMap map = ((com.amap.api.maps.MapView) make.findViewById(R.id.map_view)).getMap();
        com.amap.api.maps.model.Marker second = null;
        // Searches every on-screen marker for the one holding the local point with index 2. If
        // more than one matches, the last match is kept.
        for (com.amap.api.maps.model.Marker m : map.getMapScreenMarkers()) {
            if (m.getObject() instanceof com.elberex.tianshu.library.bean.DbBean.MT_local_point
                    && ((com.elberex.tianshu.library.bean.DbBean.MT_local_point) m.getObject()).index == 2) {
                second = m;
            }
        }
        assertNotNull(second);
        map.clickMarker(second);
        idle();
        make.findViewById(R.id.bt_configuration).performClick();
        // next fails unless the last activity started from the make screen is
        // PointSettingActivity.
        PointSettingActivity setting = next(make, PointSettingActivity.class);
        ((android.widget.CompoundButton) setting.findViewById(R.id.cb_speed)).setChecked(true);
        ((android.widget.EditText) setting.findViewById(R.id.et_speed_cal)).setText("30");
        setting.findViewById(R.id.btn_ok).performClick();
        idle();
        // A finishing settings screen shows the 30 km/h entry was accepted, and reenter then
        // resumes the make screen.
        assertTrue(setting.isFinishing());
        reenter(make);
        idle(1100);
        make.findViewById(R.id.bt_save).performClick();
        idle();
        // The nanoTime suffix makes the name unlikely to clash with roads from earlier runs. This
        // matters because the rows, the database and the server are all looked up by this name.
        String name = "路书" + System.nanoTime() % 100000;
        typeInDialog(R.id.info, name);
        clickInDialog(R.id.ok);
        idle(1500);
        assertTrue(make.isFinishing());
        reenter(road);
        androidx.recyclerview.widget.RecyclerView localList = fragment(road, com.elberex.tianshu.library.ui.fragment.LocalRoadFragment.class).getView().findViewById(R.id.rv_list);
        android.view.View row = row(localList, R.id.tv_name, name);
        assertNotNull(row);
        assertTrue(((android.widget.TextView) row.findViewById(R.id.tv_info)).getText().toString().startsWith("公里数 0.33km"));
        // The database must hold all three marker points under this road's id, which is found
        // through its name.
        assertEquals(3, com.elberex.tianshu.library.tools.TSDBTools.getMarkerPointByLocalRoadId(
                com.elberex.tianshu.library.tools.TSDBTools.getLocalRoadByName(name).get(0)._id).size());
        row.findViewById(R.id.bt_more).performClick();
        idle();
        clickInDialog(R.id.bt_road_upload);
        // The upload completes asynchronously, so the test polls the latest toast for the success
        // text for up to 15 seconds.
        waitUntil("upload", () -> "上传云端路书成功！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        androidx.recyclerview.widget.RecyclerView netList = fragment(road, com.elberex.tianshu.library.ui.fragment.NetRoadFragment.class).getView().findViewById(R.id.rv_list);
        waitUntil("cloud list", () -> row(netList, R.id.tv_name, name) != null);
        // the cloud copy keeps each point's distance from the start (read back on download), and in its remark
        long cloudId = new org.json.JSONObject(rs("/open-api/road/sync/exists", new org.json.JSONObject().put("name", name).toString())).getJSONObject("data").getLong("id");
        org.json.JSONArray cloudPoints = new org.json.JSONObject(rs("/open-api/road/sync/" + cloudId, "{}")).getJSONObject("data").getJSONArray("points");
        java.util.List<com.elberex.tianshu.library.bean.DbBean.MT_local_point> localPoints = com.elberex.tianshu.library.tools.TSDBTools.getPointByLocalRoadId(
                com.elberex.tianshu.library.tools.TSDBTools.getLocalRoadByName(name).get(0)._id);
        assertEquals(localPoints.size(), cloudPoints.length());
        for (int i = 0; i < localPoints.size(); i++) {
            assertEquals(localPoints.get(i).rallyMile, cloudPoints.getJSONObject(i).getDouble("rallyMile"), 1e-9);
            // The remark's content must be the double as Java prints it, so a rallyMile of 0.5
            // must read "0.5".
            assertEquals("" + localPoints.get(i).rallyMile, new org.json.JSONObject(cloudPoints.getJSONObject(i).optString("remarkJson", "{}")).optString("content"));
        }
    
        // ride it
        road.finish();
        reenter(riding);
        riding.findViewById(R.id.bt_riding_road).performClick();
        idle(500);
        androidx.recyclerview.widget.RecyclerView mine = fragment(riding, com.elberex.tianshu.library.ui.fragment.MyLocalFragment.class).getView().findViewById(R.id.rv_list);
        android.view.View mineRow = row(mine, R.id.tv_road_mame, name);
        assertNotNull(mineRow);
        mineRow.findViewById(R.id.bt_start_riding).performClick();
        idle();
        RoadRidingActivity ride = next(riding, RoadRidingActivity.class);
        idle(5000);
        // Nine updates 0.0005 degrees apart run from 30.000 to 30.004 at 40 km/h, passing the
        // second point at 30.002 where the 30 km/h section opens.
        for (int i = 0; i <= 8; i++) {
            fix(30.0 + i * 0.0005, 104.0, 40);
        }
        android.widget.TextView speed = ride.findViewById(R.id.tv_speed);
        assertEquals("39", speed.getText().toString());
        // Above the limit, the speed text turns red and the warning names the 30 km/h limit.
        assertEquals(ride.getColor(R.color.red), speed.getCurrentTextColor());
        assertEquals("建议速度30以内", ((android.widget.TextView) ride.findViewById(R.id.tv_error)).getText().toString());
    
        // finish: pause, then hold the stop button
        ride.findViewById(R.id.bt_pause).performClick();
        idle();
        android.view.View stop = ride.findViewById(R.id.bt_stop);
        // The stop button needs a held press: the down event, 3.5 s of looper time and then the up
        // event make that hold.
        stop.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(3500);
        stop.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        idle(2500);
        // Reaching the detail screen shows that the hold ended the ride.
        next(ride, RidingDetailActivity.class);
        reenter(riding);
        riding.findViewById(R.id.bt_record).performClick();
        MyRidingActivity my = next(riding, MyRidingActivity.class);
        androidx.recyclerview.widget.RecyclerView records = my.findViewById(R.id.rv_list);
        // Records load asynchronously, so the test waits for the row with this type text.
        waitUntil("the ride in My riding", () -> row(records, R.id.tv_type, "路线骑行") != null);
        android.view.View rec = row(records, R.id.tv_type, "路线骑行");
        // The nine updates span 0.004 degrees of latitude, about 0.445 km, which shows as 0.44.
        assertEquals("0.44", ((android.widget.TextView) rec.findViewById(R.id.tv_mile)).getText().toString());
        // openRiding signs up a new user, so this ride is the only one and the total must equal
        // its 0.44.
        waitUntil("the statistics", () -> "0.44".equals(((android.widget.TextView) my.findViewById(R.id.tv_riding_totalMile)).getText().toString()));
    }
}
