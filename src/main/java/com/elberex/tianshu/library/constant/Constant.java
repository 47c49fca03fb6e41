/*
 * Gathers app-wide values: the HTTP success code, client identification strings, result codes for
 * base-station requests, drawing colors for roads and lane lines, and riding states.
 */
package com.elberex.tianshu.library.constant;

import android.graphics.Color;

/**
 * @ClassName: Constant
 */

public class Constant {
    /**
     * Numeric response code that marks a successful HTTP reply.
     */
    public static final int HTTP_RESPONSE_RES_SUCCESS_CODE = 200;

    /**
     * These fields are not final, so their values can be replaced at runtime and every reader sees
     * the change.
     */
    public static String APPKEY = "YOUR_APP_KEY";
    public static String CLIENTID = "OPEN_SDK";

    public static  Integer DSS = 3;
    public static  Integer ASS = 16;
    public static  Integer SZ = 10;
    public static  Integer FZ = 11;
    public static  Integer SN = 12;
    public static  Integer FN = 13;

    public static  String  CURTIME = "1";
    public static  String CHECKSUM="1";

    public static final String VERSION_NAME = "v1.6.5";
    /** 注册成功*/
    public static final int REQUEST_SETTING_POINT_SUCCESS = 0;
    /** 联网失败*/
    public static final int REQUEST_SETTING_POINT = 1;
    /** 取消提交*/
    public static final int REQUEST_CANCEL = 2;
    /** 删除本地基站*/
    public static final int REQUEST_DEL_POINT_MAP = 4;

    /** 读取本地数据库基准站*/
    public static final int FIND_LOCAL_POINT = 50;

    /** 道路颜色*/
    public static int roadColor = Color.argb(255, 37, 235, 126);

    /** 车道线白*/
    public static int lineColorWhite = Color.argb(255, 255, 255, 255);

    /** 车道线黑*/
    public static int lineColorBlack = Color.argb(255, 59, 60, 69);

    /**
     * RIDING_START shares 1 with RIDING_ROAD, and RIDING_FREE shares 0 with RIDING_READY, so a
     * stored 0 or 1 alone cannot tell either pair apart.
     */
    public static int RIDING_READY = 0;
    public static int RIDING_ROAD = 1;
    public static int RIDING_PAUSE = 2;
    public static int RIDING_END = 3;
    public static int RIDING_START = 1;
    public static int RIDING_FREE = 0;
    public static  String NONCE = "1";
    public static  int APP_ID = 2;


}
