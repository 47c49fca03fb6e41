package com.elberex.tianshu.library.utils;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.tencent.mmkv.MMKV;

/**
 * The library's small persistent settings and riding state, kept in the default MMKV store:
 * map type, the unfinished ride / road-making markers that TianshuManager.init checks, per-ride
 * resume data (last fix, mileage), the server's riding settings, voice switches and the access
 * token. init must run once before any other call (TianshuManager.init does it).
 */
public class MMKVTools {
    private static final String MAP_TYPE = "MAP_TYPE";
    private static final String RIDING_STATUS = "RIDING_STATUS";
    private static final String LAST_RIDING_ID = "LAST_RIDING_ID";
    private static final String MAKE_ROAD_STATUS = "MAKE_ROAD_STATUS";
    private static final String MAKE_ROAD_ID = "MAKE_ROAD_ID";
    private static final String RECENT_LAST_POINT = "RECENT_LAST_POINT";
    private static final String MIN_DISTANCE = "MIN_DISTANCE";
    private static final String MIN_DANGER_RANGE = "MIN_DANGER_RANGE";
    private static final String MIN_CHECKIN_RANGE = "MIN_CHECKIN_RANGE";
    private static final String LIMIT_SPEED_VOICE = "LIMIT_SPEED_VOICE";
    private static final String ERROR_POINT_VOICE = "ERROR_POINT_VOICE";

    /** Safe to call more than once (the host app may already have initialised MMKV). */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        MMKV.initialize(app != null ? app : context);
    }

    private static MMKV kv() {
        return MMKV.defaultMMKV();
    }

    // ---------------------------------------------------------------- map

    /** AMap.MAP_TYPE_NORMAL (1) or AMap.MAP_TYPE_SATELLITE (2); normal by default. */
    public static int getMapType() {
        return kv().decodeInt(MAP_TYPE, AMap.MAP_TYPE_NORMAL);
    }

    public static void setMapType(int mapType) {
        kv().encode(MAP_TYPE, mapType);
    }

    // ---------------------------------------------------------------- riding state

    public static void setRidingStatus(boolean riding) {
        kv().encode(RIDING_STATUS, riding);
    }

    public static boolean getRidingStatus() {
        return kv().decodeBool(RIDING_STATUS, false);
    }

    public static void setLastRidingId(long ridingId) {
        kv().encode(LAST_RIDING_ID, ridingId);
    }

    public static long getLastRidingId() {
        return kv().decodeLong(LAST_RIDING_ID, -1L);
    }

    public static void setMakeRoadStatus(boolean making) {
        kv().encode(MAKE_ROAD_STATUS, making);
    }

    public static boolean getMakeRoadStatus() {
        return kv().decodeBool(MAKE_ROAD_STATUS, false);
    }

    public static void setMakeRoadId(long localRoadId) {
        kv().encode(MAKE_ROAD_ID, localRoadId);
    }

    public static long getMakeRoadId() {
        return kv().decodeLong(MAKE_ROAD_ID, -1L);
    }

    /**
     * Keeps the ride's latest fix ("lat,lon,time,speed,bearing") so a resumed ride continues its
     * mileage from it.
     */
    public static void setRecentLastPoint(long ridingId, Location location) {
        if (location == null) {
            return;
        }
        String value = location.getLatitude() + "," + location.getLongitude() + "," + location.getTime()
                + "," + location.getSpeed() + "," + location.getBearing();
        kv().encode(RECENT_LAST_POINT + ridingId, value);
    }

    /**
     * The fix stored by setRecentLastPoint for this ride, or null.
     */
    public static Location getRecentLastPoint(long ridingId) {
        String value = kv().decodeString(RECENT_LAST_POINT + ridingId, null);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            String[] parts = value.split(",");
            Location location = new Location("mmkv");
            location.setLatitude(Double.parseDouble(parts[0]));
            location.setLongitude(Double.parseDouble(parts[1]));
            if (parts.length > 2) {
                location.setTime(Long.parseLong(parts[2]));
            }
            if (parts.length > 3) {
                location.setSpeed(Float.parseFloat(parts[3]));
            }
            if (parts.length > 4) {
                location.setBearing(Float.parseFloat(parts[4]));
            }
            return location;
        } catch (RuntimeException e) {
            LogUtils.e("getRecentLastPoint: " + value, e);
            return null;
        }
    }

    /** Mileage (km) of a ride under the caller's key ("TOTAL_MILE_INFO" + ridingId); 0 if none. */
    public static double getTotalMileInfo(String key) {
        return kv().decodeDouble(key, 0d);
    }

    public static void setTotalMileInfo(String key, double totalMile) {
        kv().encode(key, totalMile);
    }

    // ---------------------------------------------------------------- server riding settings

    /** Shortest ride (km) that may be saved; 0 until the settings have been fetched. */
    public static double getMinDistance() {
        return kv().decodeDouble(MIN_DISTANCE, 0d);
    }

    public static void setMinDistance(double minDistance) {
        kv().encode(MIN_DISTANCE, minDistance);
    }

    /** Distance (m) at which a danger point is announced. */
    public static double getMinDangerRange() {
        return kv().decodeDouble(MIN_DANGER_RANGE, 0d);
    }

    public static void setMinDangerRange(double dangerRange) {
        kv().encode(MIN_DANGER_RANGE, dangerRange);
    }

    /** JSON list of SettingInfo.Data.PointAttrs (check-in range per point type), or null. */
    public static String getMinCheckinRange() {
        return kv().decodeString(MIN_CHECKIN_RANGE, null);
    }

    public static void setMinCheckinRange(String pointAttrsJson) {
        kv().encode(MIN_CHECKIN_RANGE, pointAttrsJson);
    }

    // ---------------------------------------------------------------- voice switches (on by default)

    public static boolean getLimitSpeedVoice() {
        return kv().decodeBool(LIMIT_SPEED_VOICE, true);
    }

    public static void setLimitSpeedVoice(boolean on) {
        kv().encode(LIMIT_SPEED_VOICE, on);
    }

    public static boolean getErrorPointVoice() {
        return kv().decodeBool(ERROR_POINT_VOICE, true);
    }

    public static void setErrorPointVoice(boolean on) {
        kv().encode(ERROR_POINT_VOICE, on);
    }

    // ---------------------------------------------------------------- token

    public static String getToken(String key) {
        return kv().decodeString(key, "");
    }

    public static void setToken(String key, String token) {
        kv().encode(key, token);
    }
}
