/*
 * A plain name/value pair with setters for both, so popup rows can be built in code rather than
 * parsed.
 */
package com.altetro.moyou.bean;

/**
 * A name/value row of a popup list.
 */
public class PopListBean {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
