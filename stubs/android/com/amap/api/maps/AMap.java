// Stand-in for the AMap 3D map SDK (com.amap.api.maps, com.amap.api:3dmap / navi-3dmap), whose MapView needs native libraries Robolectric cannot load.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map controller of a MapView. It draws nothing: it keeps the camera, markers, lines, circles,
 * style and location settings the code sets, so the code and tests can read them back. Camera-change
 * callbacks, animation ends and screenshots are posted to the main looper, as the real engine reports
 * them after rendering. Touches on the MapView go to the OnMapTouchListener, and a tap to the
 * OnMapClickListener with the point under it; clickMarker delivers a marker tap.
 */
public class AMap implements Marker.Owner, Polyline.Owner, Circle.Owner {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;
    public static final int MAP_TYPE_NAVI = 4;
    public static final int MAP_TYPE_BUS = 5;

    private final View view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    /** Beijing at zoom 10, where the real SDK starts. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private float maxZoom = MapMath.MAX_ZOOM;
    private float minZoom = MapMath.MIN_ZOOM;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private CustomMapStyleOptions customMapStyle;
    private View infoWindowView;

    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;
    private OnMapTouchListener onMapTouchListener;
    private OnCameraChangeListener onCameraChangeListener;
    private InfoWindowAdapter infoWindowAdapter;

    AMap(View view) {
        this.view = view;
    }

    // ---- camera

    public void moveCamera(CameraUpdate update) {
        if (update == null) return;
        CameraPosition next = update.applyTo(camera, view.getWidth(), view.getHeight());
        next = new CameraPosition(next.target, Math.max(minZoom, Math.min(maxZoom, next.zoom)), next.tilt, next.bearing);
        boolean changed = !sameCamera(next, camera);
        camera = next;
        if (changed && onCameraChangeListener != null) {
            CameraPosition reported = camera;
            main.post(() -> {
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(reported);
                    onCameraChangeListener.onCameraChangeFinish(reported);
                }
            });
        }
    }

    /** The animation ends at once: the camera is at its end state when this returns. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 250, callback);
    }

    /**
     * The duration is ignored and onFinish always follows on the main looper, while the real SDK
     * animates over durationMs and calls onCancel when another camera move interrupts it; onCancel
     * is never called here.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            main.post(callback::onFinish);
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public void setMaxZoomLevel(float zoom) {
        maxZoom = Math.min(MapMath.MAX_ZOOM, zoom);
    }

    public void setMinZoomLevel(float zoom) {
        minZoom = Math.max(MapMath.MIN_ZOOM, zoom);
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    private static boolean sameCamera(CameraPosition a, CameraPosition b) {
        return a.target.equals(b.target) && a.zoom == b.zoom && a.tilt == b.tilt && a.bearing == b.bearing;
    }

    // ---- layers and settings

    public void setMapType(int mapType) {
        // Only stored and read back: no tiles are drawn here, while the real SDK redraws the base
        // map in the chosen type.
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    /** The map content approval number the real SDK fetches with the base map; none here. */
    public String getMapContentApprovalNumber() {
        return "";
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setCustomMapStyle(CustomMapStyleOptions options) {
        customMapStyle = options;
    }

    public CustomMapStyleOptions getCustomMapStyle() {
        return customMapStyle;
    }

    /**
     * Only a flag here: no positioning starts and no location dot appears, while the real SDK
     * starts locating and draws the dot when this is true.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    // ---- overlays

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this);
        markers.add(marker);
        return marker;
    }

    /**
     * moveToCenter is ignored and the camera stays where it is, while the real SDK, when it is
     * true, moves the camera so the new markers are in view.
     */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        for (MarkerOptions o : options) {
            added.add(addMarker(o));
        }
        return added;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, this);
        polylines.add(polyline);
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, this);
        circles.add(circle);
        return circle;
    }

    public void clear() {
        clear(false);
    }

    /** Removes markers, lines and circles (the location dot is not an overlay here). */
    public void clear(boolean keepMyLocation) {
        for (Marker m : new ArrayList<>(markers)) m.remove();
        for (Polyline p : new ArrayList<>(polylines)) p.remove();
        for (Circle c : new ArrayList<>(circles)) c.remove();
        infoWindowView = null;
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** The lines on the map, in the order they were added. */
    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }

    /** The circles on the map, in the order they were added. */
    public List<Circle> getCircles() {
        return Collections.unmodifiableList(new ArrayList<>(circles));
    }

    @Override
    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    @Override
    public void removePolyline(Polyline polyline) {
        polylines.remove(polyline);
    }

    @Override
    public void removeCircle(Circle circle) {
        circles.remove(circle);
    }

    @Override
    public void infoWindowShown(Marker marker) {
        infoWindowView = null;
        if (infoWindowAdapter != null) {
            infoWindowView = infoWindowAdapter.getInfoWindow(marker);
            if (infoWindowView == null) infoWindowView = infoWindowAdapter.getInfoContents(marker);
        }
    }

    /** The bubble view the InfoWindowAdapter gave for the last shown info window (null if none). */
    public View getInfoWindowView() {
        return infoWindowView;
    }

    // ---- callbacks

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        onMapTouchListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** Draws the map view into a bitmap and hands it over on the main looper (status 1: complete). */
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        main.post(() -> {
            int w = Math.max(1, view.getWidth());
            int h = Math.max(1, view.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            try {
                view.draw(new Canvas(bitmap));
            } catch (RuntimeException ignored) {
                // a blank image, as a map with no tiles
            }
            listener.onMapScreenShot(bitmap);
            listener.onMapScreenShot(bitmap, 1);
        });
    }

    // ---- the user's input (MapView forwards touches)

    /** A tap on a marker: the listener decides; if it does not consume it, the marker's info window opens. */
    public boolean clickMarker(Marker marker) {
        boolean consumed = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
        if (!consumed) marker.showInfoWindow();
        return consumed;
    }

    boolean dispatchTouch(MotionEvent event) {
        if (onMapTouchListener != null) {
            onMapTouchListener.onTouch(event);
        }
        return true;
    }

    void dispatchTap(float x, float y) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(getProjection().fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
