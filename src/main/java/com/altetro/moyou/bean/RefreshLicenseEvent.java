/*
 * Wraps one int fixed at construction; with no setter, it never changes afterward.
 */
package com.altetro.moyou.bean;

public class RefreshLicenseEvent {
    private int mMsg;
    public RefreshLicenseEvent(int msg) {
        this.mMsg=msg;
    }

    public int getMsg() {
        return mMsg;
    }
}
