/*
 * Holds one device of the user. Its values are read through getters only, and it implements
 * Serializable so the whole object can be put into an Intent extra.
 */
package com.altetro.moyou.bean;

import java.io.Serializable;

/**
 * A device of the user (device list), passed to the device detail screen as the "carinfo" extra.
 */
public class CarDeviceBean implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class's shape. Changing the
     * fields changes it and makes older serialized copies unreadable.
     */
    private String id;
    private String carUserId;
    private String deviceNumber;
    private String deviceTypeId;
    private String deviceTypeName;
    private String materialType; // 有线主机, 无线主机, OBD主机, 行车记录仪 ...
    private String simNumber;
    private String plateNumber;
    private String carBrandPicture;
    private String remark;

    public String getId() {
        return id;
    }

    public String getCarUserId() {
        return carUserId;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public String getMaterialType() {
        return materialType;
    }

    public String getSimNumber() {
        return simNumber;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getCarBrandPicture() {
        return carBrandPicture;
    }

    public String getRemark() {
        return remark;
    }
}
