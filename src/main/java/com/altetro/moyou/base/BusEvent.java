/*
 * Holds one int message code, set once in the constructor and read back through getMsg.
 */
package com.altetro.moyou.base;

public class BusEvent {

    private int mMsg;

    public BusEvent(int msg) {
        mMsg = msg;
    }

    public int getMsg() {
        return mMsg;
    }

}
