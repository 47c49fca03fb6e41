/*
 * Plain Serializable bean for one device video, so it can travel in an Intent or Bundle.
 * VideoGridAdapter reads its path to load a frame and its duration for the mm:ss label.
 */
package com.altetro.moyou.utils.vedio.model;

import java.io.Serializable;

/**
 * A video on the device, as listed from the media store.
 */
public class LocalVideoModel implements Serializable {

    /**
     * The fields default to 0 or null until their setters run; a null path leaves Glide nothing to
     * load.
     */
    private long videoId;
    private String videoPath;
    /** Length in milliseconds. */
    private long duration;
    private String videoName;

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
