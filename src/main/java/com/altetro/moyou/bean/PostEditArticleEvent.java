/*
 * Bundles everything needed to reopen an article for editing: post id, circle id and name, title,
 * source code, cover JSON and the uploaded resources. All values are fixed by the constructor with
 * no setters, so a receiver sees exactly what the sender packed.
 */
package com.altetro.moyou.bean;

import java.util.List;

/**
 * Re-edit data of an article post (sent to PublishArticleActivity).
 */
public class PostEditArticleEvent {

    private String postId;
    private String circleId;
    private String circleName;
    private String articleTitle;
    private String articleSourceCode;
    private String cover; // cover JSON text
    private List<FileUploadAllResultBean> articleResList;

    public PostEditArticleEvent(String postId, String circleId, String circleName,
            String articleTitle, String articleSourceCode, String cover,
            List<FileUploadAllResultBean> articleResList) {
        this.postId = postId;
        this.circleId = circleId;
        this.circleName = circleName;
        this.articleTitle = articleTitle;
        this.articleSourceCode = articleSourceCode;
        this.cover = cover;
        // The list is stored as passed, not copied, so later changes by the sender show through
        // getArticleResList.
        this.articleResList = articleResList;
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

    @Override
    public String toString() {
        // articleSourceCode is left out, so a printed event never contains the article body;
        // articleResList prints through its elements' own toString.
        return "PostEditArticleEvent{postId='" + postId + "', circleId='" + circleId
                + "', circleName='" + circleName + "', articleTitle='" + articleTitle
                + "', cover='" + cover + "', articleResList=" + articleResList + "}";
    }
}
