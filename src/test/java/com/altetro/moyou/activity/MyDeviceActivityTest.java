/*
 * Covers the device screens against a backend through the Garage helpers. Each test starts from
 * the user made in setUp, adds cars and devices by direct calls, and then drives MyDeviceActivity,
 * BindDeviceActivity, DeviceDetailActivity and the main screen's tab as a user would. Server state
 * is then checked through myDevices, which reads the user's device list straight from the backend,
 * so the screens' own lists are not the only evidence. The looper is paused, so the tests wait
 * with Garage.waitFor or Garage.settle before reading the result of any request.
 */
package com.altetro.moyou.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.testing.Garage;
import com.altetro.moyou.utils.SharePreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** List devices, bind one to a car by typed IMEI, see its detail, rebind it, unbind it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyDeviceActivityTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Garage.user(context);
    }

    /**
     * The endpoint's raw reply is parsed as a JSON array; an empty array means no device is bound.
     */
    private JSONArray myDevices() throws Exception {
        return new JSONArray(Garage.call(context, "GET", "https://api.example/api/v2/device/userdevicelist", null));
    }

    private static ListView deviceList(MyDeviceActivity activity) {
        return activity.findViewById(R.id.listview);
    }

    @Test
    public void bindsDeviceToCarByTypedImei() throws Exception {
        String plate = Garage.newPlate();
        Garage.addCar(context, plate, "");
        String imei = Garage.newDevice();

        ActivityController<MyDeviceActivity> ctl = Robolectric.buildActivity(MyDeviceActivity.class).setup();
        MyDeviceActivity devices = ctl.get();
        Garage.settle();
        // The user has a car but no device yet.
        assertEquals(0, deviceList(devices).getAdapter().getCount());
        devices.findViewById(R.id.tvAddCar).performClick();
        // The add button opens the bind screen.
        Intent next = shadowOf(devices).getNextStartedActivity();
        assertEquals(BindDeviceActivity.class.getName(), next.getComponent().getClassName());

        BindDeviceActivity bind = Robolectric.buildActivity(BindDeviceActivity.class, next).setup().get();
        bind.findViewById(R.id.layout_relation_car).performClick();
        // Picks the first car, the only one here.
        Garage.pickCar(bind, 0);
        assertEquals(plate, ((TextView) bind.findViewById(R.id.tvPlateNumber)).getText().toString());
        ((EditText) bind.findViewById(R.id.tvDeviceNo)).setText(imei);
        bind.findViewById(R.id.ivOk).performClick();
        // The bind screen finishes once the server accepts.
        Garage.waitFor("the device bound", bind::isFinishing);
        assertEquals("添加成功", Garage.toast());

        // Pausing and resuming the list screen makes it load again, which is how the new device
        // shows up.
        ctl.pause().resume();
        Garage.waitFor("the device listed", () -> deviceList(devices).getAdapter().getCount() == 1);
        assertEquals(imei, myDevices().getJSONObject(0).getString("deviceNumber"));
    }

    @Test
    public void bindingSendsThePickedCarsRemark() throws Exception {
        String plate = Garage.newPlate();
        String car = Garage.addCar(context, plate, "");
        // The remark is set on the car before binding, so the bind request can be checked for it.
        Garage.call(context, "PUT", Garage.APG + "v1/UserVehicle/update",
                new JSONObject().put("id", car).put("plateNumber", plate).put("remark", "上班车").toString());
        BindDeviceActivity bind = Robolectric.buildActivity(BindDeviceActivity.class).setup().get();
        bind.findViewById(R.id.layout_relation_car).performClick();
        Garage.pickCar(bind, 0);
        ((EditText) bind.findViewById(R.id.tvDeviceNo)).setText(Garage.newDevice());
        bind.findViewById(R.id.ivOk).performClick();
        Garage.waitFor("the device bound", bind::isFinishing);
        // Http3 logs each POST body under "<tag> 入参："; the createDevice body carries the car's remark.
        List<ShadowLog.LogItem> posted = ShadowLog.getLogsForTag("BindDeviceActivity 入参：");
        assertEquals("上班车", new JSONObject(posted.get(posted.size() - 1).msg).getJSONObject("vehicle").optString("remark"));
    }

    @Test
    public void refusesUnknownImeiAndMissingCar() throws Exception {
        Garage.addCar(context, Garage.newPlate(), "");
        BindDeviceActivity bind = Robolectric.buildActivity(BindDeviceActivity.class).setup().get();
        // An empty device number is the first check.
        bind.findViewById(R.id.ivOk).performClick();
        assertEquals("请输入设备号", Garage.toast());
        ((EditText) bind.findViewById(R.id.tvDeviceNo)).setText("869999999999999");
        bind.findViewById(R.id.ivOk).performClick();
        // With a number typed, a missing car is reported next.
        assertEquals("请选择关联到的车辆。", Garage.toast());
        bind.findViewById(R.id.layout_relation_car).performClick();
        Garage.pickCar(bind, 0);
        // Both filled: the number goes to the server, which rejects it as unknown, so nothing is
        // bound.
        bind.findViewById(R.id.ivOk).performClick();
        Garage.waitFor("the refusal", () -> "设备号不存在，请核对后重新输入".equals(Garage.toast()));
        assertEquals(0, myDevices().length());
    }

    @Test
    public void bindingRefusedByTheServerKeepsTheScreenOpen() throws Exception {
        String car = Garage.addCar(context, Garage.newPlate(), "");
        BindDeviceActivity bind = Robolectric.buildActivity(BindDeviceActivity.class).setup().get();
        bind.findViewById(R.id.layout_relation_car).performClick();
        Garage.pickCar(bind, 0);
        ((EditText) bind.findViewById(R.id.tvDeviceNo)).setText(Garage.newDevice());
        // The picked car is deleted meanwhile (say on another phone): the device number is known and
        // free, but the stand-in refuses to bind it to a car that is gone.
        Garage.call(context, "DELETE", Garage.APG + "v1/UserVehicle/delete/" + car, null);
        bind.findViewById(R.id.ivOk).performClick();
        Garage.waitFor("the refusal", () -> "车辆不存在".equals(Garage.toast()));
        // Settling lets any remaining replies run, so the checks below see the final state.
        Garage.settle();
        assertEquals("车辆不存在", Garage.toast());
        // A refused bind keeps the screen open and leaves refreshdevicelist unset.
        assertFalse(bind.isFinishing());
        assertFalse(SharePreferenceUtils.getBoolean(context, "refreshdevicelist"));
        assertEquals(0, myDevices().length());
    }

    @Test
    public void showsDetailRebindsAndUnbinds() throws Exception {
        String plateA = Garage.newPlate();
        String carA = Garage.addCar(context, plateA, "");
        String plateB = Garage.newPlate();
        String carB = Garage.addCar(context, plateB, "");
        String imei = Garage.newDevice();
        // Car A holds the device from the start.
        Garage.bindDevice(context, carA, imei);
        // A position report gives the device live state, which the detail screen later shows as
        // online.
        Garage.report(imei, 30.657, 104.066);

        ActivityController<MyDeviceActivity> ctl = Robolectric.buildActivity(MyDeviceActivity.class).setup();
        MyDeviceActivity devices = ctl.get();
        Garage.waitFor("the device listed", () -> deviceList(devices).getAdapter().getCount() == 1);
        // Tapping the only row opens that device's detail screen.
        deviceList(devices).performItemClick(null, 0, 0);
        Intent detailIntent = shadowOf(devices).getNextStartedActivity();
        assertEquals(DeviceDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        DeviceDetailActivity detail = Robolectric.buildActivity(DeviceDetailActivity.class, detailIntent).setup().get();
        assertEquals(imei, ((TextView) detail.findViewById(R.id.tvDeviceNumber)).getText().toString());
        // The status loads after the screen opens, so it is awaited.
        Garage.waitFor("the device's state", () -> "在线".equals(((TextView) detail.findViewById(R.id.tv_device_status)).getText().toString()));
        // 设备指令 opens the command page (it gets the native bridge) over https.
        detail.findViewById(R.id.layout_2).performClick();
        assertEquals("https://app-web-test.example/#/device_command", shadowOf(detail).getNextStartedActivity().getStringExtra("url"));

        // Rebind to the other car: pick it, then confirm.
        detail.findViewById(R.id.layout_3).performClick();
        // The picker marks the car whose plate it is given: the device's current car.
        assertEquals(plateA, shadowOf(detail).peekNextStartedActivityForResult().intent.getStringExtra("correlationCarPlateNumber"));
        // Index 1 is the second car, plate B, as the label check confirms.
        Garage.pickCar(detail, 1);
        // The chosen plate is shown inside full-width parentheses.
        assertEquals("（" + plateB + "）", ((TextView) detail.findViewById(R.id.tvPlateNumber)).getText().toString());
        detail.findViewById(R.id.ivOk).performClick();
        Garage.waitFor("the rebinding", detail::isFinishing);
        assertEquals("修改成功", Garage.toast());
        // The server now links the device to car B.
        assertEquals(carB, myDevices().getJSONObject(0).getString("carUserId"));

        // Unbind from a fresh detail screen.
        ctl.pause().resume();
        Garage.settle();
        deviceList(devices).performItemClick(null, 0, 0);
        DeviceDetailActivity again = Robolectric.buildActivity(DeviceDetailActivity.class, shadowOf(devices).getNextStartedActivity()).setup().get();
        // Deleting first asks for confirmation; the positive button does the unbinding.
        again.findViewById(R.id.tvDeleteDevice).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Garage.waitFor("the device unbound", again::isFinishing);
        assertEquals("设备信息已删除", Garage.toast());
        assertEquals(0, myDevices().length());
        ctl.pause().resume();
        // After another resume the list reloads empty.
        Garage.waitFor("the empty list", () -> deviceList(devices).getAdapter().getCount() == 0);
    }

    @Test
    public void carTabBindButtonScansDeviceCode() throws Exception {
        // The camera permission is granted up front for the scanner the bind screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        String imei = Garage.newDevice();
        // A launcher intent opens the main screen as at app start.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Garage.settle();
        // The second tab holds the bind-device button.
        main.findViewById(R.id.id_tab_tab2).performClick();
        Garage.settle();
        main.findViewById(R.id.btBindDevice).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BindDeviceActivity.class.getName(), next.getComponent().getClassName());
        // isHome marks a bind screen opened from this tab.
        assertTrue(next.getBooleanExtra("isHome", false));

        // Opened from the car tab, the screen goes straight to the scanner.
        BindDeviceActivity bind = Robolectric.buildActivity(BindDeviceActivity.class, next).setup().get();
        // The scan intent is the next activity started for a result, with its title extra set.
        ShadowActivity.IntentForResult scan = shadowOf(bind).getNextStartedActivityForResult();
        assertEquals(HmsScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals("扫描机身条码SN部分", scan.intent.getStringExtra("ScanTitle"));
        HmsScanActivity scanner = Robolectric.buildActivity(HmsScanActivity.class, scan.intent).setup().get();
        // Feeds a CODE128 scan of the IMEI to the open scanner and checks that it is accepted.
        assertTrue(com.huawei.hms.hmsscankit.RemoteView.scan(new com.huawei.hms.ml.scan.HmsScan(imei, com.huawei.hms.ml.scan.HmsScan.CODE128_SCAN_TYPE)));
        // The scanner's result code and intent are passed back to the bind screen as its activity
        // result.
        shadowOf(bind).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // The scanned value fills the device number field.
        assertEquals(imei, ((EditText) bind.findViewById(R.id.tvDeviceNo)).getText().toString());
    }
}
