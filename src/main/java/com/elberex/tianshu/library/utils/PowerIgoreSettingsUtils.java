/*
 * Keeps the app out of battery optimisation on Android 6 and later. One method reports whether the
 * app already is, one shows the system prompt for this package, and one opens the settings list,
 * falling back to the app's details page. Each screen is started from an Activity directly, or in
 * a new task from any other context. A missing target is logged rather than thrown.
 */
package com.elberex.tianshu.library.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * Battery optimisation helpers: the riding and road-making screens locate in the background and
 * ask to be left out of battery optimisation.
 */
public class PowerIgoreSettingsUtils {

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        // Before Android 6 there is no battery optimisation, so the app counts as already left
        // out.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Without a power service the app is reported as optimised, so callers go on to ask.
        if (powerManager == null) {
            return false;
        }
        return powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * Shows the system request to leave this app out of battery optimisation; the answer comes
     * back to the activity's onActivityResult with requestCode.
     */
    public static void requestIgnoreBatteryOptimizations(Context context, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        // The prompt names its target through a package: URI built from this app's package name.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        try {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                // Starting an activity from outside an Activity needs a new task; no result comes
                // back on this path, so requestCode is not used here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            LogUtils.e("requestIgnoreBatteryOptimizations", e);
        }
    }

    /**
     * Opens the system's battery optimisation list, or this app's details page where that list
     * does not exist.
     */
    public static void goPowerSettingsActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // This is the second attempt, made when no screen handles the optimisation list: it
            // opens the app's own details page, with the same new-task rule for non-Activity
            // contexts.
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            if (!(context instanceof Activity)) {
                details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(details);
            } catch (ActivityNotFoundException e2) {
                LogUtils.e("goPowerSettingsActivity", e2);
            }
        }
    }
}
