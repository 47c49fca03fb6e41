/*
 * An abstract hook the viewer calls once for each page it creates: the int overload for Integer
 * items and the String overload for every other item.
 */
package cn.com.obdarix.mooc.component.imageviewe.ImageLoader;

import cn.com.obdarix.mooc.component.imageviewe.PinchImageView;

/**
 * How ImageViewer loads a page's picture: the caller supplies the loading (e.g. with Glide) for
 * a picture given by URL/path or by drawable resource id.
 */
public abstract class ImageLoader {

    public abstract void display(PinchImageView imageView, String url);

    public abstract void display(PinchImageView imageView, int resId);
}
