package com.elberex.tianshu.library.testing;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.os.IBinder;
import java.lang.reflect.Field;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.MainActivity;
import com.altetro.moyou.testing.Backend;
import com.elberex.tianshu.library.service.RidingLocationService;
import com.elberex.tianshu.library.service.RoadLocationService;
import com.elberex.tianshu.library.ui.RidingActivity;
import com.elberex.tianshu.library.utils.MMKVTools;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the riding/road module: enters it from the app's start as a user does, lets the
 * module's location services bind as Android would, and feeds GPS fixes through Android's
 * LocationManager (the AMap location client reads them from there).
 */
public final class TsFlow {

    private TsFlow() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper for a while so posted work and network answers are handled. */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * A new account logged in, the app started, the car-use tab's road-book entry tapped: the
     * riding home screen it opens. Location permission granted, location services bindable.
     */
    public static RidingActivity openRiding() throws Exception {
        freshStart();
        Backend.newUser(app(), Backend.newPhone(), "abc12345");
        shadowOf(app()).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_BACKGROUND_LOCATION");
        bindableServices();
        org.robolectric.android.controller.ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        MainActivity main = mainController.get();
        CONTROLLERS.put(main, mainController);
        idle();
        // MainActivity.onResume -> initTSSDk -> TianshuManager.init registers the user with the riding server
        waitUntil("the riding token", () -> MMKVTools.getToken("access_token") != null && !MMKVTools.getToken("access_token").isEmpty());
        main.findViewById(R.id.id_tab_tab4).performClick();
        idle();
        main.findViewById(R.id.tv_useCar_road_book_detail).performClick();
        idle();
        RidingActivity riding = next(main, RidingActivity.class);
        idle(300);
        return riding;
    }

