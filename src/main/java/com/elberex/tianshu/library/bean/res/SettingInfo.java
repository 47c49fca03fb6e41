package com.elberex.tianshu.library.bean.res;

import java.util.List;

/**
 * Answer of /open-api/user/settings: the riding settings (shortest ride in km that is saved,
 * danger announcement range in m, check-in range per point type).
 */
public class SettingInfo {
    private int code;
    private String msg;
    private long time;
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private double minDistance;
        private double dangerRange;
        private List<PointAttrs> pointAttrs;

        public double getMinDistance() {
            return minDistance;
        }

        public void setMinDistance(double minDistance) {
            this.minDistance = minDistance;
        }

        public double getDangerRange() {
            return dangerRange;
        }

        public void setDangerRange(double dangerRange) {
            this.dangerRange = dangerRange;
        }

        public List<PointAttrs> getPointAttrs() {
            return pointAttrs;
        }

        public void setPointAttrs(List<PointAttrs> pointAttrs) {
            this.pointAttrs = pointAttrs;
        }

        public static class PointAttrs {
            private int code;
            private String name;
            private Integer checkinRange;

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Integer getCheckinRange() {
                return checkinRange;
            }

            public void setCheckinRange(Integer checkinRange) {
                this.checkinRange = checkinRange;
            }

        }
    }
}
