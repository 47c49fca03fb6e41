/*
 * Walks AddCarActivity through adding, validating, editing and deleting a car, checking each
 * outcome twice: on screen through toasts and whether the form finishes, and on the server by
 * reading the user's vehicle list with myCars. setUp calls Garage.user before every test, and the
 * counts asserted below (one car after one add, zero after a refused save) assume that user starts
 * with no cars. Forms are built from the intent the previous screen started, so the MyCarActivity
 * and CarDetailsActivity hops are covered too. The main looper is paused, so the Garage.settle and
 * waitFor calls are what let posted work run before each check.
 */
package com.altetro.moyou.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.CarInfo;
import com.altetro.moyou.testing.Garage;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add a car (brand, series and model from the catalogue, plate, VIN), edit it, delete it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AddCarActivityTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Garage.user(context);
    }

    /**
     * Reads the vehicle list through Garage.call; the array sits two levels down, under data then
     * data, and is empty when the user has no cars.
     */
    private static JSONArray myCars(Context context) throws Exception {
        return new JSONObject(Garage.call(context, "GET", Garage.AG + "v2/UserVehicle/query", null))
                .getJSONObject("data").getJSONArray("data");
    }

    @Test
    public void addsCarWithCatalogueModelPlateAndVin() throws Exception {
        // The empty My cars screen's relqueding button must start AddCarActivity; the test builds
        // the form from that started intent rather than making its own.
        MyCarActivity myCar = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        Garage.settle();
        myCar.findViewById(R.id.relqueding).performClick();
        Intent next = shadowOf(myCar).getNextStartedActivity();
        assertEquals(AddCarActivity.class.getName(), next.getComponent().getClassName());
        AddCarActivity addCar = Robolectric.buildActivity(AddCarActivity.class, next).setup().get();
        Garage.settle();

        Garage.pickModel(addCar);
        String model = ((TextView) addCar.findViewById(R.id.edAddCarModel)).getText().toString();
        // The model label must split into at least three words because it is later compared with
        // brand, series and model joined by single spaces, e.g. "A B C" gives 3.
        assertTrue(model, model.trim().split(" ").length >= 3);

        // Only plate.substring(1) is typed, yet the stored plateNumber must equal the whole plate.
        // The VIN line below types substring(11) of a 17-character VIN, which is its last 17 − 11
        // = 6 characters, "183294", the value vinNumber must hold afterwards.
        String plate = Garage.newPlate();
        ((EditText) addCar.findViewById(R.id.edAddCarNo)).setText(plate.substring(1));
        // The form takes the VIN's last six characters (its hint: 用于违章查询(输入后6位)).
        ((EditText) addCar.findViewById(R.id.edAddCarJiaHao)).setText("LSVAU2180N2183294".substring(11));
        Garage.settle();
        addCar.findViewById(R.id.relSave).performClick();
        // The save goes to the server asynchronously, so the form finishing is the signal it
        // succeeded; only then is the success toast read.
        Garage.waitFor("the car saved", addCar::isFinishing);
        assertEquals("添加成功", Garage.toast());

        JSONArray cars = myCars(context);
        // Exactly one car is expected because the user from setUp had none before this add.
        assertEquals(1, cars.length());
        JSONObject car = cars.getJSONObject(0);
        assertEquals(plate, car.getString("plateNumber"));
        assertEquals("183294", car.getString("vinNumber"));
        // The label picked in the form must match the three catalogue names the server stored, in
        // brand, series, model order.
        assertEquals(model, car.getString("carBrandName") + " " + car.getString("carSeriesName") + " " + car.getString("carModelName"));
    }

    @Test
    public void refusesVinThatIsNotSixCharacters() throws Exception {
        AddCarActivity addCar = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        Garage.settle();
        Garage.pickModel(addCar);
        ((EditText) addCar.findViewById(R.id.edAddCarNo)).setText(Garage.newPlate().substring(1));
        ((EditText) addCar.findViewById(R.id.edAddCarJiaHao)).setText("LSVAU2180N218329");
        // The VIN typed is 16 characters, so save must stop at the six-character rule. The server
        // must still list zero cars, showing nothing was sent.
        addCar.findViewById(R.id.relSave).performClick();
        Garage.settle();
        assertEquals("请输入车架号后六位", Garage.toast());
        assertEquals(0, myCars(context).length());
    }

    @Test
    public void refusesShortPlateAndMissingModel() throws Exception {
        AddCarActivity addCar = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        Garage.settle();
        ((EditText) addCar.findViewById(R.id.edAddCarNo)).setText("A12345");
        // With no model picked, the model check fires first, even though "A12345" is already
        // filled in as a plate.
        addCar.findViewById(R.id.relSave).performClick();
        assertEquals("请选择车型", Garage.toast());
        Garage.pickModel(addCar);
        ((EditText) addCar.findViewById(R.id.edAddCarNo)).setText("A1234");
        // Once a model is picked, the five-character plate "A1234" is refused by the plate check.
        addCar.findViewById(R.id.relSave).performClick();
        assertEquals("请输入正确的车牌号", Garage.toast());
    }

    @Test
    public void editRefusesVinOfAnotherCar() throws Exception {
        // Two cars are added with distinct VINs. The next lines require the first listed car to be
        // car A, so they rely on the query returning cars in the order they were added.
        String carA = Garage.addCar(context, Garage.newPlate(), "111111");
        Garage.addCar(context, Garage.newPlate(), "222222");
        CarInfo a = new Gson().fromJson(myCars(context).getJSONObject(0).toString(), CarInfo.class);
        assertEquals(carA, a.getId());
        // Edit mode gets both the id and the CarInfo parsed by Gson from the server's JSON for car
        // A.
        Intent edit = new Intent(context, AddCarActivity.class).putExtra("carId", a.getId()).putExtra("carItem", a);
        AddCarActivity addCar = Robolectric.buildActivity(AddCarActivity.class, edit).setup().get();
        Garage.settle();
        ((EditText) addCar.findViewById(R.id.edAddCarJiaHao)).setText("222222");
        Garage.settle();
        addCar.findViewById(R.id.relSave).performClick();
        Garage.settle();
        // Typing car B's VIN into car A's form must keep the form open, and the server must still
        // hold "111111" for car A.
        assertFalse("the other car's VIN is refused", addCar.isFinishing());
        assertEquals("111111", myCars(context).getJSONObject(0).getString("vinNumber"));
    }

    @Test
    public void editsAndDeletesCarFromItsDetails() throws Exception {
        String plate = Garage.newPlate();
        // The car is added with an empty VIN, so the edit below only touches the remark.
        Garage.addCar(context, plate, "");
        MyCarActivity myCar = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        ListView list = myCar.findViewById(R.id.listview);
        // The list fills asynchronously; the click waits for exactly one row so position 0 is the
        // new car.
        Garage.waitFor("my cars", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        Intent details = shadowOf(myCar).getNextStartedActivity();
        CarDetailsActivity detail = Robolectric.buildActivity(CarDetailsActivity.class, details).setup().get();
        detail.findViewById(R.id.tvEdit).performClick();
        // The details screen's tvEdit must start AddCarActivity; this intent is used twice below,
        // once to edit and once to delete.
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddCarActivity.class.getName(), edit.getComponent().getClassName());

        ActivityController<AddCarActivity> ctl = Robolectric.buildActivity(AddCarActivity.class, edit).setup();
        AddCarActivity addCar = ctl.get();
        Garage.settle();
        // The edit form is prefilled with the plate minus its first character, the same form a new
        // car is typed in.
        assertEquals(plate.substring(1), ((EditText) addCar.findViewById(R.id.edAddCarNo)).getText().toString());
        ((EditText) addCar.findViewById(R.id.edRemark)).setText("上班车");
        Garage.settle();
        addCar.findViewById(R.id.relSave).performClick();
        Garage.waitFor("the car updated", addCar::isFinishing);
        // After the form finishes, the server copy must carry the new remark.
        assertEquals("上班车", myCars(context).getJSONObject(0).getString("remark"));

        // A second form is built from the same edit intent because the first one has finished.
        AddCarActivity again = Robolectric.buildActivity(AddCarActivity.class, edit).setup().get();
        Garage.settle();
        again.findViewById(R.id.tvDelete).performClick();
        Garage.settle();
        // InfoDialog asks first; its confirm button deletes.
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // Confirming the dialog is what deletes; the form finishing is the signal, and the list
        // must then be empty.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Garage.waitFor("the car deleted", again::isFinishing);
        assertEquals(0, myCars(context).length());
    }
}
