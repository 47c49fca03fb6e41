package com.altetro.moyou.bean;

/**
 * Posted after the user logs out. Carries no data.
 */
public class LogoutEvent {
}
