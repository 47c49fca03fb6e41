/*
 * Holds the start and end times of one driving section as read-only strings; nothing here parses
 * or orders them.
 */
package com.altetro.moyou.bean;

/**
 * A driving section of a day (querydriverecordsection).
 */
public class SectionRecordBean {

    private String startDateTime;
    private String endDateTime;

    public String getStartDateTime() {
        return startDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }
}
