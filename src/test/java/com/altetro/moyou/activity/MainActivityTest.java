/*
 * Starts MainActivity from a launcher intent and checks which fragment is visible in the
 * frameLayout container after each tab click. The looper is paused, so every launch and click is
 * followed by idle. That lets fragment transactions and queued work run before anything is
 * checked.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.altetro.moyou.R;
import com.altetro.moyou.fragment.CarNetFragmet;
import com.altetro.moyou.fragment.HomePageFragment;
import com.altetro.moyou.fragment.MyFragment;
import com.altetro.moyou.fragment.UseCarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the launcher intent opens MainActivity on the home tab, and the tab bar switches
 * between the four tab pages, the middle button asking a guest to log in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainActivityTest {

    private MainActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the one added, unhidden fragment in frameLayout, or null if there is none. Finding a
     * second such fragment fails the test, so switching tabs must hide the previous page.
     */
    private static Fragment shown(MainActivity activity) {
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.frameLayout && f.isAdded() && !f.isHidden()) {
                assertEquals("one tab page at a time", null, shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void launcherOpensHomeTab() {
        MainActivity activity = launch();
        assertTrue(shown(activity) instanceof HomePageFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_tab_tab1).getVisibility());
    }

    @Test
    public void tabBarSwitchesPages() {
        MainActivity activity = launch();
        // Tabs and expected pages are parallel arrays: tab2 shows CarNetFragmet, tab4
        // UseCarFragment, tab5 MyFragment, and tab1 HomePageFragment. The last step also checks
        // that a page shown before can be shown again.
        int[] tabs = {R.id.id_tab_tab2, R.id.id_tab_tab4, R.id.id_tab_tab5, R.id.id_tab_tab1};
        Class<?>[] pages = {CarNetFragmet.class, UseCarFragment.class, MyFragment.class, HomePageFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            shadowOf(getMainLooper()).idle();
            // The page's class name is the failure message, so a mismatch names the step that
            // failed.
            assertTrue(pages[i].getSimpleName(), pages[i].isInstance(shown(activity)));
        }
        // The middle button publishes; a guest is sent to log in first.
        activity.findViewById(R.id.id_tab_tab3).performClick();
        shadowOf(getMainLooper()).idle();
        // The started intent is taken from the shadow's queue of started activities. A null value
        // would mean the middle button started nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
