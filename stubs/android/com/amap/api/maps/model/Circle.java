// Stand-in for the AMap 3D map SDK (com.amap.api.maps, com.amap.api:3dmap / navi-3dmap), whose MapView needs native libraries Robolectric cannot load.
package com.amap.api.maps.model;

/** A circle on an AMap (made by AMap.addCircle). */
public final class Circle {
    public interface Owner {
        void removeCircle(Circle circle);
    }

    private final CircleOptions options;
    private Owner owner;

    public Circle(CircleOptions options, Owner owner) {
        this.options = options;
        this.owner = owner;
    }

    public CircleOptions getOptions() {
        return options;
    }

    public LatLng getCenter() {
        return options.center;
    }

    public double getRadius() {
        return options.radius;
    }

    public void remove() {
        if (owner != null) {
            Owner o = owner;
            owner = null;
            o.removeCircle(this);
        }
    }
}
