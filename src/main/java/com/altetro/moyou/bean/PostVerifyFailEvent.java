/*
 * Carries one noPass flag that is set at construction and can be changed later through its setter.
 */
package com.altetro.moyou.bean;

public class PostVerifyFailEvent {

  private boolean noPass;

  public PostVerifyFailEvent(boolean noPass) {
    this.noPass = noPass;
  }

  public boolean isNoPass() {
    return noPass;
  }

  public void setNoPass(boolean noPass) {
    this.noPass = noPass;
  }
}
