/*
 * Wraps Glide in static helpers, each building one request from a context, a source (URL string,
 * resource id, local file path, byte array or Bitmap) and options, then handing it to an
 * ImageView, a caller's target or a future. Rounded variants chain CenterCrop before
 * RoundedCorners and usually convert a dip radius to pixels with the current display metrics. Two
 * save paths compress a Bitmap into a timestamped JPEG in a subfolder of external storage.
 * getDownloadImg passes a downloaded bitmap to saveImageToGallery, which then broadcasts a media
 * scan and shows a toast.
 */
package com.altetro.moyou.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.altetro.moyou.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutionException;

public class GlideUtils {

    /**
     * 派生图片通用下载
     */
    public static void showImage(Context context, String url, ImageView img) {
        // Reads from and writes to the memory cache; disk caching follows Glide's AUTOMATIC
        // strategy.
        Glide.with(context).load(url).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(img);
    }

    /**
     * For a resource id, skipMemoryCache(true) bypasses the memory cache, so each call decodes the
     * drawable again.
     */
    public static void showImage(Context context, int url, ImageView img) {
        Glide.with(context).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(img);
    }

    /**
     * 派生图片通用下载
     */
    public static void showImage(Context context, String url, ImageView img, SimpleTarget<Drawable> target) {
        // The drawable goes to the caller's target rather than to img, so the target decides how
        // it is shown; the memory cache is skipped.
        Glide.with(context).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(target);
    }

    public static void showImageCache(Context context, String url, ImageView img, SimpleTarget<Drawable> target) {
        // Same as the target overload above, except the memory cache is used, so a repeat load of
        // one URL can skip decoding.
        Glide.with(context).load(url).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(target);
    }

    public static FutureTarget<File> getDownloadImgFile(Context context, String url) {
        // submit() starts the load in the background and returns at once. Calling get() on the
        // future blocks until the file is ready or throws if the load failed, so it belongs off
        // the main thread.
        FutureTarget<File> future = Glide.with(context)
                .asFile()
                .load(url)
                .submit();
        return future;
    }

    public static FutureTarget<File> getDownloadImgFile(Context context, byte[] data) {
        // The byte array is the model here; the future is used the same way as in the URL
        // overload.
        FutureTarget<File> future = Glide.with(context)
                .asFile()
                .load(data)
                .submit();
        return future;
    }

