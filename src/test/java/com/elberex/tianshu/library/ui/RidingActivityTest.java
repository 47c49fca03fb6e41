package com.elberex.tianshu.library.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elberex.tianshu.library.R;
import com.elberex.tianshu.library.testing.ShadowServiceStart;
import com.elberex.tianshu.library.ui.fragment.HotRoadFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import static com.elberex.tianshu.library.testing.TsFlow.*;
import static org.junit.Assert.*;

/** The riding home (job E1): the hot roads around the rider, listed when choosing a road to ride. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = ShadowServiceStart.class)
public class RidingActivityTest {

    @Test
    public void showsHotRoadsAroundTheRider() throws Exception {
        RidingActivity riding = openRiding();
        String name = "热门" + System.nanoTime() % 100000;
        double[] at = somewhere();
        releasedRoad(name, at[0], at[1]);
        // the home screen asks for a fix a minute
        fix(at[0], at[1], 0);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        fix(at[0], at[1], 0);
        idle(500);
        riding.findViewById(R.id.bt_riding_road).performClick();
        idle(500);
        RecyclerView list = fragment(riding, HotRoadFragment.class).getView().findViewById(R.id.rv_list);
        View row = row(list, R.id.tv_road_mame, name);
        assertNotNull(row);
        assertEquals("0.44km", ((TextView) row.findViewById(R.id.tv_road_distance)).getText().toString());
        // and how far its start is from the rider
        assertTrue(((TextView) row.findViewById(R.id.tv_road_distance_for_me)).getText().toString().endsWith("km"));
    }
}
