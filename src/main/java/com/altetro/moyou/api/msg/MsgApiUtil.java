/*
 * Decides whether the car-net tab's warning dot shows by fetching only the newest warning for the
 * user, optionally filtered by device. Its alarmTime is compared with the one the warning list
 * stored. The two public entry points differ only in URL and SP key and share one private routine.
 * Each outcome handled below, including early exits, errors and unparsable answers, calls a
 * non-null listener exactly once with true or false.
 */
package com.altetro.moyou.api.msg;

import android.app.Activity;
import android.content.Context;

import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.listener.ResultListener;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unread checks of the car-net tab's message dot: the newest device (safety) warning or fence
 * warning of a device is unread when its alarmTime differs from the last one read (SP "SafeId" /
 * "FenceId", where the warning list keeps the newest alarmTime). Requests are silent (no toasts).
 */
public class MsgApiUtil {

    /** GET, P: pageIndex, pageSize, userId, imei → {"ret":0,"count","data":[{"alarmTime",...}]}. */
    public static final String URL_DEVICE_WARNING = "https://app-gateway.example/api/v1/warningforapp/GetWarningList";
    /**
     * Fence counterpart of URL_DEVICE_WARNING, paired with the SP key "FenceId".
     */
    public static final String URL_FENCE_WARNING = "https://app-gateway.example/api/v1/warningforapp/GetFenceList";

    private MsgApiUtil() {
    }

    public static void getFirstDeviceWarning(Context context, String imei, String tag, ResultListener listener) {
        getFirstWarning(context, URL_DEVICE_WARNING, "SafeId", imei, tag, listener);
    }

    public static void getFirstFenceWarning(Context context, String imei, String tag, ResultListener listener) {
        getFirstWarning(context, URL_FENCE_WARNING, "FenceId", imei, tag, listener);
    }

    /**
     * Answers true when the newest warning's alarmTime differs from SP readKey. Without a stored
     * time (no warning ever read) or without a user, false without a request.
     */
    private static void getFirstWarning(Context context, String url, final String readKey, String imei, String tag,
                                        final ResultListener listener) {
        final Context ctx = context;
        // An empty readKey means nothing has been read yet, and without a stored user id there is
        // no one to ask for. Both cases answer false at once, so the dot stays off until the list
        // has been opened once.
        if (ctx == null || Judge.n(SharePreferenceUtils.getString(ctx, readKey, ""))
                || Judge.n(SharePreferenceUtils.getString(ctx, "id"))) {
            if (listener != null) listener.onResult(false);
            return;
        }
        JSONObject params = new JSONObject();
        try {
            // Only the newest warning matters, so a single row of the first page is requested.
            params.put("pageIndex", 1);
            params.put("pageSize", 1);
            params.put("userId", SharePreferenceUtils.getString(ctx, "id"));
            // The imei filter is sent only when it is non-empty.
            if (Judge.p(imei)) {
                params.put("imei", imei);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Activity activity = ctx instanceof Activity ? (Activity) ctx : null;
        Http3.httpGet(url, params, 0, tag, activity, 0, new HttpCallback() {
            @Override
            public void onResponse(String response, int id) {
                boolean unread = false;
                try {
                    JSONArray data = new JSONObject(response).optJSONArray("data");
                    if (data != null && data.length() > 0) {
                        JSONObject first = data.optJSONObject(0);
                        // alarmTime serves as the warning's identity. A missing element or empty
                        // time leaves unread false.
                        String firstId = first == null ? "" : first.optString("alarmTime");
                        // For example, stored "10:00:00" and newest "10:05:00" differ, so the
                        // answer is true; equal strings mean the newest warning was already seen.
                        unread = Judge.p(firstId) && !firstId.equals(SharePreferenceUtils.getString(ctx, readKey, ""));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (listener != null) listener.onResult(unread);
            }

            @Override
            public void onError(String code, String errorMessage, int id) {
                // Network and server errors hide the dot rather than surfacing.
                if (listener != null) listener.onResult(false);
            }
        });
    }
}
