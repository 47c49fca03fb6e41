/*
 * Tests the module's host entry: a free ride is started and fed location fixes, then MainActivity
 * is launched again as from the launcher and must offer the unfinished ride in an alert dialog.
 * Ending it from the dialog closes the ride locally and sends it to the server; continuing it
 * starts FreeRidingActivity for the same ride id. A drive started and ended directly on the server
 * shows up as MainActivity's totalDistance, and init refuses missing arguments with distinct error
 * codes.
 */
package com.elberex.tianshu.library;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.altetro.moyou.activity.MainActivity;
import com.elberex.tianshu.library.bean.DbBean.MT_riding;
import com.elberex.tianshu.library.bean.res.UserInfo;
import com.elberex.tianshu.library.constant.Constant;
import com.elberex.tianshu.library.constant.TsErrorCode;
import com.elberex.tianshu.library.testing.ShadowServiceStart;
import com.elberex.tianshu.library.tools.TSDBTools;
import com.elberex.tianshu.library.ui.FreeRidingActivity;
import com.elberex.tianshu.library.ui.RidingActivity;
import com.elberex.tianshu.library.utils.MMKVTools;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.elberex.tianshu.library.testing.TsFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's entry to the module (TianshuManager, called from MainActivity.initTSSDk): a ride left
 * unfinished is offered at the next start and can be ended or continued; the rider's distance is
 * reported; missing arguments are refused.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = ShadowServiceStart.class)
public class TianshuManagerTest {

    /** A free ride of about 0.67 km left open, then the app started again: the dialog it shows. */
    private AlertDialog leaveARideOpenAndRestart() throws Exception {
        RidingActivity riding = openRiding();
        riding.findViewById(R.id.bt_riding_free).performClick();
        next(riding, FreeRidingActivity.class);
        idle(5000);
        // Seven location fixes 0.001 degree of latitude apart span 0.006 degree, about 0.67 km,
        // which the later check of more than 0.66 relies on.
        for (int i = 0; i <= 6; i++) {
            fix(32.0 + i * 0.001, 106.0, 36);
        }
        // The ride must still be marked as running before the restart.
        assertTrue(MMKVTools.getRidingStatus());
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // The dialog counts only once it is showing with the unfinished-ride message; earlier
        // alerts are ignored.
        waitUntil("the unfinished ride's dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "您有尚未完成的骑行，是否继续骑行？".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void anUnfinishedRideIsEndedAndSent() throws Exception {
        AlertDialog dialog = leaveARideOpenAndRestart();
        long ridingId = MMKVTools.getLastRidingId();
        double mile = TSDBTools.getRidingById(ridingId).getTotalMile();
        assertTrue(mile > 0.66);
        // The negative button ends the ride: the running flag is cleared and the stored ride turns
        // to RIDING_END.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(MMKVTools.getRidingStatus());
        MT_riding ride = TSDBTools.getRidingById(ridingId);
        assertEquals(Constant.RIDING_END, ride.getRidingType());
        // The server's drive record list must hold exactly this one ride, with a distance within
        // 0.001 of the local total.
        waitUntil("the ride on the server", () -> {
            try {
                JSONArray records = new JSONObject(rs("/open-api/drive/record", "{\"pageNum\":1,\"pageSize\":10}")).getJSONObject("data").getJSONArray("records");
                return records.length() == 1 && Math.abs(records.getJSONObject(0).getDouble("distance") - mile) < 0.001;
            } catch (Exception e) {
                // A failed request or parse is rethrown unchecked, so it stops the wait rather
                // than reading as not yet done.
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void anUnfinishedRideCanBeContinued() throws Exception {
        AlertDialog dialog = leaveARideOpenAndRestart();
        long ridingId = MMKVTools.getLastRidingId();
        // The positive button starts the free-riding screen from the application, carrying the
        // same ride id; -1 as default shows a missing extra.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(FreeRidingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ridingId, next.getLongExtra("ridingId", -1));
    }

    @Test
    public void reportsTheRidersDistance() throws Exception {
        openRiding();
        // A drive of type 1 is started and ended with distance 7.5 and duration 900 straight
        // through the open API, then a fresh MainActivity start must report 7.5.
        long id = new JSONObject(rs("/open-api/drive/start", "{\"type\":1}")).getJSONObject("data").getLong("id");
        rs("/open-api/drive/end", new JSONObject().put("driveId", id).put("distance", 7.5).put("duration", 900).toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        waitUntil("the distance", () -> main.totalDistance != null && main.totalDistance == 7.5);
    }

    @Test
    public void refusesMissingArguments() {
        // An empty callback; only its presence matters for the checks below.
        TianshuManager.RidingCallBack callBack = new TianshuManager.RidingCallBack() {
            @Override
            public void unFinishRiding(Long ridingId) {
            }

            @Override
            public void unFinishMakeRoad(Long ridingId) {
            }

            @Override
            public void totalDistance(double distance) {
            }
        };
        // Each call lacks one more required piece in turn, user info, its account id, then the
        // callback, and gets the matching error code.
        assertEquals(TsErrorCode.USER_INFO_EMPTY, TianshuManager.getInstance().init(app(), null, callBack));
        assertEquals(TsErrorCode.USER_ID_EMPTY, TianshuManager.getInstance().init(app(), new UserInfo(), callBack));
        UserInfo user = new UserInfo();
        user.setAccountId("1");
        assertEquals(TsErrorCode.CALLBACK_EMPTY, TianshuManager.getInstance().init(app(), user, null));
    }
}
