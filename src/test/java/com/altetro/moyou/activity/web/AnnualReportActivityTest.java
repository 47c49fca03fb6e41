/*
 * Opens AnnualReportActivity the way the app reaches it: MainActivity is launched first, then the
 * report is started with webUrl and webTitle extras. The X5 view is inspected through its system
 * WebView. One test reads the report counters from the backend and expects item 4 to reach 1 once
 * the page opens. The other test calls the page's NativeInterface bridge share method directly and
 * walks through the share sheet and picture card dialogs. It checks the saved picture through the
 * media scan broadcast.
 */
package com.altetro.moyou.activity.web;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.MainActivity;
import com.altetro.moyou.api.JSInterface;
import com.altetro.moyou.testing.Backend;
import com.altetro.moyou.testing.Ui;
import com.altetro.moyou.utils.SharePreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The annual riding report: the H5 page opens in the app's web view (as the post search's
 * report banner starts it) and its opening is counted on the server (item 4).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AnnualReportActivityTest {

    /**
     * Reads the counters array of the user's annual riding data and returns item 4's count, or 0
     * when no counter has item 4, so a count that isn't recorded yet reads as 0 instead of
     * throwing.
     */
    private static int opened(String userId, String token) throws Exception {
        JSONArray counters = new JSONObject(Backend.call("GET", "https://app-gw.example/api/v1/trail/annualRiding?userId="
                + userId, null, token)).getJSONObject("data").getJSONArray("counters");
        for (int i = 0; i < counters.length(); i++) {
            if (counters.getJSONObject(i).getInt("item") == 4) return counters.getJSONObject(i).getInt("count");
        }
        return 0;
    }

    /** Starts the app from its launcher, then opens the report page as the report banner does. */
    private static AnnualReportActivity openReport(Application app) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // MainActivity is set up and the looper idled first, so the report opens after the app's
        // startup work has run.
        Robolectric.buildActivity(MainActivity.class, launcher).setup();
        shadowOf(getMainLooper()).idle();

        Intent report = new Intent(app, AnnualReportActivity.class)
                .putExtra("webUrl", "https://h5.example/#/annual_report").putExtra("webTitle", "年度骑行报告");
        AnnualReportActivity page = Robolectric.buildActivity(AnnualReportActivity.class, report).setup().get();
        shadowOf(getMainLooper()).idle();
        return page;
    }

    @Test
    public void reportPageOpensAndIsCounted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String userId = Backend.newUser(app, Backend.newPhone(), "abc12345").getString("id");
        String token = SharePreferenceUtils.getString(app, "token");
        AnnualReportActivity page = openReport(app);
        // The asserted heading differs from the webTitle extra passed in, so the title is not
        // shown straight from that extra.
        assertEquals("摩友年度骑行报告", ((TextView) page.findViewById(R.id.tvWebT)).getText().toString());
        com.tencent.smtt.sdk.WebView x5 = page.findViewById(R.id.web);
        assertEquals("https://h5.example/#/annual_report", shadowOf((WebView) x5.getView()).getLastLoadedUrl());
        // The page's settings must refuse mixed content.
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) x5.getView()).getSettings().getMixedContentMode());

        // The open is counted asynchronously, so this runs up to 100 rounds of 100 ms looper time
        // and a 20 ms real sleep each. The final read must give exactly 1, which also rules out a
        // double count.
        for (int i = 0; i < 100 && opened(userId, token) < 1; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(1, opened(userId, token));
    }

    /**
     * The report page's share sheet (opened by the H5 page through the bridge's share)
     * saves the report as a picture: 保存图片 opens the picture card and saves it to the gallery;
     * the card's 取消 closes it.
     */
    @Test
    public void shareSheetSavesTheReportPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend.newUser(app, Backend.newPhone(), "abc12345");
        AnnualReportActivity page = openReport(app);
        com.tencent.smtt.sdk.WebView x5 = page.findViewById(R.id.web);
        // The bridge the page registered under NativeInterface is taken from the shadow and called
        // as the H5 script would call it.
        JSInterface bridge = (JSInterface) shadowOf((WebView) x5.getView()).getJavascriptInterface("NativeInterface");
        bridge.share("https://h5.example/#/annual_report?year=2024");
        shadowOf(getMainLooper()).idle();

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Tapping llDownPic (保存图片) must open a second dialog, and assertNotSame proves the card is
        // a new dialog rather than the sheet.
        sheet.findViewById(R.id.llDownPic).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog card = ShadowDialog.getLatestDialog();
        assertNotSame(sheet, card);
        assertTrue(card.isShowing());

        // The card is captured 200 ms after it opens and saved 200 ms after that.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("保存成功", Ui.toast());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast must be the media scan for the saved file. Its path must end in a
        // moyou folder with moyou_, digits and .jpg, and the file must be non-empty.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(scan.getData().getPath(), scan.getData().getPath().matches(".*/moyou/moyou_\\d+\\.jpg"));
        assertTrue(new File(scan.getData().getPath()).length() > 0);

        // 取消 closes the card.
        assertTrue(card.isShowing());
        // The card is still showing after the save, so this tap is what closes it.
        card.findViewById(R.id.tv_cancel).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(card.isShowing());
    }
}
