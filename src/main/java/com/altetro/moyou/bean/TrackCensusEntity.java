/*
 * Holds a track summary: average speed, driving time and finish time as strings and mile as a
 * double, each behind a plain getter and setter with no checks. Unlike most of the other beans
 * shown, it does not implement Serializable.
 */
package com.altetro.moyou.bean;

public class TrackCensusEntity {
    private String avgSpeed;
    private String drivingTime;
    private String finishTime;
    private double mile;

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public String getDrivingTime() {
        return drivingTime;
    }

    public void setDrivingTime(String drivingTime) {
        this.drivingTime = drivingTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public double getMile() {
        return mile;
    }

    public void setMile(double mile) {
        this.mile = mile;
    }
}
