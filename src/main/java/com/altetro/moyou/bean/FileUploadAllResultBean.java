/*
 * Extends FileUploadResultBean with a local path. The constructor copies type, URL, width, height,
 * video duration and order from an existing result.
 */
package com.altetro.moyou.bean;

public class FileUploadAllResultBean extends FileUploadResultBean {

  /**
   * resultBean must not be null, because each getter call on it would throw NullPointerException.
   */
  public FileUploadAllResultBean(String localPath, FileUploadResultBean resultBean) {
    this.localPath = localPath;
    setFileType(resultBean.getFileType());
    setFileUrl(resultBean.getFileUrl());
    setWidth(resultBean.getWidth());
    setHeight(resultBean.getHeight());
    setVideoDuration(resultBean.getVideoDuration());
    setOrder(resultBean.getOrder());
  }

  private String localPath;

  public String getLocalPath() {
    return localPath;
  }

  public void setLocalPath(String localPath) {
    this.localPath = localPath;
  }
}
