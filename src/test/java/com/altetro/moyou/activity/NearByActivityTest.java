/*
 * Drives the nearby-places flow end to end under Robolectric. A faked GPS fix is fed to the
 * location manager, and the category screen starts the place map. The test then checks the map's
 * location layer, the saved latitude and the place markers. Because the main looper is paused,
 * every step that posts work is followed by an idle or a wait before its result is read.
 */
package com.altetro.moyou.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.utils.CoordinateTransformUtil;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.search.core.PoiInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Nearby places: pick a category, the place map opens around the phone's own position and marks
 * that category's places within 10 km, nearest first; a marker's panel names the place.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NearByActivityTest {

    /** The places marked on the map, in the order the app marked them. */
    private static List<Marker> placeMarkers(BaiduMap map) {
        // Only markers that carry extra info are taken, so any other overlay, or a marker with no
        // place attached, is skipped. Overlay order is kept.
        List<Marker> out = new ArrayList<>();
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker && o.getExtraInfo() != null) out.add((Marker) o);
        }
        return out;
    }

    /**
     * Reads the PoiInfo parcelled under the "info" key. placeMarkers only returns markers that
     * have extra info.
     */
    private static String name(Marker m) {
        return ((PoiInfo) m.getExtraInfo().getParcelable("info")).name;
    }

    @Test
    public void opensCategoryMapAtPhonePosition() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // MainActivity agrees to the location SDK's privacy terms at the app's start.
        LocationClient.setAgreePrivacy(true);
        // A GPS fix at latitude 30.657, longitude 104.066, stamped with the current time. The
        // provider is enabled before the fix is simulated.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.657);
        here.setLongitude(104.066);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);

        NearByActivity nearBy = Robolectric.buildActivity(NearByActivity.class).setup().get();
        // The gas-station entry starts POIActivity with the category in the "name" extra. The test
        // reads the started intent rather than a running screen.
        nearBy.findViewById(R.id.tvAddOil).performClick();
        Intent next = shadowOf(nearBy).getNextStartedActivity();
        assertEquals(POIActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("加油站", next.getStringExtra("name"));

        // The started intent is replayed into a new POIActivity. Idling lets the posted location
        // work run before the map is read.
        POIActivity poi = Robolectric.buildActivity(POIActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("加油站", ((TextView) poi.findViewById(R.id.tvTitleName)).getText().toString());
        // wgs84tobd09 takes longitude first and returns {lng, lat}, so bd[1] is compared with
        // latitude and bd[0] with longitude, to within 1e-6.
        double[] bd = CoordinateTransformUtil.wgs84tobd09(104.066, 30.657);
        MyLocationData shown = ((MapView) poi.findViewById(R.id.mapView)).getMap().getLocationData();
        assertEquals(bd[1], shown.latitude, 1e-6);
        assertEquals(bd[0], shown.longitude, 1e-6);
        // The saved "lat" string must hold the converted latitude, not the raw 30.657.
        assertEquals(bd[1], Double.parseDouble(SharePreferenceUtils.getString(context, "lat")), 1e-6);

        // the screen searches around the position saved before it opened (none on this first
        // visit); the next visit finds the gas stations within 10 km of Tianfu Square, nearest
        // first (the one in Shuangliu is farther)
        poi.findViewById(R.id.imgLeft).performClick();
        // On the second visit a new POIActivity is built from the next started intent. The markers
        // arrive asynchronously, so the test waits until at least one is present.
        nearBy.findViewById(R.id.tvAddOil).performClick();
        poi = Robolectric.buildActivity(POIActivity.class, shadowOf(nearBy).getNextStartedActivity()).setup().get();
        BaiduMap map = ((MapView) poi.findViewById(R.id.mapView)).getMap();
        MyTrackActivityTest.waitFor(() -> !placeMarkers(map).isEmpty());
        List<Marker> marked = placeMarkers(map);
        // Exactly three stations, in ascending distance order.
        assertEquals(3, marked.size());
        assertEquals("中国石油加油站(蜀都大道)", name(marked.get(0)));
        assertEquals("中国石化加油站(人民南路)", name(marked.get(1)));
        assertEquals("中国石化加油站(一环路北)", name(marked.get(2)));
        // Clicking the nearest marker fills the info panel with its name and its distance in km
        // with two decimals.
        map.clickMarker(marked.get(0));
        assertEquals("中国石油加油站(蜀都大道)", ((TextView) poi.findViewById(R.id.tvMakerName)).getText().toString());
        assertEquals("距我2.33km", ((TextView) poi.findViewById(R.id.poi_dis)).getText().toString());
    }
}
