/*
 * Holds one topic as listed or searched. id and topicName have setters, so a caller can build a
 * row locally, for instance a new topic from search text, while content, pictures and counters are
 * read-only. selected and showNewTopic are client flags that start false and change only through
 * their setters.
 */
package com.altetro.moyou.bean;

/**
 * A topic. showNewTopic marks the "create this topic" row of a search; selected is the local
 * choice.
 */
public class TopicBean {

    private String id;
    private String topicName;
    private String content;
    private String imgUrl;
    private String videoShotUrl;
    /**
     * imgUrl and videoShotUrl are both kept; nothing here picks one of them by postType.
     */
    private int postType;
    private int postNum;
    private int commentNum;
    private boolean selected;
    private boolean showNewTopic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVideoShotUrl() {
        return videoShotUrl;
    }

    public int getPostType() {
        return postType;
    }

    public int getPostNum() {
        return postNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShowNewTopic() {
        return showNewTopic;
    }

    public void setShowNewTopic(boolean showNewTopic) {
        this.showNewTopic = showNewTopic;
    }
}
