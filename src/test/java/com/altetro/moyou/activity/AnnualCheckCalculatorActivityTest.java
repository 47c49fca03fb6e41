/*
 * Drives the calculator, result and detail screens end to end against a backend, in paused looper
 * mode, so replies are awaited before results are read. The main test follows the form's
 * validation order and computes a result for a car registered two years ago. It then saves the
 * result to the fixture's car and checks the detail screen twice: right after the save and when
 * reloaded from the car. The other two tests open the result screen straight from intent extras,
 * to check a refused save and a user with no cars.
 */
package com.altetro.moyou.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.CarInfo;
import com.altetro.moyou.bean.CarTypeBean;
import com.altetro.moyou.testing.DriveFixture;
import com.altetro.moyou.utils.SharePreferenceUtils;
import static com.altetro.moyou.testing.Ui.*;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The annual-inspection calculator: car type, registration date and accident flag are
 * picked, the stand-in computes the next inspection, the result is saved to one of the user's
 * cars and the detail screen shows it, also as read back from the car.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AnnualCheckCalculatorActivityTest {

    /**
     * Expected values come from today's date: registration two years back plus six exemption years
     * puts the next inspection four years from today.
     */
    @Test
    public void resultIsSavedToACarAndShownInItsDetail() throws Exception {
        DriveFixture f = DriveFixture.create(RuntimeEnvironment.getApplication(), false);
        AnnualCheckCalculatorActivity calc = Robolectric.buildActivity(AnnualCheckCalculatorActivity.class).setup().get();

        // The form asks for the car type first.
        click(calc, R.id.relSave);
        // Saving with nothing picked stops at the car-type check.
        assertEquals("请先选择车辆类型!", ShadowToast.getTextOfLatestToast());

        // Car type: the third wheel entry, a non-operating car under 7 seats (code 3).
        click(calc, R.id.edSelectCarType);
        ((OptionsPickerView<?>) field(calc, "mCarTypePicker")).setSelectOptions(2);
        // Index 2 is the third wheel entry; confirming the dialog writes its label into the field.
        tapInDialog("确定");
        assertEquals("7座以下非营运小客车", text(calc, R.id.edSelectCarType));
        click(calc, R.id.relSave);
        // With a type chosen, the next missing field reported is the registration date.
        assertEquals("请先选择注册日期!", ShadowToast.getTextOfLatestToast());

        // Registered two years ago: inside the six exemption years.
        LocalDate reg = LocalDate.now().minusYears(2);
        click(calc, R.id.edRegisterDate);
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, hence the minus one.
        c.set(reg.getYear(), reg.getMonthValue() - 1, reg.getDayOfMonth());
        ((TimePickerView) field(calc, "mDatePicker")).setDate(c);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        // In paused mode the picker's posted result runs only once the main looper is idled.
        shadowOf(getMainLooper()).idle();
        // Month and day are zero-padded to two digits, as on the screen.
        assertEquals(String.format("%d年%02d月%02d日", reg.getYear(), reg.getMonthValue(), reg.getDayOfMonth()), text(calc, R.id.edRegisterDate));

        // No injury accident (the first entry).
        click(calc, R.id.edAccidentInfo);
        // Confirming without moving the wheel takes the first entry.
        tapInDialog("确定");
        assertEquals("未发生过致人伤害事故", text(calc, R.id.edAccidentInfo));

        calc.findViewById(R.id.relSave).performClick();
        // The result screen is started only after the calculation reply arrives, so it is awaited.
        waitFor(() -> shadowOf(calc).peekNextStartedActivity() != null);
        Intent result = shadowOf(calc).getNextStartedActivity();
        assertEquals(AnnualCheckResultActivity.class.getName(), result.getComponent().getClassName());
        // The calculator finishes itself once it has opened the result.
        assertTrue(calc.isFinishing());

        LocalDate next = reg.plusYears(6);
        // The countdown runs from today to the next inspection date, about four years of days
        // here.
        long days = ChronoUnit.DAYS.between(LocalDate.now(), next);
        AnnualCheckResultActivity res = Robolectric.buildActivity(AnnualCheckResultActivity.class, result).setup().get();
        assertEquals("6年", text(res, R.id.uncheckYear));
        assertEquals(String.format("%d年%02d月%02d日", next.getYear(), next.getMonthValue(), next.getDayOfMonth()), text(res, R.id.exemption_end));
        assertEquals(days + "天", text(res, R.id.todate));

        // Save: the user's cars are offered; the only one is taken.
        waitFor(() -> field(res, "mCarPicker") != null);
        // Save needs the car picker, which is built from the user's car list after the screen
        // opens, hence the wait above.
        click(res, R.id.relSave);
        tapInDialog("确定");
        waitFor(() -> shadowOf(res).peekNextStartedActivity() != null);
        Intent detail = shadowOf(res).getNextStartedActivity();
        assertEquals(AnnualCheckDetailActivity.class.getName(), detail.getComponent().getClassName());
        CarInfo car = (CarInfo) detail.getSerializableExtra("carInfo");
        // The car handed to the detail screen is the fixture's car, matched by id.
        assertEquals(f.carUserId, String.valueOf(car.getId()));

        AnnualCheckDetailActivity d = Robolectric.buildActivity(AnnualCheckDetailActivity.class, detail).setup().get();
        assertEquals("6", text(d, R.id.uncheck_year));
        // The detail screen splits the date into zero-padded month and day joined by a dot, with
        // the year on its own.
        assertEquals(String.format("%02d.%02d", next.getMonthValue(), next.getDayOfMonth()), text(d, R.id.next_date));
        assertEquals(String.valueOf(next.getYear()), text(d, R.id.next_date_year));
        assertEquals(String.valueOf(days), text(d, R.id.days));
        assertEquals(car.getPlateNumber(), text(d, R.id.plateNumber));
        assertEquals("7座以下非营运小客车", text(d, R.id.carType));

        // The car keeps the result: its detail, read back from the stand-in, shows the same.
        Intent fromCar = new Intent(RuntimeEnvironment.getApplication(), AnnualCheckDetailActivity.class)
                .putExtra("prepage", 1).putExtra("carInfo", car);
        // Given only the car and prepage 1, the screen fills in after a load, so the day count is
        // awaited before the checks.
        AnnualCheckDetailActivity d2 = Robolectric.buildActivity(AnnualCheckDetailActivity.class, fromCar).setup().get();
        waitFor(() -> text(d2, R.id.days).length() > 0);
        assertEquals("6", text(d2, R.id.uncheck_year));
        assertEquals(String.valueOf(days), text(d2, R.id.days));
        assertEquals("7座以下非营运小客车", text(d2, R.id.carType));
        // Accident type and registration date also come back unchanged from the backend.
        assertEquals("未发生过致人伤害事故", text(d2, R.id.accidentType));
        assertEquals(String.format("%d年%02d月%02d日", reg.getYear(), reg.getMonthValue(), reg.getDayOfMonth()), text(d2, R.id.registerDate));
    }

    @Test
    public void savingRefusedByTheServerStaysOnTheResult() throws Exception {
        DriveFixture f = DriveFixture.create(RuntimeEnvironment.getApplication(), false);
        // These extras supply a finished calculation, so the result screen opens without the
        // calculator.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnnualCheckResultActivity.class)
                .putExtra("carType", new CarTypeBean("7座以下非营运小客车", 3))
                .putExtra("accidentType", new CarTypeBean("未发生过致人伤害事故", 1))
                .putExtra("registerDate", "2024-01-01").putExtra("exemptionEnd", "2030-01-01 00:00:00")
                .putExtra("exemptionPeriod", 6).putExtra("countDay", 100);
        AnnualCheckResultActivity res = Robolectric.buildActivity(AnnualCheckResultActivity.class, intent).setup().get();
        waitFor(() -> field(res, "mCarPicker") != null);
        // The offered car is deleted meanwhile (say on another phone): the stand-in refuses to save to it.
        com.altetro.moyou.testing.Backend.call("DELETE", "https://api-gateway.example/api/v1/UserVehicle/delete/" + f.carUserId, null, f.token);
        click(res, R.id.relSave);
        tapInDialog("确定");
        // The refusal shows as a toast once the save request returns.
        waitFor(() -> "车辆不存在".equals(toast()));
        assertEquals("车辆不存在", toast());
        // A refused save opens no detail screen, leaves the result open and does not set
        // refreshcarlist.
        assertNull(shadowOf(res).getNextStartedActivity());
        assertFalse(res.isFinishing());
        assertFalse(SharePreferenceUtils.getBoolean(RuntimeEnvironment.getApplication(), "refreshcarlist"));
    }

    @Test
    public void savingWithoutACarAsksToAddOne() throws Exception {
        // A fresh user with no cars.
        com.altetro.moyou.testing.Backend.newUser(RuntimeEnvironment.getApplication(), com.altetro.moyou.testing.Backend.newPhone(), "abc12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnnualCheckResultActivity.class)
                .putExtra("registerDate", "2024-01-01").putExtra("exemptionEnd", "2030-01-01 00:00:00")
                .putExtra("exemptionPeriod", 6).putExtra("countDay", 100);
        AnnualCheckResultActivity res = Robolectric.buildActivity(AnnualCheckResultActivity.class, intent).setup().get();
        waitFor(() -> field(res, "mCarPicker") != null);
        click(res, R.id.relSave);
        // With an empty car list the save is refused on the spot, so the toast is already there.
        assertEquals("暂无可选车辆,请先新增车辆!", toast());
        assertNull(shadowOf(res).getNextStartedActivity());
    }
}
