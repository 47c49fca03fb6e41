/*
 * Checks TimeUtils on fixed inputs, without Android.
 */
package com.elberex.tianshu.library.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The module's time helpers: ride durations and the finish check on start/stop times. */
public class TimeUtilsTest {

    @Test
    public void secondsAsClockTime() {
        // 3661 s is 1 h + 1 min + 1 s. 90000 s gives 25 hours, so the hours do not wrap at 24.
        assertEquals("01:01:01", TimeUtils.convertSecondsToTime(3661L));
        assertEquals("25:00:00", TimeUtils.convertSecondsToTime(90000L));
    }

    @Test
    public void equalTimesAreNotLater() {
        // checkTime is true as long as the first time is not after the second.
        assertTrue(TimeUtils.checkTime("2024-05-01 10:00:00", "2024-05-01 10:00:00"));
        assertTrue(TimeUtils.checkTime("2024-05-01 09:59:59", "2024-05-01 10:00:00"));
        assertFalse(TimeUtils.checkTime("2024-05-01 10:00:01", "2024-05-01 10:00:00"));
    }

    @Test
    public void unreadableTimes() {
        // Unreadable text gives -1 from formatTimeByStr but 0 from getTime2.
        assertEquals(-1, TimeUtils.formatTimeByStr("bad"));
        assertEquals(0, TimeUtils.getTime2("bad"));
    }
}
