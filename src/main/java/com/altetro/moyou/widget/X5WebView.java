/*
 * Both constructors apply the same settings right after the Tencent WebView is created, so every
 * instance starts with JavaScript and DOM storage on, file access allowed, the page fitted to the
 * wide viewport and all zooming off.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * The app's Tencent X5 WebView with the settings every web page here needs: JavaScript, DOM
 * storage, wide viewport fitted to the screen, no zoom controls, default cache.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        initWebViewSettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebViewSettings();
    }

    private void initWebViewSettings() {
        WebSettings settings = getSettings();
        // When getSettings returns null, the view keeps its defaults untouched.
        if (settings == null) {
            return;
        }
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
