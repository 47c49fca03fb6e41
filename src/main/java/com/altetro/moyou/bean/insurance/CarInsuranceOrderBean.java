/*
 * Serializable record of one vehicle's identity (brand, series, model, plate, VIN, device) and the
 * insurance orders attached to it. Every field is a plain getter and setter pair with no
 * validation, so any value, null included, is stored as given. The setters need no this. prefix
 * because each parameter name differs from its field name by the case of its first letter.
 */
package com.altetro.moyou.bean.insurance;

import java.io.Serializable;
import java.util.List;

public class CarInsuranceOrderBean implements Serializable {

    private String CarBrandName;
    private String CarSeriesName;
    private String CarModelName;
    private String PlateNumber;
    private String VinNumber;
    private String DeviceNumber;
    /**
     * Stores the list reference exactly as passed to the setter, and the getter returns that same
     * list, so changes made through either are shared.
     */
    private List<InsuranceOrderBean> InsurInfo;

    public String getCarBrandName() {
        return CarBrandName;
    }

    public void setCarBrandName(String carBrandName) {
        CarBrandName = carBrandName;
    }

    public String getCarSeriesName() {
        return CarSeriesName;
    }

    public void setCarSeriesName(String carSeriesName) {
        CarSeriesName = carSeriesName;
    }

    public String getCarModelName() {
        return CarModelName;
    }

    public void setCarModelName(String carModelName) {
        CarModelName = carModelName;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        PlateNumber = plateNumber;
    }

    public String getVinNumber() {
        return VinNumber;
    }

    public void setVinNumber(String vinNumber) {
        VinNumber = vinNumber;
    }

    public String getDeviceNumber() {
        return DeviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        DeviceNumber = deviceNumber;
    }

    public List<InsuranceOrderBean> getInsurInfo() {
        return InsurInfo;
    }

    public void setInsurInfo(List<InsuranceOrderBean> insurInfo) {
        InsurInfo = insurInfo;
    }

    /**
     * String fields are single-quoted, the order list is appended through its own toString, and
     * null fields print as null.
     */
    @Override
    public String toString() {
        return "CarInsuranceOrderBean{" +
                "CarBrandName='" + CarBrandName + '\'' +
                ", CarSeriesName='" + CarSeriesName + '\'' +
                ", CarModelName='" + CarModelName + '\'' +
                ", PlateNumber='" + PlateNumber + '\'' +
                ", VinNumber='" + VinNumber + '\'' +
                ", DeviceNumber='" + DeviceNumber + '\'' +
                ", InsurInfo=" + InsurInfo +
                '}';
    }
}
