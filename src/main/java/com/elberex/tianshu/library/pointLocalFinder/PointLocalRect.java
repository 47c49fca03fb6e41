/*
 * Forms the per-quadrant box tree that PointLocalFinder searches. After points are collected with
 * add, unionPoints cuts them into leaf boxes no taller or wider than findDistance, and unionRects
 * groups those boxes under new parents with a doubling size limit until a pass merges nothing.
 * Every box keeps the bounds of its content and a padded find box; getters and contains use the
 * padded one, so parents are sized from their children's padded bounds. Each new group is seeded
 * with the base point or base box nearest the quadrant's split latitude, and find descends only
 * into boxes whose find box holds the position.
 */
package com.elberex.tianshu.library.pointLocalFinder;

import java.util.ArrayList;

public class PointLocalRect {

    //.. 四个象限
    public enum Quadrant {
        /**
         * The finder sets the quadrant on its top boxes, and merged groups copy it; leaf boxes
         * from unionPoints keep it null, so updateBasePoint and updateBaseRect, which switch on
         * it, must run only on boxes whose quadrant is set.
         */
        LEFT_TOP,
        LEFT_BOTTOM,
        RIGHT_TOP,
        RIGHT_BOTTOM,
    }

    //.. 点
    public ArrayList<PointLocalPoint> points = new ArrayList<>();

    //.. 子矩形
    public ArrayList<PointLocalRect> rects = new ArrayList<>();


    //.. 父矩形
    public PointLocalRect parent;


    //.. 象限
    public Quadrant quadrant;


    //.. 基础点
    public PointLocalPoint basePoint;



    //.. 基础矩形
    public PointLocalRect baseRect;


    //.. 查找距离
    public double findDistance;
    //.. 最大距离
    public double maxDistance;


    //.. 当前矩形信息
    private double minLatitude;
    private double minLongitude;
    private double maxLatitude;
    private double maxLongitude;

    //.. 匹配矩形信息
    private double findMinLatitude;
    /**
     * Together with findMinLatitude above, these hold the padded box that the getters return and
     * contains tests; the min/max fields above them hold the box of the content itself.
     */
    private double findMinLongitude;
    private double findMaxLatitude;
    private double findMaxLongitude;

    /**
     * Starts with inverted bounds, so the first value added replaces them and contains matches
     * nothing.
     */
    public PointLocalRect(){
        reset();
    }

    /**
     * Clears the content and parent, recursing into children first, and restores the inverted
     * bounds; the quadrant, base point, base box and distances are kept.
     */
    public void reset(){
        this.points.clear();

        for (PointLocalRect rect : this.rects) {
            rect.reset();
        }
        this.rects.clear();

        this.parent = null;
        this.minLatitude = Double.MAX_VALUE;
        this.minLongitude = Double.MAX_VALUE;
        this.maxLatitude = -Double.MAX_VALUE;
        this.maxLongitude = -Double.MAX_VALUE;
        this.findMinLatitude = Double.MAX_VALUE;
        this.findMinLongitude = Double.MAX_VALUE;
        this.findMaxLatitude = -Double.MAX_VALUE;
        this.findMaxLongitude = -Double.MAX_VALUE;
    }

    /**
     * The getters expose the padded find box, not the content box.
     */
    public double getMinLatitude(){ return this.findMinLatitude;}

    public double getMinLongitude(){ return this.findMinLongitude;}

    public double getMaxLatitude(){ return this.findMaxLatitude;}

    public double getMaxLongitude(){ return this.findMaxLongitude;}


    /**
     * Adds a point with no size limit, skipping one already present by equals. Only the content
     * box grows; the find box is set later by the union steps. The base point becomes the point
     * nearest the split latitude.
     */
    public void add(PointLocalPoint point) {

        if (this.points.contains(point)) {
            return;
        }

        this.points.add(point);

        this.minLatitude = Math.min(this.minLatitude, point.location.getLatitude());
        this.minLongitude = Math.min(this.minLongitude, point.location.getLongitude());
        this.maxLatitude = Math.max(this.maxLatitude, point.location.getLatitude());
        this.maxLongitude = Math.max(this.maxLongitude, point.location.getLongitude());


        if (this.basePoint == null) {
            this.basePoint = point;
        } else if (updateBasePoint(this.basePoint, point)) {
            this.basePoint = point;
        }
    }

