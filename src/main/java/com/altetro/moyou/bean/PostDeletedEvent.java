/*
 * Carries the deleted post's id, set once by the constructor, so receivers can drop matching
 * items.
 */
package com.altetro.moyou.bean;

/**
 * Posted when a post was deleted.
 */
public class PostDeletedEvent {

    private String postId;

    public PostDeletedEvent(String postId) {
        this.postId = postId;
    }

    public String getPostId() {
        return postId;
    }
}
