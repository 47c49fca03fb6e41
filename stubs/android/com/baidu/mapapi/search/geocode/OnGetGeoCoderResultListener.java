// Stand-in for the Baidu map SDK (com.baidu.mapapi, BaiduMapSDK_Map/Search/Util), which Maven Central does not serve.
package com.baidu.mapapi.search.geocode;

/** Receives the answers of a GeoCoder. */
public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
