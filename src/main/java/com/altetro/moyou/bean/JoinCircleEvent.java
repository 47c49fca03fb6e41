/*
 * Pairs a circle id with a single boolean that is set at construction and can be changed through
 * setters. The code itself does not say which boolean value means joining, so sender and listener
 * must agree on it.
 */
package com.altetro.moyou.bean;

public class JoinCircleEvent {

  private String circleId;
  private boolean isJoinOrLeave;

  public JoinCircleEvent(String circleId, boolean isJoinOrLeave) {
    this.circleId = circleId;
    this.isJoinOrLeave = isJoinOrLeave;
  }

  public String getCircleId() {
    return circleId;
  }

  public void setCircleId(String circleId) {
    this.circleId = circleId;
  }

  public boolean isJoinOrLeave() {
    return isJoinOrLeave;
  }

  public void setJoinOrLeave(boolean joinOrLeave) {
    isJoinOrLeave = joinOrLeave;
  }
}
