/*
 * Serializable record of one insurance order: its id, begin and end date strings, an int term and
 * amount, and the device it belongs to. The two remaining fields, statusStr and dateNumStr, are
 * written by ItemInsuranceAdapter while it binds the order's row.
 */
package com.altetro.moyou.bean.insurance;

import java.io.Serializable;

public class InsuranceOrderBean implements Serializable {

    private String Id;
    /**
     * Kept as text; ItemInsuranceAdapter parses it with getSdf3, and a parse failure skips that
     * row's status handling.
     */
    private String InsurBeginDate;
    private String InsurEndDate;
    private int DeadLine;
    private int PilferPrice;
    private String deviceNumber;
    /**
     * Set to 未生效, 保障中 or 已失效 against the adapter's reference time; stays null if the row was never
     * bound or its dates failed to parse.
     */
    private String statusStr;
    /**
     * Set only for in-force orders, e.g. 已保障1年35天 or 倒计时12天; the other two states leave it
     * untouched.
     */
    private String dateNumStr;

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getInsurBeginDate() {
        return InsurBeginDate;
    }

    public void setInsurBeginDate(String insurBeginDate) {
        InsurBeginDate = insurBeginDate;
    }

    public String getInsurEndDate() {
        return InsurEndDate;
    }

    public void setInsurEndDate(String insurEndDate) {
        InsurEndDate = insurEndDate;
    }

    public int getDeadLine() {
        return DeadLine;
    }

    public void setDeadLine(int deadLine) {
        DeadLine = deadLine;
    }

    public int getPilferPrice() {
        return PilferPrice;
    }

    public void setPilferPrice(int pilferPrice) {
        PilferPrice = pilferPrice;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getDateNumStr() {
        return dateNumStr;
    }

    public void setDateNumStr(String dateNumStr) {
        this.dateNumStr = dateNumStr;
    }

    /**
     * Omits DeadLine, deviceNumber and statusStr; only the five listed fields appear.
     */
    @Override
    public String toString() {
        return "{" +
                "Id='" + Id + '\'' +
                ", InsurBeginDate='" + InsurBeginDate + '\'' +
                ", InsurEndDate='" + InsurEndDate + '\'' +
                ", PilferPrice=" + PilferPrice +
                ", dateNumStr='" + dateNumStr + '\'' +
                '}';
    }
}
