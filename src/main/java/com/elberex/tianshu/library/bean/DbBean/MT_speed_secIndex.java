/*
 * Holds one row of the mt_speed_sec_info table through xUtils, recording a matched point inside a
 * speed-limited road section. A row holds the section's limit, the point's position and speed, and
 * progress values such as accumulated distance and entry distance. Callers read and write it
 * through getter and setter pairs. Both constructors copy the current position into the
 * previous-point fields, so a new record's previous and current points are the same. inTime is
 * stored as a number, while outTime and createTime are strings.
 */
package com.elberex.tianshu.library.bean.DbBean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * @ClassName: MT_speed_secIndex
 * @Description: 路段预警describe
 */

@Table(name = "mt_speed_sec_info")
public class MT_speed_secIndex {

    /**
     * id
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    /**
     * 赛程id
     */
    @Column(name = "sc_id")
    private int scId;
    /**
     * 当前点匹配id
     */
    @Column(name = "match_id")
    private int matchId;

    /**
     * 服务器返回路段id
     */
    @Column(name = "section_id")
    private int sectionId;

    /**
     * 本地数据库道路id
     */
    @Column(name = "road_id")
    private int roadId;
    /**
     * 路段名字
     */
    @Column(name = "name")
    private String name;
    /**
     * 路段标识符
     */
    @Column(name = "index")
    private int index;
    /**
     * 路段限速
     */
    @Column(name = "limit_speed")
    private double limitSpeed;

    /**
     * 路段限速类型
     */
    @Column(name = "limit_type")
    private int limitType;

    /**
     * 当前点经度
     */
    @Column(name = "longitude")
    private double longitude;
    /**
     * 当前点纬度
     */
    @Column(name = "latitude")
    private double latitude;
    /**
     * 当前点速度
     */
    @Column(name = "speed")
    private double speed;
    /**
     * 当前点特效
     */
    @Column(name = "point_attr")
    private int pointAttr;
    /**
     * 当点进入时间
     */
    @Column(name = "in_time")
    private long inTime;

    /**
     * 当点离开时间
     */
    @Column(name = "out_time")
    private String outTime;
    /**
     * 当点建立时间
     */
    @Column(name = "create_time")
    private String createTime;

    /**
     * 当前用户id
     */
    @Column(name = "user_id")
    private int userId;

    /**
     * 上一点经度
     */
    @Column(name = "last_longitude")
    private double lastLon;
    /**
     * 上一点纬度
     */
    @Column(name = "last_latitude")
    private double lastLat;

    /**
     * 当前路段累计距离
     */
    @Column(name = "cache_distance")
    private double cacheDistacne;
    /**
     * 当前点道路状态
     */
    @Column(name = "state")
    private int state;
    /**
     * 入点距离
     */
    @Column(name = "distance")
    private double inDistacne;

    /**
     * 当前点状态
     */
    @Column(name = "is_out")
    private boolean isOut;


    /**
     * 提示速度
     */
    @Column(name = "tip_speed")
    private double tipSpeed;

    /**
     * Backed by the is_out column. The 14-argument constructor never sets it, so records built
     * that way start as false until setOut is called.
     */
    public boolean isOut() {
        return isOut;
    }

    public void setOut(boolean out) {
        isOut = out;
    }

    /**
     * Entry time held as a long, unlike outTime and createTime. Only the 16-argument constructor
     * or setInTime sets it; otherwise it is 0.
     */
    public long getInTime() {
        return inTime;
    }

    public void setInTime(long inTime) {
        this.inTime = inTime;
    }

    /**
     * index is its own column, separate from the row key id and from sectionId.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getScId() {
        return scId;
    }

    public void setScId(int scId) {
        this.scId = scId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLimitSpeed() {
        return limitSpeed;
    }

    public void setLimitSpeed(double limitSpeed) {
        this.limitSpeed = limitSpeed;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public int getPointAttr() {
        return pointAttr;
    }

    public void setPointAttr(int pointAttr) {
        this.pointAttr = pointAttr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getRoadId() {
        return roadId;
    }

    public void setRoadId(int roadId) {
        this.roadId = roadId;
    }

    /**
     * Leaves every field at its default, for code that fills a record through setters or from a
     * table row.
     */
    public MT_speed_secIndex() {
    }

    /**
     * Stored in the distance column, not one named after the field, so queries must use that
     * column name.
     */
    public double getInDistacne() {
        return inDistacne;
    }

    public void setInDistacne(double inDistacne) {
        this.inDistacne = inDistacne;
    }

    /**
     * Backed by last_longitude. Both constructors set it to the current longitude, so it matches
     * getLongitude until one of them is set on its own.
     */
    public double getLastLon() {
        return lastLon;
    }

    public void setLastLon(double lastLon) {
        this.lastLon = lastLon;
    }


    /**
     * Builds a record with its entry state, including isOut and the entry time. outTime, state,
     * pointAttr, inDistacne and tipSpeed keep their defaults. lastLon and lastLat copy the current
     * position instead of taking their own arguments: a point at longitude 120.5 and latitude 30.2
     * gets lastLon 120.5 and lastLat 30.2.
     */
    public MT_speed_secIndex(int sectionId, int roadId, String name, double limitSpeed, int limitType, double longitude, double latitude, double speed, String createTime, int userId, double cacheDistance, int matchId, int scId, int index, boolean isOut, long time) {
        this.sectionId = sectionId;
        this.roadId = roadId;
        this.name = name;
        this.limitSpeed = limitSpeed;
        this.limitType = limitType;
        this.longitude = longitude;
        this.latitude = latitude;
        this.speed = speed;
        this.createTime = createTime;
        this.userId = userId;
        this.lastLon = longitude;
        this.lastLat = latitude;
        this.cacheDistacne = cacheDistance;
        this.matchId = matchId;
        this.scId = scId;
        this.index = index;
        this.isOut = isOut;
        this.inTime = time;
    }


    /**
     * Works like the 16-argument constructor, except that isOut stays false and inTime stays 0.
     */
    public MT_speed_secIndex(int sectionId, int roadId, String name, double limitSpeed, int limitType, double longitude, double latitude, double speed, String createTime, int userId, double cacheDistance, int matchId, int scId, int index) {
        this.sectionId = sectionId;
        this.roadId = roadId;
        this.name = name;
        this.limitSpeed = limitSpeed;
        this.limitType = limitType;
        this.longitude = longitude;
        this.latitude = latitude;
        this.speed = speed;
        this.createTime = createTime;
        this.userId = userId;
        this.lastLon = longitude;
        this.lastLat = latitude;
        this.cacheDistacne = cacheDistance;
        this.matchId = matchId;
        this.scId = scId;
        this.index = index;
    }


    /**
     * Accumulated distance within the current section, stored in cache_distance. The constructors
     * take it as cacheDistance and copy it unchanged.
     */
    public double getCacheDistacne() {
        return cacheDistacne;
    }

    public void setCacheDistacne(double cacheDistacne) {
        this.cacheDistacne = cacheDistacne;
    }

    /**
     * Section id as returned by the server, stored in section_id. It is separate from roadId,
     * which refers to the local road record.
     */
    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    /**
     * Backed by last_latitude and set from latitude by both constructors.
     */
    public double getLastLat() {
        return lastLat;
    }

    public void setLastLat(double lastLat) {
        this.lastLat = lastLat;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Leave time as a string. It is null until setOutTime is called, since no constructor sets it.
     */
    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }
}
