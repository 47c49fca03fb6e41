package com.altetro.moyou.activity.vr;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.MainActivity;
import com.altetro.moyou.activity.DrivingDataActivity2;
import com.altetro.moyou.fragment.CarNetFragmet;
import com.altetro.moyou.testing.Garage;
import com.altetro.moyou.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C19: the virtual car-net demo, reached from the car tab of a user without a car. */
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
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CarNetFragmet) {
                tab = (CarNetFragmet) f;
            }
        }
        tab.getView().findViewById(R.id.btVr1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VrCarnetActivity.class.getName(), next.getComponent().getClassName());

        VrCarnetActivity vr = Robolectric.buildActivity(VrCarnetActivity.class, next).setup().get();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("虚拟体验须知", String.valueOf(shadowOf(notice).getTitle()));
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, SharePreferenceUtils.getInt(context, "VRFirst", 0));

        vr.findViewById(R.id.clt_hight).performClick();
        assertEquals("虚拟体验暂不支持", Garage.toast());
        Garage.settle();
        vr.findViewById(R.id.rlDataVR).performClick();
        Intent data = shadowOf(vr).getNextStartedActivity();
        assertEquals(DrivingDataActivity2.class.getName(), data.getComponent().getClassName());
        assertTrue(data.getBooleanExtra("isVR", false));
    }
}