    /**
     * Accepts the point only if the combined box stays within limitDistance meters both
     * north-south (measured along the west edge) and east-west (measured along the south edge); on
     * success the find box is padded by findDistance. Unlike add(point), it neither checks for
     * duplicates nor changes the base point. Example: with a limit of 50, a box spanning 30 m
     * north-south rejects a point 25 m further north, since 55 > 50.
     */
    public boolean add(PointLocalPoint point, double limitDistance) {

        double minLatitude = Math.min(this.minLatitude, point.getLatitude());
        double minLongitude = Math.min(this.minLongitude, point.getLongitude());
        double maxLatitude = Math.max(this.maxLatitude, point.getLatitude());
        double maxLongitude = Math.max(this.maxLongitude, point.getLongitude());


        if (PointLocalUtility.getDistance(minLatitude, minLongitude, maxLatitude, minLongitude) > limitDistance) {
            return false;
        }

        if (PointLocalUtility.getDistance(minLatitude, minLongitude, minLatitude, maxLongitude) > limitDistance) {
            return false;
        }

        this.points.add(point);

        this.minLatitude = minLatitude;
        this.minLongitude = minLongitude;
        this.maxLatitude = maxLatitude;
        this.maxLongitude = maxLongitude;
        updateFindMiniRect();

        return true;
    }

    /**
     * Applies the same size test, using the child's padded bounds. On success the child is linked
     * to this parent, and the find box equals the content box with no extra padding, because the
     * children are already padded.
     */
    public boolean add(PointLocalRect rect, double limitDistance) {

        double minLatitude = Math.min(this.minLatitude, rect.getMinLatitude());
        double minLongitude = Math.min(this.minLongitude, rect.getMinLongitude());
        double maxLatitude = Math.max(this.maxLatitude, rect.getMaxLatitude());
        double maxLongitude = Math.max(this.maxLongitude, rect.getMaxLongitude());

        if (PointLocalUtility.getDistance(minLatitude, minLongitude, maxLatitude, minLongitude) > limitDistance) {
            return false;
        }

        if (PointLocalUtility.getDistance(minLatitude, minLongitude, minLatitude, maxLongitude) > limitDistance) {
            return false;
        }

        this.rects.add(rect);
        rect.parent = this;

        this.minLatitude = minLatitude;
        this.minLongitude = minLongitude;
        this.maxLatitude = maxLatitude;
        this.maxLongitude = maxLongitude;

        updateFindRect();

        if (this.baseRect == null) {
            this.baseRect = rect;
        } else if (updateBaseRect(this.baseRect, rect)) {
            this.baseRect = rect;
        }

        return true;
    }

    /**
     * Splits the collected points into leaf boxes and leaves points empty. Each round seeds a new
     * leaf with the base point, pulls in every remaining point that keeps the leaf within
     * findDistance, and picks the next seed from the rejected points. basePoint must be set while
     * points is non-empty, which add(point) ensures; later rounds always have a seed because every
     * leftover point was rejected and so became a candidate. Each round removes at least its seed,
     * so the loop ends.
     */
    public void unionPoints() {

        this.baseRect = null;
        while (!this.points.isEmpty()) {

            PointLocalRect rect = new PointLocalRect();
            rect.findDistance = this.findDistance;
            rect.maxDistance = this.findDistance;
            this.rects.add(rect);

            // The seed goes in with no limit, so every leaf holds at least one point.
            rect.add(this.basePoint, Double.MAX_VALUE);
            this.points.remove(this.basePoint);
            this.basePoint = null;

            // Iterating over a copy lets accepted points be removed from the live list.
            for (PointLocalPoint point : new ArrayList<PointLocalPoint>(this.points)) {

                if (this.basePoint == point) {
                    continue;
                }

                if (rect.add(point, rect.findDistance)) {
                    this.points.remove(point);
                } else if (this.basePoint == null || updateBasePoint(this.basePoint, point)) {
                    this.basePoint = point;
                }
            }

            // Tracks the leaf nearest the split latitude, which seeds the first group in
            // unionRects.
            if (this.baseRect == null) {
                this.baseRect = rect;
            } else if (updateBaseRect(this.baseRect, rect)) {
                this.baseRect = rect;
            }
        }
    }

