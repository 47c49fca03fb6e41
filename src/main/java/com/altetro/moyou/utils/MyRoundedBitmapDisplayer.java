/*
 * Chooses per target: ImageView wrappers get the parent's rounded drawing, and any other target
 * gets the bitmap set as is, with square corners.
 */
package com.altetro.moyou.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Universal-Image-Loader displayer with rounded corners (radius in px) that also accepts
 * targets other than ImageViewAware (those get the plain bitmap instead of an exception).
 */
public class MyRoundedBitmapDisplayer extends RoundedBitmapDisplayer {

    public MyRoundedBitmapDisplayer(int cornerRadiusPixels) {
        super(cornerRadiusPixels);
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // A null wrapped view fails instanceof, so such targets also take the plain branch.
        if (imageAware.getWrappedView() instanceof android.widget.ImageView) {
            super.display(bitmap, imageAware, loadedFrom);
        } else {
            imageAware.setImageBitmap(bitmap);
        }
    }
}
