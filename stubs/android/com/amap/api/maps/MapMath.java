// Stand-in for the AMap 3D map SDK (com.amap.api.maps, com.amap.api:3dmap / navi-3dmap), whose MapView needs native libraries Robolectric cannot load.
package com.amap.api.maps;

/** Web-Mercator helpers: world coordinates in [0, 1); at zoom z the world is 256 * 2^z pixels wide. */
final class MapMath {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;
    /** Used when the view is not laid out yet (tests, or before the first layout). */
    private static final int DEFAULT_SIZE = 1080;

    private MapMath() {
    }

    static int size(int px) {
        return px > 0 ? px : DEFAULT_SIZE;
    }

    static double worldX(double lng) {
        return (lng + 180.0) / 360.0;
    }

    static double worldY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    static double longitude(double x) {
        return x * 360.0 - 180.0;
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
