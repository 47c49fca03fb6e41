package com.altetro.moyou.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the Universal Image Loader singleton. initImageLoader must run before any display call, or
 * the loader throws.
 */
public class ImageLoaderUtils {
    /**
     * 显示图片
     *
     * @param imgVew 显示图片的imageView
     * @param imgUrl 图片的url
     */
    public static void showImage(ImageView imgVew, String imgUrl) {
        // RGB_565 stores 2 bytes per pixel and no alpha, so transparency is lost. A 1000x1000
        // image takes about 2MB instead of 4MB.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(imgUrl, imgVew, options);
    }

    /**
     * 显示图片
     *
     * @param imgVew         显示图片的imageView
     * @param imgUrl         图片的url
     * @param loadingImg     图片下载过程中显示的图片
     * @param loadErrorImage 图片加载错误显示的图片
     */
    public static void showImage(ImageView imgVew, String imgUrl, int loadingImg, int loadErrorImage) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingImg)      //图片下载过程中显示的图片
                .showImageForEmptyUri(loadErrorImage) //图片url为空的时候显示的图片
                .showImageOnFail(loadErrorImage) //图片加载失败时显示的图片
                .cacheInMemory(true)                 // 缓存到内存
                .cacheOnDisk(true)                   // 是否缓存内置储存卡
                .bitmapConfig(Bitmap.Config.RGB_565)  //创建适用getConfig的Bitmap
                .build();
        ImageLoader.getInstance().displayImage(imgUrl, imgVew, options);
    }

    /**
     * 显示圆形图片
     *
     * @param imgVew         显示图片的imageView
     * @param imgUrl         图片的url
     * @param loadingImg     图片下载过程中显示的图片
     * @param loadErrorImage 图片加载错误显示的图片
     */
    public static void showImageCircle(ImageView imgVew, String imgUrl, int loadingImg, int loadErrorImage) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingImg)      //图片下载过程中显示的图片
                .showImageForEmptyUri(loadErrorImage) //图片url为空的时候显示的图片
                .showImageOnFail(loadErrorImage) //图片加载失败时显示的图片
                .cacheInMemory(true)                 // 缓存到内存
                .cacheOnDisk(true)                   // 是否缓存内置储存卡sdCard
                .displayer(new MyRoundedBitmapDisplayer(120)) //设置图片圆角角度
                .bitmapConfig(Bitmap.Config.RGB_565)  //创建适用getConfig的Bitmap
                .build();
        ImageLoader.getInstance().displayImage(imgUrl, imgVew, options);
    }

    /**
     * 显示图片圆边圆角2
     *
     * @param imgVew 显示图片的imageView
     * @param imgUrl 图片的url
     */
    public static void showImageCorner2(ImageView imgVew, String imgUrl) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(6))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(imgUrl, imgVew, options);
    }

    /**
     * 显示图片圆边圆角2
     *
     * @param imgVew         显示图片的imageView
     * @param imgUrl         图片的url
     * @param loadingImg     图片下载过程中显示的图片
     * @param loadErrorImage 图片加载错误显示的图片
     */
    public static void showImageCorner2(ImageView imgVew, String imgUrl, int loadingImg, int loadErrorImage) {
        // This overload sets no showImageForEmptyUri option, so an empty URL does not show
        // loadErrorImage.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingImg)
                .showImageOnFail(loadErrorImage)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(6))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(imgUrl, imgVew, options);
    }

    /**
     * @param context 上下文
     */
    public static void initImageLoader(Context context) {
        // LIFO loads the most recent requests first, which suits scrolling lists. The 2 * 1024 *
        // 1024 = 2,097,152 byte memory cache holds about one 1024x1024 RGB_565 bitmap.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 清空缓存
     */
    public static void clearCache() {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }


    /**
     * 通过路径获取图片URI
     *
     * @param context  上下文
     * @param filePath 文件路径
     * @return JSONObject
     */
    public static JSONObject getImageUriFromPath(Context context, String filePath) {
        int id = 0;
        // Decoding lets a percent-escaped path match the stored DATA column.
        String path = Uri.decode(filePath);
        ContentResolver cr = context.getContentResolver();
        StringBuffer buff = new StringBuffer();
        // The path is bound as an argument to "(_data=?)", so its characters are not read as SQL.
        buff.append("(")
                .append(MediaStore.Images.ImageColumns.DATA)
                .append("=?")
                .append(")");

        String[] PROJECTION = {BaseColumns._ID};

        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, buff.toString(), new String[]{path}, null);
        cursor.moveToFirst();
        // If several rows match, the last one's id wins. An id of 0 means no match, and the method
        // returns null.
        while (!cursor.isAfterLast()) {
            id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
            cursor.moveToNext();
        }
        cursor.close();
        if (0 != id) {
            Uri uri = Uri.parse("content://media/external/images/media/" + id);
            if (null != uri) {
                JSONObject param = new JSONObject();
                try {
                    param.put("id", id);
                    param.put("uri", uri.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return param;
            }
        }
        return null;
    }
}
