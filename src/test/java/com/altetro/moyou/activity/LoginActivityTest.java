/*
 * Tests LoginActivity against a backend, with each test registering its own new phone number.
 * Success is read from stored preferences (isLogin, phone, token, expiry), and replies that need
 * the server are awaited.
 */
package com.altetro.moyou.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import com.altetro.moyou.R;
import com.altetro.moyou.testing.Backend;
import com.altetro.moyou.utils.SharePreferenceUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.altetro.moyou.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in with phone and password (the registered-phone check, the pending-cancellation
 * dialog that can withdraw the cancellation, the stored tokens) and the screen's own messages.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @org.junit.Before
    public void isolate() {
        // Runs before every test.
        com.altetro.moyou.testing.Screens.isolate();
    }

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Overwrites both fields and the consent box, so one activity can be refilled for each case.
     */
    private static void fill(LoginActivity activity, String phone, String password, boolean agree) {
        type(activity, R.id.ed_Loginname, phone);
        type(activity, R.id.ed_Loginpwd, password);
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(agree);
    }

    @Test
    public void logsInWithPhoneAndPassword() throws Exception {
        // A new number keeps the account unregistered until newUser creates it.
        String phone = Backend.newPhone();
        Backend.newUser(RuntimeEnvironment.getApplication(), phone, "abc123");
        LoginActivity activity = open();
        assertFalse("opening the screen logs out", SharePreferenceUtils.getBoolean(activity, "isLogin"));
        fill(activity, phone, "abc123", true);
        click(activity, R.id.btn_LoginCommit);
        waitFor("login", () -> SharePreferenceUtils.getBoolean(activity, "isLogin"));
        assertEquals(phone, SharePreferenceUtils.getString(activity, "phone"));
        assertEquals("the password is not kept on the device", "", SharePreferenceUtils.getString(activity, "password"));
        assertTrue(SharePreferenceUtils.getString(activity, "token").length() > 0);
        // The expiry is stored in seconds, so it is compared with the current time in seconds.
        assertTrue(SharePreferenceUtils.getlong(activity, "accessTokenExpires") > System.currentTimeMillis() / 1000);
        // A successful login closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordUnknownPhoneAndMissingConsentAreRefused() throws Exception {
        String phone = Backend.newPhone();
        Backend.newUser(RuntimeEnvironment.getApplication(), phone, "abc123");
        LoginActivity activity = open();
        // Valid credentials but consent unchecked: refused with the agreement toast.
        fill(activity, phone, "abc123", false);
        click(activity, R.id.btn_LoginCommit);
        assertEquals("请先阅读并同意《服务协议》&《隐私政策》", toast());

        // Too short to be a phone number, so it is rejected with a format message.
        fill(activity, "1234", "abc123", true);
        click(activity, R.id.btn_LoginCommit);
        assertEquals("请输入正确的手机号", toast());

        // A number never registered; the answer needs the server, so the toast is awaited.
        fill(activity, Backend.newPhone(), "abc123", true);
        click(activity, R.id.btn_LoginCommit);
        waitForToast("该手机号还未注册，请先注册");

        // Registered phone with a wrong password: refused, and the login flag stays false.
        fill(activity, phone, "wrong1", true);
        click(activity, R.id.btn_LoginCommit);
        waitForToast("手机号或密码错误！");
        assertFalse(SharePreferenceUtils.getBoolean(activity, "isLogin"));
    }

    @Test
    public void pendingCancellationCanBeWithdrawnAtLogin() throws Exception {
        String phone = Backend.newPhone();
        JSONObject data = Backend.newUser(RuntimeEnvironment.getApplication(), phone, "abc123");
        String token = data.getJSONObject("tokenInfo").getString("accessToken");
        // The current code is kept, so the wait below returns only a newly sent one.
        String previous = Backend.smsCode(phone);
        Backend.call("POST", "https://app-gateway.example/api/common/sendsms",
                new JSONObject().put("phoneNumber", phone).put("functionType", 5).toString(), token);
        String code = waitForSmsCode(phone, previous);
        // Logging out with the SMS code leaves the account pending cancellation, which the next
        // login reports.
        Backend.call("PUT", "https://app-gateway.example/api/v3/user/logout",
                new JSONObject().put("phoneNumber", phone).put("VCode", code).toString(), token);

        LoginActivity activity = open();
        fill(activity, phone, "abc123", true);
        click(activity, R.id.btn_LoginCommit);
        waitFor("cancellation dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog names the account's phone number.
        assertTrue(shadowOf(dialog).getMessage().toString().contains(phone));
        // Accepting withdraws the cancellation, and the login then completes.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("login after withdrawal", () -> SharePreferenceUtils.getBoolean(activity, "isLogin"));
    }
}
