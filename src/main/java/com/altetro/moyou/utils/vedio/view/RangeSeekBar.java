/*
 * Draws a two-handle trim selector and turns touches into a millisecond range. Handle positions
 * live as fractions from 0 to 1. normalizedToScreen and screenToNormalized map them to pixels, and
 * normalizedToValue and valueToNormalized map them to milliseconds within the fixed absolute
 * range. onTouchEvent picks a handle on down through evalPressedThumb, waits for the touch slop
 * before dragging, and moves the handle through trackTouchEvent, which enforces the minimum cut
 * gap. notifyListener reports the values on down, on moves when enabled, and on release.
 */
package com.altetro.moyou.utils.vedio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * The trim range over the video's thumbnail strip: two handles choose a start and an end between
 * the absolute minimum and maximum (ms); the part outside is dimmed and the chosen part framed.
 * The handles keep at least the minimum cut time apart. The listener hears the values on touch
 * down, on every move (when notifyWhileDragging) and on release, with the MotionEvent action.
 */
public class RangeSeekBar extends View {

    /**
     * Which handle a press grabbed; a null pressedThumb means no handle is held.
     */
    public enum Thumb {
        MIN, MAX
    }

    public interface OnRangeSeekBarChangeListener {
        /**
         * notifyListener calls this only while a handle is pressed, so pressedThumb is never null
         * here. isMin is true exactly when it is MIN, and action is ACTION_DOWN, ACTION_MOVE or
         * ACTION_UP; a cancel is reported as UP.
         */
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action,
                                         boolean isMin, Thumb pressedThumb);
    }

    private static final int FRAME_COLOR = Color.WHITE;
    private static final int SHADE_COLOR = Color.parseColor("#99000000");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private long absoluteMinValue;
    private long absoluteMaxValue;
    /** Normalised (0..1) handle positions. */
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;
    /**
     * The minimum cut time as a fraction of the range, capped at 1; for example, 3000 ms over
     * 0–15000 gives 0.2.
     */
    private double minCutNormalized = 0d;
    private long minCutTime;
    private Thumb pressedThumb;
    private boolean notifyWhileDragging;
    private OnRangeSeekBarChangeListener listener;
    private float thumbWidth;
    private float frameStroke;
    /**
     * How far the finger must move from the down point before a press turns into a drag, so that a
     * tap on a handle does not move it.
     */
    private int scaledTouchSlop;
    private float downX;
    private boolean isDragging;

    public RangeSeekBar(Context context) {
        // Starts with the range 0–1 ms.
        this(context, 0L, 1L);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        absoluteMinValue = 0L;
        absoluteMaxValue = 1L;
        // Bars inflated from layouts start with the range 0–1.
        init(context);
    }

    public RangeSeekBar(Context context, long absoluteMinValuePrim, long absoluteMaxValuePrim) {
        super(context);
        this.absoluteMinValue = absoluteMinValuePrim;
        // The max is forced at least 1 above the min so that the range is never zero; (5, 5)
        // becomes 5–6.
        this.absoluteMaxValue = Math.max(absoluteMinValuePrim + 1, absoluteMaxValuePrim);
        init(context);
    }

    private void init(Context context) {
        float d = context.getResources().getDisplayMetrics().density;
        thumbWidth = 12 * d;
        frameStroke = 2 * d;
        scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Uses the current absolute range, so call it after construction. Handles already closer than
     * the new minimum are not moved; only later drags enforce the gap.
     */
    public void setMin_cut_time(long min_cut_time) {
        this.minCutTime = min_cut_time;
        double range = absoluteMaxValue - absoluteMinValue;
        minCutNormalized = range <= 0 ? 0 : Math.min(1d, min_cut_time / range);
    }

    public void setNotifyWhileDragging(boolean flag) {
        this.notifyWhileDragging = flag;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public long getSelectedMinValue() {
        return normalizedToValue(normalizedMinValue);
    }

    public long getSelectedMaxValue() {
        return normalizedToValue(normalizedMaxValue);
    }

    public void setSelectedMinValue(long value) {
        // Clamped to 0–1 and to no later than the max handle. The minimum cut gap is not applied
        // here, so code can place the handles closer together than a drag could.
        normalizedMinValue = Math.max(0d, Math.min(1d, Math.min(valueToNormalized(value), normalizedMaxValue)));
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        // Mirror of setSelectedMinValue: kept no earlier than the min handle, with no gap
        // enforced.
        normalizedMaxValue = Math.max(0d, Math.min(1d, Math.max(valueToNormalized(value), normalizedMinValue)));
        invalidate();
    }

    private long normalizedToValue(double normalized) {
        // Rounds to the nearest millisecond; over 0–10000, the fraction 0.12345 gives 1234.5 + 0.5
        // = 1235.
        return (long) (absoluteMinValue + normalized * (absoluteMaxValue - absoluteMinValue) + 0.5);
    }

    private double valueToNormalized(long value) {
        if (absoluteMaxValue == absoluteMinValue) {
            return 0d;
        }
        return (double) (value - absoluteMinValue) / (absoluteMaxValue - absoluteMinValue);
    }

    /** Usable track width: the handles sit inside the view. */
    private float trackLeft() {
        // Handles are drawn outside the selection, the MIN handle to the left of its position and
        // the MAX handle to the right, so the track is inset by one handle width on each side.
        return getPaddingLeft() + thumbWidth;
    }

    private float trackWidth() {
        // At least 1, so that screenToNormalized never divides by zero before layout; for example,
        // width 300, no padding and a 24px handle give a track from 24 to 276, where 0.5 maps to x
        // = 150.
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbWidth);
    }

    private float normalizedToScreen(double normalized) {
        return (float) (trackLeft() + normalized * trackWidth());
    }

    private double screenToNormalized(float x) {
        return Math.max(0d, Math.min(1d, (x - trackLeft()) / trackWidth()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An unspecified width falls back to 200px. The height is 48dp only when the parent leaves
        // it unspecified; under AT_MOST, the full offered height is taken.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = 200;
        }
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float minX = normalizedToScreen(normalizedMinValue);
        float maxX = normalizedToScreen(normalizedMaxValue);

        // dim the parts outside the selection
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(SHADE_COLOR);
        // Shading stops at each handle's outer edge, so the handles themselves are never dimmed.
        canvas.drawRect(getPaddingLeft(), top, minX - thumbWidth, bottom, paint);
        canvas.drawRect(maxX + thumbWidth, top, getWidth() - getPaddingRight(), bottom, paint);

        // frame the selection
        paint.setColor(FRAME_COLOR);
        // Only the top and bottom bars are drawn; the two handles form the frame's left and right
        // sides.
        canvas.drawRect(minX, top, maxX, top + frameStroke, paint);
        canvas.drawRect(minX, bottom - frameStroke, maxX, bottom, paint);

        // handles
        float r = thumbWidth / 3f;
        rect.set(minX - thumbWidth, top, minX, bottom);
        canvas.drawRoundRect(rect, r, r, paint);
        rect.set(maxX, top, maxX + thumbWidth, bottom);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.parseColor("#999999"));
        float midY = (top + bottom) / 2f;
        float gripH = (bottom - top) / 6f;
        // Grip lines are 2px wide, centred in each handle, reaching one sixth of the height above
        // and below the middle.
        canvas.drawRect(minX - thumbWidth / 2f - 1, midY - gripH, minX - thumbWidth / 2f + 1, midY + gripH, paint);
        canvas.drawRect(maxX + thumbWidth / 2f - 1, midY - gripH, maxX + thumbWidth / 2f + 1, midY + gripH, paint);
    }

    private Thumb evalPressedThumb(float touchX) {
        // Hit points are the handle centres, and a touch within 1.5 handle widths counts. When
        // both handles qualify, the midpoint decides: with centres at 100 and 130, a touch at 110
        // picks MIN.
        float minX = normalizedToScreen(normalizedMinValue) - thumbWidth / 2f;
        float maxX = normalizedToScreen(normalizedMaxValue) + thumbWidth / 2f;
        float slop = thumbWidth * 1.5f;
        boolean minHit = Math.abs(touchX - minX) <= slop;
        boolean maxHit = Math.abs(touchX - maxX) <= slop;
        if (minHit && maxHit) {
            return touchX < (minX + maxX) / 2f ? Thumb.MIN : Thumb.MAX;
        }
        if (minHit) {
            return Thumb.MIN;
        }
        if (maxHit) {
            return Thumb.MAX;
        }
        return null;
    }

    private void trackTouchEvent(float x) {
        double n = screenToNormalized(x);
        if (pressedThumb == Thumb.MIN) {
            // MIN stays at least minCutNormalized below MAX; with MAX at 0.8 and a minimum cut of
            // 0.2, dragging MIN to 0.9 stops it at 0.6.
            normalizedMinValue = Math.max(0d, Math.min(n, normalizedMaxValue - minCutNormalized));
        } else if (pressedThumb == Thumb.MAX) {
            // MAX stays at least minCutNormalized above MIN and no higher than 1.
            normalizedMaxValue = Math.min(1d, Math.max(n, normalizedMinValue + minCutNormalized));
        }
        invalidate();
    }

    private void notifyListener(int action) {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(),
                    action, pressedThumb == Thumb.MIN, pressedThumb);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar neither consumes nor passes on touches.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                pressedThumb = evalPressedThumb(downX);
                if (pressedThumb == null) {
                    // A down away from both handles goes to View's default handling, and since
                    // pressedThumb stays null, the rest of that gesture is passed on too.
                    return super.onTouchEvent(event);
                }
                setPressed(true);
                isDragging = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    // Stops a scrolling parent, such as a list, from taking over the gesture while
                    // a handle is held.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                notifyListener(MotionEvent.ACTION_DOWN);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb == null) {
                    return super.onTouchEvent(event);
                }
                // Once past the slop, the handle jumps straight to the finger's position, not by
                // the distance moved since the down.
                if (!isDragging && Math.abs(event.getX() - downX) > scaledTouchSlop) {
                    isDragging = true;
                }
                if (isDragging) {
                    trackTouchEvent(event.getX());
                    if (notifyWhileDragging) {
                        notifyListener(MotionEvent.ACTION_MOVE);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb == null) {
                    return super.onTouchEvent(event);
                }
                if (isDragging) {
                    // The final position is applied only if a drag started, so a tap leaves the
                    // values unchanged but still reports them.
                    trackTouchEvent(event.getX());
                }
                isDragging = false;
                setPressed(false);
                notifyListener(MotionEvent.ACTION_UP);
                // Cleared only after notifying, so that the listener still learns which handle was
                // released.
                pressedThumb = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
