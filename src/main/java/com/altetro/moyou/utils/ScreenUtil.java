/*
 * Converts dp to px through DisplayUtil.dip2px and adds nothing else.
 */
package com.altetro.moyou.utils;

import android.content.Context;

/**
 * Screen unit conversion.
 */
public class ScreenUtil {

    public static int dip2px(Context context, float dpValue) {
        return DisplayUtil.dip2px(context, dpValue);
    }
}
