/*
 * Callback receiving a success flag plus an untyped result object.
 */
package com.altetro.moyou.listener;

public interface ResultInfoListener {
    void onResult(boolean isSuccess, Object info);
}
