package com.altetro.moyou.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;

public class GpsStatusUtils {
	private static GpsStatusUtils gpsUtils;
	private static Context mContext;
	private static int gpscount = 0;

	/**
	 * Sets the static mContext read by isGpsOpened, so an instance must exist before that call.
	 */
	public GpsStatusUtils(Context context) {
		mContext = context;
	}

	/**
	 * Only the first context is kept; contexts passed on later calls are ignored.
	 */
	public static GpsStatusUtils getInstance(Context context) {
		if (gpsUtils == null) {
			synchronized (GpsStatusUtils.class) {
				if (gpsUtils == null)
					gpsUtils = new GpsStatusUtils(context);
			}
		}

		return gpsUtils;
	}

	/**
	 * 判断GPS是否开启
	 * 
	 * @return true 表示开启
	 */
	public static boolean isGpsOpened() {
		// This throws NullPointerException if no instance has been created yet.
		LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (gps) {
			return true;
		}
		return false;
	}

	/** 强制帮用户打开GPS */
	public static void openGPS(Context context) {
		Intent GPSIntent = new Intent();
		GPSIntent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
		GPSIntent.addCategory("android.intent.category.ALTERNATIVE");
		GPSIntent.setData(Uri.parse("custom:3"));
		try {
			PendingIntent.getBroadcast(context, 0, GPSIntent, PendingIntent.FLAG_MUTABLE).send();
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
	}
}
