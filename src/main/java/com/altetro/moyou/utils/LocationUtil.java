/*
 * Reads the system location switch from LocationManager. Android 9 and later have a single master
 * setting; older versions fall back to checking the GPS and network providers.
 */
package com.altetro.moyou.utils;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

/**
 * Location helpers.
 */
public class LocationUtil {

    /** Whether the system location switch is on (GPS or network provider enabled). */
    public static boolean isLocationSwitchEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return lm.isLocationEnabled();
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
