/*
 * Read-only point description that the finder reads coordinates from and returns as search
 * results.
 */
package com.elberex.tianshu.library.pointLocalFinder;

public interface PointLocalLocation {

    long getPointId();

    int getMarkerIndex();

    double getLatitude();

    double getLongitude();

    int getIndex();

    int getType();

    String getPointName();
}
