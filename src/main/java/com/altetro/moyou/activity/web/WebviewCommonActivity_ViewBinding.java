/*
 * Butter Knife binding that looks up the WebView by its numeric id in the activity's view tree and
 * assigns it to myWebView, then clears that field in unbind.
 */
package com.altetro.moyou.activity.web;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WebviewCommonActivity_ViewBinding implements Unbinder {
    private WebviewCommonActivity target;

    public WebviewCommonActivity_ViewBinding(WebviewCommonActivity target) {
        // With no root view given, the window's decor view is searched, so this must run after the
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public WebviewCommonActivity_ViewBinding(WebviewCommonActivity target, View source) {
        this.target = target;

        target.myWebView = Utils.findRequiredViewAsType(source, 2131366568, "field 'myWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        WebviewCommonActivity target = this.target;
        // A second unbind throws, so bindings can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myWebView = null;
    }
}
