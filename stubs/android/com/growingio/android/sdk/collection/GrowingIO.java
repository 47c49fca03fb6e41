// Stand-in for the GrowingIO analytics SDK (com.growingio.android: vds-android-agent), which Maven Central does not serve. Collects nothing.
package com.growingio.android.sdk.collection;

import android.app.Application;

/** The GrowingIO client; sends nothing. */
public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();
    private String userId;

    /**
     * Both arguments are ignored, whereas GrowingIO's own method starts the SDK with them.
     */
    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        return INSTANCE;
    }

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public GrowingIO setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserId() {
        return userId;
    }
}
