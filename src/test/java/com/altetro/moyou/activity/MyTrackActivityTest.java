/*
 * Tests the ride recorder end to end on a paused main looper. Each test has a fresh server user,
 * granted location permissions, and an enabled GPS provider on the shadow LocationManager. The
 * host registers MyDownloadService's binder so the recorder can bind to it. Fixes are then fed
 * with `moveTo`, which moves the looper clock past the service's request interval before each one.
 * Results that need server round trips or background threads are polled with `waitFor`. The saved
 * ride is then followed through the ride-record list and the detail screen.
 */
package com.altetro.moyou.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.Dao.GreenDaoManager;
import com.altetro.moyou.R;
import com.altetro.moyou.fragment.MyFragment;
import com.altetro.moyou.service.MyDownloadService;
import com.altetro.moyou.testing.Backend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recording a ride: the count-down opens the recorder, the ride service reports the device's
 * fixes, and the stop button saves the ride (map snapshot uploaded, trail finished on the server).
 * Nothing in the app starts CountdownTimerActivity, so the test opens it after the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyTrackActivityTest {

    /**
     * Shared by the helpers below and set anew before each test.
     */
    private Application app;
    private ShadowLocationManager location;
    private JSONObject user;

    /**
     * Every test gets a new server user, and GPS is granted and enabled before any screen starts,
     * so the ride service receives fixes.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        user = Backend.newUser(app, Backend.newPhone(), "abc12345");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        location = shadowOf(app.getSystemService(LocationManager.class));
        location.setLocationEnabled(true);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The app's start, as Android would (it also gives the map SDK's privacy consent). */
    private MainActivity startApp() {
        // A launcher intent, so MainActivity goes through the same start path as a real app
        // launch.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** The host's part for the ride service: create it and answer the recorder's bindService. */
    private ServiceController<MyDownloadService> serviceForBind() {
        // The service is only created, not started; the recorder reaches it through the binder
        // registered below.
        Intent intent = new Intent(app, MyDownloadService.class);
        ServiceController<MyDownloadService> service = Robolectric.buildService(MyDownloadService.class, intent).create();
        // Maps this intent to the service's own binder, so the recorder's bindService connects to
        // this instance. Without it, the bind would not reach the service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, MyDownloadService.class), service.get().onBind(intent));
        return service;
    }

    /** A GPS fix (WGS-84) 6 s after the last one (the service asks for one every 5 s). */
    private void moveTo(double lat, double lng, float speedMs) {
        // Moves the looper clock 6 s, past the 5 s request interval, before the fix is delivered.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // Sets an accuracy of 8 m on each fix.
        l.setAccuracy(8);
        l.setSpeed(speedMs);
        l.setTime(System.currentTimeMillis());
        // Sets both the wall time and the elapsed-realtime stamp, so the fix carries a current
        // time on either clock.
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Sends the fix to the registered listeners; the idle below runs whatever they post.
        location.simulateLocation(l);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Polls up to 200 times. Each round moves the looper clock 100 ms and sleeps 25 ms of real
     * time so background threads can finish, which caps a wait at about 20 s of looper time and 5
     * s of real time. It fails with "timed out" if the condition is still false.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The ride timer is a wall-clock java.util.Timer: the test moves it on instead of waiting. */
    private static void rideClock(long seconds) throws Exception {
        // The field is static, which is why setLong receives a null instance.
        Field f = MyDownloadService.class.getDeclaredField("timer_couting");
        f.setAccessible(true);
        f.setLong(null, seconds);
    }

    @Test
    public void rideOfThreeFixes100mApartIsSavedWith020km() throws Exception {
        startApp();
        CountdownTimerActivity countdown = Robolectric.buildActivity(CountdownTimerActivity.class).setup().get();
        // Four seconds of looper time are enough for the count-down to start the recorder and
        // finish itself.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(countdown).getNextStartedActivity();
        assertEquals(MyTrackActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(countdown.isFinishing());

        // The service must exist before the recorder is set up, because the recorder binds to it
        // when it starts.
        ServiceController<MyDownloadService> service = serviceForBind();
        MyTrackActivity track = Robolectric.buildActivity(MyTrackActivity.class, next).setup().get();
        View screen = track.getWindow().getDecorView();

        // first fix: the ride starts on the server; two more fixes, 100 m apart each (north)
        moveTo(31.230000, 121.473700, 4f);
        waitFor(() -> "骑行中".equals(text(screen, R.id.cycle_questionTxt)));
        // 1800 s is 0.5 h, so an average of 0.20 km / 0.5 h = 0.40 km/h is expected below.
        rideClock(1800); // half an hour into the ride
        // A step of 0.000899° north is about 0.000899 × 111.2 km ≈ 100 m, so two steps give 0.20
        // km.
        moveTo(31.230899, 121.473700, 6f);
        moveTo(31.231798, 121.473700, 5f);
        waitFor(() -> "0.20".equals(text(screen, R.id.cycle_totalMileage)));
        // 6 m/s × 3.6 = 21.6 km/h.
        assertEquals("21.60", text(screen, R.id.cycle_maxspeedNum)); // 6 m/s, the fastest fix
        assertEquals("0.40", text(screen, R.id.cycle_pjspeedNum)); // 0.2 km in half an hour

        // pause, then stop: the ride is long enough to be saved
        track.findViewById(R.id.cycle_suspendbtn).performClick();
        assertEquals("暂停中", text(screen, R.id.cycle_questionTxt));
        track.findViewById(R.id.cycle_stopbtn).performClick();
        shadowOf(getMainLooper()).idle();
        // After stop, the ride summary panel is shown and its distance repeats the 0.20 km.
        assertEquals(View.VISIBLE, track.findViewById(R.id.trackmap_detail).getVisibility());
        assertEquals("0.20", text(screen, R.id.tv_distance));
        // Stopping the ride stops the service; the controller is then destroyed by hand, since the
        // shadow only records the stop.
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertNotNull(stopped);
        service.destroy();

        // the snapshot is uploaded and the trail finished: the share button is freed
        waitFor(() -> track.findViewById(R.id.view_save_pic_riding2circle).getVisibility() == View.GONE);
        // Once the ride is saved, no ride rows are left in the local CycleEntity table.
        assertEquals(0, GreenDaoManager.getInstance().getSession().getCycleEntityDao().count());

        // the ride records (tab "my" -> 骑行记录) show it, and so does its detail
        MainActivity main = startApp();
        main.findViewById(R.id.id_tab_tab5).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.ll_cycle_record).performClick();
        Intent records = shadowOf(main).getNextStartedActivity();
        assertEquals(CycleRecordActivity.class.getName(), records.getComponent().getClassName());
        CycleRecordActivity list = Robolectric.buildActivity(CycleRecordActivity.class, records).setup().get();
        RecyclerView rv = list.findViewById(R.id.cycleRecord_recyclerview);
        // The list must hold two items before the ride's distance can be read.
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && "0.20".equals(text(rv, R.id.trackCen_mile)));
        // The RecyclerView must be measured and laid out before findViewByPosition can return a
        // row; without this it returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Position 1 holds the saved ride's row.
        View item = rv.getLayoutManager().findViewByPosition(1);
        assertEquals("0.20", text(item, R.id.cycle_item_dis));
        assertEquals("0.40km/h", text(item, R.id.cycle_item_avseep));
        item.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(TrackListDetailActivity.class.getName(), detail.getComponent().getClassName());
        TrackListDetailActivity card = Robolectric.buildActivity(TrackListDetailActivity.class, detail).setup().get();
        waitFor(() -> "0.20".equals(text(card.getWindow().getDecorView(), R.id.tv_listDetail_distance)));
    }

    @Test
    public void rideTooShortIsNotSaved() throws Exception {
        startApp();
        serviceForBind();
        MyTrackActivity track = Robolectric.buildActivity(MyTrackActivity.class).setup().get();
        View screen = track.getWindow().getDecorView();
        moveTo(31.230000, 121.473700, 4f);
        waitFor(() -> "骑行中".equals(text(screen, R.id.cycle_questionTxt)));
        // 0.0002° north is about 22 m, too short a ride to be saved.
        moveTo(31.230200, 121.473700, 4f); // 22 m in a few seconds

        track.findViewById(R.id.cycle_suspendbtn).performClick();
        track.findViewById(R.id.cycle_stopbtn).performClick();
        shadowOf(getMainLooper()).idle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("本次骑行时间或距离过短，无法保存记录，确定结束吗？", shadowOf(ask).getMessage().toString());
        // The negative button ends the ride without saving it.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 结束
        shadowOf(getMainLooper()).idle();
        assertTrue(track.isFinishing());
        // Neither the ride nor its location points are kept locally.
        assertEquals(0, GreenDaoManager.getInstance().getSession().getCycleEntityDao().count());
        assertEquals(0, GreenDaoManager.getInstance().getSession().getLocEntityDao().count());
    }

    @Test
    public void rideWithoutDrivingTimeShowsItsDetail() throws Exception {
        // The access token lets the test start and finish a trail on the server directly, with no
        // recorder involved.
        String token = user.getJSONObject("tokenInfo").getString("accessToken");
        String id = new JSONObject(Backend.call("POST", "https://app-gw.example/api/v1/trail/start-trail",
                new JSONObject().put("cityName", "上海市").toString(), token)).getString("id");
        // Finishes the trail with 1.5 km and a driving time of 0.
        Backend.call("POST", "https://app-gw.example/api/v1/trail/finish-trail",
                new JSONObject().put("id", id).put("mile", 1.5).put("drivingTime", 0).toString(), token);

        Intent detail = new Intent(app, TrackListDetailActivity.class).putExtra("trailId", id);
        TrackListDetailActivity card = Robolectric.buildActivity(TrackListDetailActivity.class, detail).setup().get();
        View screen = card.getWindow().getDecorView();
        waitFor(() -> "1.50".equals(text(screen, R.id.tv_listDetail_distance)));
        // With a driving time of 0, the average speed is shown as 0.00.
        waitFor(() -> "0.00".equals(text(screen, R.id.tv_listDetail_pispeed)));
    }
}
