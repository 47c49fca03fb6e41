/*
 * Holds one top-level comment on a post: author, text, time, reply count and the replies
 * themselves; PostDetailBean holds a list of these. Every field has a setter, so a comment can be
 * built on the client and its replies replaced. It is Serializable, and so is CommentItemBean, so
 * a comment can pass through Java serialization together with its replies.
 */
package com.altetro.moyou.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A comment of a post with its replies (list); comentDetailNum is the reply count as text.
 */
public class PostCommentBean implements Serializable {

    private String id;
    private String postId;
    private String userId;
    private String userName;
    private String nickname;
    private String photoFile;
    private String commentContent;
    private String createdAt;
    /**
     * Text, so parse it before any arithmetic; it is stored apart from list and need not equal
     * list.size().
     */
    private String comentDetailNum;
    private List<CommentItemBean> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPostId() {
        return postId;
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

    public String getComentDetailNum() {
        return comentDetailNum;
    }

    public void setComentDetailNum(String comentDetailNum) {
        this.comentDetailNum = comentDetailNum;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this comment.
     */
    public List<CommentItemBean> getList() {
        return list;
    }

    public void setList(List<CommentItemBean> list) {
        this.list = list;
    }
}
