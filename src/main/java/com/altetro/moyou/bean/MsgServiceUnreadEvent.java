/*
 * An event whose unread flag and type number are set only by the constructor and never changed.
 */
package com.altetro.moyou.bean;

/**
 * Unread state of the service messages.
 */
public class MsgServiceUnreadEvent {

    private boolean unread;
    private int type;

    public MsgServiceUnreadEvent(boolean unread, int type) {
        this.unread = unread;
        this.type = type;
    }

    public boolean isUnread() {
        return unread;
    }

    public int getType() {
        return type;
    }
}
