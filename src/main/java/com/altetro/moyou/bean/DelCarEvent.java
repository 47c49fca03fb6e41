package com.altetro.moyou.bean;

/**
 * Posted when a car is deleted. Carries no data.
 */
public class DelCarEvent {
}
