/*
 * Fields are set once in the constructor and only read back afterwards.
 */
package com.elberex.tianshu.library.bean.req;

/**
 * Body of /open-api/road/release/hot: the map's visible box, northeast corner first.
 */
public class HotRoadBeanReq {
    private double northeastLat;
    private double northeastLng;
    private double southwestLat;
    private double southwestLng;

    /**
     * Pass the larger latitude and longitude first; for example, a view from 30.1,120.0 to
     * 30.3,120.3 is built as (30.3, 120.3, 30.1, 120.0).
     */
    public HotRoadBeanReq(double northeastLat, double northeastLng, double southwestLat, double southwestLng) {
        this.northeastLat = northeastLat;
        this.northeastLng = northeastLng;
        this.southwestLat = southwestLat;
        this.southwestLng = southwestLng;
    }

    public double getNortheastLat() {
        return northeastLat;
    }

    public double getNortheastLng() {
        return northeastLng;
    }

    public double getSouthwestLat() {
        return southwestLat;
    }

    public double getSouthwestLng() {
        return southwestLng;
    }
}
