// Stand-in for the Baidu map SDK (com.baidu.mapapi, BaiduMapSDK_Map/Search/Util), which Maven Central does not serve.
package com.baidu.mapapi.utils.poi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a nearby search to the Baidu Map app (package com.baidu.BaiduMap) through its URI scheme.
 * Throws when the option is incomplete or when no such app is installed, as the real SDK does.
 */
public class BaiduMapPoiSearch {
    private static final String MAP_PACKAGE = "com.baidu.BaiduMap";

    public static boolean openBaiduMapPoiNearbySearch(PoiParaOption option, Context context) {
        if (option == null || context == null) {
            throw new IllegalArgumentException("para or context can not be null");
        }
        if (option.key == null || option.center == null || option.radius <= 0) {
            throw new IllegalArgumentException("key, center and a positive radius are required");
        }
        Uri uri = Uri.parse("baidumap://map/place/search?query=" + Uri.encode(option.key)
                + "&location=" + option.center.latitude + "," + option.center.longitude
                + "&radius=" + option.radius + "&src=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(MAP_PACKAGE);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new IllegalStateException("BaiduMap app is not installed or does not support this request");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public static void finish(Context context) {
    }
}
