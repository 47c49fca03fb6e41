/*
 * Static helpers that wrap Glide to show images in an ImageView or a caller's target, each
 * choosing its own memory-cache and disk-cache settings, plus helpers that fetch an image as a
 * file future or save it to shared storage. There is no shared state: every call builds a fresh
 * request from the given Context. getDownloadImg loads a bitmap and passes it to
 * saveImageToGallery, which writes a JPEG under the public Downloads folder, asks the media
 * scanner to index it and shows a toast.
 */
package cn.com.obdarix.mooc.component.imageviewe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;

public class GlideUtils {

    /**
     * Both the memory cache and the disk cache are off, so every call fetches the URL again and a
     * changed image at the same URL shows on the next call.
     */
    public static void showImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
    }

    /**
     * Boxing the id as an Integer makes Glide load it as a drawable resource id rather than as a
     * string model.
     */
    public static void showImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(Integer.valueOf(resId)).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
    }

    /**
     * The decoded Drawable goes to the caller's target instead of a view, so the caller decides
     * what to do with it.
     */
    public static void showImage(Context context, String url, ImageView imageView, SimpleTarget<Drawable> simpleTarget) {
        Glide.with(context).load(url).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(simpleTarget);
    }

    /**
     * Differs from the uncached target variant only in allowing memory-cache hits; nothing is
     * written to disk.
     */
    public static void showImageCache(Context context, String url, ImageView imageView, SimpleTarget<Drawable> simpleTarget) {
        Glide.with(context).load(url).apply(new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE)).into(simpleTarget);
    }

    /**
     * submit() starts the load in the background and returns at once; calling get() on the future
     * blocks until the file is ready, so that call belongs off the main thread.
     */
    public static FutureTarget<File> getDownloadImgFile(Context context, String url) {
        return Glide.with(context).asFile().load(url).submit();
    }

    /**
     * Same as the URL form, with the raw bytes as the source.
     */
    public static FutureTarget<File> getDownloadImgFile(Context context, byte[] bytes) {
        return Glide.with(context).asFile().load(bytes).submit();
    }

    public static void getDownloadImg(final Context context, String source) {
        // A string of digits is treated as a resource id
        Glide.with(context).asBitmap().load(!source.matches("\\d+") ? source : Integer.valueOf(Integer.parseInt(source))).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLoadFailed(Drawable drawable) {
                super.onLoadFailed(drawable);
            }

            @Override
            public void onLoadStarted(Drawable drawable) {
                super.onLoadStarted(drawable);
            }

            @Override
            public void onResourceReady( Bitmap bitmap,  Transition<? super Bitmap> transition) {
                // Only a non-null bitmap is saved; the other callbacks just defer to the
                // superclass, so a failed load saves nothing and shows no message.
                if (bitmap != null) {
                    saveImageToGallery(context, bitmap);
                }
            }

            @Override
            public void onStop() {
                super.onStop();
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
            }
        });
    }

    /**
     * RESOURCE keeps the decoded result on disk and the memory cache is allowed, so repeat loads
     * of the same URL can skip the network.
     */
    public static void showImageCircle2Cache(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(imageView);
    }

    /**
     * The memory cache is skipped but the disk RESOURCE cache is kept; the placeholder shows while
     * loading and the error drawable on failure.
     */
    public static void showImageCircle2CachePlace(Context context, String url, ImageView imageView, int placeholderResId, int errorResId) {
        Glide.with(context).load(url).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholderResId).error(errorResId)).into(imageView);
    }

    public static void showImageCache(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(imageView);
    }

    public static void showImageCircle2(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
    }

    /**
     * Calling error before placeholder has the same effect as the reverse order, since both only
     * set fields on one options object.
     */
    public static void showImageCircle2Holder(Context context, String url, ImageView imageView, int placeholderResId, int errorResId) {
        Glide.with(context).load(url).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(errorResId).placeholder(placeholderResId)).into(imageView);
    }

    public static void showImageCircle2CacheHolder(Context context, String url, ImageView imageView, int placeholderResId, int errorResId) {
        Glide.with(context).load(url).apply(new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(errorResId).placeholder(placeholderResId)).into(imageView);
    }

    /**
     * The local path is wrapped as a file Uri; with caching off, an edited file at the same path
     * shows its new content on the next call.
     */
    public static void showImageLocalCircle2(Context context, String path, ImageView imageView) {
        Glide.with(context).load(Uri.fromFile(new File(path))).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
    }

    public static void showImageLocalCircle2Place(Context context, String path, ImageView imageView, int placeholderResId, int errorResId) {
        Glide.with(context).load(Uri.fromFile(new File(path))).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(placeholderResId).error(errorResId)).into(imageView);
    }

    public static void showImageLocal(Context context, String path, ImageView imageView) {
        Glide.with(context).load(Uri.fromFile(new File(path))).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
    }

    /**
     * No options are applied, so Glide's default caching holds.
     */
    public static void showImageNoJupme(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void showImagePlace(Context context, String url, int placeholderResId, int errorResId, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(placeholderResId).error(errorResId)).into(imageView);
    }

    /**
     * Memory hits are allowed, but nothing is stored on disk.
     */
    public static void showImageCircle(Context context, ImageView imageView, String url, int placeholderResId, int errorResId) {
        Glide.with(context).load(url).apply(new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(placeholderResId).error(errorResId)).into(imageView);
    }

    /**
     * ALL stores both the original download and the decoded result on disk, the widest caching of
     * these helpers.
     */
    public static void showImageCircleWithCache(Context context, ImageView imageView, String url, int placeholderResId, int errorResId) {
        Glide.with(context).load(url).apply(new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(placeholderResId).error(errorResId)).into(imageView);
    }

    /**
     * Only placeholder and error are set; caching keeps Glide's defaults.
     */
    public static void showImageCircleCache(Context context, ImageView imageView, String url, int placeholderResId, int errorResId) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholderResId).error(errorResId)).into(imageView);
    }

    public static void showImageHead(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(Integer.valueOf(resId)).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
    }

    /**
     * Output goes to a fixed subfolder, and the scan and toast follow only a successful write.
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        // mkdir creates just the last directory level, so it relies on the Downloads folder
        // already existing.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "moyou");
        if (!dir.exists()) {
            dir.mkdir();
        }
        // The millisecond timestamp gives each save a distinct name, unless two saves happen in
        // the same millisecond.
        File imageFile = new File(dir, "moyou_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            // Quality 100 is the highest JPEG setting, trading file size for fidelity.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here on any write error skips the scan broadcast and the success toast.
            return;
        }
        // The broadcast asks the media scanner to index the new file so gallery apps can list it.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(imageFile));
        context.sendBroadcast(intent);
        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
    }
}
