/*
 * A mutable share description filled through setters and read back field by field. Every field is
 * a String and stays null until it is set, so whoever builds the share must cope with a missing
 * title, text, link, picture, nickname or photo.
 */
package com.altetro.moyou.bean.share;

/**
 * What to share: a web link with title, text and picture, and the sharing user.
 */
public class ShareBean {

    private String title;
    private String content;
    private String weblink;
    private String picUrl;
    private String nickName;
    private String photoUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWeblink() {
        return weblink;
    }

    public void setWeblink(String weblink) {
        this.weblink = weblink;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
