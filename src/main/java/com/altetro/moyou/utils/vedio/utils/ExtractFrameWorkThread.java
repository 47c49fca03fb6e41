/*
 * Runs off the main thread. It opens the video once, computes evenly spaced times, decodes the
 * nearest sync frame at each, scales and center-crops it, writes it as a JPEG and posts one
 * message per saved file. The stop flag is volatile and is read between frames and before each
 * post, so stopExtract() from another thread takes effect after the current frame at the latest. A
 * frame that cannot be decoded or saved is skipped, so fewer messages than thumbnailsCount may
 * arrive.
 */
package com.altetro.moyou.utils.vedio.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;

import com.altetro.moyou.utils.vedio.model.VideoEditInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Background thread that cuts thumbnailsCount evenly spaced frames from a video between
 * startPosition and endPosition (ms), scales each to extractW x extractH, saves it as a JPEG in
 * the output folder and sends it to the handler as a message (what MSG_SAVE_SUCCESS, obj a
 * VideoEditInfo with the file and its time). stopExtract() ends it early.
 */
public class ExtractFrameWorkThread extends Thread {

    public static final int MSG_SAVE_SUCCESS = 0;

    private final int extractW;
    private final int extractH;
    private final Handler mHandler;
    private final String videoPath;
    private final String outPutFileDirPath;
    private final long startPosition;
    private final long endPosition;
    private final int thumbnailsCount;
    private volatile boolean stop;

    public ExtractFrameWorkThread(int extractW, int extractH, Handler mHandler, String videoPath,
                                  String outPutFileDirPath, long startPosition, long endPosition,
                                  int thumbnailsCount) {
        super("ExtractFrameWorkThread");
        this.extractW = extractW;
        this.extractH = extractH;
        this.mHandler = mHandler;
        this.videoPath = videoPath;
        this.outPutFileDirPath = outPutFileDirPath;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.thumbnailsCount = thumbnailsCount;
    }

    @Override
    public void run() {
        // A count of zero or less does nothing: no folder is created and no message is sent.
        if (thumbnailsCount <= 0) {
            return;
        }
        File dir = new File(outPutFileDirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // The span is divided into count - 1 gaps, so the first and last frames fall on the
            // bounds: 0 to 10000 ms with 5 frames gives an interval of 2500 and times 0, 2500,
            // 5000, 7500, 10000. Math.max avoids dividing by zero when count is 1.
            long interval = (endPosition - startPosition) / Math.max(1, thumbnailsCount - 1);
            for (int i = 0; i < thumbnailsCount && !stop; i++) {
                long time = thumbnailsCount == 1 ? startPosition : startPosition + interval * i;
                // The integer division can drop a remainder, so the last time is pinned to
                // endPosition: 0 to 10001 ms would otherwise end at 10000.
                if (i == thumbnailsCount - 1 && thumbnailsCount > 1) {
                    time = endPosition;
                }
                // getFrameAtTime takes microseconds, hence the multiplication by 1000.
                // CLOSEST_SYNC picks the nearest key frame, so the picture can come from near the
                // requested time rather than exactly at it, while the message still carries the
                // requested time.
                Bitmap bitmap = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (bitmap == null) {
                    continue;
                }
                Bitmap scaled = scale(bitmap);
                String path = save(scaled, time);
                // scale() can return its input unchanged, and this check keeps the same bitmap
                // from being recycled twice.
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                scaled.recycle();
                // After stop is set, a frame already saved is not posted, but its file stays in
                // the folder.
                if (path != null && !stop && mHandler != null) {
                    Message msg = mHandler.obtainMessage(MSG_SAVE_SUCCESS, new VideoEditInfo(path, time));
                    mHandler.sendMessage(msg);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private Bitmap scale(Bitmap bitmap) {
        if (extractW <= 0 || extractH <= 0) {
            return bitmap;
        }
        // cover extractW x extractH keeping the aspect ratio, then crop the centre
        float scale = Math.max((float) extractW / bitmap.getWidth(), (float) extractH / bitmap.getHeight());
        // Example: a 1280x720 frame for 60x80 gives scale max(0.047, 0.111) = 0.111, so it is
        // resized to 142x80, and the crop starts at x = 41, y = 0 and is 60x80.
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap resized = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int x = Math.max(0, (w - extractW) / 2);
        int y = Math.max(0, (h - extractH) / 2);
        // Math.min guards against rounding leaving the resized bitmap a pixel smaller than the
        // target.
        Bitmap cropped = Bitmap.createBitmap(resized, x, y, Math.min(extractW, w), Math.min(extractH, h));
        // The intermediate bitmap is freed only when it is neither the returned crop nor the
        // caller's original, which run() recycles itself.
        if (resized != cropped && resized != bitmap) {
            resized.recycle();
        }
        return cropped;
    }

    private String save(Bitmap bitmap, long time) {
        // The current millis plus the frame time keeps names apart across runs and frames.
        File file = new File(outPutFileDirPath, "thumb_" + System.currentTimeMillis() + "_" + time + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG quality 80. A failed write returns null, and run() then sends no message for
            // that frame.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void stopExtract() {
        // This only sets the flag; the thread finishes its current frame and then exits the loop.
        stop = true;
    }
}
