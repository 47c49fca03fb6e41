/*
 * Checks the pure helpers behind the car screens with fixed inputs: DataUtil's pattern checks by
 * accepted and rejected examples, the BD-09, GCJ-02 and WGS-84 converters by known numbers, round
 * trips and agreement between MapNaviUtils, GPSConverterUtils and CoordinateTransformUtil, and the
 * map-app checks against Robolectric's package manager. Each test stands alone, and only the last
 * one touches Android state.
 */
package com.altetro.moyou.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.baidu.mapapi.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the car screens rest on: VIN and car-name checks, coordinate conversion, map-app checks. */
@RunWith(RobolectricTestRunner.class)
public class CarRulesTest {

    @Test
    public void vinChecks() {
        // The add-car form takes the VIN's last six letters or digits.
        assertTrue(DataUtil.Companion.isWordNum6("183294"));
        assertTrue(DataUtil.Companion.isWordNum6("N2183a"));
        // Length must be exact: five characters fail and the 17-character VIN fails. The hyphen
        // case fails even though it is six characters long.
        assertFalse(DataUtil.Companion.isWordNum6("18329"));
        assertFalse(DataUtil.Companion.isWordNum6("LSVAU2180N2183294"));
        assertFalse(DataUtil.Companion.isWordNum6("18-294"));
        assertFalse(DataUtil.Companion.isWordNum6(""));
        // A whole VIN is 17 letters or digits.
        assertTrue(DataUtil.Companion.isWordNum17("LSVAU2180N2183294"));
        // Sixteen and eighteen characters both fail, on either side of the 17 that passes.
        assertFalse(DataUtil.Companion.isWordNum17("LSVAU2180N218329"));
        assertFalse(DataUtil.Companion.isWordNum17("LSVAU2180N2183294X"));
    }

    @Test
    public void carNameCheck() {
        assertTrue(DataUtil.Companion.isWhetherTheComplianceForCarName("我的 车1"));
        assertTrue(DataUtil.Companion.isWhetherTheComplianceForCarName("Honda CB190R"));
        // Chinese characters, spaces, Latin letters and digits pass, while a single '!' or an
        // empty name makes the check fail.
        assertFalse(DataUtil.Companion.isWhetherTheComplianceForCarName("车!"));
        assertFalse(DataUtil.Companion.isWhetherTheComplianceForCarName(""));
    }

    @Test
    public void baiduAndMarsCoordinatesConvertBothWays() {
        LatLng gcj = MapNaviUtils.BD09ToGCJ02(new LatLng(39.915, 116.404));
        assertEquals(39.908657, gcj.latitude, 1e-6);
        assertEquals(116.397627, gcj.longitude, 1e-6);
        LatLng back = MapNaviUtils.GCJ02ToBD09(gcj);
        // The way back only has to land within 1e-5 of the start, a looser bound than the 1e-6 on
        // the forward numbers.
        assertEquals(39.915, back.latitude, 1e-5);
        assertEquals(116.404, back.longitude, 1e-5);
        // Both GCJ-02-to-BD-09 implementations must give the same point to 1e-9.
        GPS viaUtils = GPSConverterUtils.gcj02_To_Bd09(gcj.latitude, gcj.longitude);
        assertEquals(back.latitude, viaUtils.getLat(), 1e-9);
        assertEquals(back.longitude, viaUtils.getLon(), 1e-9);
    }

    @Test
    public void gpsToMarsAndBaidu() {
        // Tian'anmen: the published GCJ-02 offset there is about +0.0014 lat, +0.0062 lng.
        GPS gcj = GPSConverterUtils.gps84_To_Gcj02(39.9087, 116.3975);
        assertEquals(39.9101, gcj.getLat(), 2e-4);
        assertEquals(116.4037, gcj.getLon(), 2e-4);
        // CoordinateTransformUtil works in (lng, lat) order and gives {lng, lat}.
        double[] bd = CoordinateTransformUtil.wgs84tobd09(116.3975, 39.9087);
        // The two-step path through GPSConverterUtils must equal the one-step result, with bd[0]
        // compared to the longitude and bd[1] to the latitude.
        GPS bdLatLng = GPSConverterUtils.gcj02_To_Bd09(gcj.getLat(), gcj.getLon());
        assertEquals(bdLatLng.getLon(), bd[0], 1e-9);
        assertEquals(bdLatLng.getLat(), bd[1], 1e-9);
        // Outside China there is no offset.
        GPS abroad = GPSConverterUtils.gps84_To_Gcj02(48.8584, 2.2945);
        // The output equals the input to 1e-9.
        assertEquals(48.8584, abroad.getLat(), 1e-9);
        assertEquals(2.2945, abroad.getLon(), 1e-9);
    }

    @Test
    public void mapAppChecksWithAndWithoutContextAgree() {
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = MapNaviUtils.PN_GAODE_MAP;
        gaode.applicationInfo = new ApplicationInfo();
        gaode.applicationInfo.packageName = MapNaviUtils.PN_GAODE_MAP;
        // Only the PN_GAODE_MAP package is registered, so every other map package stays absent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gaode);

        assertTrue(MapNaviUtils.isGdMapInstalled(RuntimeEnvironment.getApplication()));
        // The no-argument overload must see the same package manager as the Context one. The Baidu
        // package was never installed, so its check is false.
        assertTrue(MapNaviUtils.isGdMapInstalled());
        assertFalse(MapNaviUtils.isBaiduMapInstalled());
    }
}