    /** Starts the activity the given one started last, which must be of the given class. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        T activity = nextNoIdle(from, cls);
        idle();
        return activity;
    }

    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> CONTROLLERS = new java.util.HashMap<>();

    /**
     * Each test is a fresh start of the app's process: screens left open by an earlier test are
     * destroyed (RoadActivity keeps its pages in a static list until it is destroyed), and the
     * tap guard's static clock is reset (Robolectric restarts SystemClock for every test).
     */
    private static void freshStart() throws Exception {
        for (org.robolectric.android.controller.ActivityController<?> c : CONTROLLERS.values()) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed
            }
        }
        CONTROLLERS.clear();
        Field last = com.elberex.tianshu.library.utils.DoubleClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** Brings a screen back to the front after the screen it started has finished. */
    public static void reenter(Activity activity) {
        CONTROLLERS.get(activity).pause().stop().restart().resume();
        idle(300);
    }

    /** Takes a screen that has finished through the rest of its life (pause, stop, destroy), as Android does. */
    public static void leave(Activity activity) {
        CONTROLLERS.get(activity).pause().stop().destroy();
        idle();
    }

    /**
     * A slow network to the riding server: the module's requests wait (one unanswered request
     * holds the client's only slot) until the returned release runs; release lets them through,
     * waits for their answers and handles them.
     */
    public static Runnable slowRidingServer() throws Exception {
        okhttp3.OkHttpClient client = com.elberex.tianshu.library.okhttp.HttpService.getOkHttpClient("http://open.ridesync.example");
        java.net.ServerSocket silent = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        okhttp3.Call busy = client.newCall(new okhttp3.Request.Builder().url("http://127.0.0.1:" + silent.getLocalPort() + "/").build());
        busy.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, java.io.IOException e) {
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                response.close();
            }
        });
        client.dispatcher().setMaxRequests(1);
        return () -> {
            busy.cancel();
            client.dispatcher().setMaxRequests(64);
            try {
                silent.close();
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
            waitUntil("the held answers", () -> client.dispatcher().runningCallsCount() == 0 && client.dispatcher().queuedCallsCount() == 0);
            idle(500);
        };
    }

    /** As next, but leaves what the new screen posted to the main looper unrun. */
    public static <T extends Activity> T nextNoIdle(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        CONTROLLERS.put(c.get(), c);
        return c.get();
    }

    private static RoadLocationService roadService;
    private static RidingLocationService ridingService;

    /**
     * Lets bindService reach the module's real location services: each is created once and its
     * binder handed to the bind, as Android would (ShadowServiceStart gives it the start command
     * the screen sends before the bind).
     */
    public static void bindableServices() throws Exception {
        Context app = app();
        roadService = Robolectric.buildService(RoadLocationService.class).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, RoadLocationService.class),
                new ComponentName(app, RoadLocationService.class), binderOf(roadService));
        ridingService = Robolectric.buildService(RidingLocationService.class).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, RidingLocationService.class),
                new ComponentName(app, RidingLocationService.class), binderOf(ridingService));
    }

    private static IBinder binderOf(Service service) throws Exception {
        Field f = service.getClass().getDeclaredField("mRidingLocationBinder");
        f.setAccessible(true);
        return (IBinder) f.get(service);
    }

    /** Called by ShadowServiceStart: the started module service gets its start command and bind intent. */
    static void onServiceStarted(Intent intent) {
        if (intent.getComponent() == null) {
            return;
        }
        String cls = intent.getComponent().getClassName();
        Service service = cls.equals(RoadLocationService.class.getName()) ? roadService
                : cls.equals(RidingLocationService.class.getName()) ? ridingService : null;
        if (service != null) {
            service.onStartCommand(intent, 0, 1);
            service.onBind(intent);
        }
    }

    /** One GPS fix (WGS-84) with a satellite count, as a receiver reports it. */
    public static void fix(double lat, double lng, double speedKmh) {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager slm = shadowOf(lm);
        slm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setSpeed((float) (speedKmh / 3.6));
        l.setAccuracy(5f);
        l.setAltitude(500);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 9);
        l.setExtras(extras);
        slm.simulateLocation(l);
        idle(400);
    }

    /** The fragment of that class the activity holds (also inside dialogs and pagers). */
    public static <T extends androidx.fragment.app.Fragment> T fragment(androidx.fragment.app.FragmentActivity a, Class<T> cls) {
        T f = find(a.getSupportFragmentManager(), cls);
        assertNotNull("no " + cls.getSimpleName(), f);
        return f;
    }

    @SuppressWarnings("unchecked")
    private static <T extends androidx.fragment.app.Fragment> T find(androidx.fragment.app.FragmentManager fm, Class<T> cls) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
            T inner = find(f.getChildFragmentManager(), cls);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The row of a list whose text view textId shows text (the list is laid out first), or null. */
    public static View row(androidx.recyclerview.widget.RecyclerView rv, int textId, String text) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, Math.max(rv.getMeasuredHeight(), 2000));
        if (rv.getAdapter() == null) {
            return null;
        }
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            if (h == null) {
                continue;
            }
            View t = h.itemView.findViewById(textId);
            if (t instanceof android.widget.TextView && text.equals(((android.widget.TextView) t).getText().toString())) {
                return h.itemView;
            }
        }
        return null;
    }

    /** Types into a text field of the dialog shown last. */
    public static void typeInDialog(int id, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        ((android.widget.TextView) dialog.findViewById(id)).setText(text);
    }

    /**
     * A request to the riding server stand-in as the signed-in user (test data set-up): POST JSON
     * with the module's "Authorization: SDK <token>". Returns the answer's text.
     */
    public static String rs(String path, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://open.ridesync.example" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        c.setRequestProperty("Authorization", "SDK " + MMKVTools.getToken("access_token"));
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /**
     * A road submitted for review by the signed-in user and released by the stand-in's automatic
     * review (a few seconds): three points 0.002 degrees apart northwards from (lat, lng), WGS-84;
     * the second opens a 30 km/h section, the third is a danger point of level 3. Returns its review id.
     */
    public static long releasedRoad(String name, double lat, double lng) throws Exception {
        org.json.JSONArray points = new org.json.JSONArray();
        int[] types = {2, 10, 2};
        for (int i = 0; i < 3; i++) {
            points.put(new org.json.JSONObject().put("name", "点" + i).put("latitude", lat + i * 0.002).put("longitude", lng)
                    .put("type", types[i]).put("number", i).put("limitSpeed", i == 1 ? 30 : 0).put("danger", i == 2 ? 3 : 0));
        }
        String body = new org.json.JSONObject().put("name", name).put("summary", "测试路线").put("difficulty", 2).put("risk", 1)
                .put("pic", "[\"http://oss-bucket.example/road/cover.png\"]").put("points", points).toString();
        long id = new org.json.JSONObject(rs("/open-api/road/review/local/commit", body)).getLong("data");
        Thread.sleep(3300);
        rs("/open-api/road/review/list", "{}");
        return id;
    }

    /** A place no other test uses (released roads are listed by the area shown on the map). */
    public static double[] somewhere() {
        java.util.Random r = new java.util.Random();
        return new double[]{22 + r.nextInt(1800) / 100.0, 100 + r.nextInt(2000) / 100.0};
    }

    /** Clicks a view of the dialog shown last. */
    public static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        View v = dialog.findViewById(id);
        assertNotNull("no view " + id + " in the dialog", v);
        v.performClick();
        idle();
    }
}
