/*
 * Wraps one boolean fixed at construction and read back through getSuspension; with no setter,
 * each change of state needs a new event.
 */
package com.altetro.moyou.bean;

/**
 * Posted by the page's statusBarSuspension call: true when the page header floats over the status
 * bar.
 */
public class StatusBarSuspensionEvent {

    private boolean suspension;

    public StatusBarSuspensionEvent(boolean suspension) {
        this.suspension = suspension;
    }

    public boolean getSuspension() {
        return suspension;
    }
}
