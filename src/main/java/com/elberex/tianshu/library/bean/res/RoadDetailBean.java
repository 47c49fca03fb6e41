/*
 * Groups a released road into one Data payload with three parts: Road with its listing fields, the
 * point list as MT_point, and ReviewUser for the person who published it. Every nested class
 * implements Serializable, because Java serialization requires each object in the graph to be
 * serializable before the whole Data can be passed as one value. The points list and MT_point must
 * be serializable too for that to work. None declares serialVersionUID, so the runtime derives one
 * from each class's shape, and changing a field changes that id.
 */
package com.elberex.tianshu.library.bean.res;

import java.io.Serializable;

import com.elberex.tianshu.library.bean.DbBean.MT_point;

import java.util.List;

/**
 * Answer of /open-api/road/release/detail: a released road, its points and the user who
 * published it. The review detail has the same shape (SubmitRoadInfoBean), with the review state
 * in Road; Data is Serializable because SubmitRoadDetailActivity gets it as the "submitRoad" extra.
 */
public class RoadDetailBean extends ResBean<RoadDetailBean.Data> {

    public static class Data implements Serializable {
        /**
         * Null when the answer lacks it; for a submitted road the review state is kept here too,
         * in auditStatus, auditRemark and lineStatus.
         */
        private Road road;
        /**
         * The list object the answer fills in must itself be serializable for Data to serialize.
         */
        private List<MT_point> points;
        /**
         * Null unless the answer sets it.
         */
        private ReviewUser reviewUser;

        public Road getRoad() {
            return road;
        }

        public void setRoad(Road road) {
            this.road = road;
        }

        public List<MT_point> getPoints() {
            return points;
        }

        public void setPoints(List<MT_point> points) {
            this.points = points;
        }

        public ReviewUser getReviewUser() {
            return reviewUser;
        }

        public void setReviewUser(ReviewUser reviewUser) {
            this.reviewUser = reviewUser;
        }

        public static class Road implements Serializable {
            /**
             * id and roadReviewId are boxed, so either may be null when the answer omits it.
             */
            private Long id;
            private Long roadReviewId;
            private String name;
            private double distance;
            /**
             * Raw text, not parsed here; the submit body sends it as a JSON array of URLs.
             */
            private String pic;
            private String areaName;
            private String nickName;
            /**
             * difficulty and risk are boxed, so null means not given; unbox them only after a null
             * check.
             */
            private Integer difficulty;
            private Integer risk;
            /**
             * duration and durationUnit are both primitives here, so a missing value reads 0,
             * while HotRoadBean keeps the unit boxed instead.
             */
            private double duration;
            private int durationUnit;
            private String summary;
            /**
             * version reads 0 when absent, and createTime is left as the server's text.
             */
            private int version;
            private String createTime;
            /**
             * latitude and longitude are primitives, so a road sent without them reads as 0,0.
             */
            private double latitude;
            private double longitude;
            /**
             * auditStatus, auditRemark and lineStatus are filled for the review detail; when
             * absent they read 0 and null, and 0 is none of the review states 1 to 3 that the
             * submit list uses.
             */
            private int auditStatus;
            private String auditRemark;
            private int lineStatus;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public Long getRoadReviewId() {
                return roadReviewId;
            }

            public void setRoadReviewId(Long roadReviewId) {
                this.roadReviewId = roadReviewId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public double getDistance() {
                return distance;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public Integer getDifficulty() {
                return difficulty;
            }

            public void setDifficulty(Integer difficulty) {
                this.difficulty = difficulty;
            }

            public Integer getRisk() {
                return risk;
            }

            public void setRisk(Integer risk) {
                this.risk = risk;
            }

            public double getDuration() {
                return duration;
            }

            public void setDuration(double duration) {
                this.duration = duration;
            }

            public int getDurationUnit() {
                return durationUnit;
            }

            public void setDurationUnit(int durationUnit) {
                this.durationUnit = durationUnit;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public int getVersion() {
                return version;
            }

            public void setVersion(int version) {
                this.version = version;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public int getAuditStatus() {
                return auditStatus;
            }

            public void setAuditStatus(int auditStatus) {
                this.auditStatus = auditStatus;
            }

            public String getAuditRemark() {
                return auditRemark;
            }

            public void setAuditRemark(String auditRemark) {
                this.auditRemark = auditRemark;
            }

            public int getLineStatus() {
                return lineStatus;
            }

            public void setLineStatus(int lineStatus) {
                this.lineStatus = lineStatus;
            }

        }

        public static class ReviewUser implements Serializable {
            /**
             * id is boxed, so it may be null; nickName and icon are plain text, and nothing here
             * loads or checks icon.
             */
            private Long id;
            private String nickName;
            private String icon;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

        }
    }
}
