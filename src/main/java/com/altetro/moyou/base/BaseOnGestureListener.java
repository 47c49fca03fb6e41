/*
 * Implements every GestureDetector callback as a no-op, so a subclass overrides only the ones it
 * needs.
 */
package com.altetro.moyou.base;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener with empty defaults, so subclasses override only the gestures they handle
 * (CarModelActivity handles onScroll). The down event is accepted, otherwise GestureDetector
 * reports no scroll or fling afterwards.
 */
public class BaseOnGestureListener implements GestureDetector.OnGestureListener {

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // False reports the event as not handled to GestureDetector.onTouchEvent, which passes
        // that result back to the view's touch handling.
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings are ignored by default; a subclass that handles them must override this and
        // return true.
        return false;
    }
}
