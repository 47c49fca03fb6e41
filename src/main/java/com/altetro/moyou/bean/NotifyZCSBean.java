/*
 * Describes one notification switch by type, label and on state. Only open is writable, so
 * toggling a switch updates it in place, and Serializable lets it pass through Java serialization.
 */
package com.altetro.moyou.bean;

import java.io.Serializable;

/**
 * A notification switch (buttonType 200/201 are the fence in/out switches).
 */
public class NotifyZCSBean implements Serializable {

    private int buttonType;
    private String buttonName;
    private boolean open;

    public int getButtonType() {
        return buttonType;
    }

    public String getButtonName() {
        return buttonName;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
