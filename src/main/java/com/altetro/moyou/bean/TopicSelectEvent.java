/*
 * Immutable carrier of a topic id, a topic name and a fromEdit flag; all three are set once in the
 * constructor and are exposed only through getters.
 */
package com.altetro.moyou.bean;

public class TopicSelectEvent {
    private String id;
    private String topicName;
    private boolean fromEdit;

    public TopicSelectEvent(String id, String topicName, boolean fromEdit) {
        this.id = id;
        this.topicName = topicName;
        this.fromEdit = fromEdit;
    }

    public String getId() {
        return id;
    }

    public String getTopicName() {
        return topicName;
    }

    public boolean isFromEdit() {
        return fromEdit;
    }
}
