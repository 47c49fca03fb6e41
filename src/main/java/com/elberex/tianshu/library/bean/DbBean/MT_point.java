/*
 * xUtils table row for a route point in mt_point_info, used during a riding session through
 * PointRidingLocation. Columns hold position, mileage, speed limits and pass state, and riding_id
 * links the row to a riding record. The nested PointAttr carries check-in and timing attributes.
 * It is not a column: its persisted form is the string in pointAttrStr, and this class does not
 * convert between the two. Several interface getters read from pointAttr rather than from the
 * columns.
 */
package com.elberex.tianshu.library.bean.DbBean;

import com.elberex.tianshu.library.pointRidingFinder.PointRidingLocation;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "mt_point_info")
public class MT_point implements Serializable, PointRidingLocation {


    /**
     * An int key here, unlike the Long _id in the other tables.
     */
    @Column(name = "_id",isId = true,autoGen = true)
    public int _id;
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
    @Column(name = "occur_time")
    public String occurTime;
    @Column(name = "speed")
    public String speed;
    @Column(name = "name")
    public String name;
    @Column(name = "show_name")
    public String showName;
    @Column(name = "type")
    public int type;
    /**
     * Column riding_id, linking the point to a riding record.
     */
    @Column(name = "riding_id")
    public Long driveId;
    @Column(name = "report_fail")
    public int reportFail;
    @Column(name = "road_review_id")
    public Long roadReviewId;
    /**
     * Stored as a double column, while PointAttr.limitSpeed is an int.
     */
    @Column(name = "limit_speed")
    public double limitSpeed;
    @Column(name = "limit_speed_type")
    public int limitSpeedType = 0;
    @Column(name = "azimuth")
    public String azimuth;
    @Column(name = "dist_dest")
    public double distDest;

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
     * Not a column. getFindDistance and getType need this to be set before they are called.
     */
    public PointAttr pointAttr;

    /**
     * Not persisted. -1 means there is no list position yet. select and markerIndex are also
     * in-memory only.
     */
    public  int index = -1;

    /**
     * Pass state and its time are persisted, so they survive reloading the table.
     */
    @Column(name = "is_pass")
    public boolean isPass;
    @Column(name = "pass_time")
    public String passTime;
    public boolean select;

    public int markerIndex = -1;

    /**
     * Serializable so it travels with the point. The boxed Integer fields can be null, unlike the
     * primitive limitSpeed, dangerRange, danger and distDest.
     */
    public static class PointAttr implements Serializable{
        private Long id;
        private String mainPic;
        private String aidPic;
        private Integer type;
        private int limitSpeed;
        private Integer awardTime;
        private Integer punishTime;
        private Integer checkinRange;
        private Integer openType;
        private Integer openRange;
        private Integer stayTime;

        public double getDangerRange() {
            return dangerRange;
        }

        public void setDangerRange(double dangerRange) {
            this.dangerRange = dangerRange;
        }

        public double dangerRange;

        public int getDanger() {
            return danger;
        }

        public void setDanger(int danger) {
            this.danger = danger;
        }

        public int danger;

        public double getDistDest() {
            return distDest;
        }

        public void setDistDest(double distDest) {
            this.distDest = distDest;
        }

        public double distDest;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        private String typeName;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getMainPic() {
            return mainPic;
        }

        public void setMainPic(String mainPic) {
            this.mainPic = mainPic;
        }

        public String getAidPic() {
            return aidPic;
        }

        public void setAidPic(String aidPic) {
            this.aidPic = aidPic;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public int getLimitSpeed() {
            return limitSpeed;
        }

        public void setLimitSpeed(int limitSpeed) {
            this.limitSpeed = limitSpeed;
        }

        public Integer getAwardTime() {
            return awardTime;
        }

        public void setAwardTime(Integer awardTime) {
            this.awardTime = awardTime;
        }

        public Integer getPunishTime() {
            return punishTime;
        }

        public void setPunishTime(Integer punishTime) {
            this.punishTime = punishTime;
        }

        public Integer getCheckinRange() {
            return checkinRange;
        }

        public void setCheckinRange(Integer checkinRange) {
            this.checkinRange = checkinRange;
        }

        public Integer getOpenType() {
            return openType;
        }

        public void setOpenType(Integer openType) {
            this.openType = openType;
        }

        public Integer getOpenRange() {
            return openRange;
        }

        public void setOpenRange(Integer openRange) {
            this.openRange = openRange;
        }

        public Integer getStayTime() {
            return stayTime;
        }

        public void setStayTime(Integer stayTime) {
            this.stayTime = stayTime;
        }
    }

    @Column(name = "pointAttr")
    public String pointAttrStr;

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean isPass() {
        return isPass;
    }

    @Override
    public boolean getNeedFind() {
        // Every point of this type is reported as one to look for.
        return true;
    }

    @Override
    public double getFindDistance() {
        // Unboxes pointAttr.checkinRange, so both pointAttr and checkinRange must be non-null. For
        // example, a range of 50 returns 50.0.
        return pointAttr.checkinRange;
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
        // Reads pointAttr.type, not the type column, and unboxes it, so it needs a non-null
        // pointAttr and type.
        return pointAttr.type;
    }

    @Override
    public long getPointId() {
        // Returns the id column, not the local _id.
        return id;
    }

    @Override
    public String getPointName() {
        return name;
    }
}
