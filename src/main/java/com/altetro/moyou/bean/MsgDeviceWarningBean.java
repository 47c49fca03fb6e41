/*
 * Carries one device warning: plate, owner remark, type, time, address, coordinates and locType.
 * Only alarmTime is writable, so its text can be replaced in place.
 */
package com.altetro.moyou.bean;

/**
 * A device warning (GetWarningList); alarmType "0".."17".
 */
public class MsgDeviceWarningBean {

    private String id;
    private String plateNumber;
    private String carUserRemark;
    /**
     * A string code, so compare it as text, not as a number.
     */
    private String alarmType;
    private String alarmTime;
    private String address;
    private double deviceLng;
    private double deviceLat;
    private int locType;

    public String getId() {
        return id;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getCarUserRemark() {
        return carUserRemark;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getAddress() {
        return address;
    }

    public double getDeviceLng() {
        return deviceLng;
    }

    public double getDeviceLat() {
        return deviceLat;
    }

    public int getLocType() {
        return locType;
    }
}
