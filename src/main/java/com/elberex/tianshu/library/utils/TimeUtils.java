/*
 * Converts between Date, millisecond and second timestamps and text in the yyyy-MM-dd HH:mm:ss
 * pattern, and returns day names and hh:mm:ss durations. Most methods build a new SimpleDateFormat
 * per call, while formatTimeByStr reuses the shared static format1. Parsing and most formatting
 * use the device's default time zone, but getData and getCurDataTime fix the zone to
 * Asia/Shanghai, so the same instant can print differently depending on which method is used.
 * Failed parses do not throw: they print the stack trace and return -1 or 0.
 */
package com.elberex.tianshu.library.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {


    /**
     * Parses in the default time zone; used by formatTimeByStr.
     */
    public static SimpleDateFormat format1 = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    public static String format = "yyyy-MM-dd HH:mm:ss";


    /**
     * Returns the given date minus the given number of days
     */
    public static Date getDateBefore(Date d, int day) {
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        // Calendar is lenient by default, so a day-of-month below 1 rolls back into earlier
        // months, e.g. day 2 minus 5 lands three days before the end of the previous month.
        now.set(Calendar.DATE, now.get(Calendar.DATE) - day);
        return now.getTime();
    }

    private static final String[] WEEK_DAYS = { "\u661f\u671f\u65e5", "\u661f\u671f\u4e00", "\u661f\u671f\u4e8c",
            "\u661f\u671f\u4e09", "\u661f\u671f\u56db", "\u661f\u671f\u4e94", "\u661f\u671f\u516d" };

    /**
     * Determine what day of the week
     */
    public static String getWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so w is 0 to 6 and WEEK_DAYS
        // starts with Sunday.
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }

        return WEEK_DAYS[w];
    }

    /**
     * @param time1 Date to be judged, yyyy-MM-dd HH:mm:ss
     * @param time2 Reference time, yyyy-MM-dd HH:mm:ss
     * @return true if time1 is not later than time2 (second precision), otherwise false
     */
    public static boolean checkTime(String time1, String time2) {
        // Both sides are whole seconds, so adding 1 makes equal times count as not later; an
        // unparsable string counts as second 0.
        return getTime2(time1) < (getTime2(time2) + 1);
    }
    /**
     * Get the current time
     */
    public static String getCurDataTime2() {
        Date date = new Date();
        System.out.println(date);
        SimpleDateFormat bartDateFormat = new java.text.SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        // Formats in the default time zone, unlike getCurDataTime.
        String curDataTime = bartDateFormat.format(date);
        return curDataTime;
    }

    public static String getData(Date date, String format) {
        String transformat = null;

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            // The output is in Asia/Shanghai time regardless of the device zone; an invalid
            // pattern, or any other exception, yields null.
            dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            transformat = dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return transformat;

    }
    /**
     * Get the current time
     */
    public static String getCurDataTime(String format) {

        Date date = new Date();

        SimpleDateFormat bartDateFormat = new SimpleDateFormat(format);
        // No try here, so an invalid pattern throws IllegalArgumentException to the caller.
        bartDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String curDataTime = bartDateFormat.format(date);

        return curDataTime;
    }

    public static String getCurDataTime() {
        return getCurDataTime("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Get the current time
     */
    public static String getCurData2() {
        Date date = new Date();
        SimpleDateFormat bartDateFormat = new java.text.SimpleDateFormat(
                "yyyy-MM-dd");
        String curDataTime = bartDateFormat.format(date);
        return curDataTime;
    }
    /**
     * Will format time into timestamps
     */
    public static long formatTimeByStr(String s) {
        // Returns milliseconds parsed in the default zone, or -1 when parsing fails.
        long time = -1;
        try {
            Date d = format1.parse(s);
            time = d.getTime();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return time;
    }
    /**
     * get time stamp in seconds
     *
     */
    public static long getTime2(String user_time) {

        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        long l = 0;
        try {
            Date d = format.parse(user_time);

            // Milliseconds divided by 1000 drop the fraction of a second; 0 is returned when
            // parsing fails.
            int a = (int) (d.getTime() / 1000);
            l = a;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return l;
    }

    /**
     * get time stamp
     *
     */
    public static long getTime(String user_time) {

        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        long l = 0;
        try {
            Date d = format.parse(user_time);

            // Milliseconds in the default zone, 0 when parsing fails.
            l = d.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return l;
    }

    /**
     * dateFormat time format eg：MM/dd/yy H:mm:ss
     * oldTime：timestamp in milliseconds
     */
    public static String convertLongToDate(Long oldTime, String dateFormat) {
        // Uses the default time zone; a null oldTime throws NullPointerException on unboxing.
        DateFormat format = new SimpleDateFormat(dateFormat);
        Date date = new Date(oldTime);
        return format.format(date);
    }


    public static String convertSecondsToTime(Long seconds) {
        // Example: 3725 gives 01:02:05. Hours do not wrap at 24, so 90000 gives 25:00:00.
        return String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, (seconds % 60));
    }
}
