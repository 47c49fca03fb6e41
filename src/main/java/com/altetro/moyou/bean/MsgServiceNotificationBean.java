/*
 * Holds a service notice's title and content, both read-only; Serializable, so it can be handed to
 * TextActivity through Java serialization.
 */
package com.altetro.moyou.bean;

import java.io.Serializable;

/**
 * A service notification, shown by TextActivity.
 */
public class MsgServiceNotificationBean implements Serializable {

    private String messageTile;
    private String messageContent;

    public String getMessageTile() {
        return messageTile;
    }

    public String getMessageContent() {
        return messageContent;
    }
}
