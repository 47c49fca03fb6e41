/*
 * Creates two finished rides for a new user through Backend.call, then opens the ride records from
 * the use-car tab and checks the header totals, the row figures and a swipe-to-delete. The list's
 * adapter holds one totals header plus one row per ride, which is why the counts are 3 before the
 * delete and 2 after. Touches are dispatched by hand to the RecyclerView after a fixed layout, so
 * the swipe coordinates depend on the 1080 by 1920 size.
 */
package com.altetro.moyou.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.R;
import com.altetro.moyou.testing.Backend;
import com.altetro.moyou.utils.SharePreferenceUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ride records: the use-car tab's 骑行记录 opens the records with their totals; a ride slid
 * left is deleted after the confirmation, and the totals follow.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CycleRecordActivityTest {

    /**
     * Metres per degree of latitude on a sphere of radius 6378137 m, about 111319.5; 1500 m is
     * therefore about 0.013475 degrees.
     */
    private static final double M_PER_DEG = 6378137.0 * Math.PI / 180;

    /** A ride finished on the server: start, two points `metres` apart, finish with its time. */
    private static void ride(String userId, String token, double metres, long seconds) throws Exception {
        // start-trail returns the trail id that the points and finish-trail need.
        String id = new JSONObject(Backend.call("POST", "https://app-gw.example/api/v1/trail/start-trail",
                new JSONObject().put("userId", userId).put("cityName", "上海市").toString(), token)).getString("id");
        // Two points on one meridian: 31.23, then 31.23 plus the distance in degrees; for example
        // 3000 m gives about 31.25695.
        for (double lat : new double[]{31.23, 31.23 + metres / M_PER_DEG}) {
            Backend.call("POST", "https://app-gw.example/api/v1/trail/point", new JSONObject().put("lat", lat)
                    .put("lng", 121.4737).put("speed", 5).put("trailId", id).put("userId", userId).toString(), token);
        }
        // mile is sent as kilometres with two decimals (1500 m gives "1.50"), and drivingTime is
        // sent as a seconds string.
        Backend.call("POST", "https://app-gw.example/api/v1/trail/finish-trail", new JSONObject().put("id", id)
                .put("mile", String.format("%.2f", metres / 1000)).put("drivingTime", String.valueOf(seconds)).toString(), token);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Every event in a gesture shares the same down time, so the list reads the events as one
     * gesture; each event is recycled after dispatch.
     */
    private static void touch(View v, int action, float x, float y, long down) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void recordsShowTotalsAndARideIsDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String userId = Backend.newUser(app, Backend.newPhone(), "abc12345").getString("id");
        // The token is read from preferences after newUser, and the rides are posted with it.
        String token = SharePreferenceUtils.getString(app, "token");
        ride(userId, token, 1500, 600);  // 1.50 km in 10 min
        ride(userId, token, 3000, 1200); // then 3.00 km in 20 min

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        main.findViewById(R.id.id_tab_tab4).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.tv_useCar_cycling_record).performClick();
        Intent records = shadowOf(main).getNextStartedActivity();
        assertEquals(CycleRecordActivity.class.getName(), records.getComponent().getClassName());
        CycleRecordActivity screen = Robolectric.buildActivity(CycleRecordActivity.class, records).setup().get();
        RecyclerView list = screen.findViewById(R.id.cycleRecord_recyclerview);
        // Three items means the header plus two rides; 4.50 is 1.50 plus 3.00. text(list, id)
        // finds the first matching view, which is in the header.
        MyTrackActivityTest.waitFor(() -> list.getAdapter().getItemCount() == 3 && "4.50".equals(text(list, R.id.trackCen_mile)));
        assertEquals("2", text(list, R.id.trackCen_num));
        // the page's answer asks for the totals once more (each answer redraws the list): let it land
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // 4.5 km over 1800 s, which is 0.5 h, gives 9.00 km/h.
        assertEquals("9.00", text(list, R.id.trackCen_avSpeed)); // 4.5 km in half an hour

        // newest first: slide the 3.00 km ride left and tap its delete button
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 0 is the header, so position 1 is the first ride row.
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("3.00", text(row, R.id.cycle_item_dis));
        // The 3.00 km ride took 1200 s, so its own average is also 9.00 km/h.
        assertEquals("9.00km/h", text(row, R.id.cycle_item_avseep));
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Drags from x 1000 through 960, 900 and on down to 600 in 60 px steps, with 20 ms of
        // looper time between moves, sliding the row about 400 px left.
        touch(list, MotionEvent.ACTION_DOWN, 1000, y, down);
        for (int x = 960; x >= 600; x -= 60) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            touch(list, MotionEvent.ACTION_MOVE, x, y, down);
        }
        touch(list, MotionEvent.ACTION_UP, 600, y, down);
        // One second of looper time lets the slide finish before the tap.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        down = SystemClock.uptimeMillis();
        // Taps at x 1040 near the right edge, where the revealed delete button is expected.
        touch(list, MotionEvent.ACTION_DOWN, 1040, y, down);
        touch(list, MotionEvent.ACTION_UP, 1040, y, down);
        shadowOf(getMainLooper()).idle();

        // The latest alert dialog is the confirmation that the tap opened.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除该条记录", String.valueOf(shadowOf(ask).getMessage()));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 删除
        // After the delete the list holds the header and one ride, and the totals drop to 1.50 km
        // and one ride.
        MyTrackActivityTest.waitFor(() -> list.getAdapter().getItemCount() == 2 && "1.50".equals(text(list, R.id.trackCen_mile)));
        assertEquals("1", text(list, R.id.trackCen_num));
    }
}
