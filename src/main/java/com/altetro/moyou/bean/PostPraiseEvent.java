/*
 * Pairs a post id with a praise flag. Both are set in the constructor and can be changed
 * afterwards through setters.
 */
package com.altetro.moyou.bean;

public class PostPraiseEvent {

  private String postId;
  private boolean isPraise;

  public PostPraiseEvent(String postId, boolean isPraise) {
    this.postId = postId;
    this.isPraise = isPraise;
  }

  public String getPostId() {
    return postId;
  }

  public void setPostId(String postId) {
    this.postId = postId;
  }

  public boolean isPraise() {
    return isPraise;
  }

  public void setPraise(boolean praise) {
    isPraise = praise;
  }
}
