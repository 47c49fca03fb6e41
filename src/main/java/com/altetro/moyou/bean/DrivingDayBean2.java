/*
 * Holds one per-day driving record in a plain mutable bean. It has the same identifiers, mileage,
 * time periods, speeds, scores and dates as DrivingDayBean. The difference is that four event
 * counts, rapid acceleration, raapidacceleCou, sharp slowdown and sharp bend, are Strings instead
 * of ints. Callers set and read each field separately; no method parses, checks or links fields.
 * Only getCheckDate changes what it returns, mapping null to "" and every capital T to a space. It
 * implements Serializable with no transient fields, so every field is written when an instance is
 * serialized.
 */
package com.altetro.moyou.bean;

import java.io.Serializable;

public class DrivingDayBean2 implements Serializable {
    private String merchantId;
    private String storeId;
    private String userId;
    private String custId;
    /**
     * Any object can be stored here. Serializing the bean fails with NotSerializableException
     * unless the value held is itself serializable.
     */
    private Object carCusId;
    private String carUserId;
    private String deviceNumber;
    private String drivingTimeSec;

    /**
     * Defaults to -1, so a mileage that was never set reads differently from a real zero distance.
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
     * Because these four counts are Strings, they start as null rather than -1 and may hold any
     * text, including empty or non-numeric values. Whoever reads them must handle null and parse
     * failures before treating them as numbers.
     */
    private String rapidlyAccelerateCount; //急加速
    private String raapidacceleCou;  //急加速
    private String sharpslowdownCount;  //急减速
    private String sharpBendCount;  //急转弯
    /**
     * These counts stay ints and default to 0 when never set, so an unset crash, fatigue,
     * late-night or overspeed count cannot be told apart from a recorded zero.
     */
    private int crashWarnCount;   //碰撞
    private int fatigueDrivingCount;  //疲劳驾驶
    private int deepNightUsecarCount; //深夜用车
    private int overSpeedCount;       //超速
    /**
     * Per-event scores are free Strings. Nothing relates them to the counts or to modelScore.
     */
    private String rapidlyAccelerateScore;  //急加速分数
    private String sharpBendScore;  //急转弯分数
    private String crashWarnScore; //碰撞分数
    private String fatigueDrivingScore; //疲劳驾驶分数
    private String deepnightUsecarScore;  //深夜用车分数
    private String deepOverspeedScore;   //深度超速分数

    private int userLevel;
    /**
     * An int, so only whole-number totals fit. Like userLevel, it reads 0 until set.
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
        // Accepts any double, including negatives and NaN. The -1 default comes back only if -1 is
        // passed explicitly.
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

    public String getRapidlyAccelerateCount() {
        return rapidlyAccelerateCount;
    }

    /**
     * Stores the given text as is, with no trimming or numeric check. Passing null returns the
     * field to its initial state.
     */
    public void setRapidlyAccelerateCount(String rapidlyAccelerateCount) {
        this.rapidlyAccelerateCount = rapidlyAccelerateCount;
    }

    public String getRaapidacceleCou() {
        return raapidacceleCou;
    }

    public void setRaapidacceleCou(String raapidacceleCou) {
        this.raapidacceleCou = raapidacceleCou;
    }

    public String getSharpslowdownCount() {
        return sharpslowdownCount;
    }

    public void setSharpslowdownCount(String sharpslowdownCount) {
        this.sharpslowdownCount = sharpslowdownCount;
    }

    public String getSharpBendCount() {
        return sharpBendCount;
    }

    public void setSharpBendCount(String sharpBendCount) {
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
        // Mapping null to "" means this getter never returns null, so callers can concatenate or
        // display the result directly.
        if (checkDate == null){
            return "";
        }else {
            // The pattern "T" matches only a literal capital T, and replaceAll changes every
            // occurrence. A stored "12T30" is returned as "12 30", and any other T in the value is
            // replaced too.
            return checkDate.replaceAll("T"," ");
        }
    }

    /**
     * The raw value is kept, T and null included. So getCheckDate does not round-trip the value
     * passed here, and the conversion is redone on each read.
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
