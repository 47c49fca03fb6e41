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
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** C18: nearby places: pick a category, the place map opens around the phone's own position. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NearByActivityTest {

    @Test
    public void opensCategoryMapAtPhonePosition() {
        Context context = RuntimeEnvironment.getApplication();
        // MainActivity agrees to the location SDK's privacy terms at the app's start.
        LocationClient.setAgreePrivacy(true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.657);
        here.setLongitude(104.066);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);

        NearByActivity nearBy = Robolectric.buildActivity(NearByActivity.class).setup().get();
        nearBy.findViewById(R.id.tvAddOil).performClick();
        Intent next = shadowOf(nearBy).getNextStartedActivity();
        assertEquals(POIActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("加油站", next.getStringExtra("name"));

        POIActivity poi = Robolectric.buildActivity(POIActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("加油站", ((TextView) poi.findViewById(R.id.tvTitleName)).getText().toString());
        double[] bd = CoordinateTransformUtil.wgs84tobd09(104.066, 30.657);
        MyLocationData shown = ((MapView) poi.findViewById(R.id.mapView)).getMap().getLocationData();
        assertEquals(bd[1], shown.latitude, 1e-6);
        assertEquals(bd[0], shown.longitude, 1e-6);
        assertEquals(bd[1], Double.parseDouble(SharePreferenceUtils.getString(context, "lat")), 1e-6);
    }
}
