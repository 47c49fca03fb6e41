/*
 * Holds one shared WeChat API object. initWx creates it with the application context and registers
 * APP_ID with WeChat, and code elsewhere reads the public api field afterwards.
 */
package com.altetro.moyou.utils.wx;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The shared WeChat API object for sharing to WeChat. The app id is a placeholder (the same one
 * JumpWechatUtil uses); with it WeChat refuses the requests, which the share code reports.
 */
public class WxLoginUtil {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Null until initWx runs; each later initWx call replaces it with a new object.
     */
    public static IWXAPI api;

    public static void initWx(Context context) {
        // The application context keeps the API object from holding on to an Activity.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        api.registerApp(APP_ID);
    }
}
