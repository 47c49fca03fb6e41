/*
 * Counts rects visited and points distance-tested during one search.
 */
package com.elberex.tianshu.library.pointRidingFinder;

public class PointRidingCounter {
    public int rect = 0;
    public int point = 0;
}
