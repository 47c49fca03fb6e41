/*
 * Read-only record of one shielded post as listed: a numeric id kept apart from the post's string
 * postId, the post type, author nickname, text, one item content string and a deleted flag. With
 * neither setters nor a constructor, all fields are filled from outside.
 */
package com.altetro.moyou.bean;

/**
 * A shielded post.
 */
public class RefuseTxtBean {

    private int id;
    private String postId;
    private int postType;
    private String nickname;
    private String content;
    private String itemContent;
    private boolean deleted;

    public int getId() {
        return id;
    }

    public String getPostId() {
        return postId;
    }

    public int getPostType() {
        return postType;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getItemContent() {
        return itemContent;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
