/*
 * Tests the SMS-code login screen with a freshly sent code. A new logged-out account receives a
 * new code, the screen is built with no intent, and the code is entered into the six-box input. A
 * wrong code must leave isLogin false. The right code must set isLogin, store the phone and start
 * MainActivity while the screen finishes. The second test checks that unrelated clipboard text
 * does not stop a typed code from logging in.
 */
package com.altetro.moyou.activity;

import android.content.Intent;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SMS code screen: the six-digit code for the stored phone is checked, then logs in and
 * opens the home screen; a wrong code is refused with the stand-in's message and cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumCheckCodeActivityTest {

    /**
     * Runs the shared Screens.isolate helper before each test.
     */
    @org.junit.Before
    public void isolate() {
        com.altetro.moyou.testing.Screens.isolate();
    }

    @Test
    public void logsInWithTheCodeSentToThePhone() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        String phone = Backend.newPhone();
        String code = codeSentToANewUser(app, phone);

        PhoneNumCheckCodeActivity screen = Robolectric.buildActivity(PhoneNumCheckCodeActivity.class).setup().get();
        // The wrong code always differs from the sent one: 111111 when the sent code is 000000,
        // otherwise 000000.
        enterCode(screen, R.id.icv_1, code.equals("000000") ? "111111" : "000000");
        waitForToast("验证码错误或已过期");
        assertFalse(SharePreferenceUtils.getBoolean(app, "isLogin"));

        enterCode(screen, R.id.icv_1, code);
        waitFor("login", screen::isFinishing);
        assertTrue(SharePreferenceUtils.getBoolean(app, "isLogin"));
        assertEquals(phone, SharePreferenceUtils.getString(app, "phone"));
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void typedCodeLogsInWhileTheClipboardHoldsOtherText() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        String phone = Backend.newPhone();
        String code = codeSentToANewUser(app, phone);

        PhoneNumCheckCodeActivity screen = Robolectric.buildActivity(PhoneNumCheckCodeActivity.class).setup().get();
        // Text copied earlier in another app, not a code.
        ((android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(android.content.ClipData.newPlainText(null, "see you"));
        enterCode(screen, R.id.icv_1, code);
        waitFor("login", screen::isFinishing);
        assertTrue(SharePreferenceUtils.getBoolean(app, "isLogin"));
    }

    /** A logged-out user with that phone, and the login code the backend sent to it. */
    private static String codeSentToANewUser(android.app.Application app, String phone) throws Exception {
        // Creates the account with a password before requesting the code.
        Backend.newUser(app, phone, "abc123");
        // Clearing isLogin means a later true can only come from this screen's login.
        SharePreferenceUtils.setBoolean(app, "isLogin", false);
        SharePreferenceUtils.setString(app, "mobilephone", phone);
        // The code held before sending is recorded, so waitForSmsCode waits for a different, newer
        // one instead of returning a stale code.
        String previous = Backend.smsCode(phone);
        // Requests a login code for the phone, with no token.
        Backend.call("POST", "https://app-gateway.example/api/common/sendsms",
                new JSONObject().put("phoneNumber", phone).put("functionType", "0").put("channelType", 14).toString(), null);
        return waitForSmsCode(phone, previous);
    }
}
