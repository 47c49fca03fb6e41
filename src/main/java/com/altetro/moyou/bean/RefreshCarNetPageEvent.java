package com.altetro.moyou.bean;

/**
 * Asks the car-net tab to reload. Carries no data.
 */
public class RefreshCarNetPageEvent {
}
