/*
 * Holds one car's record: its brand, series and model names, identification numbers, audit fields,
 * insurance, inspection, maintenance and violation figures, and display flags such as selected. It
 * is Serializable and is otherwise a plain set of getters and setters with no validation. Two
 * places go further: getPlateNumber turns a null plate into an empty string and stores it back,
 * and getInspectionCount and getCountDown read and write the same countDown field. toString dumps
 * most fields for logging.
 */
package com.altetro.moyou.bean;

import java.io.Serializable;

public class CarInfo implements Serializable{

    private String id;
    private String userId;
    private String carBrandId;
    /**
     * The display names, the picture and the plate start as empty strings rather than null, so a
     * fresh instance can be shown or concatenated without a null check; a setter can still store
     * null in them.
     */
    private String carBrandName="";
    private String carBrandPicture="";
    private String carSeriesId;
    private String carSeriesName="";
    private String carModelId;
    private String carModelName="";
    private String plateNumber="";
    private String engineNumber;
    private String vinNumber;
    private boolean isOften;
    private String createdById;
    private String createdAt;
    private String updatedById;
    /**
     * The update and deletion audit values are typed as Object, so callers get back whatever was
     * stored and must cast or print it.
     */
    private Object updateAt;
    private Object deletedById;
    private Object deletedAt;
    private boolean deleted;
    /**
     * These counters are boxed Integers, so they are null until set, and unboxing an unset one
     * into an int throws NullPointerException.
     */
    private Integer insuranceCount;
    private String insuranceEndTime;
    private String insuranceCompanyName;
    /**
     * countDown backs two accessor pairs, getInspectionCount/setInspectionCount and
     * getCountDown/setCountDown; e.g. setInspectionCount(30) makes getCountDown() return 30.
     */
    private Integer countDown;
    private Integer maintainCount;
    private Integer violationCount;
    /**
     * Only a getter is declared for this field, so within this class it changes only through
     * deserialization; when never set it reads 0, the value the note gives to the user's own car.
     */
    private int carRelationType;//0: the user's own car
    private String exemptionEnd;//	免检过期时间
    /**
     * The maintenance distance and day fields are doubles that default to 0.0, so an absent value
     * cannot be told apart from a real zero.
     */
    private double nextMaintainMile;//下一次保养公里数
    private String nextMaintainDate;//	下一次保养时间
    private double nextMaintainMileCount;//	距离下一次保养公里数
    private double nextMaintainDateCount;//距离下一次保养天数


    private String firstTravelDate;//	初次上路时间
    private double currentMile;//		当前公里数
    private String resultMsg;
    private int carType;//车辆类型
    /**
     * fakuan and koufen are primitive ints, so unlike the Integer counters they read 0 when never
     * set.
     */
    private int fakuan;
    private int koufen;
    private boolean selected;//车辆是否选中
    /**
     * The field is named isInstallDevice, but its accessors are isInstallDevice() and
     * setInstallDevice(), so bean tools see a property called installDevice.
     */
    private boolean isInstallDevice;//车辆是否安装了设备

    public boolean isInstallDevice() {
        return isInstallDevice;
    }

    public void setInstallDevice(boolean installDevice) {
        isInstallDevice = installDevice;
    }

    /**
     * Defaults to an empty string like the name fields, and is left out of toString.
     */
    private String remark="";//车辆备注

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getExemptionEnd() {
        return exemptionEnd;
    }

