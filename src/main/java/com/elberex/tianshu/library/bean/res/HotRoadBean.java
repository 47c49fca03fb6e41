/*
 * Binds the hot-road list to ResBean with a List of Data as the payload, so getData gives one
 * entry per road, or null when the answer carries no data. Each Data is a flat holder with a
 * road's position, summary figures and version in one object, and nothing here fetches its points.
 */
package com.elberex.tianshu.library.bean.res;

import java.util.List;

/**
 * Answer of /open-api/road/release/hot: the released roads around the map area.
 */
public class HotRoadBean extends ResBean<List<HotRoadBean.Data>> {

    public static class Data {
        /**
         * id and roadReviewId are boxed and may be null when absent, unlike the primitive fields,
         * which read 0.
         */
        private Long id;
        private Long roadReviewId;
        private String name;
        private double distance;
        /**
         * latitude and longitude are primitives, so a road sent without them reads as 0,0.
         */
        private double latitude;
        private double longitude;
        private String areaName;
        /**
         * difficulty and risk are boxed, so null means not given and must be checked before
         * unboxing to int.
         */
        private Integer difficulty;
        private Integer risk;
        /**
         * duration is a primitive while durationUnit is boxed, so a missing duration reads 0.0 but
         * a missing unit reads null.
         */
        private double duration;
        private Integer durationUnit;
        /**
         * version reads 0 when absent, and createTime is left as the server's text with nothing
         * here parsing it.
         */
        private int version;
        private String createTime;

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

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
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

        public Integer getDurationUnit() {
            return durationUnit;
        }

        public void setDurationUnit(Integer durationUnit) {
            this.durationUnit = durationUnit;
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

    }
}
