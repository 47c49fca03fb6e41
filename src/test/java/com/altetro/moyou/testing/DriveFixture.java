package com.altetro.moyou.testing;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

/**
 * Test helper for the driving screens: a fresh account with a car that carries a tracking device,
 * the car added and the device bound through the stand-in's own endpoints, and a drive the device
 * reports through the stand-in's hook POST /api/v1/device/report.
 */
public final class DriveFixture {

    private static final String GW = "https://app-gateway.example";
    private static final Random RANDOM = new Random();

    public final String token;
    public final String userId;
    public final String carUserId;
    public final String imei;
    public final String phone;

    private DriveFixture(String phone, String token, String userId, String carUserId, String imei) {
        this.phone = phone;
        this.token = token;
        this.userId = userId;
        this.carUserId = carUserId;
        this.imei = imei;
    }

    /** A logged-in user (stored in the app's preferences) with one car; with a device when asked. */
    public static DriveFixture create(Context context, boolean withDevice) throws Exception {
        String phone = Backend.newPhone();
        JSONObject user = Backend.newUser(context, phone, "abc12345");
        String token = user.getJSONObject("tokenInfo").getString("accessToken");
        String plate = "川A" + String.format("%05d", RANDOM.nextInt(100000));
        JSONObject car = new JSONObject(Backend.call("POST", GW + "/api/v1/UserVehicle/create",
                new JSONObject().put("carBrandName", "雅迪").put("carSeriesName", "冠能").put("plateNumber", plate)
                        .put("vinNumber", String.format("%06d", RANDOM.nextInt(1000000))).toString(), token)).getJSONObject("data");
        String carUserId = car.getString("id");
        String imei = null;
        if (withDevice) {
            imei = "86" + String.format("%013d", Math.abs(RANDOM.nextLong()) % 10_000_000_000_000L);
            Backend.call("POST", GW + "/api/v1/device/inventory", new JSONObject().put("imei", imei).put("simNumber", "1440000000000")
                    .put("materialId", "1").put("materialName", "GPS定位器").put("materialType", "1").toString(), null);
            String bound = Backend.call("POST", GW + "/api/v2/deviceformobile/createDevice", new JSONObject().put("vehicle",
                    new JSONObject().put("carUserId", carUserId).put("devices", new JSONArray().put(new JSONObject().put("deviceNumber", imei)))).toString(), token);
            if (new JSONObject(bound).optInt("ret") != 0) {
                throw new AssertionError(bound);
            }
        }
        JSONObject info = user.optJSONObject("userInfo") != null ? user.optJSONObject("userInfo") : user;
        return new DriveFixture(phone, token, info.optString("id", ""), carUserId, imei);
    }

    /** The date of today plus the given days, yyyy-MM-dd. */
    public static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /**
     * The device reports a drive today from hh:mm, one point a minute for the given minutes,
     * heading north at 0.005 degrees (about 556 m) a minute at 33 km/h.
     */
    public void drive(int hour, int minute, int minutes) throws Exception {
        driveOn(day(0), hour, minute, minutes);
    }

    /** The device reports a warning of this type (10 vibration, 200 out of the fence, ...) at the given time. */
    public void alarm(int type, String time) throws Exception {
        JSONObject point = new JSONObject().put("lat", 30.66).put("lng", 104.07).put("speed", 0).put("gpsTimeStamp", time).put("alarmType", type);
        String answer = Backend.call("POST", GW + "/api/v1/device/report", new JSONObject().put("imei", imei).put("points", new JSONArray().put(point)).toString(), null);
        if (new JSONObject(answer).optInt("ret") != 0) {
            throw new AssertionError(answer);
        }
    }

    /** The same drive on the given date (yyyy-MM-dd). */
    public void driveOn(String date, int hour, int minute, int minutes) throws Exception {
        JSONArray points = new JSONArray();
        for (int i = 0; i <= minutes; i++) {
            int m = minute + i;
            points.put(new JSONObject().put("lat", 30.60 + 0.005 * i).put("lng", 104.06).put("speed", i == 0 ? 0 : 33)
                    .put("gpsTimeStamp", String.format(Locale.ROOT, "%s %02d:%02d:00", date, hour + m / 60, m % 60)));
        }
        String answer = Backend.call("POST", GW + "/api/v1/device/report", new JSONObject().put("imei", imei).put("points", points).toString(), null);
        if (new JSONObject(answer).optInt("ret") != 0) {
            throw new AssertionError(answer);
        }
    }
}
