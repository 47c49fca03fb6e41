// Stand-in for the AMap 3D map SDK (com.amap.api.maps, com.amap.api:3dmap / navi-3dmap), whose MapView needs native libraries Robolectric cannot load.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** A marker that runs along a line: it steps point to point on the main looper over the total duration. */
public class SmoothMoveMarker {
    private final AMap map;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<LatLng> points = new ArrayList<>();
    private BitmapDescriptor descriptor;
    private Marker marker;
    private long totalDurationMs = 10_000;
    private int index;
    private MoveListener moveListener;
    private final Runnable step = this::step;

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
        if (marker != null) marker.setIcon(descriptor);
    }

    public void setPoints(List<LatLng> points) {
        stopMove();
        this.points.clear();
        if (points != null) this.points.addAll(points);
        index = 0;
        if (!this.points.isEmpty()) {
            if (marker == null) {
                marker = map.addMarker(new MarkerOptions().position(this.points.get(0)).icon(descriptor).anchor(0.5f, 0.5f));
            } else {
                marker.setPosition(this.points.get(0));
            }
        }
    }

    /** Seconds for the whole line. */
    public void setTotalDuration(int seconds) {
        totalDurationMs = seconds * 1000L;
    }

    public void setMoveListener(MoveListener listener) {
        moveListener = listener;
    }

    public void startSmoothMove() {
        main.removeCallbacks(step);
        if (points.size() > 1) main.postDelayed(step, stepDelay());
    }

    public void stopMove() {
        main.removeCallbacks(step);
    }

    public Marker getMarker() {
        return marker;
    }

    public LatLng getPosition() {
        return marker == null ? null : marker.getPosition();
    }

    public int getIndex() {
        return index;
    }

    public void removeMarker() {
        stopMove();
        if (marker != null) marker.remove();
        marker = null;
    }

    public void destroy() {
        removeMarker();
        points.clear();
    }

    private long stepDelay() {
        return Math.max(1, totalDurationMs / Math.max(1, points.size() - 1));
    }

    private void step() {
        if (marker == null || index >= points.size() - 1) return;
        index++;
        // The marker's rotation is never changed here, while the SDK's SmoothMoveMarker also turns
        // the marker to face along each segment as it moves.
        marker.setPosition(points.get(index));
        if (moveListener != null) {
            double left = 0;
            for (int i = index; i < points.size() - 1; i++) {
                left += AMapUtils.calculateLineDistance(points.get(i), points.get(i + 1));
            }
            moveListener.move(left);
        }
        if (index < points.size() - 1) main.postDelayed(step, stepDelay());
    }

    public interface MoveListener {
        void move(double remainingDistance);
    }
}
