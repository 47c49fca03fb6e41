/*
 * Returns the device's Android release, model and brand straight from android.os.Build, with no
 * caching and no change of case.
 */
package com.altetro.moyou.utils;

import android.os.Build;

/**
 * Device facts for the background-running guide (brand-specific instructions).
 */
public class SystemUtil {

    /** The Android version, e.g. "10". */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The phone model, e.g. "Mi 10". */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /** The phone brand, e.g. "Xiaomi". */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
