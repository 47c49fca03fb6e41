/*
 * Releases a road near the rider, looks up its road id, and opens it the way a web page does,
 * through JSInterface.GotoTianshu with that road id. Robolectric only records started activities,
 * so the test builds the detail screen itself from the recorded intent. It then takes the riding
 * intent from the detail screen's shadow.
 */
package com.elberex.tianshu.library.ui;

import android.content.Intent;
import android.widget.TextView;

import com.altetro.moyou.api.JSInterface;
import com.elberex.tianshu.library.R;
import com.elberex.tianshu.library.testing.ShadowServiceStart;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import static com.elberex.tianshu.library.testing.TsFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A released road opened from a web page (GotoTianshu), its detail, and riding it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = ShadowServiceStart.class)
public class RoadDetailActivityTest {

    @Test
    public void webPageOpensReleasedRoadAndRidesIt() throws Exception {
        RidingActivity riding = openRiding();
        String name = "发布" + System.nanoTime() % 100000;
        double[] at = somewhere();
        long reviewId = releasedRoad(name, at[0], at[1]);
        // The release detail maps the id returned by releasedRoad to the road's own id, and the
        // road's own id is what the web page passes.
        long roadId = new JSONObject(rs("/open-api/road/release/detail", new JSONObject().put("roadReviewId", reviewId).toString()))
                .getJSONObject("data").getJSONObject("road").getLong("id");

        new JSInterface(riding).GotoTianshu(new JSONObject().put("id", roadId).toString());
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(RoadDetailActivity.class.getName(), intent.getComponent().getClassName());
        RoadDetailActivity detail = Robolectric.buildActivity(RoadDetailActivity.class, intent).setup().get();
        waitUntil("the road's detail", () -> name.equals(((TextView) detail.findViewById(R.id.tv_road_name2)).getText().toString()));
        assertEquals("0.44km", ((TextView) detail.findViewById(R.id.tv_road_distance)).getText().toString());
        assertEquals("测试路线", ((TextView) detail.findViewById(R.id.tv_road_desc)).getText().toString());

        detail.findViewById(R.id.bt_start_riding).performClick();
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity that
        // follows takes the same intent.
        waitUntil("the ride", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent ride = shadowOf(detail).getNextStartedActivity();
        assertEquals(RoadRidingActivity.class.getName(), ride.getComponent().getClassName());
        // The detail screen was opened by road id, but it starts the ride with releasedRoad's id
        // in the roadReviewId extra.
        assertEquals(reviewId, ride.getLongExtra("roadReviewId", -1));
    }
}
