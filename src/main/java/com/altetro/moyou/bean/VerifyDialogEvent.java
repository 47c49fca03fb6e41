/*
 * Carries a post that failed review together with enough of its content to rebuild it for editing.
 * That content covers the text, circle, topic, picture paths, video path and thumbnail, and the
 * article title, source, cover and uploaded resources, plus postId and postType. All sixteen
 * values go through one positional constructor and come back only through getters, so the object
 * cannot change once built. The constructor accepts any mix of filled and null fields, and nothing
 * here checks that the content fields match postType.
 */
package com.altetro.moyou.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A post that did not pass review: refuse is true when it was rejected (with remark as the
 * reason), false when the check failed.
 * The fields between remark and postId are the post's own data for editing it again; null when the
 * caller has only the message.
 */
public class VerifyDialogEvent {

    private boolean refuse;
    private String remark;
    private String txt;
    private String circleId;
    private String circleName;
    private String topicId;
    private String topicName;
    private ArrayList<String> imgLocalPathList;
    private String videoPath;
    private String videoThumb;
    private String articleTitle;
    private String articleSourceCode;
    private String cover;
    private List<FileUploadAllResultBean> articleResList;
    private String postId;
    private int postType;

    /**
     * Takes sixteen arguments by position, several of them adjacent Strings, so swapping two of
     * the same type, such as topicId and topicName, compiles without error and shows up only at
     * run time.
     */
    public VerifyDialogEvent(boolean refuse, String remark, String txt, String circleId,
            String circleName, String topicId, String topicName, ArrayList<String> imgLocalPathList,
            String videoPath, String videoThumb, String articleTitle, String articleSourceCode,
            String cover, List<FileUploadAllResultBean> articleResList, String postId,
            int postType) {
        this.refuse = refuse;
        this.remark = remark;
        this.txt = txt;
        this.circleId = circleId;
        this.circleName = circleName;
        this.topicId = topicId;
        this.topicName = topicName;
        this.imgLocalPathList = imgLocalPathList;
        this.videoPath = videoPath;
        this.videoThumb = videoThumb;
        this.articleTitle = articleTitle;
        this.articleSourceCode = articleSourceCode;
        this.cover = cover;
        this.articleResList = articleResList;
        this.postId = postId;
        this.postType = postType;
    }

    public boolean isRefuse() {
        return refuse;
    }

    public String getRemark() {
        return remark;
    }

    public String getTxt() {
        return txt;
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

    public ArrayList<String> getImgLocalPathList() {
        return imgLocalPathList;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getArticleSourceCode() {
        return articleSourceCode;
    }

    public String getCover() {
        return cover;
    }

    public List<FileUploadAllResultBean> getArticleResList() {
        return articleResList;
    }

    public String getPostId() {
        return postId;
    }

    public int getPostType() {
        return postType;
    }
}
