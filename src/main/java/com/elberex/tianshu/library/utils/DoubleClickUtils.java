package com.elberex.tianshu.library.utils;

import android.os.SystemClock;

/**
 * Guards buttons against repeated taps. One clock is shared by all callers.
 */
public class DoubleClickUtils {
    private static long lastClickTime = 0;

    /**
     * Returns true when the previous accepted tap was less than millis ago (the caller then
     * ignores this tap); otherwise records this tap and returns false.
     */
    public static synchronized boolean isDoubleClickInSeconds(int millis) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < millis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
