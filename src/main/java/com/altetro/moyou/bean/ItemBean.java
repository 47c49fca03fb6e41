/*
 * defaultIcon is an int resource id; name and icon are both read-only after parsing.
 */
package com.altetro.moyou.bean;

/**
 * An entry of an app/service grid: its name and icon resource.
 */
public class ItemBean {

    private String name;
    private int defaultIcon;

    public String getName() {
        return name;
    }

    public int getDefaultIcon() {
        return defaultIcon;
    }
}
