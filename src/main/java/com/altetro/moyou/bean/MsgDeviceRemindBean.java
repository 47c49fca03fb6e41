/*
 * Eight private string fields with no accessors or constructor, so only field-level mapping such
 * as JSON conversion reads or writes them; the coordinates stay text.
 */
package com.altetro.moyou.bean;

/**
 * The fence alarm carried by a "zcs_fencing_noti" push; re-sent as JSON to the alarm page.
 */
public class MsgDeviceRemindBean {

    private String id;
    private String deviceNumber;
    private String plateNumber;
    private String alarmType;
    private String alarmTime;
    private String address;
    private String lat;
    private String lng;
}
