/*
 * Sets up a user's car with a bound device reporting a fixed WGS-84 position through Garage, then
 * opens the map screen with that device's imei and car id. The tests check that the marker sits at
 * that position converted to BD-09, and that the address bubble and online status appear. They
 * also check that the guide button hands the destination to a map app in GCJ-02, or offers a
 * download page when the chosen app is not installed.
 */
package com.altetro.moyou.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.testing.Garage;
import com.altetro.moyou.utils.CoordinateTransformUtil;
import com.altetro.moyou.utils.GPS;
import com.altetro.moyou.utils.GPSConverterUtils;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The car's position on the map with its address, and navigation to it in a map app. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MapDetailActivityTest {

    /**
     * Latitude and longitude as the device reports them. Each test converts them to the target
     * map's coordinate system before comparing.
     */
    private static final double LAT = 30.657;
    private static final double LNG = 104.066;

    private Context context;
    private String imei;
    private String carId;

    /**
     * Each test gets a fresh user, car and device, and the device's reported position is what the
     * map screen loads.
     */
    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Garage.user(context);
        carId = Garage.addCar(context, Garage.newPlate(), "");
        imei = Garage.newDevice();
        Garage.bindDevice(context, carId, imei);
        Garage.report(imei, LAT, LNG);
    }

    /** Opens the map as the car tab's map card does (imei and car of the current car). */
    private MapDetailActivity openMap() {
        // imei selects the device whose position is shown, and carUserId is the car id returned by
        // addCar.
        Intent intent = new Intent(context, MapDetailActivity.class).putExtra("imei", imei).putExtra("carUserId", carId);
        return Robolectric.buildActivity(MapDetailActivity.class, intent).setup().get();
    }

    private static BaiduMap map(MapDetailActivity activity) {
        return ((TextureMapView) activity.findViewById(R.id.mapView_detail)).getMap();
    }

    @Test
    public void showsCarMarkerAndAddress() {
        MapDetailActivity activity = openMap();
        BaiduMap map = map(activity);
        // The bubble appears only after the address lookup returns, so its presence shows that
        // loading has finished.
        Garage.waitFor("the address bubble", () -> !map.getAllInfoWindows().isEmpty());

        // The converter takes longitude first and returns [longitude, latitude]. That is why bd[1]
        // is compared with latitude and bd[0] with longitude, within 1e-6.
        double[] bd = CoordinateTransformUtil.wgs84tobd09(LNG, LAT);
        // The car marker is expected to be the first overlay on the map.
        Overlay overlay = map.getOverlays().get(0);
        assertTrue(overlay instanceof Marker);
        assertEquals(bd[1], ((Marker) overlay).getPosition().latitude, 1e-6);
        assertEquals(bd[0], ((Marker) overlay).getPosition().longitude, 1e-6);
        InfoWindow bubble = map.getAllInfoWindows().get(0);
        assertTrue(((TextView) bubble.getView()).getText().toString().contains("成都"));
        assertEquals("在线", ((TextView) activity.findViewById(R.id.tvCarStatus)).getText().toString());
    }

    @Test
    public void navigatesWithAmapInGcj02() {
        // Registering a package with Amap's package name makes the screen find that app installed.
        // The download test leaves it out.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(context.getPackageManager()).installPackage(amap);
        MapDetailActivity activity = openMap();
        // Waiting for an overlay makes sure the car's position is known before the guide button is
        // pressed.
        Garage.waitFor("the car's position", () -> !map(activity).getOverlays().isEmpty());

        activity.findViewById(R.id.llGuide).performClick();
        Dialog select = ShadowDialog.getLatestDialog();
        assertNotNull(select);
        select.findViewById(R.id.gaode_btn).performClick();
        Intent navi = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navi.getPackage());
        // The expected destination is the reported WGS-84 point converted to GCJ-02 with the app's
        // own helper.
        GPS gcj = GPSConverterUtils.gps84_To_Gcj02(LAT, LNG);
        String uri = navi.getData().toString();
        // Each regex keeps only the number after dlat= or dlon=, whether it follows ? or &. That
        // number is then compared within 1e-6.
        double dlat = Double.parseDouble(uri.replaceAll(".*[?&]dlat=([-0-9.]+).*", "$1"));
        double dlon = Double.parseDouble(uri.replaceAll(".*[?&]dlon=([-0-9.]+).*", "$1"));
        assertEquals(gcj.getLat(), dlat, 1e-6);
        assertEquals(gcj.getLon(), dlon, 1e-6);
    }

    @Test
    public void offersDownloadWhenMapAppMissing() {
        MapDetailActivity activity = openMap();
        Garage.waitFor("the car's position", () -> !map(activity).getOverlays().isEmpty());
        activity.findViewById(R.id.llGuide).performClick();
        // The Baidu option is chosen while no Baidu Map package is installed, so the screen asks
        // whether to download the app instead of navigating.
        ShadowDialog.getLatestDialog().findViewById(R.id.baidu_btn).performClick();
        android.app.AlertDialog ask = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还未安装百度地图,是否下载百度地图？", shadowOf(ask).getMessage().toString());
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle runs the work queued by the positive button before the started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent download = shadowOf(activity).getNextStartedActivity();
        // The started activity carries the download page as its data.
        assertEquals("http://map.baidu.com/zt/client/index/", download.getData().toString());
    }
}
