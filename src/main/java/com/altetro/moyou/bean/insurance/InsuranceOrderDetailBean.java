/*
 * Serializable detail record for one insurance order: holder name, plate, fee, term and amount,
 * plus two further strings, printNum and pdfurl. Each field has a getter and setter pair that
 * stores values unchecked, nulls included.
 */
package com.altetro.moyou.bean.insurance;

import java.io.Serializable;

public class InsuranceOrderDetailBean implements Serializable {

    private String UserName;
    private String PlateNumber;
    /**
     * Held as a String, unlike the int DeadLine and PilferPrice, so no numeric conversion happens
     * in this class.
     */
    private String InsurFeePrice;
    private int DeadLine;
    private int PilferPrice;
    private String printNum;
    private String pdfurl;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        PlateNumber = plateNumber;
    }

    public String getInsurFeePrice() {
        return InsurFeePrice;
    }

    public void setInsurFeePrice(String insurFeePrice) {
        InsurFeePrice = insurFeePrice;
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

    public String getPrintNum() {
        return printNum;
    }

    public void setPrintNum(String printNum) {
        this.printNum = printNum;
    }

    public String getPdfurl() {
        return pdfurl;
    }

    public void setPdfurl(String pdfurl) {
        this.pdfurl = pdfurl;
    }

    /**
     * Includes all seven fields; String values are single-quoted, the two ints are not, and null
     * strings print as null.
     */
    @Override
    public String toString() {
        return "InsuranceOrderDetailBean{" +
                "UserName='" + UserName + '\'' +
                ", PlateNumber='" + PlateNumber + '\'' +
                ", InsurFeePrice='" + InsurFeePrice + '\'' +
                ", DeadLine=" + DeadLine +
                ", PilferPrice=" + PilferPrice +
                ", printNum='" + printNum + '\'' +
                ", pdfurl='" + pdfurl + '\'' +
                '}';
    }
}
