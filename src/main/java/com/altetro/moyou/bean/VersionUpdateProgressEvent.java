/*
 * An immutable progress value fixed in the constructor; nothing checks its range, so any int
 * passes through.
 */
package com.altetro.moyou.bean;

/**
 * Download progress of a new version: 0..100, 1000 when the download failed.
 */
public class VersionUpdateProgressEvent {

    private int progress;

    public VersionUpdateProgressEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
