package com.elberex.tianshu.library.ui;

import android.content.Intent;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.MainActivity;
import com.altetro.moyou.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RidingActivityTest {

    @Test
    public void explore() throws Exception {
        Backend.newUser(RuntimeEnvironment.getApplication(), Backend.newPhone(), "abc12345");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.id_tab_tab4).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.tv_useCar_road_book_detail).performClick();
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        System.out.println("NEXT " + next);
        RidingActivity riding = Robolectric.buildActivity(RidingActivity.class, next).setup().get();
        for (int i = 0; i < 40; i++) { shadowOf(getMainLooper()).idle(); Thread.sleep(100); }
        System.out.println("TOKEN " + com.elberex.tianshu.library.utils.MMKVTools.getToken("access_token"));
    }
}
