// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer-java), not served on Maven Central: the
// standard player (its own layout is a plain one made in code when getLayoutId() gives 0).
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // Gives 0 so the base class builds plain views in code; the library gives its standard
        // layout resource.
        return 0;
    }
}
