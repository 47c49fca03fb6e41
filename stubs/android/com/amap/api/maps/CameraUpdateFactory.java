// Stand-in for the AMap 3D map SDK (com.amap.api.maps, com.amap.api:3dmap / navi-3dmap), whose MapView needs native libraries Robolectric cannot load.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/** Builds camera changes. Fitting a box computes the Web-Mercator zoom that shows it in the view. */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((cur, w, h) -> position);
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return changeLatLng(target);
    }

    public static CameraUpdate changeLatLng(LatLng target) {
        return new CameraUpdate((cur, w, h) -> new CameraPosition(target, cur.zoom, cur.tilt, cur.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((cur, w, h) -> new CameraPosition(target, zoom, cur.tilt, cur.bearing));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((cur, w, h) -> new CameraPosition(cur.target, zoom, cur.tilt, cur.bearing));
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1f);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1f);
    }

    public static CameraUpdate zoomBy(float amount) {
        return new CameraUpdate((cur, w, h) -> new CameraPosition(cur.target, cur.zoom + amount, cur.tilt, cur.bearing));
    }

    public static CameraUpdate changeBearing(float bearing) {
        return new CameraUpdate((cur, w, h) -> new CameraPosition(cur.target, cur.zoom, cur.tilt, bearing));
    }

    public static CameraUpdate changeTilt(float tilt) {
        return new CameraUpdate((cur, w, h) -> new CameraPosition(cur.target, cur.zoom, tilt, cur.bearing));
    }

    /** Fits the box in the view less padding (pixels) on every side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((cur, w, h) -> fit(cur, bounds, w, h, padding, padding, padding, padding));
    }

    /** Fits the box in a width x height area less padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate((cur, w, h) -> fit(cur, bounds, width, height, padding, padding, padding, padding));
    }

    /** Fits the box in the view less the given paddings (pixels). */
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int paddingLeft, int paddingRight,
                                                   int paddingTop, int paddingBottom) {
        return new CameraUpdate((cur, w, h) -> fit(cur, bounds, w, h, paddingLeft, paddingRight, paddingTop, paddingBottom));
    }

    private static CameraPosition fit(CameraPosition cur, LatLngBounds b, int width, int height,
                                      int left, int right, int top, int bottom) {
        if (Double.isInfinite(b.southwest.latitude) || Double.isInfinite(b.northeast.latitude)) {
            return cur; // an empty box: the camera stays
        }
        int w = Math.max(1, MapMath.size(width) - left - right);
        int h = Math.max(1, MapMath.size(height) - top - bottom);
        double x1 = MapMath.worldX(b.southwest.longitude), x2 = MapMath.worldX(b.northeast.longitude);
        double y1 = MapMath.worldY(b.northeast.latitude), y2 = MapMath.worldY(b.southwest.latitude);
        double zx = x2 > x1 ? MapMath.log2(w / 256.0 / (x2 - x1)) : MapMath.MAX_ZOOM;
        double zy = y2 > y1 ? MapMath.log2(h / 256.0 / (y2 - y1)) : MapMath.MAX_ZOOM;
        float zoom = (float) Math.min(zx, zy);
        // the centre of the padded area goes to the centre of the box
        double scale = 256.0 * Math.pow(2, zoom);
        double cx = (x1 + x2) / 2 - (left - right) / 2.0 / scale;
        double cy = (y1 + y2) / 2 - (top - bottom) / 2.0 / scale;
        return new CameraPosition(new LatLng(MapMath.latitude(cy), MapMath.longitude(cx)), zoom, cur.tilt, cur.bearing);
    }
}
