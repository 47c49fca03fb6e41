// Stand-in for AndroidUtilCode (com.blankj:utilcodex): the two time helpers the app uses. (utilcodex
// is served, but drags in resources and libraries for two classes.)
package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.util.Date;

public final class TimeUtils {
    private TimeUtils() {
    }

    /** The time span millis1 - millis2 in the unit (a TimeConstants value), truncated. */
    public static long getTimeSpan(long millis1, long millis2, int unit) {
        return (millis1 - millis2) / unit;
    }

    /** The current time formatted. */
    public static String getNowString(DateFormat format) {
        return format.format(new Date(System.currentTimeMillis()));
    }
}
