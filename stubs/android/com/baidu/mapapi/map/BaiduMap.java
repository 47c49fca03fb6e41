// Stand-in for the Baidu map SDK (com.baidu.mapapi, BaiduMapSDK_Map/Search/Util), which Maven Central does not serve.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map controller of a MapView/TextureMapView. It draws nothing: it keeps the camera, the overlays,
 * the info window and the location layer the code sets, so the code and tests can read them back.
 * Callbacks the real engine gives after rendering (map loaded, render finished, snapshot) are posted
 * to the main looper. The clickXxx methods deliver the taps a user would make on the map.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NONE = 3;

    private final View view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    private InfoWindow infoWindow;
    /** Beijing (Tiananmen, bd09ll) at zoom 12, where the real SDK starts. */
    private MapStatus status = new MapStatus(new LatLng(39.915119, 116.403963), 12f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private boolean buildingsEnabled = true;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private Point compassPosition;

    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMyLocationClickListener onMyLocationClickListener;
    private OnMapLoadedCallback onMapLoadedCallback;
    private OnMapRenderCallback onMapRenderCallback;

    BaiduMap(View view) {
        this.view = view;
    }

    // ---- camera

    public void setMapStatus(MapStatusUpdate update) {
        if (update == null) return;
        status = update.applyTo(status, view.getWidth(), view.getHeight());
        rendered();
    }

    /** The animation ends at once: the camera is at its end state when this returns. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public float getMaxZoomLevel() {
        return MapStatusUpdateFactory.MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MapStatusUpdateFactory.MIN_ZOOM;
    }

    // ---- layers and settings

    public void setMapType(int mapType) {
        // Map type, traffic and buildings are only stored flags in this stub, while the real map
        // redraws for them, for example with satellite imagery for MAP_TYPE_SATELLITE or with no
        // base map for MAP_TYPE_NONE.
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

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public boolean isBuildingsEnabled() {
        return buildingsEnabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setCompassPosition(Point point) {
        compassPosition = point;
    }

    public Point getCompassPosition() {
        return compassPosition;
    }

    // ---- overlays

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        if (options != null) {
            for (OverlayOptions o : options) {
                added.add(addOverlay(o));
            }
        }
        return added;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay o : overlays) {
            o.map = null;
        }
        overlays.clear();
        infoWindow = null;
    }

    /** The overlays on the map, in the order they were added. */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    public List<InfoWindow> getAllInfoWindows() {
        return infoWindow == null ? Collections.<InfoWindow>emptyList() : Collections.singletonList(infoWindow);
    }

    // ---- location layer

    public void setMyLocationEnabled(boolean enabled) {
        // This only sets a flag, while the real map draws the location icon and its accuracy
        // circle while the layer is on and location data is set.
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public MyLocationConfiguration getLocationConfiguration() {
        return myLocationConfiguration;
    }

    /** In FOLLOWING and COMPASS mode the camera moves to the new position, as on the real map. */
    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        if (data != null && myLocationEnabled && myLocationConfiguration != null
                && myLocationConfiguration.locationMode != MyLocationConfiguration.LocationMode.NORMAL) {
            status = new MapStatus(new LatLng(data.latitude, data.longitude), status.zoom,
                    myLocationConfiguration.locationMode == MyLocationConfiguration.LocationMode.COMPASS ? data.direction : status.rotate,
                    status.overlook);
            rendered();
        }
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    // ---- callbacks

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
        onMyLocationClickListener = listener;
    }

    /** The map "loads" at once: the callback runs once, posted to the main looper. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        onMapLoadedCallback = callback;
        if (callback != null) {
            main.post(this::mapLoaded);
        }
    }

    /** The real SDK spells it this way. Called after each camera change has been "rendered". */
    public void setOnMapRenderCallbadk(OnMapRenderCallback callback) {
        onMapRenderCallback = callback;
    }

    /** Draws the map view into a bitmap and hands it over on the main looper. */
    public void snapshot(SnapshotReadyCallback callback) {
        // The real snapshot reads back the rendered map frame, but this one draws only the Android
        // views inside the MapView, so the image holds any child views and no map.
        main.post(() -> {
            int w = Math.max(1, view.getWidth());
            int h = Math.max(1, view.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            try {
                view.draw(new Canvas(bitmap));
            } catch (RuntimeException ignored) {
                // a blank image, as a map with no tiles
            }
            callback.onSnapshotReady(bitmap);
        });
    }

    private void mapLoaded() {
        OnMapLoadedCallback callback = onMapLoadedCallback;
        onMapLoadedCallback = null;
        if (callback != null) {
            callback.onMapLoaded();
        }
    }

    private void rendered() {
        if (onMapRenderCallback != null) {
            main.post(() -> {
                if (onMapRenderCallback != null) {
                    onMapRenderCallback.onMapRenderFinished();
                }
            });
        }
    }

    // ---- the user's taps (what the real engine reports from touch events)

    /** A tap on a marker: the marker listener decides; returns whether it consumed the tap. */
    public boolean clickMarker(Marker marker) {
        return onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
    }

    /** A tap on empty map. */
    public void clickMap(LatLng point) {
        if (onMapClickListener != null) onMapClickListener.onMapClick(point);
    }

    /** A tap on a base-map place label. */
    public void clickMapPoi(MapPoi poi) {
        if (onMapClickListener != null) onMapClickListener.onMapPoiClick(poi);
    }

    /** A tap on the location layer's icon. */
    public boolean clickMyLocation() {
        return onMyLocationClickListener != null && onMyLocationClickListener.onMyLocationClick();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationClickListener {
        boolean onMyLocationClick();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapRenderCallback {
        void onMapRenderFinished();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }
}
