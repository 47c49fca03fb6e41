/*
 * Drives the car tab end to end against live data set up through Garage. Each test adds cars and
 * devices, launches MainActivity, switches to the second bottom tab and reads CarNetFragmet's
 * views. The looper is paused, so clicks and asynchronous callbacks take effect only when the main
 * looper is idled, which openCarTab and Garage.waitFor do. The tests cover four things: the plate,
 * address, map point and online status; switching the car through SwitchCarActivity's result; and
 * the sensitivity dialog, checked through the value then stored for the device.
 */
package com.altetro.moyou.fragment;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.MainActivity;
import com.altetro.moyou.activity.switchcar.SwitchCarActivity;
import com.altetro.moyou.testing.Garage;
import com.altetro.moyou.utils.CoordinateTransformUtil;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The car tab shows the current car, its device's position and address, and switches the car. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CarNetFragmetTest {

    /**
     * The Application shared by setUp and the tests, passed to every Garage call that takes a
     * context.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Runs before each test, ahead of any car or device being added.
        Garage.user(context);
    }

    private static MainActivity openCarTab() {
        // A launcher intent, so MainActivity starts as it would from the home screen.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // With the paused looper, setup alone does not run posted work; idling before and after
        // the click lets the tab switch and its fragment transaction finish.
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.id_tab_tab2).performClick();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static CarNetFragmet carTab(MainActivity activity) {
        // Searches only the activity's top-level fragments, so it must be called after openCarTab
        // has shown the car tab, or it throws.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CarNetFragmet) {
                return (CarNetFragmet) f;
            }
        }
        throw new AssertionError("no car tab");
    }

    /**
     * Reads a TextView inside the fragment's view, which must already be created.
     */
    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void showsCarWithDevicePositionAndAddress() throws Exception {
        String plate = Garage.newPlate();
        String carId = Garage.addCar(context, plate, "");
        String imei = Garage.newDevice();
        Garage.bindDevice(context, carId, imei);
        // The device reports its position before the app opens, so the first load of the tab can
        // already show it.
        Garage.report(imei, 30.657, 104.066);

        MainActivity activity = openCarTab();
        CarNetFragmet tab = carTab(activity);
        // The plate and address arrive asynchronously, so they are polled instead of asserted
        // once.
        Garage.waitFor("the car's plate", () -> text(tab, R.id.tvSelectCarPlateNum).contains(plate));
        Garage.waitFor("the car's address", () -> text(tab, R.id.tvCarAddress).contains("成都"));

        MapView map = tab.getView().findViewById(R.id.mapView);
        MyLocationData shown = map.getMap().getLocationData();
        assertNotNull(shown);
        // The device reported WGS-84 coordinates but the map shows BD-09, so the expected point is
        // converted with longitude passed first; the result holds longitude at index 0 and
        // latitude at index 1.
        double[] bd = CoordinateTransformUtil.wgs84tobd09(104.066, 30.657);
        assertEquals(bd[1], shown.latitude, 1e-6);
        assertEquals(bd[0], shown.longitude, 1e-6);
        // The device has just reported, so its status text must read 在线.
        assertEquals("在线", text(tab, R.id.tv_device_status));
    }

    @Test
    public void switchesCurrentCar() throws Exception {
        String first = Garage.newPlate();
        String second = Garage.newPlate();
        String carA = Garage.addCar(context, first, "");
        String carB = Garage.addCar(context, second, "");
        Garage.bindDevice(context, carA, Garage.newDevice());
        Garage.bindDevice(context, carB, Garage.newDevice());

        MainActivity activity = openCarTab();
        CarNetFragmet tab = carTab(activity);
        Garage.waitFor("the first car", () -> text(tab, R.id.tvSelectCarPlateNum).contains(first));
        // Lets remaining work finish before the click, so the click acts on a settled tab.
        Garage.settle();

        tab.getView().findViewById(R.id.llCarPlateNum).performClick();
        // The plate row starts SwitchCarActivity for a result; Robolectric only records that
        // start, so the test builds the picker itself from the recorded intent.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent pick = started.intent;
        assertEquals(SwitchCarActivity.class.getName(), pick.getComponent().getClassName());
        SwitchCarActivity switchCar = Robolectric.buildActivity(SwitchCarActivity.class, pick).setup().get();
        androidx.recyclerview.widget.RecyclerView list = switchCar.findViewById(R.id.rvSwitchCar);
        Garage.waitFor("both cars", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // findViewHolderForAdapterPosition returns holders only after measure and layout; without
        // them position 1 would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Position 1 is the second car, and choosing it must finish the picker with a result.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(switchCar.isFinishing());
        Intent result = shadowOf(switchCar).getResultIntent();
        // The picker's result is handed back to MainActivity by hand, because the two activities
        // were built separately and Robolectric does not pass results between them.
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, result);
        Garage.waitFor("the second car", () -> text(tab, R.id.tvSelectCarPlateNum).contains(second));
    }

    @Test
    public void setsVibrationSensitivity() throws Exception {
        String imei = Garage.newDevice();
        Garage.bindDevice(context, Garage.addCar(context, Garage.newPlate(), ""), imei);
        MainActivity activity = openCarTab();
        CarNetFragmet tab = carTab(activity);
        Garage.waitFor("the car", () -> text(tab, R.id.tvSelectCarPlateNum).length() > 0);
        Garage.settle();

        // Tapping clt_hight first asks for confirmation; the expected stored level afterwards is
        // 3.
        tab.getView().findViewById(R.id.clt_hight).performClick();
        android.app.AlertDialog confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认调节设备灵敏度吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The cover stays visible while the change is pending and is gone once the success toast
        // has shown.
        assertEquals(android.view.View.VISIBLE, tab.getView().findViewById(R.id.v_cover).getVisibility());
        Garage.waitFor("the change confirmed", () -> "调节成功".equals(Garage.toast()));
        assertEquals(android.view.View.GONE, tab.getView().findViewById(R.id.v_cover).getVisibility());
        // Reads the threshold back from the device detail endpoint, so the test proves the change
        // was stored and not only that a toast appeared.
        org.json.JSONObject level = new org.json.JSONObject(Garage.call(context, "GET",
                Garage.AG + "v2/device/ShockThresholdDetail?imei=" + imei, null));
        assertEquals(3, level.getJSONObject("data").getInt("level"));
    }
}
