/*
 * Adds no behaviour of its own: both constructors pass straight to the parent, and the
 * two-argument one is the one layout inflation uses.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zoomable picture of the nine-picture detail pager: the image viewer module's
 * PinchImageView (pinch/double-tap zoom, pan, tap to click).
 */
public class PinchImageView extends cn.com.obdarix.mooc.component.imageviewe.PinchImageView {

    public PinchImageView(Context context) {
        super(context);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
