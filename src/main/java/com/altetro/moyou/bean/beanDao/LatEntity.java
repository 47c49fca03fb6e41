/*
 * A Serializable value object whose fields are all primitives, so a new instance holds zeros until
 * the setters fill it. Position and altitude are doubles, while speed, radius and direction are
 * floats.
 */
package com.altetro.moyou.bean.beanDao;

import java.io.Serializable;

/**
 * One location fix as the ride service broadcasts it to MyTrackActivity (intent extra
 * "BDLocation"); not stored in the database.
 */
public class LatEntity implements Serializable {

    /**
     * The serial version is pinned so it is not derived from the class shape; changing it stops
     * instances written under the old value from being read.
     */
    private static final long serialVersionUID = 1L;

    private double latitude;
    private double longitude;
    private double altitude;
    /** Speed, km/h. */
    private float speed;
    /** Accuracy radius, metres. */
    private float radius;
    /** Heading, degrees. */
    private float direction;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    @Override
    public String toString() {
        // Altitude and direction are left out. Example: 30.5, 120.1 with speed 12.0 and radius 5.0
        // prints LatEntity{30.5,120.1, speed=12.0, radius=5.0}.
        return "LatEntity{" + latitude + "," + longitude + ", speed=" + speed + ", radius=" + radius + "}";
    }
}
