/*
 * Robolectric tests that drive two local screens through their views. The first test toggles the
 * switch and checks the time block's visibility. It then opens the time dialog from its row, sets
 * a start time and checks what confirming stores in shared preferences. The second test checks
 * that the back icon finishes its page. Because the looper is paused, idle() runs the posted
 * fragment work between steps.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import com.altetro.moyou.R;
import com.altetro.moyou.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The abnormal-time driving setting and the violation note (local screens): the switch
 * shows or hides the time block, whose row opens the time-range dialog; the note page closes
 * with its back icon.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AbnormalTimeAdjustmentDrivingActivityTest {

    @Test
    public void switchShowsTheTimeBlockAndItsRowPicksATimeRange() {
        AbnormalTimeAdjustmentDrivingActivity a = Robolectric.buildActivity(AbnormalTimeAdjustmentDrivingActivity.class).setup().get();
        Switch sw = a.findViewById(R.id.switch_rose);
        View block = a.findViewById(R.id.ll_set_time);
        sw.setChecked(true);
        assertEquals(View.VISIBLE, block.getVisibility());
        sw.setChecked(false);
        assertEquals(View.GONE, block.getVisibility());
        // Switched on again so that the time row is visible for the rest of the test.
        sw.setChecked(true);

        a.findViewById(R.id.ll_select_time).performClick();
        // The dialog is added through a fragment transaction, which only runs once the main looper
        // is idled.
        shadowOf(getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("SelectTimeDialog");
        assertNotNull(dialog);
        View v = dialog.getView();
        TimePicker start = v.findViewById(R.id.startTimeView);
        // 22 is the start hour the dialog shows before anything is changed.
        assertEquals(22, (int) start.getHour());
        start.setHour(23);
        start.setMinute(30);
        v.findViewById(R.id.tv_confirm).performClick();
        shadowOf(getMainLooper()).idle();
        // Times are stored as zero-padded HH:mm; the end stays 06:00 because only the start picker
        // was changed.
        assertEquals("23:30", SharePreferenceUtils.getString(a, "abnormalStartTime", ""));
        assertEquals("06:00", SharePreferenceUtils.getString(a, "abnormalEndTime", ""));
    }

    @Test
    public void violationNoteClosesWithItsBackIcon() {
        ViolationNoteActivity a = Robolectric.buildActivity(ViolationNoteActivity.class).setup().get();
        a.findViewById(R.id.ivBack).performClick();
        // The back icon finishes the activity straight away, without any looper idle.
        assertTrue(a.isFinishing());
    }
}
