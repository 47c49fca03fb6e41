/*
 * Holds one licence number and a selected flag that has only a getter, so it keeps the value it
 * was parsed with.
 */
package com.altetro.moyou.bean;

/**
 * A driving licence of the user; selected is the local choice.
 */
public class LicenseBean {

    private String driverLicenseNumber;
    private boolean selected;

    public String getDriverLicenseNumber() {
        return driverLicenseNumber;
    }

    public boolean isSelected() {
        return selected;
    }
}
