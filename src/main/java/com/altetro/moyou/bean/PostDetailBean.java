/*
 * Carries the full detail of one post: author, type and text, place, circle with its friend count,
 * review and relation codes, counters and the current user's flags, plus resources, topics and
 * first comments. Identity, content, lookNum and commentNum stay as fetched. id, checkType, isRel,
 * collectNum, likeNum, enshrineFlag, likeFlag and the comment list have setters, so a screen can
 * update the shown post in place after an action without fetching it again.
 */
package com.altetro.moyou.bean;

import java.util.List;

/**
 * A post with its resources, topics and first comments (post detail endpoint). Flags as in
 * PostItemBean; jsonData is the article's layout data (JSON text).
 */
public class PostDetailBean {

    private String id;
    private String userId;
    private String nickname;
    private String photoFile;
    private int postType;
    private String content;
    private String jsonData;
    private String createdAt;
    private String cityName;
    private String address;
    private String circleId;
    private String circleName;
    private String circlePicture;
    private int firendNum;
    /**
     * checkType and isRel have setters so the review and relation state can change locally; their
     * codes are not defined in this class.
     */
    private int checkType;
    private int isRel;
    /**
     * Each count has a matching flag (collectNum with enshrineFlag, likeNum with likeFlag);
     * setting a flag without adjusting its count leaves the two out of step.
     */
    private int collectNum;
    private int likeNum;
    /**
     * lookNum and commentNum have no setters, so they keep the fetched values even after comments
     * are added locally.
     */
    private int lookNum;
    private int commentNum;
    private int enshrineFlag;
    private int likeFlag;
    private List<PostItemResourceBean> postItemsDtos;
    private List<TopicBaseBean> topicNameDtoList;
    /**
     * Holds only the first comments; setPostInfoCommentsVos replaces the whole list.
     */
    private List<PostCommentBean> postInfoCommentsVos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhotoFile() {
        return photoFile;
    }

    public int getPostType() {
        return postType;
    }

    public String getContent() {
        return content;
    }

    public String getJsonData() {
        return jsonData;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAddress() {
        return address;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getCirclePicture() {
        return circlePicture;
    }

    public int getFirendNum() {
        return firendNum;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public int getIsRel() {
        return isRel;
    }

    public void setIsRel(int isRel) {
        this.isRel = isRel;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getLookNum() {
        return lookNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getEnshrineFlag() {
        return enshrineFlag;
    }

    public void setEnshrineFlag(int enshrineFlag) {
        this.enshrineFlag = enshrineFlag;
    }

    public int getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(int likeFlag) {
        this.likeFlag = likeFlag;
    }

    public List<PostItemResourceBean> getPostItemsDtos() {
        return postItemsDtos;
    }

    public List<TopicBaseBean> getTopicNameDtoList() {
        return topicNameDtoList;
    }

    public List<PostCommentBean> getPostInfoCommentsVos() {
        return postInfoCommentsVos;
    }

    public void setPostInfoCommentsVos(List<PostCommentBean> postInfoCommentsVos) {
        this.postInfoCommentsVos = postInfoCommentsVos;
    }
}
