/*
 * Wraps the OkHttpUtils library in static helpers that send GET, POST (form or JSON string), PUT,
 * DELETE, PATCH, upload and single-file requests, adding common headers and a bearer token read
 * from shared preferences on every call. Most methods that take an activity store it in the static
 * referenceActivity, and their MyStringCallback hooks skip all work once that activity is
 * destroyed. Each response first goes through processValidateResponse, which turns non-success
 * HTTP statuses into messages, toasts, error reports and HttpCallback.onError. Accepted bodies
 * then go to processResponse, and library failures go to processError. Work that needs the UI,
 * such as toasts, the login redirect and error-report uploads, is queued by message code on the
 * main-looper handler.
 */
package com.altetro.moyou.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.LoginActivity;
import com.altetro.moyou.bean.ReportLogEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求
 */
public class Http3 {

    /**
     * Message codes read by handler. WHAT_LOGIN opens LoginActivity from the stored activity,
     * WHAT_SHOWTOAST shows msg.obj as text, and WHAT_REPORT fills in a ReportLogEvent from msg.obj
     * and uploads it to two logging endpoints.
     */
    private final static int WHAT_LOGIN = 0;//登录失效
    private final static int WHAT_SHOWTOAST = 1;  //弹Toast
    private final static int WHAT_REPORT = 2;//错误日志上报

    private final static String TAG = "Http工具";
    /**
     * Holds the activity from the most recent request that supplied one. All in-flight requests
     * share it, so a newer request replaces the activity that earlier callbacks check for
     * destruction. The handler also uses it for login redirects and report metadata. Because it is
     * a WeakReference, the static field does not keep a finished activity reachable.
     */
    private static WeakReference referenceActivity;

    /**
     * Bound to the main looper, so toasts, activity launches and report uploads queued from any
     * thread run on the UI thread in the order their messages were sent.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Any exception inside a case is caught here and only logged, so a message that cannot
            // be handled never propagates out of handleMessage.
            try {
                switch (msg.what) {
                    case WHAT_LOGIN: {
                        // The redirect needs a live activity as its launch context. With no stored
                        // reference, or one that has been cleared, the message is dropped.
                        if (Judge.n(referenceActivity) || Judge.n(referenceActivity.get())) {
                            return;
                        }

                        // A destroyed activity is not used to launch the login screen or to finish
                        // itself.
                        if (((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                            return;
                        }

                        Intent intent = new Intent(((Activity) Http3.referenceActivity.get()), LoginActivity.class);
                        // The tokenErr extra marks this launch as coming from a 401 status, which
                        // processValidateResponse turns into WHAT_LOGIN. The current activity is
                        // then finished, which removes it from the back stack.
                        intent.putExtra("tokenErr", true);
                        ((Activity) Http3.referenceActivity.get()).startActivity(intent);
                        ((Activity) Http3.referenceActivity.get()).finish();

                    }
                    break;
                    case WHAT_SHOWTOAST: {
                        //弹Toast
                        ToastUtils.showToasts(String.valueOf(msg.obj));
                    }
                    break;
                    case WHAT_REPORT: {
                        // The payload is a ReportLogEvent that processValidateResponse or
                        // processResponse built with the request URL, type, parameters, return
                        // code and return data already set. The following lines add app, device,
                        // user, time and token fields.
                        ReportLogEvent reportLogEvent = (ReportLogEvent) msg.obj;
                        if (Judge.n(reportLogEvent)) return;
                        // Package and app name are read from the stored activity. If no activity
                        // is held, this line throws, and the catch above logs the exception; no
                        // upload is made for that message.
                        reportLogEvent.setPackageName(((Activity) Http3.referenceActivity.get()).getPackageName());
                        reportLogEvent.setAppName(((Activity) Http3.referenceActivity.get()).getString(R.string.app_name));
                        reportLogEvent.setAppClient("原生");//客户端 类型：String
                        reportLogEvent.setPhoneModel(Build.BRAND + "  " + Build.MODEL);//设备型号(设备品牌 + 型号) 类型：String
                        reportLogEvent.setPhoneOS("android");//移动操作系统 类型：String android/ios
                        reportLogEvent.setOsVersion(Build.VERSION.RELEASE);//移动操作系统版本号 类型：String
                        reportLogEvent.setAppVersion("3.2.9");//移动端版本号 类型：String
                        reportLogEvent.setUserName(SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "phone"));//用户昵称 类型：String
                        reportLogEvent.setUserId(SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "id"));//用户id 类型：String
                        // The same sdf3 formatter from GlobalKt stamps both this event and the
                        // second upload's requestAt and timeResponseStamp, so all three values
                        // follow one format.
                        reportLogEvent.setTimeStamp(GlobalKt.getSdf3().format(new Date()));//时间戳 类型：String
                        reportLogEvent.setEnvironment("生产环境");//环境类型：String (填写：测试环境 / 生产环境)
                        reportLogEvent.setAccessToken(SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token"));//accesstoken 类型：String

                        GlobalKt.log(TAG, "[上报错误日志] " + reportLogEvent.toString());

                        // jsonObject stays null if the event cannot be turned into JSON text. It
                        // is then passed as it is to the quick httpPostString, which chooses
                        // between a JSON body and no content.
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(JsonUtil.objectToJson(reportLogEvent));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        //上报日志中心
                        Http3.httpPostString("https://log-center.example/api/sendmsg", jsonObject, "logcenter错误日志上报", new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                GlobalKt.log(TAG, "[logcenter错误日志上报] onError: " + (e != null ? e.getMessage() : "异常信息为空"));
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                GlobalKt.log(TAG, "[logcenter错误日志上报] onResponse: " + response);
                            }
                        });

                        // The second upload uses its own field names. requestToken puts the Bearer
                        // prefix in front of the stored token, appClient is the number 1,
                        // responseDate is always empty, and both loginName and userName come from
                        // the phone preference.
                        Map<String, Object> params = new HashMap<>();
                        params.put("versionName", CommonUtil.GetVersion(((Activity) Http3.referenceActivity.get())));
                        params.put("systemVersion", "Android " + Build.VERSION.RELEASE);
                        params.put("phoneModel", Build.BRAND + "  " + Build.MODEL);
                        params.put("appClient", 1);
                        params.put("requestURL", reportLogEvent.getRequestUrl());
                        params.put("requestParameter", reportLogEvent.getRequestParams());
                        params.put("requestType", reportLogEvent.getRequestType());
                        params.put("requestAt", GlobalKt.getSdf3().format(new Date()));
                        params.put("requestToken", "Bearer " + reportLogEvent.getAccessToken());
                        params.put("responseParameter", reportLogEvent.getReturnData());
                        params.put("responseCode", reportLogEvent.getReturnCode());
                        params.put("responseDate", "");
                        params.put("userId", SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "userCenterId"));
                        params.put("loginName", SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "phone"));
                        params.put("userName", SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "phone"));
                        params.put("timeResponseStamp", GlobalKt.getSdf3().format(new Date()));

                        // Both objects stay null if conversion fails. The AppKey value reaches the
                        // server only through header_jsonObject, which the header-taking quick
                        // httpPostString copies into request headers.
                        JSONObject params_jsonObject = null;
                        JSONObject header_jsonObject = null;
                        try {
                            params_jsonObject = new JSONObject(JsonUtil.objectToJson(params));

                            header_jsonObject = new JSONObject();
                            header_jsonObject.put("AppKey", "YOUR_APP_KEY");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        //上报 app管理系统
                        Http3.httpPostString("https://app-external-api.example/app-api/v1/app/error-record", params_jsonObject, header_jsonObject, "app管理系统错误日志上报", new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                GlobalKt.log(TAG, "[app管理系统错误日志上报] onError: " + (e != null ? e.getMessage() : "异常信息为空"));
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                GlobalKt.log(TAG, "[app管理系统错误日志上报] onResponse: " + response);
                            }
                        });
                    }
                    break;
                }
            } catch (Exception e) {
                GlobalKt.log(TAG, "Http handler 处理异常: " + e.getMessage());
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Convenience overloads: the shortest forms use id 0, and every form here passes function 1.
     * That value enables the toasts that processValidateResponse, processResponse and processError
     * show only when function is 1. Callers that need a request with fewer toasts must call an
     * overload that takes function directly.
     */
    public static void httpGet(String url, JSONObject paramsJson, String tag, Activity activity, final HttpCallback httpCallback) {
        httpGet(url, paramsJson, 0, tag, activity, 1, httpCallback);
    }

