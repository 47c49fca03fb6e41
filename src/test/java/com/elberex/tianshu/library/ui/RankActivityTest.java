/*
 * Ends a 12.34 km drive on the server and reads the server's own ranking before the rank screen
 * opens, so the place the screen shows can be checked against it. The test then follows the
 * screen's button on to My riding.
 */
package com.elberex.tianshu.library.ui;

import android.view.View;
import android.widget.TextView;

import com.elberex.tianshu.library.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static com.elberex.tianshu.library.testing.TsFlow.*;
import static org.junit.Assert.*;

/** The distance ranking: the rider's own place and distance, and the way to My riding. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RankActivityTest {

    @Test
    public void showsTheRidersPlaceAndDistance() throws Exception {
        RidingActivity riding = openRiding();
        // a finished ride of 12.34 km
        long driveId = new JSONObject(rs("/open-api/drive/start", "{\"type\":1}")).getJSONObject("data").getLong("id");
        rs("/open-api/drive/end", new JSONObject().put("driveId", driveId).put("distance", 12.34).put("duration", 1800).toString());
        JSONObject rank = new JSONObject(rs("/open-api/drive/rank", "{}")).getJSONObject("data");

        riding.findViewById(R.id.bt_rank).performClick();
        RankActivity rankScreen = next(riding, RankActivity.class);
        TextView mine = rankScreen.findViewById(R.id.tv_my_total_mile);
        // The distance is shown with two decimals and a space before the unit.
        waitUntil("the ranking", () -> "12.34 km".equals(mine.getText().toString()));
        assertEquals(View.VISIBLE, rankScreen.findViewById(R.id.bt_my_riding).getVisibility());
        // The screen shows the server's userRank plus one, e.g. a userRank of 0 must read 1.
        assertEquals(String.valueOf(rank.getInt("userRank") + 1), ((TextView) rankScreen.findViewById(R.id.tv_my_num)).getText().toString());

        rankScreen.findViewById(R.id.bt_my_riding).performClick();
        next(rankScreen, MyRidingActivity.class);
    }
}
