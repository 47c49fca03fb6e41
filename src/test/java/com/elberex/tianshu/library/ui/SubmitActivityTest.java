/*
 * Creates a local road directly in the database, then drives the submission screen. Upload is
 * refused without a cover, a cover is supplied through a simulated picker result, and the road is
 * sent. After that the submissions tab lists the road and the server's existUnaudit reports it.
 * The second test reaches the screen by a direct intent and answers its permission request by
 * hand, because Robolectric records such requests but never answers them.
 */
package com.elberex.tianshu.library.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elberex.tianshu.library.Chico.ChicoActivity;
import com.elberex.tianshu.library.R;
import com.elberex.tianshu.library.TianshuManager;
import com.elberex.tianshu.library.bean.DbBean.MT_local_point;
import com.elberex.tianshu.library.bean.DbBean.MT_local_road;
import com.elberex.tianshu.library.constant.Constant;
import com.elberex.tianshu.library.tools.TSDBTools;
import com.elberex.tianshu.library.ui.fragment.LocalRoadFragment;
import com.elberex.tianshu.library.ui.fragment.SubmitRoadFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.elberex.tianshu.library.testing.TsFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Submitting a local road for review: cover picture, attributes, the submission listed. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SubmitActivityTest {

    @Test
    public void submitsALocalRoadForReview() throws Exception {
        RidingActivity riding = openRiding();
        shadowOf(app()).grantPermissions("android.permission.CAMERA", "android.permission.MOUNT_UNMOUNT_FILESYSTEMS",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        String name = "投稿" + System.nanoTime() % 100000;
        localRoad(name);

        riding.findViewById(R.id.bt_my_road).performClick();
        RoadActivity road = next(riding, RoadActivity.class);
        RecyclerView local = fragment(road, LocalRoadFragment.class).getView().findViewById(R.id.rv_list);
        row(local, R.id.tv_name, name).findViewById(R.id.bt_more).performClick();
        idle();
        clickInDialog(R.id.bt_road_submit);
        waitUntil("the submission screen", () -> shadowOf(road).peekNextStartedActivity() != null);
        SubmitActivity submit = next(road, SubmitActivity.class);
        // The submission screen starts from the local road, so its name field is already filled
        // with the road's name.
        assertEquals(name, ((EditText) submit.findViewById(R.id.et_road_name)).getText().toString());

        // no cover yet
        ((EditText) submit.findViewById(R.id.et_road_time)).setText("2");
        submit.findViewById(R.id.bt_upload).performClick();
        idle(300);
        assertEquals("请上传封面图", ShadowToast.getTextOfLatestToast());

        // the cover from the gallery picker
        submit.findViewById(R.id.bt_select_photo).performClick();
        idle();
        clickInDialog(R.id.bt_picture);
        // Choosing the gallery starts ChicoActivity for a result, and the test supplies that
        // result itself below.
        Intent picker = shadowOf(submit).getNextStartedActivityForResult().intent;
        assertEquals(ChicoActivity.class.getName(), picker.getComponent().getClassName());
        File cover = new File(app().getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            // An 8 by 8 PNG is written to the cache directory. Its path is returned in the output
            // string list with RESULT_OK, as the picker's answer.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(cover.getAbsolutePath());
        shadowOf(submit).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("output", paths));
        ((EditText) submit.findViewById(R.id.et_road_desc)).setText("山路");
        submit.findViewById(R.id.rb_difficulty_2).performClick();
        submit.findViewById(R.id.bt_upload).performClick();
        // Success is read from the latest dialog's info text. That dialog may not exist yet, which
        // is why the checks allow null.
        waitUntil("the submission", () -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            TextView info = d == null ? null : d.findViewById(R.id.info);
            return info != null && "投稿成功,请等待审核！".equals(info.getText().toString());
        });
        clickInDialog(R.id.ok);
        // Confirming the success dialog finishes the submission screen.
        assertTrue(submit.isFinishing());

        RecyclerView submissions = fragment(road, SubmitRoadFragment.class).getView().findViewById(R.id.rv_list);
        waitUntil("the submissions list", () -> row(submissions, R.id.tv_name, name) != null);
        // The row's status text is compared exactly, including its arrow.
        assertEquals("审核中 ▶", ((TextView) row(submissions, R.id.tv_name, name).findViewById(R.id.tv_submit_type)).getText().toString());
        // a second submission of the same road while it is under review is refused
        assertEquals(1, new JSONObject(rs("/open-api/road/review/existUnaudit", new JSONObject().put("name", name).toString())).getInt("data"));
    }

    /**
     * Picking a cover asks for the photo permissions. With the camera allowed (the storage
     * permission is never granted from Android 13 on) the picker opens, whether or not location
     * is allowed.
     */
    @Test
    public void coverPickerOpensOnceTheCameraIsAllowed() throws Exception {
        RidingActivity riding = openRiding();
        // Location is denied and only the camera is granted, so the answers built below mix
        // granted and denied permissions.
        shadowOf(app()).denyPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        shadowOf(app()).grantPermissions("android.permission.CAMERA");
        String name = "封面" + System.nanoTime() % 100000;
        localRoad(name);
        // The screen is opened straight from the riding home, with the road's _id as the long
        // localRoadId extra, so the road library is skipped.
        riding.startActivity(new Intent(riding, SubmitActivity.class)
                .putExtra("localRoadId", TSDBTools.getLocalRoadExist(name)._id.longValue()));
        SubmitActivity submit = next(riding, SubmitActivity.class);

        submit.findViewById(R.id.bt_select_photo).performClick();
        idle();
        // The screen's last permission request is answered with each permission's current state:
        // PERMISSION_GRANTED for the camera and PERMISSION_DENIED for any permission not granted
        // above. The answers are delivered through onRequestPermissionsResult.
        String[] asked = shadowOf(submit).getLastRequestedPermission().requestedPermissions;
        int[] answers = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            answers[i] = submit.checkSelfPermission(asked[i]);
        }
        submit.onRequestPermissionsResult(123, asked, answers);
        idle();
        clickInDialog(R.id.bt_picture);
        Intent picker = shadowOf(submit).getNextStartedActivityForResult().intent;
        assertEquals(ChicoActivity.class.getName(), picker.getComponent().getClassName());
    }

    /** A road made earlier on this phone: three points, the second opening a 40 km/h section. */
    private static void localRoad(String name) {
        MT_local_road road = new MT_local_road();
        road.name = name;
        road.createTime = "2026-01-01 10:00:00";
        road.updateTime = road.createTime;
        road.duration = 600L;
        road.distance = 0.44;
        road.type = Constant.RIDING_END;
        road.isBack = 0;
        // TianshuManager.tsUserInfo must be set before this runs; both tests call localRoad after
        // openRiding.
        road.creator = TianshuManager.tsUserInfo.getAccountId();
        // The road is saved first, because each point needs the _id that saving returns.
        MT_local_road saved = TSDBTools.saveLocalRoad(road, app());
        java.util.List<MT_local_point> points = new ArrayList<>();
        // Point 0 has no limit, and points 1 and 2 have a limit of 40 km/h. rallyMile steps by
        // 0.22, so the last point sits at 0.44, which is the road's distance.
        int[] types = {2, 10, 2};
        for (int i = 0; i < 3; i++) {
            MT_local_point p = new MT_local_point();
            p.roadId = saved._id;
            p.name = "点" + i;
            p.latitude = 30.0 + i * 0.002;
            p.longitude = 104.0;
            p.type = types[i];
            p.limitSpeed = i == 0 ? 0 : 40;
            p.rallyMile = i * 0.22;
            p.createTime = road.createTime;
            points.add(p);
        }
        TSDBTools.saveLocalRoadPoints(points);
    }
}
