/*
 * Callback with a single argument-less notification method, onChange.
 */
package com.altetro.moyou.listener;

public interface CountDownTimerListener {
    void onChange();
}