    /**
     * Groups the children level by level. Each pass merges boxes whose union fits the current
     * limit; if the child count does not drop, the loop stops, otherwise the limit doubles, for
     * example 50, 100, then 200 m with the finder's 50 m radius. Once one child remains, its
     * padded bounds become this box's bounds. At least one child is required, since rects.get(0)
     * is read when fewer than two remain.
     */
    public void unionRects() {

        double distance = this.maxDistance;

        while (true) {

            int count = this.rects.size();
            if (count < 2) {
                PointLocalRect rect = this.rects.get(0);
                this.minLatitude = rect.getMinLatitude();
                this.minLongitude = rect.getMinLongitude();
                this.maxLatitude = rect.getMaxLatitude();
                this.maxLongitude = rect.getMaxLongitude();
                updateFindRect();
                break;
            }

            // A finished pass leaves baseRect null, because its last group absorbs every remaining
            // box, so each pass rescans the current children here for a seed.
            if (this.baseRect == null) {
                for (PointLocalRect rect : this.rects) {
                    if (this.baseRect == null) {
                        this.baseRect = rect;
                    } else if (updateBaseRect(this.baseRect, rect)) {
                        this.baseRect = rect;
                    }
                }
            }

            this.rects = unionRects(distance);
            // An unchanged count means no two boxes merged at this limit.
            if (count == this.rects.size()) {
                break;
            }
            distance *= 2;
        }
    }


    /**
     * Runs one grouping pass: it seeds a group with baseRect, moves in each child whose padded box
     * keeps the group within limitDistance, and chooses the next seed among the rejects.
     * Afterwards this box's content box is the union of the outputs, and its find box is padded by
     * findDistance once more.
     */
    private ArrayList<PointLocalRect> unionRects(double limitDistance) {

        ArrayList<PointLocalRect> unionRects = new ArrayList<>();

        double maxLatitude = -Double.MAX_VALUE;
        double maxLongitude = -Double.MAX_VALUE;
        double minLatitude = Double.MAX_VALUE;
        double minLongitude = Double.MAX_VALUE;

        while (!this.rects.isEmpty()) {

            PointLocalRect unionRect = new PointLocalRect();
            unionRect.quadrant = this.quadrant;
            unionRect.findDistance = this.findDistance;
            unionRect.maxDistance = this.findDistance;
            unionRect.add(this.baseRect, Double.MAX_VALUE);
            this.rects.remove(this.baseRect);
            this.baseRect = null;

            for (PointLocalRect rect : new ArrayList<PointLocalRect>(this.rects)) {

                if (this.baseRect == rect) {
                    continue;
                }

                if (unionRect.add(rect, limitDistance)) {
                    this.rects.remove(rect);
                } else if (this.baseRect == null || updateBaseRect(this.baseRect, rect)) {
                    this.baseRect = rect;
                }
            }

            // A group holding a single child is replaced by that child, so an unmerged box keeps
            // its place without an extra level.
            PointLocalRect rect = unionRect.rects.size() == 1 ? unionRect.rects.get(0) : unionRect;
            unionRects.add(rect);
            rect.parent = this;

            minLatitude = Math.min(minLatitude, rect.getMinLatitude());
            minLongitude = Math.min(minLongitude, rect.getMinLongitude());

            maxLatitude = Math.max(maxLatitude, rect.getMaxLatitude());
            maxLongitude = Math.max(maxLongitude, rect.getMaxLongitude());
        }

        this.minLatitude = minLatitude;
        this.minLongitude = minLongitude;
        this.maxLatitude = maxLatitude;
        this.maxLongitude = maxLongitude;

        updateFindMiniRect();
        return unionRects;
    }

    /**
     * Used where the children are already padded: the find box equals the content box.
     */
    private void updateFindRect() {
        this.findMinLatitude = this.minLatitude;
        this.findMinLongitude = this.minLongitude;
        this.findMaxLatitude = this.maxLatitude;
        this.findMaxLongitude = this.maxLongitude;
    }

