/*
 * Lists each submission as a flat Data entry with its review outcome beside its summary fields.
 * lineStatus only has meaning when auditStatus is 2, and auditRemark when it is 3, but nothing
 * here enforces that pairing.
 */
package com.elberex.tianshu.library.bean.res;

import java.util.List;

/**
 * Answer of /open-api/road/review/list: the user's submitted roads. auditStatus 1 = under review,
 * 2 = passed (lineStatus 1 = listed), 3 = rejected (auditRemark says why).
 */
public class SubmitListBean extends ResBean<List<SubmitListBean.Data>> {

    public static class Data {
        private long id;
        private String name;
        private double distance;
        private String createTime;
        /**
         * Primitive, so a missing status reads 0, which is none of 1, 2 or 3; code that switches
         * on it needs a default case.
         */
        private int auditStatus;
        private int lineStatus;
        /**
         * Null unless the answer sets it, so guard against null before showing it.
         */
        private String auditRemark;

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

        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public int getLineStatus() {
            return lineStatus;
        }

        public void setLineStatus(int lineStatus) {
            this.lineStatus = lineStatus;
        }

        public String getAuditRemark() {
            return auditRemark;
        }

        public void setAuditRemark(String auditRemark) {
            this.auditRemark = auditRemark;
        }

    }
}
