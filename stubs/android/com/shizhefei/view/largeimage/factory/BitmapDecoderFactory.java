// Stand-in for LargeImageView 1.1.x (com.shizhefei:LargeImageView), not served on Maven Central:
// where the image comes from.
package com.shizhefei.view.largeimage.factory;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;

public interface BitmapDecoderFactory {
    BitmapRegionDecoder made() throws IOException;

    /** {width, height} of the image. */
    int[] getImageInfo();
}
