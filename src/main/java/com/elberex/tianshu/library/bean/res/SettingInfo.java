/*
 * Carries the riding settings as one Data object with two thresholds and a list of per-type
 * check-in ranges. Each PointAttrs pairs a type code with its range, and nothing here indexes the
 * list, so finding a type means scanning it for that code.
 */
package com.elberex.tianshu.library.bean.res;

import java.util.List;

/**
 * Answer of /open-api/user/settings: the riding settings (shortest ride in km that is saved,
 * danger announcement range in m, check-in range per point type).
 */
public class SettingInfo extends ResBean<SettingInfo.Data> {

    public static class Data {
        /**
         * minDistance and dangerRange are primitives, so an absent value reads 0.0; e.g. a
         * minDistance of 0.5 means half a kilometre.
         */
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
            /**
             * Boxed, so null when a type has no check-in range, unlike code, which reads 0 when
             * absent.
             */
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
