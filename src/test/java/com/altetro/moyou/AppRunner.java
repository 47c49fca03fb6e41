package com.altetro.moyou;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import android.app.Dialog;

import com.altetro.moyou.testing.Touch;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The host's part of starting the app, and no more: Robolectric creates the manifest's Application
 * and launches the launcher activity (or the activity named by -Dapp.screen) as Android would, then
 * this prints the texts the shown screen holds and saves a screenshot under target/screenshots/.
 * The screen is a phone's, 360 by 740 dp. -Dapp.taps=a,b,… taps views (by id name, or by their
 * text) one after the other, following the screens and dialogs they open; -Dapp.views=true prints
 * each shown view's place and size, and what keeps a finger from it; -Dapp.user=true starts signed
 * in as a new user of the backend stand-in. Run through build/start.sh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class AppRunner {

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("app.screen", "");
        Intent intent;
        if (screen.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage("com.altetro.moyou");
            intent.setClassName("com.altetro.moyou", "com.altetro.moyou.activity.MainActivity");
        } else {
            intent = new Intent().setClassName("com.altetro.moyou", screen.contains(".") ? screen : "com.altetro.moyou.activity." + screen);
        }
        if (Boolean.getBoolean("app.user")) {
            com.altetro.moyou.testing.Backend.newUser(org.robolectric.RuntimeEnvironment.getApplication(),
                    com.altetro.moyou.testing.Backend.newPhone(), "abc12345");
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        View root = activity.getWindow().getDecorView();
        for (String tap : System.getProperty("app.taps", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            View v = root.getResources().getIdentifier(tap, "id", "com.altetro.moyou") != 0
                    ? root.findViewById(root.getResources().getIdentifier(tap, "id", "com.altetro.moyou"))
                    : com.altetro.moyou.testing.Ui.find(root, tap);
            System.out.println("== tap " + tap + ": " + (v == null ? "not found" : Touch.name(v)));
            Dialog before = ShadowDialog.getLatestDialog();
            Touch.tap(v);
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (next != null && next.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                activity = Robolectric.buildActivity(c, next).setup().get();
                idle();
                root = activity.getWindow().getDecorView();
            } else if (dialog != null && dialog != before && dialog.isShowing()) {
                root = dialog.getWindow().getDecorView();
            }
        }
        System.out.println("== " + activity.getClass().getName());
        printTexts(root);
        if (Boolean.getBoolean("app.views")) {
            printViews(root, "");
        }
        int w = root.getWidth(), h = root.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File file = new File(dir, activity.getClass().getSimpleName() + System.getProperty("app.taps", "").replaceAll("[^\\w]+", "_") + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            Thread.sleep(50);
        }
    }

    private static void printViews(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        String fault = Touch.problem(view);
        System.out.println(indent + Touch.name(view) + " @" + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight()
                + (fault == null ? "" : "  ** " + fault));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
