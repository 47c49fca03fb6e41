/*
 * Contract for a searchable location: coordinates and a find radius in metres read by the finder,
 * plus identifying and status fields.
 */
package com.elberex.tianshu.library.pointRidingFinder;

public interface PointRidingLocation {

    double getLatitude();

    double getLongitude();

    double getFindDistance();

    String getPointName();

    int getIndex();

    int getMarkerIndex();

    long getPointId();

    int getType();

    boolean getNeedFind();

    boolean isPass();
}
