/*
 * Builds a spatial index over a list of locations and answers which locations lie within their own
 * find distance of a query coordinate. reload wraps each location and splits the points into four
 * quadrants around the first point. Each quadrant rect then clusters its points and merges the
 * clusters into a tree, and reload records the union of the quadrant boxes. findLocations rejects
 * queries outside that union and otherwise walks every quadrant tree. Set locations and call
 * reload before searching, since a search reads only state built by the last reload.
 */
package com.elberex.tianshu.library.pointRidingFinder;

import com.elberex.tianshu.library.bean.DbBean.MT_point;

import java.util.ArrayList;
import java.util.List;

public class PointRidingFinder {

    /**
     * Overall search box: the union of the quadrant rects' find boxes, set at the end of reload
     * and tested first by findLocations.
     */
    private double maxLatitude;
    private double minLatitude;
    private double maxLongitude;
    private double minLongitude;
    /**
     * Largest find distance of any location; clusters are sized with it and find boxes are padded
     * with it.
     */
    private double findDistance;
    /**
     * Quadrant rects, created when the first point falls into them and left null otherwise.
     */
    private PointRidingRect leftTopRect;
    private PointRidingRect leftBottomRect;
    private PointRidingRect rightTopRect;
    private PointRidingRect rightBottomRect;
    /**
     * Input list; assign it before reload, because later changes take effect only on the next
     * reload.
     */
    public List<MT_point> locations = null;
    private int count = 0;
    /**
     * One wrapper per location, keeping the location's position in locations as its index.
     */
    private ArrayList<PointRidingPoint> points = new ArrayList<PointRidingPoint>();
    /**
     * Non-null quadrant rects in the order left-top, left-bottom, right-top, right-bottom;
     * searches visit them in this order.
     */
    public ArrayList<PointRidingRect> rects = new ArrayList<PointRidingRect>();

    public int getCount() {
        return count;
    }

    /**
     * Clears all derived state so reload starts from nothing; each rect is reset recursively
     * before the list is emptied.
     */
    private void reset() {
        points.clear();
        count = 0;

        for (PointRidingRect item : rects) {
            item.reset();
        }
        rects.clear();

        leftTopRect = null;
        leftBottomRect = null;
        rightTopRect = null;
        rightBottomRect = null;
    }

    public void reload() {
        reset();

        if (locations == null) {
            return;
        }

        int size = locations.size();

        findDistance = Double.MIN_VALUE;

        for (int i = 0; i < size; i++) {
            PointRidingLocation item = locations.get(i);
            PointRidingPoint point = new PointRidingPoint();
            point.location = item;
            point.index = i;
            points.add(point);

            findDistance = Math.max(findDistance, item.getFindDistance());
        }

        count = points.size();

        // With no locations or no positive radius, no rects are built.
        if (count == 0 || findDistance <= 0) {
            return;
        }

        // The first location is the split point. Example: with it at (30.0, 120.0), a point at
        // (29.9, 120.1) has a lower latitude but not a lower longitude, so it goes to LEFT_TOP.
        // The split point itself fails both strict tests and goes to RIGHT_TOP.
        PointRidingPoint point = points.get(0);
        double baseLatitude = point.getLatitude();
        double baseLongitude = point.getLongitude();

        for (PointRidingPoint item : points) {
            double latitude = item.getLatitude();
            double longitude = item.getLongitude();

            if (latitude < baseLatitude) {
                // 左下
                if (longitude < baseLongitude) {
                    add(item, PointRidingRect.Quadrant.LEFT_BOTTOM);
                }
                // 左上
                else {
                    add(item, PointRidingRect.Quadrant.LEFT_TOP);
                }
            } else {
                // 右下
                if (longitude < baseLongitude) {
                    add(item, PointRidingRect.Quadrant.RIGHT_BOTTOM);
                }
                // 右上
                else {
                    add(item, PointRidingRect.Quadrant.RIGHT_TOP);
                }
            }
        }

        // Registers only the quadrants that received points, in a fixed order.
        add(leftTopRect);
        add(leftBottomRect);
        add(rightTopRect);
        add(rightBottomRect);

        // Starts the overall box inverted so the first rect's bounds replace it.
        minLatitude = Double.MAX_VALUE;
        minLongitude = Double.MAX_VALUE;
        maxLatitude = -Double.MAX_VALUE;
        maxLongitude = -Double.MAX_VALUE;

        for (PointRidingRect item : rects) {
            // Order matters: unionPoints groups the points into child rects at most findDistance
            // per side. unionRects then merges those children and sets the find box that the
            // getters below return.
            item.unionPoints();
            item.unionRects();

            minLatitude = Math.min(minLatitude, item.getMinLatitude());
            minLongitude = Math.min(minLongitude, item.getMinLongitude());
            maxLatitude = Math.max(maxLatitude, item.getMaxLatitude());
            maxLongitude = Math.max(maxLongitude, item.getMaxLongitude());
        }
    }

