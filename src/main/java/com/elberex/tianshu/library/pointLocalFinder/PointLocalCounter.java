/*
 * Visit tallies filled during one search: boxes checked and point distances computed.
 */
package com.elberex.tianshu.library.pointLocalFinder;

public class PointLocalCounter {
    public int rect = 0;
    public int point = 0;
}
