/*
 * Node of a tree of latitude/longitude boxes used to prune distance searches. A quadrant rect
 * first receives points through add(point), then unionPoints greedily groups them into child rects
 * whose sides stay within findDistance. unionRects then regroups the children under a doubling
 * size limit until a pass merges nothing or one child remains. Each node keeps a bounding box of
 * its content and a find box covering everything within findDistance of it. find descends only
 * into nodes whose find box holds the query and distance-tests points at the leaves. Each greedy
 * group starts from a base point or base rect chosen per quadrant.
 */
package com.elberex.tianshu.library.pointRidingFinder;

import java.util.ArrayList;

public class PointRidingRect {
    public enum Quadrant {
        LEFT_TOP,
        LEFT_BOTTOM,
        RIGHT_TOP,
        RIGHT_BOTTOM
    }

    /**
     * Decides how base points and base rects are ranked; it must be set before any comparison
     * runs, because the switches read it.
     */
    public Quadrant quadrant;
    /**
     * Leaf content; once unionPoints empties this list, the points live in child rects.
     */
    public ArrayList<PointRidingPoint> points = new ArrayList<PointRidingPoint>();
    public ArrayList<PointRidingRect> rects = new ArrayList<PointRidingRect>();
    /**
     * Radius used to size clusters and pad the find box; maxDistance is the starting merge limit
     * for unionRects.
     */
    public double findDistance;
    public double maxDistance;
    /**
     * Seed for the next greedy group: basePoint for points, baseRect for child rects.
     */
    public PointRidingPoint basePoint;
    public PointRidingRect baseRect;

    public PointRidingRect parent;
    /**
     * Bounding box of the content itself.
     */
    private double minLatitude;
    private double minLongitude;
    private double maxLatitude;
    private double maxLongitude;

    /**
     * Box tested by contains and returned by the getters; parents build their own boxes from these
     * values.
     */
    private double findMinLatitude;
    private double findMinLongitude;
    private double findMaxLatitude;
    private double findMaxLongitude;

    public PointRidingRect() {
        reset();
    }

    public void reset() {
        points.clear();

        for (PointRidingRect item : rects) {
            item.reset();
        }
        rects.clear();

        parent = null;

        // Inverted start so the first Math.min/Math.max replaces the bounds.
        minLatitude = Double.MAX_VALUE;
        minLongitude = Double.MAX_VALUE;
        maxLatitude = -Double.MAX_VALUE;
        maxLongitude = -Double.MAX_VALUE;

        findMinLatitude = Double.MAX_VALUE;
        findMinLongitude = Double.MAX_VALUE;
        findMaxLatitude = Double.MIN_VALUE;
        findMaxLongitude = Double.MIN_VALUE;
    }

    public double getMinLatitude() {
        return findMinLatitude;
    }

    public double getMinLongitude() {
        return findMinLongitude;
    }

    public double getMaxLatitude() {
        return findMaxLatitude;
    }

    public double getMaxLongitude() {
        return findMaxLongitude;
    }

    /**
     * Adds a point once and grows the bounding box with no size limit, keeping as basePoint the
     * point ranked best by updateBasePoint; the find box is left untouched.
     */
    public void add(PointRidingPoint point) {
        if (points.contains(point)) {
            return;
        }

        points.add(point);

        minLatitude = Math.min(minLatitude, point.location.getLatitude());
        minLongitude = Math.min(minLongitude, point.location.getLongitude());
        maxLatitude = Math.max(maxLatitude, point.location.getLatitude());
        maxLongitude = Math.max(maxLongitude, point.location.getLongitude());

        if (basePoint == null || updateBasePoint(basePoint, point)) {
            basePoint = point;
        }
    }

