/*
 * Carries a download request as url, target fileName and a showDownload flag, all filled through
 * setters after the no-argument constructor.
 */
package com.altetro.moyou.bean;

/**
 * Asks DownloadFileService to download url into its temp folder under fileName.
 */
public class DownloadEvent {

    private String url;
    private String fileName;
    /**
     * Defaults to false unless setShowDownload is called.
     */
    private boolean showDownload;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isShowDownload() {
        return showDownload;
    }

    public void setShowDownload(boolean showDownload) {
        this.showDownload = showDownload;
    }
}
