// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer-java), not served on Maven Central. Display and render settings (kept; the stand-in renders on a TextureView and
// plays with the platform MediaPlayer).
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static final int TEXTURE = 0;
    public static final int SUFRACE = 1;
    public static final int GLSURFACE = 2;

    public static final int SCREEN_TYPE_DEFAULT = 0;

    private static int sShowType = SCREEN_TYPE_DEFAULT;
    private static int sRenderType = TEXTURE;
    private static boolean sMediaCodec;

    private GSYVideoType() {
    }

    public static void enableMediaCodec() {
        sMediaCodec = true;
    }

    public static boolean isMediaCodec() {
        return sMediaCodec;
    }

    public static void setShowType(int type) {
        sShowType = type;
    }

    public static int getShowType() {
        return sShowType;
    }

    /**
     * Always TEXTURE here, since this stub has no setter; the library lets setRenderType change
     * it.
     */
    public static int getRenderType() {
        return sRenderType;
    }
}
