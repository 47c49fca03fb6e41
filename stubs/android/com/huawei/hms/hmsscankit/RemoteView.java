// Stand-in for Huawei HMS Scan Kit (com.huawei.hms:scan / scanplus), which Maven Central does not serve and which needs HMS Core and a camera.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

import java.lang.ref.WeakReference;

/**
 * The camera scanning view: a plain FrameLayout with no camera. It follows the lifecycle calls, and a
 * run (test) hands it what the camera would decode with RemoteView.scan(...), which reaches the
 * resumed view's OnResultCallback. The torch state is kept; the light callback is never called
 * (there is no light sensor); getOnLightVisibleCallback() gives it to a run that wants to call it.
 */
public class RemoteView extends FrameLayout {
    private static WeakReference<RemoteView> active = new WeakReference<>(null);

    private Rect boundingBox;
    private int format;
    private boolean continuouslyScan = true;
    private OnResultCallback onResultCallback;
    private OnLightVisibleCallBack onLightVisibleCallBack;
    private boolean lightOn;
    private boolean resumed;
    private boolean destroyed;
    private boolean delivered;

    public RemoteView(Context context) {
        super(context);
    }

    public RemoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    RemoteView(Activity activity, boolean continuouslyScan, int format, Rect boundingBox) {
        super(activity);
        this.continuouslyScan = continuouslyScan;
        this.format = format;
        this.boundingBox = boundingBox;
    }

    /**
     * Run/test hook: the camera of the resumed RemoteView decodes these codes. Returns false when no
     * RemoteView is resumed or it already delivered once and does not scan continuously.
     */
    public static boolean scan(HmsScan... results) {
        RemoteView view = active.get();
        if (view == null || !view.resumed || view.destroyed || (view.delivered && !view.continuouslyScan)) {
            return false;
        }
        view.delivered = true;
        if (view.onResultCallback != null) {
            view.onResultCallback.onResult(results);
        }
        return true;
    }

    public void setOnResultCallback(OnResultCallback callback) {
        onResultCallback = callback;
    }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) {
        onLightVisibleCallBack = callback;
    }

    public OnLightVisibleCallBack getOnLightVisibleCallback() {
        return onLightVisibleCallBack;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public int getFormat() {
        return format;
    }

    /**
     * Empty here. In Scan Kit, onCreate sets up the camera that the later lifecycle calls start
     * and stop.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    /**
     * This only marks the view as resumed and makes it the one that scan() reaches. Scan Kit opens
     * the camera preview and starts decoding at this point.
     */
    public void onResume() {
        resumed = true;
        active = new WeakReference<>(this);
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        destroyed = true;
        lightOn = false;
        if (active.get() == this) active = new WeakReference<>(null);
    }

    public void pauseContinuouslyScan() {
        continuouslyScan = false;
    }

    public void resumeContinuouslyScan() {
        continuouslyScan = true;
        delivered = false;
    }

    /**
     * This only flips the stored flag. Scan Kit switches the camera flash on or off here.
     */
    public void switchLight() {
        lightOn = !lightOn;
    }

    public boolean getLightStatus() {
        return lightOn;
    }

    public static class Builder {
        private Activity activity;
        private Rect boundingBox;
        private int format = HmsScan.ALL_SCAN_TYPE;
        private boolean continuouslyScan = true;

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setBoundingBox(Rect boundingBox) {
            this.boundingBox = boundingBox;
            return this;
        }

        public Builder setFormat(int format, int... moreFormats) {
            this.format = format;
            for (int f : moreFormats) this.format |= f;
            return this;
        }

        public Builder setContinuouslyScan(boolean continuouslyScan) {
            this.continuouslyScan = continuouslyScan;
            return this;
        }

        public RemoteView build() {
            if (activity == null) {
                throw new IllegalArgumentException("RemoteView.Builder: setContext(activity) is required");
            }
            return new RemoteView(activity, continuouslyScan, format, boundingBox);
        }
    }
}
