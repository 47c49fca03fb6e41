/*
 * Carries one position that is fixed at construction; the field has package access and no setter.
 */
package com.altetro.moyou.bean;

/**
 * <p>消息列表刷新事件</p>
 */
public class MsgReloadEvent {
    int position;

    public MsgReloadEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
