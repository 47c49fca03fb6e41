// Stand-in for the videoeffect module (com.marvhong.videoeffect), not on Maven Central. The module's
// view is a GLSurfaceView that draws the video through a colour filter; here it is a TextureView
// that shows the video as it is (the filter chosen in ConfigUtils is kept, not drawn). init() hands
// its SurfaceTexture to the callback once it is available.
package com.marvhong.videoeffect;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

public class GlVideoView extends TextureView {
    public GlVideoView(Context context) {
        super(context);
    }

    public GlVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(final IVideoSurface videoSurface) {
        if (isAvailable()) {
            videoSurface.onCreated(getSurfaceTexture());
            return;
        }
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                videoSurface.onCreated(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }
}
