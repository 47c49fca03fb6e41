/*
 * Holds one reply under a comment: who wrote it (id, user name, nickname, photo), its text and
 * time, and the rel fields that point at the user and reply it answers. Every field except postId
 * can be read, and every field can be set, so a reply can be built field by field on the client as
 * well as parsed. It implements Serializable, so a reply can pass through Java serialization, and
 * PostCommentBean keeps a list of these.
 */
package com.altetro.moyou.bean;

import java.io.Serializable;

/**
 * A reply to a comment; the rel fields name the user and the reply it answers (empty for a reply
 * to the comment itself).
 */
public class CommentItemBean implements Serializable {

    private String id;
    private String postId;
    private String userId;
    private String userName;
    private String nickname;
    private String photoFile;
    private String commentContent;
    /**
     * Kept as the string the server sent; this class does no parsing or time zone handling.
     */
    private String createdAt;
    /**
     * Check for an empty string, not only null: per the class comment, empty marks a reply to the
     * comment itself, while null means the field was never set.
     */
    private String relCommentId;
    private String relUserId;
    private String relUserName;
    private String relNickname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhotoFile() {
        return photoFile;
    }

    public void setPhotoFile(String photoFile) {
        this.photoFile = photoFile;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getRelCommentId() {
        return relCommentId;
    }

    public void setRelCommentId(String relCommentId) {
        this.relCommentId = relCommentId;
    }

    public String getRelUserId() {
        return relUserId;
    }

    public void setRelUserId(String relUserId) {
        this.relUserId = relUserId;
    }

    public void setRelUserName(String relUserName) {
        this.relUserName = relUserName;
    }

    public String getRelNickname() {
        return relNickname;
    }

    public void setRelNickname(String relNickname) {
        this.relNickname = relNickname;
    }
}
