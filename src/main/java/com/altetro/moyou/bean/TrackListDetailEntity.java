/*
 * Holds one recorded ride as read-only data: avgSpeed and drivingTime as strings, mile as a
 * double, the trailPicture string, and the point list, which is returned as stored.
 */
package com.altetro.moyou.bean;

import java.util.List;

/**
 * A recorded ride with its points.
 */
public class TrackListDetailEntity {

    private String createdAt;
    private String avgSpeed;
    private String drivingTime;
    private double mile;
    private String trailPicture;
    private List<TrackPointBean> trajectoryVOList;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public String getDrivingTime() {
        return drivingTime;
    }

    public double getMile() {
        return mile;
    }

    public String getTrailPicture() {
        return trailPicture;
    }

    public List<TrackPointBean> getTrajectoryVOList() {
        return trajectoryVOList;
    }
}