    public static void httpGet(String url, JSONObject paramsJson, int id, String tag, Activity activity, final HttpCallback httpCallback) {
        httpGet(url, paramsJson, id, tag, activity, 1, httpCallback);
    }

    public static void httpPostString(String url, JSONObject paramsJson, String tag, Activity activity, final HttpCallback httpCallback) {
        httpPostString(url, paramsJson, 0, tag, activity, 1, httpCallback);
    }

    public static void httpPostString(String url, JSONObject paramsJson, int id, String tag, Activity activity, final HttpCallback httpCallback) {
        httpPostString(url, paramsJson, id, tag, activity, 1, httpCallback);
    }

    /**
     * These wrappers resolve to the form POST overload without header or timeout arguments. That
     * overload keeps a local activity reference instead of the shared field, and it raises only
     * the read timeout, and only when a timeOut key is present.
     */
    public static void httpPost(String url, JSONObject paramsJson, String tag, Activity activity, final HttpCallback httpCallback) {
        httpPost(url, paramsJson, 0, tag, activity, 1, httpCallback);
    }

    public static void httpPost(String url, JSONObject paramsJson, int id, String tag, Activity activity, final HttpCallback httpCallback) {
        httpPost(url, paramsJson, id, tag, activity, 1, httpCallback);
    }

    /**
     * PUT wrappers end at the overload that applies the 20000 ms default to connect, read and
     * write timeouts.
     */
    public static void httpPut(String url, JSONObject paramsJson, String tag, Activity activity, final HttpCallback httpCallback) {
        httpPut(url, paramsJson, 0, tag, activity, 1, httpCallback);
    }

    public static void httpPut(String url, JSONObject paramsJson, int id, String tag, Activity activity, final HttpCallback httpCallback) {
        httpPut(url, paramsJson, id, tag, activity, 1, httpCallback);
    }

    /**
     * DELETE and PATCH wrappers follow the same chain to their 20000 ms overloads.
     */
    public static void httpDelete(String url, JSONObject paramsJson, String tag, Activity activity, final HttpCallback httpCallback) {
        httpDelete(url, paramsJson, 0, tag, activity, 1, httpCallback);
    }

    public static void httpDelete(String url, JSONObject paramsJson, int id, String tag, Activity activity, final HttpCallback httpCallback) {
        httpDelete(url, paramsJson, id, tag, activity, 1, httpCallback);
    }

    public static void httpPatch(String url, JSONObject paramsJson, String tag, Activity activity, final HttpCallback httpCallback) {
        httpPatch(url, paramsJson, 0, tag, activity, 1, httpCallback);
    }

    public static void httpPatch(String url, JSONObject paramsJson, int id, String tag, Activity activity, final HttpCallback httpCallback) {
        httpPatch(url, paramsJson, id, tag, activity, 1, httpCallback);
    }

    //get请求
    public static void httpGet(String url, JSONObject paramsJson, int id, String tag, Activity activity, int function, final HttpCallback httpCallback) {
        // No extra headers are passed, so only the default headers, the token and any AppKey
        // header chosen by id are sent.
        httpGet(url, paramsJson, null, id, tag, activity, function, httpCallback);
    }

        public static void httpGet(String url, JSONObject paramsJson, JSONObject headJSONObject, int id, String tag, Activity activity, int function, final HttpCallback httpCallback) {
            // The timeout defaults to 20000 ms, applied to connect, read and write alike.
            httpGet(url, paramsJson, headJSONObject, id, tag, activity, function, 20000, httpCallback);
        }

    /**
     * Builds the GET in a fixed order: version and os headers, an AppKey header only for id 101,
     * the stored bearer token except for one agreement URL, then caller headers and query
     * parameters. It runs with longTime as all three timeouts. The id both selects special headers
     * and is passed back to every HttpCallback method.
     */
    public static void httpGet(String url, JSONObject paramsJson, JSONObject headJSONObject, int id, String tag, Activity activity, int function, long longTime, final HttpCallback httpCallback) {
        // If no activity is accepted here, the field keeps the activity of an earlier request.
        // This request's hooks are then checked against that older activity.
        if (Judge.p(activity)) {
            referenceActivity = new WeakReference(activity);
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        getBuilder.addHeader("version", "3.2.9");
        getBuilder.addHeader("os", "android");

        // An id of 101 adds the AppKey header in addition to being echoed in callbacks, so
        // choosing 101 as a plain request id also changes the headers.
        if (id == 101) {
            getBuilder.addHeader("AppKey", "YOUR_APP_KEY");
        }

        // The token is read from preferences on each call, so a newly stored token applies to the
        // next request. Only the exact agreement-detail URL is sent without Authorization.
        if (Judge.p(SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token")) && !"https://tap-api.example/api/v1/agreement/detail".equals(url)) {
            getBuilder.addHeader("Authorization", "Bearer " + SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token"));
        }

        if (Judge.p(headJSONObject)) {
            // Caller headers are added after the defaults. Each value passes through
            // StringUtil.ifNul and String.valueOf. A key whose value cannot be read is logged and
            // skipped, and the remaining keys are still added.
            for (Iterator it = headJSONObject.keys(); it.hasNext(); ) {
                String key = (String) it.next();
                try {
                    getBuilder.addHeader(key, String.valueOf(StringUtil.ifNul(headJSONObject.get(key))));
                } catch (JSONException e) {
                    e.printStackTrace();
                    GlobalKt.log(tag + " httpGet ", "解析Header异常 " + url);
                }
            }
        }

        GlobalKt.log(tag + " httpGet ", url);
        if (paramsJson != null) {
            GlobalKt.log(tag + " 入参：", paramsJson.toString());
        }
        // Each entry becomes a query parameter from the string form of its value, so a nested
        // object or array is sent as its JSON text. A key that fails to read is skipped, as with
        // headers.
        if (Judge.p(paramsJson)) {
            for (Iterator it = paramsJson.keys(); it.hasNext(); ) {
                String key = (String) it.next();
                try {
                    getBuilder.addParams(key, String.valueOf(StringUtil.ifNul(paramsJson.get(key))));
                } catch (JSONException e) {
                    e.printStackTrace();
                    GlobalKt.log(tag + " httpGet ", "解析入参异常 " + url);
                }
            }
        }

        // The tag is attached to the request so OkHttpUtils can cancel requests by tag. longTime
        // is set on the built RequestCall for read, write and connect.
        RequestCall build = getBuilder.url(url).tag(tag).id(id).build()
                .readTimeOut(longTime).writeTimeOut(longTime).connTimeOut(longTime);

        // Every hook returns early once the stored activity is destroyed, so a closed screen
        // receives no onBefore, onAfter, onResponse or onError. When the reference is missing or
        // cleared, the callbacks still run.
        build.execute(new MyStringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                    return;
                }
                if (Judge.p(httpCallback)) {
                    httpCallback.onBefore(id);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                    return;
                }
                if (Judge.p(httpCallback)) {
                    httpCallback.onAfter(id);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

                if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                    return;
                }

                // Passes the exception message, or null when there is no exception, so
                // processError can map it to a user-facing message.
                processError(Judge.p(e) ? e.getMessage() : null, id, tag, function, httpCallback);
            }

            @Override
            public void onResponse(String response, int id) {
                if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                    return;
                }

                processResponse(response, url, "Get", paramsJson, id, tag, function, httpCallback);
            }

            @Override
            public boolean validateReponse(Response response, int id) {
                if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                    return false;
                }
                try {
                    // An OkHttp response body can be read only once, so the text is read here and
                    // kept on the callback. processValidateResponse reads it back through
                    // getResponseBodyStr for 400 and 500 bodies. If reading fails, the stored text
                    // is left as it was.
                    setResponseBodyStr(response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return processValidateResponse(response, url, "Get", paramsJson, id, tag, function, httpCallback, this);
            }
        });
    }

