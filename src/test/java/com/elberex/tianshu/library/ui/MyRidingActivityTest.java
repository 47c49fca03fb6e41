/*
 * Posts two finished rides to the drive API through rs, then walks from the riding home to My
 * riding and from one record on to its detail screen. Each screen fills itself from the server
 * asynchronously, so each stage waits on one view and then asserts the rest at once.
 */
package com.elberex.tianshu.library.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elberex.tianshu.library.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static com.elberex.tianshu.library.testing.TsFlow.*;
import static org.junit.Assert.*;

/** My riding: the statistics, the records, and a ride's detail read from the server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyRidingActivityTest {

    @Test
    public void showsStatisticsRecordsAndARidesDetail() throws Exception {
        RidingActivity riding = openRiding();
        // two finished rides recorded on the server (another phone): 5 km in 30 min, 3 km in 20 min
        long first = ride(5.0, 1800, 20.5);
        ride(3.0, 1200, 18.0);

        riding.findViewById(R.id.bt_record).performClick();
        MyRidingActivity my = next(riding, MyRidingActivity.class);
        // Only the count is waited for, so the total, top mile and longest time must already be
        // set when it reads 2. From the two rides: 5 + 3 = 8.00 km in total, a top of 5.00 km, and
        // 1800 s shown as 00:30:00.
        waitUntil("the statistics", () -> "2".equals(((TextView) my.findViewById(R.id.tv_riding_num)).getText().toString()));
        assertEquals("8.00", ((TextView) my.findViewById(R.id.tv_riding_totalMile)).getText().toString());
        assertEquals("5.00", ((TextView) my.findViewById(R.id.tv_riding_top_mile)).getText().toString());
        assertEquals("00:30:00", ((TextView) my.findViewById(R.id.tv_riding_max_time)).getText().toString());

        RecyclerView list = my.findViewById(R.id.rv_list);
        // Rows are matched by their mile text, so "5.00" picks the first ride and not the 3.00 km
        // one.
        waitUntil("the records", () -> row(list, R.id.tv_mile, "5.00") != null);
        View record = row(list, R.id.tv_mile, "5.00");
        assertEquals("自由骑行", ((TextView) record.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("00:30:00", ((TextView) record.findViewById(R.id.tv_riding_time)).getText().toString());

        record.performClick();
        RidingDetailActivity detail = next(my, RidingDetailActivity.class);
        waitUntil("the ride's detail", () -> "5.00".equals(((TextView) detail.findViewById(R.id.tv_mile)).getText().toString()));
        assertEquals("20.5", ((TextView) detail.findViewById(R.id.tv_top_speed)).getText().toString());
        // The detail is tied to the clicked record through the ridingId extra, which must equal
        // the id the server returned when the first ride started.
        assertEquals(first, detail.getIntent().getLongExtra("ridingId", -1));
    }

    /**
     * Starts a drive, posts three points 0.01 degrees of latitude apart, and ends it with the
     * given totals. avgSpeed is in km per hour, e.g. 5 km over 1800 s gives 5 / 0.5 = 10. Returns
     * the server's drive id.
     */
    private static long ride(double km, long seconds, double maxSpeed) throws Exception {
        long id = new JSONObject(rs("/open-api/drive/start", "{\"type\":1}")).getJSONObject("data").getLong("id");
        JSONArray locations = new JSONArray();
        for (int i = 0; i < 3; i++) {
            locations.put(new JSONObject().put("driveId", id).put("latitude", 30 + i * 0.01).put("longitude", 104).put("speed", "18")
                    .put("occurTime", "2026-01-01 10:0" + i + ":00"));
        }
        rs("/open-api/drive/location", new JSONObject().put("locations", locations).toString());
        rs("/open-api/drive/end", new JSONObject().put("driveId", id).put("distance", km).put("duration", seconds)
                .put("maxSpeed", maxSpeed).put("avgSpeed", km / (seconds / 3600.0)).toString());
        return id;
    }
}
