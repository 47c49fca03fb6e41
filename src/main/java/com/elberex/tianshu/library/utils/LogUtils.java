package com.elberex.tianshu.library.utils;

import android.util.Log;

/**
 * Library log helper. All messages go to one tag; isDebug switches the output off.
 */
public class LogUtils {
    private static final String TAG = "TianshuSDK";
    public static boolean isDebug = true;

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg, Throwable tr) {
        if (isDebug) {
            Log.e(TAG, String.valueOf(msg), tr);
        }
    }

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
