/*
 * Sets up shared state once when the app process starts and exposes it through statics: the
 * application instance, the OSS client, a mode string for the location screen and a registry of
 * screens keyed by name. Every static accessor depends on onCreate having run first, because until
 * then getContext returns null and oss is null. The registry lets one screen finish another by key
 * without holding a reference to it.
 */
package com.altetro.moyou.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.altetro.moyou.Dao.GreenDaoManager;
import com.altetro.moyou.common.GlobalKt;
import com.tencent.mmkv.MMKV;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The Application. onCreate sets up, in this order: the global context (GlobalKt.appCtx), the
 * HTTP client behind Http3 (OkHttpUtils, 20 s timeouts), MMKV, the greenDAO session (ride
 * recorder) and the Aliyun OSS client. The riding library sets itself up in TianshuManager.init.
 */
public class AppContext extends Application {

    /** OSS endpoint and keys; fill in the real ones for uploads through OSSUtils. */
    private static final String OSS_ENDPOINT = "https://oss.example";
    private static final String OSS_ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID";
    private static final String OSS_ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET";

    /**
     * Set at the start of onCreate and never cleared, so getContext returns null only before the
     * process's Application is created.
     */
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
        // Both globals are assigned before any library setup, so code reached from the later steps
        // can already get a context.
        instance = this;
        GlobalKt.setAppCtx(this);

        // One client is built here and handed to OkHttpUtils, so every request made through it
        // shares the same 20-second connect, read and write limits.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
        MMKV.initialize(this);
        // ImageLoaderUtils.showImage needs the Universal Image Loader set up first (car logos).
        com.altetro.moyou.utils.ImageLoaderUtils.initImageLoader(this);
        // Called only to create the singleton now instead of on first use.
        GreenDaoManager.getInstance();
        // Runs last, and if it fails oss stays null, so users of oss must check for null.
        initOss();
    }

    private void initOss() {
        ClientConfiguration conf = new ClientConfiguration();
        // 20 * 1000 = 20000 ms, the same 20 seconds as the HTTP client, with at most two retries
        // after an error.
        conf.setConnectionTimeout(20 * 1000);
        conf.setSocketTimeout(20 * 1000);
        conf.setMaxErrorRetry(2);
        OSSCredentialProvider credentialProvider =
                new OSSPlainTextAKSKCredentialProvider(OSS_ACCESS_KEY_ID, OSS_ACCESS_KEY_SECRET);
        try {
            // On IllegalArgumentException the field keeps its previous value, which is null at
            // first start.
            oss = new OSSClient(getApplicationContext(), OSS_ENDPOINT, credentialProvider, conf);
        } catch (IllegalArgumentException e) {
            // Under Robolectric the SDK's IP check (android.net.InetAddresses) takes every host for
            // an IP and refuses an https endpoint: the app starts without the OSS client.
            android.util.Log.e("AppContext", "OSS client not created", e);
        }
    }

    public static Context getContext() {
        return instance;
    }

    /** Remembers activity under key, to be finished later by destroyActivity(key). */
    public static void addDestroyActivity(Activity activity, String key) {
        // A null activity or key is ignored. A repeated key replaces the stored activity without
        // finishing it, so the earlier one stays open and can no longer be reached here.
        if (activity != null && key != null) {
            destroyMap.put(key, activity);
        }
    }

    /** Finishes and forgets the activity stored under key, if it is still open. */
    public static void destroyActivity(String key) {
        // remove returns null for an unknown or already used key, so a second call does nothing.
        // The map keeps each activity referenced until this call removes it.
        Activity activity = destroyMap.remove(key);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
