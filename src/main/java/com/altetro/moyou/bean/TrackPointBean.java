/*
 * Holds one ride point; lat and lng are strings, so map use needs them parsed to numbers.
 */
package com.altetro.moyou.bean;

/**
 * A point of a recorded ride.
 */
public class TrackPointBean {

    private String lat;
    private String lng;

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
