/*
 * Lets an activity draw under a transparent status bar and keeps its title bar clear of it.
 * makeStatusBarTransparent and setAndroidNativeLightStatusBar both read the decor view's current
 * system UI flags and add or clear only their own bits, so either can be called first. fitTitleBar
 * then pads the title bar by the status bar height. getStatusBarHeight reads that height from the
 * system dimen or, failing that, derives it through dip2px.
 */
package com.elberex.tianshu.library.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers for the library's full-screen pages: a transparent status bar with the
 * layout drawn beneath it, dark or light status icons, and a top padding on the title bar so its
 * content clears the status bar.
 */
public class StatusBarUtil {

    /**
     * Lets the activity draw behind a transparent status bar. A context that is not an Activity
     * is ignored.
     */
    public static void makeStatusBarTransparent(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        // setStatusBarColor only takes effect with the system bar background flag set and the
        // translucent flag cleared, so both flags are changed before the colour is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // OR-ing into the current flags keeps bits set elsewhere, such as the light status bar
        // bit.
        int option = decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decor.setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * dark = true shows dark status bar icons (for light pages), false light ones.
     */
    public static void setAndroidNativeLightStatusBar(Context context, boolean dark) {
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        int vis = decor.getSystemUiVisibility();
        if (dark) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(vis);
    }

    /**
     * Adds the status bar height to the view's top padding; call it once per view (the pages do so
     * from initStatusBar). A view with a fixed height grows by the same amount.
     */
    public static void fitTitleBar(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed pixel height grows; MATCH_PARENT and WRAP_CONTENT are negative and stay as
        // they are. Example: under a 66 px status bar, a 48 px bar becomes 114 px and gains 66 px
        // of top padding, so its content keeps its height.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        // Fallback when the system dimen is absent: 24 dp, which is 72 px at density 3.
        return dip2px(context, 24);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5, which becomes 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The same rounding applied the other way: 5 px at density 1.5 gives 3.33 + 0.5, which is
        // cut to 3 dp.
        return (int) (pxValue / scale + 0.5f);
    }
}
