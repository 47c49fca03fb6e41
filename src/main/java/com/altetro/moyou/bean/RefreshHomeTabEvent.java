/*
 * Wraps one boolean, set by the constructor and changeable through the setter; the false
 * initializer is always replaced by the constructor argument.
 */
package com.altetro.moyou.bean;

public class RefreshHomeTabEvent {
    private boolean isScrollState=false;

    public RefreshHomeTabEvent(boolean isScrollState) {
        this.isScrollState = isScrollState;
    }

    public boolean isScrollState() {
        return isScrollState;
    }

    public void setScrollState(boolean scrollState) {
        isScrollState = scrollState;
    }
}
