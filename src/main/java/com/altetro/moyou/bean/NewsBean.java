/*
 * Carries one store news item: title, HTML body, media URL, creation time, effect state and
 * pinning fields. Only isDefault can be changed after parsing.
 */
package com.altetro.moyou.bean;

/**
 * A 4S store news item.
 */
public class NewsBean {

    private String id;
    private String contentName;
    private String contentDesc; // HTML
    private String ossUrl;
    private String createdAt;
    private int effectState;
    private boolean isDefault; // pinned
    /**
     * topBeginAt and topEndAt are kept as strings; this class does not parse them.
     */
    private String topBeginAt;
    private String topEndAt;

    public String getId() {
        return id;
    }

    public String getContentName() {
        return contentName;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getEffectState() {
        return effectState;
    }

    public String getTopBeginAt() {
        return topBeginAt;
    }

    public String getTopEndAt() {
        return topEndAt;
    }

    public boolean isIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
