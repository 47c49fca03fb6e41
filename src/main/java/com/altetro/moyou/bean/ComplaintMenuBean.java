/*
 * Carries one report reason as an id and name, plus a checked flag the client toggles through
 * setChecked; checked is the only writable field.
 */
package com.altetro.moyou.bean;

/**
 * A report reason (dictionary entry); checked is the local selection.
 */
public class ComplaintMenuBean {

    private String id;
    private String name;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
