/*
 * Drives the account screens under Robolectric. Tests reset the process with isolate, then type,
 * click and enterCode into an activity, each step idling the main looper so posted work runs.
 * waitFor repeats idle rounds until a condition holds, which is how answers posted from OkHttp
 * threads are awaited. The toast and dialog readers inspect what the screens showed. captcha and
 * waitForSmsCode read codes from the server log named by the backend.dir property.
 */
package com.altetro.moyou.testing;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.altetro.moyou.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper for the account screens: typing, tapping, waiting for the stand-in's answers (the
 * HTTP callbacks come from OkHttp threads and are posted to the main looper), reading the app's
 * toasts (ToastUtils shows its text in a custom view) and the picture captcha the stand-in logs.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * Drops what earlier tests left in the process: EventBus's default bus keeps their screens
     * subscribed (an old MainActivity then answers this test's login events with requests of its
     * own) and its sticky events; the next getDefault() makes a fresh bus.
     */
    public static void isolate() {
        try {
            // With the static instance cleared, the old bus and every subscriber and sticky event
            // it holds become unreachable through getDefault().
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Allows 10 s of wall-clock time, and the failure message names the latest toast, which
        // often says why an answer never came.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + " (last toast: " + toast() + ")");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // On interrupt the flag is restored and the wait ends without checking the
                // condition again.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        // Idling runs any work the text change posted, such as enabling a button.
        idle();
    }

    public static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        if (v == null) {
            // The resource entry name makes a missing view easy to find in the failure message.
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id) + " on " + activity);
        }
        // A user's taps are more than a second apart (the screens ignore "fast clicks"); the
        // guard's static last-click time outlives a test while the test clock starts anew.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        try {
            java.lang.reflect.Field last = com.altetro.moyou.utils.CommonUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The click goes to the view itself, so any click listener on it runs synchronously, and
        // idle() then runs what it posted.
        v.performClick();
        idle();
    }

    /** Text of the latest toast (the app's own toast view or a plain one), or null. */
    public static String toast() {
        // Same lookup as Garage.toast: the custom view's TextView first, then the plain toast
        // text, and null if no toast has shown.
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        View v = t.getView();
        if (v != null) {
            TextView tv = v.findViewById(R.id.tv_common_toast);
            if (tv != null) {
                return tv.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until a toast with this text shows. */
    public static void waitForToast(String text) {
        // Compares with the latest toast only, so a matching toast already showing satisfies the
        // wait at once.
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Types a code digit by digit into a VerificationCodeView (each digit goes to the focused box). */
    public static void enterCode(Activity activity, int viewId, String code) {
        // The boxes are collected once; each digit then goes to whichever box has focus, which
        // depends on the view moving focus forward after each digit.
        android.view.ViewGroup box = activity.findViewById(viewId);
        java.util.List<EditText> fields = new java.util.ArrayList<>();
        collect(box, fields);
        for (char c : code.toCharArray()) {
            EditText target = null;
            for (EditText f : fields) {
                // The loop keeps the last focused box found, in depth-first order.
                if (f.hasFocus()) {
                    target = f;
                }
            }
            if (target == null) {
                throw new AssertionError("no focused box in the code view");
            }
            target.setText(String.valueOf(c));
            idle();
        }
    }

    /**
     * Depth-first over the tree, so boxes come in layout order; EditTexts inside other EditTexts
     * are not searched.
     */
    private static void collect(android.view.ViewGroup group, java.util.List<EditText> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                out.add((EditText) child);
            } else if (child instanceof android.view.ViewGroup) {
                collect((android.view.ViewGroup) child, out);
            }
        }
    }

    /** Taps a button of the latest AlertDialog (DialogInterface.BUTTON_POSITIVE / _NEGATIVE). */
    public static void clickDialogButton(int which) {
        Dialog d = latestDialog();
        // Fails unless the latest dialog is a platform AlertDialog that is still showing.
        if (!(d instanceof android.app.AlertDialog) || !d.isShowing()) {
            throw new AssertionError("no alert dialog showing: " + d);
        }
        ((android.app.AlertDialog) d).getButton(which).performClick();
        idle();
    }

    /** The last picture captcha the stand-in logged for the phone. */
    public static String captcha(String phone) throws Exception {
        // Pattern.quote makes a phone such as "+86..." match literally; the code is the run of
        // word characters after the colon.
        return lastLogged("Image captcha for " + Pattern.quote(phone) + ": (\\w+)");
    }

    static String lastLogged(String regex) throws Exception {
        // The whole log is read on every call, from server.log under backend.dir (default
        // target/backend); a missing file throws.
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("backend.dir", "target/backend"), "server.log"), StandardCharsets.UTF_8);
        Pattern p = Pattern.compile(regex);
        String found = null;
        // Every line is scanned and later matches replace earlier ones, so the newest logged code
        // wins.
        for (String line : lines) {
            Matcher m = p.matcher(line);
            if (m.find()) {
                found = m.group(1);
            }
        }
        return found;
    }

    /** Waits until the stand-in has logged an SMS code for the phone other than previous, and returns it. */
    public static String waitForSmsCode(String phone, String previous) {
        // A one-element array lets the lambda hand the code back out, since captured locals must
        // be effectively final.
        String[] code = new String[1];
        waitFor("SMS code for " + phone, () -> {
            try {
                // Read errors, such as the log not being written yet, count as no code, and the
                // wait goes on.
                code[0] = lastLogged("SMS code for " + Pattern.quote(phone) + ": (\\d+)");
            } catch (Exception e) {
                code[0] = null;
            }
            // Passing the code already used as previous makes the wait hold until a fresh code is
            // logged after a resend.
            return code[0] != null && !code[0].equals(previous);
        });
        return code[0];
    }

    public static String waitForSmsCode(String phone) {
        return waitForSmsCode(phone, null);
    }
}
