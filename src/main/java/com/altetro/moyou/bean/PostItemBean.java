/*
 * Models one feed post as filled from outside, together with the viewer's changing state on it.
 * Author, text, place, circle and resource fields have getters only, so after filling they stay as
 * received. Membership, follow, review status, counters and the like and collect flags have
 * setters, so a screen can update the same instance after the user acts instead of reloading it.
 * There is no constructor, so every field starts at its Java default of null, 0 or false until
 * filled.
 */
package com.altetro.moyou.bean;

import java.util.List;

/**
 * A post of a feed. Flags are 0/1 (enshrineFlag collected, likeFlag liked, isRel author followed,
 * isJoinCircle member of the circle); checkType 1 under review, 2 passed, 3 rejected, 4 check
 * failed.
 */
public class PostItemBean {

    private String id;
    private String userId;
    private String nickname;
    private String photoFile;
    private int postType; // 1 picture, 2 video, 3 article
    private String content;
    private String topicName;
    private String createdAt;
    private String cityName;
    private String address;
    private String circleId;
    private String circleName;
    private String circlePicture;
    private int isJoinCircle;
    private int isRel;
    private int checkType;
    /**
     * The counters are plain ints and nothing links them to the flags, so a like toggle must
     * change likeNum and likeFlag together, for example likeNum 9 with likeFlag 0 becomes 10 with
     * 1.
     */
    private int collectNum;
    private int likeNum;
    private int lookNum;
    private int commentNum;
    private int enshrineFlag;
    private int likeFlag;
    /**
     * deleted has no setter, so it keeps whatever value the post was filled with.
     */
    private boolean deleted;
    /**
     * Both lists stay null when the source leaves them out, and the getters return the stored list
     * itself rather than a copy.
     */
    private List<PostItemResourceBean> items;
    private List<TopicBaseBean> topicNameDtoList;

    public String getId() {
        return id;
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

    public String getTopicName() {
        return topicName;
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

    public int getIsJoinCircle() {
        return isJoinCircle;
    }

    public void setIsJoinCircle(int isJoinCircle) {
        this.isJoinCircle = isJoinCircle;
    }

    public int getIsRel() {
        return isRel;
    }

    public void setIsRel(int isRel) {
        this.isRel = isRel;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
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

    public void setLookNum(int lookNum) {
        this.lookNum = lookNum;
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

    public boolean isDeleted() {
        return deleted;
    }

    public List<PostItemResourceBean> getItems() {
        return items;
    }

    public List<TopicBaseBean> getTopicNameDtoList() {
        return topicNameDtoList;
    }
}
