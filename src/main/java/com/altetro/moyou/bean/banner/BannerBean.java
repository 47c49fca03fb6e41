/*
 * Wraps the ad list of one position. Each DataBean has read-only ad fields and a single writable
 * checked flag. linkType is an Integer, so it can be null, and unboxing a null to int throws
 * NullPointerException.
 */
package com.altetro.moyou.bean.banner;

import java.util.List;

/**
 * Ads of one position (getAdvertisement). checked is the "don't show again" box of the home
 * overlay.
 */
public class BannerBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String advertisementName;
        private String picture;
        private Integer linkType;
        private String linkAddress;
        private String businessId;
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getAdvertisementName() {
            return advertisementName;
        }

        public String getPicture() {
            return picture;
        }

        public Integer getLinkType() {
            return linkType;
        }

        public String getLinkAddress() {
            return linkAddress;
        }

        public String getBusinessId() {
            return businessId;
        }

        public boolean getChecked() {
            return checked;
        }

        /**
         * The only setter of the ad bean; checked starts false for each new DataBean.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