    public static void httpPostString(String url, JSONObject paramsJson, int id, String tag, Activity activity, int function, final HttpCallback httpCallback) {
        // Passes a null header object so only the default headers and token are sent.
        httpPostString(url, paramsJson, null, id, tag, activity, function, httpCallback);
    }

    public static void httpPostString(String url, JSONObject paramsJson, JSONObject headerJsonObject, int id, String tag, Activity activity, int function, final HttpCallback httpCallback) {
        httpPostString(url, paramsJson, headerJsonObject, id, tag, activity, function, 20000, httpCallback);
    }

        /**
         * Same flow as the full GET, but paramsJson goes out as an application/json body instead
         * of query parameters. id 1024 switches Authorization to the tapToken preference. That
         * branch is reached only when the regular token preference is present, and the header then
         * carries whatever tapToken holds.
         */
        public static void httpPostString(String url, JSONObject paramsJson, JSONObject headJSONObject, int id, String tag, Activity activity, int function, long longTime, final HttpCallback httpCallback) {
            if (Judge.p(activity)) {
                referenceActivity = new WeakReference(activity);
            }

            PostStringBuilder postBuilder = OkHttpUtils
                    .postString().id(id).tag(tag).url(url);

            postBuilder.addHeader("version", "3.2.9");
            if (id == 101) {
                postBuilder.addHeader("AppKey", "YOUR_APP_KEY");
            }
            postBuilder.addHeader("os", "android");
            // Unlike the GET path, no URL is excluded from the Authorization header here.
            if (Judge.p(SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token"))) {
                if (id == 1024) {
                    postBuilder.addHeader("Authorization", "Bearer " + SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "tapToken"));
                } else {
                    postBuilder.addHeader("Authorization", "Bearer " + SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token"));
                }
            }

            if (Judge.p(headJSONObject)) {
                for (Iterator it = headJSONObject.keys(); it.hasNext(); ) {
                    String key = (String) it.next();
                    try {
                        postBuilder.addHeader(key, String.valueOf(StringUtil.ifNul(headJSONObject.get(key))));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        GlobalKt.log(tag + " httpPostString ", "解析Header异常 " + url);
                    }
                }
            }

            GlobalKt.log(tag + " httpPostString ", url);
            if (paramsJson != null) {
                GlobalKt.log(tag + " 入参：", paramsJson.toString());
            }
            // Content and media type are set on the builder before build(). Timeouts can only be
            // set on the built RequestCall, which the next line does. A paramsJson that Judge.p
            // rejects produces a request without content.
            RequestCall build = Judge.p(paramsJson) ? postBuilder.content(paramsJson.toString())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build() : postBuilder.build();
            build.readTimeOut(longTime).writeTimeOut(longTime).connTimeOut(longTime);

            // The hooks match the GET hooks, except that the request type passed on for reports is
            // Post.
            build.execute(new MyStringCallback() {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                        return;
                    }
                    if (Judge.p(httpCallback)) {
                        httpCallback.onBefore(id);
                    }
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                        return;
                    }
                    if (Judge.p(httpCallback)) {
                        httpCallback.onAfter(id);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                        return;
                    }

                    processError(Judge.p(e) ? e.getMessage() : null, id, tag, function, httpCallback);
                }

                @Override
                public void onResponse(String response, int id) {
                    if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                        return;
                    }
                    // Delivered only after validateReponse returned true, that is, for status 200,
                    // 201 or 204.
                    processResponse(response, url, "Post", paramsJson, id, tag, function, httpCallback);
                }

