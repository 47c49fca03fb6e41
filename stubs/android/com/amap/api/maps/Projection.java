// Stand-in for the AMap 3D map SDK (com.amap.api.maps, com.amap.api:3dmap / navi-3dmap), whose MapView needs native libraries Robolectric cannot load.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

/** Screen pixels to map points and back, for the current camera (north up, no tilt) and view size. */
public class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = MapMath.size(width);
        this.height = MapMath.size(height);
    }

    private double scale() {
        return 256.0 * Math.pow(2, camera.zoom);
    }

    /**
     * The stub maps with only target and zoom and ignores the camera's bearing and tilt, whereas
     * the AMap SDK's projection takes the map's rotation and tilt into account.
     */
    public LatLng fromScreenLocation(Point point) {
        double x = MapMath.worldX(camera.target.longitude) + (point.x - width / 2.0) / scale();
        double y = MapMath.worldY(camera.target.latitude) + (point.y - height / 2.0) / scale();
        return new LatLng(MapMath.latitude(y), MapMath.longitude(x));
    }

    public Point toScreenLocation(LatLng latLng) {
        double x = (MapMath.worldX(latLng.longitude) - MapMath.worldX(camera.target.longitude)) * scale() + width / 2.0;
        double y = (MapMath.worldY(latLng.latitude) - MapMath.worldY(camera.target.latitude)) * scale() + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    /**
     * The four corners here always form an upright box because bearing and tilt are ignored, while
     * in the AMap SDK a rotated or tilted camera gives a skewed region.
     */
    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }
}
