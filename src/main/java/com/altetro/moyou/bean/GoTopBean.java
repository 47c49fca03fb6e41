/*
 * Carries a list position and an autoRefresh flag. It has no no-argument constructor, so every
 * instance is created with both values, and each can be replaced later through its setter.
 */
package com.altetro.moyou.bean;

public class GoTopBean {

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    private int position;
    private boolean autoRefresh;
    public GoTopBean(int position, boolean autoRefresh) {
        this.position = position;
        this.autoRefresh = autoRefresh;
    }
    public int getPosition() {
        return position;
    }
}