    /**
     * Accepts the point only if the bounding box, grown to include it, keeps its north-south side
     * (measured along the min longitude) and its east-west side (measured along the min latitude)
     * within maxDistance. Example: with maxDistance 100 and a box 60 m tall, a point that would
     * make it 120 m tall is rejected and nothing changes. On success, the find box becomes the new
     * box widened by findDistance.
     */
    public boolean add(PointRidingPoint point, double maxDistance) {
        double latitude = Math.min(minLatitude, point.getLatitude());
        double longitude = Math.min(minLongitude, point.getLongitude());
        double maxLatitude1 = Math.max(maxLatitude, point.getLatitude());
        double maxLongitude1 = Math.max(maxLongitude, point.getLongitude());

        double distance1 = PointRidingUtility.getDistance(latitude, longitude, maxLatitude1, longitude);
        double distance2 = PointRidingUtility.getDistance(latitude, longitude, latitude, maxLongitude1);

        if (distance1 > maxDistance || distance2 > maxDistance) {
            return false;
        }

        points.add(point);

        minLatitude = latitude;
        minLongitude = longitude;
        maxLatitude = maxLatitude1;
        maxLongitude = maxLongitude1;

        updateFindMiniRect();

        return true;
    }

    /**
     * Applies the same size test as for points, but to the child's find box. An accepted child
     * gets this rect as parent, the find box becomes the grown box without extra padding, and
     * baseRect tracks the best-ranked child.
     */
    public boolean add(PointRidingRect rect, double maxDistance) {
        double latitude = Math.min(minLatitude, rect.getMinLatitude());
        double longitude = Math.min(minLongitude, rect.getMinLongitude());
        double maxLatitude1 = Math.max(maxLatitude, rect.getMaxLatitude());
        double maxLongitude1 = Math.max(maxLongitude, rect.getMaxLongitude());

        double distance1 = PointRidingUtility.getDistance(latitude, longitude, maxLatitude1, longitude);
        double distance2 = PointRidingUtility.getDistance(latitude, longitude, latitude, maxLongitude1);

        if (distance1 > maxDistance || distance2 > maxDistance) {
            return false;
        }

        rects.add(rect);
        rect.parent = this;

        minLatitude = latitude;
        minLongitude = longitude;
        maxLatitude = maxLatitude1;
        maxLongitude = maxLongitude1;

        updateFindRect();

        if (baseRect == null || updateBaseRect(baseRect, rect)) {
            baseRect = rect;
        }

        return true;
    }

    /**
     * Greedy clustering: each round opens a child seeded with basePoint, using Double.MAX_VALUE so
     * the seed is always accepted. It then scans the remaining points in order, taking those that
     * keep the child within findDistance per side. The best-ranked point that did not fit becomes
     * the next seed; it is non-null whenever points remain, because every remaining point was
     * rejected in this round. The loop ends with points empty and baseRect set to the best-ranked
     * child.
     */
    public void unionPoints() {
        baseRect = null;

        while (!points.isEmpty()) {
            PointRidingRect rect = new PointRidingRect();
            rect.findDistance = findDistance;
            rect.maxDistance = findDistance;
            rects.add(rect);
            rect.add(basePoint, Double.MAX_VALUE);
            points.remove(basePoint);

            PointRidingPoint basePoint1 = null;

            // Iterates over a copy because accepted points are removed from points inside the
            // loop.
            ArrayList<PointRidingPoint> points1 = new ArrayList<>(points);
            for (PointRidingPoint point : points1) {
                if (basePoint == point) {
                    continue;
                }
                if (rect.add(point, rect.findDistance)) {
                    points.remove(point);
                } else if (basePoint1 == null || updateBasePoint(basePoint1, point)) {
                    basePoint1 = point;
                }
            }

            basePoint = basePoint1;

            if (baseRect == null || updateBaseRect(baseRect, rect)) {
                baseRect = rect;
            }
        }
    }

