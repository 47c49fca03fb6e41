/*
 * Describes one uploaded file by URL, item type, pixel size, video length and order. Every field
 * has a setter, so instances are built field by field on the client.
 */
package com.altetro.moyou.bean;

/**
 * One uploaded file: its URL, item type (1 picture, 2 video, 4 cover), size, video length in
 * seconds and its place in the upload order.
 */
public class FileUploadResultBean {

    private String fileUrl;
    private int fileType;
    private int width;
    private int height;
    /**
     * Text, not a number, so parse it before comparing lengths.
     */
    private String videoDuration;
    /**
     * Sorting results by order restores the upload sequence: files with order 0, 1 and 2 come back
     * in that order even if they are collected in a different order.
     */
    private int order;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
