/*
 * Holds small Robolectric helpers for the car screens. waitFor advances the main looper while real
 * threads answer. field reads private state through reflection. click, text and tapInDialog act on
 * views and then idle the looper. toast reads the latest toast the same way Screens does.
 */
package com.altetro.moyou.testing;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper for screens driven under Robolectric: waiting for the stand-in's answers, dialogs, toasts. */
public final class Ui {

    private Ui() {
    }

    /** Idles the main looper until the condition holds (HTTP answers are posted to it), at most about 20 s. */
    public static void waitFor(BooleanSupplier cond) {
        // Each round moves the looper clock 50 ms and sleeps 20 ms of real time, for at most 300
        // rounds. The wait ends silently when the rounds run out, so the caller must assert the
        // outcome afterwards.
        try {
            for (int i = 0; i < 300 && !cond.getAsBoolean(); i++) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // The final idle runs work posted by the answer that made the condition true.
        shadowOf(getMainLooper()).idle();
    }

    /** A private field of a screen (its picker, its binding). */
    public static Object field(Object o, String name) {
        // The search walks up from the object's own class, so a field in a subclass hides one of
        // the same name further up.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    public static void click(Activity a, int id) {
        // Unlike Screens.click, this neither waits out the fast-click window nor checks that the
        // view exists.
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the view showing this text in the dialog shown last. */
    public static void tapInDialog(String label) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The search covers the whole window of the last dialog, and the first TextView in
        // depth-first order with exactly this text is tapped.
        View v = find(d.getWindow().getDecorView(), label);
        assertNotNull(label, v);
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The first TextView under v showing this text. */
    public static View find(View v, String label) {
        // contentEquals compares the characters of the shown text, so styled text still matches
        // its plain string.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The text of the latest toast, also when it is the app's own toast view (ToastUtils). */
    public static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View v = ShadowToast.getLatestToast().getView();
        if (v != null) {
            TextView t = v.findViewById(com.altetro.moyou.R.id.tv_common_toast);
            if (t != null) {
                return t.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
