/*
 * Pairs a device id with its device number; both are read-only once parsed from the cached list.
 */
package com.altetro.moyou.bean;

/**
 * A cached device of the user (preference "TagDeviceList").
 */
public class DeviceBean {

    private String id;
    private String deviceNumber;

    public String getId() {
        return id;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }
}
