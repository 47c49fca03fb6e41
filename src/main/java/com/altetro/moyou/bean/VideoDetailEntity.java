/*
 * Holds a post's id and its author's userId, both written only through setters. The nested beans
 * pair an itemType with itemContent, and a topicId with a topicName.
 */
package com.altetro.moyou.bean;

/**
 * A video post; the nested beans are its resources and topics.
 */
public class VideoDetailEntity {

    private String id;
    private String userId;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public static class ItemsBean {

        private int itemType;
        private String itemContent;
    }

    public static class TopicNameDtoListBean {

        private String topicId;
        private String topicName;
    }
}
