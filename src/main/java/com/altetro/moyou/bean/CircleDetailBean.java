/*
 * Holds one circle as the server sends it: name, picture, introduction, three counters and its
 * pinned posts, plus two flags the client can change. Only isJoinCircle and selected have setters,
 * so a screen can switch membership or choice in place while every other field stays as parsed.
 */
package com.altetro.moyou.bean;

import java.util.List;

/**
 * A circle. isJoinCircle 1: the user is a member; postInfoList holds its pinned posts; selected is
 * the local choice.
 */
public class CircleDetailBean {

    private String id;
    private String circleName;
    private String circlePicture;
    private String introduce;
    private int firendNum;
    private int postNum;
    private int commentNum;
    /**
     * An int rather than a boolean, so compare it with 1; setIsJoinCircle lets callers update it
     * without fetching the circle again.
     */
    private int isJoinCircle;
    private List<PostItemBean> postInfoList;
    /**
     * Defaults to false until setSelected runs.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getCirclePicture() {
        return circlePicture;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getFirendNum() {
        return firendNum;
    }

    public int getPostNum() {
        return postNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getIsJoinCircle() {
        return isJoinCircle;
    }

    public void setIsJoinCircle(int isJoinCircle) {
        this.isJoinCircle = isJoinCircle;
    }

    public List<PostItemBean> getPostInfoList() {
        return postInfoList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
