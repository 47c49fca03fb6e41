package com.elberex.tianshu.library.pointRidingFinder;

/**
 * One indexed entry of PointRidingFinder: the location it wraps, its position in the finder's
 * location list, and (through the location) its own match radius in metres.
 */
public class PointRidingPoint {
    public PointRidingLocation location;
    public int index;

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public double getFindDistance() {
        return location.getFindDistance();
    }
}
