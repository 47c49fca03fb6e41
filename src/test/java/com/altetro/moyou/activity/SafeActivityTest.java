/*
 * Follows the security settings from SettingActivity into SafeActivity, then through the
 * password-change and phone-change flows, feeding each screen SMS codes from the test backend.
 * next asserts which screen was started and hands back its intent, so every screen is built from
 * what its parent actually started. openSafe is the shared entry from the settings list. The
 * password test ends with a real login using the new password, and the phone test ends with the
 * backend recognising the new number.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.widget.TextView;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Password and phone changes from the settings: Setting → Safe → UpdatePassword changes the password with an SMS
 * code (then the new one logs in); Safe → BandPhone (code to the old phone) → BandPhoneSecond
 * (code to the new phone) moves the account to a new phone and returns to Safe.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeActivityTest {

    @org.junit.Before
    public void isolate() {
        com.altetro.moyou.testing.Screens.isolate();
    }

    /**
     * Takes the next started intent off the activity's queue and fails unless it targets the
     * expected class; an empty queue fails on the null intent.
     */
    private static Intent next(android.app.Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private SafeActivity openSafe() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.relSafe);
        return Robolectric.buildActivity(SafeActivity.class, next(setting, SafeActivity.class)).setup().get();
    }

    @Test
    public void changesThePasswordWithAnSmsCode() throws Exception {
        String phone = Backend.newPhone();
        Backend.newUser(RuntimeEnvironment.getApplication(), phone, "old1234");
        // The code already on record for this phone is kept, so waitForSmsCode can tell the code
        // requested below apart from it.
        String previous = Backend.smsCode(phone);
        SafeActivity safe = openSafe();
        // Safe shows the account's phone, and for a user who has a password the row reads as a
        // change.
        assertEquals(phone, ((TextView) safe.findViewById(R.id.tvSafePhone)).getText().toString());
        assertEquals("更改密码", ((TextView) safe.findViewById(R.id.tvPwdUpdate)).getText().toString());
        click(safe, R.id.relUpdatePwd);
        Intent intent = next(safe, UpdatePasswordActivity.class);
        // The default of true means a missing CreatPwd extra would fail this check.
        assertEquals(false, intent.getBooleanExtra("CreatPwd", true));

        UpdatePasswordActivity update = Robolectric.buildActivity(UpdatePasswordActivity.class, intent).setup().get();
        click(update, R.id.updatepwd_relCodeLL);
        String code = waitForSmsCode(phone, previous);
        type(update, R.id.updatepass_updatePwd, "new1234");
        // A three-digit code is refused by toast. The real code is confirmed by its own toast
        // before the form is submitted.
        type(update, R.id.updatepwd_yzm, "123");
        click(update, R.id.updatepass_relTrue);
        assertEquals("请填写正确验证码", toast());
        type(update, R.id.updatepwd_yzm, code);
        waitForToast("验证码输入成功！");
        click(update, R.id.updatepass_relTrue);
        waitFor("password changed", update::isFinishing);
        assertEquals("密码更改成功", toast());

        // A fresh login with the phone, the new password and consent must end with isLogin set.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ed_Loginname, phone);
        type(login, R.id.ed_Loginpwd, "new1234");
        ((android.widget.CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login, R.id.btn_LoginCommit);
        waitFor("login with the new password", () -> SharePreferenceUtils.getBoolean(login, "isLogin"));
    }

    @Test
    public void movesTheAccountToANewPhone() throws Exception {
        String phone = Backend.newPhone();
        Backend.newUser(RuntimeEnvironment.getApplication(), phone, "abc123");
        String previous = Backend.smsCode(phone);
        SafeActivity safe = openSafe();
        click(safe, R.id.relPhone);
        BandPhoneActivity band = Robolectric.buildActivity(BandPhoneActivity.class, next(safe, BandPhoneActivity.class)).setup().get();
        // The first step sends a code to the current phone.
        click(band, R.id.btnBandYzm);
        String code = waitForSmsCode(phone, previous);
        waitForToast("获取验证码成功");
        // Five digits fail the six-digit check.
        type(band, R.id.edBandYzm, "12345");
        click(band, R.id.bandphone_relNext);
        assertEquals("请输入6位数字验证码", toast());
        type(band, R.id.edBandYzm, code);
        click(band, R.id.bandphone_relNext);
        // The old phone's code is checked asynchronously, so the test waits until the second
        // screen has been started.
        waitFor("second step", () -> shadowOf(band).peekNextStartedActivity() != null);

        BandPhoneSecondActivity second = Robolectric.buildActivity(BandPhoneSecondActivity.class,
                next(band, BandPhoneSecondActivity.class)).setup().get();
        // The new number has never received a code, so no earlier code needs excluding.
        String newPhone = Backend.newPhone();
        type(second, R.id.bandtel_BandSecondPhone, newPhone);
        click(second, R.id.bandtel_btnSecondYzm);
        String newCode = waitForSmsCode(newPhone);
        type(second, R.id.bandtel_edBandSecondYzm, newCode);
        click(second, R.id.bandtel_relTrue);
        waitFor("phone changed", second::isFinishing);
        assertEquals("手机号更换成功", toast());
        // On success the stored phone is replaced, and the flow returns to SafeActivity.
        assertEquals(newPhone, SharePreferenceUtils.getString(second, "phone"));
        next(second, SafeActivity.class);

        // The backend's phone check must return 1 for the new number once it is bound.
        JSONObject check = new JSONObject(Backend.call("GET",
                "https://app-gateway.example/api/v3/user/checkPhone?phoneNumber=" + newPhone, null, null));
        assertEquals(1, check.getInt("data"));
    }
}
