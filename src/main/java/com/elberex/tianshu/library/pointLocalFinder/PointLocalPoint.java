package com.elberex.tianshu.library.pointLocalFinder;

/**
 * One indexed entry of PointLocalFinder: the location it wraps and its position in the finder's
 * location list. The coordinates are read through the location.
 */
public class PointLocalPoint {
    public PointLocalLocation location;
    public int index;

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }
}
