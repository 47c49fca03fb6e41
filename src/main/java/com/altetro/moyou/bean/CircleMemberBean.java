/*
 * A read-only record of one circle member (user id, nickname and photo file), set only by parsing
 * since there are no setters.
 */
package com.altetro.moyou.bean;

/**
 * A member of a circle.
 */
public class CircleMemberBean {

    private String userId;
    private String nickname;
    private String photoFile;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhotoFile() {
        return photoFile;
    }
}
