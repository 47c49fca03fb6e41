/*
 * Holds one monthly driving summary in a plain mutable bean. It carries identifiers, mileage and
 * daily average, percentage fields, peak and night mileage, event counts, weighted deductions, an
 * overall score, a level and the month. Every method is a plain getter or setter, so the bean
 * enforces no rule between fields. For example, avgMile is not derived from mile, and modelScore
 * is not computed from the deduction fields. It implements Serializable with no transient fields,
 * so all fields, including the Object-typed ones, are written when an instance is serialized.
 */
package com.altetro.moyou.bean;

import java.io.Serializable;

public class DrivingMonthBean implements Serializable {

    private String merchantId; //商家ID
    private String storeId;    //门店ID
    private String userId;     //账号id
    private String custId;     //客户id
    /**
     * A String, so only text identifiers can be stored. It reads null until set.
     */
    private String carCustId;  //车关注Id
    private String carUserId;  //车绑定人id
    private String deviceNumber;  //硬件号

    /**
     * Starts at -1 rather than 0, so a month whose mileage was never set reads differently from a
     * real zero.
     */
    private double mile = -1;    //里程
    private String drivingTime;   //驾驶时长
    /**
     * Uses the same -1 start, letting readers distinguish an unset driver count from zero drivers.
     */
    private int driverCount = -1;    //驾驶人数
    private String avgSpeed;     //平均车速
    /**
     * Percentages are free Strings. The bean fixes neither their scale nor their format, and never
     * checks that they fall between any bounds.
     */
    private String similarityRoutePercent;  //相似路线占比
    private String peakDriverPercent;   //高峰期使用占比
    private String nightDriverPercent;   //夜间行驶占比
    /**
     * avgMile, peakDriverMile and nightDriverMile default to 0.0. They are not computed from mile
     * or from the percentage fields, so each must be set explicitly.
     */
    private double avgMile;    //日均里程
    private String fatigueDrivingPercent;  //疲劳驾驶占比
    private double peakDriverMile; //高峰期里程
    private double nightDriverMile; //夜间行驶里程
    /**
     * Defaults to 0, as crashWarnCount does. The four acceleration, slowdown and bend counts start
     * at -1, so an unset overspeed or crash count looks like a recorded zero while an unset
     * acceleration count does not.
     */
    private int overSpeedCount; //超速
    private int rapidlyAccelerateCount = -1; //急加速
    private int raapidacceleCou = -1; //急加速
    private int sharpSlowdownCount = -1;  //急减速
    private int crashWarnCount;  //碰撞报警
    private int sharpBendCount = -1;   //急转弯
    /**
     * A double, so fractional totals are kept as given. Like userLevel, it reads 0 until set.
     */
    private double modelScore;   //总分数
    private int userLevel; //星级
    private int pkType;
    /**
     * Each deduction is typed as Object, so any kind of value, or null by default, can be stored.
     * Readers must check the runtime type before use, and serialization requires the stored values
     * to be serializable.
     */
    private Object avgMileScore;  //加权扣分
    private Object fatigueDrivingScore;//加权扣分
    private Object similarityRouteScore;//加权扣分
    private Object peakDriverScore;//加权扣分
    private Object nightDriverScore;//加权扣分
    private Object overspeedScore;//加权扣分
    private Object deepspeedScore;//加权扣分

    /**
     * Free text. Nothing checks its format when it is set.
     */
    private String checkDate;  //月份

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

    public double getMile() {
        return mile;
    }

    public void setMile(double mile) {
        // Accepts any double, including negatives and NaN. The -1 default returns only if -1 is
        // passed explicitly.
        this.mile = mile;
    }

    public String getDrivingTime() {
        return drivingTime;
    }

    public void setDrivingTime(String drivingTime) {
        this.drivingTime = drivingTime;
    }

    public int getDriverCount() {
        return driverCount;
    }

    public void setDriverCount(int driverCount) {
        this.driverCount = driverCount;
    }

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

    public int getRaapidacceleCou() {
        return raapidacceleCou;
    }

    public void setRaapidacceleCou(int raapidacceleCou) {
        this.raapidacceleCou = raapidacceleCou;
    }

    public int getSharpSlowdownCount() {
        return sharpSlowdownCount;
    }

    public void setSharpSlowdownCount(int sharpSlowdownCount) {
        this.sharpSlowdownCount = sharpSlowdownCount;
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

    public double getModelScore() {
        return modelScore;
    }

    /**
     * Stores the double unchanged, with no rounding and no range check.
     */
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

    /**
     * Takes any object, including null. The stored reference is returned as is by getAvgMileScore.
     */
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
     * Returns the stored value unchanged. Null comes back as null and any T in the text stays, so
     * callers wanting "" for a missing month must handle null themselves.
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

    /**
     * Stores any int without a range check. The field reads 0 until this is called.
     */
    public void setPkType(int pkType) {
        this.pkType = pkType;
    }

    public String getInsertTime() {
        return insertTime;
    }

    /**
     * Stores the text exactly as given, null included. Nothing here fills it in automatically.
     */
    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }
}