    /**
     * Pads the content box by findDistance on every side; the longitude margin is computed at each
     * corner's own latitude.
     */
    private void updateFindMiniRect() {

        double distance = this.findDistance;
        double[] limitRect = PointLocalUtility.getRect(this.minLatitude, this.minLongitude, distance);
        this.findMinLatitude = limitRect[0];
        this.findMinLongitude = limitRect[1];

        limitRect = PointLocalUtility.getRect(this.maxLatitude, this.maxLongitude, distance);
        this.findMaxLatitude = limitRect[2];
        this.findMaxLongitude = limitRect[3];
    }


    /**
     * Formats the bounds, followed by four edge lengths in meters: the edges at minLatitude,
     * minLongitude, maxLongitude and maxLatitude.
     */
    private String rectDescription(double minLatitude, double minLongitude, double maxLatitude, double maxLongitude) {
        String key = minLatitude + ", " + minLongitude + ", " + maxLatitude + ", " + maxLongitude;
        key += "\n边长: " + PointLocalUtility.getDistance(minLatitude, minLongitude, minLatitude, maxLongitude)
                + ", " + PointLocalUtility.getDistance(minLatitude, minLongitude, maxLatitude, minLongitude)
                + ", " + PointLocalUtility.getDistance(minLatitude, maxLongitude, maxLatitude, maxLongitude)
                + ", " + PointLocalUtility.getDistance(maxLatitude, minLongitude, maxLatitude, maxLongitude);
        return key;
    }

    /**
     * Returns true when the candidate lies nearer the split latitude: a higher latitude for LEFT
     * quadrants, whose points sit below it, and a lower latitude for RIGHT quadrants.
     */
    public boolean updateBasePoint(PointLocalPoint basePoint, PointLocalPoint newBasePoint) {

        double newLatitude = newBasePoint.getLatitude();
        double baseLatitude = basePoint.getLatitude();

        switch (this.quadrant) {

            case LEFT_TOP:
            case LEFT_BOTTOM:
                return newLatitude > baseLatitude;

            case RIGHT_TOP:
            case RIGHT_BOTTOM:
                return newLatitude < baseLatitude;
        }

        return false;
    }

    /**
     * Applies the same rule to boxes: the candidate wins when its padded edge facing the split
     * latitude, maxLatitude for LEFT and minLatitude for RIGHT, is nearer.
     */
    public boolean updateBaseRect(PointLocalRect baseRect, PointLocalRect newBaseRect) {

        switch (this.quadrant) {

            case LEFT_TOP:
            case LEFT_BOTTOM:
                return newBaseRect.getMaxLatitude() > baseRect.getMaxLatitude();

            case RIGHT_TOP:
            case RIGHT_BOTTOM:
                return newBaseRect.getMinLatitude() < baseRect.getMinLatitude();
        }

        return false;
    }

    /**
     * Inclusive test on the padded box; a box that still holds the inverted initial bounds
     * contains nothing.
     */
    public boolean contains(double latitude, double longitude) {

        if (latitude < this.findMinLatitude || latitude > this.findMaxLatitude ||
                longitude < this.findMinLongitude || longitude > this.findMaxLongitude) {
            return false;
        }
        return true;
    }

    /**
     * Counts each visited box, returns early when the position lies outside the padded box, and
     * recurses into children when there are any, so only leaves test points. Leaf points match at
     * 50 m or less, a fixed value independent of findDistance; for example, a point 49.8 m away is
     * appended and one 50.3 m away is not.
     */
    public void find(double latitude, double longitude, ArrayList<PointLocalLocation> locations, PointLocalCounter counter) {

        counter.rect += 1;

        if (!this.contains(latitude, longitude)) {
            return;
        }

        if (this.rects.size() > 0) {
            for (PointLocalRect rect : this.rects) {
                rect.find(latitude, longitude, locations, counter);
            }
            return;
        }

        for (PointLocalPoint point : this.points) {

            counter.point += 1;
            double distance = PointLocalUtility.getDistance(latitude, longitude, point.getLatitude(), point.getLongitude());
            if (distance <= 50.0) {
                locations.add(point.location);
            }
        }
    }
}
