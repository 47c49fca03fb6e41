/*
 * Measures the view as the full offered width and a height scaled from the drawable's intrinsic
 * size, falling back to ImageView's own measuring when there is no usable drawable or width.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that fills its width and takes the height the picture's aspect ratio gives (for
 * screenshot previews of any length).
 */
public class SumeFitImage extends AppCompatImageView {

    public SumeFitImage(Context context) {
        super(context);
    }

    public SumeFitImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (drawable != null && width > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // Rounded up so the view is never a pixel short; e.g. width 1080 with a 540×1920
            // drawable gives 1080·1920/540 = 3840. Only an AT_MOST height caps it, and an EXACTLY
            // height spec is ignored here.
            int height = (int) Math.ceil((float) width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
