/*
 * Wraps one page of follow entries: a count and rows in data, each naming the entry, the two user
 * ids, nickname, photo and two relation flags. Only the two flags are writable.
 */
package com.altetro.moyou.bean;

import java.util.List;

/**
 * A page of followed users or fans. isConcern and isEachother are "0" or "1".
 */
public class FollowEntity {

    private int count;
    /**
     * Stored separately from data, so it need not match data.size().
     */
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String userId;
        private String relUserId;
        private String nickname;
        private String photoFile;
        /**
         * Both flags are strings, so compare them with "1".equals(...) and not as numbers; their
         * setters let the client change them after a follow or unfollow without reloading the
         * page.
         */
        private String isConcern;
        private String isEachother;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getRelUserId() {
            return relUserId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhotoFile() {
            return photoFile;
        }

        public String getIsConcern() {
            return isConcern;
        }

        public void setIsConcern(String isConcern) {
            this.isConcern = isConcern;
        }

        public String getIsEachother() {
            return isEachother;
        }

        public void setIsEachother(String isEachother) {
            this.isEachother = isEachother;
        }
    }
}
