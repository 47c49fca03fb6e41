/*
 * Flips one voice switch, closes the settings screen, and opens a new settings screen from the
 * riding home to check what was kept.
 */
package com.elberex.tianshu.library.ui;

import android.widget.CompoundButton;

import com.elberex.tianshu.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static com.elberex.tianshu.library.testing.TsFlow.*;
import static org.junit.Assert.*;

/** The riding voice settings: the switches are kept for the next visit. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RoadSettingActivityTest {

    @Test
    public void voiceSwitchesAreKept() throws Exception {
        RidingActivity riding = openRiding();
        riding.findViewById(R.id.iv_riding_setting).performClick();
        RoadSettingActivity settings = next(riding, RoadSettingActivity.class);
        CompoundButton limit = settings.findViewById(R.id.cb_speed_limit_voice);
        CompoundButton danger = settings.findViewById(R.id.cb_error_point_voice);
        // The starting states are read rather than assumed, so the test holds whatever earlier
        // runs left stored.
        boolean limitWas = limit.isChecked();
        boolean dangerWas = danger.isChecked();
        limit.performClick();
        settings.finish();

        riding.findViewById(R.id.iv_riding_setting).performClick();
        RoadSettingActivity again = next(riding, RoadSettingActivity.class);
        assertEquals(!limitWas, ((CompoundButton) again.findViewById(R.id.cb_speed_limit_voice)).isChecked());
        // The switch that was not touched must keep its value, so each switch must be stored on
        // its own.
        assertEquals(dangerWas, ((CompoundButton) again.findViewById(R.id.cb_error_point_voice)).isChecked());
    }
}
