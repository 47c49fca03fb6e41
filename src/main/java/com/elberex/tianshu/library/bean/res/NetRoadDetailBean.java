/*
 * Holds one cloud road as a single Data object with its summary fields and its full point list.
 * The points are typed as MT_point, the same class the released-road answers use, so cloud and
 * released points share one type. The fields are plain holders; nothing here checks that points is
 * non-empty or that latitude and longitude match any point.
 */
package com.elberex.tianshu.library.bean.res;

import com.elberex.tianshu.library.bean.DbBean.MT_point;

import java.util.List;

/**
 * Answer of /open-api/road/sync/{id}: one cloud road with all its points (WGS-84).
 */
public class NetRoadDetailBean extends ResBean<NetRoadDetailBean.Data> {

    public static class Data {
        private long id;
        private String name;
        private String createTime;
        /**
         * risk and difficulty are primitives here, unlike the boxed ones in the released-road
         * answers, so a missing value reads 0 instead of null.
         */
        private int risk;
        private int difficulty;
        private double distance;
        /**
         * latitude and longitude are kept apart from points and read 0 when absent.
         */
        private double latitude;
        private double longitude;
        private String summary;
        /**
         * Null when the answer has no point list.
         */
        private List<MT_point> points;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getRisk() {
            return risk;
        }

        public void setRisk(int risk) {
            this.risk = risk;
        }

        public int getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(int difficulty) {
            this.difficulty = difficulty;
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

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public List<MT_point> getPoints() {
            return points;
        }

        public void setPoints(List<MT_point> points) {
            this.points = points;
        }

    }
}
