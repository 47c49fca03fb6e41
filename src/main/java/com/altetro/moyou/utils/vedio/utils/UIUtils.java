/*
 * Static access to the application context and to display sizes. dp2Px uses only the system
 * resources, and getScreenWidth falls back to them when AppContext has no context.
 */
package com.altetro.moyou.utils.vedio.utils;

import android.content.Context;
import android.content.res.Resources;

import com.altetro.moyou.application.AppContext;

/**
 * App context, dp conversion and screen width for code without a context at hand (the
 * conversions use the display metrics, so they also work in static initialisers).
 */
public class UIUtils {

    public static Context getContext() {
        return AppContext.getContext();
    }

    public static int dp2Px(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel for positive values: 10 dp at density 2.75 is
        // 27.5 + 0.5, which gives 28.
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidth() {
        Context context = AppContext.getContext();
        // With no app context yet, the system resources still report the display width.
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics().widthPixels;
    }
}
