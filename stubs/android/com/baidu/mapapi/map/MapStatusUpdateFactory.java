// Stand-in for the Baidu map SDK (com.baidu.mapapi, BaiduMapSDK_Map/Search/Util), which Maven Central does not serve.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/** Builds camera changes. Fitting a box computes the Web-Mercator zoom level that shows it in the view. */
public final class MapStatusUpdateFactory {
    static final float MIN_ZOOM = 4f;
    static final float MAX_ZOOM = 21f;
    /** Used when the view is not laid out yet (tests, or before the first layout). */
    private static final int DEFAULT_SIZE = 1080;

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate((cur, w, h) -> new MapStatus(cur.target, clamp(zoom), cur.rotate, cur.overlook));
    }

    public static MapStatusUpdate zoomIn() {
        return new MapStatusUpdate((cur, w, h) -> new MapStatus(cur.target, clamp(cur.zoom + 1), cur.rotate, cur.overlook));
    }

    public static MapStatusUpdate zoomOut() {
        return new MapStatusUpdate((cur, w, h) -> new MapStatus(cur.target, clamp(cur.zoom - 1), cur.rotate, cur.overlook));
    }

    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate((cur, w, h) -> new MapStatus(target, cur.zoom, cur.rotate, cur.overlook));
    }

    public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
        return new MapStatusUpdate((cur, w, h) -> new MapStatus(target, clamp(zoom), cur.rotate, cur.overlook));
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate((cur, w, h) -> status.over(cur));
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return new MapStatusUpdate((cur, w, h) -> fit(cur, bounds, w, h));
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int width, int height) {
        return new MapStatusUpdate((cur, w, h) -> fit(cur, bounds, width, height));
    }

    /** Fits the box inside the view less the given paddings (pixels). */
    public static MapStatusUpdate newLatLngZoom(LatLngBounds bounds, int paddingLeft, int paddingTop,
                                                int paddingRight, int paddingBottom) {
        return new MapStatusUpdate((cur, w, h) -> fit(cur, bounds,
                size(w) - paddingLeft - paddingRight, size(h) - paddingTop - paddingBottom));
    }

    private static int size(int px) {
        return px > 0 ? px : DEFAULT_SIZE;
    }

    private static MapStatus fit(MapStatus cur, LatLngBounds bounds, int width, int height) {
        return new MapStatus(bounds.getCenter(), zoomToFit(bounds, size(width), size(height)), cur.rotate, cur.overlook);
    }

    /** At zoom z the world is 256 * 2^z pixels wide (Web Mercator). */
    static float zoomToFit(LatLngBounds b, int width, int height) {
        double lngSpan = Math.abs(b.northeast.longitude - b.southwest.longitude) / 360.0;
        double latSpan = Math.abs(mercatorY(b.northeast.latitude) - mercatorY(b.southwest.latitude));
        double zx = lngSpan > 0 ? log2(Math.max(width, 1) / 256.0 / lngSpan) : MAX_ZOOM;
        double zy = latSpan > 0 ? log2(Math.max(height, 1) / 256.0 / latSpan) : MAX_ZOOM;
        return clamp((float) Math.floor(Math.min(zx, zy) * 10) / 10f);
    }

    private static double mercatorY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }

    static float clamp(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
