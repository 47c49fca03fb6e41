/*
 * Feeds DateUtil lists of driving sections built from JSON and checks how much of each time
 * window, and of the whole list, they cover, then checks the small date and duration formatters.
 * Every window sum is taken on the day D: each section is clipped to the window and the clipped
 * parts are added, so a section outside the window counts zero.
 */
package com.altetro.moyou.utils;

import com.altetro.moyou.bean.SectionRecordBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The driving-time windows the driving-data screens show and the date formats they and
 * the trace screens use.
 */
@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    /**
     * The day every window is measured on; section times lie on it unless a case crosses midnight.
     */
    private static final String D = "2024-05-01";

    /** Sections as the querydriverecordsection answer gives them: pairs of start and end times. */
    private static List<SectionRecordBean> sections(String... times) {
        // Times must come in an even count, as start then end; a lone last time would index past
        // the array.
        List<SectionRecordBean> list = new ArrayList<>();
        for (int i = 0; i < times.length; i += 2) {
            list.add(new Gson().fromJson("{\"startDateTime\":\"" + times[i] + "\",\"endDateTime\":\"" + times[i + 1] + "\"}",
                    SectionRecordBean.class));
        }
        return list;
    }

    @Test
    public void morningAndEveningWindowsClipTheSections() {
        assertEquals(90, DateUtil.getMorningMin(D, sections(D + " 07:00:00", D + " 08:30:00")));
        // Clipping to 06:00–09:00 explains each morning case: 05:00–10:00 keeps 180 minutes,
        // 05:00–06:30 keeps 30 and 08:15–09:30 keeps 45.
        assertEquals(180, DateUtil.getMorningMin(D, sections(D + " 05:00:00", D + " 10:00:00")));
        assertEquals(30, DateUtil.getMorningMin(D, sections(D + " 05:00:00", D + " 06:30:00")));
        // A T between date and time parses like a space.
        assertEquals(45, DateUtil.getMorningMin(D, sections(D + "T08:15:00", D + "T09:30:00")));
        assertEquals(0, DateUtil.getMorningMin(D, sections(D + " 10:00:00", D + " 11:00:00")));
        // The window edges are strict: a section starting exactly at 06:00:00 adds nothing.
        assertEquals(0, DateUtil.getMorningMin(D, sections(D + " 06:00:00", D + " 07:00:00")));
        // Both sections add their clipped part, giving 90 minutes together.
        assertEquals(90, DateUtil.getEveningMin(D, sections(D + " 17:30:00", D + " 18:00:00", D + " 19:00:00", D + " 21:00:00")));
        assertEquals(0, DateUtil.getMorningMin(D, new ArrayList<>()));
    }

    @Test
    public void nightWindowCountsLateEveningAndSmallHours() {
        assertEquals(60, DateUtil.getNightMin(D, sections(D + " 01:00:00", D + " 02:00:00")));
        assertEquals(30, DateUtil.getNightMin(D, sections(D + " 23:10:00", D + " 23:40:00")));
        // A section covering both windows counts a full hour late and five hours early.
        assertEquals(360, DateUtil.getNightMin(D, sections("2024-04-30 22:00:00", "2024-05-02 01:00:00")));
    }

    @Test
    public void totalsAndOffsets() {
        // 20 minutes 30 seconds gives 21, so a part minute is rounded up here, unlike getMinDiff
        // below.
        assertEquals(21, DateUtil.getTotalMin(sections(D + " 10:00:00", D + " 10:20:30")));
        // 1230 seconds from the first section plus 60 from the second, the two using different
        // separators.
        assertEquals(1230 + 60, DateUtil.getTotalSec(sections(D + " 10:00:00", D + " 10:20:30", D + "T11:00:00", D + "T11:01:00")));
        // 90 seconds apart, reported positive although the second time is the earlier one.
        assertEquals(90, DateUtil.getSecOffset(D + " 10:00:00", D + "T09:58:30"));
        // An unparseable time yields 0 rather than an exception.
        assertEquals(0, DateUtil.getSecOffset("bad", D + " 10:00:00"));
        // 2 minutes 59 seconds yields 2: the remainder is dropped.
        assertEquals(2, DateUtil.getMinDiff(D + " 10:00:00", D + " 10:02:59"));
    }

    @Test
    public void dateFormats() {
        // Both end days count, so a three-day span gives 3 and a single day 1; a bad date yields
        // 0.
        assertEquals(3, DateUtil.dateDiff("2024-05-01", "2024-05-03", "yyyy-MM-dd"));
        assertEquals(1, DateUtil.dateDiff("2024-05-01", "2024-05-01", "yyyy-MM-dd"));
        assertEquals(0, DateUtil.dateDiff("x", "2024-05-01", "yyyy-MM-dd"));
        assertEquals("05-01", DateUtil.formatDateToMD("2024-05-01"));
        // The month comes without a leading zero.
        assertEquals("3", DateUtil.formatDateToM("2024-03-09T10:00:00"));
        assertEquals("2024-05-01", DateUtil.formatDateToYMD("20240501"));
        assertEquals("08:05", DateUtil.formatDateToHM("2024-05-01 08:05:09"));
        assertEquals("01:02:05", DateUtil.formatSecond2String("3725"));
        // 90061 seconds is 25 h 1 min 1 s; the whole day drops out and only 01 hours remain.
        assertEquals("01:01:01", DateUtil.formatSecond2String("90061"));
        // Non-numeric input shows the placeholder.
        assertEquals("--:--:--", DateUtil.formatSecond2String("abc"));
        assertEquals("星期三", DateUtil.getWeek("2024-05-01"));
        // The two times share month and day but differ in year and hour; the same pair matches
        // with 3 and not with 2, and a null first time gives false.
        assertTrue(DateUtil.sameDate("2023-05-01 10:00:00", "2022-05-01 09:00:00", 3));
        assertFalse(DateUtil.sameDate("2023-05-01 10:00:00", "2022-05-01 09:00:00", 2));
        assertFalse(DateUtil.sameDate(null, "2022-05-01 09:00:00", 3));
    }
}
