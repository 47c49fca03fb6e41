// Stand-in for the AMap 3D map SDK (com.amap.api.maps, com.amap.api:3dmap / navi-3dmap), whose MapView needs native libraries Robolectric cannot load.
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

import java.util.ArrayList;

/**
 * A marker on an AMap (made by AMap.addMarker). Keeps what the code sets. startAnimation() runs a
 * TranslateAnimation by moving the marker to its end point when the animation's duration has passed.
 */
public final class Marker {
    private static int nextId;

    /** The map it is on (AMap); cleared by remove(). */
    public interface Owner {
        void removeMarker(Marker marker);

        /** Asks the map's InfoWindowAdapter for the bubble of this marker. */
        void infoWindowShown(Marker marker);
    }

    private final String id = "Marker" + (nextId++);
    private Owner owner;
    private LatLng position;
    private final ArrayList<BitmapDescriptor> icons = new ArrayList<>();
    private String title;
    private String snippet;
    private float anchorU;
    private float anchorV;
    private boolean draggable;
    private boolean visible;
    private boolean flat;
    private float zIndex;
    private float rotateAngle;
    private boolean infoWindowEnable;
    private boolean infoWindowShown;
    private boolean clickable = true;
    private Object object;
    private Animation animation;

    /** Made by AMap.addMarker (and SmoothMoveMarker). */
    public Marker(MarkerOptions options, Owner owner) {
        this.owner = owner;
        position = options.position;
        icons.addAll(options.icons);
        title = options.title;
        snippet = options.snippet;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        draggable = options.draggable;
        visible = options.visible;
        flat = options.flat;
        zIndex = options.zIndex;
        rotateAngle = options.rotateAngle;
        infoWindowEnable = options.infoWindowEnable;
    }

    public String getId() {
        return id;
    }

    public void remove() {
        if (owner != null) {
            Owner o = owner;
            owner = null;
            o.removeMarker(this);
        }
        infoWindowShown = false;
    }

    public void destroy() {
        remove();
    }

    public boolean isRemoved() {
        return owner == null;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        icons.clear();
        if (icon != null) icons.add(icon);
    }

    /** The live list of icons (the code clears it before setting a new one). */
    public ArrayList<BitmapDescriptor> getIcons() {
        return icons;
    }

    public void setIcons(ArrayList<BitmapDescriptor> icons) {
        this.icons.clear();
        if (icons != null) this.icons.addAll(icons);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isFlat() {
        return flat;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public void setToTop() {
        zIndex = Float.MAX_VALUE;
    }

    public boolean isInfoWindowEnable() {
        return infoWindowEnable;
    }

    public void setInfoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
        if (!enable) infoWindowShown = false;
    }

    public void showInfoWindow() {
        if (infoWindowEnable && owner != null) {
            infoWindowShown = true;
            owner.infoWindowShown(this);
        }
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public boolean startAnimation() {
        if (animation == null) return false;
        animation.runOn(this);
        return true;
    }
}
