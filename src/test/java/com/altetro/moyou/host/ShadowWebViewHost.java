package com.altetro.moyou.host;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: Robolectric runs the app in the test JVM, whose process has no
 * /proc/<pid>/cmdline naming the app, so MainActivity reads no process name and hands WebView a
 * null data-directory suffix, which the framework code rejects. A device always has that name;
 * here the call is only recorded.
 */
@Implements(WebView.class)
public class ShadowWebViewHost extends org.robolectric.shadows.ShadowWebView {

    public static String dataDirectorySuffix;

    @Implementation
    protected static void setDataDirectorySuffix(String suffix) {
        dataDirectorySuffix = suffix;
    }
}
