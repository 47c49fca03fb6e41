package com.altetro.moyou.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.testing.Backend;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * D3, group cycling: one rider creates a team from the "my" tab, a second account joins it with
 * the team's password (and is refused with a wrong one), and each sees the other on the map.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GroupCycleTest {

    private Application app;
    private ShadowLocationManager location;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        location = shadowOf(app.getSystemService(LocationManager.class));
        location.setLocationEnabled(true);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private void deviceAt(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(8);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        location.setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** The app's start, then tab "my" -> 组队 (ll_cycle_start). */
    private CycleGroupStartActivity openTeamScreen() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.id_tab_tab5).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.ll_cycle_start).performClick();
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(CycleGroupStartActivity.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildActivity(CycleGroupStartActivity.class, start).setup().get();
    }

    private MapGroupCycleActivity openMap(CycleGroupStartActivity screen) throws InterruptedException {
        MyTrackActivityTest.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(MapGroupCycleActivity.class.getName(), map.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        return Robolectric.buildActivity(MapGroupCycleActivity.class, map).setup().get();
    }

    private static String title(MapGroupCycleActivity map) {
        return ((TextView) map.findViewById(R.id.title_tv)).getText().toString();
    }

    private static int markers(MapGroupCycleActivity map) {
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        int n = 0;
        for (Overlay o : baiduMap.getOverlays()) {
            if (o instanceof Marker && ((Marker) o).getExtraInfo() != null) n++;
        }
        return n;
    }

    /** The app's toasts carry their text in a custom view (ToastUtils). */
    static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) return null;
        TextView tv = toast.getView().findViewById(R.id.tv_common_toast);
        return tv == null ? null : tv.getText().toString();
    }

    @Test
    public void secondAccountJoinsWithThePasswordAndIsRefusedWithAWrongOne() throws Exception {
        // rider A creates a team
        Backend.newUser(app, Backend.newPhone(), "abc12345");
        deviceAt(31.2300, 121.4737);
        CycleGroupStartActivity startA = openTeamScreen();
        startA.findViewById(R.id.tv_start_group).performClick();
        MapGroupCycleActivity mapA = openMap(startA);
        MyTrackActivityTest.waitFor(() -> title(mapA).endsWith("(1人)"));
        String password = new JSONObject(mapA.getIntent().getStringExtra("groupData")).getString("password");

        // rider B, on another phone: a wrong password is refused, the right one joins
        Backend.newUser(app, Backend.newPhone(), "abc12345");
        deviceAt(31.2310, 121.4747);
        CycleGroupStartActivity startB = openTeamScreen();
        EditText code = startB.findViewById(R.id.et_num);
        code.setText(password.equals("000000") ? "999999" : "000000");
        startB.findViewById(R.id.tv_jion).performClick();
        MyTrackActivityTest.waitFor(() -> "口令错误，队伍不存在".equals(toastText()));
        assertNull(shadowOf(startB).getNextStartedActivity());

        code.setText(password);
        startB.findViewById(R.id.tv_jion).performClick();
        MapGroupCycleActivity mapB = openMap(startB);
        MyTrackActivityTest.waitFor(() -> title(mapB).endsWith("(2人)") && markers(mapB) == 1);
    }
}
