/*
 * Read-only link from a post to one topic: its own id, held apart from topicId, and the topic's
 * name.
 */
package com.altetro.moyou.bean;

/**
 * A topic attached to a post (topicNameDtoList entries).
 */
public class TopicBaseBean {

    private String id;
    private String topicId;
    private String topicName;

    public String getId() {
        return id;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }
}
