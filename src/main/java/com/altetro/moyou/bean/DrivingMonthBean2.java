/*
 * Serializable holder of one driving-statistics record: owner and device identifiers, raw totals
 * such as mileage, time and point counts, event counts, derived percentages and mileage splits,
 * and a set of scores. It computes nothing itself; other code fills it through the setters and
 * reads it back through the getters. Each field is independent, so the order of calls does not
 * matter. Some fields start at a -1 sentinel while the rest start at 0, 0.0 or null, and that
 * decides whether a reader can tell an unset value from a real one. toString prints only part of
 * the state.
 */
package com.altetro.moyou.bean;

import java.io.Serializable;

public class DrivingMonthBean2 implements Serializable {
    /**
     * The seven score fields from here to deepspeedScore are typed Object, so they accept any
     * value, such as a boxed number or a string, and each starts as null. A caller must check the
     * runtime type before doing arithmetic on one. toString never prints them.
     */
    private Object avgMileScore;
    private Object fatigueDrivingScore;
    private Object similarityRouteScore;
    private Object peakDriverScore;
    private Object nightDriverScore;
    private Object overspeedScore;
    private Object deepspeedScore;
    //万公里评分
    private double modelScore;
    /**
     * userLevel is a primitive int, so it reads 0 until it is set; unlike mile and driverCount,
     * nothing marks it as never assigned.
     */
    private int userLevel;

    /**
     * The seven identifiers from here to deviceNumber are plain strings, stored exactly as given
     * and never checked. toString leaves them all out, so a logged bean does not show whose record
     * it is.
     */
    private String merchantId;
    private String storeId;
    private String userId;
    private String custId;
    private String carCustId;
    private String carUserId;
    private String deviceNumber;
    //    里程
    private double mile = -1.0;
    //    时间
    private String drivingTime;
    //    点数
    private int driverCount = -1;
    //    平均时速
    private String avgSpeed;
    //    相似度
    private String similarityRoutePercent;
    //    早高峰百分比
    private String peakDriverPercent;
    //    夜驾百分比
    private String nightDriverPercent;
    //    平均每天里程
    private double avgMile;
    //    疲劳驾驶
    private String fatigueDrivingPercent;
    //    早高峰里程
    private double peakDriverMile;
    //    夜驾里程
    private double nightDriverMile;
    //    超速点数
    private Integer overSpeedCount;
    //  急加速点数
    private Integer rapidlyAccelerateCount;
    /**
     * raapidacceleCount is a separate field from rapidlyAccelerateCount; the two are set and read
     * independently, and both appear in toString.
     */
    private Integer raapidacceleCount;
    //    急减速点数
    private Integer sharpSlowdownCount;
    //    急转弯点数
    private Integer sharpBendCount;
    //    碰撞
    private Integer crashWarnCount;
    //    查询年月
    private String checkDate;
    //    排名
    private int pkType;
    //    排名使用
    private String insertTime;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getCarCustId() {
        return carCustId;
    }

    public void setCarCustId(String carCustId) {
        this.carCustId = carCustId;
    }

    public String getCarUserId() {
        return carUserId;
    }

    public void setCarUserId(String carUserId) {
        this.carUserId = carUserId;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    /**
     * Returns -1.0 until setMile is called, because the field initializer uses that value; a real
     * mileage of 0.0 can therefore be told apart from a mileage that was never set.
     */
    public double getMile() {
        return mile;
    }

    public void setMile(double mile) {
        this.mile = mile;
    }

    public String getDrivingTime() {
        return drivingTime;
    }

    public void setDrivingTime(String drivingTime) {
        this.drivingTime = drivingTime;
    }

    /**
     * Returns -1 until setDriverCount runs, the same sentinel rule as mile.
     */
    public int getDriverCount() {
        return driverCount;
    }

    public void setDriverCount(int driverCount) {
        this.driverCount = driverCount;
    }

    /**
     * avgSpeed and all the percent fields are strings, so any numeric use requires the caller to
     * parse them and to handle null or non-numeric text.
     */
    public String getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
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

    /**
     * avgMile, peakDriverMile and nightDriverMile default to 0.0, so, unlike mile, an unset value
     * looks the same as a real zero.
     */
    public double getAvgMile() {
        return avgMile;
    }

    public void setAvgMile(double avgMile) {
        this.avgMile = avgMile;
    }

    public String getFatigueDrivingPercent() {
        return fatigueDrivingPercent;
    }

    public void setFatigueDrivingPercent(String fatigueDrivingPercent) {
        this.fatigueDrivingPercent = fatigueDrivingPercent;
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

    /**
     * The event counts use Integer, not int, so they start as null. Unboxing one into an int
     * before it is set throws NullPointerException.
     */
    public Integer getOverSpeedCount() {
        return overSpeedCount;
    }

    public void setOverSpeedCount(Integer overSpeedCount) {
        this.overSpeedCount = overSpeedCount;
    }

    public Integer getRapidlyAccelerateCount() {
        return rapidlyAccelerateCount;
    }

    public void setRapidlyAccelerateCount(Integer rapidlyAccelerateCount) {
        this.rapidlyAccelerateCount = rapidlyAccelerateCount;
    }

    public Integer getRaapidacceleCount() {
        return raapidacceleCount;
    }

    public void setRaapidacceleCount(Integer raapidacceleCount) {
        this.raapidacceleCount = raapidacceleCount;
    }

    public Integer getSharpSlowdownCount() {
        return sharpSlowdownCount;
    }

    public void setSharpSlowdownCount(Integer sharpSlowdownCount) {
        this.sharpSlowdownCount = sharpSlowdownCount;
    }

    public Integer getSharpBendCount() {
        return sharpBendCount;
    }

    public void setSharpBendCount(Integer sharpBendCount) {
        this.sharpBendCount = sharpBendCount;
    }

    public Integer getCrashWarnCount() {
        return crashWarnCount;
    }

    public void setCrashWarnCount(Integer crashWarnCount) {
        this.crashWarnCount = crashWarnCount;
    }

    /**
     * modelScore is a primitive double, so it reads 0.0 until it is set.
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

    /**
     * checkDate is kept as a plain string, and no format is enforced on it.
     */
    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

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
     * Builds a brace-wrapped list of the mileage, time, point counts, event counts and checkDate
     * only. Identifiers, scores, percentages, avgMile, userLevel, pkType and insertTime are left
     * out.
     */
    @Override
    public String toString() {
        // String fields and four of the Integer counts are wrapped in single quotes, while
        // overSpeedCount and crashWarnCount are not. For a bean that was never filled, the output
        // begins "{mile=-1.0, drivingTime='null', driverCount=-1, avgSpeed='null'," and shows
        // rapidlyAccelerateCount='null'.
        return "{" +
                "mile=" + mile +
                ", drivingTime='" + drivingTime + '\'' +
                ", driverCount=" + driverCount +
                ", avgSpeed='" + avgSpeed + '\'' +
                ", peakDriverMile=" + peakDriverMile +
                ", nightDriverMile=" + nightDriverMile +
                ", overSpeedCount=" + overSpeedCount +
                ", rapidlyAccelerateCount='" + rapidlyAccelerateCount + '\'' +
                ", raapidacceleCount='" + raapidacceleCount + '\'' +
                ", sharpSlowdownCount='" + sharpSlowdownCount + '\'' +
                ", sharpBendCount='" + sharpBendCount + '\'' +
                ", crashWarnCount=" + crashWarnCount +
                ", checkDate='" + checkDate + '\'' +
                '}';
    }
}
