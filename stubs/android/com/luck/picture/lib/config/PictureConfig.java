// Stand-in for PictureSelector (io.github.lucksiege:pictureselector v2.7.x), its resources and newer
// androidx dependencies too heavy for this build: what the app uses of the picture config.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
