/*
 * Groups unrelated static helpers; the only shared state is lastClickTime, which isFastClick reads
 * and writes under the class lock. The version helpers return the installed version name or
 * APP_VERSION, and version2Int turns such names into integers that compare in version order.
 */
package com.altetro.moyou.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import android.app.Activity;

/**
 * Small app helpers: version, double-tap guard, dp conversion, decimal input.
 */
public class CommonUtil {

    /** Version sent in every request header (Http3), used when the package manager knows none. */
    public static final String APP_VERSION = "3.2.9";

    /** Two taps closer than this count as one. */
    private static final long FAST_CLICK_MS = 1000;
    /**
     * elapsedRealtime of the last accepted tap, with 0 meaning none yet. It is shared by every
     * caller, so a tap on one button can suppress a tap on another within the window.
     */
    private static long lastClickTime;

    private CommonUtil() {
    }

    /**
     * True when called again within FAST_CLICK_MS of the last accepted call (the tap is to be
     * ignored); false otherwise, and then this call becomes the last accepted one.
     */
    public static synchronized boolean isFastClick() {
        // elapsedRealtime ignores wall-clock changes, so setting the clock cannot block or release
        // taps.
        long now = SystemClock.elapsedRealtime();
        // E.g. after a tap accepted at 5000 ms, a tap at 5600 returns true and leaves
        // lastClickTime at 5000, while a tap at 6000 is accepted.
        if (lastClickTime != 0 && now - lastClickTime < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** versionName of the app ("3.2.9"). */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // An empty versionName is treated like a missing one and falls back to APP_VERSION.
            if (info.versionName != null && info.versionName.length() > 0) {
                return info.versionName;
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
            // fall through
        }
        return APP_VERSION;
    }

    /** Same as getVersionName (the name the error reports use). */
    public static String GetVersion(Context context) {
        return getVersionName(context);
    }

    /**
     * A dotted version as one comparable number, three digits per part: "3.2.9" gives 3002009,
     * "3.10" gives 3010000. Non-digits in a part are ignored; null or "" gives 0.
     */
    public static int version2Int(String version) {
        if (version == null || version.trim().length() == 0) {
            return 0;
        }
        // split takes a regex, so the dot is escaped.
        String[] parts = version.trim().split("\\.");
        int result = 0;
        for (int i = 0; i < 3; i++) {
            int value = 0;
            if (i < parts.length) {
                // Non-digits are stripped, so "9-beta" reads as 9 and an all-letter part counts as
                // 0.
                String digits = parts[i].replaceAll("[^0-9]", "");
                if (digits.length() > 0) {
                    try {
                        // More than three digits are cut to the first three, keeping each part
                        // within its 000 to 999 slot; e.g. "1234" reads as 123.
                        value = Math.min(999, Integer.parseInt(digits.length() > 3 ? digits.substring(0, 3) : digits));
                    } catch (NumberFormatException ignored) {
                        value = 0;
                    }
                }
            }
            // Shifts earlier parts up by three decimal digits; for "3.2.9" the result goes 3, then
            // 3002, then 3002009.
            result = result * 1000 + value;
        }
        return result;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel; e.g. 10 dp
        // at density 2.75 is 27.5 + 0.5, giving 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Limits editText to a decimal number with at most digits places after the dot; a leading dot
     * becomes "0.", and further digits after the limit are dropped as they are typed.
     */
    public static void dotReserved(final EditText editText, final int digits) {
        editText.addTextChangedListener(new TextWatcher() {
            // The editing flag guards against re-entry: replace() fires afterTextChanged again,
            // and that inner call returns at once.
            private boolean editing;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editing) {
                    return;
                }
                String text = s.toString();
                String fixed = text;
                // E.g. typing "." yields "0.".
                if (fixed.startsWith(".")) {
                    fixed = "0" + fixed;
                }
                int dot = fixed.indexOf('.');
                // Counts the characters after the first dot; with digits 2, "12.345" is cut to
                // "12.34".
                if (dot >= 0 && fixed.length() - dot - 1 > digits) {
                    fixed = fixed.substring(0, dot + 1 + digits);
                }
                // With no decimals allowed, the dot and everything after it are dropped, e.g.
                // "12.3" becomes "12".
                if (digits <= 0 && dot >= 0) {
                    fixed = fixed.substring(0, dot);
                }
                // Text is written back only when it changed, so the cursor otherwise stays where
                // the user put it; after a rewrite the cursor moves to the end.
                if (!fixed.equals(text)) {
                    editing = true;
                    s.replace(0, s.length(), fixed);
                    editing = false;
                    editText.setSelection(Math.min(fixed.length(), editText.getText().length()));
                }
            }
        });
    }

    public static void showToast(Context context, String msg) {
        if (context == null || msg == null || msg.length() == 0) {
            return;
        }
        // The application context keeps the toast from holding on to an activity; null or empty
        // messages show nothing.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // Starting an activity from a context that isn't an Activity requires NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
