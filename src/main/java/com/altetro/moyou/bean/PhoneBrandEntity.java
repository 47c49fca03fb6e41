/*
 * Pairs a brand name with an ischeck flag; both have setters, so entries can be built and marked
 * in code.
 */
package com.altetro.moyou.bean;

/**
 * A phone brand choice of the background-permission guide.
 */
public class PhoneBrandEntity {

    private String name;
    private boolean ischeck;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
