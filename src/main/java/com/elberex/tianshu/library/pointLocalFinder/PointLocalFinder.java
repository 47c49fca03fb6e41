/*
 * Builds a tree of latitude/longitude boxes over a list of locations and answers which of them lie
 * within 50 m of a query position. Callers set locations, call reload to rebuild the tree, then
 * call findLocations. reload splits the points into up to four groups around the first point, and
 * each group's PointLocalRect clusters them into padded leaf boxes and merges those upward.
 * findLocations first rejects positions outside the combined bounds, then lets each top box
 * descend only into boxes whose padded bounds contain the position.
 */
package com.elberex.tianshu.library.pointLocalFinder;

import com.elberex.tianshu.library.bean.DbBean.MT_local_point;

import java.util.ArrayList;
import java.util.List;

public class PointLocalFinder {

    /**
     * Input read by reload; changes to this list do not affect searches until reload runs again.
     */
    public List<MT_local_point> locations = null;

    /**
     * Number of points indexed by the last reload; when it is zero, findLocations returns an empty
     * list before it reads any bounds.
     */
    private int count = 0;
    public int getCount() { return count; }

    /**
     * Wrappers built by reload, each pairing a location with its position in locations.
     */
    private ArrayList<PointLocalPoint> points = new ArrayList<>();
    /**
     * Top-level boxes, at most four, kept in the fixed order left-top, left-bottom, right-top,
     * right-bottom, with empty quadrants left out.
     */
    public ArrayList<PointLocalRect> rects = new ArrayList<>();

    /**
     * Created lazily per quadrant during reload; null means no point fell in that quadrant.
     */
    private PointLocalRect leftTopRect;
    private PointLocalRect leftBottomRect;
    private PointLocalRect rightTopRect;
    private PointLocalRect rightBottomRect;


    /**
     * Radius in meters handed to every quadrant box; it is 50 whenever at least one location
     * exists.
     */
    private double findDistance;


    /**
     * Union of the padded bounds of all top boxes; findLocations returns null for positions
     * outside it.
     */
    private double minLatitude;
    private double minLongitude;
    private double maxLatitude;
    private double maxLongitude;


    /**
     * Clears the tree so reload can rebuild it, resetting child boxes recursively first. The
     * bounds fields are not cleared, but they are read only when count is above zero.
     */
    private void reset() {
        this.points.clear();
        this.count = 0;
        for (PointLocalRect rect : this.rects) {
            rect.reset();
        }
        this.rects.clear();

        this.leftTopRect = null;
        this.leftBottomRect = null;
        this.rightTopRect = null;
        this.rightBottomRect = null;
    }


    public void reload() {

        reset();
        if (this.locations == null) return;

        int count = this.locations.size();

        // Double.MIN_VALUE is the smallest positive double, so taking the max with 50.0 in the
        // loop gives exactly 50 for any non-empty list.
        this.findDistance = Double.MIN_VALUE;
        for (int i = 0; i < count; i++) {
            PointLocalLocation location = this.locations.get(i);
            PointLocalPoint point = new PointLocalPoint();
            point.location = location;
            point.index = i;
            this.points.add(point);

            this.findDistance = Math.max(this.findDistance, 50.0);
        }

        this.count = this.points.size();
        if (this.count == 0) return;
        if (this.findDistance <= 0) return;

        // The first location is the split point, and the partition below compares every point
        // against it, this one included.
        PointLocalPoint basePoint = this.points.get(0);
        double baseLatitude = basePoint.getLatitude();
        double baseLongitude = basePoint.getLongitude();


        // Points with a latitude below the base go to the LEFT quadrants and the rest to RIGHT; a
        // longitude at or above the base picks TOP. The base point itself lands in RIGHT_TOP.
        // Example: with base (30.0, 120.0), a point at (29.9, 120.1) goes to LEFT_TOP and one at
        // (30.0, 119.9) goes to RIGHT_BOTTOM.
        for (PointLocalPoint point : this.points) {
            double latitude = point.getLatitude();
            double longitude = point.getLongitude();
            if (latitude < baseLatitude) {
                if (longitude >= baseLongitude) {
                    add(point, PointLocalRect.Quadrant.LEFT_TOP);
                } else {
                    add(point, PointLocalRect.Quadrant.LEFT_BOTTOM);
                }
            } else {
                if (longitude >= baseLongitude) {
                    add(point, PointLocalRect.Quadrant.RIGHT_TOP);
                } else {
                    add(point, PointLocalRect.Quadrant.RIGHT_BOTTOM);
                }
            }
        }

        // The fixed append order makes the search order stable; add skips quadrants that stayed
        // null.
        add(this.leftTopRect);
        add(this.leftBottomRect);
        add(this.rightTopRect);
        add(this.rightBottomRect);

        // Inverted extremes, so the first box's bounds replace them.
        this.minLatitude = Double.MAX_VALUE;
        this.minLongitude = Double.MAX_VALUE;
        this.maxLatitude = -Double.MAX_VALUE;
        this.maxLongitude = -Double.MAX_VALUE;
        for (PointLocalRect rect : this.rects) {
            // unionPoints must run before unionRects because it turns the raw points into the leaf
            // boxes that unionRects groups; the bounds read next are the box's padded bounds.
            rect.unionPoints();
            rect.unionRects();

            this.minLatitude = Math.min(this.minLatitude, rect.getMinLatitude());
            this.minLongitude = Math.min(this.minLongitude, rect.getMinLongitude());
            this.maxLatitude = Math.max(this.maxLatitude, rect.getMaxLatitude());
            this.maxLongitude = Math.max(this.maxLongitude, rect.getMaxLongitude());
        }
    }

