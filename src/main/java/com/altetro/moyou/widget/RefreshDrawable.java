/*
 * Subclasses draw the animation, while this base keeps the context and the layout it was created
 * for. It also passes invalidate and schedule requests from any drawables it contains up to its
 * own host, naming itself as the source. Alpha and colour filters are ignored, and it always
 * reports itself as translucent.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * The animation a PullRefreshLayout draws above its content: it follows the pull (setPercent,
 * offsetTopAndBottom) and spins while refreshing (start/stop).
 */
public abstract class RefreshDrawable extends Drawable implements Drawable.Callback, Animatable {

    private final PullRefreshLayout mRefreshLayout;
    private final Context mContext;

    public RefreshDrawable(Context context, PullRefreshLayout layout) {
        mContext = context;
        mRefreshLayout = layout;
    }

    public Context getContext() {
        return mContext;
    }

    public PullRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    /** How far the pull has gone: 0 (none) to 1 (the refresh distance) and beyond. */
    public abstract void setPercent(float percent);

    public abstract void setColorSchemeColors(int[] colorSchemeColors);

    /** Moves the drawing down by offset px (negative: up), as the content moves. */
    public abstract void offsetTopAndBottom(int offset);

    /**
     * A host view redraws only for a drawable it knows, which is this one, not the inner
     * drawables; so this is passed on in place of who.
     */
    @Override
    public void invalidateDrawable(Drawable who) {
        final Callback callback = getCallback();
        if (callback != null) {
            callback.invalidateDrawable(this);
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        final Callback callback = getCallback();
        if (callback != null) {
            callback.scheduleDrawable(this, what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        final Callback callback = getCallback();
        if (callback != null) {
            callback.unscheduleDrawable(this, what);
        }
    }

    /**
     * Tells the platform some pixels may be see-through, so whatever lies beneath is still drawn.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Alpha and colour filter requests have no effect on this drawable or its subclasses unless
     * they override them.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }
}
