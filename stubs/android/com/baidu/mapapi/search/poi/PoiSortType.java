// Stand-in for the Baidu map SDK (com.baidu.mapapi, BaiduMapSDK_Map/Search/Util), which Maven Central does not serve.
package com.baidu.mapapi.search.poi;

/** Order of nearby-search results. */
public enum PoiSortType {
    comprehensive,
    distance_from_near_to_far
}
