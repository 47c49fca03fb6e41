/*
 * No-argument callback that opens a fixed mobile map web page through the activity it was built
 * with.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

class OpenAutonaviPage implements Function0<Unit> {
    final MapGroupCycleActivity activity;

    OpenAutonaviPage(MapGroupCycleActivity mapGroupCycleActivity) {
        this.activity = mapGroupCycleActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        // Fires a VIEW intent through the activity's context, so Android picks an app able to show
        // the address.
        this.activity.mContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.autonavi.com/")));
        return null;
    }
}
