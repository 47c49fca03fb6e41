// Stand-in for the Baidu map SDK (com.baidu.mapapi, BaiduMapSDK_Map/Search/Util), which Maven Central does not serve.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

/** Makes marker images from resources, views and bitmaps. */
public final class BitmapDescriptorFactory {
    /** Set by the first MapView (the real SDK takes it from SDKInitializer.initialize). */
    static Context appContext;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        Bitmap bitmap = null;
        if (appContext != null) {
            try {
                bitmap = BitmapFactory.decodeResource(appContext.getResources(), resourceId);
            } catch (RuntimeException ignored) {
                // a missing or non-bitmap resource: the descriptor keeps only the id
            }
        }
        return new BitmapDescriptor(bitmap, resourceId);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, 0);
    }

    /** Measures, lays out and draws the view into a bitmap, as the real SDK does. */
    public static BitmapDescriptor fromView(View view) {
        if (appContext == null && view != null) {
            appContext = view.getContext().getApplicationContext();
        }
        Bitmap bitmap;
        try {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            int w = Math.max(1, view.getMeasuredWidth());
            int h = Math.max(1, view.getMeasuredHeight());
            view.layout(0, 0, w, h);
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
        } catch (RuntimeException e) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        return new BitmapDescriptor(bitmap, 0);
    }
}
