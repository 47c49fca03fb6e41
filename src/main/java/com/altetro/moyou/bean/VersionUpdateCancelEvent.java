package com.altetro.moyou.bean;

/**
 * Posted when the user cancels a version update. Carries no data.
 */
public class VersionUpdateCancelEvent {
}
