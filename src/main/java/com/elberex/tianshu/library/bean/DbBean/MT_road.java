package com.elberex.tianshu.library.bean.DbBean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "mt_road_info")
public class MT_road implements Serializable {

    @Column(name = "_id",isId = true,autoGen = true)
    public Long _id;
    @Column(name = "id")
    public Long id;
    @Column(name = "mile")
    public double mile;
    @Column(name = "latitude")
    public double latitude;
    @Column(name = "longitude")
    public double longitude;
    /**
     * An int here, while MT_local_road stores duration as a Long.
     */
    @Column(name = "duration")
    public int duration;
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

    @Column(name = "version")
    public int version;
    @Column(name = "type")
    public int type;
    @Column(name = "create_time")
    public String createTime;
    /**
     * Same review id name as MT_point.roadReviewId, the link between the two tables' rows.
     */
    @Column(name = "road_review_id")
    public Long roadReviewId;
}
