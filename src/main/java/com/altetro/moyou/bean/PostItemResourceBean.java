/*
 * Describes one media item of a post as read-only data: a content string, a type code, pixel width
 * and height, and an extra text field. With no setters and no constructor, all of these are filled
 * from outside.
 */
package com.altetro.moyou.bean;

/**
 * A resource of a post: itemType 1 picture, 2 video, 4 cover; otherData is the video length in
 * seconds.
 */
public class PostItemResourceBean {

    private String itemContent;
    private int itemType;
    private int width;
    private int height;
    private String otherData;

    public String getItemContent() {
        return itemContent;
    }

    public int getItemType() {
        return itemType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getOtherData() {
        return otherData;
    }
}
