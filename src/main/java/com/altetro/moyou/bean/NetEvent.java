/*
 * Wraps a connection flag that is fixed at construction; getNet returns it unchanged.
 */
package com.altetro.moyou.bean;

/**
 *网络状态的改变事件
 */
public class NetEvent {
    private boolean isConnected;

    public NetEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public boolean getNet() {
        return isConnected;
    }
}
