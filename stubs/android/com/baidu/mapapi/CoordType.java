// Stand-in for the Baidu map SDK (com.baidu.mapapi, BaiduMapSDK_Map/Search/Util), which Maven Central does not serve.
package com.baidu.mapapi;

/** The coordinate systems the SDK takes and gives. */
public enum CoordType {
    BD09LL,
    GCJ02
}
