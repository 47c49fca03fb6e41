/*
 * Runs the whole account journey, using Backend for a fresh phone number and its SMS codes. Each
 * click that starts an activity is followed by taking that intent from the current activity's
 * shadow and building the next screen from it, as the app joins them. Steps that wait on answers
 * go through waitFor with a condition, and MainActivity is paused and resumed to stand for
 * returning to it. The steps depend on their order: a password is set before it is used to log in,
 * and each log-in follows a log-out.
 */
package com.altetro.moyou.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.testing.Backend;
import com.altetro.moyou.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.altetro.moyou.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account journey from the app's start, screen by screen as the app joins them: sign up with
 * an SMS code from the "me" tab, set a password, log out, log in with the password, change the
 * password and log in with the new one, change the nickname and see it on the "me" tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJourneyTest {

    @org.junit.Before
    public void isolate() {
        com.altetro.moyou.testing.Screens.isolate();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity hands out started intents one at a time, so each call takes the
        // next one and asserts it opens the expected class; building from that intent carries its
        // extras into the new screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static void logIn(MainActivity main, String phone, String password) {
        // Log-in starts from the login button on the me tab of MainActivity.
        click(main, R.id.my_loginbtn);
        LoginActivity login = follow(main, LoginActivity.class);
        type(login, R.id.ed_Loginname, phone);
        type(login, R.id.ed_Loginpwd, password);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login, R.id.btn_LoginCommit);
        // The wait ends once the stored isLogin flag is true and the login screen has closed
        // itself.
        waitFor("login", () -> SharePreferenceUtils.getBoolean(login, "isLogin") && login.isFinishing());
    }

    private static void logOut(MainActivity main) {
        click(main, R.id.my_set);
        SettingActivity setting = follow(main, SettingActivity.class);
        click(setting, R.id.btnExit);
        // Exit asks for confirmation, and the positive button confirms it; afterwards isLogin
        // reads false.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(SharePreferenceUtils.getBoolean(setting, "isLogin"));
    }

    @Test
    public void signUpLogOutLogInChangePasswordAndNickname() throws Exception {
        // A launcher intent like the one Android sends on start.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        MainActivity main = controller.get();
        idle();
        // Switches to the fifth tab, the me tab, which holds the login button and the name view
        // used below.
        click(main, R.id.id_tab_tab5);

        // Sign up with an SMS code (its log gives the code) and set a password.
        String phone = Backend.newPhone();
        click(main, R.id.my_loginbtn);
        LoginActivity login = follow(main, LoginActivity.class);
        click(login, R.id.tvCodeLogin);
        LoginRegisterCodeActivity codeLogin = follow(login, LoginRegisterCodeActivity.class);
        String code = LoginRegisterCodeActivityTest.requestCode(codeLogin, phone);
        type(codeLogin, R.id.edCode, code);
        ((CheckBox) codeLogin.findViewById(R.id.cb_agree)).setChecked(true);
        click(codeLogin, R.id.relCode);
        waitFor("sign-up", codeLogin::isFinishing);
        // A successful sign-up by code closes the code screen and opens SettingPwdActivity, so
        // follow reads from codeLogin and not from login.
        SettingPwdActivity setPwd = follow(codeLogin, SettingPwdActivity.class);
        type(setPwd, R.id.edPwd, "first123");
        type(setPwd, R.id.edConfirmpwd, "first123");
        click(setPwd, R.id.btn_SettingTrue);
        waitFor("password set", setPwd::isFinishing);
        // Pausing and resuming MainActivity stands in for coming back to it after the other
        // screens close, so the me tab shows the new state.
        controller.pause().resume();
        idle();
        String shownName = ((TextView) main.findViewById(R.id.my_personName)).getText().toString();
        // The shown name must end with the phone number from index 7 on; if it does not, the
        // failure message is the shown name.
        assertTrue(shownName, shownName.endsWith(phone.substring(7)));

        logOut(main);
        logIn(main, phone, "first123");

        // Change the password (code to the own phone) and log in with the new one.
        click(main, R.id.my_set);
        SettingActivity setting = follow(main, SettingActivity.class);
        click(setting, R.id.relSafe);
        SafeActivity safe = follow(setting, SafeActivity.class);
        // Read before the new code is requested, so this value can only be a code sent earlier and
        // not the one for the password change.
        String previous = Backend.smsCode(phone);
        click(safe, R.id.relUpdatePwd);
        UpdatePasswordActivity update = follow(safe, UpdatePasswordActivity.class);
        click(update, R.id.updatepwd_relCodeLL);
        String newCode = waitForSmsCode(phone, previous);
        type(update, R.id.updatepass_updatePwd, "second123");
        type(update, R.id.updatepwd_yzm, newCode);
        click(update, R.id.updatepass_relTrue);
        // The change needs only the new password and the code sent to the logged-in phone; no old
        // password is typed.
        waitFor("password changed", update::isFinishing);
        logOut(main);
        // Logging in with second123 after a log-out shows that the change took effect.
        logIn(main, phone, "second123");

        // A new nickname, shown on the "me" tab.
        click(main, R.id.my_set);
        setting = follow(main, SettingActivity.class);
        click(setting, R.id.rl_user_info);
        PersonalActivity personal = follow(setting, PersonalActivity.class);
        // The nickname carries the same phone tail, so each run uses a nickname of its own.
        String nick = "新昵称" + phone.substring(7);
        type(personal, R.id.edPersonNicheng, nick);
        click(personal, R.id.relPersonSave);
        waitFor("saved", personal::isFinishing);
        controller.pause().resume();
        // This waits rather than asserting once, because the name view may update some time after
        // the resume.
        waitFor("nickname on the me tab",
                () -> nick.equals(((TextView) main.findViewById(R.id.my_personName)).getText().toString()));
    }
}
