package com.altetro.moyou.activity;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.altetro.moyou.R;
import com.altetro.moyou.testing.Backend;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.widget.NumberEditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PublishPictureActivityTest {
    private Application app;
    private String userId;
    private String token;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Backend.newUser(app, Backend.newPhone(), "abc12345");
        userId = SharePreferenceUtils.getString(app, "id");
        token = SharePreferenceUtils.getString(app, "token");
    }

    static void waitFor(BooleanSupplier cond, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    static File galleryPicture(String name, int color, int w, int h) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File f = new File(dir, name);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        f.setLastModified(System.currentTimeMillis() + name.hashCode() % 1000);
        return f;
    }

    private PublishPictureActivity openFromMiddleTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.id_tab_tab3).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.llPicture).performClick();
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PublishPictureActivity.class.getName(), next.getComponent().getClassName());
        PublishPictureActivity a = Robolectric.buildActivity(PublishPictureActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idle();
        return a;
    }

    @Test
    public void publishesPicturePost() throws Exception {
        galleryPicture("a.png", Color.RED, 40, 30);
        galleryPicture("b.png", Color.BLUE, 20, 50);
        PublishPictureActivity a = openFromMiddleTab();
        RecyclerView rv = (RecyclerView) ((android.view.ViewGroup) a.findViewById(R.id.npw)).getChildAt(0);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 2000);
        rv.getChildAt(0).findViewById(R.id.ivAdd).performClick();
        shadowOf(getMainLooper()).idle();
        NumberEditText txt = a.findViewById(R.id.netTxt);
        txt.setText("周末骑行");
        a.findViewById(R.id.tvPublish).performClick();
        waitFor(() -> shadowOf(a).getNextStartedActivity() != null, 15000);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        String mine = Backend.call("GET", "https://app-gateway.example/api/v1/user/personalPostList?pageIndex=1&pageSize=10&userId=" + userId, null, token);
        System.out.println(mine);
    }
}
