/*
 * Robolectric tests for publishing a long article from the launcher's middle tab. Robolectric's
 * WebView runs no script, so each test plays the editor page's part by calling the
 * ArticleJSInterface registered as NativeInterface and reading back the last script the host
 * evaluated. setUp registers a new backend user, whose id and token let the tests list what the
 * server stored. One test follows the cover upload and the publish through to the stored post; the
 * other saves a draft on leaving and reads it back on reopening.
 */
package com.altetro.moyou.activity;

import android.Manifest;
import android.app.Application;
import android.graphics.Color;
import android.webkit.WebView;

import com.altetro.moyou.R;
import com.altetro.moyou.api.ArticleJSInterface;
import com.altetro.moyou.testing.Backend;
import com.altetro.moyou.utils.SharePreferenceUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.altetro.moyou.activity.PublishFlow.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * A long article from the middle tab. The editor is the X5 WebView (the real Tencent TBS jar);
 * with no X5 core it runs on the system WebView, which Robolectric does not execute, so the test plays
 * the editor page's part: it calls the page's native bridge (NativeInterface) as the page's script does.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PublishArticleActivityTest {
    private Application app;
    /**
     * The new user's id and token, read back from the preferences where Backend.newUser leaves
     * them; myPosts needs both.
     */
    private String userId;
    private String token;

    @Before
    public void setUp() throws Exception {
        // Runs first, so a click that ButterKnife left disabled at the end of an earlier test does
        // not swallow this test's taps.
        clicksOn();
        app = RuntimeEnvironment.getApplication();
        // Storage and camera are granted up front, so the permission checks on the cover picker
        // pass.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        Backend.newUser(app, Backend.newPhone(), "abc12345");
        userId = SharePreferenceUtils.getString(app, "id");
        token = SharePreferenceUtils.getString(app, "token");
    }

    @Test
    public void publishesArticleFromMiddleTab() throws Exception {
        // Its bytes are compared later with what the upload host serves, which proves this exact
        // file was uploaded.
        File cover = galleryPicture("cover.png", Color.YELLOW, 60, 40, System.currentTimeMillis());
        PublishArticleActivity a = start(middleTab(launchMain(), R.id.llTxt), PublishArticleActivity.class);
        com.tencent.smtt.sdk.WebView x5 = a.findViewById(R.id.wv);
        // The X5 view wraps a system WebView, and the shadow that records loaded URLs, bridges and
        // evaluated script belongs to that inner view.
        WebView system = (WebView) x5.getView();
        ShadowWebView web = shadowOf(system);
        assertEquals("https://article.example/", web.getLastLoadedUrl());
        // The same object the page's script would reach, so calling its methods here stands in for
        // the page.
        ArticleJSInterface page = (ArticleJSInterface) web.getJavascriptInterface("NativeInterface");
        assertNotNull(page);

        // the page asks for a cover: picked from the gallery, uploaded, handed back to the page
        page.selectCover();
        // String.valueOf turns a null into "null" while no script has run yet, so the check never
        // throws.
        waitFor("cover", () -> String.valueOf(web.getLastEvaluatedJavascript()).startsWith("receiveCover("));
        Matcher m = Pattern.compile("receiveCover\\('(.*)'\\)").matcher(web.getLastEvaluatedJavascript());
        assertTrue(m.find());
        // The payload is embedded in a single-quoted script string with escaped double quotes:
        // receiveCover('{\"0\":{...}}') yields {\"0\"...} from the group, and the replace turns it
        // back into {"0":{...}}.
        JSONObject coverJson = new JSONObject(m.group(1).replace("\\\"", "\""));
        // Entry "0" is the cover the page receives, and its itemContent is the URL the upload
        // returned.
        String url = coverJson.getJSONObject("0").getString("itemContent");
        assertArrayEquals(Files.readAllBytes(cover.toPath()), fetch(url));

        // coverJson goes back as the string form of the entry the page received, as the page
        // itself would send it.
        page.publish(new JSONObject().put("title", "我的骑行长文").put("txt", "第一天出发")
                .put("sourceCode", "<p>第一天出发</p>").put("coverJson", coverJson.getJSONObject("0").toString())
                .put("contentHeight", 800).put("screenWidth", 360).put("screenHeight", 640).toString());
        // The publish call returns before the upload and the post request answer, so the test
        // polls until the activity starts its next screen.
        waitFor("publish", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The user is new, so index 0 is the only post and the one just made.
        JSONObject post = myPosts(userId, token).getJSONObject(0);
        // The title is stored as content, the plain text as txt, and the HTML source inside
        // jsonData.
        assertEquals(3, post.getInt("postType"));
        assertEquals("我的骑行长文", post.getString("content"));
        assertEquals("第一天出发", post.getString("txt"));
        assertTrue(post.getString("jsonData").contains("<p>第一天出发</p>"));
    }

    /** The host's part once the editor page has loaded (Robolectric's WebView loads nothing). */
    private static ArticleJSInterface pageLoaded(PublishArticleActivity a) {
        // This is the system WebView inside the X5 view, as in the first test.
        WebView system = (WebView) ((com.tencent.smtt.sdk.WebView) a.findViewById(R.id.wv)).getView();
        // The page-finished callback is fired by hand because nothing loads. The activity's own
        // client then does the work it does after a real load.
        shadowOf(system).getWebViewClient().onPageFinished(system, "https://article.example/");
        // Three seconds of looper time let delayed work posted from onPageFinished run, such as
        // the draft offer dialog the second test taps.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        return (ArticleJSInterface) shadowOf(system).getJavascriptInterface("NativeInterface");
    }

    @Test
    public void draftSurvivesLeavingAndComingBack() throws Exception {
        PublishArticleActivity a = start(middleTab(launchMain(), R.id.llTxt), PublishArticleActivity.class);
        ArticleJSInterface page = pageLoaded(a);
        // the page's back button hands over what is written so far
        page.goBack(new JSONObject().put("title", "未写完的游记").put("sourceCode", "<p>第一段</p>")
                .put("imgUrlArray", new org.json.JSONArray()).put("coverJson", "{}").toString());
        // Lets anything goBack posted run before the latest dialog is fetched.
        idle();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();     // 保留
        idle();
        assertTrue(a.isFinishing());
        // The kept draft is stored under boxArticleBean as text that includes the title.
        assertTrue(SharePreferenceUtils.getString(app, "boxArticleBean").contains("未写完的游记"));

        PublishArticleActivity again = start(middleTab(launchMain(), R.id.llTxt), PublishArticleActivity.class);
        // The bridge is not needed here. Loading the page makes the activity offer the stored
        // draft.
        pageLoaded(again);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();     // 读取
        idle();
        WebView system = (WebView) ((com.tencent.smtt.sdk.WebView) again.findViewById(R.id.wv)).getView();
        // The evaluated script carries the draft as an escaped script string, so it is unescaped
        // before the title and paragraph are searched for.
        String js = org.apache.commons.lang3.StringEscapeUtils.unescapeEcmaScript(shadowOf(system).getLastEvaluatedJavascript());
        assertTrue(js, js.startsWith("edit(") && js.contains("未写完的游记") && js.contains("第一段"));
        String left = SharePreferenceUtils.getString(app, "boxArticleBean");
        // A draft that has been read is removed, so it is offered only once.
        assertTrue(left == null || left.isEmpty());
    }
}
