/*
 * xUtils table row for one riding session in mt_riding, with start and stop times, totals, speeds
 * and an upload flag. Columns are private and reached through getters and setters. The points list
 * is in-memory only and has no column. Unlike the other beans, this class is not Serializable.
 */
package com.elberex.tianshu.library.bean.DbBean;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "mt_riding")
public class MT_riding {


    public MT_riding() {
        // A new session starts with upload state 0.
        isUpload = 0;
    }

    /**
     * Set only through setRoadId. The full constructor leaves it null.
     */
    @Column(name = "road_id")
    private Long roadId;
    @Column(name = "report_point")
    private boolean reportPoint;

    public Long getRoadId() {
        return roadId;
    }

    public void setRoadId(Long roadId) {
        this.roadId = roadId;
    }

    public boolean getReportPoint() {
        return reportPoint;
    }

    public void setReportPoint(boolean reportPoint) {
        this.reportPoint = reportPoint;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Column(name = "type")
    private int type;
    @Column(name = "_id", isId = true, autoGen = true)
    private Long _id;
    @Column(name = "id")
    private Long id;
    @Column(name = "start_time")
    private String startTime;
    @Column(name = "is_activity_start")
    private boolean isActivityStart;
    @Column(name = "stop_time")
    private String stopTime;
    @Column(name = "total_time")
    private long totalTime;
    @Column(name = "riding_type")
    private int ridingType;
    @Column(name = "total_mile")
    public double totalMile;
    @Column(name = "max_speed")
    private double maxSpeed;
    @Column(name = "av_speed")
    private double avSpeed;
    /**
     * An int flag rather than a boolean. isUpload() returns this int.
     */
    @Column(name = "is_upload")
    private int isUpload;

    /**
     * Not a column, so it is filled only through the constructor or setPoints and is not saved
     * with the row.
     */
    private List<MT_point> points;

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public boolean isActivityStart() {
        return isActivityStart;
    }

    public void setActivityStart(boolean activityStart) {
        isActivityStart = activityStart;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public int getRidingType() {
        return ridingType;
    }

    public void setRidingType(int ridingType) {
        this.ridingType = ridingType;
    }

    public double getTotalMile() {
        return totalMile;
    }

    public void setTotalMile(double totalMile) {
        this.totalMile = totalMile;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public double getAvSpeed() {
        return avSpeed;
    }

    public void setAvSpeed(double avSpeed) {
        this.avSpeed = avSpeed;
    }

    public int isUpload() {
        return isUpload;
    }

    public void setUpload(int upload) {
        isUpload = upload;
    }

    public List<MT_point> getPoints() {
        return points;
    }

    public void setPoints(List<MT_point> points) {
        this.points = points;
    }

    /**
     * Sets every field except roadId, reportPoint and type, which keep null, false and 0. The
     * points list is stored by reference.
     */
    public MT_riding(Long _id, Long id, String startTime, boolean isActivityStart, String stopTime,
                     long totalTime, int ridingType, double totalMile, double maxSpeed, double avSpeed, int isUpload, List<MT_point> points) {
        this._id = _id;
        this.id = id;
        this.startTime = startTime;
        this.isActivityStart = isActivityStart;
        this.stopTime = stopTime;
        this.totalTime = totalTime;
        this.ridingType = ridingType;
        this.totalMile = totalMile;
        this.maxSpeed = maxSpeed;
        this.avSpeed = avSpeed;
        this.isUpload = isUpload;
        this.points = points;
    }
}
