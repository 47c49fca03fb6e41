// Stand-in for the Baidu map SDK (com.baidu.mapapi, BaiduMapSDK_Map/Search/Util), which Maven Central does not serve.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The map view drawn on a TextureView in the real SDK; here the same plain view as MapView, which
 * owns a BaiduMap keeping what the code puts on it.
 */
public class TextureMapView extends MapView {

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
