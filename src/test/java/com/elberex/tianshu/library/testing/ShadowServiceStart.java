/*
 * A Robolectric shadow of the app's context whose startService, after the usual recording, hands
 * the module's location services their start command at once through TsFlow.onServiceStarted.
 */
package com.elberex.tianshu.library.testing;

import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * startService as on a device for the module's location services: the service gets its start
 * command at once (Robolectric only records the intent), so it is ready when the bind that follows
 * is answered. Use with TsFlow.bindableServices.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowServiceStart extends ShadowContextImpl {

    @Implementation
    @Override
    protected ComponentName startService(Intent service) {
        // super still records the intent and supplies the returned name; only after that is the
        // service driven.
        ComponentName name = super.startService(service);
        TsFlow.onServiceStarted(service);
        return name;
    }
}
