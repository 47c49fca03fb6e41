/*
 * Covers what MainActivity shows once launched, with the main looper paused: the location-2
 * advertisement overlay and where its banner leads, the "don't show again" tick that keeps an ad
 * closed on later starts, the birthday dialog that appears only once a day, and the settings and
 * login record the start sends. Ads created here are tracked and deleted after each test, so they
 * cannot show up in another test's overlay. versionAlreadyOffered runs before every start so no
 * update dialog comes first. Here waitFor only idles the looper and sleeps; it never moves the
 * clock forward.
 */
package com.altetro.moyou.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.web.ActivityWebActivity;
import com.altetro.moyou.testing.Backend;
import com.altetro.moyou.testing.Started;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.widget.BirthdayDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's start shows over the home tab once the checks are done: the advertisement
 * overlay (location 2), the birthday greeting, and the login record it sends.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LaunchPopupsTest {

    /**
     * Base address for creating ads; deleting appends "/" and the ad's id.
     */
    private static final String ADS = "https://app-gateway.example/api/v1/advertisement";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Ids of the ads this test created; removeAds deletes each after the test, whether it passed
     * or failed.
     */
    private final List<String> ads = new ArrayList<>();

    @After
    public void removeAds() throws Exception {
        for (String id : ads) {
            Backend.call("DELETE", ADS + "/" + id, null, null);
        }
    }

    private String publishAd(String name, String link) throws Exception {
        // Each ad is created at location 2 with linkType 1. Its id is read from the response's
        // data object.
        JSONObject ad = new JSONObject(Backend.call("POST", ADS, new JSONObject().put("location", 2).put("advertisementName", name)
                .put("picture", "https://cdn.example/ad.png").put("linkType", 1).put("linkAddress", link).toString(), null))
                .getJSONObject("data");
        ads.add(ad.getString("id"));
        return ad.getString("id");
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 rounds of idle plus a 25 ms sleep, about 5 seconds. It returns after the
        // cap even if the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Marks the stand-in's current version as already offered now, so the update check answers "no dialog". */
    private void versionAlreadyOffered() throws Exception {
        JSONObject v = new JSONObject(Backend.call("GET", "https://app-external-api.vendor.example/app-api/v1/app/last-version", null, null))
                .getJSONObject("data");
        // The version name comes from the server's last-version answer and is stored with the
        // current time.
        SharePreferenceUtils.setString(app, "last_version_key", v.getString("versionName"));
        SharePreferenceUtils.setlong(app, "last_version_time_key", System.currentTimeMillis());
    }

    private MainActivity startApp() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void advertisementOverlayShowsAndLeadsToItsPage() throws Exception {
        publishAd("春季活动", "https://h5.example/#/spring");
        versionAlreadyOffered();
        MainActivity main = startApp();
        View overlay = main.findViewById(R.id.rlHome);
        // The overlay counts as ready only when it is visible and the banner image is inside it.
        waitFor(() -> overlay.getVisibility() == View.VISIBLE && overlay.findViewById(R.id.ivHomeBanner) != null);
        assertEquals("the ad overlay covers the home tab", View.VISIBLE, overlay.getVisibility());

        overlay.findViewById(R.id.ivHomeBanner).performClick();
        shadowOf(getMainLooper()).idle();
        // The banner tap starts ActivityWebActivity with the ad's link as "webUrl" and hides the
        // overlay.
        Intent page = Started.next(main);
        assertNotNull(page);
        assertEquals(ActivityWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.example/#/spring", page.getStringExtra("webUrl"));
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void adTickedAndClosedIsNotShownAgain() throws Exception {
        String id = publishAd("关闭测试", "https://h5.example/#/close");
        versionAlreadyOffered();
        MainActivity main = startApp();
        View overlay = main.findViewById(R.id.rlHome);
        waitFor(() -> overlay.getVisibility() == View.VISIBLE && overlay.findViewById(R.id.bannerClose) != null);
        // The stand-in may hold other location-2 ads; close them all, ticking "don't show again".
        for (int i = 0; i < 20 && overlay.getVisibility() == View.VISIBLE; i++) {
            View page = overlay.findViewById(R.id.bannerClose);
            ((android.widget.CheckBox) ((View) page.getParent()).findViewById(R.id.cbHomeBanner)).setChecked(true);
            page.performClick();
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(View.GONE, overlay.getVisibility());
        // "closeHomeAds" holds a JSON array; the quoted id must be in it.
        JSONArray closed = new JSONArray(SharePreferenceUtils.getString(app, "closeHomeAds"));
        assertTrue(closed.toString(), closed.toString().contains("\"" + id + "\""));

        main = startApp();
        View overlay2 = main.findViewById(R.id.rlHome);
        // The overlay should never show, so this wait runs its full 5 seconds and the assertion
        // then checks that it stayed hidden.
        waitFor(() -> overlay2.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, overlay2.getVisibility());
    }

    @Test
    public void birthdayGreetingOncePerDayAndLoginRecord() throws Exception {
        String phone = Backend.newPhone();
        Backend.newUser(app, phone, "abc12345");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // substring(4) drops the year and keeps "-MM-dd", so the birthday is today's month and day
        // in 1990.
        Backend.call("PUT", "https://app-gw.vendor.example/api/v1/User/UpdateUserInfo",
                new JSONObject().put("birthday", "1990" + today.substring(4) + "T00:00:00").toString(),
                SharePreferenceUtils.getString(app, "token"));
        versionAlreadyOffered();

        startApp();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BirthdayDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("birthday greeting", dialog instanceof BirthdayDialog && dialog.isShowing());
        // "lastBirthday" is set to today, in the same yyyy-MM-dd form.
        assertEquals(today, SharePreferenceUtils.getString(app, "lastBirthday"));
        dialog.dismiss();

        // Reset so a dialog from the first start cannot satisfy the check below.
        ShadowDialog.reset();
        startApp();
        // A fixed 40 rounds, about one second, because the expected outcome is that nothing
        // appears.
        for (int i = 0; i < 40; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertFalse("not twice a day", ShadowDialog.getLatestDialog() instanceof BirthdayDialog);

        // The start keeps the Apollo warning-type settings as the stand-in answers them.
        String apollo = Backend.call("GET", "https://app-gw.vendor.example/api/v1/QueryApolloSettings?spaceName=ZCS.Setting&key=WarningTypeConfig", null, null);
        // The preference must hold the exact response body, byte for byte.
        assertEquals(apollo, SharePreferenceUtils.getString(app, "MsgApplloCarType"));

        // Each logged-in start sent a login record.
        String records = Backend.call("GET", "https://app-external-api.vendor.example/app-api/v1/app/login-record?pageSize=50", null, null);
        assertTrue(records, records.contains(phone));
    }
}
