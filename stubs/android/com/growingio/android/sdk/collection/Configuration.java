// Stand-in for the GrowingIO analytics SDK (com.growingio.android: vds-android-agent), which Maven Central does not serve. Collects nothing.
package com.growingio.android.sdk.collection;

/** GrowingIO start options; kept, nothing else happens. */
public class Configuration {
    private String channel;
    private boolean debugMode;
    private boolean testMode;
    private boolean trackAllFragments;

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public Configuration setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public Configuration setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }

    public Configuration trackAllFragments() {
        this.trackAllFragments = true;
        return this;
    }

    public String getChannel() {
        return channel;
    }
}
