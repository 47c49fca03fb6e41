/*
 * Drives the forgot-password flow through Robolectric, using the static Screens helpers to type,
 * click and wait, and Backend helpers to create accounts and read SMS codes. Each test reaches
 * ForgetActivity the way a user does, from a tap on a set-up LoginActivity, so the launch intent
 * is checked as well. The success test registers a phone, requests a code, submits it, follows the
 * started SettingPwdActivity, saves a new password and then logs in with it directly. The refusal
 * test checks three answers in order: an unregistered phone on send, a code too short to submit,
 * and a wrong six-digit code.
 */
package com.altetro.moyou.activity;

import android.content.Intent;

import com.altetro.moyou.R;
import com.altetro.moyou.testing.Backend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.altetro.moyou.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Forgot password, from the login screen: the SMS code to the registered phone, then a new
 * password that logs in; a wrong code and an unregistered phone get the app's messages.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {

    @org.junit.Before
    public void isolate() {
        com.altetro.moyou.testing.Screens.isolate();
    }

    private ForgetActivity openFromLogin() {
        // setup() runs create, start and resume, so the forget link's click handler is attached
        // before the tap.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvForget);
        // getNextStartedActivity consumes the intent. The same intent builds ForgetActivity, so
        // any extras the login screen put on it reach the activity.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ForgetActivity.class, intent).setup().get();
    }

    @Test
    public void resetsThePasswordWithAnSmsCode() throws Exception {
        String phone = Backend.newPhone();
        Backend.newUser(RuntimeEnvironment.getApplication(), phone, "old1234");
        // The code read before the tap goes to waitForSmsCode so the wait can tell the newly sent
        // code from one that already existed.
        String previous = Backend.smsCode(phone);
        ForgetActivity forget = openFromLogin();
        type(forget, R.id.edForgetPhone, phone);
        click(forget, R.id.tvSendCode);
        String code = waitForSmsCode(phone, previous);
        type(forget, R.id.edForgetCode, code);
        click(forget, R.id.relphone);
        // Verifying the code is asynchronous. peekNextStartedActivity polls without consuming the
        // intent, which the next line then takes.
        waitFor("password screen", () -> shadowOf(forget).peekNextStartedActivity() != null);
        Intent next = shadowOf(forget).getNextStartedActivity();
        assertEquals(SettingPwdActivity.class.getName(), next.getComponent().getClassName());
        // The string extra "forget" set to "1" is what the password screen receives in this flow.
        assertEquals("1", next.getStringExtra("forget"));

        SettingPwdActivity setPwd = Robolectric.buildActivity(SettingPwdActivity.class, next).setup().get();
        type(setPwd, R.id.edPwd, "new1234");
        type(setPwd, R.id.edConfirmpwd, "new1234");
        click(setPwd, R.id.btn_SettingTrue);
        waitForToast("设置成功");
        // The login goes straight to the gateway, not through the app, so only the server's view
        // of the new password is tested; ret 0 is the success answer.
        JSONObject login = new JSONObject(Backend.call("POST", "https://app-gateway.example/api/v3/user/login",
                new JSONObject().put("phoneNumber", phone).put("password", "new1234").put("loginType", 3).toString(), null));
        assertEquals(0, login.getInt("ret"));
    }

    @Test
    public void wrongCodeAndUnknownPhoneAreRefused() throws Exception {
        ForgetActivity forget = openFromLogin();
        // newPhone has no account here, so the send is refused.
        type(forget, R.id.edForgetPhone, Backend.newPhone());
        click(forget, R.id.tvSendCode);
        waitForToast("该手机号还未注册，请先注册");

        String phone = Backend.newPhone();
        Backend.newUser(RuntimeEnvironment.getApplication(), phone, "old1234");
        type(forget, R.id.edForgetPhone, phone);
        // A two-character code is refused without waiting: toast() is read right after the click,
        // so the check happens before any network call.
        type(forget, R.id.edForgetCode, "12");
        click(forget, R.id.relphone);
        assertEquals("请输入正确的验证码", toast());
        // Picks a six-digit code that differs from the current one: 111111 if the server's code is
        // 000000, otherwise 000000. No code was requested for this phone, so usually 000000 is
        // typed.
        type(forget, R.id.edForgetCode, "000000".equals(Backend.smsCode(phone)) ? "111111" : "000000");
        click(forget, R.id.relphone);
        waitForToast("验证码错误或已过期");
    }
}
