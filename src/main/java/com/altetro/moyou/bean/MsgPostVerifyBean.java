/*
 * Reports the review result for one of the user's posts: post id, type, check code, remark, text,
 * preview and time, all read-only. checkType is a string while postType is an int, so compare
 * checkType with "3" or "4" as text; the remark carries the reason for "3".
 */
package com.altetro.moyou.bean;

/**
 * A review message: checkType "3" rejected (reason in remark), "4" check failed.
 */
public class MsgPostVerifyBean {

    private String postId;
    private int postType;
    private String checkType;
    private String remark;
    private String content;
    private String itemContent;
    private String createdAt;

    public String getPostId() {
        return postId;
    }

    public int getPostType() {
        return postType;
    }

    public String getCheckType() {
        return checkType;
    }

    public String getRemark() {
        return remark;
    }

    public String getContent() {
        return content;
    }

    public String getItemContent() {
        return itemContent;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
