package com.altetro.moyou.bean;

/**
 * Asks the main screen to close the app. Carries no data.
 */
public class ExitEvent {
}
