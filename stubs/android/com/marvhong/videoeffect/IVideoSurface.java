// Stand-in for the videoeffect module (com.marvhong.videoeffect), not on Maven Central: told when
// the view's SurfaceTexture is ready for a player to draw into.
package com.marvhong.videoeffect;

import android.graphics.SurfaceTexture;

public interface IVideoSurface {
    void onCreated(SurfaceTexture surfaceTexture);
}