    public static void getDownloadImg(Context context, String url) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    // Runs once the bitmap is decoded; only a non-null bitmap is saved. A failed
                    // load never reaches this method, so nothing is saved and no toast appears.
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null){
                            saveImageToGallery(context,resource);
                        }
                    }
                });
    }

    public static void showImageCircle2Cache(Context context, String url, ImageView img) {
        // Radius example: 2 dip at density 3.0 is 6.0, cast to 6 px; at density 1.5 it is 3 px.
        // CenterCrop runs first, so the corners are cut from the image already cropped to the
        // view's shape.
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, context.getResources().getDisplayMetrics()))).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(img);
    }

    //圆角图片缓存失败替代
    public static void showImageCircle2CachePlace(Context context, String url, ImageView img, int place, int error) {
        // place is shown while loading and error if the load fails; both are drawable resource
        // ids.
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, context.getResources().getDisplayMetrics()))).skipMemoryCache(false).placeholder(place).error(error).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(img);
    }

    /**
     * 派生图片通用下载
     */
    public static void showImageCache(Context context, String url, ImageView img) {
        // Same request as showImage(Context, String, ImageView).
        Glide.with(context).load(url).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(img);
    }

    public static void showImageCacheLoding(Context context, String url, ImageView img) {
        // Building the options separately and applying them has the same effect as chaining these
        // calls on the request.
        RequestOptions requestOptions = new RequestOptions();
        //作用为磁盘缓存，AULL 既缓存原始图片，也缓存转换过后的图片，默认的 AUTOMATIC缓存的是经过压缩的图片
        requestOptions
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(false);
        // The thumbnail request shows loading_gif until the full URL image is ready and then
        // replaces it.
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .thumbnail(Glide.with(context).load(R.drawable.loading_gif))
                .into(img);
    }

    // 圆角
    public static void showImageCircle2(Context context, String url, ImageView img) {
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, context.getResources().getDisplayMetrics()))).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(img);
    }

    public static void showImageCircleCorners(Context context, String url, ImageView img,int px) {
        // When Judge.n(url) is true, the request gets an empty string in place of url.
        url = Judge.n(url)?"":url;
        // px is treated as dip: 8 at density 2.0 gives a 16-pixel radius. DiskCacheStrategy.NONE
        // means a result missing from memory is fetched from the source again.
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, context.getResources().getDisplayMetrics()))).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).into(img);
    }

    public static void showImagesCorners(Context context, String url, ImageView img,int px) {
        url = Judge.n(url)?"":url;
        // bitmapTransform applies only the rounding, with no CenterCrop first, so corners are cut
        // on the whole image before the view scales it.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, context.getResources().getDisplayMetrics())));
        Glide.with(context).load(url).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).apply(options).into(img);
    }

    public static void showImageCircle2Holder(Context context, String url, ImageView img, int fault, int defaut) {
        // fault is the placeholder and defaut the error image; the request matches
        // showImageCircle2CacheHolder exactly.
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, context.getResources().getDisplayMetrics()))).skipMemoryCache(false).placeholder(fault).error(defaut).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(img);
    }

    public static void showImageCircle2CacheHolder(Context context, String url, ImageView img, int fault, int defaut) {
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, context.getResources().getDisplayMetrics()))).skipMemoryCache(false).placeholder(fault).error(defaut).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(img);
    }

    public static void showImageLocalCircle2(Context context, String url, ImageView img) {
        // url is a filesystem path here, wrapped as a file Uri before loading.
        Glide.with(context).load(Uri.fromFile(new File(url))).transform(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, context.getResources().getDisplayMetrics()))).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(img);
    }

    public static void showImageLocalCircle(Context context, Bitmap bitmap, ImageView img, int px) {
        // The radius comes from Utils.dip2px instead of TypedValue, and no cache options are set,
        // so Glide's defaults apply.
        Glide.with(context).load(bitmap).transform(new RoundedCorners(Utils.dip2px(context, px))).into(img);
    }

    public static void showImageLocal(Context context, Bitmap bitmap, ImageView img) {
        Glide.with(context).load(bitmap).into(img);
    }

    public static void showImageLocalCircle2Place(Context context, String url, ImageView img, int place, int error) {
        // Local-path version of showImageCircle2CachePlace, with the same 2-dip corners,
        // placeholder and error image.
        Glide.with(context).load(Uri.fromFile(new File(url))).transform(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, context.getResources().getDisplayMetrics()))).skipMemoryCache(false).placeholder(place).error(error).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(img);
    }

    public static void showImageLocal(Context context, String url, ImageView img) {
        Glide.with(context).load(Uri.fromFile(new File(url))).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(img);
    }

    public static void showImageNoJupme(Context context, String url, ImageView img) {
        // A bare request: Glide defaults only, with no transform, placeholder or cache options.
        Glide.with(context).load(url).into(img);
    }

    /**
     * 加上默认图 和 失败图
     *
     * @param context
     * @param url
     * @param place
     * @param error
     * @param img
     */
    public static void showImagePlace(Context context, String url, int place, int error, ImageView img) {
        // Unlike most String helpers here, this skips the memory cache, so each call decodes
        // again.
        Glide.with(context).load(url).skipMemoryCache(true).placeholder(place).error(error).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(img);

    }

    // 圆形
    public static void showImageCircle(Context context, String url, ImageView img) {
        // The radius is a fixed 120 pixels, not dip. The default user logo serves as both
        // placeholder and error image.
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(120)).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.mipmap.user_default_logo).error(R.mipmap.user_default_logo).into(img);
    }

    // 圆形
    public static void showImageCircle(Context context, ImageView img, String url, int place, int error) {
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(120)).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(place).error(error).into(img);
    }

    //获取圆形bitmap
    public static Bitmap getImageCircle(Context context, String url, int place, int error) {
        try {
            // into(100, 100) asks for a 100x100-pixel bitmap, and get() blocks the calling thread
            // until it is ready. CircleCrop makes it round, and RESOURCE stores the transformed
            // bitmap on disk.
            return Glide.with(context).asBitmap().load(url).skipMemoryCache(false).transform(new CircleCrop()).diskCacheStrategy
                    (DiskCacheStrategy.RESOURCE).error(error).placeholder(place).into(100, 100).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Callbacks for the listener overload of showImageCircle; one of them runs when that request
     * finishes.
     */
    public interface LoadClickListener {
        void loadFail();

        void loadSuccess();
    }

    /**
     * Same two callbacks as LoadClickListener.
     */
    public interface LoadListener {
        void loadFail();
        void loadSuccess();
    }

    public static void showImageCircle(Context context, ImageView imageHeade, String url, int place, int error, LoadClickListener listener) {
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(120)).skipMemoryCache(false).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide still show the error drawable after the listener
                // runs.
                listener.loadFail();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Sets the drawable directly before notifying the listener; returning false then
                // lets Glide also deliver it to the target.
                imageHeade.setImageDrawable(resource);
                listener.loadSuccess();
                return false;
            }
        }).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(place).error(error).into(imageHeade);
    }

    // 圆形 缓存
    public static void showImageCircleWithCache(Context context, ImageView img, String url, int place, int error) {
        // ALL stores both the original data and the transformed result on disk.
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(120)).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(place).error(error).into(img);
    }

    // 圆形
    public static void showImageCircleCache(Context context, ImageView img, String url, int place, int error) {
        // No cache options are set, so Glide's defaults decide caching.
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(120)).placeholder(place).error(error).into(img);
    }

    public static void showImageHead(Context context, int url, final ImageView img) {
        // With both caches off, each call decodes the resource again.
        Glide.with(context).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(img);
    }

    /**
     * 保存图片
     *
     * @param context
     * @param bitmap
     * @return
     */
    public static File saveImage(Context context, Bitmap bitmap) {
        try {
            // Writes to a fixed subfolder of the external storage root; mkdir creates only that
            // last folder level.
            File appDir = new File(Environment.getExternalStorageDirectory(), "moyou");
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            // The name is a prefix, the current time in milliseconds and .jpg.
            String fileName = "moyou_" + System.currentTimeMillis() + ".jpg";
            File file = new File(appDir, fileName);
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG quality is 90 of 100, while saveImageToGallery uses 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 顶部圆角
    public static void showImageOnlyTopCircle(Context context,ImageView img, String url, int place, int error,float px) {
        // px is in dip and converted by Utils.dip2px before it reaches CornerTransform.
        CornerTransform transformation = new CornerTransform(context, Utils.dip2px(context,px));
        transformation.setExceptCorner(false, false, true, true);
        // Skips the memory cache; no disk strategy is set, so Glide's default applies.
        Glide.with(context).load(url).skipMemoryCache(true).placeholder(place)
                .error(error).transform(transformation).into(img);
    }

    /**
     * 保存图片到图库
     * @param context
     * @param bmp
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "moyou");
        // The folder sits inside the public Downloads directory; mkdir creates only this
        // subfolder.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = "moyou_" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 keeps the most detail at the cost of a larger file.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here skips the media scan and the success toast when the write fails.
            return;
        }

        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan intent carries a file Uri so the media store indexes the new image and gallery
        // apps can list it.
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);

        // Reached only after the file is written and the broadcast is sent.
        ToastUtils.showToasts("保存成功");
    }

}
