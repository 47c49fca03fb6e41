/*
 * Represents one section of a car's trace as the client builds and shows it. Every field has a
 * setter, so the object starts empty and is filled step by step from raw data and split points.
 * Start and end are each given four ways: a date-time string, a complete date-time string,
 * coordinates and an address. Nothing here keeps these consistent with each other or with
 * splitPoints. Distance is a string and duration an int, so any arithmetic on them needs parsing
 * or conversion by the caller.
 */
package com.altetro.moyou.bean;

import java.util.List;

/**
 * A driving section of a trace. The *Complete date times are the ones the split points give;
 * cutOff marks a section cut at the day's start or end.
 */
public class TraceSplitBean {

    private String imei;
    private String startDateTime;
    private String endDateTime;
    private String startDateTimeComplete;
    private String endDateTimeComplete;
    /**
     * mile is a string, so a sum across sections must parse each value, and an unset mile is null
     * rather than zero.
     */
    private String mile;
    /**
     * Since the unit is seconds, a 90-minute drive is stored as 5400, and showing it in minutes
     * needs a division by 60.
     */
    private int min; // seconds
    private double startLat;
    private double startLng;
    private double endLat;
    private double endLng;
    private String startAddress;
    private String endAddress;
    /**
     * splitPoints is stored and returned by reference, and setting a new list replaces the old one
     * without copying.
     */
    private List<TracePointBean> splitPoints;
    /**
     * cutOff, startCutOff and endCutOff are three separate flags, none derived from another, so
     * setting one leaves the others as they were.
     */
    private boolean cutOff;
    private boolean startCutOff;
    private boolean endCutOff;
    private boolean driving;
    private boolean selected;
    /**
     * splitStartPoint has a setter but no getter, so within this class it is only ever written.
     */
    private boolean splitStartPoint;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public String getStartDateTimeComplete() {
        return startDateTimeComplete;
    }

    public void setStartDateTimeComplete(String startDateTimeComplete) {
        this.startDateTimeComplete = startDateTimeComplete;
    }

    public String getEndDateTimeComplete() {
        return endDateTimeComplete;
    }

    public void setEndDateTimeComplete(String endDateTimeComplete) {
        this.endDateTimeComplete = endDateTimeComplete;
    }

    public String getMile() {
        return mile;
    }

    public void setMile(String mile) {
        this.mile = mile;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public double getStartLat() {
        return startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public double getEndLat() {
        return endLat;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public double getEndLng() {
        return endLng;
    }

    public void setEndLng(double endLng) {
        this.endLng = endLng;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public List<TracePointBean> getSplitPoints() {
        return splitPoints;
    }

    public void setSplitPoints(List<TracePointBean> splitPoints) {
        this.splitPoints = splitPoints;
    }

    public boolean isCutOff() {
        return cutOff;
    }

    public void setCutOff(boolean cutOff) {
        this.cutOff = cutOff;
    }

    public boolean isStartCutOff() {
        return startCutOff;
    }

    public void setStartCutOff(boolean startCutOff) {
        this.startCutOff = startCutOff;
    }

    public boolean isEndCutOff() {
        return endCutOff;
    }

    public void setEndCutOff(boolean endCutOff) {
        this.endCutOff = endCutOff;
    }

    public boolean isDriving() {
        return driving;
    }

    public void setDriving(boolean driving) {
        this.driving = driving;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSplitStartPoint(boolean splitStartPoint) {
        this.splitStartPoint = splitStartPoint;
    }
}
