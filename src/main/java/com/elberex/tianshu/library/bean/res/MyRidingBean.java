/*
 * Wraps one page of rides in ResBean: Data holds that page's records and the total across all
 * pages, so comparing the records held so far with total tells whether more pages remain. Records
 * are flat holders with their times kept as text.
 */
package com.elberex.tianshu.library.bean.res;

import java.util.List;

/**
 * Answer of /open-api/drive/record: one page of the user's rides (type 1 = free riding, 2 = road
 * riding; duration in seconds).
 */
public class MyRidingBean extends ResBean<MyRidingBean.Data> {

    public static class Data {
        /**
         * Null when the answer has no list, which a caller must treat apart from an empty page.
         */
        private List<Records> records;
        /**
         * Counts over all pages, not the size of records; e.g. a total of 45 with pages of 20
         * gives three pages.
         */
        private long total;

        public List<Records> getRecords() {
            return records;
        }

        public void setRecords(List<Records> records) {
            this.records = records;
        }

        public long getTotal() {
            return total;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public static class Records {
            private long id;
            private int type;
            private String startTime;
            private String endTime;
            private double distance;
            /**
             * Boxed, so null when the ride has none, while distance reads 0.0 when absent.
             */
            private Long duration;

            public long getId() {
                return id;
            }

            public void setId(long id) {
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

            public double getDistance() {
                return distance;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }

            public Long getDuration() {
                return duration;
            }

            public void setDuration(Long duration) {
                this.duration = duration;
            }

        }
    }
}
