/*
 * Drives the app's secondary pages the way a user reaches them. Each test starts MainActivity,
 * switches to a bottom tab, clicks a row and checks which activity the click asked to start. It
 * then builds that activity from the captured intent and checks what it shows or loads.
 * Robolectric only records started intents, so every hop is built by hand from the previous
 * intent. Because the main looper is paused, the helpers idle it after each click before reading
 * any result. findWebView walks the view tree so loadedUrl can read what a page's WebView was
 * asked to load.
 */
package com.altetro.moyou.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.web.AdvertisementDetailActivity;
import com.altetro.moyou.activity.web.WebActivity;
import com.altetro.moyou.testing.Backend;
import com.altetro.moyou.testing.Started;
import com.altetro.moyou.utils.SharePreferenceUtils;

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

/**
 * Settings, feedback, permissions, the use guide and the FAQ, reached from the tabs as a
 * user reaches them.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShellPagesTest {

    /**
     * Used to seed a registered user through Backend and to read back the stored userCenterId that
     * the feedback URL must carry.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static MainActivity startOnTab(int tabId) {
        // setup() runs create, start and resume and makes the window visible; the idle then lets
        // work posted from onCreate finish before the tab is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        main.findViewById(tabId).performClick();
        shadowOf(getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so the condition pops one intent
        // per turn until the queue is empty. That leaves the next lookup seeing only what the
        // following click produced.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the start opened by itself
        }
        return main;
    }

    private static Intent click(Activity from, int id) {
        View v = from.findViewById(id);
        // Failing here names the resource entry instead of throwing a bare NullPointerException,
        // so a view id missing from the current layout is easy to spot.
        assertNotNull("view " + from.getResources().getResourceEntryName(id), v);
        v.performClick();
        shadowOf(getMainLooper()).idle();
        // A null here means the click opened no screen; the assertion below reports which view was
        // clicked.
        Intent next = Started.next(from);
        assertNotNull("click on " + from.getResources().getResourceEntryName(id) + " opens a screen", next);
        return next;
    }

    private static String loadedUrl(Activity activity) {
        android.webkit.WebView web = findWebView(activity.getWindow().getDecorView());
        assertNotNull("a WebView on " + activity.getClass().getSimpleName(), web);
        // Only the last load is kept, so a page that loads twice reports its final URL.
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Depth-first search over children in index order. It returns the first WebView found, or null
     * when the tree holds none. It is package-private, so other tests in this package can call it.
     */
    static android.webkit.WebView findWebView(View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.webkit.WebView w = findWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void feedbackOpensFromSettings() throws Exception {
        // The feedback URL below must contain this user's userCenterId, so a user has to exist
        // before the pages open.
        Backend.newUser(app, Backend.newPhone(), "abc12345");
        MainActivity main = startOnTab(R.id.id_tab_tab5);
        Intent toSetting = click(main, R.id.my_set);
        assertEquals(SettingActivity.class.getName(), toSetting.getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, toSetting).setup().get();

        Intent toFeedback = click(setting, R.id.rl_feedback);
        assertEquals(WebActivity.class.getName(), toFeedback.getComponent().getClassName());
        WebActivity feedback = Robolectric.buildActivity(WebActivity.class, toFeedback).setup().get();
        assertEquals("意见反馈", ((TextView) feedback.findViewById(R.id.tvWebT)).getText().toString());
        String url = loadedUrl(feedback);
        assertTrue(url, url.startsWith("https://feedback-center.example/index.html?applicationId="));
        // The id is read from preferences when the assertion runs, so it must already have been
        // written when the user was created above.
        assertTrue(url, url.contains("userId=" + SharePreferenceUtils.getString(app, "userCenterId")));

        // The same SettingActivity instance is clicked again; building the feedback page from its
        // intent did not replace it.
        Intent toPermission = click(setting, R.id.rl_permission);
        assertEquals(PermissionActivity.class.getName(), toPermission.getComponent().getClassName());
        // This only checks that the permission page gets through its lifecycle without throwing.
        Robolectric.buildActivity(PermissionActivity.class, toPermission).setup();
    }

    @Test
    public void guidePagesOpenFromTheUseCarTab() {
        MainActivity main = startOnTab(R.id.id_tab_tab4);
        Intent toGuide = click(main, R.id.tv_usecar_help);
        assertEquals(UseGuideActivity.class.getName(), toGuide.getComponent().getClassName());
        UseGuideActivity guide = Robolectric.buildActivity(UseGuideActivity.class, toGuide).setup().get();

        // The second guide row is expected to open a detail page whose loaded URL is the guide
        // numbered 2.
        Intent toPage = click(guide, R.id.guide2);
        assertEquals(AdvertisementDetailActivity.class.getName(), toPage.getComponent().getClassName());
        AdvertisementDetailActivity page = Robolectric.buildActivity(AdvertisementDetailActivity.class, toPage).setup().get();
        assertEquals("https://guide.example/guides/2/index.html", loadedUrl(page));
    }

    @Test
    public void faqOpensFromTheMyTab() {
        MainActivity main = startOnTab(R.id.id_tab_tab5);
        Intent toFaq = click(main, R.id.ll_normal_ques_detail);
        assertEquals(NormalQuesDetailActivity.class.getName(), toFaq.getComponent().getClassName());
        NormalQuesDetailActivity faq = Robolectric.buildActivity(NormalQuesDetailActivity.class, toFaq).setup().get();
        // The title check ties the FAQ row to one specific question page rather than to any
        // NormalQuesDetailActivity.
        assertEquals("自行购买设备后如何使用？", ((TextView) faq.findViewById(R.id.tv_ques_title)).getText().toString());
    }

    @Test
    public void messageCentreOpensTheCommentList() throws Exception {
        Backend.newUser(app, Backend.newPhone(), "abc12345");
        MainActivity main = startOnTab(R.id.id_tab_tab5);
        Intent toMsg = click(main, R.id.rlMsg);
        assertEquals(MsgActivity.class.getName(), toMsg.getComponent().getClassName());
        MsgActivity msg = Robolectric.buildActivity(MsgActivity.class, toMsg).setup().get();
        // An extra idle lets the message page attach its fragments, so ll_comment exists before
        // click looks it up.
        shadowOf(getMainLooper()).idle();
        // The first tab (MsgServiceFragment): likes, comments, review results.
        Intent toList = click(msg, R.id.ll_comment);
        assertEquals(MsgListActivity.class.getName(), toList.getComponent().getClassName());
        // into_model tells MsgListActivity which list to show; this row must ask for the system
        // comment list.
        assertEquals("my_system_comment", toList.getStringExtra("into_model"));
    }
}
