/*
 * Builds folder paths under the app's external Downloads files directory and shrinks bitmaps or
 * image files into files on disk. getInstance keeps one shared object and swaps in a weak
 * reference to the latest Context, and every path method reaches that Context through the private
 * directory helper, so the Context from the most recent getInstance call must still be alive when
 * a path is requested. The create methods make the root folder and then one subfolder with mkdir,
 * which builds one level at a time. Bitmaps are written resized as PNG, as JPEG at quality 50, in
 * a caller-chosen format at quality 30, or decoded with a sample size from computeSize and written
 * as JPEG at 70.
 */
package com.elberex.tianshu.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Objects;

public class PictureUtil {
    /**
     * Created on the first getInstance call and kept for the life of the process; ctx is
     * overwritten on every later call.
     */
    static PictureUtil instance;
    WeakReference<Context> ctx;

    public static PictureUtil getInstance(Context ctx) {
        if (instance == null) {
            instance = new PictureUtil();
        }
        PictureUtil pictureUtil = instance;
        pictureUtil.ctx = new WeakReference<>(ctx);
        return pictureUtil;
    }

    private String MyCacheDirectory() {
        // requireNonNull throws NullPointerException when getExternalFilesDir returns null, which
        // happens while shared storage is unavailable; ctx.get() returns null once the Context has
        // been collected.
        return Objects.requireNonNull(ctx.get().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)).getAbsolutePath();
    }

    public String getWorkorderRootDirectory() {
        return MyCacheDirectory();
    }

    public File createDir() {
        File fdir = null;
        try {
            fdir = new File(getWorkorderRootDirectory());
            if (!fdir.exists()) {
                // The result of mkdir is not checked, so the File is returned even if creation
                // failed; null comes back only when an exception is thrown.
                fdir.mkdir();
            }
            return fdir;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns true unless an exception is thrown, even if a mkdir call fails.
     */
    public boolean createPicDir() {
        try {
            File fdir = new File(getWorkorderRootDirectory());

            if (!fdir.exists()) {
                fdir.mkdir();
            }

            fdir = new File(getWorkorderRootDirectory() + "/moyouimage");
            if (!fdir.exists()) {
                fdir.mkdir();
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }


    public String getWorkorderImgDirectory() {
        return MyCacheDirectory() + "/moyouImage";
    }

    /**
     * imgdir is a full path; mkdir makes only its last level, so its parent must already exist,
     * which the root step covers when imgdir sits directly under the root.
     */
    public boolean createImgDir(String imgdir) {
        try {
            File fdir = new File(getWorkorderRootDirectory());

            if (!fdir.exists()) {
                fdir.mkdir();
            }

            fdir = new File(imgdir);
            if (!fdir.exists()) {
                fdir.mkdir();
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public String getWorkorderVideoDirectory() {
        return MyCacheDirectory() + "/moyouVideo";
    }

    public boolean createVideoDir(String videodir) {
        try {
            File fdir = new File(getWorkorderRootDirectory());

            if (!fdir.exists()) {
                fdir.mkdir();
            }

            fdir = new File(videodir);
            if (!fdir.exists()) {
                fdir.mkdir();
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public String getWorkorderArticleDirectory() {
        return MyCacheDirectory() + "/moyouArticle";
    }


    private static Bitmap getCompressImageFromPath(String srcPath) {

        BitmapFactory.Options newOpts = new BitmapFactory.Options();

        // The first pass fills only outWidth and outHeight without allocating pixels.
        newOpts.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(srcPath, newOpts);

        // inSampleSize is w / 200: a width under 200 gives 0, which the decoder treats as 1; a
        // width of 1000 gives 5, which the decoder rounds down to the power of two 4, for a width
        // of 250.
        int w = newOpts.outWidth;

        // sample down so the width ends up around 200 px
        newOpts.inSampleSize = w / 200;

        // RGB_565 stores 2 bytes per pixel with no alpha, half of ARGB_8888.
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;

        newOpts.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(srcPath, newOpts);

    }

    public boolean save(Bitmap src, File file, Bitmap.CompressFormat format, boolean recycle) {
        if (isEmptyBitmap(src)) {
            return false;
        }

        OutputStream os;
        boolean ret = false;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 30 applies to lossy formats such as JPEG; PNG ignores it.
            ret = src.compress(format, 30, os);
            os.close();
            // If opening the file throws, false is returned; if close throws, ret keeps the result
            // of compress. In both cases the bitmap is not recycled.
            if (recycle && !src.isRecycled()) {
                src.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public boolean isEmptyBitmap(Bitmap src) {
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }

    public void sizeCompress(Bitmap bmp, File file, double scale) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        // Example: a 1000x800 bitmap with scale 2 becomes 500x400; a scale below 1 enlarges it.
        // The whole source is stretched into dst.
        int newW = (int) (w / scale);
        int newH = (int) (h / scale);
        Bitmap dstbmp = Bitmap.createBitmap(newW,newH,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstbmp);
        Rect dst = new Rect(0,0,(int)(w/scale),(int)(h/scale));
        canvas.drawBitmap(bmp,null,dst,null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //png Lossless compression
        dstbmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(baos.toByteArray());
            out.flush();
            out.close();
            // The source is recycled only after a successful write, so callers must not use bmp
            // afterwards unless an exception was printed.
            bmp.recycle();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike sizeCompress, this leaves the bitmap unrecycled.
     */
    public void qualityCompress(Bitmap bmp, File file) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        //jpeg lossy compression, The quality range in 0 - 100, 100 is the highest quality
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(baos.toByteArray());
            out.flush();
            out.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Picks an inSampleSize from the image's aspect ratio and the length of its long side
    private int computeSize(Bitmap bitmap) {
        int pixel_max = 1280;
        int ratioWidth = 16, ratioHeight = 9;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Round odd dimensions up to even
        width = width % 2 == 1 ? width + 1 : width;
        height = height % 2 == 1 ? height + 1 : height;
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        // Examples after rounding: 3000x2000 has scale 0.667, above 9/16, with long side between
        // 1664 and 4990, giving 2; 1920x1080 has scale exactly 0.5625, so it takes the second
        // branch and gives 1920 / 1280 = 1.
        float scale = (float) shortSide / longSide;
        // Ratio between 9:16 (exclusive) and 1:1
        if (scale <= 1 && scale > ((float) ratioHeight / ratioWidth)) {
            if (longSide < 4 * 416) {
                return 1;
            } else if (longSide < 4990) {
                return 2;
            } else if (longSide > 4990 && longSide < 10240) {
                return 4;
            } else {
                return longSide / (pixel_max) == 0 ? 1 : longSide / (pixel_max);
            }
        }
        // Ratio between 1:2 (exclusive) and 9:16
        else if (scale <= ((float) ratioHeight / ratioWidth) && (scale > 0.5)) {
            return longSide / (pixel_max) == 0 ? 1 : longSide / (pixel_max);
        }
        // Narrower than 1:2
        else {
            // longSide / (1280 / scale) equals shortSide / 1280, so this targets a short side of
            // about 1280; 4000x1000 has scale 0.25 and gives ceil(4000 / 5120) = 1.
            double i = longSide / (1280.0 / scale);
            return (int) Math.ceil(i);
        }
    }

    public File compress(String fromFilePath, File deskFile) throws IOException {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        // The full-size decode gives computeSize the real width and height; the second decode
        // below applies the chosen sample size.
        Bitmap bitmap = BitmapFactory.decodeFile(fromFilePath);
        int i = computeSize(bitmap);
        newOpts.inSampleSize = i;
        newOpts.inJustDecodeBounds = false;
        // The decoder rounds inSampleSize values that are not powers of two down, so 3 acts as 2.
        bitmap = BitmapFactory.decodeFile(fromFilePath, newOpts);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encoding into memory first means deskFile is opened only after encoding; a failure to
        // open or write it reaches the caller as IOException.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        bitmap.recycle();
        FileOutputStream out = new FileOutputStream(deskFile);
        out.write(baos.toByteArray());
        out.flush();
        out.close();
        baos.close();

        return deskFile;
    }


    /**
     * Scales by the larger of the two ratios so both sides cover the target, then crops the
     * overflow. Example: 400x300 to 200x200 uses scale 0.667, giving about 267x200, and keeps x
     * from about 33 onward.
     */
    public Bitmap imageCenterArea(Bitmap bitmap, int dst_w, int dst_h) {
        int src_w = bitmap.getWidth();
        int src_h = bitmap.getHeight();
        float scale_w = ((float) dst_w) / src_w;
        float scale_h = ((float) dst_h) / src_h;
        float scale;
        boolean bCompareH = false;
        scale = Math.max(scale_h, scale_w);
        // When scale equals scale_w the width fits exactly and the height overflows, so rows are
        // trimmed top and bottom; equal ratios also take this branch, with a trim of about zero.
        if (scale == scale_w) {
            bCompareH = true;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, src_w, src_h, matrix, true);
        int offset_w = resizeBmp.getWidth();
        int offset_h = resizeBmp.getHeight();
        // Take an area of the desired size from the center of the scaled image
        if (bCompareH) {
            // cut up and down
            resizeBmp = Bitmap.createBitmap(resizeBmp, 0, (offset_h - dst_h) / 2, offset_w, dst_h);
        } else {
            // cut on both side
            resizeBmp = Bitmap.createBitmap(resizeBmp, (offset_w - dst_w) / 2, 0, dst_w, offset_h);
        }
        return resizeBmp;
    }


}
