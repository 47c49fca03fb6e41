/*
 * Tests Trace2Activity as the driving-data screen opens it: with the device's imei, the carUserId
 * and a "dateRegin" range. binding reads the screen's private view binding by reflection. row
 * builds and binds a list row straight through the adapter, so row text can be read without
 * waiting for layout. The tests cover two drives on one day with their segments and playback, a
 * trip that starts before the range and holds a bad fix, and a day with no points.
 */
package com.altetro.moyou.activity.carnet;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.databinding.ActivityTraceBinding;
import com.altetro.moyou.databinding.ItemTraceBinding;
import com.altetro.moyou.testing.DriveFixture;
import com.altetro.moyou.widget.CommonRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.altetro.moyou.testing.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trace of a day by segment, as the driving-data screen opens it for a picked day
 * (the car's device, the car and the day's range): the segments and mileage come from the points
 * the device reported to the stand-in, and the playback runs the car along them.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class Trace2ActivityTest {

    /**
     * The field is looked up by name each call. Renaming the activity's binding field breaks every
     * test here with NoSuchFieldException.
     */
    static ActivityTraceBinding binding(Trace2Activity a) throws Exception {
        Field f = Trace2Activity.class.getDeclaredField("binding");
        f.setAccessible(true);
        return (ActivityTraceBinding) f.get(a);
    }

    static ItemTraceBinding row(ActivityTraceBinding b, int i) {
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = (RecyclerView.Adapter<RecyclerView.ViewHolder>) b.crv.getAdapter();
        // Creates a fresh holder for position i and binds it, independent of which rows the
        // RecyclerView has laid out. The cast below needs the adapter's holders to be
        // CommonRecyclerViewViewHolder wrapping an ItemTraceBinding.
        RecyclerView.ViewHolder vh = ad.createViewHolder(b.crv, ad.getItemViewType(i));
        ad.bindViewHolder(vh, i);
        return (ItemTraceBinding) ((CommonRecyclerView.CommonRecyclerViewViewHolder) vh).getViewBinding();
    }

    static Trace2Activity open(DriveFixture f, String day) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Trace2Activity.class)
                .putExtra("imei", f.imei).putExtra("carUserId", f.carUserId)
                .putExtra("dateRegin", day + " 00:00 - " + day + " 23:59");
        return Robolectric.buildActivity(Trace2Activity.class, intent).setup().get();
    }

    @Test
    public void showsTheDaysSegmentsAndPlaysThemBack() throws Exception {
        DriveFixture f = DriveFixture.create(RuntimeEnvironment.getApplication(), true);
        String day = DriveFixture.day(-1);
        // As the row asserts below show, driveOn(day, 7, 0, 30) yields one segment from 07:00:00
        // to 07:30:00 lasting 30 minutes. The second call yields 18:00:00 to 18:20:00.
        f.driveOn(day, 7, 0, 30);
        f.driveOn(day, 18, 0, 20);
        Trace2Activity a = open(f, day);
        ActivityTraceBinding b = binding(a);
        // The points are fetched asynchronously, so the test waits for the first segment before
        // reading any text.
        waitFor(() -> b.crv.getAdapter().getItemCount() > 0);

        assertEquals(day + " 00:00 - " + day + " 23:59", b.tvCur.getText().toString());
        // The day's mileage is the sum of the segments: 16.69 + 11.12 = 27.81.
        assertEquals("27.81", b.tvMile.getText().toString());
        // The count of segments, prefixed by "· ".
        assertEquals("· 2", b.tvTraceNum.getText().toString());
        assertEquals(2, b.crv.getAdapter().getItemCount());
        ItemTraceBinding first = row(b, 0), second = row(b, 1);
        assertEquals("07:00:00 - 07:30:00", first.tvTimeDuration.getText().toString());
        assertEquals("16.69km", first.tvMile.getText().toString() + first.tvMileUnit.getText());
        assertEquals("30", first.tvMin.getText().toString());
        assertEquals("18:00:00 - 18:20:00", second.tvTimeDuration.getText().toString());
        assertEquals("11.12km", second.tvMile.getText().toString() + second.tvMileUnit.getText());

        // Playback runs the car along the points and shows its speed and time.
        b.ivPlay.performClick();
        // Playback steps are posted to the main looper. With the looper paused, idleFor advances
        // its clock two seconds so those steps run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("当前速度", b.tvSpeedDes.getText().toString());
        assertEquals(View.VISIBLE, b.llCtrl.getVisibility());
        assertEquals("33.00", b.tvSpeed.getText().toString());
        // The exact time reached depends on how far playback got, so only a non-empty value is
        // required.
        assertNotEquals("", b.tvTimeCurr.getText().toString());
    }

    @Test
    public void theCompleteTraceKeepsThePointBeforeADroppedJump() throws Exception {
        DriveFixture f = DriveFixture.create(RuntimeEnvironment.getApplication(), true);
        String day = DriveFixture.day(-1);
        // 07:50 to 08:20 a point a minute heading north; the 07:51 fix jumps some 66 km away.
        org.json.JSONArray points = new org.json.JSONArray();
        // There are 31 points, m = 50 to 80, with the hour as 7 + m / 60 and the minute as m % 60.
        // For example, m = 65 gives 08:05. Latitude rises 0.005 a minute from 30.60, except m =
        // 51, set to 31.2: about 0.595 degrees north of its neighbours.
        for (int m = 50; m <= 80; m++) {
            points.put(new org.json.JSONObject().put("lat", m == 51 ? 31.2 : 30.60 + 0.005 * (m - 50)).put("lng", 104.06).put("speed", 33)
                    .put("gpsTimeStamp", String.format("%s %02d:%02d:00", day, 7 + m / 60, m % 60)));
        }
        // The points are posted in one report, so every fix, including the bad one, is exactly as
        // built above.
        com.altetro.moyou.testing.Backend.call("POST", "https://app-gateway.example/api/v1/device/report",
                new org.json.JSONObject().put("imei", f.imei).put("points", points).toString(), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Trace2Activity.class)
                .putExtra("imei", f.imei).putExtra("carUserId", f.carUserId)
                .putExtra("dateRegin", day + " 08:00 - " + day + " 08:59");
        Trace2Activity a = Robolectric.buildActivity(Trace2Activity.class, intent).setup().get();
        ActivityTraceBinding b = binding(a);
        waitFor(() -> b.crv.getAdapter().getItemCount() > 0);
        // The drawer is opened first if it is down, and the looper is idled so the fold click
        // takes effect before the row is read.
        if (!a.isDrawerUp) {
            b.llFold.performClick();
            shadowOf(getMainLooper()).idle();
        }
        // The trip went on before 08:00: the complete trace extends it back to 07:50, the bad fix left out.
        ItemTraceBinding first = row(b, 0);
        assertEquals(View.VISIBLE, first.llLookCompleteTrace.getVisibility());
        first.llLookCompleteTrace.performClick();
        // The start time changes only once the complete trace has loaded. It must become 07:50,
        // the first point, even though the 07:51 fix that follows it is dropped.
        waitFor(() -> !b.tvStartTime.getText().toString().endsWith("08:00"));
        assertEquals(day + " 07:50", b.tvStartTime.getText().toString());
    }

    @Test
    public void aDayWithoutPointsShowsNoData() throws Exception {
        // No points are reported, so the server has nothing for the day.
        DriveFixture f = DriveFixture.create(RuntimeEnvironment.getApplication(), true);
        Trace2Activity a = open(f, DriveFixture.day(-1));
        ActivityTraceBinding b = binding(a);
        // The empty answer arrives asynchronously, so the test waits for its toast. The drawer
        // stays hidden and the list stays empty.
        waitFor(() -> "该时间段没有数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该时间段没有数据", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, b.rlDrawer.getVisibility());
        assertEquals(0, b.crv.getAdapter().getItemCount());
    }
}
