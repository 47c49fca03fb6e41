/*
 * Callback receiving a success flag together with a string result.
 */
package com.altetro.moyou.listener;

public interface ResultStringListener {
    void onResult(boolean isSuccess, String info);
}
