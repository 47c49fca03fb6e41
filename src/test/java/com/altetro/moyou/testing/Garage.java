/*
 * Sets up the state the car and device tests drive. clicksEnabled resets the click guards, and
 * user creates and signs in an account through Backend. addCar, newDevice, bindDevice and report
 * then post JSON bodies through Backend.call; the signed-in calls carry the token that user left
 * in SharePreferenceUtils, so they must come after it. waitFor and settle idle the Robolectric
 * main looper so that answers posted from network threads get delivered. pickModel and pickCar
 * launch the picker screen an activity started for a result, choose a row, and hand that result
 * back to the caller.
 */
package com.altetro.moyou.testing;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.altetro.moyou.R;
import com.altetro.moyou.utils.SharePreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper for the car and device screens: a signed-in user with cars and devices made on the
 * backend stand-in the way the app's own requests make them, positions pushed through the
 * stand-in's device hook, and waiting for network answers on the main looper.
 */
public final class Garage {

    /**
     * One shared generator for plates and IMEIs; values are drawn at random and never checked
     * against earlier ones, so two draws can collide by chance.
     */
    private static final Random RANDOM = new Random();
    /**
     * Calls under this prefix pass a null token (stock and position reports), while the signed-in
     * calls go under APG.
     */
    public static final String AG = "https://app-gateway.example/api/";
    public static final String APG = "https://api-gateway.example/api/";

    private Garage() {
    }

    /** A new account, signed in as LoginActivity leaves it. Returns the user id. */
    public static String user(Context context) throws Exception {
        // Resetting the guards here means every test that starts with user() also starts with
        // clicks accepted.
        clicksEnabled();
        Backend.newUser(context, Backend.newPhone(), "abc12345");
        // Reads back the id that newUser is expected to store; if none was stored, this is what
        // getString gives for a missing key, an empty string as CoreRulesTest checks.
        return SharePreferenceUtils.getString(context, "id");
    }

