/*
 * Unit tests for the road-making point index: PointLocalUtility.getRect builds a box of the given
 * half-width around a point, and PointLocalFinder, once given its locations and reloaded, returns
 * the points within 50 m of a position. A search outside the index's box gives null, while one
 * inside it that reaches no point gives an empty list.
 */
package com.elberex.tianshu.library.pointLocalFinder;

import com.elberex.tianshu.library.bean.DbBean.MT_local_point;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Road making's point search (50 m) and its search box. */
public class PointLocalFinderTest {

    /**
     * Builds a bare point carrying only a position, which is all the finder searches by.
     */
    private static MT_local_point point(double lat, double lng) {
        MT_local_point p = new MT_local_point();
        p.latitude = lat;
        p.longitude = lng;
        return p;
    }

    @Test
    public void searchBoxAroundAPoint() {
        // The box comes back as {min latitude, min longitude, max latitude, max longitude}: 100 m
        // is 0.000898 degrees of latitude, and 0.000898 / cos 30° gives the 0.001037 of longitude.
        assertArrayEquals(new double[]{29.999102, 103.998963, 30.000898, 104.001037}, PointLocalUtility.getRect(30.0, 104.0, 100), 1e-6);
        // the longitude span widens with the latitude
        assertArrayEquals(new double[]{59.999102, 9.998203, 60.000898, 10.001797}, PointLocalUtility.getRect(60.0, 10.0, 100), 1e-6);
    }

    @Test
    public void findsPointsWithin50Metres() {
        PointLocalFinder finder = new PointLocalFinder();
        MT_local_point p = point(30.0, 104.0);
        // Every test sets locations and then calls reload before any search.
        finder.locations = new ArrayList<>(Arrays.asList(p, point(30.01, 104.0)));
        finder.reload();
        List<PointLocalLocation> near = finder.findLocations(30.0001, 104.0); // about 11 m
        assertEquals(1, near.size());
        // Identity, not equality: the finder hands back the very object it was given.
        assertTrue(near.get(0) == p);
        // 60 m from both points, inside the bounds: none
        assertEquals(0, finder.findLocations(30.0054, 104.0).size());
    }

    @Test
    public void outsideTheBoundsIsNullAndAnEmptyIndexFindsNothing() {
        PointLocalFinder finder = new PointLocalFinder();
        finder.locations = new ArrayList<>(Arrays.asList(point(30.0, 104.0)));
        finder.reload();
        assertNull(finder.findLocations(30.01, 104.0));

        PointLocalFinder empty = new PointLocalFinder();
        empty.locations = new ArrayList<>();
        empty.reload();
        // An empty index answers with an empty list, not null.
        assertEquals(0, empty.findLocations(30.0, 104.0).size());
    }
}
