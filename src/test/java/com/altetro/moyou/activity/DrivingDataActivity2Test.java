/*
 * Creates a user with a car and a device through DriveFixture, reports drives as device points,
 * and checks the day and month figures that the calendar screen shows from them. Every test enters
 * through open, which reaches DrivingDataActivity2 from the app's start the same way a user does
 * and waits until the month mileage is filled in. Views are then read through the activity's
 * private binding. The tests tap a day in the calendar, page through months with the arrows,
 * report raw points for a hard acceleration and check the empty-day panel. Figures appear rounded
 * to whole numbers, for example 16.68 km shown as "17".
 */
package com.altetro.moyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.carnet.Trace2Activity;
import com.altetro.moyou.databinding.ActivityDrivingData2Binding;
import com.altetro.moyou.testing.Backend;
import com.altetro.moyou.testing.DriveFixture;
import com.altetro.moyou.utils.SharePreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;

import static android.os.Looper.getMainLooper;
import static com.altetro.moyou.testing.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Driving data: the car-use tab's chart entry opens the calendar screen, which shows the
 * day's and the month's figures the stand-in computes from the points the car's device reported,
 * and hands them on to the share screen and the day's trace.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DrivingDataActivity2Test {

    /**
     * Reads the private binding by reflection; it is the activity's live binding, so its views
     * reflect updates made after this call.
     */
    static ActivityDrivingData2Binding binding(DrivingDataActivity2 a) throws Exception {
        Field f = DrivingDataActivity2.class.getDeclaredField("binding");
        f.setAccessible(true);
        return (ActivityDrivingData2Binding) f.get(a);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * From the app's start: the car tab shows (and keeps as chosen) the user's car, then the
     * car-use tab's driving-chart entry opens the screen for it.
     */
    static DrivingDataActivity2 open(DriveFixture f) throws Exception {
        // A new MainActivity is built on each call, starting from the launcher intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.id_tab_tab2).performClick();
        // Waits until the car stored under "storeCarBean" mentions the device's imei, or the car's
        // id when the fixture has no device, so that the chart screen opens for this car.
        waitFor(() -> SharePreferenceUtils.getString(main, "storeCarBean", "").contains(f.imei == null ? f.carUserId : f.imei));
        main.findViewById(R.id.id_tab_tab4).performClick();
        shadowOf(getMainLooper()).idle();
        // The chart entry on tab4 must start DrivingDataActivity2 with this car's carUserId extra.
        main.findViewById(R.id.ll_useCar_charts).performClick();
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DrivingDataActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals(f.carUserId, next.getStringExtra("carUserId"));
        DrivingDataActivity2 a = Robolectric.buildActivity(DrivingDataActivity2.class, next).setup().get();
        ActivityDrivingData2Binding b = binding(a);
        // Month mileage text that is not empty marks the screen's data as loaded; every later
        // assertion relies on this wait.
        waitFor(() -> b.tvDriveDataMonthMile.getText().length() > 0);
        return a;
    }

    @Test
    public void showsTheDayAndMonthComputedFromTheDevicesPoints() throws Exception {
        DriveFixture f = DriveFixture.create(RuntimeEnvironment.getApplication(), true);
        // 30 minutes at 0.005 degrees a minute is 0.15 degrees, about 16.68 km. Over 0.5 h that is
        // about 33.4 km/h, shown as "33". The speed is constant, so the maximum equals the
        // average.
        f.drive(7, 0, 30);   // 30 minutes, 0.005 degrees north a minute: 16.68 km, all in the morning peak
        DrivingDataActivity2 a = open(f);
        ActivityDrivingData2Binding b = binding(a);

        assertEquals(View.VISIBLE, b.llDriveDataDay.getVisibility());
        assertEquals(View.GONE, b.llDriveDataCurdayEmpty.getVisibility());
        assertEquals("17", b.tvDriveDataDayMile.getText().toString());
        assertEquals("33", b.tvDriveDataDayAvgSpeed.getText().toString());
        assertEquals("33", b.tvDriveDataDayMaxSpeed.getText().toString());
        // All 30 minutes start at 7:00, so all of them count as morning peak.
        assertEquals("30", b.tvDriveDataPieMinute.getText().toString());
        assertEquals("30分钟", b.tvDriveDataDayMorningTime.getText().toString());
        assertEquals("17", b.tvDriveDataMonthMile.getText().toString());
        // This is the only drive this month, so the month count is 1.
        assertEquals("1", b.tvDriveDataMonthDriverCount.getText().toString());

        // Share: the day's and the month's figures go to the share screen.
        b.ivDriveDataShare.performClick();
        shadowOf(getMainLooper()).idle();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(DrvingDataShareActivity.class.getName(), share.getComponent().getClassName());
        DrvingDataShareActivity s = Robolectric.buildActivity(DrvingDataShareActivity.class, share).setup().get();
        assertEquals("17", text(s, R.id.mile_total_day_month));
        assertEquals("17", text(s, R.id.mile_total_month_day_month));

        // The day's trace: the car's device and the car go to the trace screen.
        b.tvDriveDataCurData.performClick();
        shadowOf(getMainLooper()).idle();
        Intent trace = shadowOf(a).getNextStartedActivity();
        assertEquals(Trace2Activity.class.getName(), trace.getComponent().getClassName());
        assertEquals(f.imei, trace.getStringExtra("imei"));
        assertEquals(f.carUserId, trace.getStringExtra("carUserId"));
        // Opening the trace from the initial selection carries no date range.
        assertNull(trace.getStringExtra("dateRegin"));
    }

    /** Taps a day's cell in the calendar's month grid (Sunday-first, six weeks). */
    static void tapDay(ActivityDrivingData2Binding b, java.util.Calendar day) {
        // Finds the first MonthView in the calendar's view tree by walking it depth first.
        com.haibin.calendarview.MonthView month = find(b.calendarViewDriveData, com.haibin.calendarview.MonthView.class);
        java.util.Calendar first = (java.util.Calendar) day.clone();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        // Cell index is the weekday offset of the 1st (Sunday 0) plus the day minus 1. For
        // example, a month starting on Wednesday (DAY_OF_WEEK 4, offset 3) puts day 15 at index
        // 17.
        int index = first.get(java.util.Calendar.DAY_OF_WEEK) - 1 + day.get(java.util.Calendar.DAY_OF_MONTH) - 1;
        // Treats the month view as 7 columns by 6 rows of equal cells.
        float cellW = month.getWidth() / 7f, cellH = month.getHeight() / 6f;
        // Centre of the cell: column index % 7 and row index / 7, so index 17 gives x = 3.5 cell
        // widths and y = 2.5 cell heights.
        float x = (index % 7 + 0.5f) * cellW, y = (index / 7 + 0.5f) * cellH;
        long t = android.os.SystemClock.uptimeMillis();
        // Down and up 50 ms apart at the same point read as a tap; the idle afterwards lets the
        // selection listener run.
        month.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Returns the first view of the type, checking the root first and then its children in order,
     * depth first; returns null when none is found.
     */
    static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T t = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void pickingAnotherDayOnTheCalendarShowsThatDay() throws Exception {
        java.util.Calendar yesterday = java.util.Calendar.getInstance();
        yesterday.add(java.util.Calendar.DAY_OF_MONTH, -1);
        // Yesterday is in this month's grid unless today is the 1st.
        org.junit.Assume.assumeTrue(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH) > 1);
        DriveFixture f = DriveFixture.create(RuntimeEnvironment.getApplication(), true);
        f.drive(7, 0, 30);
        // 20 minutes at 0.005 degrees a minute is 0.1 degrees, about 11.12 km, starting at 18:00
        // in the evening peak.
        f.driveOn(DriveFixture.day(-1), 18, 0, 20);   // 20 minutes in the evening peak: 11.12 km
        DrivingDataActivity2 a = open(f);
        ActivityDrivingData2Binding b = binding(a);
        assertEquals("17", b.tvDriveDataDayMile.getText().toString());
        // The month total is 16.68 plus 11.12, which is 27.80, shown as "28", across two drives.
        assertEquals("28", b.tvDriveDataMonthMile.getText().toString());
        assertEquals("2", b.tvDriveDataMonthDriverCount.getText().toString());

        tapDay(b, yesterday);
        // The selected day confirms that the tap landed on the intended cell.
        assertEquals(yesterday.get(java.util.Calendar.DAY_OF_MONTH), b.calendarViewDriveData.getSelectedCalendar().getDay());
        assertEquals("11", b.tvDriveDataDayMile.getText().toString());
        // Evening-peak minutes appear in tvDriveDataDayNightTime; the morning shows 0 because that
        // drive was today.
        assertEquals("20分钟", b.tvDriveDataDayNightTime.getText().toString());
        assertEquals("0分钟", b.tvDriveDataDayMorningTime.getText().toString());

        // Its trace is asked for that day's range.
        b.tvDriveDataCurData.performClick();
        shadowOf(getMainLooper()).idle();
        Intent trace = shadowOf(a).getNextStartedActivity();
        String d = DriveFixture.day(-1);
        // For a day picked on the calendar, the trace gets a range from 00:00 to 23:59 of that
        // day.
        assertEquals(d + " 00:00 - " + d + " 23:59", trace.getStringExtra("dateRegin"));
    }

    @Test
    public void theLeftArrowShowsThePreviousMonth() throws Exception {
        // The 10th of last month keeps both drive days (the 10th and the 11th) inside that month,
        // whatever its length.
        java.time.LocalDate last = java.time.LocalDate.now().minusMonths(1).withDayOfMonth(10);
        DriveFixture f = DriveFixture.create(RuntimeEnvironment.getApplication(), true);
        f.driveOn(last.toString(), 7, 0, 30);                           // 16.68 km
        f.driveOn(last.plusDays(1).toString(), 18, 0, 20);              // 11.12 km
        DrivingDataActivity2 a = open(f);
        ActivityDrivingData2Binding b = binding(a);
        // Both drives are in last month, so the current month shows "0".
        assertEquals("0", b.tvDriveDataMonthMile.getText().toString());

        b.ivDriveDataRiliLeft.performClick();
        // Waits for the previous month's figures, which load after the arrow is tapped.
        waitFor(() -> "28".contentEquals(b.tvDriveDataMonthMile.getText()));
        assertEquals(last.getYear() + "年" + last.getMonthValue() + "月", b.tvDriveDataRiliDate.getText().toString());
        assertEquals("28", b.tvDriveDataMonthMile.getText().toString());
        assertEquals("2", b.tvDriveDataMonthDriverCount.getText().toString());
        // Paging back selects the last day of that month, for example 30 for a 30-day month.
        assertEquals(last.lengthOfMonth(), b.calendarViewDriveData.getSelectedCalendar().getDay());
        // Away from the current month, the right arrow becomes visible.
        assertEquals(View.VISIBLE, b.ivDriveDataRiliRight.getVisibility());
    }

    @Test
    public void theRightArrowHidesAgainOnTheCurrentMonth() throws Exception {
        java.time.LocalDate today = java.time.LocalDate.now();
        DriveFixture f = DriveFixture.create(RuntimeEnvironment.getApplication(), true);
        DrivingDataActivity2 a = open(f);
        ActivityDrivingData2Binding b = binding(a);

        b.ivDriveDataRiliLeft.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, b.ivDriveDataRiliRight.getVisibility());
        b.ivDriveDataRiliRight.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月", b.tvDriveDataRiliDate.getText().toString());
        // On the current month the right arrow is INVISIBLE rather than GONE, so it still takes
        // its space.
        assertEquals(View.INVISIBLE, b.ivDriveDataRiliRight.getVisibility());
    }

    @Test
    public void theMonthCountsTheHardAccelerationsTheServerSums() throws Exception {
        DriveFixture f = DriveFixture.create(RuntimeEnvironment.getApplication(), true);
        String d = DriveFixture.day(0);
        // 0 to 30 km/h in 2 s: one hard acceleration.
        JSONArray points = new JSONArray()
                .put(new JSONObject().put("lat", 30.60).put("lng", 104.06).put("speed", 0).put("gpsTimeStamp", d + " 09:00:00"))
                .put(new JSONObject().put("lat", 30.6001).put("lng", 104.06).put("speed", 30).put("gpsTimeStamp", d + " 09:00:02"))
                .put(new JSONObject().put("lat", 30.605).put("lng", 104.06).put("speed", 30).put("gpsTimeStamp", d + " 09:01:00"));
        // Points are posted by imei with no token, the way the device reports them.
        Backend.call("POST", "https://app-gateway.example/api/v1/device/report", new JSONObject().put("imei", f.imei).put("points", points).toString(), null);
        ActivityDrivingData2Binding b = binding(open(f));
        // The acceleration happened today, so both the day and the month count it once.
        assertEquals("1", b.tvDriveDataDayTbebAddSpeed.getText().toString());
        assertEquals("1", b.tvDriveDataMonthAddSpeed.getText().toString());
    }

    @Test
    public void aDayWithoutDrivingShowsTheEmptyPanel() throws Exception {
        DriveFixture f = DriveFixture.create(RuntimeEnvironment.getApplication(), true);
        DrivingDataActivity2 a = open(f);
        ActivityDrivingData2Binding b = binding(a);
        // With no drive today the empty panel shows, the day panel is gone and the month total is
        // "0".
        assertEquals(View.VISIBLE, b.llDriveDataCurdayEmpty.getVisibility());
        assertEquals(View.GONE, b.llDriveDataDay.getVisibility());
        assertEquals("0", b.tvDriveDataMonthMile.getText().toString());
    }
}
