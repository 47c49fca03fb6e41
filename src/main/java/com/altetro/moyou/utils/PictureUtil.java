/*
 * Hands every folder and compression call to the library's PictureUtil through a single wrapper
 * object. getInstance looks up the delegate again on every call, so the context of the latest call
 * is the one in use. isEmptyBitmap is the only work done here.
 */
package com.altetro.moyou.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

/**
 * The app's picture folders (article, video, image work folders under the app's external
 * Downloads) and picture compression. The work is shared with the riding library's PictureUtil,
 * which this wraps; getInstance takes the context the folder methods use.
 */
public class PictureUtil {

    private static PictureUtil instance;
    /**
     * Set only by getInstance, so the forwarding methods rely on getInstance having run first.
     */
    private com.elberex.tianshu.library.utils.PictureUtil delegate;

    public static PictureUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PictureUtil();
        }
        // Refreshed on every call, not only at creation, so the delegate belongs to the context
        // just passed.
        instance.delegate = com.elberex.tianshu.library.utils.PictureUtil.getInstance(context);
        return instance;
    }

    public File createDir() {
        return delegate.createDir();
    }

    public boolean createPicDir() {
        return delegate.createPicDir();
    }

    public String getWorkorderImgDirectory() {
        return delegate.getWorkorderImgDirectory();
    }

    public boolean createImgDir(String imgdir) {
        return delegate.createImgDir(imgdir);
    }

    public String getWorkorderVideoDirectory() {
        return delegate.getWorkorderVideoDirectory();
    }

    public boolean createVideoDir(String videodir) {
        return delegate.createVideoDir(videodir);
    }

    public String getWorkorderArticleDirectory() {
        return delegate.getWorkorderArticleDirectory();
    }

    public boolean isEmptyBitmap(Bitmap src) {
        // Checks dimensions only; null is tested first, so getWidth is never called on it.
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }

    /** Scales by 1/scale and writes a PNG; the source bitmap is recycled. */
    public void sizeCompress(Bitmap bmp, File file, double scale) {
        // Example: scale 2 on a 1000 by 800 bitmap gives 500 by 400; callers must not use bmp
        // afterwards, since it is recycled.
        delegate.sizeCompress(bmp, file, scale);
    }

    /** Writes a JPEG at quality 50. */
    public void qualityCompress(Bitmap bmp, File file) {
        delegate.qualityCompress(bmp, file);
    }

    /** Decodes with a sample size picked from the picture's size and writes a JPEG (quality 70). */
    public File compress(String fromFilePath, File deskFile) throws IOException {
        return delegate.compress(fromFilePath, deskFile);
    }

    /** Scales to cover dst_w x dst_h and crops the overflow. */
    public Bitmap imageCenterArea(Bitmap bitmap, int dst_w, int dst_h) {
        return delegate.imageCenterArea(bitmap, dst_w, dst_h);
    }
}
