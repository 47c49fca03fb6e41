/*
 * Returns the next intent an activity started, skipping any whose boolean extra tokenErr is true.
 */
package com.altetro.moyou.testing;

import android.app.Activity;
import android.content.Intent;

import static org.robolectric.Shadows.shadowOf;

/**
 * The next screen an activity started, leaving out the login page that Http3 opens when a late
 * answer of an earlier test's screen (still subscribed to the app's EventBus) meets an expired or
 * absent token: that page is not what a test drives.
 */
public final class Started {

    private Started() {
    }

    public static Intent next(Activity activity) {
        Intent next;
        do {
            // Each call consumes one recorded start; the loop drains the token-error ones in order
            // and yields null once none are left.
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getBooleanExtra("tokenErr", false));
        return next;
    }
}
