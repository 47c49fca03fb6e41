/*
 * Walks account cancellation across two screens. On AccCancelActivity, the notice checkbox gates
 * the OK button. AccCancelPostActivity then sends an SMS code to the logged-in phone. A wrong code
 * is rejected and the user stays logged in. The right code finishes the screen, clears "isLogin",
 * starts MainActivity and leaves the server reporting the phone as logged out.
 */
package com.altetro.moyou.activity.acccancel;

import android.content.Intent;
import android.widget.CheckBox;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.MainActivity;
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
 * Cancel the account: the notice must be accepted, then the SMS code to the own phone submits
 * the cancellation (the stand-in marks it pending), the device logs out and the app returns home.
 */
@RunWith(RobolectricTestRunner.class)
public class AccCancelActivityTest {

    /**
     * Runs before every test, so each test starts from the state Screens.isolate sets up.
     */
    @org.junit.Before
    public void isolate() {
        com.altetro.moyou.testing.Screens.isolate();
    }

    @Test
    public void cancelsTheAccountWithAnSmsCode() throws Exception {
        String phone = Backend.newPhone();
        Backend.newUser(RuntimeEnvironment.getApplication(), phone, "abc123");
        // The last code sent before this test is kept, so waitForSmsCode can tell the fresh code
        // from it.
        String previous = Backend.smsCode(phone);
        AccCancelActivity notice = Robolectric.buildActivity(AccCancelActivity.class).setup().get();
        // The checkbox is still unticked, so OK only toasts and starts nothing.
        click(notice, R.id.rlOk);
        assertEquals("请先阅读并同意《注销账号须知》", toast());
        ((CheckBox) notice.findViewById(R.id.cbCancel)).setChecked(true);
        click(notice, R.id.rlOk);
        Intent intent = shadowOf(notice).getNextStartedActivity();
        assertEquals(AccCancelPostActivity.class.getName(), intent.getComponent().getClassName());

        AccCancelPostActivity post = Robolectric.buildActivity(AccCancelPostActivity.class, intent).setup().get();
        click(post, R.id.btnBandYzm);
        String code = waitForSmsCode(phone, previous);
        // Picks a code that can never equal the real one. If the real code is "000000" it uses
        // "111111"; otherwise it uses "000000".
        String wrong = code.equals("000000") ? "111111" : "000000";
        type(post, R.id.edBandYzm, wrong);
        click(post, R.id.bandphone_relNext);
        waitForToast("验证码错误或已过期");
        // A rejected code must leave the login flag set.
        assertTrue(SharePreferenceUtils.getBoolean(post, "isLogin"));

        type(post, R.id.edBandYzm, code);
        click(post, R.id.bandphone_relNext);
        // Submission is asynchronous, so the test waits until the screen is finishing before
        // checking the toast, the flag and the next screen.
        waitFor("cancelled", post::isFinishing);
        assertEquals("提交成功", toast());
        assertFalse(SharePreferenceUtils.getBoolean(post, "isLogin"));
        Intent home = shadowOf(post).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The server is asked directly, so the cancellation is proved on its side, not only on the
        // device.
        JSONObject state = new JSONObject(Backend.call("GET",
                "https://app-gateway.example/api/v3/user/isLogout?phoneNumber=" + phone, null, null));
        assertTrue(state.getBoolean("isLogout"));
    }
}
