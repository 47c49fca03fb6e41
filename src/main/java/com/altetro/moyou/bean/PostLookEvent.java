/*
 * Pairs a post id with a look count. The count is a plain int, so it can never be null, and both
 * values can be changed after construction.
 */
package com.altetro.moyou.bean;

public class PostLookEvent {

  private String postId;
  private int lookNum;

  public PostLookEvent(String postId,int lookNum) {
    this.postId = postId;
    this.lookNum = lookNum;
  }

  public String getPostId() {
    return postId;
  }

  public void setPostId(String postId) {
    this.postId = postId;
  }

  public int getLookNum() {
    return lookNum;
  }

  public void setLookNum(int lookNum) {
    this.lookNum = lookNum;
  }
}
