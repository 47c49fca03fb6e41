/*
 * Value object that ExtractFrameWorkThread fills with a saved JPEG path and its time, and that
 * TrimVideoAdapter loads as a file.
 */
package com.altetro.moyou.utils.vedio.model;

import java.io.Serializable;

/**
 * One thumbnail of the trim strip: the saved frame's path and its time in the video (ms).
 */
public class VideoEditInfo implements Serializable {

    public String path;
    public long time;

    public VideoEditInfo() {
    }

    public VideoEditInfo(String path, long time) {
        this.path = path;
        this.time = time;
    }

    @Override
    public String toString() {
        return "VideoEditInfo{path='" + path + "', time=" + time + "}";
    }
}
