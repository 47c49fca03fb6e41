/*
 * Holds the riding totals as one Data object in the ResBean envelope, with nothing computed
 * locally.
 */
package com.elberex.tianshu.library.bean.res;

/**
 * Answer of /open-api/drive/stat: the user's riding totals (distances in km, durations in
 * seconds, speed in km/h).
 */
public class MyRidingStatBean extends ResBean<MyRidingStatBean.Data> {

    public static class Data {
        /**
         * Primitive, like the distances and avgSpeed, so it reads 0 when absent.
         */
        private int num;
        private double totalDistance;
        /**
         * The durations are boxed Longs in seconds, so they can be null and need a check before
         * unboxing; e.g. 5400 seconds is 1.5 hours.
         */
        private Long totalDuration;
        private Long maxDuration;
        private double maxDistance;
        /**
         * Taken from the server, not derived here from totalDistance and totalDuration; e.g. 30 km
         * over 3600 s would be 30 km/h.
         */
        private double avgSpeed;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public double getTotalDistance() {
            return totalDistance;
        }

        public void setTotalDistance(double totalDistance) {
            this.totalDistance = totalDistance;
        }

        public Long getTotalDuration() {
            return totalDuration;
        }

        public void setTotalDuration(Long totalDuration) {
            this.totalDuration = totalDuration;
        }

        public Long getMaxDuration() {
            return maxDuration;
        }

        public void setMaxDuration(Long maxDuration) {
            this.maxDuration = maxDuration;
        }

        public double getMaxDistance() {
            return maxDistance;
        }

        public void setMaxDistance(double maxDistance) {
            this.maxDistance = maxDistance;
        }

        public double getAvgSpeed() {
            return avgSpeed;
        }

        public void setAvgSpeed(double avgSpeed) {
            this.avgSpeed = avgSpeed;
        }

    }
}