                @Override
                public boolean validateReponse(Response response, int id) {
                    if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                        return false;
                    }
                    try {
                        setResponseBodyStr(response.body().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return processValidateResponse(response, url, "Post", paramsJson, id, tag, function, httpCallback, this);
                }
            });
        }

        public static void httpPost(String url, JSONObject paramsJson, JSONObject headerJsonObject, int id, String tag, Activity activity, int function, final HttpCallback httpCallback) {
            // Header-taking form POST, defaulting to 20000 ms for all three timeouts.
            httpPost(url, paramsJson, headerJsonObject, id, tag, activity, function, 20000, httpCallback);
        }

    public static void httpPost(String url, JSONObject paramsJson, int id, String tag, Activity activity, int function, final HttpCallback httpCallback) {
        // The activity is kept in a final local WeakReference that the callback captures. This
        // request therefore checks its own activity rather than the shared field, and the shared
        // field is left unchanged. The handler's login redirect and reports then use whichever
        // activity an earlier request stored.
        final WeakReference referenceActivity = new WeakReference(activity);
        PostFormBuilder postBuilder = OkHttpUtils
                .post().id(id).tag(tag).url(url);
        postBuilder.addHeader("version", "3.2.9");
        postBuilder.addHeader("os", "android");
        if (Judge.p(SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token"))) {
            postBuilder.addHeader("Authorization", "Bearer " + SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token"));
        }
        GlobalKt.log(tag + " httpPost ", url);
        if (paramsJson != null) {
            GlobalKt.log(tag + " 入参：", paramsJson.toString());
        }
        // If paramsJson contains a timeOut key, the read timeout rises to 2 * 60 * 1000 = 120000
        // ms. The key is still sent as an ordinary form field, and connect and write timeouts keep
        // the library defaults.
        boolean hasTimeOut = false;
        if (Judge.p(paramsJson)) {
            for (Iterator it = paramsJson.keys(); it.hasNext(); ) {
                String key = (String) it.next();
                if ("timeOut".equals(key)) {
                    hasTimeOut = true;
                }
                try {
                    postBuilder.addParams(key, String.valueOf(StringUtil.ifNul(paramsJson.get(key))));
                } catch (JSONException e) {
                    e.printStackTrace();
                    GlobalKt.log(tag, " 解析入参异常 " + url);
                }
            }
        }
        RequestCall requestCall = postBuilder.build();
        if (hasTimeOut) {
            requestCall.readTimeOut(2 * 60 * 1000);
        }
        requestCall.execute(new MyStringCallback() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Checks the local reference captured above, not Http3.referenceActivity.
                if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) referenceActivity.get()).isDestroyed()) {
                    return;
                }
                if (Judge.p(httpCallback)) {
                    httpCallback.onBefore(id);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) referenceActivity.get()).isDestroyed()) {
                    return;
                }
                if (Judge.p(httpCallback)) {
                    httpCallback.onAfter(id);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

                if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) referenceActivity.get()).isDestroyed()) {
                    return;
                }

                processError(Judge.p(e) ? e.getMessage() : null, id, tag, function, httpCallback);
            }

            @Override
            public void onResponse(String response, int id) {
                if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) referenceActivity.get()).isDestroyed()) {
                    return;
                }
                processResponse(response, url, "Post", paramsJson, id, tag, function, httpCallback);
            }

            @Override
            public boolean validateReponse(Response response, int id) {
                if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) referenceActivity.get()).isDestroyed()) {
                    return false;
                }
                try {
                    setResponseBodyStr(response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return processValidateResponse(response, url, "Post", paramsJson, id, tag, function, httpCallback, this);
            }
        });
    }

        /**
         * Form POST with caller headers and explicit timeouts. Each paramsJson entry becomes a
         * form field. Unlike the GET builder, there is no AppKey switch by id and no URL that
         * skips the token.
         */
        public static void httpPost(String url, JSONObject paramsJson, JSONObject headJSONObject, int id, String tag, Activity activity, int function, long longTime, final HttpCallback httpCallback) {
            if (Judge.p(activity)) {
                referenceActivity = new WeakReference(activity);
            }
            PostFormBuilder postBuilder = OkHttpUtils.post();

            postBuilder.id(id).tag(tag).url(url);

            postBuilder.addHeader("version", "3.2.9");
            postBuilder.addHeader("os", "android");
            if (Judge.p(SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token"))) {
                postBuilder.addHeader("Authorization", "Bearer " + SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token"));
            }

            // Caller headers are added after version, os and Authorization. A key that cannot be
            // read is logged and skipped.
            if (Judge.p(headJSONObject)) {
                for (Iterator it = headJSONObject.keys(); it.hasNext(); ) {
                    String key = (String) it.next();
                    try {
                        postBuilder.addHeader(key, String.valueOf(StringUtil.ifNul(headJSONObject.get(key))));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        GlobalKt.log(tag + " httpPost ", "解析Header异常 " + url);
                    }
                }
            }

            GlobalKt.log(tag + " httpPost ", url);
            if (paramsJson != null) {
                GlobalKt.log(tag + " 入参：", paramsJson.toString());
            }
            // Entries become form fields in iteration order. The body is form-encoded, not JSON,
            // so nested objects arrive as their JSON text inside one field.
            if (Judge.p(paramsJson)) {
                for (Iterator it = paramsJson.keys(); it.hasNext(); ) {
                    String key = (String) it.next();
                    try {
                        postBuilder.addParams(key, String.valueOf(StringUtil.ifNul(paramsJson.get(key))));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        GlobalKt.log(tag, " 解析入参异常 " + url);
                    }
                }
            }

            RequestCall build = postBuilder.build();
            build
                    .readTimeOut(longTime).writeTimeOut(longTime).connTimeOut(longTime);
            // The hooks check the shared referenceActivity, which a later request may already have
            // replaced.
            build.execute(new MyStringCallback() {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                        return;
                    }
                    if (Judge.p(httpCallback)) {
                        httpCallback.onBefore(id);
                    }
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                        return;
                    }
                    if (Judge.p(httpCallback)) {
                        httpCallback.onAfter(id);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                    if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                        return;
                    }

                    processError(Judge.p(e) ? e.getMessage() : null, id, tag, function, httpCallback);
                }

                @Override
                public void onResponse(String response, int id) {
                    if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                        return;
                    }

                    processResponse(response, url, "Post", paramsJson, id, tag, function, httpCallback);
                }

                @Override
                public boolean validateReponse(Response response, int id) {
                    if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                        return false;
                    }
                    try {
                        setResponseBodyStr(response.body().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return processValidateResponse(response, url, "Post", paramsJson, id, tag, function, httpCallback, this);
                }
            });
        }

        public static void httpPut(String url, JSONObject paramsJson, int id, String tag, Activity activity, int function, final HttpCallback httpCallback) {
            // Applies the 20000 ms default to all three timeouts.
            httpPut(url, paramsJson, id, tag, activity, function, 20000, httpCallback);
        }

        /**
         * PUT with a JSON body built directly through RequestBody.create and the UTF-8 JSON media
         * type. When paramsJson is rejected by Judge.p, the builder is built with no body set. No
         * caller headers are accepted here.
         */
        public static void httpPut(String url, JSONObject paramsJson, int id, String tag, Activity activity, int function, long longTime, final HttpCallback httpCallback) {
            if (Judge.p(activity)) {
                referenceActivity = new WeakReference(activity);
            }
            OtherRequestBuilder putBuilder = OkHttpUtils.put();
            putBuilder.url(url).id(id).tag(tag);
            putBuilder.addHeader("version", "3.2.9");
            putBuilder.addHeader("os", "android");
            if (Judge.p(SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token"))) {
                putBuilder.addHeader("Authorization", "Bearer " + SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token"));
            }
            GlobalKt.log(tag + " httpPut ", url);
            if (paramsJson != null) {
                GlobalKt.log(tag + " 入参：", paramsJson.toString());
            }
            // The JSON text is the whole body, so the server receives paramsJson.toString()
            // exactly, for example {"a":1}.
            RequestCall build = Judge.p(paramsJson) ? putBuilder.requestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsJson.toString())).build() : putBuilder.build();
            build
                    .readTimeOut(longTime).writeTimeOut(longTime).connTimeOut(longTime);
            // Same hook pattern, reporting the request type as Put.
            build.execute(new MyStringCallback() {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                        return;
                    }
                    if (Judge.p(httpCallback)) {
                        httpCallback.onBefore(id);
                    }
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                        return;
                    }
                    if (Judge.p(httpCallback)) {
                        httpCallback.onAfter(id);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                    if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                        return;
                    }

                    processError(Judge.p(e) ? e.getMessage() : null, id, tag, function, httpCallback);
                }

                @Override
                public void onResponse(String response, int id) {
                    if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                        return;
                    }

                    processResponse(response, url, "Put", paramsJson, id, tag, function, httpCallback);
                }

                @Override
                public boolean validateReponse(Response response, int id) {
                    if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                        return false;
                    }
                    try {
                        setResponseBodyStr(response.body().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return processValidateResponse(response, url, "Put", paramsJson, id, tag, function, httpCallback, this);
                }
            });
        }

        public static void httpDelete(String url, JSONObject paramsJson, int id, String tag, Activity activity, int function, final HttpCallback httpCallback) {
            // Applies the 20000 ms default to all three timeouts.
            httpDelete(url, paramsJson, id, tag, activity, function, 20000, httpCallback);
        }

        /**
         * DELETE whose parameters travel in a form-encoded request body rather than in the URL or
         * as JSON. Without usable paramsJson, it is built with no body.
         */
        public static void httpDelete(String url, JSONObject paramsJson, int id, String tag, Activity activity, int function, long longTime, final HttpCallback httpCallback) {
            if (Judge.p(activity)) {
                referenceActivity = new WeakReference(activity);
            }

            OtherRequestBuilder deleteBuilder = OkHttpUtils.delete();
            deleteBuilder.url(url).id(id).tag(tag);

            deleteBuilder.addHeader("version", "3.2.9");
            deleteBuilder.addHeader("os", "android");
            if (Judge.p(SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token"))) {
                deleteBuilder.addHeader("Authorization", "Bearer " + SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token"));
            }
            GlobalKt.log(tag + " httpDelete ", url);
            if (paramsJson != null) {
                GlobalKt.log(tag + " 入参：", paramsJson.toString());
            }
            RequestCall build;
            if (Judge.p(paramsJson)) {
                // FormBody.Builder URL-encodes each key and value. A key whose value cannot be
                // read is skipped, so the body may hold fewer fields than paramsJson.
                FormBody.Builder formBuilder = new FormBody.Builder();
                for (Iterator it = paramsJson.keys(); it.hasNext(); ) {
                    String key = (String) it.next();
                    try {
                        formBuilder.add(key, String.valueOf(StringUtil.ifNul(paramsJson.get(key))));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        GlobalKt.log(tag, " 解析入参异常 " + url);
                    }
                }
                build = deleteBuilder.requestBody(formBuilder.build()).build();
            } else {
                build = deleteBuilder.build();
            }
            build
                    .readTimeOut(longTime).writeTimeOut(longTime).connTimeOut(longTime);
            // Same hook pattern, reporting the request type as Delete.
            build.execute(new MyStringCallback() {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                        return;
                    }
                    if (Judge.p(httpCallback)) {
                        httpCallback.onBefore(id);
                    }
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                        return;
                    }
                    if (Judge.p(httpCallback)) {
                        httpCallback.onAfter(id);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                    if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                        return;
                    }

                    processError(Judge.p(e) ? e.getMessage() : null, id, tag, function, httpCallback);
                }

                @Override
                public void onResponse(String response, int id) {
                    if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                        return;
                    }

                    processResponse(response, url, "Delete", paramsJson, id, tag, function, httpCallback);
                }

                @Override
                public boolean validateReponse(Response response, int id) {
                    if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                        return false;
                    }
                    try {
                        setResponseBodyStr(response.body().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return processValidateResponse(response, url, "Delete", paramsJson, id, tag, function, httpCallback, this);
                }
            });
        }

        public static void httpPatch(String url, JSONObject paramsJson, int id, String tag, Activity activity, int function, final HttpCallback httpCallback) {
            // Applies the 20000 ms default to all three timeouts.
            httpPatch(url, paramsJson, id, tag, activity, function, 20000, httpCallback);
        }

        /**
         * PATCH carries only the Authorization header, without the version and os headers the
         * other builders add. Its parameters are form-encoded like DELETE.
         */
        public static void httpPatch(String url, JSONObject paramsJson, int id, String tag, Activity activity, int function, long longTime, final HttpCallback httpCallback) {
            if (Judge.p(activity)) {
                referenceActivity = new WeakReference(activity);
            }
            OtherRequestBuilder patchBuilder = OkHttpUtils.patch();
            patchBuilder.url(url).id(id).tag(tag);
            if (Judge.p(SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token"))) {
                patchBuilder.addHeader("Authorization", "Bearer " + SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token"));
            }

            GlobalKt.log(tag + " httpPatch ", url);
            if (paramsJson != null) {
                GlobalKt.log(tag + " 入参：", paramsJson.toString());
            }
            RequestCall build;
            if (Judge.p(paramsJson)) {
                FormBody.Builder formBuilder = new FormBody.Builder();
                for (Iterator it = paramsJson.keys(); it.hasNext(); ) {
                    String key = (String) it.next();
                    try {
                        formBuilder.add(key, String.valueOf(StringUtil.ifNul(paramsJson.get(key))));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        GlobalKt.log(tag, " 解析入参异常 " + url);
                    }
                }
                build = patchBuilder.requestBody(formBuilder.build()).build();
            } else {
                build = patchBuilder.build();
            }
            build
                    .readTimeOut(longTime).writeTimeOut(longTime).connTimeOut(longTime);
            // Same hook pattern, reporting the request type as Patch.
            build.execute(new MyStringCallback() {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                        return;
                    }
                    if (Judge.p(httpCallback)) {
                        httpCallback.onBefore(id);
                    }
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                        return;
                    }
                    if (Judge.p(httpCallback)) {
                        httpCallback.onAfter(id);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                    if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                        return;
                    }

                    processError(Judge.p(e) ? e.getMessage() : null, id, tag, function, httpCallback);

                }

                @Override
                public void onResponse(String response, int id) {
                    if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                        return;
                    }

                    processResponse(response, url, "Patch", paramsJson, id, tag, function, httpCallback);
                }

                @Override
                public boolean validateReponse(Response response, int id) {
                    if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                        return false;
                    }
                    try {
                        setResponseBodyStr(response.body().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return processValidateResponse(response, url, "Patch", paramsJson, id, tag, function, httpCallback, this);
                }
            });
        }

    //上传文件
    public static void httpUpload(String url, Map<String, String> params, Map<String, File> files, String tag, Activity activity, int function, final HttpCallback httpCallback) {
        // Multipart upload that sends only the Authorization header. No id or timeouts are set on
        // the builder, so callbacks receive the builder's default id and the library's default
        // timeouts.
        if (Judge.p(activity)) {
            referenceActivity = new WeakReference(activity);
        }
        PostFormBuilder postBuilder = OkHttpUtils
                .post().url(url).tag(tag);
        if (Judge.p(SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token"))) {
            postBuilder.addHeader("Authorization", "Bearer " + SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token"));
        }
        GlobalKt.log(tag + " httpUpload ", url);
        if (params != null) {
            GlobalKt.log(tag + " 入参：", params.toString());
            // String fields are added as form parts when the map is non-null.
            postBuilder.params(params);
        }
        if (files != null) {
            GlobalKt.log(tag + " 入参：", files.toString());
            // Each map entry becomes one file part under the shared part name files.
            postBuilder.files("files", files);
        }

        // The hooks check the shared activity field set just above, when one was given.
        postBuilder.build().execute(new MyStringCallback() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                    return;
                }
                if (Judge.p(httpCallback)) {
                    httpCallback.onBefore(id);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                    return;
                }
                if (Judge.p(httpCallback)) {
                    httpCallback.onAfter(id);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

                if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                    return;
                }

                processError(Judge.p(e) ? e.getMessage() : null, id, tag, function, httpCallback);
            }

            @Override
            public void onResponse(String response, int id) {
                if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                    return;
                }
                // No parameters are passed on, so reports built from this response do not include
                // the uploaded fields or files.
                processResponse(response, url, "Post", null, id, tag, function, httpCallback);
            }

            @Override
            public boolean validateReponse(Response response, int id) {
                if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                    return false;
                }
                try {
                    setResponseBodyStr(response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return processValidateResponse(response, url, "Post", null, id, tag, function, httpCallback, this);
            }
        });
    }

    /**
     * Bare GET with no default headers, token, tag or timeouts. Its onError and onResponse hooks
     * only check the activity and return. The caller therefore sees onBefore, onAfter and the
     * onError that processValidateResponse posts for a rejected status, but never the body of a
     * successful response.
     */
    public static void httpGet(String url, JSONObject paramsJson, int id, Activity activity, final HttpCallback httpCallback) {
        if (Judge.p(activity)) {
            referenceActivity = new WeakReference(activity);
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        if (paramsJson != null) {
            GlobalKt.log(" 入参：", paramsJson.toString());
        }
        if (Judge.p(paramsJson)) {
            for (Iterator it = paramsJson.keys(); it.hasNext(); ) {
                String key = (String) it.next();
                try {
                    getBuilder.addParams(key, String.valueOf(StringUtil.ifNul(paramsJson.get(key))));
                } catch (JSONException e) {
                    e.printStackTrace();
                    GlobalKt.log(" httpGet ", "解析入参异常 " + url);
                }
            }
        }

        // The id is set before build so it reaches every hook and the HttpCallback calls.
        getBuilder.url(url).id(id).build().execute(new MyStringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                    return;
                }
                if (Judge.p(httpCallback)) {
                    httpCallback.onBefore(id);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                    return;
                }
                if (Judge.p(httpCallback)) {
                    httpCallback.onAfter(id);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

                if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                    return;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                    return;
                }

            }

            @Override
            public boolean validateReponse(Response response, int id) {
                if (Judge.p(referenceActivity) && Judge.p(referenceActivity.get()) && ((Activity) Http3.referenceActivity.get()).isDestroyed()) {
                    return false;
                }
                try {
                    setResponseBodyStr(response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Passes the fixed tag "tag" and function 0. A rejected status is still reported
                // and sent to onError, but no toast is shown.
                return processValidateResponse(response, url, "Get", paramsJson, id, "tag", 0, httpCallback, this);
            }
        });
    }

    /**
     * Posts one file as multipart with optional string fields, the version, os and token headers,
     * and 30000 ms timeouts. It passes the caller's StringCallback straight to the library, so
     * none of the validation, toasts or reports in this class apply. The RequestCall is returned
     * to the caller, who can for example cancel it.
     */
    public static RequestCall httpFile(String url, Map<String, String> params, String paramKey, File file, String tag, StringCallback stringCallback) {
        PostFormBuilder postBuilder = OkHttpUtils
                .post().url(url);
        postBuilder.addHeader("version", "3.2.9");
        postBuilder.addHeader("os", "android");
        if (Judge.p(SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token"))) {
            postBuilder.addHeader("Authorization", "Bearer " + SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token"));
        }
        // The tag only prefixes log lines. It is never set on the request, so cancelling by tag
        // does not reach this call.
        tag = tag + " httpFile";
        GlobalKt.log(tag, url);
        if (params != null) {
            GlobalKt.log(tag, params.toString());
            postBuilder.params(params);
        }
        // file must be non-null because getName() is called on it. Its name becomes the part's
        // filename under paramKey.
        postBuilder.addFile(paramKey, file.getName(), file);

        RequestCall requestCall = postBuilder.build().connTimeOut(30000).readTimeOut(30000).writeTimeOut(30000);
        requestCall.execute(stringCallback);
        return requestCall;
    }

    //把参数拼接到url后
    private static String getUrlWithParams(String url, JSONObject paramsJson) {
        // Adds ? or & depending on whether the URL already has a query, then appends key=value&
        // for each entry. Values are not URL-encoded. For example, /a with {"x":1} becomes /a?,
        // then /a?x=1&, then /a?x=1.
        if (Judge.n(paramsJson)) {
            return url;
        }
        if (url.contains("?")) {
            url = url + "&";
        } else {
            url = url + "?";
        }
        StringBuilder sb = new StringBuilder(url);
        for (Iterator it = paramsJson.keys(); it.hasNext(); ) {
            String key = (String) it.next();
            try {
                sb.append(key + "=" + paramsJson.get(key) + "&");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Drops the last character. That is the trailing &, or, when no pair was appended, the
        // separator itself, so /a with an empty object stays /a.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Called from validateReponse. Status 200, 201 or 204 returns true. Any other status builds a
     * message, toasts it when function is 1, queues a ReportLogEvent, posts onError(message, code,
     * id) to the main looper, and returns false. A null response, or an exception while handling
     * the error, also returns false.
     */
    private static boolean processValidateResponse(Response response, String url, String requestType, JSONObject paramsJson, int id, String tag, int function, final HttpCallback httpCallback, MyStringCallback myStringCallback) {
        final ReportLogEvent reportLogEvent = new ReportLogEvent();
        reportLogEvent.setRequestUrl(url);//请求URL
        reportLogEvent.setRequestType(requestType);//请求方式（get\post\put\delete...）
        // Request fields are filled before the status is checked, so every report from this method
        // names the URL, method and parameters.
        reportLogEvent.setRequestParams(Judge.p(paramsJson) ? paramsJson.toString() : "");//请求参数
        if (response != null) {
            try {
                String errMsg = null;
                String errorCode = null;
                boolean hasError = false;
                // Only these three codes pass. A status with no case, such as 202 or 304, keeps a
                // null errMsg but is still reported and sent to onError, with errorCode "202" or
                // "304".
                if (response.code() != 200 && response.code() != 201 && response.code() != 204) {
                    switch (response.code()) {
                        case 400: {
                            String str = myStringCallback.getResponseBodyStr();
                            if (Judge.p(str)) {
                                // The 400 body text becomes the message after removing [, ] and "
                                // characters. For example, ["a","b"] becomes a,b.
                                str = str.replace("[", "").replace("]", "").replace("\"", "");
                            }
                            errMsg = str;
                        }
                        break;
                        case 401: {
                            errMsg = "登录失效，请重新登录";
                            // A 401 also queues WHAT_LOGIN, which redirects from the stored
                            // activity if it is still alive.
                            handler.sendEmptyMessage(WHAT_LOGIN);
                        }
                        break;
                        case 404: {
                            errMsg = "很抱歉，您访问的内容不存在。";
                        }
                        break;
                        case 408: {
                            errMsg = "已超时，请刷新或重新打开页面。";
                        }
                        break;
                        case 500: {
                            errMsg = "服务器错误，请稍后再试。";
                            // For a body such as {"errorCode":"E1","errorMessage":["bad"]}, errMsg
                            // becomes bad, errorCode becomes E1, and hasError is set. If either
                            // field is missing or errorMessage does not parse as a JSON array, the
                            // fixed server-error text and the HTTP status code remain.
                            try {
                                String str = myStringCallback.getResponseBodyStr();
                                JSONObject jsonObject = new JSONObject(str);
                                String message = new JSONArray(jsonObject.get("errorMessage").toString()).get(0).toString();
                                errorCode = jsonObject.get("errorCode").toString();
                                errMsg = message;
                                hasError = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                        case 501:
                        case 502:
                        case 503:
                        case 504:
                        case 505:
                        case 506:
                        case 507:
                        case 509:
                        case 510: {
                            errMsg = "服务器错误，请稍后再试。";
                        }
                        break;
                        case 429: {
                            errMsg = "操作过于频繁，请稍后再试。";
                        }
                        break;
                        case 402:
                        case 403:
                        case 405:
                        case 406:
                        case 407:
                        case 409:
                        case 410:
                        case 411:
                        case 412:
                        case 413:
                        case 414:
                        case 415:
                        case 416:
                        case 417:
                        case 418:
                        case 421:
                        case 422:
                        case 423:
                        case 424:
                        case 425:
                        case 426:
                        case 449:
                        case 451: {
                            errMsg = "发生错误，请稍后再试。";
                        }
                        break;
                    }

                    // A toast is shown only when function is 1 and the message is not the literal
                    // "closed".
                    if (Judge.p(errMsg)) {
                        if (!"closed".equals(errMsg) && function == 1) {
                            Message msg = handler.obtainMessage();
                            msg.what = WHAT_SHOWTOAST;
                            msg.obj = errMsg;
                            handler.sendMessage(msg);
                        }
                    }
                    // Without a code from the body, the HTTP status becomes the code, for example
                    // "404".
                    if (TextUtils.isEmpty(errorCode)) {
                        errorCode = response.code() + "";
                    }
                    GlobalKt.log(url + "  " + tag, "报错 code：" + response.code() + "  errMsg:" + errMsg);
                    // Both branches queue the same report and differ only in the return code: the
                    // HTTP status, or for a parsed 500 body, the server's errorCode.
                    if (!hasError) {
                        reportLogEvent.setReturnCode(response.code() + "");//返回code
                        try {
                            reportLogEvent.setReturnData(errMsg);//返回data
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Message msg = handler.obtainMessage();
                        msg.what = WHAT_REPORT;
                        msg.obj = reportLogEvent;
                        handler.sendMessage(msg);
                    } else {
                        reportLogEvent.setReturnCode(errorCode);//返回code
                        reportLogEvent.setReturnData(errMsg);//返回data

                        Message msg = handler.obtainMessage();
                        msg.what = WHAT_REPORT;
                        msg.obj = reportLogEvent;
                        handler.sendMessage(msg);
                    }
                    final String _errMsg = errMsg;
                    final String _errorCode = errorCode;
                    // onError is posted to the main-looper handler rather than called directly.
                    // The final copies let the lambda capture the values.
                    handler.post(() -> {
                        if (Judge.p(httpCallback)) {
                            httpCallback.onError(_errMsg, _errorCode, id);
                        }
                    });
                    // false keeps the body from reaching onResponse.
                    return false;
                } else {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                GlobalKt.log(tag, "[processValidateResponse异常]：" + e.getMessage());
                if (Judge.p(httpCallback)) {
                    if (Judge.p(e)) {
                        if (Judge.p(e.getMessage())) {
                            if (!"closed".equals(e.getMessage()) && function == 1) {
                                Message msg = handler.obtainMessage();
                                msg.what = WHAT_SHOWTOAST;
                                msg.obj = e.getMessage();
                                handler.sendMessage(msg);
                            }
                        }
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Handles a body that passed validation. A null or empty body is delivered as "{}". A JSON
     * object with a nonzero ret is reported and, for function 1, its message is toasted, but it is
     * still delivered to onResponse. Text that is not a JSON object falls through to URL-specific
     * handling, JSON-array handling, or an error.
     */
    private static void processResponse(String response, String url, String requestType, JSONObject paramsJson, int id, String tag, int function, final HttpCallback httpCallback) {
        if (response != null && response.length() != 0) {
            try {
                GlobalKt.log(tag, "成功返回：" + response);

                JSONObject jsonObject = new JSONObject(response);
                // -999 marks a missing or non-numeric ret. Both {"ret":0} and {} count as success,
                // while {"ret":5,"message":"x"} is reported with return code "200" and toasts x.
                int ret = jsonObject.optInt("ret", -999);
                if (ret != -999 && ret != 0) {
                    final ReportLogEvent reportLogEvent = new ReportLogEvent();
                    reportLogEvent.setRequestUrl(url);//请求URL
                    reportLogEvent.setRequestType(requestType);//请求方式（get\post\put\delete...）
                    reportLogEvent.setRequestParams(Judge.p(paramsJson) ? paramsJson.toString() : "");//请求参数
                    GlobalKt.log(tag, "业务报错：" + response);
                    reportLogEvent.setReturnCode("200");//返回code
                    reportLogEvent.setReturnData(response);//返回data

                    Message msg = handler.obtainMessage();
                    msg.what = WHAT_REPORT;
                    msg.obj = reportLogEvent;
                    handler.sendMessage(msg);

                    if (function == 1) {
                        if (Judge.p(jsonObject.optString("message"))) {
                            Message msg2 = handler.obtainMessage();
                            msg2.what = WHAT_SHOWTOAST;
                            msg2.obj = jsonObject.optString("message");
                            handler.sendMessage(msg2);
                        }
                    }
                }
                // The callback is posted even after a business error, so callers decide for
                // themselves how to treat a nonzero ret.
                if (Judge.p(httpCallback)) {
                    String _response = response;
                    handler.post(() -> {
                        try {
                            httpCallback.onResponse(!Judge.p(_response) ? "{}" : _response, id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                }
            } catch (JSONException txtErr) {
                // Bodies that are not a JSON object land here. Responses from the URLs listed
                // below are passed straight to onResponse, called directly rather than through the
                // handler, with a different fallback text for each URL.
                if (url.contains("https://tap-api.example/api/v1/authorization/upload/online")) {
                    try {
                        httpCallback.onResponse(!Judge.p(response) ? "{}" : response, id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                if (url.contains("https://app-gw.example/api/v3/user/checkPhoneByUC")) {
                    try {
                        httpCallback.onResponse(!Judge.p(response) ? "0" : response, id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                if (url.contains("https://app-gw.example/api/v3/user/getImageCaptcha")) {
                    try {
                        httpCallback.onResponse(!Judge.p(response) ? "" : response, id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // Logged only for URLs not matched by the three checks above.
                GlobalKt.log(TAG, "异常=" + url);
                if (url.contains("https://app-gw.example/api/v1/trail/annualRiding/updateItem")) {
                    try {
                        httpCallback.onResponse(!Judge.p(response) ? "false" : response, id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                }

                // A top-level JSON array such as [1,2] is also accepted and posted unchanged to
                // onResponse. Only text that is neither an object nor an array reaches the branch
                // below.
                try {
                    new JSONArray(response);
                    if (Judge.p(httpCallback)) {
                        String _response = response;
                        handler.post(() -> {
                            try {
                                httpCallback.onResponse(!Judge.p(_response) ? "{}" : _response, id);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });
                    }
                } catch (JSONException txtArr) {
                    txtArr.printStackTrace();
                    txtErr.printStackTrace();
                    GlobalKt.log(tag, "[processResponse异常]：" + txtErr.getMessage());
                    // The parse-error message is toasted whatever function is, and onError is then
                    // called directly with an empty code.
                    if (Judge.p(httpCallback)) {
                        Message msg = handler.obtainMessage();
                        msg.what = WHAT_SHOWTOAST;
                        msg.obj = txtErr.getMessage();
                        handler.sendMessage(msg);
                        httpCallback.onError(txtErr.getMessage(), "", id);
                    }
                }
            }
        } else {
            // A null or empty body is delivered as "{}" on the main looper, so the caller's
            // parsing always receives an object.
            handler.post(() -> {
                try {
                    if (Judge.p(httpCallback)) {
                        httpCallback.onResponse("{}", id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Maps an OkHttp failure message to user-facing text by substring. An unresolved host, a
     * timeout, or Failed to connect each give a fixed message with an empty code, plus a toast
     * when function is 1. Any other message gives a generic text with the raw message as the code
     * and no toast.
     */
    protected static void processError(String txtErr, int id, String tag, int function, HttpCallback httpCallback) {
        GlobalKt.log(tag, "[onError]" + txtErr);
        // A status rejected by processValidateResponse reaches the library's onError as well
        // ("request failed , reponse's code is : 400"); its message and onError were already sent
        // there, so it is not reported a second time as a generic connection failure.
        if (Judge.p(txtErr) && txtErr.startsWith("request failed , reponse's code is")) {
            return;
        }
        try {
            // Patterns are tested in this order, so a message that matches several gets the first
            // match. For example, "Failed to connect ... timed out" gets the timeout text.
            if (Judge.p(txtErr) && txtErr.contains("No address associated with hostname")) {
                if (Judge.p(httpCallback)) {
                    httpCallback.onError("网络出走了，稍后再试", "", id);
                }

                if (function == 1) {
                    Message msg = handler.obtainMessage();
                    msg.what = WHAT_SHOWTOAST;
                    msg.obj = "网络出走了，稍后再试";
                    handler.sendMessage(msg);
                }
            } else if (Judge.p(txtErr) && (txtErr.contains("timeout") || txtErr.contains("timed out"))) {
                if (Judge.p(httpCallback)) {
                    httpCallback.onError("请求超时，请稍后再试", "", id);
                }

                if (function == 1) {
                    Message msg = handler.obtainMessage();
                    msg.what = WHAT_SHOWTOAST;
                    msg.obj = "请求超时，请稍后再试";
                    handler.sendMessage(msg);
                }
            } else if (Judge.p(txtErr) && txtErr.contains("Failed to connect")) {
                if (Judge.p(httpCallback)) {
                    httpCallback.onError("网络连接失败，请稍后再试", "", id);
                }

                if (function == 1) {
                    Message msg = handler.obtainMessage();
                    msg.what = WHAT_SHOWTOAST;
                    msg.obj = "网络连接失败，请稍后再试";
                    handler.sendMessage(msg);
                }
            } else {
                if (Judge.p(httpCallback)) {
                    // txtErr, which may be null, is passed as the error code so the caller can
                    // still see the original failure text.
                    httpCallback.onError("连接失败，请稍后再试", txtErr, id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //快速使用，传入url和请求参数
    //传入回调，可执行任意业务
    public static void httpPostString(String URL,JSONObject body,String TAG,StringCallback calBack) {
        // Quick JSON POST with only the bearer token header and the library's default timeouts.
        // The caller's StringCallback receives the raw result, so none of the status checks,
        // toasts, reports or activity checks apply. The handler's first report upload uses this
        // method.
        PostStringBuilder builder = OkHttpUtils
                .postString().url(URL).tag(TAG);
        if (Judge.p(SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token"))) {
            builder.addHeader("Authorization", "Bearer " + SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token"));
        }
        GlobalKt.log(TAG + " httpPostString ", URL);
        if (body != null) {
            GlobalKt.log(TAG + " 入参：", body.toString());
        }

        RequestCall build = Judge.p(body) ? builder.content(body.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build() : builder.build();

        build.execute(calBack);
    }

    /**
     * Same as the quick JSON POST, but copies each headerJsonObject entry into a header after
     * Authorization. The handler relies on it to send the AppKey header with the second report
     * upload.
     */
    public static void httpPostString(String URL,JSONObject body,JSONObject headerJsonObject,String TAG,StringCallback calBack) {
        PostStringBuilder builder = OkHttpUtils
                .postString().url(URL).tag(TAG);
        if (Judge.p(SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token"))) {
            builder.addHeader("Authorization", "Bearer " + SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token"));
        }
        if (Judge.p(headerJsonObject)) {
            for (Iterator it = headerJsonObject.keys(); it.hasNext(); ) {
                String key = (String) it.next();
                try {
                    builder.addHeader(key, String.valueOf(StringUtil.ifNul(headerJsonObject.get(key))));
                } catch (JSONException e) {
                    e.printStackTrace();
                    GlobalKt.log(TAG + " httpPostString ", "解析Header异常 " + URL);
                }
            }
        }

        GlobalKt.log(TAG + " httpPostString ", URL);
        if (body != null) {
            GlobalKt.log(TAG + " 入参：", body.toString());
        }

        RequestCall build = Judge.p(body) ? builder.content(body.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build() : builder.build();

        build.execute(calBack);
    }

    /**
     * Quick form POST. Values go through String.valueOf without StringUtil.ifNul, so a JSON null
     * value is sent as the text null. The raw StringCallback handles the result.
     */
    public static void httpPost(String URL,JSONObject params,String TAG,StringCallback calBack) {
        PostFormBuilder postBuilder = OkHttpUtils
                .post().url(URL).tag(TAG);
        if (Judge.p(SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token"))) {
            postBuilder.addHeader("Authorization", "Bearer " + SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "token"));
        }
        GlobalKt.log(TAG + " httpPost ", URL);
        if (params != null) {
            GlobalKt.log(TAG + " 入参：", params.toString());
        }
        if (Judge.p(params)) {
            for (Iterator it = params.keys(); it.hasNext(); ) {
                String key = (String) it.next();
                try {
                    postBuilder.addParams(key, String.valueOf(params.get(key)));
                } catch (JSONException e) {
                    e.printStackTrace();
                    GlobalKt.log(TAG, " 解析入参异常 " + URL);
                }
            }
        }
        RequestCall requestCall = postBuilder.build();
        // Runs with the library's default timeouts, since none are set on requestCall.
        requestCall.execute(calBack);
    }
}
