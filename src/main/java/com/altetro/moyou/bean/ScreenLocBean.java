/*
 * Holds one reported car position as read-only data: the corrected latitude and longitude as
 * doubles and the GPS time as a string.
 */
package com.altetro.moyou.bean;

/**
 * A position of the car (device locations); gG_ fields are the corrected coordinates.
 */
public class ScreenLocBean {

    private double gG_Lat;
    private double gG_Lng;
    private String gpsTimeStamp;

    public String getGpsTimeStamp() {
        return gpsTimeStamp;
    }

    public double getgG_Lat() {
        return gG_Lat;
    }

    public double getgG_Lng() {
        return gG_Lng;
    }
}