    /**
     * Creates the quadrant's box on first use, so its quadrant and distances are set before any
     * point is added; the box needs its quadrant to pick its base point.
     */
    private void add(PointLocalPoint point, PointLocalRect.Quadrant quadrant) {
        PointLocalRect rect = null;
        switch (quadrant) {

            case LEFT_TOP:
                if (this.leftTopRect == null) {
                    this.leftTopRect = new PointLocalRect();
                    reload(this.leftTopRect, quadrant);
                }
                rect = this.leftTopRect;
                break;

            case LEFT_BOTTOM:
                if (this.leftBottomRect == null) {
                    this.leftBottomRect = new PointLocalRect();
                    reload(this.leftBottomRect, quadrant);
                }
                rect = this.leftBottomRect;
                break;

            case RIGHT_TOP:
                if (this.rightTopRect == null) {
                    this.rightTopRect = new PointLocalRect();
                    reload(this.rightTopRect, quadrant);
                }
                rect = this.rightTopRect;
                break;

            case RIGHT_BOTTOM:
                if (this.rightBottomRect == null) {
                    this.rightBottomRect = new PointLocalRect();
                    reload(this.rightBottomRect, quadrant);
                }
                rect = this.rightBottomRect;
                break;
        }
        if (rect != null) {
            rect.add(point);
        }
    }

    private void add(PointLocalRect rect) {
        if (rect != null) {
            this.rects.add(rect);
        }
    }

    /**
     * Both distances receive the finder's radius; maxDistance is the first merge limit that
     * unionRects tries.
     */
    private void reload(PointLocalRect rect, PointLocalRect.Quadrant quadrant) {
        rect.quadrant = quadrant;
        rect.findDistance = this.findDistance;
        rect.maxDistance = this.findDistance;
    }


    /**
     * Public entry that uses a throwaway counter, so the visit counts are discarded.
     */
    public List<PointLocalLocation> findLocations(double latitude, double longitude) {
        return findLocations(latitude, longitude, new PointLocalCounter());
    }

    private List<PointLocalLocation> findLocations(double latitude, double longitude, PointLocalCounter counter) {

        ArrayList<PointLocalLocation> locations = new ArrayList<>();

        // An empty index yields an empty list, but a position outside the combined bounds yields
        // null, so callers must handle both.
        if (this.count <= 0) return locations;

        // counter.rect counts this check plus every box that find visits; counter.point counts the
        // distance tests.
        counter.rect += 1;

        if (latitude < this.minLatitude || latitude > this.maxLatitude ||
                longitude < this.minLongitude || longitude > this.maxLongitude) {
            return null;
        }


        // Each top box prunes itself by its own padded bounds and appends its matches in box
        // order.
        for (PointLocalRect rect : this.rects) {
            rect.find(latitude, longitude, locations, counter);
        }

        return locations;
    }


}
