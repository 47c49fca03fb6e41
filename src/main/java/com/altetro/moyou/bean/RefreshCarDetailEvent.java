package com.altetro.moyou.bean;

/**
 * Asks the car detail screen to reload. Carries no data.
 */
public class RefreshCarDetailEvent {
}
