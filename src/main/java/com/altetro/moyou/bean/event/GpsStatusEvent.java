/*
 * Event carrying one float radius, given at construction and replaceable afterwards through the
 * single setter.
 */
package com.altetro.moyou.bean.event;

public class GpsStatusEvent {

    private float radius;

    public GpsStatusEvent(float radius) {
        this.radius = radius;
    }

    public float getRadius() {
        return radius;
    }

    public void setSatelliteNumber(float radius) {
        this.radius = radius;
    }

}
