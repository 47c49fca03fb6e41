/*
 * No-argument callback that opens a fixed mobile map web page using the context of the given
 * activity.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

class OpenQqMapPage implements Function0<Unit> {
    final MapGroupCycleActivity activity;

    OpenQqMapPage(MapGroupCycleActivity mapGroupCycleActivity) {
        this.activity = mapGroupCycleActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        // Launches a VIEW intent for the web address, letting the system choose the browser or app
        // that shows it.
        this.activity.mContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://map.qq.com/mobile/")));
        return null;
    }
}
