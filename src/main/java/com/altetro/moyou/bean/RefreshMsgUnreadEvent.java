package com.altetro.moyou.bean;

/**
 * Asks the message badges to reload. Carries no data.
 */
public class RefreshMsgUnreadEvent {
}
