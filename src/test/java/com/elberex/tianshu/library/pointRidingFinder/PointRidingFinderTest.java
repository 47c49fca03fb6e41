/*
 * Unit tests for the riding point index: PointRidingUtility.getRect gives the same box as the
 * road-making one, and PointRidingFinder matches a position against each point using that point's
 * own check-in range from its PointAttr rather than one fixed radius. A search outside every box
 * returns null, and an empty index returns an empty list.
 */
package com.elberex.tianshu.library.pointRidingFinder;

import com.elberex.tianshu.library.bean.DbBean.MT_point;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** Riding's point search: each road point is reached within its own check-in range. */
public class PointRidingFinderTest {

    /**
     * Every point gets a PointAttr holding its check-in range in metres, which the finder reads
     * point by point.
     */
    private static MT_point point(double lat, double lng, int checkinRange) {
        MT_point p = new MT_point();
        p.latitude = lat;
        p.longitude = lng;
        MT_point.PointAttr attr = new MT_point.PointAttr();
        attr.setCheckinRange(checkinRange);
        p.pointAttr = attr;
        return p;
    }

    @Test
    public void searchBoxAroundAPoint() {
        assertArrayEquals(new double[]{29.999102, 103.998963, 30.000898, 104.001037}, PointRidingUtility.getRect(30.0, 104.0, 100), 1e-6);
    }

    @Test
    public void eachPointHasItsOwnRange() {
        MT_point small = point(30.0, 104.0, 30);
        MT_point large = point(30.01, 104.0, 100);
        PointRidingFinder finder = new PointRidingFinder();
        finder.locations = new ArrayList<>(Arrays.asList(small, large));
        finder.reload();
        // about 11 m from the first point
        List<PointRidingLocation> found = finder.findLocations(30.0001, 104.0);
        // 30.0001 is 0.0001 degrees, about 11 m, north of small and inside its 30 m, while large
        // lies over a kilometre away.
        assertEquals(1, found.size());
        assertSame(small, found.get(0));
        // about 56 m from each: outside the 30 m range, inside the 100 m one
        assertEquals(0, finder.findLocations(30.0005, 104.0).size());
        // 30.0095 is 0.0005 degrees, about 56 m, below large at 30.01: inside its 100 m range,
        // while small is over a kilometre away.
        found = finder.findLocations(30.0095, 104.0);
        assertEquals(1, found.size());
        assertSame(large, found.get(0));
        // far outside every box
        assertNull(finder.findLocations(31.0, 104.0));
    }

    @Test
    public void anEmptyIndexFindsNothing() {
        PointRidingFinder finder = new PointRidingFinder();
        finder.locations = new ArrayList<>();
        finder.reload();
        assertEquals(0, finder.findLocations(30.0, 104.0).size());
    }
}
