// Stand-in for the Baidu location SDK (com.baidu.location, BaiduMapSDK_Location), which Maven Central does not serve.
package com.baidu.location;

import android.app.Notification;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Location client answering from Android's LocationManager (GPS provider), so a Robolectric test moves
 * the device with ShadowLocationManager (setLastKnownLocation / simulateLocation).
 * start() delivers the last known GPS fix (posted to the main looper) and listens for updates:
 * with a scan span of 1000 ms or more every update is delivered; below that (one fix per start) only
 * the first one, unless locationNotify is set. requestLocation() delivers the newest fix again
 * (requests made while one is still waiting for its answer share that answer, as in the SDK).
 * With no fix at all the listeners get one failed BDLocation (TypeCriteriaException, coordinates
 * Double.MIN_VALUE) until a real fix arrives. WGS-84 fixes are converted to the option's coordinate
 * type (gcj02, bd09ll; wgs84 as is). With isNeedAddress set, each fix (and getLastKnownLocation)
 * carries an address, computed synchronously while the fix is made: the host's Geocoder answer when
 * it names a city (Robolectric's answers nothing unless a test shadows it), otherwise the
 * nearest-city reverse geocoder (NearestCity: province and city of the nearest of ~40 Chinese city
 * centres within 300 km, district empty, an address string such as "上海市(距市中心东北方向0.6公里)";
 * no city farther away). Without isNeedAddress the address parts stay null, as in the SDK.
 */
public final class LocationClient {
    private static boolean agreePrivacy;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean listening;
    private boolean deliveredSinceStart;
    private boolean failureReported;
    /** A fix request is posted and not yet answered: further requests join it (one answer). */
    private boolean requestPending;
    private Location newest;
    private int foregroundNotificationId;
    private Notification foregroundNotification;

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            newest = location;
            if (!started) return;
            if (option.scanSpan >= 1000 || option.locationNotify || !deliveredSinceStart) {
                deliver(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /** As the real SDK: the user must have agreed to the privacy policy first (setAgreePrivacy). */
    public LocationClient(Context context) throws Exception {
        if (!agreePrivacy) {
            throw new Exception("The privacy policy must be agreed to before a LocationClient is made: call LocationClient.setAgreePrivacy(true)");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
            if (listening) {
                stopListening();
                startListening();
            }
        }
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void start() {
        if (started) return;
        started = true;
        deliveredSinceStart = false;
        startListening();
        postRequest();
    }

    public void stop() {
        started = false;
        stopListening();
    }

    public void restart() {
        stop();
        start();
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for a fix now; it arrives on the main looper. Returns 0 when the request is taken, as the real SDK. */
    public int requestLocation() {
        if (!started) return 1;
        postRequest();
        return 0;
    }

    public BDLocation getLastKnownLocation() {
        Location last = lastKnown();
        return last == null ? null : toBDLocation(last);
    }

    /** The real SDK runs its service in the foreground with this notification; kept for reading back. */
    public void enableLocInForeground(int id, Notification notification) {
        foregroundNotificationId = id;
        foregroundNotification = notification;
    }

    /**
     * The removeNotification argument is ignored here: foreground mode is only forgotten. In the
     * real SDK, this call leaves foreground mode and removes the notification only when the
     * argument is true.
     */
    public void disableLocInForeground(boolean removeNotification) {
        foregroundNotificationId = 0;
        foregroundNotification = null;
    }

    public Notification getForegroundNotification() {
        return foregroundNotification;
    }

    // ---- plumbing

    private void startListening() {
        if (listening || locationManager == null) return;
        try {
            // Only the GPS provider is listened to here. The real SDK also locates by Wi-Fi and
            // cell through its own service, so network fixes (TypeNetWorkLocation) never arrive
            // from this stub.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    Math.max(option.scanSpan, 0), 0f, gpsListener, Looper.getMainLooper());
            listening = true;
        } catch (SecurityException | IllegalArgumentException e) {
            // no location permission or no GPS provider: only the failure report below
        }
    }

    private void stopListening() {
        if (!listening) return;
        locationManager.removeUpdates(gpsListener);
        listening = false;
    }

    private Location lastKnown() {
        if (locationManager == null) return null;
        try {
            Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null && (newest == null || last.getTime() >= newest.getTime())) {
                newest = last;
            }
        } catch (SecurityException | IllegalArgumentException ignored) {
            // no permission: only fixes already seen
        }
        return newest;
    }

    private void postRequest() {
        if (requestPending) return;
        requestPending = true;
        main.post(this::deliverNewest);
    }

    private void deliverNewest() {
        requestPending = false;
        if (!started) return;
        Location location = lastKnown();
        if (location != null) {
            deliver(location);
        } else if (!failureReported) {
            failureReported = true;
            BDLocation failed = new BDLocation();
            failed.setLocType(BDLocation.TypeCriteriaException);
            failed.setCoorType(option.coorType);
            send(failed);
        }
    }

    private void deliver(Location location) {
        deliveredSinceStart = true;
        failureReported = false;
        send(toBDLocation(location));
    }

    private void send(BDLocation location) {
        for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
            l.onReceiveLocation(location);
        }
    }

    private BDLocation toBDLocation(Location l) {
        double[] p = CoordinateSystems.fromWgs84(l.getLatitude(), l.getLongitude(), option.coorType);
        BDLocation b = new BDLocation();
        b.setLatitude(p[0]);
        b.setLongitude(p[1]);
        b.setCoorType(option.coorType);
        b.setLocType(BDLocation.TypeGpsLocation);
        if (l.hasAccuracy()) b.setRadius(l.getAccuracy());
        if (l.hasSpeed()) b.setSpeed(l.getSpeed() * 3.6f);
        if (l.hasBearing()) b.setDirection(l.getBearing());
        if (l.hasAltitude()) b.setAltitude(l.getAltitude());
        Bundle extras = l.getExtras();
        if (extras != null && extras.containsKey("satellites")) b.setSatelliteNumber(extras.getInt("satellites"));
        long t = l.getTime() > 0 ? l.getTime() : System.currentTimeMillis();
        b.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(t)));
        if (option.isNeedAddress && !hostGeocoderAddress(b, l)) {
            NearestCity.fill(b, l.getLatitude(), l.getLongitude());
        }
        return b;
    }

    /** The host's Geocoder answer, when it has one naming a city (Robolectric's answers nothing). */
    private boolean hostGeocoderAddress(BDLocation b, Location l) {
        if (!android.location.Geocoder.isPresent()) return false;
        try {
            java.util.List<android.location.Address> found = new android.location.Geocoder(context, Locale.CHINA)
                    .getFromLocation(l.getLatitude(), l.getLongitude(), 1);
            if (found == null || found.isEmpty() || found.get(0).getLocality() == null || found.get(0).getLocality().isEmpty()) {
                return false;
            }
            android.location.Address a = found.get(0);
            b.setAddress(a.getCountryName(), a.getCountryCode(), a.getAdminArea(), a.getLocality(),
                    a.getSubLocality(), a.getThoroughfare(), a.getSubThoroughfare(),
                    a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
            return true;
        } catch (java.io.IOException | RuntimeException e) {
            return false; // no geocoder answer: the nearest-city table answers
        }
    }
}
