/*
 * Carries one day of driving figures as a Serializable bean: identifiers, distance, time slices,
 * speeds, event counts, scores and dates, all set and read through plain getters and setters with
 * no validation. Times and speeds are kept as Strings, five event counts as nullable Integers, and
 * the rest as primitives or Strings. Only mile has a non-zero starting value, and toString reports
 * only mile and checkDate, so printed output shows no other field.
 */
package com.altetro.moyou.bean.drivedata;

import java.io.Serializable;

/**
 * 单日驾驶行为数据bean
 */
public class DriveDayBean implements Serializable {

    /**
     * The identifier fields are Strings that stay null until set; no method here checks them or
     * relates them to each other.
     */
    private String custId;                      //客户Id
    private String carCusId;                    //车客户Id
    private String carUserId;                   //用车人
    private String deviceNumber;            //设备号
    /**
     * Starts at -1.0 rather than the default 0.0, so a day whose distance was never set can be
     * told from one that recorded 0.0; summing mile over beans that were never set subtracts 1.0
     * for each.
     */
    private double mile = -1.0;                       //行驶里程
    /**
     * Time and speed values are Strings kept exactly as given; nothing here parses them, so their
     * units and number format depend on whoever calls the setter.
     */
    private String drivingTime;                //行驶时长
    private String morningTime;                //早间时长
    private String nightTime;                  //晚间时长
    private String deepNightTime;              //凌晨时长
    private String otherTime;                  //其他
    private String avgSpeed;                   //平均速度
    private String maxSpeed;                   //最大速度
    /**
     * These five counts are Integer, not int, so they start as null; assigning a getter's result
     * to an int unboxes it and throws NullPointerException when the count was never set.
     */
    private Integer rapidlyAccelerateCount;    //急加速次数
    /**
     * Kept apart from rapidlyAccelerateCount; each has its own setter and getter, and neither
     * copies into the other.
     */
    private Integer raapidacceleCou;           //急加速次数
    private Integer sharpslowdownCount;        //急减速次数
    private Integer sharpBendCount;            //急转弯次数
    private Integer crashWarnCount;            //碰撞预警次数
    /**
     * From here the counts are primitive int and start at 0, unlike the Integer counts above, so
     * an unset count cannot be told from zero.
     */
    private int fatigueDrivingCount;            //疲劳驾驶次数
    private int deepNightUsecarCount;           //深夜用车次数
    private int overSpeedCount;                //超速次数
    /**
     * modelScore and userLevel are primitives starting at 0.0 and 0, while the scores below are
     * Strings starting at null.
     */
    private double modelScore;                  //模型分
    private int userLevel;                      //驾驶等级
    private String rapidlyAccelerateScore;     //急加速分数
    private String sharpBendScore;             //急转弯分数
    private String crashWarnScore;             //碰撞预警分数
    private String fatigueDrivingScore;        //疲劳驾驶分数
    private String deepnightUsecarScore;       //深夜用车分数
    private String deepOverspeedScore;         //深夜超速分数
    private String checkDate;                  //查询日期
    private String merchantId;                 //商家Id
    private String storeId;                    //门店id
    private String userId;                     //用户id
    private int pkType;                         //类型
    private String insertTime;                 //插入时间
    /**
     * A second, separate duration field; setDrivingTime and setDrivingTimeSec do not update each
     * other, so the two can disagree unless both are set.
     */
    private String drivingTimeSec;             //行驶时长单位为秒

    /**
     * Returns the seconds value as a String, or null until setDrivingTimeSec is called; it is
     * never derived from drivingTime.
     */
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

    public String getCarCusId() {
        return carCusId;
    }

    public void setCarCusId(String carCusId) {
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

    /**
     * Returns -1.0 when setMile has never been called.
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

    /**
     * May return null, since the field is an Integer that no constructor or initializer fills.
     */
    public Integer getRapidlyAccelerateCount() {
        return rapidlyAccelerateCount;
    }

    public void setRapidlyAccelerateCount(Integer rapidlyAccelerateCount) {
        this.rapidlyAccelerateCount = rapidlyAccelerateCount;
    }

    public Integer getRaapidacceleCou() {
        return raapidacceleCou;
    }

    public void setRaapidacceleCou(Integer raapidacceleCou) {
        this.raapidacceleCou = raapidacceleCou;
    }

    public Integer getSharpslowdownCount() {
        return sharpslowdownCount;
    }

    public void setSharpslowdownCount(Integer sharpslowdownCount) {
        this.sharpslowdownCount = sharpslowdownCount;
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

    /**
     * checkDate is a String returned exactly as set; nothing here checks its format.
     */
    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    /**
     * pkType is a primitive int, so an unset value reads as 0.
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
     * Builds a JSON-like text from mile and checkDate only, by string concatenation; a fresh bean
     * prints {"mile":-1.0, "checkDate":null}, and DriveDataOfDate.toString uses this text for each
     * day in its list.
     */
    @Override
    public String toString() {
        return "{" +
                "\"mile\":" + mile +
                ", \"checkDate\":" + checkDate +
                '}';
    }
}
