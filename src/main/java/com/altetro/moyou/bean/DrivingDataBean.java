/*
 * Serializable data holder for one driving report. It holds a model score, a user level, dates, a
 * device number, mileage, speed and event counts, route and time-of-day percentages, mileage
 * averages, and seven score values typed as Object. Every accessor just stores or returns its
 * field, with no validation and no conversion between the number and text forms.
 */
package com.altetro.moyou.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field changes it and breaks reading of older serialized forms.
 */
public class DrivingDataBean implements Serializable {

    /**
     * Unset numeric fields stay 0 and unset String or Object fields stay null, so a missing count
     * cannot be told apart from a real zero.
     */
    private double modelScore;
    private int userLevel;
    private String checkDate;
    private String insertTime;
    private String deviceNumber;
    private String strCheckDate;
    private int pkType;
    /**
     * mile is a float while the other distances are doubles, and widening it shows float error:
     * 0.1f becomes 0.10000000149011612.
     */
    private float mile;
    /**
     * drivingTime and avgSpeed are kept as text, so no arithmetic is done on them here, and any
     * unit or format is whatever the setter was given.
     */
    private String drivingTime;
    private String avgSpeed;
    private int overSpeedCount;
    private int rapidlyAccelerateCount;
    private int sharpSlowdownCount;
    private int sharpBendCount;
    private int crashWarnCount;
    private int driverCount;
    /**
     * The four percentage values are Strings passed through unchanged, so callers must parse them
     * before comparing or summing.
     */
    private String similarityRoutePercent;
    private String peakDriverPercent;
    private String nightDriverPercent;
    private String fatigueDrivingPercent;
    private double avgMile;
    private double peakDriverMile;
    private double nightDriverMile;

    /**
     * These score fields are typed Object, so they accept any value. When the object is
     * serialized, each stored value must itself be Serializable, or writeObject throws
     * NotSerializableException.
     */
    private Object avgMileScore;
    private Object fatigueDrivingScore;
    private Object similarityRouteScore;
    private Object peakDriverScore;
    private Object nightDriverScore;
    private Object overspeedScore;
    private Object deepspeedScore;

    /**
     * driverCount is a plain int, independent of the per-event counts.
     */
    public int getDriverCount() {
        return driverCount;
    }

    public void setDriverCount(int driverCount) {
        this.driverCount = driverCount;
    }

    public String getSimilarityRoutePercent() {
        return similarityRoutePercent;
    }

    public void setSimilarityRoutePercent(String similarityRoutePercent) {
        this.similarityRoutePercent = similarityRoutePercent;
    }

    public String getPeakDriverPercent() {
        return peakDriverPercent;
    }

    public void setPeakDriverPercent(String peakDriverPercent) {
        this.peakDriverPercent = peakDriverPercent;
    }

    public String getNightDriverPercent() {
        return nightDriverPercent;
    }

    public void setNightDriverPercent(String nightDriverPercent) {
        this.nightDriverPercent = nightDriverPercent;
    }

    public String getFatigueDrivingPercent() {
        return fatigueDrivingPercent;
    }

    public void setFatigueDrivingPercent(String fatigueDrivingPercent) {
        this.fatigueDrivingPercent = fatigueDrivingPercent;
    }

    public double getAvgMile() {
        return avgMile;
    }

    public void setAvgMile(double avgMile) {
        this.avgMile = avgMile;
    }

    public double getPeakDriverMile() {
        return peakDriverMile;
    }

    public void setPeakDriverMile(double peakDriverMile) {
        this.peakDriverMile = peakDriverMile;
    }

    public double getNightDriverMile() {
        return nightDriverMile;
    }

    public void setNightDriverMile(double nightDriverMile) {
        this.nightDriverMile = nightDriverMile;
    }

    public int getSharpSlowdownCount() {
        return sharpSlowdownCount;
    }

    public void setSharpSlowdownCount(int sharpSlowdownCount) {
        this.sharpSlowdownCount = sharpSlowdownCount;
    }

    /**
     * Callers get back an Object and must check its type before casting; a wrong cast throws
     * ClassCastException.
     */
    public Object getAvgMileScore() {
        return avgMileScore;
    }

    public void setAvgMileScore(Object avgMileScore) {
        this.avgMileScore = avgMileScore;
    }

    public Object getFatigueDrivingScore() {
        return fatigueDrivingScore;
    }

    public void setFatigueDrivingScore(Object fatigueDrivingScore) {
        this.fatigueDrivingScore = fatigueDrivingScore;
    }

    public Object getSimilarityRouteScore() {
        return similarityRouteScore;
    }

    public void setSimilarityRouteScore(Object similarityRouteScore) {
        this.similarityRouteScore = similarityRouteScore;
    }

    public Object getPeakDriverScore() {
        return peakDriverScore;
    }

    public void setPeakDriverScore(Object peakDriverScore) {
        this.peakDriverScore = peakDriverScore;
    }

    public Object getNightDriverScore() {
        return nightDriverScore;
    }

    public void setNightDriverScore(Object nightDriverScore) {
        this.nightDriverScore = nightDriverScore;
    }

    public Object getOverspeedScore() {
        return overspeedScore;
    }

    public void setOverspeedScore(Object overspeedScore) {
        this.overspeedScore = overspeedScore;
    }

    public Object getDeepspeedScore() {
        return deepspeedScore;
    }

    public void setDeepspeedScore(Object deepspeedScore) {
        this.deepspeedScore = deepspeedScore;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    /**
     * Returns the raw float with no rounding.
     */
    public float getMile() {
        return mile;
    }

    public void setMile(float mile) {
        this.mile = mile;
    }

    public String getDrivingTime() {
        return drivingTime;
    }

    public void setDrivingTime(String drivingTime) {
        this.drivingTime = drivingTime;
    }

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public int getOverSpeedCount() {
        return overSpeedCount;
    }

    public void setOverSpeedCount(int overSpeedCount) {
        this.overSpeedCount = overSpeedCount;
    }

    public int getRapidlyAccelerateCount() {
        return rapidlyAccelerateCount;
    }

    public void setRapidlyAccelerateCount(int rapidlyAccelerateCount) {
        this.rapidlyAccelerateCount = rapidlyAccelerateCount;
    }

    public int getSharpBendCount() {
        return sharpBendCount;
    }

    public void setSharpBendCount(int sharpBendCount) {
        this.sharpBendCount = sharpBendCount;
    }

    public int getCrashWarnCount() {
        return crashWarnCount;
    }

    public void setCrashWarnCount(int crashWarnCount) {
        this.crashWarnCount = crashWarnCount;
    }

    /**
     * Returned as stored; no range is enforced, so any double, including a negative value or NaN,
     * passes through.
     */
    public double getModelScore() {
        return modelScore;
    }

    public void setModelScore(double modelScore) {
        this.modelScore = modelScore;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    /**
     * checkDate, strCheckDate and insertTime are independent Strings, and nothing here keeps them
     * consistent or checks their format.
     */
    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    /**
     * pkType is an int with no checked range, and the setter accepts any value.
     */
    public int getPkType() {
        return pkType;
    }

    public void setPkType(int pkType) {
        this.pkType = pkType;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    /**
     * Filled only by setStrCheckDate; it is not derived from checkDate.
     */
    public String getStrCheckDate() {
        return strCheckDate;
    }

    public void setStrCheckDate(String strCheckDate) {
        this.strCheckDate = strCheckDate;
    }
}
