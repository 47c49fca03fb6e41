/*
 * Pairs a user id with a focus flag. Both are set in the constructor and can be changed afterwards
 * through setters.
 */
package com.altetro.moyou.bean;

public class PostFocusEvent {
  private String userId;
  private boolean isFocus;

  public PostFocusEvent(String userId, boolean isFocus) {
    this.userId = userId;
    this.isFocus = isFocus;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public boolean isFocus() {
    return isFocus;
  }

  public void setFocus(boolean focus) {
    isFocus = focus;
  }
}
