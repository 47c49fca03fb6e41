/*
 * Static helpers with no state of their own except lastClickTime, which isFastDoubleClick shares
 * across all callers, and three public fields that other classes read and write. string2int
 * accepts blank and decimal text, m2Hm and the two code-to-name switches turn numbers into display
 * text, and isStoreId checks scanned text against a pattern.
 */
package com.altetro.moyou.utils;

import android.content.Context;

/**
 * Small shared helpers: number parsing, minute formatting, dp conversion, click debouncing,
 * annual-check type names and the store QR check.
 * isClick, x and y hold the touch state of CusTouchFrameLayout (tap vs. drag).
 */
public class Utils {

    public static boolean isClick;
    public static float x;
    public static float y;

    private static long lastClickTime;

    /** A number string (possibly with decimals, e.g. "12.0") to int; empty or bad input gives 0. */
    public static int string2int(String value) {
        if (value == null) {
            return 0;
        }
        String s = value.trim();
        if (s.isEmpty()) {
            return 0;
        }
        try {
            // Whole numbers take the fast path. Decimals such as "12.9" fail here and fall through
            // to the double parse.
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                // The cast truncates toward zero: "12.9" gives 12 and "-3.7" gives -3. "1e10"
                // saturates to Integer.MAX_VALUE, and "NaN" gives 0.
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /** Minutes as "X小时Y分钟", or "Y分钟" under an hour. */
    public static String m2Hm(int minutes) {
        if (minutes < 60) {
            return minutes + "分钟";
        }
        // 125 gives "2小时5分钟". A whole number of hours keeps the minutes, so 120 gives "2小时0分钟".
        // Negative minutes take the under-an-hour branch.
        return minutes / 60 + "小时" + minutes % 60 + "分钟";
    }

    public static int dip2px(Context context, float dpValue) {
        return DisplayUtil.dip2px(context, dpValue);
    }

    /** true when called again within 500 ms of the last call. */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long delta = time - lastClickTime;
        // A rejected call does not move lastClickTime, so the window counts from the last accepted
        // call: calls at 0, 300 and 600 ms are accepted, rejected and accepted. The delta > 0 test
        // means a clock that went backwards counts as a new click.
        if (delta > 0 && delta < 500) {
            return true;
        }
        // The timestamp is shared, so a tap on one button can block a tap on another within 500
        // ms.
        lastClickTime = time;
        return false;
    }

    /** The annual-check vehicle type name of a type code (1..6), as offered by the calculator. */
    public static String getCarType(int code) {
        switch (code) {
            case 1:
                return "营运客车";
            case 2:
                return "货车，大中型客车";
            case 3:
                return "7座以下非营运小客车";
            case 4:
                return "面包车和7座（含）以上非营运小客车";
            case 5:
                return "摩托车";
            case 6:
                return "其他机动车";
            default:
                return "";
        }
    }

    /** The annual-check accident record name of a code (1, 2). */
    public static String getAccidentType(int code) {
        switch (code) {
            case 1:
                return "未发生过致人伤害事故";
            case 2:
                return "发生过致人伤害事故";
            default:
                return "";
        }
    }

    /** Whether a scanned QR text looks like a 4S store id: 1–64 letters, digits or hyphens. */
    public static boolean isStoreId(String text) {
        return text != null && text.matches("[A-Za-z0-9-]{1,64}");
    }
}