    public void setExemptionEnd(String exemptionEnd) {
        this.exemptionEnd = exemptionEnd;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public int getFakuan() {
        return fakuan;
    }

    public void setFakuan(int fakuan) {
        this.fakuan = fakuan;
    }

    public int getKoufen() {
        return koufen;
    }

    public void setKoufen(int koufen) {
        this.koufen = koufen;
    }

    public Integer getViolationCount() {
        return violationCount;
    }

    public int getCarRelationType() {
        return carRelationType;
    }

    public void setViolationCount(Integer violationCount) {
        this.violationCount = violationCount;
    }

    public Integer getInsuranceCount() {
        return insuranceCount;
    }

    public void setInsuranceCount(Integer insuranceCount) {
        this.insuranceCount = insuranceCount;
    }

    /**
     * The inspection count has no field of its own; it returns countDown, the same value
     * getCountDown returns.
     */
    public Integer getInspectionCount() {
        return countDown;
    }

    /**
     * Writes countDown, so it overwrites whatever setCountDown stored, and the reverse also holds.
     */
    public void setInspectionCount(Integer inspectionCount) {
        this.countDown = inspectionCount;
    }

    public Integer getMaintainCount() {
        return maintainCount;
    }

    public void setMaintainCount(Integer maintainCount) {
        this.maintainCount = maintainCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCarBrandId() {
        return carBrandId;
    }

    public void setCarBrandId(String carBrandId) {
        this.carBrandId = carBrandId;
    }

    public String getCarBrandName() {
        return carBrandName;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }

    public String getCarBrandPicture() {
        return carBrandPicture;
    }

    public void setCarBrandPicture(String carBrandPicture) {
        this.carBrandPicture = carBrandPicture;
    }

    public String getCarSeriesId() {
        return carSeriesId;
    }

    public void setCarSeriesId(String carSeriesId) {
        this.carSeriesId = carSeriesId;
    }

    public String getCarSeriesName() {
        return carSeriesName;
    }

    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
    }

    public String getCarModelId() {
        return carModelId;
    }

    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    /**
     * Replaces a null plate with an empty string and keeps that replacement in the field, so
     * calling this getter changes the object; e.g. after setPlateNumber(null), this returns "" and
     * later reads of the field also see "".
     */
    public String getPlateNumber() {
        if (plateNumber == null) {
            plateNumber = "";
        }
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        // Accepts null as is; the null is only turned into "" on the next getPlateNumber call, not
        // here.
        this.plateNumber = plateNumber;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    public String getVinNumber() {
        return vinNumber;
    }

    public void setVinNumber(String vinNumber) {
        this.vinNumber = vinNumber;
    }

    /**
     * Named isIsOften because the field itself starts with "is"; bean tooling that maps properties
     * by accessor name will therefore expect a property called isOften.
     */
    public boolean isIsOften() {
        return isOften;
    }

    public void setIsOften(boolean isOften) {
        this.isOften = isOften;
    }

    public String getCreatedById() {
        return createdById;
    }

    public void setCreatedById(String createdById) {
        this.createdById = createdById;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedById() {
        return updatedById;
    }

    public void setUpdatedById(String updatedById) {
        this.updatedById = updatedById;
    }

    /**
     * Returns the raw Object as stored; no conversion to a date or a string happens here.
     */
    public Object getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Object updateAt) {
        this.updateAt = updateAt;
    }

    public Object getDeletedById() {
        return deletedById;
    }

    public void setDeletedById(Object deletedById) {
        this.deletedById = deletedById;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Shares storage with getInspectionCount; both return null until one of the two setters, or
     * deserialization, fills countDown.
     */
    public Integer getCountDown() {
        return countDown;
    }

    public void setCountDown(Integer countDown) {
        this.countDown = countDown;
    }

    public double getNextMaintainMile() {
        return nextMaintainMile;
    }

    public void setNextMaintainMile(double nextMaintainMile) {
        this.nextMaintainMile = nextMaintainMile;
    }

    public String getNextMaintainDate() {
        return nextMaintainDate;
    }

    public void setNextMaintainDate(String nextMaintainDate) {
        this.nextMaintainDate = nextMaintainDate;
    }

    public double getNextMaintainMileCount() {
        return nextMaintainMileCount;
    }

    public void setNextMaintainMileCount(double nextMaintainMileCount) {
        this.nextMaintainMileCount = nextMaintainMileCount;
    }

    public double getNextMaintainDateCount() {
        return nextMaintainDateCount;
    }

    public void setNextMaintainDateCount(double nextMaintainDateCount) {
        this.nextMaintainDateCount = nextMaintainDateCount;
    }

    public String getFirstTravelDate() {
        return firstTravelDate;
    }

    public void setFirstTravelDate(String firstTravelDate) {
        this.firstTravelDate = firstTravelDate;
    }

    public double getCurrentMile() {
        return currentMile;
    }

    public void setCurrentMile(double currentMile) {
        this.currentMile = currentMile;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /**
     * selected and isInstallDevice are primitive booleans, so both read false until set.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getInsuranceEndTime() {
        return insuranceEndTime;
    }

    public void setInsuranceEndTime(String insuranceEndTime) {
        this.insuranceEndTime = insuranceEndTime;
    }

    public String getInsuranceCompanyName() {
        return insuranceCompanyName;
    }

    public void setInsuranceCompanyName(String insuranceCompanyName) {
        this.insuranceCompanyName = insuranceCompanyName;
    }

    /**
     * Builds the text from the fields directly, so a null plateNumber prints as plateNumber='null'
     * because the normalization in getPlateNumber is bypassed. countDown appears only once,
     * although two accessor pairs share it. carRelationType, isInstallDevice and remark are not
     * included, while the other 38 fields are.
     */
    @Override
    public String toString() {
        return "CarInfo{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", carBrandId='" + carBrandId + '\'' +
                ", carBrandName='" + carBrandName + '\'' +
                ", carBrandPicture='" + carBrandPicture + '\'' +
                ", carSeriesId='" + carSeriesId + '\'' +
                ", carSeriesName='" + carSeriesName + '\'' +
                ", carModelId='" + carModelId + '\'' +
                ", carModelName='" + carModelName + '\'' +
                ", plateNumber='" + plateNumber + '\'' +
                ", engineNumber='" + engineNumber + '\'' +
                ", vinNumber='" + vinNumber + '\'' +
                ", isOften=" + isOften +
                ", createdById='" + createdById + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", updatedById='" + updatedById + '\'' +
                ", updateAt=" + updateAt +
                ", deletedById=" + deletedById +
                ", deletedAt=" + deletedAt +
                ", deleted=" + deleted +
                ", insuranceCount=" + insuranceCount +
                ", insuranceEndTime='" + insuranceEndTime + '\'' +
                ", insuranceCompanyName='" + insuranceCompanyName + '\'' +
                ", countDown=" + countDown +
                ", maintainCount=" + maintainCount +
                ", violationCount=" + violationCount +
                ", exemptionEnd='" + exemptionEnd + '\'' +
                ", nextMaintainMile=" + nextMaintainMile +
                ", nextMaintainDate='" + nextMaintainDate + '\'' +
                ", nextMaintainMileCount=" + nextMaintainMileCount +
                ", nextMaintainDateCount=" + nextMaintainDateCount +
                ", firstTravelDate='" + firstTravelDate + '\'' +
                ", currentMile=" + currentMile +
                ", resultMsg='" + resultMsg + '\'' +
                ", carType=" + carType +
                ", fakuan=" + fakuan +
                ", koufen=" + koufen +
                ", selected=" + selected +
                '}';
    }
}
