/*
 * Signs in a user with a car and a bound device, then reaches the card settings through the main
 * screen's car tab, as a user would. Switch state is read by reflection from ToggleButton's
 * private toggleOn field. Saved settings are read back from the postcard endpoint with
 * Garage.call, so each test checks the switch, the server's record and, when hiding a card, a car
 * tab that has been built afresh. The second test sets an invalid token to get a change refused
 * and checks that the switch flips back.
 */
package com.altetro.moyou.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.altetro.moyou.R;
import com.altetro.moyou.fragment.CarNetFragmet;
import com.altetro.moyou.testing.Garage;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.view.ToggleButton;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choose the car tab's cards; a change the server does not take reverts its toggle. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CustomCardActivityTest {

    /**
     * The application context, assigned again for every test in setUp.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The order matters: the user first, then a car with a new plate, whose returned value
        // bindDevice uses to attach a new device.
        Garage.user(context);
        Garage.bindDevice(context, Garage.addCar(context, Garage.newPlate(), ""), Garage.newDevice());
    }

    /**
     * Reads the private toggleOn field; if the field is missing, the test fails with an
     * AssertionError rather than treating the switch as off.
     */
    private static boolean isOn(ToggleButton toggle) {
        try {
            java.lang.reflect.Field f = ToggleButton.class.getDeclaredField("toggleOn");
            f.setAccessible(true);
            return f.getBoolean(toggle);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Builds a new MainActivity on every call and idles before and after tapping tab2, so the
     * tab's fragment is created and its first load has been started.
     */
    private static MainActivity carTab() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.id_tab_tab2).performClick();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /**
     * Returns the root view of the attached CarNetFragmet; the view can still be null if the
     * fragment has not created it yet.
     */
    private static View tabView(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CarNetFragmet) {
                return f.getView();
            }
        }
        throw new AssertionError("no car tab");
    }

    /** Opens the card settings from the car tab's "customise" link, as the user does. */
    private static CustomCardActivity openCards(MainActivity main) {
        // The trace card becoming visible marks the cards as loaded; clicking tvCustom before that
        // point could open a screen without data.
        Garage.waitFor("the cards loaded", () -> tabView(main).findViewById(R.id.rlTrace).getVisibility() == View.VISIBLE);
        tabView(main).findViewById(R.id.tvCustom).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomCardActivity.class.getName(), next.getComponent().getClassName());
        CustomCardActivity cards = Robolectric.buildActivity(CustomCardActivity.class, next).setup().get();
        // Waits for the trace switch to show on, meaning the screen has applied the server's
        // settings, in which every card starts on.
        Garage.waitFor("the switches shown", () -> isOn(cards.findViewById(R.id.tbTrace)));
        return cards;
    }

    @Test
    public void hidesTraceCardWhenSwitchedOff() throws Exception {
        CustomCardActivity cards = openCards(carTab());
        ToggleButton trace = cards.findViewById(R.id.tbTrace);
        trace.performClick();
        // Settle lets the change reach the server before the saved settings are read back.
        Garage.settle();
        assertFalse(isOn(trace));
        JSONObject saved = new JSONObject(Garage.call(context, "GET", Garage.AG + "v1/userItem/postcard", null));
        // trackCycling is 0 while realLocation stays 1, so only the switched card changed.
        assertEquals(0, saved.getInt("trackCycling"));
        assertEquals(1, saved.getInt("realLocation"));

        // A second MainActivity loads the cards from the server again: trace must be GONE and the
        // map still VISIBLE.
        MainActivity again = carTab();
        Garage.waitFor("the trace card hidden", () -> tabView(again).findViewById(R.id.rlTrace).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, tabView(again).findViewById(R.id.rlMap).getVisibility());
    }

    @Test
    public void revertsToggleWhenChangeFails() throws Exception {
        CustomCardActivity cards = openCards(carTab());
        ToggleButton location = cards.findViewById(R.id.tbCarLocation);
        ToggleButton trace = cards.findViewById(R.id.tbTrace);
        String token = SharePreferenceUtils.getString(context, "token");
        // The session runs out: the server refuses the change.
        SharePreferenceUtils.setString(context, "token", "expired");
        location.performClick();
        // Right after the click the switch shows off, before any answer arrives; the wait then
        // sees it go back on.
        assertFalse(isOn(location));
        Garage.waitFor("the refused change undone", () -> isOn(location));
        Garage.settle();

        // Signed in again, another change sends the location card as it is shown (on).
        SharePreferenceUtils.setString(context, "token", token);
        // With the token restored, this change also sends the location card; realLocation being 1
        // shows that the reverted switch was sent as on.
        trace.performClick();
        Garage.settle();
        JSONObject saved = new JSONObject(Garage.call(context, "GET", Garage.AG + "v1/userItem/postcard", null));
        assertEquals(0, saved.getInt("trackCycling"));
        assertEquals(1, saved.getInt("realLocation"));
        assertTrue(isOn(location));
    }
}
