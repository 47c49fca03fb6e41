/*
 * Gathers what the article editor reports about one article into a single mutable object: the
 * editor source, plain text, title, image list, circle, cover, and the content and screen sizes.
 * Every field has a getter and a setter and there is no constructor, so the object starts empty
 * and is filled field by field. The same shape serves both publishing and the draft box, so the
 * whole object has to round-trip through JSON.
 */
package com.altetro.moyou.bean;

import java.util.List;

/**
 * An article from the editor page (ArticleJSInterface): publish true to publish it, false when
 * leaving the editor.
 * Also kept as JSON under the "boxArticleBean" preference for the draft box.
 */
public class PublishArticleEvent {

    private String sourceCode;
    private List<PostItemResourceBean> imgList;
    private String txt;
    private String title;
    private String circleId;
    private String circleName;
    private String cover; // cover JSON text
    /**
     * contentHeight, screenWidth and screenHeight stay 0 until set, and they are stored as
     * reported with no unit conversion here.
     */
    private int contentHeight;
    private int screenWidth;
    private int screenHeight;
    /**
     * publish defaults to false, so an event whose flag is never set reads as the leave-editor
     * case.
     */
    private boolean publish;

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public List<PostItemResourceBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<PostItemResourceBean> imgList) {
        this.imgList = imgList;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public boolean isPublish() {
        return publish;
    }

    public void setPublish(boolean publish) {
        this.publish = publish;
    }
}
