/*
 * Extends MsgPostPraiseBean with comment data: a type code, the nickname, avatar file and id of
 * the user being replied to, and the comment or reply text.
 */
package com.altetro.moyou.bean;

public class MsgPostCommentBean extends MsgPostPraiseBean {

  /**
   * commentType is a plain int, so a bean whose type was never set reads 0, the same as the
   * "unknown" code. Nothing ties the rel fields to any particular type value.
   */
  private int commentType;//0:未知，1：评论Post，2：回复用户
  private String relNickName;//被回复者的昵称
  private String relPhotoFile;//被回复者的头像
  private String relUserId;//被回复者的id
  private String commentContent;//评论内容、回复的字段
  public int getCommentType() {
    return commentType;
  }

  public void setCommentType(int commentType) {
    this.commentType = commentType;
  }

  public String getRelNickName() {
    return relNickName;
  }

  public void setRelNickName(String relNickName) {
    this.relNickName = relNickName;
  }

  public String getRelPhotoFile() {
    return relPhotoFile;
  }

  public void setRelPhotoFile(String relPhotoFile) {
    this.relPhotoFile = relPhotoFile;
  }

  public String getRelUserId() {
    return relUserId;
  }

  public void setRelUserId(String relUserId) {
    this.relUserId = relUserId;
  }

  public String getCommentContent() {
    return commentContent;
  }

  public void setCommentContent(String commentContent) {
    this.commentContent = commentContent;
  }
}
