/*
 * Plain serializable record for one circle search result: a name, a picture, an id and four int
 * values. Each is set and read through a setter and getter with no checks.
 */
package com.altetro.moyou.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and changing the
 * fields alters it.
 */
public class CircleSearchBean implements Serializable {


    /**
     * Int fields default to 0 and String fields to null when never set, so an unfilled result
     * reads as zero counts.
     */
    private int addToCircle;
    private String circleName;
    private String circlePicture;
    private int commentNum;
    private int firendNum;
    private String id;
    private int postNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getCirclePicture() {
        return circlePicture;
    }

    public void setCirclePicture(String circlePicture) {
        this.circlePicture = circlePicture;
    }

    public int getFirendNum() {
        return firendNum;
    }

    public void setFirendNum(int firendNum) {
        this.firendNum = firendNum;
    }

    public int getPostNum() {
        return postNum;
    }

    public void setPostNum(int postNum) {
        this.postNum = postNum;
    }

    public int getAddToCircle() {
        return addToCircle;
    }

    public void setAddToCircle(int addToCircle) {
        this.addToCircle = addToCircle;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
}
