/*
 * Checks and requests Android runtime permissions. haveAllPermissions only reports on them.
 * checkPermissions gathers the entries not yet granted and asks the system for them through an
 * Activity. checkLocationPermissions separates background location from the other entries on
 * Android 11 and later and asks in two rounds, each answered in onRequestPermissionsResult with
 * the same requestCode.
 */
package com.elberex.tianshu.library.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission helpers.
 */
public class PermissionUtil {

    /**
     * A null array counts as all granted, and so does an empty one because the loop never runs;
     * the first ungranted entry ends the check with false.
     */
    public static boolean haveAllPermissions(Context context, String[] permissions) {
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when every permission is already granted. Otherwise it asks for the missing
     * ones (when the context is an Activity; the answer arrives in its
     * onRequestPermissionsResult with requestCode) and returns false.
     */
    public static boolean checkPermissions(Context context, String[] permissions, int requestCode) {
        // Only ungranted entries go into the request, so the system prompt never lists a
        // permission the app already holds.
        List<String> missing = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // A context that is not an Activity asks for nothing but still returns false, so the
        // caller learns that permissions are missing without any prompt appearing.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), requestCode);
        }
        return false;
    }

    /**
     * checkPermissions for a list that holds background location. On Android 11 and later a
     * request holding background location together with the foreground entries is refused, so
     * the foreground entries are asked for first and background location alone once they are
     * granted.
     */
    public static boolean checkLocationPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return checkPermissions(activity, permissions, requestCode);
        }
        // Example: {FINE, BACKGROUND} gives the foreground list {FINE}. While FINE is missing,
        // only FINE is requested. Once it is granted, the whole array goes to checkPermissions,
        // which drops FINE as granted and asks for BACKGROUND alone.
        List<String> foreground = new ArrayList<>();
        for (String permission : permissions) {
            if (!Manifest.permission.ACCESS_BACKGROUND_LOCATION.equals(permission)) {
                foreground.add(permission);
            }
        }
        String[] foregroundPermissions = foreground.toArray(new String[0]);
        return checkPermissions(activity, haveAllPermissions(activity, foregroundPermissions)
                ? permissions : foregroundPermissions, requestCode);
    }
}