    /**
     * Merges children in passes, doubling the allowed side length after each pass that reduced
     * their count. Example: with findDistance 100, passes run with limits 100, 200, 400 and so on,
     * until a pass leaves the count unchanged or a single child remains.
     */
    public void unionRects() {
        double maxDistance = this.maxDistance;
        while (true) {
            int size = rects.size();
            // With one child left, that child's find box becomes this rect's find box and merging
            // stops.
            if (size < 2) {
                PointRidingRect item = rects.get(0);

                minLatitude = item.getMinLatitude();
                minLongitude = item.getMinLongitude();
                maxLatitude = item.getMaxLatitude();
                maxLongitude = item.getMaxLongitude();

                updateFindRect();
                return;
            }
            // A pass ends with baseRect null, because its last group finds no leftover rect, so
            // the seed is recomputed over the new children.
            if (baseRect == null) {
                for (PointRidingRect item : rects) {
                    if (baseRect == null || updateBaseRect(baseRect, item)) {
                        baseRect = item;
                    }
                }
            }
            ArrayList<PointRidingRect> rects1 = unionRects(maxDistance);
            rects = rects1;
            // stop once a pass merges nothing
            if (size == rects1.size()) {
                break;
            }
            maxDistance *= 2;
        }
    }

    /**
     * Runs one greedy pass over rects in the same pattern as unionPoints: seed a group with
     * baseRect, add every other rect that keeps the group within maxDistance per side, and pick
     * the best-ranked leftover as the next seed. The result list replaces rects. This rect's find
     * box becomes the union of the results' find boxes widened by findDistance.
     */
    private ArrayList<PointRidingRect> unionRects(double maxDistance) {
        ArrayList<PointRidingRect> rects1 = new ArrayList<>();

        double maxLatitude1 = -Double.MAX_VALUE;
        double maxLongitude1 = -Double.MAX_VALUE;

        double minLatitude1 = Double.MAX_VALUE;
        double minLongitude1 = Double.MAX_VALUE;

        while (!rects.isEmpty()) {
            PointRidingRect rect = new PointRidingRect();
            // add(rect, ...) ranks children through updateBaseRect, whose switch on a null
            // quadrant would throw a NullPointerException, so the group needs the quadrant.
            rect.quadrant = quadrant;
            rect.findDistance = findDistance;
            rect.maxDistance = findDistance;

            rect.add(baseRect, Double.MAX_VALUE);
            rects.remove(baseRect);

            PointRidingRect baseRect1 = null;
            // Iterates over a copy, since merged rects are removed during the scan.
            ArrayList<PointRidingRect> rects2 = new ArrayList<>(rects);
            for (PointRidingRect rect2 : rects2) {
                if (baseRect == rect2) {
                    continue;
                }
                if (rect.add(rect2, maxDistance)) {
                    rects.remove(rect2);
                } else if (baseRect1 == null || updateBaseRect(baseRect1, rect2)) {
                    baseRect1 = rect2;
                }
            }

            baseRect = baseRect1;

            // a group holding a single rect is replaced by that rect
            PointRidingRect rect1 = null;
            if (rect.rects.size() == 1) {
                rect1 = rect.rects.get(0);
            }

            if (rect1 == null) {
                rect1 = rect;
            }

            rects1.add(rect1);

            // Re-parents the kept rect, including an unwrapped single child whose parent was the
            // discarded group.
            rect1.parent = this;

            minLatitude1 = Math.min(minLatitude1, rect1.getMinLatitude());
            minLongitude1 = Math.min(minLongitude1, rect1.getMinLongitude());
            maxLatitude1 = Math.max(maxLatitude1, rect1.getMaxLatitude());
            maxLongitude1 = Math.max(maxLongitude1, rect1.getMaxLongitude());
        }

        minLatitude = minLatitude1;
        minLongitude = minLongitude1;
        maxLatitude = maxLatitude1;
        maxLongitude = maxLongitude1;

        updateFindMiniRect();

        return rects1;
    }

    /**
     * Used when children already carry padded find boxes, so the bounds are copied as they are.
     */
    private void updateFindRect() {
        findMinLatitude = minLatitude;
        findMinLongitude = minLongitude;
        findMaxLatitude = maxLatitude;
        findMaxLongitude = maxLongitude;
    }

