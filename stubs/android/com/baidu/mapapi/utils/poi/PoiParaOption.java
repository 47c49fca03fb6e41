// Stand-in for the Baidu map SDK (com.baidu.mapapi, BaiduMapSDK_Map/Search/Util), which Maven Central does not serve.
package com.baidu.mapapi.utils.poi;

import com.baidu.mapapi.model.LatLng;

/** What to search for around a point in the Baidu Map app. */
public class PoiParaOption {
    String key;
    LatLng center;
    int radius;
    String uid;

    public PoiParaOption key(String key) {
        this.key = key;
        return this;
    }

    public PoiParaOption center(LatLng center) {
        this.center = center;
        return this;
    }

    public PoiParaOption radius(int radius) {
        this.radius = radius;
        return this;
    }

    public PoiParaOption uid(String uid) {
        this.uid = uid;
        return this;
    }
}
