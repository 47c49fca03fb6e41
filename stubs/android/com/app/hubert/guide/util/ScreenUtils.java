// Stand-in for NewbieGuide (com.app.hubert:NewbieGuide, JitPack only), not served on Maven Central:
// the one helper the app uses.
package com.app.hubert.guide.util;

import android.content.Context;

public class ScreenUtils {
    private ScreenUtils() {
    }

    /** dp to pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
