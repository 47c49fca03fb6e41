/*
 * Holds one parsed device entry for display. All values are exposed through getters only.
 */
package com.altetro.moyou.bean;

/**
 * A device bound to a car, as listed on the car detail screen.
 */
public class CarDetailDeviceBean {

    private String id;
    private String userId; // null for a device of another user
    private String deviceNumber;
    private String deviceImage;
    private String deviceTypeId;
    private String deviceTypeName;
    private String materialType;
    /**
     * Read through getIsDefault. Being a primitive, it is false when never set.
     */
    private boolean isDefault;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public String getDeviceImage() {
        return deviceImage;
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

    public boolean getIsDefault() {
        return isDefault;
    }
}
