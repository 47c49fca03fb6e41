/*
 * Geometry helpers in meters for the point finder: distance comes from AMap's straight-line
 * calculation, and getRect turns a radius into latitude/longitude margins around a point.
 */
package com.elberex.tianshu.library.pointLocalFinder;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

public class PointLocalUtility {


    private static final double EARTH_RADIUS = 6378137;

    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        LatLng latLng1 = new LatLng(lat1, lng1);
        LatLng latLng2 = new LatLng(lat2, lng2);
        return AMapUtils.calculateLineDistance(latLng1, latLng2);
    }

    /**
     * Returns {minLat, minLng, maxLat, maxLng}. For 50 m the latitude margin is 50/6378137 rad,
     * about 0.000449°; the longitude margin is divided by cos(lat), so at 60° it is about
     * 0.000898°.
     */
    public static double[] getRect(double lat, double lng, double distance) {

        double r = EARTH_RADIUS;
        //计算经度弧度,从弧度转换为角度
        double dlng = 2 * Math.asin(Math.sin(distance / (2 * r)) / Math.cos(Math.toRadians(lat)));
        dlng = Math.toDegrees(dlng);
        //计算纬度角度
        double dlat = distance / r;
        dlat = Math.toDegrees(dlat);

        double minLat = lat - dlat;
        double minLng = lng - dlng;
        double maxLat = lat + dlat;
        double maxLng = lng + dlng;


        return new double[]{minLat, minLng, maxLat, maxLng};
    }

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

}
