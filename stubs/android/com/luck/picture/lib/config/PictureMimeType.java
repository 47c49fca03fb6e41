// Stand-in for PictureSelector (io.github.lucksiege:pictureselector v2.7.x), its resources and newer
// androidx dependencies too heavy for this build. Media kinds.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
