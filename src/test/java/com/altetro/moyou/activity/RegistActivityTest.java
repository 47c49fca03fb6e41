/*
 * Walks registration screen by screen, building each next screen from the intent the previous one
 * started. RegistActivity takes the phone and the consent box and requests a code.
 * RegistVerifyCodeActivity takes the SMS code, read from the backend's record, and logs the new
 * user in. SettingPwdActivity validates and stores a password, and a direct login call proves that
 * password works. A second test shows that an already registered phone is stopped with a toast.
 */
package com.altetro.moyou.activity;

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

import static com.altetro.moyou.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Register in three steps (phone and consent, the SMS code, a password), then log in with
 * that password; an already registered phone is sent to the login.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    @org.junit.Before
    public void isolate() {
        com.altetro.moyou.testing.Screens.isolate();
    }

    @Test
    public void registersInThreeStepsAndSetsAPassword() throws Exception {
        String phone = Backend.newPhone();
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // Consent must be checked before relCode is pressed; otherwise the screen refuses with a
        // toast, as the second test shows.
        type(regist, R.id.edPhone, phone);
        ((CheckBox) regist.findViewById(R.id.cb_agree)).setChecked(true);
        click(regist, R.id.relCode);
        // The screen finishes once the code request succeeds, by which point the verify screen has
        // been started.
        waitFor("verify screen", regist::isFinishing);
        // The code is taken from the backend's SMS record for this phone.
        String code = waitForSmsCode(phone);
        Intent next = shadowOf(regist).getNextStartedActivity();
        assertEquals(RegistVerifyCodeActivity.class.getName(), next.getComponent().getClassName());

        RegistVerifyCodeActivity verify = Robolectric.buildActivity(RegistVerifyCodeActivity.class, next).setup().get();
        // enterCode fills the code view icv_1. A complete code submits without any button press,
        // and the screen finishes on success.
        enterCode(verify, R.id.icv_1, code);
        waitFor("register", verify::isFinishing);
        // Registration logs the user in before asking for a password.
        assertTrue(SharePreferenceUtils.getBoolean(verify, "isLogin"));
        next = shadowOf(verify).getNextStartedActivity();
        assertEquals(SettingPwdActivity.class.getName(), next.getComponent().getClassName());

        SettingPwdActivity setPwd = Robolectric.buildActivity(SettingPwdActivity.class, next).setup().get();
        type(setPwd, R.id.edPwd, "pass1234");
        // First the two fields differ. Next a three-character password containing '!' breaks the
        // 6-18 letters-and-digits rule. Only the third try, matching the confirmation, is
        // accepted.
        type(setPwd, R.id.edConfirmpwd, "pass9999");
        click(setPwd, R.id.btn_SettingTrue);
        assertEquals("两次密码输入不一致", toast());
        type(setPwd, R.id.edPwd, "pa!");
        click(setPwd, R.id.btn_SettingTrue);
        assertEquals("密码格式不正确，仅支持6-18位英文、数字", toast());
        type(setPwd, R.id.edPwd, "pass9999");
        click(setPwd, R.id.btn_SettingTrue);
        waitFor("password set", setPwd::isFinishing);
        // isSetPassword is stored as the string "true", not as a boolean.
        assertEquals("true", SharePreferenceUtils.getString(setPwd, "isSetPassword"));

        // A direct login with loginType 3 and the new password must return ret 0.
        JSONObject login = new JSONObject(Backend.call("POST", "https://app-gateway.example/api/v3/user/login",
                new JSONObject().put("phoneNumber", phone).put("password", "pass9999").put("loginType", 3).toString(), null));
        assertEquals(0, login.getInt("ret"));
    }

    @Test
    public void registeredPhoneIsToldToLogIn() throws Exception {
        String phone = Backend.newPhone();
        // The phone is registered through the backend before the screen opens.
        Backend.newUser(RuntimeEnvironment.getApplication(), phone, "abc123");
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(regist, R.id.edPhone, phone);
        click(regist, R.id.relCode);
        // Without consent the code request is refused with a toast.
        assertEquals("请勾选服务协议", toast());
        ((CheckBox) regist.findViewById(R.id.cb_agree)).setChecked(true);
        click(regist, R.id.relCode);
        // With consent, the server reports the phone as taken. The toast text, leading space
        // included, must match exactly, and no screen is started.
        waitForToast(" 账号已经注册,请直接登录");
        assertNull(shadowOf(regist).getNextStartedActivity());
    }
}
