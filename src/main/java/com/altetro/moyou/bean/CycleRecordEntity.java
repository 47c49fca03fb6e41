/*
 * Wraps one page of ride records: a count and the rows in data. Each row is a nested DataBean with
 * city, creation time, speed, duration, distance and trail picture, and all fields are read-only
 * after parsing.
 */
package com.altetro.moyou.bean;

import java.util.List;

/**
 * A page of the user's ride records.
 */
public class CycleRecordEntity {

    /**
     * Stored separately from data, so it need not equal data.size().
     */
    private int count;
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String cityName;
        private String createdAt;
        /**
         * avgSpeed and drivingTime are strings, so parse them before doing arithmetic; mile is
         * already a double.
         */
        private String avgSpeed;
        private String drivingTime; // seconds
        private double mile;
        private String trailPicture;

        public String getId() {
            return id;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getAvgSpeed() {
            return avgSpeed;
        }

        public String getDrivingTime() {
            return drivingTime;
        }

        public double getMile() {
            return mile;
        }

        public String getTrailPicture() {
            return trailPicture;
        }
    }
}