    /**
     * Pads the bounding box by findDistance on every side. getRect is called at each corner
     * because the longitude span of a distance depends on latitude; the lower indices come from
     * the min corner and the upper indices from the max corner.
     */
    private void updateFindMiniRect() {
        double findDistance = this.findDistance;

        double[] rect;
        rect = PointRidingUtility.getRect(minLatitude, minLongitude, findDistance);
        findMinLatitude = rect[0];
        findMinLongitude = rect[1];

        rect = PointRidingUtility.getRect(maxLatitude, maxLongitude, findDistance);
        findMaxLatitude = rect[2];
        findMaxLongitude = rect[3];
    }

    /**
     * Formats a box as its corners followed by its four side lengths in metres, with a Chinese
     * label.
     */
    private String rectDescription(double latitude, double longitude, double maxLatitude1, double maxLongitude1) {
        String sBox = latitude + ", " + longitude + ", " + maxLatitude1 + ", " + maxLongitude1;
        String sBox2 = "边长: " + PointRidingUtility.getDistance(latitude, longitude, latitude, maxLongitude1) + ", " + PointRidingUtility.getDistance(latitude, longitude, maxLatitude1, longitude) + ", " + PointRidingUtility.getDistance(latitude, maxLongitude1, maxLatitude1, maxLongitude1) + ", " + PointRidingUtility.getDistance(maxLatitude1, longitude, maxLatitude1, maxLongitude1);
        sBox2 = sBox + "\n" + sBox2;

        return sBox2;
    }

    /**
     * Ranks points for seeding. In left quadrants, which the finder fills with points of lower
     * latitude than its split point, a higher latitude wins; in right quadrants a lower latitude
     * wins. Equal latitudes return false, so the earlier point stays.
     */
    public boolean updateBasePoint(PointRidingPoint oldPoint, PointRidingPoint newPoint) {
        boolean result = false;

        double newLatitude = newPoint.getLatitude();
        double oldLatitude = oldPoint.getLatitude();

        switch (quadrant) {
            case LEFT_TOP:
            case LEFT_BOTTOM: {
                result = newLatitude > oldLatitude;
            }
            break;

            case RIGHT_TOP:
            case RIGHT_BOTTOM: {
                result = newLatitude < oldLatitude;
            }
            break;

        }
        return result;
    }

    /**
     * Applies the same ranking to child rects: left quadrants prefer the highest max latitude and
     * right quadrants the lowest min latitude, both read from the children's find boxes.
     */
    public boolean updateBaseRect(PointRidingRect oldRect, PointRidingRect newRect) {
        boolean result = false;

        switch (quadrant) {
            case LEFT_TOP:
            case LEFT_BOTTOM: {
                result = newRect.getMaxLatitude() > oldRect.getMaxLatitude();
            }
            break;
            case RIGHT_TOP:
            case RIGHT_BOTTOM: {
                result = newRect.getMinLatitude() < oldRect.getMinLatitude();
            }
            break;
        }

        return result;
    }

    /**
     * Inclusive on every edge of the find box.
     */
    public boolean contains(double latitude, double longitude) {
        if (!(latitude >= findMinLatitude && latitude <= findMaxLatitude && longitude >= findMinLongitude && longitude <= findMaxLongitude)) {
            return false;
        }

        return true;
    }

    /**
     * Counts this visit and prunes by the find box. It then either recurses into every child or,
     * at a leaf, tests each point against that point's own find distance and appends matches to
     * locations.
     */
    public void find(double latitude, double longitude, ArrayList<PointRidingLocation> locations, PointRidingCounter counter) {
        counter.rect++;

        if (!contains(latitude, longitude)) {
            return;
        }

        // Nodes with children test no points of their own; after unionPoints their own list is
        // empty anyway.
        if (rects.size() > 0) {
            for (PointRidingRect rect : rects) {
                rect.find(latitude, longitude, locations, counter);
            }
        } else {
            for (PointRidingPoint point : points) {
                counter.point++;

                if (PointRidingUtility.getDistance(latitude, longitude, point.getLatitude(), point.getLongitude()) <= point.getFindDistance()) {
                    locations.add(point.location);
                }
            }
        }
    }
}
