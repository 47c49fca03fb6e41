/*
 * Callback receiving only a success flag, with no result data.
 */
package com.altetro.moyou.listener;

public interface ResultListener {
    void onResult(boolean isSuccess);
}
