/*
 * Holds one user search result: an id, a nickname, a photo file and three int values, each behind
 * a plain accessor with no validation.
 */
package com.altetro.moyou.bean;

import java.io.Serializable;

public class UserSearchBean implements Serializable{
    private String userId;
    /**
     * The field is named nickname, but its accessors are getNickName and setNickName, so
     * field-based mapping sees nickname while accessor-based mapping sees nickName.
     */
    private String nickname;
    private String photoFile;
    /**
     * isConcern and isEachother are ints rather than booleans, and their values pass through
     * unchanged.
     */
    private int isConcern;
    private int isEachother;
    private int fansNum;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickname;
    }

    public void setNickName(String nickName) {
        this.nickname = nickName;
    }

    public String getPhotoFile() {
        return photoFile;
    }

    public void setPhotoFile(String photoFile) {
        this.photoFile = photoFile;
    }

    public int getIsConcern() {
        return isConcern;
    }

    public void setIsConcern(int isConcern) {
        this.isConcern = isConcern;
    }

    public int getIsEachother() {
        return isEachother;
    }

    public void setIsEachother(int isEachother) {
        this.isEachother = isEachother;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }
}
