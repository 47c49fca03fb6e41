/*
 * Empty hook methods keyed by an integer id; subclasses override only the ones they need, since
 * each default does nothing.
 */
package com.altetro.moyou.listener;

import org.json.JSONException;

public abstract class HttpCallback {

    public void onBefore(int id) {
    }

    //错误
    public void onError(String errorMessage, String errorCode, int id) {
    }

    //返回正确
    public void onResponse(String response, int id) throws JSONException {
    }

    public void onAfter(int id) {
    }
}
