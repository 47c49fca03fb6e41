/*
 * Models one bar by id, key and value; only the selected flag can change after parsing.
 */
package com.altetro.moyou.bean;

/**
 * One bar of BarChartView: label (key), value and id; selected marks the clicked bar.
 * getSelected sits beside isSelected so Kotlin callers can use both selected and isSelected.
 */
public class DataBean {

    private String id;
    private String key;
    /**
     * Kept as text; any numeric use needs conversion by the caller.
     */
    private String value;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the same field as isSelected, so both always agree.
     */
    public boolean getSelected() {
        return selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
