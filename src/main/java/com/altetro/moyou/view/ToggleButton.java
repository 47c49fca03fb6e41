/*
 * Keeps the logical state in toggleOn and the drawn knob place in position, which runs from 0 to 1
 * and is all that onDraw paints from. A click goes through toggle, which ignores it while
 * disabled, animates position towards the new state and then tells the listener. setToggleOn and
 * setToggleOff use the same setState but jump straight to the end and report nothing. The track
 * colour is blended by the same position, so colour and knob move together.
 */
package com.altetro.moyou.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn in code (rounded track, round knob). A tap flips it and reports the
 * new state; setToggleOn/setToggleOff set it without reporting. Disabled, it is dimmed and
 * ignores taps.
 */
public class ToggleButton extends View {

    private static final int ON_COLOR = Color.parseColor("#3D7CFF");
    private static final int OFF_COLOR = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean toggleOn;
    /** 0 = off position, 1 = on position. */
    private float position;
    private ValueAnimator animator;
    private OnToggleChanged listener;

    public ToggleButton(Context context) {
        super(context);
        init();
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        setOnClickListener(v -> toggle());
    }

    private void toggle() {
        if (!isEnabled()) {
            return;
        }
        // setState runs before the listener, so onToggle receives the new state and toggleOn
        // already holds it.
        setState(!toggleOn, true);
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    public void setToggleOn() {
        setState(true, false);
    }

    public void setToggleOff() {
        setState(false, false);
    }

    private void setState(boolean on, boolean animate) {
        toggleOn = on;
        // A tap during a running animation cancels it and starts again from the current position,
        // so the knob reverses from where it is instead of jumping.
        if (animator != null) {
            animator.cancel();
        }
        float target = on ? 1f : 0f;
        // Before the view is attached nothing is animated, so the knob snaps to the target.
        if (animate && isAttachedToWindow()) {
            animator = ValueAnimator.ofFloat(position, target);
            animator.setDuration(150);
            animator.addUpdateListener(a -> {
                position = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            position = target;
            invalidate();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        listener = onToggleChanged;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Asks for 46 × 26 dp, for example 138 × 78 px at density 3; resolveSize keeps an exact
        // size from the parent and caps the request at an at-most size.
        int w = resolveSize((int) (46 * d), widthMeasureSpec);
        int h = resolveSize((int) (26 * d), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2f;
        paint.setColor(blend(OFF_COLOR, ON_COLOR, position));
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // With h = 78 px the track radius is 39, the inset 6.24 and the knob radius 32.76; the
        // knob centre travels from left + 39 at position 0 to left + w − 39 at position 1.
        float inset = h * 0.08f;
        float knobRadius = radius - inset;
        float cx = left + radius + (w - 2 * radius) * position;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, knobRadius, paint);
    }

    /**
     * Interpolates each channel linearly and truncates: f = 0 returns from, f = 1 returns to, and
     * f = 0.5 lands halfway.
     */
    private static int blend(int from, int to, float f) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f);
        return Color.argb(a, r, g, b);
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }
}
