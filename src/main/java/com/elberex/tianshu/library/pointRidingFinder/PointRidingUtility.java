package com.elberex.tianshu.library.pointRidingFinder;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

public class PointRidingUtility {
    /**
     * WGS-84 equatorial radius in metres.
     */
    private static final double EARTH_RADIUS = 6378137;

    /**
     * AMap straight-line distance in metres.
     */
    public static double getDistance(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        return AMapUtils.calculateLineDistance(new LatLng(startLatitude, startLongitude), new LatLng(endLatitude, endLongitude));
    }

    /**
     * Returns {minLat, minLon, maxLat, maxLon} around the point. For example, 100 m gives about
     * ±0.0009° of latitude and, at latitude 60°, about ±0.0018° of longitude.
     */
    public static double[] getRect(double latitude, double longitude, double distance) {
        // Latitude is measured in degrees north of the equator 纬度
        // longitude in degrees east of the prime meridian 经度

        // The number of degrees of longitude encompassing our radius is dependent on the current latitude
        double longitudeDegrees = Math.toDegrees(Math.asin(Math.sin(distance / (EARTH_RADIUS * 2)) / Math.cos(Math.toRadians(latitude))) * 2);

        double latitudeDegrees = Math.toDegrees(distance / EARTH_RADIUS);

        double latitudeStart1 = latitude - latitudeDegrees;
        double longitudeStart1 = longitude - longitudeDegrees;
        double latitudeEnd1 = latitude + latitudeDegrees;
        double longitudeEnd1 = longitude + longitudeDegrees;

        return new double[]{latitudeStart1, longitudeStart1, latitudeEnd1, longitudeEnd1};
    }

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }
}
