/*
 * Wraps the id of a post that passed review; the id is fixed at construction and read back through
 * getPostId.
 */
package com.altetro.moyou.bean;

/**
 * Posted when a post passed review; an empty postId means every post under review.
 */
public class PostVerifySuccessEvent {

    private String postId;

    public PostVerifySuccessEvent(String postId) {
        this.postId = postId;
    }

    public String getPostId() {
        return postId;
    }
}
