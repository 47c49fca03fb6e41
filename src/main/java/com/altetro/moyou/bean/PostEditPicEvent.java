/*
 * Carries the editable fields of one picture post into a second pass through the publisher. The
 * constructor takes all seven values once, the getters hand them back, and there are no setters,
 * so the fields cannot be reassigned after construction. The image path list is stored and
 * returned as the same ArrayList reference, so a receiver that adds or removes paths also changes
 * the sender's list. toString joins every field for logging and prints missing values as null.
 */
package com.altetro.moyou.bean;

import java.util.ArrayList;

/**
 * Re-edit data of a picture post (sent to PublishPictureActivity).
 */
public class PostEditPicEvent {

    private String postId;
    private String circleId;
    private String circleName;
    private String topicId;
    private String topicName;
    private String txt;
    /**
     * Kept as the caller's own list object, so its order and contents are whatever the caller
     * holds.
     */
    private ArrayList<String> imgLocalPathList;

    public PostEditPicEvent(String postId, String circleId, String circleName, String topicId,
            String topicName, String txt, ArrayList<String> imgLocalPathList) {
        this.postId = postId;
        this.circleId = circleId;
        this.circleName = circleName;
        this.topicId = topicId;
        this.topicName = topicName;
        this.txt = txt;
        this.imgLocalPathList = imgLocalPathList;
    }

    public String getPostId() {
        return postId;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTxt() {
        return txt;
    }

    public ArrayList<String> getImgLocalPathList() {
        return imgLocalPathList;
    }

    @Override
    public String toString() {
        return "PostEditPicEvent{postId='" + postId + "', circleId='" + circleId
                + "', circleName='" + circleName + "', topicId='" + topicId + "', topicName='" + topicName
                + "', txt='" + txt + "', imgLocalPathList=" + imgLocalPathList + "}";
    }
}
