/*
 * Turns Android views or bitmaps into image files on external storage and makes them visible to
 * the media library. saveView sizes and lays out a view to the screen, has viewConversionBitmap
 * draw it onto a white ARGB bitmap, writes that as a PNG and broadcasts a media-scan intent.
 * saveImageToGallery writes a JPEG with a timestamped name under the folder from getSDPath and
 * broadcasts the same way. savePhotoAlbum writes a JPEG to a given file, then copies it into
 * MediaStore on Android Q and later or asks MediaScannerConnection to scan it on older versions.
 */
package com.altetro.moyou.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.iceteck.silicompressorr.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ViewUtils {
    private static final String TAG = "ViewUtils";

    /**
     * Any exception from measuring, drawing or writing propagates to the caller.
     */
    public static void saveView(Activity activity, View view, String savePathName) throws Exception {
        WindowManager windowManager = activity.getWindowManager();
        // 获取屏幕宽和高
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // 设置view的布局宽高
        view.layout(0, 0, width, height);
        // Width is forced to the screen width and height may be at most the screen height, so a
        // short view keeps its own height. The second layout uses the measured size, so a
        // 1080x2340 screen and a view measuring 1080x900 give a 1080x900 bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // 开启view的绘图缓存
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        // 将view绘制成bitmap
        Bitmap bitmap = viewConversionBitmap(view);
        // 将得到的bitmap转化成输出流，输出成图片保存
        File file = new File(savePathName);
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        // 将获取的到的Bitmap压缩成PNG格式，写入到输出流中
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
        fileOutputStream.flush();
        fileOutputStream.close();
        // 调用destroyDrawingCache()方法后，该缓存区位图将会被回收，即不可在使用getDrawingCache()或者buildDrawingCache()方法来获取缓存区位图。
        view.destroyDrawingCache();

        // Tells the media scanner about the new file so galleries can list it.
        Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intentBc.setData(Uri.fromFile(file));
        activity.sendBroadcast(intentBc);
    }

    /**
     * 注意，这是保存的面对我们这一面
     */
    private static Bitmap viewConversionBitmap(View v) {
        // These sizes come from the last layout; a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        int w = v.getWidth();
        int h = v.getHeight();

        Log.e(TAG, "width: " + w + " height: " + h);

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // 利用bitmap生成画布
        Canvas canvas = new Canvas(bmp);
        // 把view中的内容绘制在画布上
        canvas.drawColor(Color.WHITE);
        v.layout(0, 0, w, h);
        v.draw(canvas);
        return bmp;
    }

    public static String getSDPath(Context context) {

        File sdDir = null;
        // When external storage is mounted, the result is the public Downloads folder plus
        // "/moyou" with no trailing separator; otherwise it is built from the system root
        // directory.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            return sdDir.getAbsolutePath() + "/moyou";
        } else {
            return Environment.getRootDirectory().getAbsolutePath() + File.separator + "/moyou/" + File.separator;
        }
    }

    public static String saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        String storePath = getSDPath(context);
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // The name follows yyyy-MM-dd_HH_mm_ss plus ".jpg", so two saves in the same second share
        // one name. createNewFile then returns false, but isFile still passes, so the second write
        // overwrites the first.
        long l = System.currentTimeMillis();

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
        Date date = new Date(l);
        String fileName = format.format(date) + ".jpg";
        File file = new File(appDir.getAbsolutePath(), fileName);
        FileOutputStream fos = null;
        try {
            file.createNewFile();
            // createNewFile's result is not checked; this test is what returns null when no
            // regular file exists.
            if (!file.isFile()) {
                return null;
            }
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // 最后通知图库更新，发送广播
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            return file.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, including the early return and the successful
            // return.
            try {
                if (fos != null) {
                    fos.close();
                }
                System.gc();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    private static void savePhotoAlbum(Context mContext, Bitmap mBitmap, File mFile) {
        PictureUtil pictureUtil = PictureUtil.getInstance(mContext);
        // Nothing is written when PictureUtil's isEmptyBitmap check is true.
        if (pictureUtil.isEmptyBitmap(mBitmap)) return;
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(mFile));
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.close();
            // The bitmap is recycled after writing, so callers must not draw or read it
            // afterwards.
            if (!mBitmap.isRecycled()) {
                mBitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // On Android Q and later a new MediaStore image row is inserted with the file's name and
        // MIME type, and the file's bytes are copied into it in 1024-byte chunks; a null insert
        // URI ends the method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, mFile.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, FileUtils.getMimeType(mFile));
            ContentResolver resolver = mContext.getContentResolver();
            Uri insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (insertUri == null) return;

            try {
                OutputStream os = resolver.openOutputStream(insertUri);
                InputStream is = new FileInputStream(mFile);
                // 将文件内容写入媒体库
                byte[] buffer = new byte[1024];
                int length;
                while ((length = is.read(buffer)) != -1) {
                    os.write(buffer, 0, length);
                }

                is.close();
                os.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {

            // Before Q the file already written is scanned in place and declared as image/jpeg;
            // the completion callback does nothing.
            MediaScannerConnection.scanFile(mContext.getApplicationContext(),
                    new String[]{mFile.getAbsolutePath()},
                    new String[]{"image/jpeg"}, (path, uri) -> {

                    });
        }
    }

}
