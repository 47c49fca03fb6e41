/*
 * Converts dp to whole pixels using the whole system's display density, and reads the window width
 * in pixels from the given context's own resources.
 */
package com.altetro.moyou.widget.HorizontalScrollMenuView;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp conversion on the system display metrics, and the window width, for the menu pager.
 */
public class DensityUtil {

    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5, not the truncated 4.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
