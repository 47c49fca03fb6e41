/*
 * Carries a post id and whether the post is now collected (true) or not (false), both fixed by the
 * constructor, so receivers can update any copy of that post.
 */
package com.altetro.moyou.bean;

/**
 * Posted when a post was collected or uncollected.
 */
public class PostCollectEvent {

    private String postId;
    private boolean collect;

    public PostCollectEvent(String postId, boolean collect) {
        this.postId = postId;
        this.collect = collect;
    }

    public String getPostId() {
        return postId;
    }

    public boolean isCollect() {
        return collect;
    }
}
