/*
 * Holds one per-day driving record in a plain mutable bean. It carries identifiers, mileage,
 * driving time split into periods, speeds, event counts, per-event scores, an overall score and
 * level, and date fields. Callers fill it through the setters and read it back through the
 * getters. No method validates, converts or relates one field to another. Only getCheckDate does
 * more than return its field: it turns a null date into an empty string and every capital T into a
 * space. It implements Serializable and declares no transient fields, so Java serialization writes
 * every field of an instance.
 */
package com.altetro.moyou.bean;

import java.io.Serializable;

public class DrivingDayBean implements Serializable {
    private String merchantId;
    private String storeId;
    private String userId;
    private String custId;
    /**
     * Typed as Object, so any value can be stored here. Java serialization of the whole bean
     * succeeds only if the object held here is itself serializable; otherwise writing throws
     * NotSerializableException.
     */
    private Object carCusId;
    private String carUserId;
    private String deviceNumber;
    /**
     * Durations and speeds are kept as Strings, so their unit and format are whatever the caller
     * stored. The bean does no arithmetic on them.
     */
    private String drivingTimeSec;

    /**
     * Starts at -1 rather than 0. A bean whose setMile was never called therefore reports -1,
     * which can be told apart from a recorded distance of zero.
     */
    private double mile=-1;
    private String drivingTime;   //驾驶时长
    private String morningTime;
    private String nightTime;
    private String deepNightTime;
    private String otherTime;
    private String avgSpeed;
    private String maxSpeed;
    /**
     * The first four counts start at -1, so an unset value is distinguishable. The counts from
     * crashWarnCount onward take Java's default of 0, so an unset crash, fatigue, late-night or
     * overspeed count reads the same as a real zero.
     */
    private int rapidlyAccelerateCount = -1; //急加速
    private int raapidacceleCou = -1;  //急加速
    private int sharpslowdownCount = -1;  //急减速
    private int sharpBendCount = -1;  //急转弯
    private int crashWarnCount;   //碰撞
    private int fatigueDrivingCount;  //疲劳驾驶
    private int deepNightUsecarCount; //深夜用车
    private int overSpeedCount;       //超速
    /**
     * Per-event scores are free Strings. Nothing checks them against the matching counts or
     * against modelScore.
     */
    private String rapidlyAccelerateScore;  //急加速分数
    private String sharpBendScore;  //急转弯分数
    private String crashWarnScore; //碰撞分数
    private String fatigueDrivingScore; //疲劳驾驶分数
    private String deepnightUsecarScore;  //深夜用车分数
    private String deepOverspeedScore;   //深度超速分数

    private int userLevel;
    /**
     * An int, so only whole-number totals can be stored. Like userLevel, it reads 0 when never
     * set.
     */
    private int modelScore;  //总分数

    private String checkDate;

    private int pkType;

    private String insertTime;

    public String getDrivingTimeSec() {
        return drivingTimeSec;
    }

    public void setDrivingTimeSec(String drivingTimeSec) {
        this.drivingTimeSec = drivingTimeSec;
    }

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

    public Object getCarCusId() {
        return carCusId;
    }

    public void setCarCusId(Object carCusId) {
        this.carCusId = carCusId;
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

    public double getMile() {
        return mile;
    }

    public void setMile(double mile) {
        // Accepts any double, including negatives and NaN. Once a value is set, -1 returns only if
        // the caller passes -1 explicitly.
        this.mile = mile;
    }

    public String getDrivingTime() {
        return drivingTime;
    }

    public void setDrivingTime(String drivingTime) {
        this.drivingTime = drivingTime;
    }

    public String getMorningTime() {
        return morningTime;
    }

    public void setMorningTime(String morningTime) {
        this.morningTime = morningTime;
    }

    public String getNightTime() {
        return nightTime;
    }

    public void setNightTime(String nightTime) {
        this.nightTime = nightTime;
    }

    public String getDeepNightTime() {
        return deepNightTime;
    }

    public void setDeepNightTime(String deepNightTime) {
        this.deepNightTime = deepNightTime;
    }

    public String getOtherTime() {
        return otherTime;
    }

    public void setOtherTime(String otherTime) {
        this.otherTime = otherTime;
    }

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public String getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(String maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public int getRapidlyAccelerateCount() {
        return rapidlyAccelerateCount;
    }

    public void setRapidlyAccelerateCount(int rapidlyAccelerateCount) {
        this.rapidlyAccelerateCount = rapidlyAccelerateCount;
    }

    public int getRaapidacceleCou() {
        return raapidacceleCou;
    }

    public void setRaapidacceleCou(int raapidacceleCou) {
        this.raapidacceleCou = raapidacceleCou;
    }

    public int getSharpslowdownCount() {
        return sharpslowdownCount;
    }

    public void setSharpslowdownCount(int sharpslowdownCount) {
        this.sharpslowdownCount = sharpslowdownCount;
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

    public int getFatigueDrivingCount() {
        return fatigueDrivingCount;
    }

    public void setFatigueDrivingCount(int fatigueDrivingCount) {
        this.fatigueDrivingCount = fatigueDrivingCount;
    }

    public int getDeepNightUsecarCount() {
        return deepNightUsecarCount;
    }

    public void setDeepNightUsecarCount(int deepNightUsecarCount) {
        this.deepNightUsecarCount = deepNightUsecarCount;
    }

    public int getOverSpeedCount() {
        return overSpeedCount;
    }

    public void setOverSpeedCount(int overSpeedCount) {
        this.overSpeedCount = overSpeedCount;
    }

    public int getModelScore() {
        return modelScore;
    }

    public void setModelScore(int modelScore) {
        this.modelScore = modelScore;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public String getRapidlyAccelerateScore() {
        return rapidlyAccelerateScore;
    }

    public void setRapidlyAccelerateScore(String rapidlyAccelerateScore) {
        this.rapidlyAccelerateScore = rapidlyAccelerateScore;
    }

    public String getSharpBendScore() {
        return sharpBendScore;
    }

    public void setSharpBendScore(String sharpBendScore) {
        this.sharpBendScore = sharpBendScore;
    }

    public String getCrashWarnScore() {
        return crashWarnScore;
    }

    public void setCrashWarnScore(String crashWarnScore) {
        this.crashWarnScore = crashWarnScore;
    }

    public String getFatigueDrivingScore() {
        return fatigueDrivingScore;
    }

    public void setFatigueDrivingScore(String fatigueDrivingScore) {
        this.fatigueDrivingScore = fatigueDrivingScore;
    }

    public String getDeepnightUsecarScore() {
        return deepnightUsecarScore;
    }

    public void setDeepnightUsecarScore(String deepnightUsecarScore) {
        this.deepnightUsecarScore = deepnightUsecarScore;
    }

    public String getDeepOverspeedScore() {
        return deepOverspeedScore;
    }

    public void setDeepOverspeedScore(String deepOverspeedScore) {
        this.deepOverspeedScore = deepOverspeedScore;
    }

    public String getCheckDate() {
        // A null date becomes "", so this getter never returns null and callers building text need
        // no null check.
        if (checkDate == null){
            return "";
        }else {
            // replaceAll treats "T" as a regular expression that matches only the literal capital
            // letter, and it replaces every occurrence, not just the first. For example, a stored
            // "12T30" comes back as "12 30". The field itself keeps the T, so getCheckDate does
            // not return exactly what setCheckDate was given.
            return checkDate.replaceAll("T"," ");
        }
    }

    /**
     * Stores the value unchanged, null included. The T-to-space conversion happens only on read,
     * so each getCheckDate call repeats it.
     */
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
}
