/*
 * Carries one car reminder: plate, type code, content and time, all read-only. newsType is text,
 * so match it against "1", "2" or "3", not integers.
 */
package com.altetro.moyou.bean;

/**
 * A car reminder message (newsType 1 annual check, 2 maintenance, 3 insurance).
 */
public class MsgCarLiveRemindBean {

    private String plateNumber;
    private String newsType;
    private String newsContent;
    private String createdAt;

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getNewsType() {
        return newsType;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
