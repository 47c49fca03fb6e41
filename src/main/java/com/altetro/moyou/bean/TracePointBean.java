/*
 * Holds one point of a recorded trace with numeric coordinates, ori, altitude and speed, a text
 * timestamp and a long dateTime, plus two split flags. Every field is an independent plain value
 * behind a getter and a setter. An unset double reads as 0.0 and an unset flag reads as false, so
 * a point that was never filled sits at 0,0.
 */
package com.altetro.moyou.bean;

import java.io.Serializable;

public class TracePointBean implements Serializable {

    private String imei;
    private double lat;
    private double lng;
    private double gG_Lat;
    private double gG_Lng;
    private double ori;
    private String gpsTimeStamp;
    private double alt;
    /**
     * The field keeps the is prefix, but its accessors are isSplitStartPoint and
     * setSplitStartPoint, so the bean-style property name is splitStartPoint.
     */
    private boolean isSplitStartPoint;
    private double speed;
    private boolean isSplitPointLine;
    /**
     * dateTime is a long that is kept apart from the String gpsTimeStamp, and setting one does not
     * update the other.
     */
    private long dateTime;

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public boolean isSplitStartPoint() {
        return isSplitStartPoint;
    }

    public void setSplitStartPoint(boolean splitStartPoint) {
        isSplitStartPoint = splitStartPoint;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * These accessors are spelled getGG_Lat and setGG_Lat, which differs from getgG_Lat in
     * StoreCarLocationBean, so code that copies between the two classes must call each one by its
     * own name.
     */
    public double getGG_Lat() {
        return gG_Lat;
    }

    public void setGG_Lat(double gG_Lat) {
        this.gG_Lat = gG_Lat;
    }

    public double getGG_Lng() {
        return gG_Lng;
    }

    public void setGG_Lng(double gG_Lng) {
        this.gG_Lng = gG_Lng;
    }

    public double getOri() {
        return ori;
    }

    public void setOri(double ori) {
        this.ori = ori;
    }

    public double getAlt() {
        return alt;
    }

    public void setAlt(double alt) {
        this.alt = alt;
    }

    public String getGpsTimeStamp() {
        return gpsTimeStamp;
    }

    public void setGpsTimeStamp(String gpsTimeStamp) {
        this.gpsTimeStamp = gpsTimeStamp;
    }
}
