/*
 * Wraps the finished file's local path, fixed at construction since there is no setter.
 */
package com.altetro.moyou.bean;

/**
 * Posted when a file download finished; url is the local path of the file.
 */
public class DownloadFinishEvent {

    private String url;

    public DownloadFinishEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
