/*
 * One shared engine passes PictureSelector's picture loads to Glide, with one method for each
 * place in the picker. Folder covers and grid cells are decoded at a small fixed size and
 * centre-cropped to fill their cell. Previews and GIFs load at their natural size.
 */
package com.altetro.moyou.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * PictureSelector's image engine, loading the gallery's pictures with Glide.
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * Creates the single engine on the first call; later calls return the same object.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    /** A full picture (preview). */
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** An album's cover in the folder list. */
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // override(180, 180) combined with sizeMultiplier(0.5f) has Glide decode the cover at
        // about 90 by 90 px, and centreCrop then fills the square.
        Glide.with(context).asBitmap().load(url)
                .apply(new RequestOptions().override(180, 180).centerCrop().sizeMultiplier(0.5f))
                .into(imageView);
    }

    /** A GIF in preview. */
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }

    /** A grid cell. */
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Grid cells decode at 200 by 200 px and are centre-cropped, so large photos are not held
        // at full size in the list.
        Glide.with(context).load(url)
                .apply(new RequestOptions().override(200, 200).centerCrop())
                .into(imageView);
    }
}
