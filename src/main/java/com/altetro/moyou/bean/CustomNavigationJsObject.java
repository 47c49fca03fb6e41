/*
 * Bridges a web page's JavaScript to native map navigation and to a stored header pair.
 * startNavigate checks its arguments and lets the user pick a map app in MapSelectDialog. It then
 * either launches that app's navigation or offers a download page through InfoDialog.
 * setExtraInfoHead saves a key and value that other code can later read through getKey and
 * getValue.
 */
package com.altetro.moyou.bean;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.altetro.moyou.utils.GPS;
import com.altetro.moyou.utils.GPSConverterUtils;
import com.altetro.moyou.utils.MapNaviUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.widget.InfoDialog;
import com.altetro.moyou.widget.MapSelectDialog;

/**
 * 自定义的JS接口
 */

public class CustomNavigationJsObject {
    /**
     * Context for the toasts, the dialogs and the intents started to open map apps or download
     * pages.
     */
    private Activity activity;

    public CustomNavigationJsObject(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void startNavigate(String lat, String lng, String shopTitle, String shopAddress) {
        // All four strings must be non-empty; otherwise the user sees a toast and no dialog opens.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng) ||
                TextUtils.isEmpty(shopTitle) || TextUtils.isEmpty(shopAddress)) {
            Toast.makeText(activity, "有不正确的数据", Toast.LENGTH_LONG).show();
            return;
        }
        new MapSelectDialog(activity).show(mapSource -> {
            switch (mapSource) {
                case GaoDe:
                    if (MapNaviUtils.isGdMapInstalled(activity)) {
                        // The incoming coordinates are treated as BD-09 and converted to GCJ-02
                        // before they reach GaoDe, as in the Tencent branch, while the Baidu
                        // branch passes them unconverted. Double.parseDouble throws
                        // NumberFormatException if the text returned by StringUtil.ifZero is not a
                        // number.
                        GPS gps = GPSConverterUtils.bd09_To_Gcj02(Double.parseDouble(StringUtil.ifZero(lat)), Double.parseDouble(StringUtil.ifZero(lng)));
                        MapNaviUtils.openGaoDeNavi(activity, 0, 0, null, gps.getLat(), gps.getLon(), "");
                    } else {
                        // The confirm action opens a web page with ACTION_VIEW, and the cancel
                        // action is null. The lambda returns null to satisfy the callback's return
                        // type.
                        new InfoDialog(activity).show("您还未安装高德地图,下载高德地图？", "", "取消", "下载", () -> {
                            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.autonavi.com/")));
                            return null;
                        }, null);
                    }
                    break;
                case BaiDu:
                    if (MapNaviUtils.isBaiduMapInstalled(activity)) {
                        MapNaviUtils.openBaiDuNavi1(activity, 0, 0, null, Double.parseDouble(StringUtil.ifZero(lat)), Double.parseDouble(StringUtil.ifZero(lng)), "");
                    } else {
                        new InfoDialog(activity).show("您还未安装百度地图,是否下载百度地图？", "", "取消", "下载", () -> {
                            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://map.baidu.com/zt/client/index/")));
                            return null;
                        }, null);
                    }
                    break;
                case Tencent:
                    if (MapNaviUtils.isTecentMapInstalled(activity)) {
                        GPS gps = GPSConverterUtils.bd09_To_Gcj02(Double.parseDouble(StringUtil.ifZero(lat)), Double.parseDouble(StringUtil.ifZero(lng)));
                        MapNaviUtils.openTencentMap(activity, 0, 0, null, gps.getLat(), gps.getLon(), "");
                    } else {
                        new InfoDialog(activity).show("您还未安装腾讯地图,是否下载腾讯地图？", "", "取消", "下载", () -> {
                            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://map.qq.com/mobile/")));
                            return null;
                        }, null);
                    }
                    break;
            }
        });
    }

    /**
     * Only the latest pair is kept, because each setExtraInfoHead call overwrites both fields.
     */
    private String key;
    private String value;

    @JavascriptInterface
    public void setExtraInfoHead(String key, String value) {
        setKey(key);
        setValue(value);
        Log.e("添加头信息", key + "," + value);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
