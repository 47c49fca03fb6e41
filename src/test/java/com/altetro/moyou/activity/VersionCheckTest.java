/*
 * Drives the app's version check by publishing a version record and then starting the app, the
 * settings page or the about page against it. publish sets versionName and upgradeType, and the
 * tests cover optional type 2, type 3 after the quiet period, forced type 1, and the app's own
 * 3.2.9. The outcome is read from the VersionUpdate flag, the last_version keys and the latest
 * dialog. The answer comes over the network, so waitFor polls the looper. restoreVersion
 * republishes 3.2.9 after every test, failed ones included.
 */
package com.altetro.moyou.activity;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.altetro.moyou.R;
import com.altetro.moyou.service.VersionUpdateService;
import com.altetro.moyou.testing.Backend;
import com.altetro.moyou.testing.Started;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.widget.VersionUpdateDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The version check at the app's start (MainActivity.checkVersion), in AboutUs and the
 * settings' dot, against the stand-in's last-version endpoint; and the update gate's 48-hour quiet
 * period.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VersionCheckTest {

    private static final String VERSION_HOOK = "https://app-external-api.vendor.example/app-api/v1/app/version";
    /**
     * One hour in milliseconds, 3 600 000, used to back-date the time the dialog was last shown.
     */
    private static final long HOUR = 60L * 60 * 1000;

    private final Context context = RuntimeEnvironment.getApplication();

    /** Puts the stand-in back on the app's own version, so other runs see no update. */
    @After
    public void restoreVersion() throws Exception {
        publish("3.2.9", 3);
    }

    private static String publish(String versionName, int upgradeType) throws Exception {
        // The tips text and the download address are fixed; later tests expect the dialog to show
        // these tips and the download to use this address.
        Backend.call("POST", VERSION_HOOK, new JSONObject().put("versionName", versionName).put("upgradeType", upgradeType)
                .put("publishTips", "修复若干问题").put("publishAddress", "https://cdn.example/moyou.apk").toString(), null);
        return versionName;
    }

    private static String newerVersion() {
        // Gives a patch number from 10 to 909, since Math.random() stays below 1. A fresh value
        // each time makes it unlikely to match a version remembered from an earlier test.
        return "3.2." + (10 + (int) (Math.random() * 900));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Waits at most 200 rounds of 25 ms, about five seconds. On timeout it returns without
        // failing, and the caller's assertion reports the problem.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Starts the app and waits for the version check to answer (it writes SP VersionUpdate). */
    private MainActivity startApp() throws InterruptedException {
        // The flag is cleared first, so the wait below sees this launch's write and not an earlier
        // one.
        SharePreferenceUtils.remove(context, "VersionUpdate");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Done when VersionUpdate has been written, or when a last-shown time is stored and some
        // dialog exists.
        waitFor(() -> context.getSharedPreferences(SharePreferenceUtils.FILE_NAME, Context.MODE_PRIVATE).contains("VersionUpdate")
                || SharePreferenceUtils.getlong(context, "last_version_time_key") > 0 && ShadowDialog.getLatestDialog() != null);
        return activity;
    }

    private static VersionUpdateDialog updateDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a VersionUpdateDialog that is still showing counts; a dismissed one, or any other
        // dialog, gives null.
        return d instanceof VersionUpdateDialog && d.isShowing() ? (VersionUpdateDialog) d : null;
    }

    @Test
    public void newerVersionShowsDialogOnceThenQuietFor48Hours() throws Exception {
        String version = publish(newerVersion(), 2);
        startApp();
        VersionUpdateDialog dialog = updateDialog();
        assertNotNull("update dialog at the start", dialog);
        assertEquals("V" + version, ((TextView) dialog.findViewById(R.id.tvVersion)).getText().toString());
        assertEquals("修复若干问题", ((TextView) dialog.findViewById(R.id.tvVersionDes)).getText().toString());
        assertTrue(SharePreferenceUtils.getBoolean(context, "VersionUpdate"));
        // The user declines; the next start within 48 hours shows nothing.
        dialog.findViewById(R.id.ivCancel).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Clears the recorded dialogs, so updateDialog cannot return the one left over from the
        // first start.
        ShadowDialog.reset();
        startApp();
        assertNull("no dialog again within 48 hours", updateDialog());
    }

    @Test
    public void quietPeriodEndsAfter48Hours() throws Exception {
        String version = publish(newerVersion(), 3);
        // Marks this version as already offered 47 hours ago, inside the 48-hour window; it is
        // then moved back to 49 hours, outside it.
        SharePreferenceUtils.setString(context, "last_version_key", version);
        SharePreferenceUtils.setlong(context, "last_version_time_key", System.currentTimeMillis() - 47 * HOUR);
        startApp();
        assertNull("shown 47 h ago: quiet", updateDialog());
        SharePreferenceUtils.setlong(context, "last_version_time_key", System.currentTimeMillis() - 49 * HOUR);
        startApp();
        assertNotNull("shown 49 h ago: shown again", updateDialog());
    }

    @Test
    public void forcedUpdateShowsEveryTimeAndCannotBeClosed() throws Exception {
        publish(newerVersion(), 1);
        startApp();
        VersionUpdateDialog dialog = updateDialog();
        assertNotNull(dialog);
        // A forced update hides the close button, so the dialog cannot be dismissed.
        assertEquals(View.GONE, dialog.findViewById(R.id.ivCancel).getVisibility());
        ShadowDialog.reset();
        startApp();
        assertNotNull("forced: again at once", updateDialog());
    }

    @Test
    public void sameVersionShowsNoDialogAndNoDot() throws Exception {
        publish("3.2.9", 3);
        startApp();
        assertNull(updateDialog());
        // No newer version also means the settings dot flag stays false.
        assertFalse(SharePreferenceUtils.getBoolean(context, "VersionUpdate"));
    }

    @Test
    public void settingsShowTheDotAndAboutUsOffersTheUpdate() throws Exception {
        String version = publish(newerVersion(), 2);
        MainActivity main = startApp();
        // Closes the start-up dialog so it does not cover the tab and settings clicks.
        updateDialog().findViewById(R.id.ivCancel).performClick();
        main.findViewById(R.id.id_tab_tab5).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.my_set).performClick();
        Intent toSetting = Started.next(main);
        assertEquals(SettingActivity.class.getName(), toSetting.getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, toSetting).setup().get();
        assertEquals("the new-version dot", View.VISIBLE, setting.findViewById(R.id.vPoint).getVisibility());

        setting.findViewById(R.id.relAbout).performClick();
        Intent next = Started.next(setting);
        assertEquals(AboutUsActivity.class.getName(), next.getComponent().getClassName());
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, about.findViewById(R.id.vPoint).getVisibility());
        // Reset before the click, so updateDialog only sees the dialog that AboutUs opens.
        ShadowDialog.reset();
        about.findViewById(R.id.rl_version).performClick();
        waitFor(() -> updateDialog() != null);
        VersionUpdateDialog dialog = updateDialog();
        assertNotNull("AboutUs asks the stand-in and offers the update", dialog);
        assertEquals("V" + version, ((TextView) dialog.findViewById(R.id.tvVersion)).getText().toString());
        // "update" starts the download service and closes an optional update's dialog.
        dialog.findViewById(R.id.tv_version_updata).performClick();
        shadowOf(getMainLooper()).idle();
        // Robolectric records started services instead of running them, so the service is created
        // by hand below from this intent.
        Intent service = shadowOf(about).getNextStartedService();
        assertNotNull(service);
        assertEquals(VersionUpdateService.class.getName(), service.getComponent().getClassName());
        assertFalse(dialog.isShowing());
        // The service takes the download address and hands it to the DownloadManager.
        Robolectric.buildService(VersionUpdateService.class, service).create();
        shadowOf(getMainLooper()).idle();
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download request, and it must point at the address given to publish.
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals("https://cdn.example/moyou.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
    }

    @Test
    public void aboutUsWithoutNewVersionSaysSoAndClearsTheDot() throws Exception {
        publish("3.2.9", 3);
        // The dot is switched on beforehand; the about page must clear it when the server reports
        // no newer version.
        SharePreferenceUtils.setBoolean(context, "VersionUpdate", true);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals(View.VISIBLE, about.findViewById(R.id.vPoint).getVisibility());
        about.findViewById(R.id.rl_version).performClick();
        waitFor(() -> !SharePreferenceUtils.getBoolean(context, "VersionUpdate"));
        assertFalse(SharePreferenceUtils.getBoolean(context, "VersionUpdate"));
        // The dot becomes INVISIBLE, not GONE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, about.findViewById(R.id.vPoint).getVisibility());
        assertNull(updateDialog());
    }
}
