/*
 * Exercises the fuel-cost calculator under a paused main looper. open() reaches it through the
 * main screen's fourth tab. calculate() fills the three fields and returns whatever activity the
 * click started. Each test then checks either the result screen's figures or the toast that
 * explains a refusal. A refused input starts nothing, so calculate returns null in those cases.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.altetro.moyou.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fuel-cost calculator: reached from the car-use tab's "add oil" button, it
 * checks the three inputs and hands the litres per 100 km and the cost per km to the result screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OilCostActivityTest {

    /**
     * Builds MainActivity as a launcher start, switches to the fourth tab and clicks the add-oil
     * button. It then builds OilCostActivity from the intent that click started. Each idle lets
     * the previous step's posted work finish.
     */
    private OilCostActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.id_tab_tab4).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.tv_add_oil).performClick();
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OilCostActivity.class.getName(), next.getComponent().getClassName());
        OilCostActivity activity = Robolectric.buildActivity(OilCostActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Fills mileage, money and price, then clicks calculate. Each getNextStartedActivity call
     * removes the intent it returns, so the loop empties the queue, and the last call yields null
     * when the click started nothing.
     */
    private static Intent calculate(OilCostActivity a, String mile, String money, String price) {
        // Only what this click starts counts, not a screen an earlier test's late answer opened.
        while (shadowOf(a).getNextStartedActivity() != null) ;
        ((EditText) a.findViewById(R.id.etMile)).setText(mile);
        ((EditText) a.findViewById(R.id.etMoney)).setText(money);
        ((EditText) a.findViewById(R.id.etOilPrice)).setText(price);
        a.findViewById(R.id.tvCalculate).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void calculatesConsumptionAndCostPerKm() {
        OilCostActivity a = open();
        // 500 km with 300 spent at 7.5 per litre: 300 / 7.5 = 40 litres, 40 / 500 × 100 = 8.00 per
        // 100 km, and 300 / 500 = 0.60 per km.
        Intent result = calculate(a, "500", "300", "7.5");
        assertEquals(OilCostResultActivity.class.getName(), result.getComponent().getClassName());
        OilCostResultActivity r = Robolectric.buildActivity(OilCostResultActivity.class, result).setup().get();
        assertEquals("8.00", ((TextView) r.findViewById(R.id.tvHundredMileOil)).getText().toString());
        assertEquals("0.60", ((TextView) r.findViewById(R.id.tvOneMileCost)).getText().toString());
        assertEquals("500", ((TextView) r.findViewById(R.id.tvMile)).getText().toString());
        // Closing the result closes the calculator too.
        r.findViewById(R.id.ivClose).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(r.isFinishing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void refusesZeroMileage() {
        OilCostActivity a = open();
        assertNull(calculate(a, "0", "300", "7.5"));
        assertEquals("行驶里程不能为0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesBadFormsAndValuesOverTheLimits() {
        OilCostActivity a = open();
        // Each refusal starts no screen and shows its own toast. A trailing dot, an empty amount
        // and a zero price are caught separately.
        assertNull(calculate(a, "5.", "300", "7.5"));
        assertEquals("请输入正确的行驶里程数值", ShadowToast.getTextOfLatestToast());
        assertNull(calculate(a, "500", "", "7.5"));
        assertEquals("请输入加油金额", ShadowToast.getTextOfLatestToast());
        assertNull(calculate(a, "500", "300", "0"));
        assertEquals("今日油价不能为0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typingOverTheCeilingIsCutBack() {
        OilCostActivity a = open();
        EditText mile = a.findViewById(R.id.etMile);
        mile.setText("10000");
        // Appending to 10000 would give 100001, which the field rejects, so it stays 10000. A
        // typed price of 101 is cut back to 10.
        mile.append("1");
        assertEquals("10000", mile.getText().toString());
        EditText price = a.findViewById(R.id.etOilPrice);
        price.setText("101");
        assertEquals("10", price.getText().toString());
    }
}
