/*
 * Types RoadBeanReq with its own Points subclass, so each uploaded point carries the base point
 * fields plus a nested Remark. The nested types are plain holders filled through setters, and
 * curFtpFileName sits beside the inherited road fields.
 */
package com.elberex.tianshu.library.bean.req;

/**
 * Body of /open-api/road/sync/save: a local road uploaded to the user's cloud roads (coordinates
 * WGS-84, distances km). id is set only to overwrite the cloud road of the same name.
 */
public class UploadRoadBeanReq extends RoadBeanReq<UploadRoadBeanReq.Points> {
    private String curFtpFileName;

    public String getCurFtpFileName() {
        return curFtpFileName;
    }

    public void setCurFtpFileName(String curFtpFileName) {
        this.curFtpFileName = curFtpFileName;
    }

    /** A point of the cloud copy, with its remark. */
    public static class Points extends RoadBeanReq.Points {
        /**
         * Null unless set, since nothing here creates a Remark for a point.
         */
        private Remark remark;

        public Remark getRemark() {
            return remark;
        }

        public void setRemark(Remark remark) {
            this.remark = remark;
        }

        /**
         * Links a remark's text to its point and road through pointId and roadId. Both are boxed,
         * so they read null when unset rather than 0, and createTime is kept as text with nothing
         * here parsing it.
         */
        public static class Remark {
            private String content;
            private String createTime;
            private Long pointId;
            private Long roadId;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public Long getPointId() {
                return pointId;
            }

            public void setPointId(Long pointId) {
                this.pointId = pointId;
            }

            public Long getRoadId() {
                return roadId;
            }

            public void setRoadId(Long roadId) {
                this.roadId = roadId;
            }

        }
    }
}
