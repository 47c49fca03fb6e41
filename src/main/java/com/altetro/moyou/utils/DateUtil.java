/*
 * Static helpers that parse date-time text, reformat it, measure gaps between instants, and sum
 * the spans of SectionRecordBean start/end pairs, either in total or clipped to fixed clock
 * windows of one day. Most converters build a new SimpleDateFormat on each call, parse with one
 * pattern and print with another. When parsing fails they print the stack trace and return an
 * empty string. Many methods replace a T separator with a space before parsing. The window sums in
 * getMorningMin, getEveningMin and getNightMin use isBefore for every boundary test and
 * getSecOffset for each overlap, then round the second total to minutes.
 */
package com.altetro.moyou.utils;

import android.text.TextUtils;

import com.altetro.moyou.bean.SectionRecordBean;
import com.altetro.moyou.common.GlobalKt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtil {

    /**
     * @param format yyyy-MM-dd HH:mm:ss / yyyyMMdd
     */
    public static long dateDiff(String startTime, String endTime,
                                String format) {
        // 按照传入的格式生成一个simpledateformate对象
        SimpleDateFormat sd = new SimpleDateFormat(format);
        long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
        long nh = 1000 * 60 * 60;// 一小时的毫秒数
        long nm = 1000 * 60;// 一分钟的毫秒数
        long ns = 1000;// 一秒钟的毫秒数
        long diff;
        long day = 0;
        // 获得两个时间的毫秒时间差异
        try {
            // Both strings are parsed with the caller's pattern and subtracted, so a negative diff
            // means endTime is earlier. DateFormat.parse reads only as much of each string as the
            // pattern needs. A parse failure skips to the final return 0.
            diff = sd.parse(endTime).getTime() - sd.parse(startTime).getTime();
            day = diff / nd;// 计算差多少天
            long hour = diff % nd / nh;// 计算差多少小时
            long min = diff % nd % nh / nm;// 计算差多少分钟
            long sec = diff % nd % nh % nm / ns;// 计算差多少秒//输出结果
            GlobalKt.log("dateDiff", "时间相差：" + day + "天" + hour + "小时" + min + "分钟" + sec + "秒。");
            // Days are counted inclusively: a gap under one day, including a negative gap, returns
            // 1. An end exactly two days after the start gives day 2 and returns 3. The hour,
            // minute and second parts above only feed the log.
            if (day < 1) {
                return 1;
            } else if (day >= 1) {
                return day + 1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;

    }

    /**
     * Moves the supplied Calendar to date minus the given number of hours and returns that
     * instant. The caller's Calendar is left set to the result, and a negative hour moves forward.
     */
    public static Date beforeOneHourToNowDate(Calendar cal, Date date, int hour) {
        cal.setTime(date);
        int houror = hour;
        cal.add(Calendar.HOUR_OF_DAY, -houror);
        Date minusOneHour = cal.getTime();
        return minusOneHour;
    }


    /**
     * 日期转换：yyyy-MM-dd >>>> MM-dd
     */
    public static String formatDateToMD(String time) {
        // Parses the leading yyyy-MM-dd part and reprints it as month-day. parse(String) ignores
        // trailing text such as a time, and a parse failure yields an empty string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
        String date = "";
        try {
            date = sdf2.format(sdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * yyyy-MM-dd -> 年月日
     */
    public static String formatDateToYMDChinese(String time) {
        // Same parse as formatDateToMD, but prints year, month and day, each followed by its
        // Chinese unit character.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
        String date = "";
        try {
            date = sdf2.format(sdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * 获取七天前完整日期
     */
    public static String getPreWeekDate() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//格式化对象
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());//设置时间为当前时间
        // Calendar.add carries into the month and year, so going seven days back from an early day
        // of a month lands in the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -7);//日期减七天
        String lastDate = fmt.format(calendar.getTime());//输出格式化的日期
        return lastDate;
    }


    /**
     * 日期转换：yyyy-MM-dd >>>> yyyy年MM月dd日
     */
    public static String formatDateToYMDHMS(String time) {
        String[] strings = time.split("T");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
        String date = "";
        try {
            // Only the leading date is read, so text with a T and a time after the date still
            // converts, and the time is dropped.
            date = sdf2.format(sdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 日期转换：yyyy-MM-dd >>>> MM.dd
     */
    public static String formatDateToM_D(String time) {
        // Month and day are joined by a dot, each kept two digits wide.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM.dd");
        String date = "";
        try {
            date = sdf2.format(sdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    public static String formatMMDD(String time) {
        // Produces the same month-day text as formatDateToMD.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
        String date = "";
        try {
            date = sdf2.format(sdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 日期转换：yyyy-MM-dd’T’HH:mm:ss >>> yyyy
     */
    public static String formatDateToY(String time) {
        // The pattern reads only the date prefix, so a full date-time with a T parses here and
        // only its four-digit year is printed.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");
        String date = "";
        try {
            date = sdf2.format(sdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 日期转换：yyyy-MM-dd’T’HH:mm:ss >>> M
     */
    public static String formatDateToM(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM");
        String date = "";
        try {
            date = sdf2.format(sdf.parse(time));
            // Going through int strips the leading zero, so month text 03 becomes 3. The formatter
            // always prints digits, so this parse does not throw.
            date = "" + Integer.parseInt(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * 日期转换：yyyyMMdd >>>> yyyy-MM-dd
     *
     * @param time yyyyMMdd
     * @return yyyy-MM-dd
     */
    public static String formatDateToYMD(String time) {
        // Inserts dashes into a compact eight-digit date. SimpleDateFormat is lenient by default,
        // so an out-of-range month or day rolls over instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        String date = "";
        try {
            date = sdf2.format(sdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 日期转换：yyyy-MM-dd HH:mm:ss >>> HH:mm
     */
    public static String formatDateToHM(String time) {
        // The input must carry the full time part; text holding only a date fails to parse and
        // returns an empty string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
        String date = "";
        try {
            date = sdf2.format(sdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 日期转换：yyyy-MM-dd HH:mm:ss >>> yyyy-MM-dd
     */
    public static String formatDateToYMD2(String time) {
        // Drops the time from a full timestamp. As in formatDateToHM, a date-only string fails and
        // gives an empty string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        String date = "";
        try {
            date = sdf2.format(sdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String getTimeExpend(String sdate) {// 时间差
        String ctime = "";
        // getTimeMillis returns 0 for unparseable input, and in that case the span is measured
        // from the epoch.
        long start = getTimeMillis(sdate);
        Date endDate = new Date();
        long diff = endDate.getTime() - start;
        // diff is split into total hours, leftover minutes within the hour and leftover seconds
        // within the minute. For example, 26 h 5 min 3 s gives hour 26, min 5 and ms 3.
        long hour = diff / (60 * 60 * 1000);
        long min = (diff % (60 * 60 * 1000)) / (1000 * 60);
        long ms = (diff % (60 * 1000)) / 1000;
        // Days appear only above 24 hours. At exactly 24 hours this step is skipped and the hour
        // part below prints 24 % 24 = 0. For 26 hours it prints 1 day, then 2 hours.
        if (hour > 24) {
            ctime = (int) hour / 24 + "天";
        }
        if (hour > 0) {
            ctime += (int) hour % 24 + "小时";
        }
        if (min > 0) {
            ctime = ctime + (int) min + "分钟";
        }

        // Seconds are written only when no day, hour or minute part was added. For an sdate in the
        // future, the hour and minute counts are zero or negative, so only this part is written.
        if (TextUtils.isEmpty(ctime)) {
            ctime = ctime + (int) ms + "秒";
        }
        if (TextUtils.isEmpty(ctime)) {
            ctime = "--";
        } else {
            // The trailing suffix is appended to whatever parts were built.
            ctime = ctime + "前";
        }


        return ctime;
    }

    /**
     * Computes the time left from now until starTime plus endTime days. If StringUtil.isEmpty is
     * true for starTime, or starTime does not parse, the method returns the text 0.
     */
    public static String getTimeExpend2(String starTime, int endTime) {// 时间差
        String ctime = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = null;
        try {
            if (StringUtil.isEmpty(starTime)) {
                return "0";
            }
            startDate = format.parse(starTime.replace("T", " "));
        } catch (ParseException e) {
            e.printStackTrace();
            return "0";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        // endTime is a number of days added to the start. The deadline minus the current time
        // gives the remaining span, which turns negative once the deadline has passed.
        calendar.add(Calendar.DATE, endTime);
        long endMillis = calendar.getTimeInMillis();
        Date endDate = new Date();
        long start1 = endDate.getTime();
        long diff = endMillis - start1;
        long hour = diff / (60 * 60 * 1000);
        long min = (diff % (60 * 60 * 1000)) / (1000 * 60);
        long ms = (diff % (60 * 1000)) / 1000;
        // Same breakdown as getTimeExpend. With 4 days 30 minutes left, hour is 96, which prints 4
        // days, 0 hours and 30 minutes.
        if (hour > 24) {
            ctime = (int) hour / 24 + "天";
        }
        if (hour > 0) {
            ctime += (int) hour % 24 + "小时";
        }
        if (min > 0) {
            ctime = ctime + (int) min + "分";
        }
        // Seconds are added only when less than a minute remains, so 45 s left prints 45 seconds.
        // After the deadline every count is non-positive, so the result falls through to 0.
        if (diff > 0 && min <= 0 && hour <= 0) {
            ctime = ctime + (int) ms + "秒";
        }
        if (TextUtils.isEmpty(ctime)) {
            ctime = "0";
        }
        return ctime;
    }

    /*
      相差分钟数
     */
    public static int getMinDiff(String sdate, String edate) {
        // Returns 0 when Judge.n is true for either argument, before any parsing happens.
        if (Judge.n(sdate) || Judge.n(edate)) {
            return 0;
        }
        double minD = 0;
        try {
            // Both values go through the GlobalKt.getSdf3 formatter after the T is swapped for a
            // space.
            Date s = GlobalKt.getSdf3().parse(sdate.replace("T", " "));
            Date e = GlobalKt.getSdf3().parse(edate.replace("T", " "));
            long diff = e.getTime() - s.getTime();
            // The division is done on longs, which drops the remainder: 90 000 ms yields 1.0, and
            // ceil leaves it at 1. An edate before sdate gives a negative count.
            minD = diff / (60 * 1000);
            minD = Math.ceil(minD);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return (int) minD;
    }

    /*
      相差秒数
     */
    public static int getSecondDiff(String sdate, String edate) {
        if (Judge.n(sdate) || Judge.n(edate)) {
            return 0;
        }
        try {
            Date s = GlobalKt.getSdf3().parse(sdate.replace("T", " "));
            Date e = GlobalKt.getSdf3().parse(edate.replace("T", " "));
            long diff = e.getTime() - s.getTime();
            // Whole seconds come from long division, pass as text through BigDecimalUtils.round
            // with 0, and are parsed back to int. Only ParseException is caught here.
            String sub = diff / 1000 + "";
            return Integer.parseInt(BigDecimalUtils.round(sub, 0));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /*
      相差秒数
     */
    public static long getSecondDiffDateTime(long startL, long endL) {
        // Returns endL minus startL in the unit the inputs already use, with no conversion. If
        // Judge.n is true for either value, the result is 0.
        if (Judge.n(startL) || Judge.n(endL)) {
            return 0;
        }
        long subL = endL - startL;
        return subL;
    }


    /*
      相差秒数时间戳
     */
    public static int getSecondDiffByTimeStamp(long startL, long endL) {
        if (Judge.n(startL) || Judge.n(endL)) {
            return 0;
        }

        // The order is reversed compared with getSecondDiffDateTime: a later startL gives a
        // positive result. The int cast keeps only the low 32 bits of the long difference.
        int sub = (int) (startL - endL);
        GlobalKt.log("TAG", "相减得=" + sub);

        return sub;
    }

    /*
      相差秒数
     */
    public static int getSecondDiffByTime(String startL, String endL) {
        if (Judge.n(startL) || Judge.n(endL)) {
            return 0;
        }
        try {
            // Unlike getSecondDiff, no T is replaced before parsing with getSdf3.
            Date s = GlobalKt.getSdf3().parse(startL);
            Date e = GlobalKt.getSdf3().parse(endL);

            // The difference is in milliseconds, start minus end, cast to int. Gaps beyond 2 147
            // 483 647 ms, about 24.8 days, wrap around.
            int sub = (int) (s.getTime() - e.getTime());
            GlobalKt.log("TAG", "相减得=" + sub);

            return sub;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reached only after a parse failure.
        return 0;
    }


    public static long getTimeMillis(String sdate) {
        // Uses a fixed full-timestamp pattern, and a T separator is accepted by replacing it.
        // Input for which StringUtil.isEmpty is true, or input that does not parse, returns 0
        // instead of throwing.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long start = 0;
        try {
            if (StringUtil.isEmpty(sdate)) {
                return 0;
            }

            start = format.parse(sdate.replace("T", " ")).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return start;
    }

    /**
     * @params second 秒
     **/
    public static String formatSecond2String(String second) {
        String format = "--:--:--";
        try {
            int time = Integer.parseInt(second);

            // Hours are taken modulo one day, so whole days are dropped. For example, 3725 gives
            // 01:02:05, and 90 000 seconds (25 h) gives 01:00:00.
            String h = "" + time % (60 * 60 * 24) / (60 * 60);
            String m = "" + time % (60 * 60) / 60;
            String s = "" + time % 60;
            // Single-digit parts get a leading zero, so each field is two characters wide.
            String hour = h.length() == 1 ? ("0" + h) : h;
            String min = m.length() == 1 ? ("0" + m) : m;
            String ss = s.length() == 1 ? ("0" + s) : s;
            format = hour + ":" + min + ":" + ss;
        } catch (NumberFormatException e) {
            // 非数字时返回占位格式
        }
        return format;

    }

    //求总时长 分钟
    public static int getTotalMin(List<SectionRecordBean> list) {
        if (Judge.n(list)) {
            return 0;
        }
        int total = 0;
        for (int i = 0; i < list.size(); i++) {
            // getSecOffset measures each record using the absolute gap, so swapped endpoints still
            // add a positive span. A record that fails to parse adds 0.
            int secOffset = getSecOffset(list.get(i).getStartDateTime().replace("T", " "),
                    list.get(i).getEndDateTime().replace("T", " "));
            total += secOffset;
        }
        double v = total;

        // Rounds the summed seconds to the nearest minute: 90 s + 60 s = 150 s gives 2.5, which
        // Math.round turns into 3.
        return (int) Math.round(v / 60.0);
    }

    //求总时长 秒
    public static int getTotalSec(List<SectionRecordBean> list) {
        if (Judge.n(list)) {
            return 0;
        }
        int total = 0;
        for (int i = 0; i < list.size(); i++) {
            int secOffset = getSecOffset(list.get(i).getStartDateTime().replace("T", " "),
                    list.get(i).getEndDateTime().replace("T", " "));
            total += secOffset;
        }

        // Same sum as getTotalMin, returned as raw seconds without rounding.
        return total;
    }

    public static int getMorningMin(String date, List<SectionRecordBean> list) {
        if (Judge.n(list)) {
            return 0;
        }
        // The window runs from 06:00:00 to 09:00:00 on the given day. date is joined with a time
        // suffix, so it must be in a form getSdf3 parses together with that suffix.
        String startD = date + " 06:00:00";
        String endD = date + " 09:00:00";
        int total = 0;
        for (int i = 0; i < list.size(); i++) {
            // Skips records that end before the window opens or start after it closes. Every
            // boundary test uses the strict isBefore, which returns false for equal times and for
            // parse failures.
            if (isBefore(list.get(i).getEndDateTime(), startD) ||
                    isBefore(endD, list.get(i).getStartDateTime())) {
                continue;
            }


            // A record covering the whole window adds the window's full length, 3 hours or 10 800
            // s, without measuring.
            if (isBefore(list.get(i).getStartDateTime(), startD) && isBefore(endD, list.get(i).getEndDateTime())) {
                total += 60 * 60 * 3;
                continue;
            }


            int secOffset = 0;
            // The three partial cases clip the record to the window. A record from 05:30 to 07:00
            // starts before the window and ends inside it, so 06:00 to 07:00 adds 3600 s. A record
            // starting or ending exactly on a boundary matches none of the cases and adds 0.
            if (isBefore(startD, list.get(i).getStartDateTime()) && isBefore(list.get(i).getEndDateTime(), endD)) {
                secOffset = getSecOffset(list.get(i).getStartDateTime(), list.get(i).getEndDateTime());
            } else if (isBefore(list.get(i).getStartDateTime(), startD) && isBefore(list.get(i).getEndDateTime(), endD)) {
                secOffset = getSecOffset(startD, list.get(i).getEndDateTime());
            } else if (isBefore(startD, list.get(i).getStartDateTime()) && isBefore(endD, list.get(i).getEndDateTime())) {
                secOffset = getSecOffset(list.get(i).getStartDateTime(), endD);
            }


            total += secOffset;
        }
        double v = total;

        // The seconds total is rounded to whole minutes, as in getTotalMin.
        return (int) Math.round(v / 60.0);
    }

    public static int getEveningMin(String date, List<SectionRecordBean> list) {
        if (Judge.n(list)) {
            return 0;
        }
        // Same overlap logic as getMorningMin, over 17:00:00 to 20:00:00, a window whose full
        // length is also 10 800 s.
        String startD = date + " 17:00:00";
        String endD = date + " 20:00:00";
        int total = 0;
        for (int i = 0; i < list.size(); i++) {
            if (isBefore(list.get(i).getEndDateTime(), startD) ||
                    isBefore(endD, list.get(i).getStartDateTime())) {
                continue;
            }

            if (isBefore(list.get(i).getStartDateTime(), startD) && isBefore(endD, list.get(i).getEndDateTime())) {
                total += 60 * 60 * 3;
                continue;
            }


            int secOffset = 0;
            if (isBefore(startD, list.get(i).getStartDateTime()) && isBefore(list.get(i).getEndDateTime(), endD)) {
                secOffset = getSecOffset(list.get(i).getStartDateTime(), list.get(i).getEndDateTime());
            } else if (isBefore(list.get(i).getStartDateTime(), startD) && isBefore(list.get(i).getEndDateTime(), endD)) {
                secOffset = getSecOffset(startD, list.get(i).getEndDateTime());
            } else if (isBefore(startD, list.get(i).getStartDateTime()) && isBefore(endD, list.get(i).getEndDateTime())) {
                secOffset = getSecOffset(list.get(i).getStartDateTime(), endD);
            }


            total += secOffset;
        }
        double v = total;

        return (int) Math.round(v / 60.0);
    }

    public static int getNightMin(String date, List<SectionRecordBean> list) {

        if (Judge.n(list)) {
            return 0;
        }

        // The first pass clips records to 23:00:00 through 23:59:59 of the given date. A fully
        // covering record adds 3600 s here, while partial overlaps are measured against 23:59:59.
        String startD = date + " 23:00:00";
        String endD = date + " 23:59:59";
        int total = 0;
        for (int i = 0; i < list.size(); i++) {
            if (isBefore(list.get(i).getEndDateTime(), startD) ||
                    isBefore(endD, list.get(i).getStartDateTime())) {
                continue;
            }

            if (isBefore(list.get(i).getStartDateTime(), startD) && isBefore(endD, list.get(i).getEndDateTime())) {
                total += 60 * 60;
                continue;
            }


            int secOffset = 0;
            if (isBefore(startD, list.get(i).getStartDateTime()) && isBefore(list.get(i).getEndDateTime(), endD)) {
                secOffset = getSecOffset(list.get(i).getStartDateTime(), list.get(i).getEndDateTime());
            } else if (isBefore(list.get(i).getStartDateTime(), startD) && isBefore(list.get(i).getEndDateTime(), endD)) {
                secOffset = getSecOffset(startD, list.get(i).getEndDateTime());
            } else if (isBefore(startD, list.get(i).getStartDateTime()) && isBefore(endD, list.get(i).getEndDateTime())) {
                secOffset = getSecOffset(list.get(i).getStartDateTime(), endD);
            }


            total += secOffset;
        }

        // The second pass reuses the same list against 00:00:00 to 05:00:00 of the same date, not
        // the following day. Full coverage adds 18 000 s, and both passes add into one total.
        startD = date + " 00:00:00";
        endD = date + " 05:00:00";
        for (int i = 0; i < list.size(); i++) {
            if (isBefore(list.get(i).getEndDateTime(), startD) ||
                    isBefore(endD, list.get(i).getStartDateTime())) {
                continue;
            }

            if (isBefore(list.get(i).getStartDateTime(), startD) && isBefore(endD, list.get(i).getEndDateTime())) {
                total += 5 * 60 * 60;
                continue;
            }


            int secOffset = 0;
            if (isBefore(startD, list.get(i).getStartDateTime()) && isBefore(list.get(i).getEndDateTime(), endD)) {
                secOffset = getSecOffset(list.get(i).getStartDateTime(), list.get(i).getEndDateTime());
            } else if (isBefore(list.get(i).getStartDateTime(), startD) && isBefore(list.get(i).getEndDateTime(), endD)) {
                secOffset = getSecOffset(startD, list.get(i).getEndDateTime());
            } else if (isBefore(startD, list.get(i).getStartDateTime()) && isBefore(endD, list.get(i).getEndDateTime())) {
                secOffset = getSecOffset(list.get(i).getStartDateTime(), endD);
            }


            total += secOffset;
        }

        double v = total;

        // Rounds the combined seconds of both passes to the nearest minute.
        return (int) Math.round(v / 60.0);
    }

    public static int getSecOffset(String start, String end) {
        Date startDate;
        try {
            startDate = GlobalKt.getSdf3().parse(start.replace("T", " "));

            Date endDate = GlobalKt.getSdf3().parse(end.replace("T", " "));

            // The absolute millisecond gap is divided as a long, then widened to float for
            // Math.round(float), which returns int. A float keeps whole seconds exact only up to
            // 2^24 (16 777 216). Argument order does not matter.
            int secOffset = Math.round(Math.abs(endDate.getTime() - startDate.getTime()) / 1000);
            return secOffset;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when either text fails to parse.
        return 0;
    }

    // 是否在某时间之前
    public static boolean isBefore(String thisTime, String startTime) {
        Date startDate;
        try {
            startDate = GlobalKt.getSdf3().parse(thisTime.replace("T", " "));

            Date endDate = GlobalKt.getSdf3().parse(startTime.replace("T", " "));

            // True only when thisTime is strictly earlier than startTime; equal times and parse
            // failures both give false.
            boolean before = startDate.before(endDate);

            return before;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getWeek(String date) {
        if (Judge.n(date)) {
            return "";
        }
        String week = "";
        Calendar calendar = Calendar.getInstance();
        try {
            // Uses getSdf, not getSdf3. If parsing fails, the Calendar keeps the current time, so
            // today's weekday is returned.
            calendar.setTime(GlobalKt.getSdf().parse(date.replace("T", " ")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar numbers weekdays from 1 for Sunday to 7 for Saturday, and the switch maps these
        // to Chinese weekday names.
        int i = calendar.get(Calendar.DAY_OF_WEEK);
        switch (i) {
            case 1:
                week = "星期日";
                break;
            case 2:
                week = "星期一";
                break;
            case 3:
                week = "星期二";
                break;
            case 4:
                week = "星期三";
                break;
            case 5:
                week = "星期四";
                break;
            case 6:
                week = "星期五";
                break;
            case 7:
                week = "星期六";
                break;
        }
        return week;
    }


    /**
     * 比较两个时间的某个字段是否相同
     *
     * @param type type = 1 - 比较纪元， type = 2 - 比较年份， 其他 - 比较一年中的第几天
     */
    public static boolean sameDate(String dates, String daten, int type) {
        boolean issameday = false;
        // Returns false if either string is null or fails to parse.
        if (dates == null || daten == null) {
            return issameday;
        }

        Date dated = null, dates1 = null;
        try {
            dates1 = GlobalKt.getSdf3().parse(dates.replace("T", " "));
            dated = GlobalKt.getSdf3().parse(daten.replace("T", " "));

        } catch (ParseException e) {
            e.printStackTrace();
        }


        if (dated == null || dates1 == null) {
            return issameday;
        }

        Calendar sc = Calendar.getInstance();
        sc.setTime(dated);

        Calendar ec = Calendar.getInstance();
        ec.setTime(dates1);

        // Type 1 compares the era and type 2 the year. Any other type compares only the day of the
        // year, so two dates in different years with an equal day-of-year, say both day 60, count
        // as equal.
        if (type == 1) {
            return sc.get(Calendar.ERA) == ec.get(Calendar.ERA);
        } else if (type == 2) {
            return sc.get(Calendar.YEAR) == ec.get(Calendar.YEAR);
        }

        return sc.get(Calendar.DAY_OF_YEAR)
                == ec.get(Calendar.DAY_OF_YEAR);
    }


}
