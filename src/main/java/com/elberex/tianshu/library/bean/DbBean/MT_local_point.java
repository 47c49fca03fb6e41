/*
 * xUtils table row for a saved local point, stored in mt_local_point. It exposes position, index,
 * marker index, type, id and name through PointLocalLocation. Fields without @Column hold list and
 * map state only and are not written to the database.
 */
package com.elberex.tianshu.library.bean.DbBean;

import com.elberex.tianshu.library.pointLocalFinder.PointLocalLocation;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "mt_local_point")
public class MT_local_point implements Serializable, PointLocalLocation {


    @Column(name = "_id",isId = true,autoGen = true)
    public Long _id;
    /**
     * Kept separate from the local _id and not used by getPointId.
     */
    @Column(name = "id")
    public long id;
    @Column(name = "road_id")
    public Long roadId;
    @Column(name = "latitude")
    public double latitude;
    @Column(name = "longitude")
    public double longitude;
    @Column(name = "altitude")
    public double altitude;
    @Column(name = "head")
    public String head;
    @Column(name = "mile")
    public double mile;
    @Column(name = "rally_mile")
    public double rallyMile;
    @Column(name = "section_distance")
    public double sectionDistance;
    @Column(name = "rcv_time")
    public String occurTime;
    @Column(name = "speed")
    public String speed;
    @Column(name = "name")
    public String name;
    @Column(name = "adress")
    public String adress;
    @Column(name = "type")
    public int type;
    @Column(name = "max_speed")
    public double limitSpeed;
    @Column(name = "speed_type")
    public int limitType;
    @Column(name = "azimuth")
    public String azimuth;

    @Column(name = "user_id")
    public int userId;
    @Column(name = "creater")
    public String creater;

    @Column(name = "create_time")
    public String createTime;
    @Column(name = "update_time")
    public String updateTime;
    @Column(name = "icon")
    public String icon;
    @Column(name = "danger")
    public int danger;



    /**
     * Not persisted. -1 marks a point with no list position or map marker assigned yet.
     */
    public  int index = -1;
    public boolean select;
    public String showName;
    public int markerIndex = -1;



    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public int getMarkerIndex() {
        return markerIndex;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public long getPointId() {
        // Returns the local _id, whereas MT_point returns its id column.
        return _id;
    }

    @Override
    public String getPointName() {
        return name;
    }
}
