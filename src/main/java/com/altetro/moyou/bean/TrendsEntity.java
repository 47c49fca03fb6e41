/*
 * Models one page of a user's posts, with count and the DataBean list readable only through
 * getters. DataBean is a slimmer post record than a full feed post, with no author name, circle or
 * place. Its likeNum, lookNum, likeFlag and enshrineFlag have setters so a screen can update an
 * entry in place after the user acts, while commentNum and the content fields stay as filled.
 */
package com.altetro.moyou.bean;

import java.util.List;

/**
 * A page of a user's posts (profile tabs).
 */
public class TrendsEntity {

    /**
     * count is a separate field from data, and nothing here ties it to data.size().
     */
    private int count;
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
        private int postType;
        private String content;
        private String createdAt;
        /**
         * likeNum and likeFlag change through separate setters and nothing links them, so a like
         * toggle must change both, for example 4 with flag 0 becomes 5 with flag 1.
         */
        private int likeNum;
        private int commentNum;
        private int lookNum;
        private int likeFlag;
        private int enshrineFlag;
        private List<PostItemResourceBean> items;
        private List<TopicBaseBean> topicNameDtoList;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public int getPostType() {
            return postType;
        }

        public String getContent() {
            return content;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public int getLookNum() {
            return lookNum;
        }

        public void setLookNum(int lookNum) {
            this.lookNum = lookNum;
        }

        public int getLikeFlag() {
            return likeFlag;
        }

        public void setLikeFlag(int likeFlag) {
            this.likeFlag = likeFlag;
        }

        public int getEnshrineFlag() {
            return enshrineFlag;
        }

        public void setEnshrineFlag(int enshrineFlag) {
            this.enshrineFlag = enshrineFlag;
        }

        public List<PostItemResourceBean> getItems() {
            return items;
        }

        public List<TopicBaseBean> getTopicNameDtoList() {
            return topicNameDtoList;
        }
    }
}
