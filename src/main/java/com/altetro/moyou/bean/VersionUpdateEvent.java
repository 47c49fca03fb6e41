/*
 * A mutable event with no constructor arguments, so a sender fills the download address, version
 * name and showDownload flag through the setters before posting it. Until they are set, the fields
 * are null, null and false.
 */
package com.altetro.moyou.bean;

/**
 * Asks VersionUpdateService to download a new version (posted sticky).
 * getShowDownload sits beside isShowDownload so Kotlin callers can use both showDownload and
 * isShowDownload.
 */
public class VersionUpdateEvent {

    private String versionUrl;
    private String versionName;
    private boolean showDownload;

    public String getVersionUrl() {
        return versionUrl;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public boolean getShowDownload() {
        return showDownload;
    }

    public boolean isShowDownload() {
        return showDownload;
    }

    public void setShowDownload(boolean showDownload) {
        this.showDownload = showDownload;
    }
}
