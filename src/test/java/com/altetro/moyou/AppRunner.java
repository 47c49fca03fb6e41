/*
 * Starts one activity of the app under Robolectric, with native graphics and a paused main looper,
 * and lets it run for a while. It then prints the visible texts and writes a PNG of the window.
 * The activity comes from the app.screen system property and defaults to MainActivity. After setup
 * the main looper is advanced in steps, and only then is the decor view measured, laid out and
 * drawn at a fixed phone size.
 */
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The host's part of starting the app, and no more: Robolectric creates the manifest's Application
 * and launches the launcher activity (or the activity named by -Dapp.screen) as Android would, then
 * this prints the texts the shown screen holds and saves a screenshot under target/screenshots/.
 * Run through build/start.sh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppRunner {

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("app.screen", "");
        Intent intent;
        // An empty property gives the launcher intent, addressed to MainActivity by its class
        // name.
        if (screen.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage("com.altetro.moyou");
            intent.setClassName("com.altetro.moyou", "com.altetro.moyou.activity.MainActivity");
        } else {
            // A value containing a dot is taken as a full class name, and anything else as a
            // simple name in the activity package: LoginActivity becomes
            // com.altetro.moyou.activity.LoginActivity.
            intent = new Intent().setClassName("com.altetro.moyou", screen.contains(".") ? screen : "com.altetro.moyou.activity." + screen);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // With the looper paused, nothing posted runs until it is idled. The 20 rounds advance 5 s
        // of looper time, and the 50 ms real sleeps, 1 s in all, give other threads time to post
        // their results.
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        printTexts(root);
        // The decor view is measured and laid out at exactly 1080 × 2340 px, so the screenshot has
        // that size whatever the emulated display is.
        int w = 1080, h = 2340;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painting white first keeps areas the views leave transparent from coming out transparent
        // in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File dir = new File("target/screenshots");
        dir.mkdirs();
        // The file is named after the activity's simple class name, so a later run of the same
        // screen overwrites it.
        File file = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped together with everything inside it, so only
        // texts a user could see are printed.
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
