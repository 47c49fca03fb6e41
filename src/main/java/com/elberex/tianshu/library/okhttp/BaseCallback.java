/*
 * Turns OkHttp's Callback into two string callbacks for this library's JSON responses. A transport
 * failure becomes onFailure with the exception message or a network-anomaly string. On HTTP 200
 * the body is read once and an HTML page is treated as logged out. Otherwise the JSON is parsed
 * into BaseHttpResponse, whose code field selects onSuccess with the raw body or onFailure with
 * the server's msg. Subclasses implement only onFailure(String) and onSuccess(String), which run
 * on OkHttp's background callback thread.
 */
package com.elberex.tianshu.library.okhttp;

import android.content.Context;

import com.elberex.tianshu.library.R;
import com.elberex.tianshu.library.constant.Constant;
import com.elberex.tianshu.library.okhttp.bean.BaseHttpResponse;
import com.elberex.tianshu.library.utils.GsonUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class BaseCallback implements Callback {
    private Context mContext;

    public BaseCallback(Context context) {
        this.mContext = context;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A null exception falls back to the localized network-anomaly text.
        String errorMsg = (e == null) ? mContext.getResources().getString(R.string.network_anomaly) : e.getMessage();
        onFailure(errorMsg);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body can be read only once, so it is captured before branching and reused by both
        // the success and error paths.
        String msg = response.body().string();

        if (response.code() == 200 && response.body() != null) {
            if (msg == null) {
                onFailure(mContext.getResources().getString(R.string.network_anomaly));
                return;
            }

            // An HTML page where JSON is expected is reported with the logged-out message rather
            // than as a parse error.
            if (msg.startsWith("<!DOCTYPE html>")) {
                onFailure(mContext.getString(R.string.log_out));
                return;
            }
            BaseHttpResponse baseHttpResponse;
            try {
                baseHttpResponse = GsonUtils.getBean(msg, BaseHttpResponse.class);
            } catch (Exception e) {
                onFailure(mContext.getString(R.string.network_anomaly));
                e.printStackTrace();
                return;
            }
            if (baseHttpResponse == null) {
                onFailure(mContext.getString(R.string.network_anomaly));
                return;
            }

            // Only the shared success code reaches onSuccess, which gets the whole raw body to
            // parse itself; a 401 code and every other code both pass the server's msg to
            // onFailure.
            if (Constant.HTTP_RESPONSE_RES_SUCCESS_CODE == baseHttpResponse.code) {
                onSuccess(msg);
            } else if (baseHttpResponse.code == 401) {
                onFailure(baseHttpResponse.msg);
            } else {
                onFailure(baseHttpResponse.msg);
            }
        } else {
            if (msg != null) {
                BaseHttpResponse mBaseHttpResponse;
                try {
                    mBaseHttpResponse = GsonUtils.getBean(msg, BaseHttpResponse.class);
                } catch (Exception e) {
                    onFailure(mContext.getString(R.string.network_anomaly));
                    e.printStackTrace();
                    return;
                }

                if (mBaseHttpResponse != null) {
                    // A non-200 response whose body parses with code 401 returns silently, so
                    // neither callback runs. Every other non-200 case reports the anomaly text
                    // followed by the status; for example, a 500 gives that text plus "500".
                    if (mBaseHttpResponse.code == 401) {
                        return;
                    }
                }
            }

            onFailure(mContext.getString(R.string.network_anomaly) + response.code());
        }
    }

    /**
     * Formats the current time in the Asia/Shanghai zone with the given pattern, using a new
     * SimpleDateFormat on every call.
     */
    public static String getCurDataTime(String format) {
        Date date = new Date();
        //format的格式可以任意
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        //东八区
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return sdf.format(date);

    }

    /**
     * 失败回调
     */
    public abstract void onFailure(String msg);

    /**
     * 成功回调
     */
    public abstract void onSuccess(String msg);
}
