/*
 * Reaches the notification settings the way a user does, through the settings screen's message
 * row, then builds MsgSetActivity from the intent that click started. The list's header holds the
 * interaction switches, and each later row holds one device-warning switch. Each toggle is checked
 * against the lists read back with the user's token. A toggle made with a bad token must revert.
 * Because the looper is paused and saves land later, every check polls with waitFor.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.R;
import com.altetro.moyou.testing.Backend;
import com.altetro.moyou.testing.DriveFixture;
import com.altetro.moyou.view.ToggleButton;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static android.os.Looper.getMainLooper;
import static com.altetro.moyou.testing.Ui.field;
import static com.altetro.moyou.testing.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Notification settings, from the settings screen's message entry: the interaction
 * switches and the device-warning switches are read from the stand-in and a toggle is stored there.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MsgSetActivityTest {

    /**
     * Device-warning settings, one object per warning type with an open flag, read from the
     * response's data field.
     */
    static JSONArray deviceSettings(DriveFixture f) throws Exception {
        return new JSONObject(Backend.call("GET", "https://api-gateway.example/api/v1/User/quermessagesetting?configureType=0&channelType=14&userId=" + f.userId, null, f.token)).getJSONArray("data");
    }

    /**
     * Interaction settings come back as a bare JSON array. Entry 1 is the one the likes switch
     * writes, and entry 0 must stay untouched.
     */
    static JSONArray interactionSettings(DriveFixture f) throws Exception {
        return new JSONArray(Backend.call("GET", "https://api-gateway.example/api/v1/notifications/all?channelType=14&userId=" + f.userId, null, f.token));
    }

    @Test
    public void switchesAreReadAndStored() throws Exception {
        DriveFixture f = DriveFixture.create(RuntimeEnvironment.getApplication(), false);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.re_msg).performClick();
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MsgSetActivity.class.getName(), next.getComponent().getClassName());
        // The activity is built from the captured intent, so it gets whatever extras
        // SettingActivity put on it.
        MsgSetActivity a = Robolectric.buildActivity(MsgSetActivity.class, next).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_msg_set);
        // Ready means the adapter has more than the header, rows are laid out, and both
        // interaction beans are set.
        waitFor(() -> rv.getAdapter().getItemCount() > 1 && rv.getChildCount() > 1
                && field(a, "goodBean") != null && field(a, "chatBean") != null);

        // Header: chat and likes, both on.
        ToggleButton good = a.findViewById(R.id.cmhi_good).findViewById(R.id.tb);
        good.performClick();
        waitFor(() -> {
            try {
                return interactionSettings(f).getJSONObject(1).getInt("isOpen") == 0;
            } catch (Exception e) {
                return false;
            }
        });
        // Turning likes off must change only entry 1 to 0, while entry 0 stays 1.
        assertEquals(0, interactionSettings(f).getJSONObject(1).getInt("isOpen"));
        assertEquals(1, interactionSettings(f).getJSONObject(0).getInt("isOpen"));

        // Device warnings: one row per warning type; the first row (low battery) is turned off.
        JSONArray before = deviceSettings(f);
        // The adapter holds one item per device setting plus the header: with N settings there are
        // N + 1 items, and child 1 is the first setting.
        assertEquals(before.length() + 1, rv.getAdapter().getItemCount());
        View row = rv.getChildAt(1);
        row.findViewById(R.id.tb).performClick();
        waitFor(() -> {
            try {
                return !deviceSettings(f).getJSONObject(0).getBoolean("open");
            } catch (Exception e) {
                return false;
            }
        });
        JSONArray after = deviceSettings(f);
        assertFalse(after.getJSONObject(0).getBoolean("open"));
        // The second setting keeps its earlier value, so only the toggled row was written.
        assertEquals(before.getJSONObject(1).getBoolean("open"), after.getJSONObject(1).getBoolean("open"));

        // A toggle the stand-in refuses (the token no longer valid) is put back on its own row.
        com.altetro.moyou.utils.SharePreferenceUtils.setString(a, "token", "invalid");
        row.findViewById(R.id.tb).performClick();
        // The row is re-read through the view holder for position 1. Its toggleOn must return to
        // false, the state it had before this click.
        waitFor(() -> !(Boolean) field(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tb), "toggleOn"));
        assertFalse((Boolean) field(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tb), "toggleOn"));
    }
}
