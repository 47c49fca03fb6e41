/*
 * Wraps one MediaMetadataRetriever per video path. Every read catches RuntimeException, so a
 * missing or unreadable file gives "0" for the length and null for frames rather than throwing.
 * release() must come after the last read.
 */
package com.altetro.moyou.utils.vedio.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;

/**
 * Reads a local video's facts and frames through MediaMetadataRetriever: its length, its first
 * frame (the cover) and the frame at a given time. release() frees the retriever.
 */
public class ExtractVideoInfoUtil {

    private final MediaMetadataRetriever mMetadataRetriever;

    public ExtractVideoInfoUtil(String path) {
        mMetadataRetriever = new MediaMetadataRetriever();
        // With an empty path or a missing file, no data source is set; the retriever still exists
        // so that release() and the reads behave the same way.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        try {
            mMetadataRetriever.setDataSource(path);
        } catch (RuntimeException e) {
            // not a readable video: the length reads "0" and frames are null
            e.printStackTrace();
        }
    }

    /** The video's length in milliseconds, as text ("0" when unknown). */
    public String getVideoLength() {
        String length = null;
        try {
            length = mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (RuntimeException ignored) {
            // no data source
        }
        // extractMetadata returns text or null, so callers get the milliseconds as a string to
        // parse, with "0" for both null and empty.
        return TextUtils.isEmpty(length) ? "0" : length;
    }

    /** The first frame (used as the video's cover). */
    public Bitmap extractFrame() {
        try {
            return mMetadataRetriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * After release the retriever must not be read again; exceptions from a second release are
     * printed and swallowed.
     */
    public void release() {
        try {
            mMetadataRetriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
