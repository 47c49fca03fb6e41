/*
 * A single journey for a new user across the car screens, run in order because each step needs the
 * one before. A car is added through MyCarActivity and AddCarActivity, then a device is bound to
 * it by IMEI, then the device reports a position. The car tab in MainActivity must show the plate,
 * an address containing 成都 and the online state, and the map screen must show a marker and an
 * address bubble. The text helper reads a TextView inside a fragment's view.
 */
package com.altetro.moyou.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.altetro.moyou.R;
import com.altetro.moyou.fragment.CarNetFragmet;
import com.altetro.moyou.testing.Garage;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new user's way through the car screens: add a car, see it in My cars, bind a device to it by
 * its IMEI, and once the device reports, see its position and address on the car tab and the map.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CarJourneyTest {

    @Test
    public void newUserAddsCarBindsDeviceAndFindsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Garage.user(context);
        String plate = Garage.newPlate();
        String imei = Garage.newDevice();

        // My cars is empty; its button opens the add-car form.
        ActivityController<MyCarActivity> myCarCtl = Robolectric.buildActivity(MyCarActivity.class).setup();
        MyCarActivity myCar = myCarCtl.get();
        Garage.settle();
        myCar.findViewById(R.id.relqueding).performClick();
        // The form is built from the intent My cars started, so this also checks that the button
        // leads to AddCarActivity.
        AddCarActivity addCar = Robolectric.buildActivity(AddCarActivity.class, shadowOf(myCar).getNextStartedActivity()).setup().get();
        Garage.settle();
        Garage.pickModel(addCar);
        ((EditText) addCar.findViewById(R.id.edAddCarNo)).setText(plate.substring(1));
        ((EditText) addCar.findViewById(R.id.edAddCarJiaHao)).setText("183294");
        // The VIN here is already the six characters the form asks for.
        Garage.settle();
        addCar.findViewById(R.id.relSave).performClick();
        Garage.waitFor("the car saved", addCar::isFinishing);

        // Pausing and resuming My cars replays its lifecycle so the list can show the car saved
        // while the form was on top.
        myCarCtl.pause().resume();
        ListView cars = myCar.findViewById(R.id.listview);
        Garage.waitFor("the car in My cars", () -> cars.getAdapter() != null && cars.getAdapter().getCount() == 1);

        // Bind the device: type its IMEI, pick the car.
        BindDeviceActivity bind = Robolectric.buildActivity(BindDeviceActivity.class).setup().get();
        bind.findViewById(R.id.layout_relation_car).performClick();
        // relation-car opens the car choice, and index 0 is the only car this user has.
        Garage.pickCar(bind, 0);
        ((EditText) bind.findViewById(R.id.tvDeviceNo)).setText(imei);
        bind.findViewById(R.id.ivOk).performClick();
        // Binding goes to the server; the screen finishing is the signal it succeeded.
        Garage.waitFor("the device bound", bind::isFinishing);

        // The device reports where it is; the car tab shows the car, its address and state.
        Garage.report(imei, 30.657, 104.066);
        // MainActivity is started the way the launcher starts it.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(getMainLooper()).idle();
        // tab2 shows the car tab; the fragment is then found by type, and if there are several the
        // last one found is kept.
        main.findViewById(R.id.id_tab_tab2).performClick();
        shadowOf(getMainLooper()).idle();
        Fragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CarNetFragmet) {
                tab = f;
            }
        }
        // A final copy is needed because the lambdas below capture it.
        final Fragment carTab = tab;
        Garage.waitFor("the car on the car tab", () -> text(carTab, R.id.tvSelectCarPlateNum).contains(plate));
        Garage.waitFor("its address", () -> text(carTab, R.id.tvCarAddress).contains("成都"));
        assertEquals("在线", text(carTab, R.id.tv_device_status));

        // The map card opens the map with the car's marker and address.
        Garage.settle();
        // Tapping vMask on the map card must start MapDetailActivity with the bound IMEI.
        carTab.getView().findViewById(R.id.vMask).performClick();
        Intent mapIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(MapDetailActivity.class.getName(), mapIntent.getComponent().getClassName());
        assertEquals(imei, mapIntent.getStringExtra("imei"));
        MapDetailActivity map = Robolectric.buildActivity(MapDetailActivity.class, mapIntent).setup().get();
        com.baidu.mapapi.map.BaiduMap baiduMap = ((TextureMapView) map.findViewById(R.id.mapView_detail)).getMap();
        // The address bubble appears asynchronously; once it does, the first overlay must be the
        // car's marker and the bubble's TextView must name the city.
        Garage.waitFor("the address bubble", () -> !baiduMap.getAllInfoWindows().isEmpty());
        assertTrue(baiduMap.getOverlays().get(0) instanceof Marker);
        assertTrue(((TextView) baiduMap.getAllInfoWindows().get(0).getView()).getText().toString().contains("成都"));
    }

    /**
     * Needs the fragment's view to exist; a fragment without a view throws here.
     */
    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }
}
