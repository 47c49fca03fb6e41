/*
 * The WGS-84 step is handed to the library and its result rewrapped in the app's GPS type. The two
 * BD-09 directions are computed here as mirror images of each other, and gps84_To_Bd09 chains the
 * GCJ-02 and BD-09 steps.
 */
package com.altetro.moyou.utils;

import com.elberex.tianshu.library.utils.GPSUtils;

/**
 * Conversions between the three coordinate systems the app meets: WGS-84 (GPS devices, the
 * server's gG_ fields), GCJ-02 (AMap, Tencent maps) and BD-09 (Baidu maps). The formulas are the
 * standard published ones: the GCJ-02 offset on the Krasovsky 1940 ellipsoid (in the riding
 * library's GPSUtils) and the BD-09 polar-coordinate shift. Points outside China get no GCJ-02
 * offset.
 * Arguments and results are (latitude, longitude).
 */
public class GPSConverterUtils {

    /** pi * 3000 / 180, used by the BD-09 shift. */
    public static final double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

    /** WGS-84 to GCJ-02 (the riding library's GPSUtils does the offset). */
    public static GPS gps84_To_Gcj02(double lat, double lon) {
        com.elberex.tianshu.library.utils.GPS gcj = GPSUtils.gps84_To_Gcj02(lat, lon);
        // The library result is copied into the app's GPS, so every method here returns the same
        // type.
        return new GPS(gcj.getLat(), gcj.getLon());
    }

    /** GCJ-02 to BD-09. */
    public static GPS gcj02_To_Bd09(double gg_lat, double gg_lon) {
        double x = gg_lon, y = gg_lat;
        // The GCJ-02 point is treated as polar coordinates, with radius z and angle theta, each
        // slightly perturbed before the fixed 0.0065/0.006 shift is added.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new GPS(bd_lat, bd_lon);
    }

    /** BD-09 to GCJ-02. */
    public static GPS bd09_To_Gcj02(double bd_lat, double bd_lon) {
        // Undoes gcj02_To_Bd09 in reverse order: the fixed shift comes off first, then the same
        // kind of perturbations are subtracted. The round trip is approximate because here the
        // perturbations are evaluated at the shifted point.
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lon = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new GPS(gg_lat, gg_lon);
    }

    /** WGS-84 to BD-09. */
    public static GPS gps84_To_Bd09(double lat, double lon) {
        GPS gcj = gps84_To_Gcj02(lat, lon);
        return gcj02_To_Bd09(gcj.getLat(), gcj.getLon());
    }
}
