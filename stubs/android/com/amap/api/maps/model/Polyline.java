// Stand-in for the AMap 3D map SDK (com.amap.api.maps, com.amap.api:3dmap / navi-3dmap), whose MapView needs native libraries Robolectric cannot load.
package com.amap.api.maps.model;

import java.util.List;

/** A line on an AMap (made by AMap.addPolyline). Keeps its options, which setters change. */
public final class Polyline {
    private static int nextId;

    public interface Owner {
        void removePolyline(Polyline polyline);
    }

    private final String id = "Polyline" + (nextId++);
    private final PolylineOptions options;
    private Owner owner;

    public Polyline(PolylineOptions options, Owner owner) {
        this.options = options;
        this.owner = owner;
    }

    public String getId() {
        return id;
    }

    public void remove() {
        if (owner != null) {
            Owner o = owner;
            owner = null;
            o.removePolyline(this);
        }
    }

    public boolean isRemoved() {
        return owner == null;
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public void setPoints(List<LatLng> points) {
        options.setPoints(points);
    }

    public void setColor(int color) {
        options.color(color);
    }

    public int getColor() {
        return options.getColor();
    }

    public void setWidth(float width) {
        options.width(width);
    }

    public float getWidth() {
        return options.getWidth();
    }

    public void setVisible(boolean visible) {
        options.visible(visible);
    }

    public boolean isVisible() {
        return options.visible;
    }

    public void setZIndex(float zIndex) {
        options.zIndex(zIndex);
    }
}
