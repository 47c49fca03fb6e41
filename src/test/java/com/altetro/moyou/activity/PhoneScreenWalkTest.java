package com.altetro.moyou.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.altetro.moyou.R;
import com.altetro.moyou.testing.Backend;
import com.altetro.moyou.testing.Garage;
import com.altetro.moyou.testing.Touch;
import com.altetro.moyou.testing.Ui;

import com.scwang.smartrefresh.layout.api.RefreshInternal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app on a phone of 360 by 740 dp, walked by touch from its start: on each screen a tap
 * reaches, every control and every text that shows has a size, lies on the screen (or in a view
 * that scrolls to it) and is the view a finger at its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class PhoneScreenWalkTest {

    private static MainActivity start() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Ui.waitFor(() -> false);
        return main;
    }

    /** The screen the tap opened, started as Android starts it. */
    private static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("the tap opened no screen", intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(c, intent).setup().get();
        Ui.waitFor(() -> false);
        return a;
    }

    /** Fails with every control or text of the shown screen that a finger can't reach. */
    private static void usable(Activity a) {
        usable(a.getWindow().getDecorView(), a.getClass().getSimpleName());
    }

    private static void usable(View window, String name) {
        List<String> faults = new ArrayList<>();
        check(window, faults);
        assertEquals(name, new ArrayList<String>(), faults);
    }

    private static void check(View v, List<String> faults) {
        if (v.getVisibility() != View.VISIBLE || v instanceof RefreshInternal) {
            return; // hidden, or a pull-to-refresh header or footer, which a pull brings in
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (at[0] >= v.getRootView().getWidth() || at[0] + v.getWidth() <= 0) {
            return; // a page of a pager or a horizontal list, scrolled aside
        }
        String fault = Touch.problem(v);
        if (fault != null) {
            faults.add(Touch.name(v) + ": " + fault);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                check(((ViewGroup) v).getChildAt(i), faults);
            }
        }
    }

    @Test
    public void walkFromTheStart() throws Exception {
        // a guest: the tabs, their pages, and signing in
        MainActivity main = start();
        usable(main);
        for (String page : new String[]{"关注", "话题", "摩友圈"}) {
            Touch.tap((View) Ui.find(main.getWindow().getDecorView(), page).getParent()); // the tab holding the word
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pager's slide
            usable(main);
        }
        for (int tab : new int[]{R.id.id_tab_tab2, R.id.id_tab_tab4, R.id.id_tab_tab5, R.id.id_tab_tab1}) {
            Touch.tap(main.findViewById(tab));
            usable(main);
        }
        Touch.tap(main.findViewById(R.id.id_tab_tab3));
        Activity login = next(main);
        assertEquals(LoginActivity.class, login.getClass());
        usable(login);
        Touch.tap(login.findViewById(R.id.tvCodeLogin));
        usable(next(login));

        // signed in: the car tab, 我的 and its settings, and the publish choice
        Garage.clicksEnabled();
        Backend.newUser(RuntimeEnvironment.getApplication(), Backend.newPhone(), "abc12345");
        main = start();
        Touch.tap(main.findViewById(R.id.id_tab_tab2));
        usable(main);
        Touch.tap(main.findViewById(R.id.id_tab_tab5));
        usable(main);
        Touch.tap(main.findViewById(R.id.my_set));
        usable(next(main));
        Touch.tap(main.findViewById(R.id.id_tab_tab3));
        Dialog types = ShadowDialog.getLatestDialog();
        assertTrue(types.isShowing());
        usable(types.getWindow().getDecorView(), "the post type dialog");
    }
}
