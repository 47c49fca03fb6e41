/*
 * Read-only record of one shielded user: a numeric id kept apart from the string userId, plus the
 * nickname and photo shown in the list.
 */
package com.altetro.moyou.bean;

/**
 * A shielded user.
 */
public class RefuseUserBean {

    private int id;
    private String userId;
    private String nickname;
    private String photoFile;

    public int getId() {
        return id;
    }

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
