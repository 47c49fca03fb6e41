/*
 * Builds a PullRefreshLayout from a bare Context and toggles refreshing from code. It checks both
 * the refreshing flag and the animation of the drawable in the layout's first child.
 */
package com.altetro.moyou.widget;

import android.graphics.drawable.Animatable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The pull-to-refresh container, refreshing started and ended from code. */
@RunWith(RobolectricTestRunner.class)
public class PullRefreshLayoutTest {

    @Test
    public void refreshingStartedFromCodeEndsFromCode() {
        PullRefreshLayout layout = new PullRefreshLayout(RuntimeEnvironment.getApplication());

        layout.setRefreshing(true);
        // The first child is cast to ImageView, and its drawable must be Animatable and running
        // exactly while refreshing is true.
        Animatable drawable = (Animatable) ((ImageView) layout.getChildAt(0)).getDrawable();
        assertTrue(layout.isRefreshing());
        assertTrue(drawable.isRunning());

        layout.setRefreshing(false);
        assertFalse(layout.isRefreshing());
        assertFalse(drawable.isRunning());
    }
}
