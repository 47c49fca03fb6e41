/*
 * Exercises the SMS-code login screen. requestCode types a phone, taps send, answers the
 * picture-captcha dialog with the captcha the backend issued for that phone, and returns the SMS
 * code. Each test then types a code into the screen. A new phone that submits a valid code with
 * consent is registered and logged in, and the screen moves on to SettingPwdActivity. The second
 * test runs the screen's local checks before the server's own code check.
 */
package com.altetro.moyou.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.altetro.moyou.R;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.testing.Backend;
import com.altetro.moyou.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.altetro.moyou.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in or sign up with an SMS code (the picture captcha first, then the code the stand-in
 * "sends"); a new phone is registered and asked for a password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterCodeActivityTest {

    @org.junit.Before
    public void isolate() {
        com.altetro.moyou.testing.Screens.isolate();
    }

    /** Types the phone, asks for a code and answers the picture captcha; returns the SMS code. */
    static String requestCode(LoginRegisterCodeActivity activity, String phone) throws Exception {
        type(activity, R.id.edPhone, phone);
        click(activity, R.id.tvSendCode);
        // Answering needs both the backend's captcha for this phone and a showing dialog. An
        // exception while reading the captcha counts as not ready yet.
        waitFor("captcha", () -> {
            try {
                return captcha(phone) != null && latestDialog() != null && latestDialog().isShowing();
            } catch (Exception e) {
                return false;
            }
        });
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.edImageCode)).setText(captcha(phone));
        dialog.findViewById(R.id.tvOk).performClick();
        // Blocks until the SMS code for the phone can be read from the backend, then returns it.
        return waitForSmsCode(phone);
    }

    @Test
    public void newPhoneSignsUpWithSmsCode() throws Exception {
        String phone = Backend.newPhone();
        LoginRegisterCodeActivity activity = Robolectric.buildActivity(LoginRegisterCodeActivity.class).setup().get();
        String code = requestCode(activity, phone);
        waitForToast("验证码已发送");
        type(activity, R.id.edCode, code);
        ((android.widget.CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        click(activity, R.id.relCode);
        waitFor("register", () -> SharePreferenceUtils.getBoolean(activity, "isLogin"));
        assertEquals(phone, SharePreferenceUtils.getString(activity, "phone"));
        assertTrue(SharePreferenceUtils.getString(activity, "token").length() > 0);
        // A newly registered phone is sent on to set a password, which shows up as the next
        // started activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingPwdActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyPhoneAndWrongCodeShowTheAppsMessages() throws Exception {
        LoginRegisterCodeActivity activity = Robolectric.buildActivity(LoginRegisterCodeActivity.class).setup().get();
        type(activity, R.id.edCode, "123456");
        // The submit row is enabled by hand so that the click reaches the phone check even though
        // no phone has been typed.
        activity.findViewById(R.id.relCode).setEnabled(true);
        click(activity, R.id.relCode);
        assertEquals("请输入正确的手机号", toast());

        String phone = Backend.newPhone();
        String code = requestCode(activity, phone);
        waitForToast("验证码已发送");
        // Four characters that include letters are refused by the screen itself, before the
        // server's check that the six-digit wrong code below reaches.
        type(activity, R.id.edCode, "12ab");
        ((android.widget.CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        click(activity, R.id.relCode);
        assertEquals("请输入正确的验证码", toast());

        // The wrong code must differ from the real one: when the sent code is 000000 the test uses
        // 111111, otherwise 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        type(activity, R.id.edCode, wrong);
        click(activity, R.id.relCode);
        // The server's refusal arrives later, so its message is awaited, and the login flag must
        // stay false.
        waitForToast("验证码错误或已过期");
        assertFalse(SharePreferenceUtils.getBoolean(activity, "isLogin"));
    }
}
