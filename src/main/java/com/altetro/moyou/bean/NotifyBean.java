/*
 * Holds a button type, an open state stored as an int, and a notification id. The fields default
 * to 0, 0 and null until set, and the setters validate nothing.
 */
package com.altetro.moyou.bean;

public class NotifyBean {

  private int buttonType;
  private int isOpen;
  private String notificationId;

  public int getButtonType() {
    return buttonType;
  }

  public void setButtonType(int buttonType) {
    this.buttonType = buttonType;
  }

  public int getIsOpen() {
    return isOpen;
  }

  public void setIsOpen(int isOpen) {
    this.isOpen = isOpen;
  }

  public String getNotificationId() {
    return notificationId;
  }

  public void setNotificationId(String notificationId) {
    this.notificationId = notificationId;
  }
}
