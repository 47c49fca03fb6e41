package com.altetro.moyou.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.altetro.moyou.Dao.GreenDaoManager;
import com.altetro.moyou.common.GlobalKt;
import com.elberex.tianshu.library.okhttp.HttpUtils;
import com.elberex.tianshu.library.tools.TSDBTools;
import com.tencent.mmkv.MMKV;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.xutils.x;

/**
 * The Application. onCreate sets up, in this order: the global context (GlobalKt.appCtx), the
 * HTTP client behind Http3 (OkHttpUtils, 20 s timeouts), MMKV, the greenDAO session (ride
 * recorder), the riding library (xUtils, its database and HTTP context) and the Aliyun OSS client.
 * Each step after the first is guarded, so a failing SDK does not stop the app from starting; the
 * failure is logged.
 */
public class AppContext extends Application {

    private static final String TAG = "AppContext";

    /** OSS endpoint and keys; fill in the real ones for uploads through OSSUtils. */
    private static final String OSS_ENDPOINT = "https://oss.example";
    private static final String OSS_ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID";
    private static final String OSS_ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET";

    private static AppContext instance;

    /** Aliyun OSS client used by OSSUtils (null if it could not be created). */
    public static OSS oss;

    /** Map mode of the car-location screen: "过滤基站定位" (no cell-tower fixes) or live. */
    public static String locCurType = "";

    /** Screens to be closed together later (e.g. the forgot-password flow), by name. */
    private static final Map<String, Activity> destroyMap = new LinkedHashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        GlobalKt.setAppCtx(this);

        try {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
            OkHttpUtils.initClient(okHttpClient);
        } catch (Throwable e) {
            Log.e(TAG, "OkHttpUtils init failed", e);
        }

        try {
            MMKV.initialize(this);
        } catch (Throwable e) {
            Log.e(TAG, "MMKV init failed", e);
        }

        // ImageLoaderUtils.showImage needs the Universal Image Loader set up first (car logos).
        try {
            com.altetro.moyou.utils.ImageLoaderUtils.initImageLoader(this);
        } catch (Throwable e) {
            Log.e(TAG, "ImageLoader init failed", e);
        }

        try {
            GreenDaoManager.getInstance();
        } catch (Throwable e) {
            Log.e(TAG, "greenDAO init failed", e);
        }

        try {
            HttpUtils.init(this);
            // the library's database runs on xUtils, which needs the application first
            x.Ext.init(this);
            TSDBTools.init(this);
        } catch (Throwable e) {
            Log.e(TAG, "riding library init failed", e);
        }

        initOss();
    }

    private void initOss() {
        try {
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(20 * 1000);
            conf.setSocketTimeout(20 * 1000);
            conf.setMaxErrorRetry(2);
            OSSCredentialProvider credentialProvider =
                    new OSSPlainTextAKSKCredentialProvider(OSS_ACCESS_KEY_ID, OSS_ACCESS_KEY_SECRET);
            oss = new OSSClient(getApplicationContext(), OSS_ENDPOINT, credentialProvider, conf);
        } catch (Throwable e) {
            Log.e(TAG, "OSS client init failed", e);
        }
    }

    public static Context getContext() {
        return instance;
    }

    /** Remembers activity under key, to be finished later by destroyActivity(key). */
    public static void addDestroyActivity(Activity activity, String key) {
        if (activity != null && key != null) {
            destroyMap.put(key, activity);
        }
    }

    /** Finishes and forgets the activity stored under key, if it is still open. */
    public static void destroyActivity(String key) {
        Activity activity = destroyMap.remove(key);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
