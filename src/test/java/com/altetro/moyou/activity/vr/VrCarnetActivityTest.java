/*
 * Follows the virtual car-net demo from the car tab of a user without a car. The demo shows its
 * notice on first open and stores "VRFirst" when it is accepted. An unsupported control toasts.
 * The data, trace and warning entries open their real screens in demo mode, filled from the app's
 * vrdata assets. The test checks what each screen shows: the day's and month's driving data, a
 * single trace segment played to its end, and four warnings.
 */
package com.altetro.moyou.activity.vr;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.MainActivity;
import com.altetro.moyou.activity.DrivingDataActivity2;
import com.altetro.moyou.activity.MsgActivity;
import com.altetro.moyou.activity.carnet.Trace2Activity;
import com.altetro.moyou.databinding.ActivityDrivingData2Binding;
import com.altetro.moyou.databinding.ActivityTraceBinding;
import com.altetro.moyou.fragment.CarNetFragmet;
import com.altetro.moyou.fragment.MsgSafeVpFragment;
import com.altetro.moyou.testing.Garage;
import com.altetro.moyou.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.time.LocalTime;

import static android.os.Looper.getMainLooper;
import static com.altetro.moyou.testing.Ui.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The virtual car-net demo, reached from the car tab of a user without a car. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VrCarnetActivityTest {

    @Test
    public void demoShowsNoticeOnceAndOpensPagesInDemoMode() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Garage.user(context);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.id_tab_tab2).performClick();
        Garage.settle();
        CarNetFragmet tab = null;
        // If several CarNetFragmet instances are attached, the last one is kept. If none is
        // attached, tab stays null and the click below fails with NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CarNetFragmet) {
                tab = (CarNetFragmet) f;
            }
        }
        tab.getView().findViewById(R.id.btVr1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VrCarnetActivity.class.getName(), next.getComponent().getClassName());

        VrCarnetActivity vr = Robolectric.buildActivity(VrCarnetActivity.class, next).setup().get();
        // The notice is the latest alert dialog, shown as the demo screen is created. Accepting it
        // must store VRFirst = 1, which keeps it from showing again.
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("虚拟体验须知", String.valueOf(shadowOf(notice).getTitle()));
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, SharePreferenceUtils.getInt(context, "VRFirst", 0));

        vr.findViewById(R.id.clt_hight).performClick();
        // This control has no demo, so it only toasts and starts nothing.
        assertEquals("虚拟体验暂不支持", Garage.toast());
        Garage.settle();
        vr.findViewById(R.id.rlDataVR).performClick();
        Intent data = shadowOf(vr).getNextStartedActivity();
        assertEquals(DrivingDataActivity2.class.getName(), data.getComponent().getClassName());
        // The isVR extra is what makes DrivingDataActivity2 read the demo data.
        assertTrue(data.getBooleanExtra("isVR", false));

        // The demo's driving data (assets vrdata/virtualDriveData.json): today is its last day.
        DrivingDataActivity2 drive = Robolectric.buildActivity(DrivingDataActivity2.class, data).setup().get();
        shadowOf(getMainLooper()).idle();
        ActivityDrivingData2Binding d = (ActivityDrivingData2Binding) field(drive, "binding");
        assertEquals(View.VISIBLE, d.llDriveDataDay.getVisibility());
        // The demo's day is shown as 7 km with a top speed of 42. The month's drive count must be
        // at least one, because today is in the demo data.
        assertEquals("7", d.tvDriveDataDayMile.getText().toString());
        assertEquals("42", d.tvDriveDataDayMaxSpeed.getText().toString());
        assertEquals(View.VISIBLE, d.tvDriveDataMonthMile.getVisibility());
        assertTrue(Integer.parseInt(d.tvDriveDataMonthDriverCount.getText().toString()) >= 1);

        // The demo's trace (vrdata/virtualTrackPlay.json): one segment, played back.
        Garage.settle();
        vr.findViewById(R.id.rlTraceVR).performClick();
        Intent trace = shadowOf(vr).getNextStartedActivity();
        assertEquals(Trace2Activity.class.getName(), trace.getComponent().getClassName());
        // (Before 00:30 the screen shows no trace for "today", by its own rule.)
        if (!LocalTime.now().isBefore(LocalTime.of(0, 30))) {
            Trace2Activity t = Robolectric.buildActivity(Trace2Activity.class, trace).setup().get();
            shadowOf(getMainLooper()).idle();
            ActivityTraceBinding b = (ActivityTraceBinding) field(t, "binding");
            assertEquals("· 1", b.tvTraceNum.getText().toString());
            assertEquals("7.23", b.tvMile.getText().toString());
            b.ivPlay.performClick();
            // Three seconds of looper time are enough for the single segment to play to its end
            // and toast.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals("轨迹播放完毕", Garage.toast());
        }

        // The demo's warnings (vrdata/virtualMessageWarning.json).
        Garage.settle();
        vr.findViewById(R.id.rlYjMsgDataVR).performClick();
        Intent msg = shadowOf(vr).getNextStartedActivity();
        MsgActivity m = Robolectric.buildActivity(MsgActivity.class, msg).setup().get();
        shadowOf(getMainLooper()).idle();
        RecyclerView rv = null;
        // The warnings list lives in MsgSafeVpFragment inside MsgActivity. If no such fragment is
        // attached, rv stays null and the count check fails with NullPointerException.
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (f instanceof MsgSafeVpFragment) {
                rv = (RecyclerView) field(f, "rv");
            }
        }
        // The demo's warnings asset yields four rows.
        assertEquals(4, rv.getAdapter().getItemCount());
    }
}
