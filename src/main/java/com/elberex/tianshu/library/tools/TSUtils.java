package com.elberex.tianshu.library.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Riding arithmetic: distances (km), heading, average speed and the text forms the screens and the
 * upload bodies use.
 */
public class TSUtils {
    /** Mean earth radius in metres. */
    private static final double EARTH_RADIUS = 6371008.8;

    /**
     * Great-circle distance in km, computed the way AMap's calculateLineDistance does: the chord
     * between the two points on a unit sphere, turned into an arc on a sphere of 6 371 000.79 m.
     * Arguments are (lat1, lon1, lat2, lon2) in degrees.
     */
    public static double getDistanceByGD(double lat1, double lon1, double lat2, double lon2) {
        double rad = Math.PI / 180.0;
        double lon1r = lon1 * rad;
        double lat1r = lat1 * rad;
        double lon2r = lon2 * rad;
        double lat2r = lat2 * rad;
        double x1 = Math.cos(lat1r) * Math.cos(lon1r);
        double y1 = Math.cos(lat1r) * Math.sin(lon1r);
        double z1 = Math.sin(lat1r);
        double x2 = Math.cos(lat2r) * Math.cos(lon2r);
        double y2 = Math.cos(lat2r) * Math.sin(lon2r);
        double z2 = Math.sin(lat2r);
        double chord = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2) + (z1 - z2) * (z1 - z2));
        double metres = Math.asin(chord / 2.0) * 1.27420015798544E7;
        return metres / 1000.0;
    }

    /**
     * Haversine distance in km between (lat1, lon1) and (lat2, lon2), degrees.
     */
    public static double getDistance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return EARTH_RADIUS * c / 1000.0;
    }

    /**
     * Distance in km between two successive fixes of a ride (the riding presenters add it to the
     * ride's mileage); same result as getDistanceByGD.
     */
    public static double getDistance2(double lat1, double lon1, double lat2, double lon2) {
        return getDistanceByGD(lat1, lon1, lat2, lon2);
    }

    /**
     * Heading in whole degrees (0 = north, 90 = east, clockwise, 0..359) of the way from point 1
     * to point 2. Arguments are (lon1, lat1, lon2, lat2).
     */
    public static int getAngle(double lon1, double lat1, double lon2, double lat2) {
        double phi1 = Math.toRadians(lat1);
        double phi2 = Math.toRadians(lat2);
        double dLon = Math.toRadians(lon2 - lon1);
        double y = Math.sin(dLon) * Math.cos(phi2);
        double x = Math.cos(phi1) * Math.sin(phi2) - Math.sin(phi1) * Math.cos(phi2) * Math.cos(dLon);
        double deg = Math.toDegrees(Math.atan2(y, x));
        int angle = (int) Math.round((deg + 360.0) % 360.0);
        return angle == 360 ? 0 : angle;
    }

    /**
     * Average speed in km/h from a distance in km and a time in seconds; 0 when no time has
     * passed. Example: 12.5 km in 1800 s gives 25.0.
     */
    public static double calculateAverageSpeed(double distanceKm, long seconds) {
        if (seconds <= 0) {
            return 0;
        }
        return new BigDecimal(distanceKm * 3600.0 / seconds).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Two decimals, rounded half up, with a dot: 1.234 -> "1.23", 2 -> "2.00".
     */
    public static String doubleToString(double value) {
        DecimalFormat format = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /**
     * Speed (km/h) as stored with a point: one decimal, e.g. 36.0 -> "36.0".
     */
    public static String speedToString(double speed) {
        DecimalFormat format = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(speed);
    }
}
