/*
 * Performs the same OkHttp callback adaptation as BaseCallback, but a non-success JSON code passes
 * the whole raw body to onFailure instead of its msg. There is also no HTML logged-out check here.
 * A body that fails to parse, or parses to null, becomes the network-anomaly failure. An HTTP 401
 * status hands the raw body to onFailure instead of returning silently.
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

public abstract class BaseStringCallback implements Callback {
    private Context mContext;

    public BaseStringCallback(Context context) {
        this.mContext = context;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // There is no fallback text, so whatever getMessage returns is passed on, possibly null.
        onFailure(e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Read once up front because the body cannot be read a second time.
        String msg = response.body().string();
        if (response.code() == 200 && response.body() != null) {
            if (msg == null) {
                onFailure(mContext.getString(R.string.network_anomaly));
                return;
            }
            BaseHttpResponse baseHttpResponse;
            try {
                baseHttpResponse = GsonUtils.getBean(msg, BaseHttpResponse.class);
            } catch (Exception e) {
                // A parse exception is folded into the null case below instead of being printed.
                baseHttpResponse = null;
            }
            if (baseHttpResponse == null) {
                onFailure(mContext.getString(R.string.network_anomaly));
                return;
            }

            // Success passes the raw body to onSuccess; both the 401 code and any other code pass
            // that same raw body to onFailure, so the subclass parses the error itself.
            if (Constant.HTTP_RESPONSE_RES_SUCCESS_CODE == baseHttpResponse.code) {
                onSuccess(msg);
            } else if (baseHttpResponse.code == 401) {
                onFailure(msg);
            } else {
                onFailure(msg);
            }
        } else if (response.code() == 401) {
            onFailure(msg);
        } else {
            onFailure(mContext.getString(R.string.network_anomaly) + response.code());
        }
    }

    /**
     * Formats the current time with the given pattern in the Asia/Shanghai zone, building a new
     * formatter per call.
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
