/*
 * Splits one ride into Drive, its summary, and a list of DriveLocationHistory track points, both
 * inside a single Data payload. Drive carries the totals as the server sends them, and each
 * history entry is one recorded position with its time and speed as text. Nothing here orders,
 * filters or checks the track, so callers get it in the order the answer lists it.
 */
package com.elberex.tianshu.library.bean.res;

import java.util.List;

/**
 * Answer of /open-api/drive/recordDetail: one ride and its recorded track (WGS-84).
 */
public class RidingDetailInfo extends ResBean<RidingDetailInfo.Data> {

    public static class Data {
        /**
         * Null when the answer has no ride, so check it before reading any totals.
         */
        private Drive drive;
        /**
         * Null unless set; nothing here swaps a missing list for an empty one.
         */
        private List<DriveLocationHistory> driveLocationHistorys;

        public Drive getDrive() {
            return drive;
        }

        public void setDrive(Drive drive) {
            this.drive = drive;
        }

        public List<DriveLocationHistory> getDriveLocationHistorys() {
            return driveLocationHistorys;
        }

        public void setDriveLocationHistorys(List<DriveLocationHistory> driveLocationHistorys) {
            this.driveLocationHistorys = driveLocationHistorys;
        }

        public static class Drive {
            /**
             * id is boxed and may be null, while type, duration, distance and the speeds are
             * primitives that read 0 when absent.
             */
            private Long id;
            private int type;
            /**
             * startTime and endTime are text; nothing here parses them or derives duration from
             * them.
             */
            private String startTime;
            private String endTime;
            /**
             * avgSpeed and maxSpeed come as numbers here, while each track point's speed is a
             * String that must be parsed before any arithmetic.
             */
            private double avgSpeed;
            private double maxSpeed;
            /**
             * A primitive long, unlike the boxed duration in the ride list, so a missing value
             * reads 0 rather than null.
             */
            private long duration;
            private double distance;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public double getAvgSpeed() {
                return avgSpeed;
            }

            public void setAvgSpeed(double avgSpeed) {
                this.avgSpeed = avgSpeed;
            }

            public double getMaxSpeed() {
                return maxSpeed;
            }

            public void setMaxSpeed(double maxSpeed) {
                this.maxSpeed = maxSpeed;
            }

            public long getDuration() {
                return duration;
            }

            public void setDuration(long duration) {
                this.duration = duration;
            }

            public double getDistance() {
                return distance;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }

        }

        public static class DriveLocationHistory {
            /**
             * Primitive coordinates, so a point sent without them reads as 0,0.
             */
            private double latitude;
            private double longitude;
            private String occurTime;
            /**
             * A String, not a number, so it must be parsed before any arithmetic and may be null.
             */
            private String speed;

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

            public String getOccurTime() {
                return occurTime;
            }

            public void setOccurTime(String occurTime) {
                this.occurTime = occurTime;
            }

            public String getSpeed() {
                return speed;
            }

            public void setSpeed(String speed) {
                this.speed = speed;
            }

        }
    }
}
