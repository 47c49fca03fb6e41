/*
 * Adds nothing to the library type; the constructor passes latitude and longitude straight
 * through.
 */
package com.altetro.moyou.utils;

/**
 * A latitude/longitude pair in degrees, as returned by GPSConverterUtils (the riding library's
 * GPS under the app's name).
 */
public class GPS extends com.elberex.tianshu.library.utils.GPS {

    public GPS(double lat, double lon) {
        super(lat, lon);
    }
}
