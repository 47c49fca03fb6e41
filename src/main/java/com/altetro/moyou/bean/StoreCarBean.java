/*
 * Holds one car record as a Serializable bean: plain fields with matching getters and setters, a
 * selection flag, and a list of nested DevicesBean records. Most accessors read or write a field
 * directly; getPlateNumber is the exception, turning a null plate into an empty string and storing
 * it. The user-prefixed fields form a second set of brand, series, model, plate, VIN and picture
 * data that no code here copies to or from the unprefixed ones. No method depends on another being
 * called first.
 */
package com.altetro.moyou.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 门店车辆实体类
 */

public class StoreCarBean implements Serializable {

    /**
     * Identifier fields are plain strings; nothing here checks format or presence, so any of them
     * may be null until a setter runs.
     */
    private String carId;
    private String carUserId;
    private String plateNumber;
    /**
     * Initialized to false explicitly, the same value a boolean field gets by default, so an unset
     * instance reports false.
     */
    private boolean isOpenControlCar = false;
    private String remark;
    /**
     * Like isOpenControlCar, the field name starts with is, so its accessors become isIsOften and
     * setIsOften.
     */
    private boolean isOften;
    private boolean carState;
    /**
     * The two relation-type ints read 0 when never set, which callers can't tell apart from an
     * explicit 0.
     */
    private int carRelationType;
    /**
     * Typed as Object, so any value may be stored; for Java serialization of this bean to succeed,
     * whatever is stored here and in relationEndAt must itself be Serializable or null.
     */
    private Object relationBeginAt;
    private Object relationEndAt;
    private String carBrandId;
    private String carBrandName;
    private String carSeriesId;
    private String carSeriesName;
    private String carModelId;
    private String carModelName;
    private int custRelationType;
    private String merchantId;
    private String storeId;
    private String carBrandPicture;
    private String carMode;
    private String vinNumber;
    /**
     * Start of the user-prefixed fields; getUserPlateNumber, unlike getPlateNumber, returns null
     * unchanged.
     */
    private String userCarBrandId;
    private String userCarBrandName;
    private String userCarSeriesId;
    private String userCarSeriesName;
    private String userCarModelId;
    private String userCarModelName;
    private String userPlateNumber;
    private String userVinNumber;
    private String userCarBrandPicture;
    /**
     * 是否选中
     */
    private boolean selected;

    public String getCarMode() {
        return carMode;
    }

