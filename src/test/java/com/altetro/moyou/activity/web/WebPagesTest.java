/*
 * Starts each WebView screen with the extras its callers use and inspects the system WebView that
 * Robolectric puts behind the X5 view. It checks the URL loaded last, the mixed-content setting,
 * the NativeInterface bridge and the script run once a page finishes. webView searches an
 * activity's view tree depth-first for that WebView, and waitFor drives the paused main looper
 * while it polls a condition. The last test follows a push payload given to MainActivity through
 * to ZinxunDetailActivity and the article HTML it loads.
 */
package com.altetro.moyou.activity.web;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.MainActivity;
import com.altetro.moyou.api.JSInterface;
import com.altetro.moyou.testing.Backend;
import com.altetro.moyou.testing.Started;
import com.altetro.moyou.utils.SharePreferenceUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The H5 pages on the X5 WebView (its system WebView under Robolectric): the page each
 * screen loads and the "NativeInterface" bridge the pages call.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebPagesTest {

    /**
     * JUnit makes a new test object for each test method, so each test gets this field afresh.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs up to 200 rounds of idling plus a 25 ms sleep, about 5 s in all. It does not fail on
     * timeout, so the caller's next assertion reports it. The last idle runs any work still queued
     * after the loop ends.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Fails with the activity's simple name when no WebView is found, instead of returning null.
     */
    private static android.webkit.WebView webView(Activity activity) {
        android.webkit.WebView web = find(activity.getWindow().getDecorView());
        assertNotNull("a WebView on " + activity.getClass().getSimpleName(), web);
        return web;
    }

    /**
     * Searches depth-first with children in index order, so if a screen holds several WebViews the
     * first one found is returned.
     */
    private static android.webkit.WebView find(View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void carNetPageLoadsWithTheBridge() throws Exception {
        Backend.newUser(app, Backend.newPhone(), "abc12345");
        // As CarNetFragmet's "history stop" row starts it.
        Intent intent = new Intent(app, WebviewActivity.class).putExtra("type", WebviewActivity.TYPE_HISTORY_STOP);
        // Only the type extra is given and no URL, so the history page URL asserted below is
        // chosen by WebviewActivity from TYPE_HISTORY_STOP.
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        android.webkit.WebView web = webView(page);
        assertEquals("https://webapp.example/#/history", shadowOf(web).getLastLoadedUrl());
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        Object bridge = shadowOf(web).getJavascriptInterface("NativeInterface");
        assertTrue(String.valueOf(bridge), bridge instanceof JSInterface);
        // What the page reads through the bridge: the logged-in user's id and token.
        assertEquals(SharePreferenceUtils.getString(app, "id"), ((JSInterface) bridge).GetUserId());
        assertEquals(SharePreferenceUtils.getString(app, "token"), ((JSInterface) bridge).GetToken());
    }

    @Test
    public void commonPageLoadsTheGivenUrl() {
        // WebviewCommonActivity must load the url extra as given.
        Intent intent = new Intent(app, WebviewCommonActivity.class).putExtra("url", "https://app-web-test.example/device_command");
        WebviewCommonActivity page = Robolectric.buildActivity(WebviewCommonActivity.class, intent).setup().get();
        android.webkit.WebView web = webView(page);
        assertEquals("https://app-web-test.example/device_command", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface("NativeInterface") instanceof JSInterface);
    }

    @Test
    public void campaignPageOfAnAdvertisement() {
        // As AnnualReportApi.jumpFun opens an H5 advertisement.
        Intent intent = new Intent(app, ActivityWebActivity.class).putExtra("webUrl", "https://h5.example/#/spring")
                .putExtra("webTitle", "春季活动").putExtra("businessId", "7");
        // businessId is passed as the callers pass it; this test checks only the URL, the bridge
        // and the mixed-content setting.
        ActivityWebActivity page = Robolectric.buildActivity(ActivityWebActivity.class, intent).setup().get();
        android.webkit.WebView web = webView(page);
        assertEquals("https://h5.example/#/spring", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface("NativeInterface") instanceof JSInterface);
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
    }

    /** The script an advertisement's page gets when it has loaded. */
    private String scriptOnceLoaded(String url) {
        // Builds a fresh activity for url and calls its WebViewClient's onPageFinished directly,
        // since no page really loads under Robolectric. It then returns the last script evaluated,
        // or null when none was.
        Intent intent = new Intent(app, ActivityWebActivity.class).putExtra("webUrl", url)
                .putExtra("webTitle", "活动").putExtra("businessId", "7");
        android.webkit.WebView web = webView(Robolectric.buildActivity(ActivityWebActivity.class, intent).setup().get());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    @Test
    public void onlyTheAppsCampaignPageGetsTheUsersToken() throws Exception {
        Backend.newUser(app, Backend.newPhone(), "abc12345");
        String token = SharePreferenceUtils.getString(app, "token");
        String script = scriptOnceLoaded("https://h5.example/#/spring");
        // The app's own page must receive a GetToken( call that carries the stored token.
        assertTrue(script, script.startsWith("GetToken(") && script.contains(token));
        // A questionnaire advertisement (the share button's page) is another site's page.
        assertNull(scriptOnceLoaded("https://www.wenjuan.com/s/spring"));
    }

    @Test
    public void newsPushOpensTheArticle() throws Exception {
        // Creates a content item on the backend and keeps its id for the push payload.
        String id = new JSONObject(Backend.call("POST", "https://api-gateway.example/api/v1/commoncontenthelp-from",
                new JSONObject().put("contentName", "夏季保养指南").put("contentDesc", "<p>检查轮胎</p>").toString(), null))
                .getJSONObject("data").getString("id");
        // n_extras names my_system_commoncontent as extras_index and holds contentId under that
        // key. Given this as JMessageExtra, MainActivity is expected to start
        // ZinxunDetailActivity.
        String payload = new JSONObject().put("n_title", "资讯").put("n_content", "夏季保养指南").put("msg_id", "m5").put("rom_type", 3)
                .put("n_extras", new JSONObject().put("extras_index", "my_system_commoncontent")
                        .put("my_system_commoncontent", new JSONObject().put("contentId", id))).toString();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("JMessageExtra", payload)).setup().get();
        Intent next = Started.next(main);
        assertEquals(ZinxunDetailActivity.class.getName(), next.getComponent().getClassName());

        ZinxunDetailActivity news = Robolectric.buildActivity(ZinxunDetailActivity.class, next).setup().get();
        TextView name = news.findViewById(R.id.contentname);
        // The title appears only after a network answer, so the test waits for it before
        // asserting.
        waitFor(() -> "夏季保养指南".contentEquals(name.getText()));
        assertEquals("夏季保养指南", name.getText().toString());
        // The body arrives through loadDataWithBaseURL, so the HTML is checked as data rather than
        // as a loaded URL.
        String html = shadowOf(webView(news)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p>检查轮胎</p>"));
    }
}
