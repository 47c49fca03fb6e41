/*
 * Static forwarding calls to the library class of the same name. App code can check whether the
 * app is exempt from battery optimisation, ask for the exemption, or open the power settings
 * without importing the library.
 */
package com.altetro.moyou.utils;

import android.content.Context;

/**
 * Battery optimisation helpers for track recording; the work is shared with the riding
 * library's PowerIgoreSettingsUtils.
 */
public class PowerIgoreSettingsUtils {

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        return com.elberex.tianshu.library.utils.PowerIgoreSettingsUtils.isIgnoringBatteryOptimizations(context);
    }

    /** The answer comes back to the activity's onActivityResult with requestCode. */
    public static void requestIgnoreBatteryOptimizations(Context context, int requestCode) {
        com.elberex.tianshu.library.utils.PowerIgoreSettingsUtils.requestIgnoreBatteryOptimizations(context, requestCode);
    }

    public static void goPowerSettingsActivity(Context context) {
        com.elberex.tianshu.library.utils.PowerIgoreSettingsUtils.goPowerSettingsActivity(context);
    }
}
