/*
 * xUtils table row for a saved local road in mt_local_road. It holds the route's start position,
 * length, duration, version and direction. The local _id key is kept apart from road_id and
 * net_id.
 */
package com.elberex.tianshu.library.bean.DbBean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "mt_local_road")
public class MT_local_road implements Serializable {
    @Column(name = "_id",isId = true,autoGen = true)
    public Long _id;
    @Column(name = "road_id")
    public Long realRoadId;
    @Column(name = "net_id")
    public Integer netId;
    @Column(name = "type")
    public int type;
    @Column(name = "mile")
    public double mile;
    @Column(name = "latitude")
    public double latitude;
    @Column(name = "longitude")
    public double longitude;
    @Column(name = "duration")
    public Long duration;
    @Column(name = "duration_unit")
    public int durationUnit;
    @Column(name = "creator")
    public String creator;
    @Column(name = "name")
    public String name;
    @Column(name = "update_time")
    public String updateTime;
    @Column(name = "distance")
    public double distance;
    @Column(name = "remake")
    public String remake;
    @Column(name = "create_time")
    public String createTime;

    @Column(name = "version")
    public int version;



    /**
     *  0 为正序   1 为逆序
     */
    @Column(name = "is_back")
    public int isBack = 0;

    /**
     * New rows start with difficulty and risk at 1 and isBack at 0 unless they are set before
     * saving.
     */
    @Column(name = "difficulty")
    public int difficulty = 1;

    @Column(name = "risk")
    public int risk = 1;



}
