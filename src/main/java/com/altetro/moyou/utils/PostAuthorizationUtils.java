/*
 * Builds the consent record from stored profile values, the current time, the device and the app
 * version. It posts the record through Http3 with the agreement service's request id, and the
 * outcome reaches the caller's callback.
 */
package com.altetro.moyou.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.altetro.moyou.api.Interface;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * Reports the user's consent to the service agreement and privacy policy to the agreement service
 * once the user is logged in (MainActivity, while SP "shouldPostAuthorization" is set).
 */
public class PostAuthorizationUtils {

    /** Request id that makes Http3 send the agreement service's own token (SP "tapToken"). */
    public static final int TAP_REQUEST_ID = 1024;

    private PostAuthorizationUtils() {
    }

    /**
     * POST JSON {userId, phoneNumber, agreementTypes:"3,4", authorizedAt, deviceModel, appVersion}
     * to Interface.AuthorizationUpload; the answer is plain text (Http3 passes it on as is).
     */
    public static void doPostAuthorization(Context context, String tag, HttpCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // A missing profile key gives "" from getString, so the request is still sent, with an
            // empty id or phone.
            params.put("userId", SharePreferenceUtils.getString(context, "id"));
            params.put("phoneNumber", SharePreferenceUtils.getString(context, "phone"));
            params.put("agreementTypes", "3,4");
            params.put("authorizedAt", GlobalKt.getSdf3().format(new Date()));
            params.put("deviceModel", Build.BRAND + " " + Build.MODEL);
            params.put("appVersion", CommonUtil.getVersionName(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpPostString(Interface.AuthorizationUpload, params, TAP_REQUEST_ID, tag,
                context instanceof Activity ? (Activity) context : null, 0, callback);
    }
}
