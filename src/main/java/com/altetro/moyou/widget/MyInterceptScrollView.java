/*
 * Decides per touch whether this ScrollView or its child gets the gesture. It does so by comparing
 * each move with the down point and passing only mainly vertical drags to ScrollView's own
 * intercept logic.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * A ScrollView that takes over a gesture only when it is mainly vertical, so horizontal
 * scrollers (pagers, lists) and maps inside keep their sideways drags.
 */
public class MyInterceptScrollView extends ScrollView {

    /**
     * The platform's minimum distance for a drag, scaled to this screen.
     */
    private final int touchSlop;
    private float downX;
    private float downY;

    public MyInterceptScrollView(Context context) {
        this(context, null);
    }

    public MyInterceptScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // ScrollView still sees the down, so it records its own start point; returning
                // false keeps the down with the child.
                super.onInterceptTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // With a slop of 8: dx 5, dy 20 goes to ScrollView's logic, which may take the
                // gesture; dx 30, dy 20 stays with the child. Each move is measured from the down
                // point again.
                if (dy > touchSlop && dy > dx) {
                    return super.onInterceptTouchEvent(ev);
                }
                return false;
            default:
                return super.onInterceptTouchEvent(ev);
        }
    }
}
