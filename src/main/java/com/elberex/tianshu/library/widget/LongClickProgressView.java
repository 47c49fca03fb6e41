/*
 * Turns a press held for a set time into an event. ACTION_DOWN starts a linear ValueAnimator from
 * 0 to 1, and each frame stores the value in progress, redraws and reports it. Reaching 1 marks
 * the press finished, empties the ring and calls onFinish. Lifting or cancelling the touch before
 * then stops the animator and calls onCancel. The touch handler, the animator callback and onDraw
 * share the animator, progress and the finished flag, and a new press or detachment always drops
 * the previous animator first.
 */
package com.elberex.tianshu.library.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The round "stop" button of the riding screens: it must be held down while a ring fills
 * (duration 1.5 s by default). The listener gets the progress (0..1) while the ring fills,
 * onCancel when the finger leaves before it is full, and onFinish once it is full.
 */
public class LongClickProgressView extends View {

    /**
     * Calls arrive in a fixed order: onProgress on every frame, then onProgress(1) followed by
     * onFinish, or else a single onCancel when the press ends early.
     */
    public interface OnLongClickStateListener {
        void onProgress(float progress);

        void onCancel();

        void onFinish();
    }

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private OnLongClickStateListener listener;
    private ValueAnimator animator;
    private float progress;
    private long duration = 1500;
    private String text = "结束";
    /**
     * Set once the ring is full and cleared by each new press; the lift that follows a finish
     * checks it so that onCancel never comes after onFinish for the same press.
     */
    private boolean finished;

    public LongClickProgressView(Context context) {
        this(context, null);
    }

    public LongClickProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongClickProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.parseColor("#F2453D"));
        ringBackPaint.setStyle(Paint.Style.STROKE);
        ringBackPaint.setStrokeWidth(4 * density);
        ringBackPaint.setColor(Color.parseColor("#33F2453D"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(Color.parseColor("#F2453D"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
        setClickable(true);
    }

    public void setOnLongClickStateListener(OnLongClickStateListener listener) {
        this.listener = listener;
    }

    public void setDuration(long millis) {
        this.duration = millis;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view consumes no touches and starts nothing.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start();
                // Returning true for the down event is what routes the later move, up and cancel
                // events of this touch to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!finished) {
                    cancel();
                }
                return true;
            default:
                return true;
        }
    }

    private void start() {
        // Any animator still running is dropped first, so two animators never report at the same
        // time.
        stopAnimator();
        finished = false;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            // Example: with the default 1500 ms and linear timing, progress is 0.5 at 750 ms after
            // the press and the ring spans 180 degrees.
            progress = (float) animation.getAnimatedValue();
            invalidate();
            if (listener != null) {
                listener.onProgress(progress);
            }
            // onProgress(1) has already been reported at this point; progress goes back to 0 so
            // the ring is drawn empty again after onFinish.
            if (progress >= 1f && !finished) {
                finished = true;
                progress = 0f;
                invalidate();
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
        animator.start();
    }

    private void cancel() {
        stopAnimator();
        progress = 0f;
        invalidate();
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void stopAnimator() {
        if (animator != null) {
            // Update listeners are removed before cancel, so a frame that is still pending can
            // neither reach the listener nor change progress after a stop.
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here means no animator callbacks run for a view that has left its window.
        stopAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float stroke = ringPaint.getStrokeWidth();
        // Example: a 100 × 100 px view at density 2 has an 8 px stroke, a ring radius of 50 − 8 =
        // 42 px and a filled circle of radius 42 − 12 = 30 px, which leaves a gap between the
        // circle and the ring.
        float radius = Math.min(w, h) / 2f - stroke;
        float cx = w / 2f;
        float cy = h / 2f;
        canvas.drawCircle(cx, cy, radius - stroke * 1.5f, circlePaint);
        ringRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(ringRect, 0, 360, false, ringBackPaint);
        if (progress > 0) {
            // The arc starts at −90 degrees, the top of the ring, and sweeps clockwise by 360 ×
            // progress.
            canvas.drawArc(ringRect, -90, 360 * progress, false, ringPaint);
        }
        if (text != null) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // ascent is negative, so moving the baseline by half of ascent plus descent centres
            // the text's height on cy.
            canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }
}
