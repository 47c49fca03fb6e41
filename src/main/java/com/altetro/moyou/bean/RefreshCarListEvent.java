package com.altetro.moyou.bean;

/**
 * Asks the car list to reload. Carries no data.
 */
public class RefreshCarListEvent {
}