    /**
     * Routes a point to its quadrant rect, creating and configuring that rect on first use. The
     * quadrant must be set before a second point arrives, because rect.add ranks base points by
     * quadrant.
     */
    private void add(PointRidingPoint point, PointRidingRect.Quadrant quadrant) {
        PointRidingRect rect = null;

        switch (quadrant) {
            case LEFT_TOP: {
                if (leftTopRect == null) {
                    leftTopRect = new PointRidingRect();
                    reload(leftTopRect, quadrant);
                }
                rect = leftTopRect;
            }
            break;

            case LEFT_BOTTOM: {
                if (leftBottomRect == null) {
                    leftBottomRect = new PointRidingRect();
                    reload(leftBottomRect, quadrant);
                }
                rect = leftBottomRect;
            }
            break;

            case RIGHT_TOP: {
                if (rightTopRect == null) {
                    rightTopRect = new PointRidingRect();
                    reload(rightTopRect, quadrant);
                }
                rect = rightTopRect;
            }
            break;

            case RIGHT_BOTTOM: {
                if (rightBottomRect == null) {
                    rightBottomRect = new PointRidingRect();
                    reload(rightBottomRect, quadrant);
                }
                rect = rightBottomRect;
            }
            break;
        }

        if (rect != null) {
            rect.add(point);
        }
    }

    private void add(PointRidingRect rect) {
        if (rect != null) {
            rects.add(rect);
        }
    }

    /**
     * Sets the quadrant and uses the global findDistance both as the cluster size and as the
     * starting merge limit that unionRects doubles.
     */
    private void reload(PointRidingRect rect, PointRidingRect.Quadrant quadrant) {
        rect.quadrant = quadrant;
        rect.findDistance = findDistance;
        rect.maxDistance = findDistance;
    }

    /**
     * Convenience form that discards the visit counts.
     */
    public List<PointRidingLocation> findLocations(double latitude, double longitude) {
        PointRidingCounter counter = new PointRidingCounter();
        return findLocations(latitude, longitude, counter);
    }

    /**
     * Returns an empty list when the index holds no points and null when the query lies outside
     * the overall box. Otherwise it returns the matches from every quadrant tree, in quadrant
     * order.
     */
    private List<PointRidingLocation> findLocations(double latitude, double longitude, PointRidingCounter counter) {
        ArrayList<PointRidingLocation> locations = new ArrayList<>();

        if (count <= 0) {
            return locations;
        }

        // Counts the overall box test as one rect visit.
        counter.rect++;

        if (!(latitude >= minLatitude && latitude <= maxLatitude && longitude >= minLongitude && longitude <= maxLongitude)) {
            return null;
        }

        for (PointRidingRect item : rects) {
            item.find(latitude, longitude, locations, counter);
        }

        return locations;
    }
}
