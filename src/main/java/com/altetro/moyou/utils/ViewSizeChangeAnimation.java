/*
 * Animates a view's height by rewriting its layout params on every animation frame and requesting
 * a new layout. The start height is read once, when the animation is built.
 */
package com.altetro.moyou.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's height from its current height to the given height (px).
 */
public class ViewSizeChangeAnimation extends Animation {

    private final View view;
    private final int initialHeight;
    private final int targetHeight;

    public ViewSizeChangeAnimation(Context context, View view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
        // The start height is read here, so the view must already be laid out; before layout
        // getHeight() is 0 and the animation starts from zero height.
        this.initialHeight = view.getHeight();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        // The height is interpolated linearly: from 100 to 300 px at interpolatedTime 0.5 it gives
        // 100 + 200 * 0.5 = 200.
        params.height = initialHeight + (int) ((targetHeight - initialHeight) * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
