/*
 * Holds a result made of two integer codes, a message and one DataBean of per-day driving figures,
 * all set and read through plain getters and setters with no checks or conversion. DataBean mixes
 * primitive doubles for distance, times and speeds, primitive ints for counts and a few codes, and
 * untyped Object fields for the rest, including ids, dates and scores. No method computes anything
 * or reads another field, so callers can fill and read the fields in any order, and whatever a
 * setter stores is what the matching getter returns.
 */
package com.altetro.moyou.bean.drivedata;

public class DailyDriverReportBean {

    /**
     * ret and ext default to 0, so a bean whose setters were never called cannot be told apart by
     * these fields from one set explicitly to 0.
     */
    private int ret;
    private int ext;
    /**
     * message starts as null and is returned unchanged; nothing here relates it, or whether data
     * is set, to the values of ret and ext.
     */
    private String message;
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public int getExt() {
        return ext;
    }

    public void setExt(int ext) {
        this.ext = ext;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns null until setData is called, so a chain like getData().getMile() throws
     * NullPointerException on a bean whose data was never set.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created with new DailyDriverReportBean.DataBean() without an
     * outer instance and then stored with setData.
     */
    public static class DataBean {

        /**
         * The double and int fields start at 0.0 and 0, so a value that was never set reads the
         * same as a real zero; the Object fields start at null instead.
         */
        private double avgSpeed;
        /**
         * Object fields accept any value, so a caller must check the runtime type before casting;
         * nothing here fixes whether, say, carUserId holds a String or a number.
         */
        private Object carUserId;
        private Object checkDate;
        private int crashWarnCount;
        private Object crashWarnScore;
        private Object dataSources;
        private double deepNightTime;
        private int deepNightUsecarCount;
        private Object deepOverspeedScore;
        private Object deepnightUsecarScore;
        private Object deviceId;
        private Object deviceNumber;
        /**
         * drivingTime, morningTime, nightTime, deepNightTime and otherTime are doubles here but
         * Strings in DriveDayBean, so moving a day between the two beans needs a parse or format
         * step.
         */
        private double drivingTime;
        private int fatigueDrivingCount;
        private Object fatigueDrivingScore;
        private int id;
        private Object insertTime;
        private double maxSpeed;
        private Object merchantId;
        private double mile;
        /**
         * modelScore is an Object here but a double in DriveDayBean, and userLevel is likewise an
         * Object here but an int there; moving values across needs a cast or conversion, and a
         * null here has no place in those primitive fields.
         */
        private Object modelScore;
        private double morningTime;
        private double nightTime;
        private double otherTime;
        private int overSpeedCount;
        private int pkType;
        /**
         * raapidacceleCou and rapidlyAccelerateCount are separate fields; each setter writes only
         * its own field, so setting one leaves the other at its previous value, 0 by default.
         */
        private int raapidacceleCou;
        private int rapidlyAccelerateCount;
        private Object rapidlyAccelerateScore;
        private int sharpBendCount;
        private Object sharpBendScore;
        private int sharpslowdownCount;
        private Object storeId;
        private Object userId;
        private Object userLevel;

        public double getAvgSpeed() {
            return avgSpeed;
        }

        public void setAvgSpeed(double avgSpeed) {
            this.avgSpeed = avgSpeed;
        }

        public Object getCarUserId() {
            return carUserId;
        }

        public void setCarUserId(Object carUserId) {
            this.carUserId = carUserId;
        }

        public Object getCheckDate() {
            return checkDate;
        }

        public void setCheckDate(Object checkDate) {
            this.checkDate = checkDate;
        }

        public int getCrashWarnCount() {
            return crashWarnCount;
        }

        public void setCrashWarnCount(int crashWarnCount) {
            this.crashWarnCount = crashWarnCount;
        }

        public Object getCrashWarnScore() {
            return crashWarnScore;
        }

        public void setCrashWarnScore(Object crashWarnScore) {
            this.crashWarnScore = crashWarnScore;
        }

        public Object getDataSources() {
            return dataSources;
        }

        public void setDataSources(Object dataSources) {
            this.dataSources = dataSources;
        }

        public double getDeepNightTime() {
            return deepNightTime;
        }

        public void setDeepNightTime(double deepNightTime) {
            this.deepNightTime = deepNightTime;
        }

        public int getDeepNightUsecarCount() {
            return deepNightUsecarCount;
        }

        public void setDeepNightUsecarCount(int deepNightUsecarCount) {
            this.deepNightUsecarCount = deepNightUsecarCount;
        }

        public Object getDeepOverspeedScore() {
            return deepOverspeedScore;
        }

        public void setDeepOverspeedScore(Object deepOverspeedScore) {
            this.deepOverspeedScore = deepOverspeedScore;
        }

        public Object getDeepnightUsecarScore() {
            return deepnightUsecarScore;
        }

        public void setDeepnightUsecarScore(Object deepnightUsecarScore) {
            this.deepnightUsecarScore = deepnightUsecarScore;
        }

        public Object getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(Object deviceId) {
            this.deviceId = deviceId;
        }

        public Object getDeviceNumber() {
            return deviceNumber;
        }

        public void setDeviceNumber(Object deviceNumber) {
            this.deviceNumber = deviceNumber;
        }

        public double getDrivingTime() {
            return drivingTime;
        }

        public void setDrivingTime(double drivingTime) {
            this.drivingTime = drivingTime;
        }

        public int getFatigueDrivingCount() {
            return fatigueDrivingCount;
        }

        public void setFatigueDrivingCount(int fatigueDrivingCount) {
            this.fatigueDrivingCount = fatigueDrivingCount;
        }

        public Object getFatigueDrivingScore() {
            return fatigueDrivingScore;
        }

        public void setFatigueDrivingScore(Object fatigueDrivingScore) {
            this.fatigueDrivingScore = fatigueDrivingScore;
        }

        /**
         * DriveDayBean has no id, dataSources or deviceId field, so these three have nowhere to go
         * if a DataBean's values are moved into one.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getInsertTime() {
            return insertTime;
        }

        public void setInsertTime(Object insertTime) {
            this.insertTime = insertTime;
        }

        public double getMaxSpeed() {
            return maxSpeed;
        }

        public void setMaxSpeed(double maxSpeed) {
            this.maxSpeed = maxSpeed;
        }

        public Object getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(Object merchantId) {
            this.merchantId = merchantId;
        }

        /**
         * mile defaults to 0.0 here, whereas DriveDayBean starts its mile at -1.0, so an unset
         * distance reads differently in the two beans.
         */
        public double getMile() {
            return mile;
        }

        public void setMile(double mile) {
            this.mile = mile;
        }

        public Object getModelScore() {
            return modelScore;
        }

        public void setModelScore(Object modelScore) {
            this.modelScore = modelScore;
        }

        public double getMorningTime() {
            return morningTime;
        }

        public void setMorningTime(double morningTime) {
            this.morningTime = morningTime;
        }

        public double getNightTime() {
            return nightTime;
        }

        public void setNightTime(double nightTime) {
            this.nightTime = nightTime;
        }

        public double getOtherTime() {
            return otherTime;
        }

        public void setOtherTime(double otherTime) {
            this.otherTime = otherTime;
        }

        public int getOverSpeedCount() {
            return overSpeedCount;
        }

        public void setOverSpeedCount(int overSpeedCount) {
            this.overSpeedCount = overSpeedCount;
        }

        public int getPkType() {
            return pkType;
        }

        public void setPkType(int pkType) {
            this.pkType = pkType;
        }

        /**
         * Reads only raapidacceleCou; getRapidlyAccelerateCount returns the other count, and the
         * two can differ.
         */
        public int getRaapidacceleCou() {
            return raapidacceleCou;
        }

        public void setRaapidacceleCou(int raapidacceleCou) {
            this.raapidacceleCou = raapidacceleCou;
        }

        public int getRapidlyAccelerateCount() {
            return rapidlyAccelerateCount;
        }

        public void setRapidlyAccelerateCount(int rapidlyAccelerateCount) {
            this.rapidlyAccelerateCount = rapidlyAccelerateCount;
        }

        public Object getRapidlyAccelerateScore() {
            return rapidlyAccelerateScore;
        }

        public void setRapidlyAccelerateScore(Object rapidlyAccelerateScore) {
            this.rapidlyAccelerateScore = rapidlyAccelerateScore;
        }

        public int getSharpBendCount() {
            return sharpBendCount;
        }

        public void setSharpBendCount(int sharpBendCount) {
            this.sharpBendCount = sharpBendCount;
        }

        public Object getSharpBendScore() {
            return sharpBendScore;
        }

        public void setSharpBendScore(Object sharpBendScore) {
            this.sharpBendScore = sharpBendScore;
        }

        public int getSharpslowdownCount() {
            return sharpslowdownCount;
        }

        public void setSharpslowdownCount(int sharpslowdownCount) {
            this.sharpslowdownCount = sharpslowdownCount;
        }

        public Object getStoreId() {
            return storeId;
        }

        public void setStoreId(Object storeId) {
            this.storeId = storeId;
        }

        public Object getUserId() {
            return userId;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        /**
         * Returns the stored Object as is, possibly null, while DriveDayBean.getUserLevel returns
         * an int that is 0 when unset.
         */
        public Object getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(Object userLevel) {
            this.userLevel = userLevel;
        }
    }
}
