/*
 * Carries one like notice: who liked (user id, nickname, photo), which post (id, type, text,
 * preview image) and when. All fields are read-only after parsing.
 */
package com.altetro.moyou.bean;

/**
 * A "liked your post" message.
 */
public class MsgPostPraiseBean {

    private String id;
    private String userId;
    private String nickname;
    private String photoFile;
    private String postId;
    private int postType; // 1 picture, 2 video, 3 article
    private String content;
    private String itemContent; // first picture or cover
    private String createdAt;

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

    public String getPostId() {
        return postId;
    }

    /**
     * postType is an int, so callers branch on 1, 2 or 3 directly, unlike the string codes of
     * other message beans.
     */
    public int getPostType() {
        return postType;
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
