/*
 * Delegates to DisplayUtil.dip2px, so dp values round to the nearest pixel in the same way.
 */
package com.altetro.moyou.utils;

import android.content.Context;

/**
 * Helpers of the long-picture drawing code; the app uses its dp-to-px conversion.
 */
public class DrawLocalLongPictureUtil {

    public static int dp2px(Context context, float dp) {
        return DisplayUtil.dip2px(context, dp);
    }
}
