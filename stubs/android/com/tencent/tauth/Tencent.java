// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect, qqopensdk), which Maven Central does not serve.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The QQ client. Nothing can be sent to QQ here: shareToQQ answers onError ("not sent") on the main
 * looper, as the real SDK does when QQ is not installed. The last share Bundle is kept for reading back.
 */
public class Tencent {
    /** The code the real SDK gives when QQ is missing or too old. */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private static boolean permissionGranted;

    private final String appId;
    private final String authorities;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Bundle lastShareParams;

    private Tencent(String appId, String authorities) {
        this.appId = appId;
        this.authorities = authorities;
    }

    /** The user's consent to the QQ SDK's privacy terms; the real SDK does nothing before it. */
    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        if (!permissionGranted) {
            return null;
        }
        return new Tencent(appId, authorities);
    }

    public static Tencent createInstance(String appId, Context context) {
        return createInstance(appId, context, null);
    }

    public String getAppId() {
        return appId;
    }

    /**
     * The activity argument is ignored, and no QQ screen ever opens, even on a device where QQ is
     * installed, unlike the real SDK.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastShareParams = params == null ? null : new Bundle(params);
        if (listener == null) return;
        main.post(() -> listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not available: not sent",
                "no QQ client on this device")));
    }

    public Bundle getLastShareParams() {
        return lastShareParams;
    }
}
