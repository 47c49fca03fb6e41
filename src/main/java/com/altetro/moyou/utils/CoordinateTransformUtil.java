/*
 * Adapts GPSConverterUtils, which is called with latitude first and returns a GPS object, to the
 * longitude-first array form.
 */
package com.altetro.moyou.utils;

/**
 * Coordinate conversions in (longitude, latitude) order, as the Baidu map code wants them.
 * Results are double[]{lng, lat}. The maths is in GPSConverterUtils.
 */
public class CoordinateTransformUtil {

    /** WGS-84 to BD-09: returns {bd_lng, bd_lat}. */
    public static double[] wgs84tobd09(double lng, double lat) {
        GPS bd = GPSConverterUtils.gps84_To_Bd09(lat, lng);
        return new double[]{bd.getLon(), bd.getLat()};
    }
}
