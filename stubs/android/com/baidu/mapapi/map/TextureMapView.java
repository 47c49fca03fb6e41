// Stand-in for the Baidu map SDK (com.baidu.mapapi, BaiduMapSDK_Map/Search/Util), which Maven Central does not serve.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The map view drawn on a TextureView in the real SDK.
 * A plain FrameLayout (no map engine, no tiles) that owns a BaiduMap keeping what the code puts on it.
 */
public class TextureMapView extends FrameLayout {
    private final BaiduMap map;
    private boolean zoomControlsShown = true;
    private boolean scaleControlShown = true;
    private Point zoomControlsPosition;
    private Point scaleControlPosition;
    private String customStylePath;
    private boolean customStyleEnabled;
    private boolean resumed;
    private boolean destroyed;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (BitmapDescriptorFactory.appContext == null) {
            BitmapDescriptorFactory.appContext = context.getApplicationContext();
        }
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        destroyed = true;
    }

    public boolean isResumed() {
        return resumed;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public boolean isZoomControlsShown() {
        return zoomControlsShown;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    public boolean isScaleControlShown() {
        return scaleControlShown;
    }

    public void setZoomControlsPosition(Point point) {
        zoomControlsPosition = point;
    }

    public void setScaleControlPosition(Point point) {
        scaleControlPosition = point;
    }

    public void setMapCustomStylePath(String path) {
        customStylePath = path;
    }

    public void setMapCustomStyleEnable(boolean enable) {
        customStyleEnabled = enable;
    }

    public String getMapCustomStylePath() {
        return customStylePath;
    }

    public boolean isMapCustomStyleEnabled() {
        return customStyleEnabled;
    }
}
