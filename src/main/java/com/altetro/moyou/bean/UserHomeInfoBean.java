/*
 * Holds a user's home page header as read-only values: nickname, photo and introduction; the post,
 * concern, fans and be-liked counts; and isConcern as an int. With no setters, nothing here
 * changes once it is filled.
 */
package com.altetro.moyou.bean;

/**
 * A user's home page header.
 */
public class UserHomeInfoBean {

    private String nickname;
    private String photoFile;
    private String introduce;
    private int postNum;
    private int concernNum;
    private int fansNum;
    private int beLikeNum;
    private int isConcern;

    public String getNickname() {
        return nickname;
    }

    public String getPhotoFile() {
        return photoFile;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getPostNum() {
        return postNum;
    }

    public int getConcernNum() {
        return concernNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getBeLikeNum() {
        return beLikeNum;
    }

    public int getIsConcern() {
        return isConcern;
    }
}
