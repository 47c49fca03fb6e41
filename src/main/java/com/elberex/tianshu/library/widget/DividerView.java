/*
 * Draws a dashed line through the middle of the view along its longer side. The constructor sets a
 * dash, a gap and a stroke scaled by density, and the setters change these and redraw. onDraw
 * rebuilds the path from the current size on every pass, so a resize needs no extra call.
 */
package com.elberex.tianshu.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dashed line along the view's longer side (vertical when it is taller than wide), centred
 * across it. The point lists of the road detail screens use it to join the points of a road.
 */
public class DividerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float dashLength;
    private float dashGap;

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // At density 3 this gives 12 px dashes, 9 px gaps and a 3 px stroke.
        dashLength = 4 * density;
        dashGap = 3 * density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#CCCCCC"));
        paint.setStrokeWidth(1 * density);
        updateEffect();
    }

    /**
     * A DashPathEffect keeps the intervals it was built with, so every change of length or gap
     * needs a new effect set on the paint.
     */
    private void updateEffect() {
        paint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashGap}, 0));
    }

    public void setDividerColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setDividerWidth(float px) {
        paint.setStrokeWidth(px);
        invalidate();
    }

    public void setDash(float lengthPx, float gapPx) {
        dashLength = lengthPx;
        dashGap = gapPx;
        updateEffect();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The path object is reused across draws, so it is reset first; otherwise lines from
        // earlier sizes would pile up.
        path.reset();
        // A square view counts as vertical. Example: a 2 × 40 px view draws a line at x = 1 from
        // top to bottom, and a 40 × 2 px view draws one at y = 1 from left to right.
        if (h >= w) {
            path.moveTo(w / 2f, 0);
            path.lineTo(w / 2f, h);
        } else {
            path.moveTo(0, h / 2f);
            path.lineTo(w, h / 2f);
        }
        canvas.drawPath(path, paint);
    }
}
