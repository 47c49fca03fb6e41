/*
 * Leaves a ride on the server that was started and given three points but never finished. It then
 * launches MainActivity as a launcher start and answers the dialog that offers to save the ride.
 * setUp registers a user and keeps its id and token for direct server calls. It also starts the
 * trail and posts its points. Each test then presses save or don't-save and polls the server until
 * the choice shows there; finishedRides reads the user's first page of finished rides.
 */
package com.altetro.moyou.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.altetro.moyou.testing.Backend;
import com.altetro.moyou.utils.SharePreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * D1b: a ride left unfinished on the server (the app was killed while riding) is offered at the
 * next launch; "保存" sums the distances between its points and finishes it, "不保存" deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UnfinishedRideCheckTest {

    /** Metres per degree of latitude on DistanceUtil's sphere. */
    private static final double M_PER_DEG = 6378137.0 * Math.PI / 180;

    private Application app;
    private String userId;
    private String token;
    /**
     * Id of the unfinished ride created in setUp; both tests compare the server's state against
     * it.
     */
    private String trailId;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        userId = Backend.newUser(app, Backend.newPhone(), "abc12345").optString("id");
        token = SharePreferenceUtils.getString(app, "token");
        // a ride started on the server, three points 120 m and 80 m apart, never finished
        trailId = new JSONObject(Backend.call("POST", "https://app-gw.example/api/v1/trail/start-trail",
                new JSONObject().put("userId", userId).toString(), token)).getString("id");
        // The points step north along one meridian, so on that sphere the legs are exactly 120 m
        // and 80 m, 200 m in all; 120 / M_PER_DEG is about 0.00108 degrees.
        double[] lats = {31.23, 31.23 + 120 / M_PER_DEG, 31.23 + 200 / M_PER_DEG};
        for (double lat : lats) {
            Backend.call("POST", "https://app-gw.example/api/v1/trail/point", new JSONObject().put("lat", lat)
                    .put("lng", 121.4737).put("speed", 5).put("trailId", trailId).put("userId", userId).toString(), token);
        }
    }

    private AlertDialog launchAndAsk() throws InterruptedException {
        // A launcher intent, as at a cold start, which is where the check for an unfinished ride
        // is expected to run.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(MainActivity.class, launcher).setup();
        // Matching the exact message keeps any other dialog shown at start from being mistaken for
        // the prompt.
        MyTrackActivityTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "上次骑行已经结束，是否保存记录？".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private JSONArray finishedRides() throws Exception {
        // Only the first ten finished rides are read. The user is new, so a single entry can only
        // be this ride.
        return new JSONObject(Backend.call("GET", "https://app-gateway.example/api/v1/trail/page?userId=" + userId
                + "&pageIndex=1&pageSize=10", null, token)).getJSONArray("data");
    }

    @Test
    public void saveFinishesTheRideWithTheSummedDistance() throws Exception {
        AlertDialog ask = launchAndAsk();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A failing call while polling counts as not yet done, so the loop keeps waiting instead
        // of aborting.
        MyTrackActivityTest.waitFor(() -> {
            try {
                return finishedRides().length() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        JSONObject ride = finishedRides().getJSONObject(0);
        assertEquals(trailId, ride.getString("id"));
        // The summed 200 m comes back as 0.20, so mile is read here in kilometres; the tight
        // tolerance requires the sum to match exactly.
        assertEquals(0.20, ride.getDouble("mile"), 1e-9);
    }

    @Test
    public void dontSaveDeletesTheRide() throws Exception {
        AlertDialog ask = launchAndAsk();
        assertNotNull(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        MyTrackActivityTest.waitFor(() -> {
            try {
                // The detail endpoint answers with its not-found message once the ride has been
                // deleted.
                return Backend.call("GET", "https://app-gw.example/api/v1/trail/detail?trailId=" + trailId
                        + "&userId=" + userId, null, token).contains("骑行记录不存在");
            } catch (Exception e) {
                return false;
            }
        });
        shadowOf(getMainLooper()).idle();
        // A deleted ride must not appear among the finished rides either.
        assertEquals(0, finishedRides().length());
    }
}
