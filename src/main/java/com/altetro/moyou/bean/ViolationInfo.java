/*
 * A read-only violation record. All five fields are Strings, fen and money included, and each is
 * null until something outside this class fills it.
 */
package com.altetro.moyou.bean;

/**
 * A traffic violation.
 */
public class ViolationInfo {

    private String date;
    private String location;
    private String violation;
    private String fen;
    private String money;

    public String getDate() {
        return date;
    }

    public String getLocation() {
        return location;
    }

    public String getViolation() {
        return violation;
    }

    public String getFen() {
        return fen;
    }

    public String getMoney() {
        return money;
    }
}