    public void setCarMode(String carMode) {
        this.carMode = carMode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Null until setDevices is called; the getter and setter pass the same List reference through,
     * so edits to the returned list change this bean's devices. Serializing the bean needs the
     * list implementation to be Serializable too.
     */
    private List<DevicesBean> devices;

    public List<DevicesBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DevicesBean> devices) {
        this.devices = devices;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarUserId() {
        return carUserId;
    }

    public void setCarUserId(String carUserId) {
        this.carUserId = carUserId;
    }

    /**
     * Replaces null with an empty string and writes it back, so after the first call the field
     * itself is no longer null. For example, a bean with no plate set returns an empty string
     * here, and a later serialization stores that empty string instead of null.
     */
    public String getPlateNumber() {
        if (plateNumber==null)
            plateNumber="";
        return plateNumber;
    }

    /**
     * Still accepts null; the next read through getPlateNumber converts it to an empty string.
     */
    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    /**
     * Accessor names keep the field's is prefix, giving isIsOpenControlCar; by JavaBeans rules the
     * property name is then isOpenControlCar, matching the field.
     */
    public boolean isIsOpenControlCar() {
        return isOpenControlCar;
    }

    public void setIsOpenControlCar(boolean isOpenControlCar) {
        this.isOpenControlCar = isOpenControlCar;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isIsOften() {
        return isOften;
    }

    public void setIsOften(boolean isOften) {
        this.isOften = isOften;
    }

    /**
     * Follows the usual boolean naming, so the bean property is carState.
     */
    public boolean isCarState() {
        return carState;
    }

    public void setCarState(boolean carState) {
        this.carState = carState;
    }

    public int getCarRelationType() {
        return carRelationType;
    }

    public void setCarRelationType(int carRelationType) {
        this.carRelationType = carRelationType;
    }

    /**
     * Returns the raw stored Object; callers must inspect its runtime type before casting.
     */
    public Object getRelationBeginAt() {
        return relationBeginAt;
    }

    public void setRelationBeginAt(Object relationBeginAt) {
        this.relationBeginAt = relationBeginAt;
    }

    public Object getRelationEndAt() {
        return relationEndAt;
    }

    public void setRelationEndAt(Object relationEndAt) {
        this.relationEndAt = relationEndAt;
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

    public int getCustRelationType() {
        return custRelationType;
    }

    public void setCustRelationType(int custRelationType) {
        this.custRelationType = custRelationType;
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

    public String getCarBrandPicture() {
        return carBrandPicture;
    }

    public void setCarBrandPicture(String carBrandPicture) {
        this.carBrandPicture = carBrandPicture;
    }

    public String getVinNumber() {
        return vinNumber;
    }

    public void setVinNumber(String vinNumber) {
        this.vinNumber = vinNumber;
    }

    public String getUserCarBrandId() {
        return userCarBrandId;
    }

    public void setUserCarBrandId(String userCarBrandId) {
        this.userCarBrandId = userCarBrandId;
    }

    public String getUserCarBrandName() {
        return userCarBrandName;
    }

    public void setUserCarBrandName(String userCarBrandName) {
        this.userCarBrandName = userCarBrandName;
    }

    public String getUserCarSeriesId() {
        return userCarSeriesId;
    }

    public void setUserCarSeriesId(String userCarSeriesId) {
        this.userCarSeriesId = userCarSeriesId;
    }

    public String getUserCarSeriesName() {
        return userCarSeriesName;
    }

    public void setUserCarSeriesName(String userCarSeriesName) {
        this.userCarSeriesName = userCarSeriesName;
    }

    public String getUserCarModelId() {
        return userCarModelId;
    }

    public void setUserCarModelId(String userCarModelId) {
        this.userCarModelId = userCarModelId;
    }

    public String getUserCarModelName() {
        return userCarModelName;
    }

    public void setUserCarModelName(String userCarModelName) {
        this.userCarModelName = userCarModelName;
    }

    public String getUserPlateNumber() {
        return userPlateNumber;
    }

    public void setUserPlateNumber(String userPlateNumber) {
        this.userPlateNumber = userPlateNumber;
    }

    public String getUserVinNumber() {
        return userVinNumber;
    }

    public void setUserVinNumber(String userVinNumber) {
        this.userVinNumber = userVinNumber;
    }

    public String getUserCarBrandPicture() {
        return userCarBrandPicture;
    }

    public void setUserCarBrandPicture(String userCarBrandPicture) {
        this.userCarBrandPicture = userCarBrandPicture;
    }

    /**
     * Static so device records exist without an enclosing StoreCarBean; implementing Serializable
     * lets a bean whose devices list holds them be serialized.
     */
    public static class DevicesBean implements Serializable{

        /**
         * Device identity fields, stored as strings with no validation.
         */
        private String deviceId;
        private String deviceNumber;
        /**
         * Kept as a string; nothing here parses or checks it as a timestamp.
         */
        private String createdAt;
        private String materialType;
        /**
         * The three int fields read 0 when unset; the two sort-order fields are plain values here,
         * and nothing in this class sorts by them.
         */
        private int deviceState;
        private int materialTypeSortOrder;
        private int deviceStateOrder;
        private String deviceTypeId;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceNumber() {
            return deviceNumber;
        }

        public void setDeviceNumber(String deviceNumber) {
            this.deviceNumber = deviceNumber;
        }

        public String getMaterialType() {
            return materialType;
        }

        public void setMaterialType(String materialType) {
            this.materialType = materialType;
        }

        public int getDeviceState() {
            return deviceState;
        }

        public void setDeviceState(int deviceState) {
            this.deviceState = deviceState;
        }

        public int getMaterialTypeSortOrder() {
            return materialTypeSortOrder;
        }

        public void setMaterialTypeSortOrder(int materialTypeSortOrder) {
            this.materialTypeSortOrder = materialTypeSortOrder;
        }

        public int getDeviceStateOrder() {
            return deviceStateOrder;
        }

        public void setDeviceStateOrder(int deviceStateOrder) {
            this.deviceStateOrder = deviceStateOrder;
        }

        public String getDeviceTypeId() {
            return deviceTypeId;
        }

        public void setDeviceTypeId(String deviceTypeId) {
            this.deviceTypeId = deviceTypeId;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }
    }
}