    /**
     * Click guards keep static state that outlives a test: ButterKnife's debouncer is re-enabled by a
     * runnable it posts on the main looper (dropped with the looper when a test ends right after a
     * click), and CommonUtil.isFastClick keeps the last click's clock time while Robolectric starts
     * each test's clock afresh. Each test starts with both as a freshly started app has them.
     */
    public static void clicksEnabled() throws Exception {
        // Static fields are set with a null receiver; a missing class or field throws here and
        // fails the test at once.
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // With the last click time at 0, the first click of a test is never judged fast, whatever
        // the Robolectric clock reads.
        java.lang.reflect.Field last = com.altetro.moyou.utils.CommonUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /**
     * Empty until user() or another sign-in has stored a token, so calls made before then go out
     * with an empty token.
     */
    private static String token(Context context) {
        return SharePreferenceUtils.getString(context, "token");
    }

    /** Adds a car for the signed-in user as AddCarActivity sends it; returns the car id. */
    public static String addCar(Context context, String plate, String vin) throws Exception {
        // Brand, series and model are fixed, so only plate and VIN differ between cars; sUserId
        // ties the car to the signed-in account.
        JSONObject body = new JSONObject().put("carBrandId", "1").put("carBrandName", "大众").put("carBrandPicture", "")
                .put("carSeriesId", "11").put("carSeriesName", "朗逸").put("carModelId", "111").put("carModelName", "2023款 1.5L")
                .put("plateNumber", plate).put("vinNumber", vin).put("engineNumber", "").put("remark", "")
                .put("sUserId", SharePreferenceUtils.getString(context, "id"));
        JSONObject answer = new JSONObject(Backend.call("POST", APG + "v1/UserVehicle/create", body.toString(), token(context)));
        // optInt defaults to -1, so a missing or non-numeric "ret" fails the same way as a nonzero
        // one.
        if (answer.optInt("ret", -1) != 0) {
            throw new AssertionError("car not added: " + answer);
        }
        // getJSONObject and getString throw JSONException when data or its id is absent, failing
        // the test there.
        return answer.getJSONObject("data").getString("id");
    }

    /** A plate no other test uses (province + letter + five characters). */
    public static String newPlate() {
        // A draw of 42 is padded to "00042" after the fixed prefix, so every plate has five
        // digits; with 100000 possible values, unlikely clashes are still possible.
        return "京A" + String.format("%05d", RANDOM.nextInt(100_000));
    }

    /** Puts a new device into the stand-in's stock (its IMEI is free to bind); returns the IMEI. */
    public static String newDevice() throws Exception {
        // The remainder is below 10^13 and padded to 13 digits after "86", so a typical IMEI is 15
        // digits; the SIM number is "144" plus the IMEI's last 10 digits.
        String imei = "86" + String.format("%013d", Math.abs(RANDOM.nextLong()) % 10_000_000_000_000L);
        JSONObject body = new JSONObject().put("imei", imei).put("simNumber", "144" + imei.substring(5))
                .put("materialId", "M01").put("materialName", "智能定位器 T1").put("materialType", "1");
        // Sent without a token, and the answer is ignored, so a refused stock entry only surfaces
        // later when bindDevice fails.
        Backend.call("POST", AG + "v1/device/inventory", body.toString(), null);
        return imei;
    }

    /** Binds a device to a car as BindDeviceActivity sends it. */
    public static void bindDevice(Context context, String carId, String imei) throws Exception {
        // The IMEI is sent both at the top level and in the vehicle's device list, and carUserId
        // both inside vehicle and at the top level, matching the shape the screen sends.
        JSONObject vehicle = new JSONObject().put("carUserId", carId)
                .put("devices", new JSONArray().put(new JSONObject().put("deviceNumber", imei)));
        JSONObject body = new JSONObject().put("deviceNumber", imei).put("vehicle", vehicle)
                .put("userId", SharePreferenceUtils.getString(context, "id")).put("carUserId", carId);
        // The answer is checked the same way as in addCar: anything but ret 0 fails the test.
        JSONObject answer = new JSONObject(Backend.call("POST", APG + "v2/deviceformobile/createDevice", body.toString(), token(context)));
        if (answer.optInt("ret", -1) != 0) {
            throw new AssertionError("device not bound: " + answer);
        }
    }

    /** The device reports a position (WGS-84) now, through the stand-in's device hook. */
    public static void report(String imei, double lat, double lng) throws Exception {
        JSONObject body = new JSONObject().put("imei", imei).put("lat", lat).put("lng", lng).put("speed", 0);
        // Speed is always 0, and the answer is not checked, so a rejected report shows only as a
        // missing position on screen.
        Backend.call("POST", AG + "v1/device/report", body.toString(), null);
    }

    /** A stand-in request with the signed-in user's token; the answer as text. */
    public static String call(Context context, String method, String url, String json) throws Exception {
        return Backend.call(method, url, json, token(context));
    }

    /** Idles the main looper until the condition holds (network answers come from other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline uses wall-clock time, because idle() runs only tasks already due and does
        // not move the looper clock forward.
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            // Runs whatever network threads have posted since the last round, so the condition
            // sees their effects.
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // The real sleep gives the network threads time to answer before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lets pending network answers arrive for a moment, the user's pause included (the clock moves
     * on 2 s, past the app's fast-click guard).
     */
    public static void settle() {
        // Advancing the looper clock 2 s runs delayed tasks and puts the next click past the
        // fast-click window; the 1.5 s of wall time that follows lets real network answers come
        // in.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the app's latest toast (ToastUtils puts it in its own view). */
    public static String toast() {
        // Returns null when no toast has been shown yet in this test.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        if (view != null) {
            // The app's custom toast view carries its text in this TextView; a plain toast falls
            // through to the shadow's recorded text.
            TextView tv = view.findViewById(R.id.tv_common_toast);
            if (tv != null) {
                return tv.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * In CarModelActivity (started for a result by AddCarActivity's model field), picks the first
     * brand, series and model and hands the result back to AddCarActivity.
     */
    public static void pickModel(android.app.Activity addCar) {
        // The model field is expected to start CarModelActivity for a result; the started intent
        // is taken right after the click.
        addCar.findViewById(R.id.edAddCarModel).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(addCar).getNextStartedActivityForResult();
        if (!picker.intent.getComponent().getClassName().endsWith(".CarModelActivity")) {
            throw new AssertionError("started " + picker.intent);
        }
        // The picker is built from the very intent AddCarActivity sent, so it sees the same extras
        // and request; setup() runs it through to resumed.
        com.altetro.moyou.activity.CarModelActivity models = org.robolectric.Robolectric
                .buildActivity(com.altetro.moyou.activity.CarModelActivity.class, picker.intent).setup().get();
        android.widget.ListView brands = models.findViewById(R.id.mLvFirst);
        waitFor("brands", () -> brands.getAdapter() != null && brands.getAdapter().getCount() > 0);
        // Choosing brand 0 makes the screen load that brand's series, which the next wait watches
        // for.
        brands.performItemClick(null, 0, 0);
        android.widget.ExpandableListView series = models.findViewById(R.id.mLvSecond);
        // After the series arrive, the activity's own child-click listener is called directly for
        // group 0, child 0, which loads the models.
        waitFor("series", () -> series.getExpandableListAdapter() != null && series.getExpandableListAdapter().getGroupCount() > 0);
        ((android.widget.ExpandableListView.OnChildClickListener) models).onChildClick(series, null, 0, 0, 0);
        android.widget.ListView modelList = models.findViewById(R.id.mLvThird);
        waitFor("models", () -> modelList.getAdapter() != null && modelList.getAdapter().getCount() > 0);
        modelList.performItemClick(null, 0, 0);
        // Choosing a model must set a result and finish the picker; a picker still open means the
        // pick did not go through.
        if (!models.isFinishing()) {
            throw new AssertionError("model picker still open");
        }
        // Feeds the picker's result code and intent back into AddCarActivity as its activity
        // result, matched by the original request.
        shadowOf(addCar).receiveResult(picker.intent, shadowOf(models).getResultCode(), shadowOf(models).getResultIntent());
    }

    /** In CorrelationCarActivity, started for a result by {@code from}, picks the car at {@code row}. */
    public static void pickCar(android.app.Activity from, int row) {
        // The caller must already have made from start CorrelationCarActivity; this takes that
        // pending start.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        if (!started.intent.getComponent().getClassName().endsWith(".CorrelationCarActivity")) {
            throw new AssertionError("started " + started.intent);
        }
        com.altetro.moyou.activity.CorrelationCarActivity cars = org.robolectric.Robolectric
                .buildActivity(com.altetro.moyou.activity.CorrelationCarActivity.class, started.intent).setup().get();
        android.widget.ListView list = cars.findViewById(R.id.listview);
        // Waits until the list holds more than row entries, so the requested row exists before it
        // is clicked.
        waitFor("the cars", () -> list.getAdapter() != null && list.getAdapter().getCount() > row);
        list.performItemClick(null, row, 0);
        if (!cars.isFinishing()) {
            throw new AssertionError("car picker still open");
        }
        // Returns the chosen car to from just as AddCarActivity gets its model in pickModel.
        shadowOf(from).receiveResult(started.intent, shadowOf(cars).getResultCode(), shadowOf(cars).getResultIntent());
    }
}
