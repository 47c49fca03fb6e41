// Stand-in for the Baidu map SDK (com.baidu.mapapi, BaiduMapSDK_Map/Search/Util), which Maven Central does not serve.
package com.baidu.mapapi.map;

/** A change of the map camera, applied to the current status and the view size by BaiduMap. */
public final class MapStatusUpdate {
    interface Change {
        MapStatus apply(MapStatus current, int viewWidth, int viewHeight);
    }

    private final Change change;

    MapStatusUpdate(Change change) {
        this.change = change;
    }

    MapStatus applyTo(MapStatus current, int viewWidth, int viewHeight) {
        return change.apply(current, viewWidth, viewHeight);
    }
}
