/*
 * Row object for one stored point: boxed id and parentId, plus position, altitude, speed, accuracy
 * radius and heading. The full constructor takes every column. The empty one leaves id and
 * parentId null and the numbers at 0 for the setters to fill. curSpeed is a double while
 * LatEntity's speed is a float, so copying one into the other widens the value.
 */
package com.altetro.moyou.bean.beanDao;

/**
 * One location point of a recorded cycle, stored in LOC_ENTITY by LocEntityDao. parentId is the
 * _id of the CycleEntity the point belongs to.
 */
public class LocEntity {

    /**
     * Boxed so it can be null, unlike the primitive fields, which default to 0.
     */
    private Long id;
    private Long parentId;
    private double latitude;
    private double longitude;
    private double altitude;
    /** Speed at this point, km/h. */
    private double curSpeed;
    /** Accuracy radius, metres. */
    private float radius;
    /** Heading, degrees. */
    private float direction;

    /** All stored columns, in LocEntityDao's column order. */
    public LocEntity(Long id, Long parentId, double latitude, double longitude, double altitude,
                     double curSpeed, float radius, float direction) {
        this.id = id;
        this.parentId = parentId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.curSpeed = curSpeed;
        this.radius = radius;
        this.direction = direction;
    }

    /**
     * Leaves id and parentId null and every coordinate, speed, radius and heading at 0.
     */
    public LocEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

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

    public double getCurSpeed() {
        return curSpeed;
    }

    public void setCurSpeed(double curSpeed) {
        this.curSpeed = curSpeed;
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
}
