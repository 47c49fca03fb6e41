// Stand-in for the AMap 3D map SDK (com.amap.api.maps, com.amap.api:3dmap / navi-3dmap), whose MapView needs native libraries Robolectric cannot load.
package com.amap.api.maps.model.animation;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Interpolator;

import com.amap.api.maps.model.Marker;

/** A marker animation. The stand-in jumps to the end state once the duration has passed (main looper). */
public abstract class Animation {
    protected long duration = 500;
    protected Interpolator interpolator;
    private AnimationListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * The interpolator is kept but never used here, since runOn sets the end state in one jump;
     * the SDK applies it to the animation's progress over the duration.
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /** Called by Marker.startAnimation(). */
    public final void runOn(Marker marker) {
        if (listener != null) listener.onAnimationStart();
        main.postDelayed(() -> {
            if (!marker.isRemoved()) end(marker);
            if (listener != null) listener.onAnimationEnd();
        }, Math.max(0, duration));
    }

    protected abstract void end(Marker marker);

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }
}
