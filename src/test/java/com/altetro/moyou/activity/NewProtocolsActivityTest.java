/*
 * Checks that each entry point to the agreement texts opens the right page and that the fetched
 * text appears. The text shows either in NewProtocolsActivity's X5 web view or in
 * ProtocolsActivity's TextView. Clicks only record started intents, so each test rebuilds the
 * target activity from the intent it reads back. The text arrives asynchronously, so text checks
 * go through waitFor.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.widget.AgreementDialog;
import com.altetro.moyou.widget.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static com.altetro.moyou.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service agreement and the privacy policy, fetched from the agreement service and shown
 * from the login screen's links, the consent dialogs and the plain-text ProtocolsActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class NewProtocolsActivityTest {

    /**
     * Runs the shared Screens.isolate helper before every test.
     */
    @org.junit.Before
    public void isolate() {
        com.altetro.moyou.testing.Screens.isolate();
    }

    private static String shownHtml(NewProtocolsActivity page) {
        // The X5 web view runs on the system web view it hosts.
        com.tencent.smtt.sdk.WebView x5 = page.findViewById(R.id.webviewProtocols);
        // Reads the last loadDataWithBaseURL call recorded on the underlying system web view.
        // Before any load that record is null; the empty string keeps contains() false, so waitFor
        // polls again.
        ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) x5.getView()).getLastLoadDataWithBaseURL();
        return data == null ? "" : data.data;
    }

    private static NewProtocolsActivity open(Intent intent) {
        return Robolectric.buildActivity(NewProtocolsActivity.class, intent).setup().get();
    }

    @Test
    public void loginLinksShowTheAgreementAndThePolicy() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvFuwu);
        NewProtocolsActivity service = open(shadowOf(login).getNextStartedActivity());
        assertEquals("服务协议", ((TextView) service.findViewById(R.id.tvProtocolsTitleName)).getText().toString());
        waitFor("service agreement", () -> shownHtml(service).contains("使用本应用即表示您同意遵守本协议"));
        // The fetched service agreement is also kept in preferences under "protocol4".
        assertTrue(SharePreferenceUtils.getString(service, "protocol4").contains("服务协议"));

        click(login, R.id.tvPrivacyPolicy);
        NewProtocolsActivity privacy = open(shadowOf(login).getNextStartedActivity());
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.tvProtocolsTitleName)).getText().toString());
        waitFor("privacy policy", () -> shownHtml(privacy).contains("我们仅在提供服务所必需的范围内收集和使用您的信息"));
    }

    @Test
    public void consentDialogsLinkToTheTextsAndReportTheChoice() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One-element arrays let the callbacks record the choice, since a lambda can only capture
        // effectively final variables.
        boolean[] agreed = {false};
        PrivacyDialog privacyDialog = new PrivacyDialog(main);
        privacyDialog.show(isAgree -> agreed[0] = isAgree);
        // The privacy link starts NewProtocolsActivity with its page title in the "title" extra.
        // Idling first runs the work the click posted.
        privacyDialog.findViewById(R.id.tv_privacy).performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewProtocolsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("隐私政策", intent.getStringExtra("title"));
        privacyDialog.findViewById(R.id.tv_agree).performClick();
        assertTrue(agreed[0]);

        AgreementDialog agreement = new AgreementDialog(main);
        boolean[] yes = {false};
        // The confirm callback is a Kotlin function, so the lambda must return Unit.INSTANCE. The
        // third argument is left null.
        agreement.show("请阅读\\n服务协议", () -> { yes[0] = true; return kotlin.Unit.INSTANCE; }, null);
        agreement.findViewById(R.id.tvPrivacyPolicy).performClick();
        idle();
        assertEquals("隐私政策", shadowOf(main).getNextStartedActivity().getStringExtra("title"));
        agreement.findViewById(R.id.tvServiceAgreement).performClick();
        idle();
        NewProtocolsActivity service = open(shadowOf(main).getNextStartedActivity());
        assertEquals("服务协议", ((TextView) service.findViewById(R.id.tvProtocolsTitleName)).getText().toString());
        agreement.findViewById(R.id.tvYes).performClick();
        assertTrue(yes[0]);

        // ProtocolsActivity takes the same "title" extra and shows the text plain in R.id.tv,
        // polled until its opening words appear.
        ProtocolsActivity plain = Robolectric.buildActivity(ProtocolsActivity.class,
                new Intent().putExtra("title", "隐私政策")).setup().get();
        waitFor("plain privacy policy", () -> ((TextView) plain.findViewById(R.id.tv)).getText().toString().contains("我们仅在"));
    }
}
