package com.altetro.moyou.bean;

/**
 * Asks the screens showing the new-version mark to refresh it. Carries no data.
 */
public class RefreshVersionUpdateStatusEvent {
}
