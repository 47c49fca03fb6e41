/*
 * Carries the editable fields of one video post into a second pass through the publisher. All
 * eight values come in through the constructor and leave only through getters, so an event cannot
 * change once built. The video is given as two separate strings, its file path and its thumbnail,
 * and the constructor neither checks them nor ties them together. toString quotes every field and
 * prints a missing one as 'null'.
 */
package com.altetro.moyou.bean;

/**
 * Re-edit data of a video post (sent to PublishVedioActivity).
 */
public class PostEditVideoEvent {

    private String postId;
    private String circleId;
    private String circleName;
    private String topicId;
    private String topicName;
    private String txt;
    /**
     * Both video strings are taken exactly as given; nothing here requires either of them to be
     * set.
     */
    private String videoPath;
    private String videoThumb;

    public PostEditVideoEvent(String postId, String circleId, String circleName, String topicId,
            String topicName, String txt, String videoPath, String videoThumb) {
        this.postId = postId;
        this.circleId = circleId;
        this.circleName = circleName;
        this.topicId = topicId;
        this.topicName = topicName;
        this.txt = txt;
        this.videoPath = videoPath;
        this.videoThumb = videoThumb;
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

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    @Override
    public String toString() {
        return "PostEditVideoEvent{postId='" + postId + "', circleId='" + circleId
                + "', circleName='" + circleName + "', topicId='" + topicId + "', topicName='" + topicName
                + "', txt='" + txt + "', videoPath='" + videoPath + "', videoThumb='" + videoThumb + "'}";
    }
}
