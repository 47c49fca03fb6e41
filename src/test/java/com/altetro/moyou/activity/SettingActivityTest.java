/*
 * Covers the settings screen for a logged-in user and for a guest. Logging out goes through a
 * confirm dialog, then clears isLogin, token and id in shared preferences, starts MainActivity and
 * finishes. A guest sees the security row gone and the exit button invisible, and the back arrow
 * finishes the screen. Screens.isolate runs before each test.
 */
package com.altetro.moyou.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.altetro.moyou.R;
import com.altetro.moyou.testing.Backend;
import com.altetro.moyou.utils.SharePreferenceUtils;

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
 * Log out from the settings (confirm dialog, the stored account dropped, back home); the
 * back button closes the screen; a guest sees no account rows.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @org.junit.Before
    public void isolate() {
        com.altetro.moyou.testing.Screens.isolate();
    }

    @Test
    public void logsOutAfterConfirming() throws Exception {
        String phone = Backend.newPhone();
        Backend.newUser(RuntimeEnvironment.getApplication(), phone, "abc123");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // For the user created above, the exit button is visible.
        assertEquals(View.VISIBLE, setting.findViewById(R.id.btnExit).getVisibility());
        click(setting, R.id.btnExit);
        // The positive button confirms, and the checks follow at once with no waiting.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(SharePreferenceUtils.getBoolean(setting, "isLogin"));
        // token and id are read with an empty default, so the check passes whether they were
        // removed or blanked.
        assertEquals("", SharePreferenceUtils.getString(setting, "token", ""));
        assertEquals("", SharePreferenceUtils.getString(setting, "id", ""));
        Intent home = shadowOf(setting).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void backButtonClosesAndGuestSeesNoAccountRows() {
        // Only isLogin is cleared and no user is created, so the screen opens for a guest.
        SharePreferenceUtils.setBoolean(RuntimeEnvironment.getApplication(), "isLogin", false);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, setting.findViewById(R.id.relSafe).getVisibility());
        // The exit button is INVISIBLE rather than GONE, so it still takes up its space.
        assertEquals(View.INVISIBLE, setting.findViewById(R.id.btnExit).getVisibility());
        click(setting, R.id.imgLeft);
        assertTrue(setting.isFinishing());
    }
}
