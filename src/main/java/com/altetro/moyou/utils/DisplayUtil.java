/*
 * Converts between dp and px using the display density, rounding to the nearest value in the
 * integer forms, and reads the screen width from an Activity's window or from the resources.
 */
package com.altetro.moyou.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp/px conversions and the screen width.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values; e.g. 3 dp at density 1.5 is 4.5,
        // which becomes 5.
        return (int) (dipValue * scale + 0.5f);
    }

    public static float dip2pxFloat(Context context, float dipValue) {
        return dipValue * context.getResources().getDisplayMetrics().density;
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The inverse of dip2px with the same rounding; e.g. 5 px at density 1.5 is 3.33, which
        // becomes 3.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenWidth(Context context) {
        // Activities read the width from their window's display; other contexts use the resource
        // metrics.
        if (context instanceof Activity) {
            return getScreenWidth((Activity) context);
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
