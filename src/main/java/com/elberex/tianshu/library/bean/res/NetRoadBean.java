/*
 * Gives the cloud road list as ResBean with a List of Data. Each entry is only a summary, and a
 * road's points come from the detail answer requested by its id.
 */
package com.elberex.tianshu.library.bean.res;

import java.util.List;

/**
 * Answer of /open-api/road/sync/list: the user's roads kept in the cloud.
 */
public class NetRoadBean extends ResBean<List<NetRoadBean.Data>> {

    public static class Data {
        /**
         * Primitive long, so it reads 0 when absent.
         */
        private long id;
        private String name;
        private double distance;
        private String createTime;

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

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

    }
}
