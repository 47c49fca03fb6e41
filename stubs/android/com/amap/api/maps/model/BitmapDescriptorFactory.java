// Stand-in for the AMap 3D map SDK (com.amap.api.maps, com.amap.api:3dmap / navi-3dmap), whose MapView needs native libraries Robolectric cannot load.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

/** Makes marker images from resources, views and bitmaps. */
public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0F;
    public static final float HUE_ORANGE = 30.0F;
    public static final float HUE_YELLOW = 60.0F;
    public static final float HUE_GREEN = 120.0F;
    public static final float HUE_CYAN = 180.0F;
    public static final float HUE_AZURE = 210.0F;
    public static final float HUE_BLUE = 240.0F;
    public static final float HUE_VIOLET = 270.0F;
    public static final float HUE_MAGENTA = 300.0F;
    public static final float HUE_ROSE = 330.0F;

    /** Set by the first MapView or view handed in (the real SDK keeps the app context from MapsInitializer). */
    private static Context appContext;

    private BitmapDescriptorFactory() {
    }

    /** Called by MapView; the image factory needs a Context for resources. */
    public static void setContext(Context context) {
        if (context != null && appContext == null) appContext = context.getApplicationContext();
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
        return bitmap == null ? null : new BitmapDescriptor(bitmap, 0);
    }

    /**
     * Gives a fixed 1×1 blank bitmap in this stub, unlike the AMap SDK, which gives its default
     * pin image.
     */
    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), 0);
    }

    /**
     * The hue is ignored and the same 1×1 blank bitmap comes back, unlike the AMap SDK, which
     * tints its default pin with the given hue.
     */
    public static BitmapDescriptor defaultMarker(float hue) {
        return defaultMarker();
    }

    /** Measures, lays out and draws the view into a bitmap, as the real SDK does. */
    public static BitmapDescriptor fromView(View view) {
        if (view == null) return null;
        setContext(view.getContext());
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
