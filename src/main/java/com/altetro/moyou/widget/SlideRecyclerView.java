/*
 * Shares one gesture between onInterceptTouchEvent and onTouchEvent through fields. On down, the
 * row under the finger becomes mFlingView and its last child's width becomes the slide limit. A
 * mainly horizontal move past the slop sets mIsSlide and takes the gesture, and onTouchEvent
 * scrolls the row within [0, menu width]. On release, velocity or the halfway point picks open or
 * closed, and mScroller with computeScroll animates the row there. A row is open whenever its
 * scrollX is non-zero, and only one row is tracked at a time.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose rows slide left to uncover a menu (e.g. "delete"). A row is a ViewGroup
 * whose last child is the menu, laid out past the right edge (a horizontal LinearLayout with a
 * full-width content view, for example). Swiping a row left opens it; a tap on the open menu
 * reports the row's adapter position through OnSlideLeftListener.onClick and closes it; any other
 * touch closes an open row.
 */
public class SlideRecyclerView extends RecyclerView {

    /**
     * In pixels per second, because the velocity is computed per 1000 ms.
     */
    private static final int SNAP_VELOCITY = 600;

    private final int mTouchSlop;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    /**
     * Replaced at every down; null when the touched row has fewer than two children.
     */
    private ViewGroup mFlingView;
    private int mPosition = NO_POSITION;
    /**
     * The furthest the row may scroll; 0 means the row cannot slide.
     */
    private int mMenuViewWidth;
    private float mFirstX;
    private float mFirstY;
    /**
     * The x of the last applied move, so each move scrolls by its own increment rather than the
     * total.
     */
    private float mLastX;
    private boolean mIsSlide;
    private OnSlideLeftListener mListener;

    public interface OnSlideLeftListener {
        void onClick(int position);
    }

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    public void setOnSlideLeftListener(OnSlideLeftListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        // Moves are fed to the tracker here too, so the release velocity includes the movement
        // from before interception.
        obtainVelocity(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Stops an open or close animation still running, so it no longer moves the row
                // during the new touch.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mFirstX = mLastX = x;
                mFirstY = y;
                View child = findChildViewUnder(x, y);
                int position = child == null ? NO_POSITION : getChildAdapterPosition(child);
                // an open row other than this one closes
                if (mFlingView != null && mFlingView.getScrollX() != 0
                        && (child != mFlingView || !inMenu(x, y))) {
                    // A down outside the open row, on another row or on empty space, closes it and
                    // takes the whole gesture, so that touch does nothing else. A down on the same
                    // row outside its menu falls through.
                    if (child != mFlingView) {
                        closeMenu();
                        return true;
                    }
                }
                // The menu width is read from the laid-out last child: a 1080 px content view plus
                // a 200 px menu gives 200.
                if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() >= 2) {
                    mFlingView = (ViewGroup) child;
                    mPosition = position;
                    mMenuViewWidth = mFlingView.getChildAt(mFlingView.getChildCount() - 1).getWidth();
                } else {
                    mFlingView = null;
                    mPosition = NO_POSITION;
                    mMenuViewWidth = 0;
                }
                // a touch on the open row is this view's (its menu tap, or closing it), not the row's
                if (mFlingView != null && mFlingView.getScrollX() != 0) {
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = x - mFirstX;
                float dy = y - mFirstY;
                // With a slop of 24: dx -40, dy 10 starts a slide; dx 30, dy 50 is left to the
                // list's vertical scrolling.
                if (mFlingView != null && mMenuViewWidth > 0
                        && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mIsSlide = true;
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The tracker is released at the end of a gesture the list kept for itself.
                releaseVelocity();
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Without a slidable row the list behaves as usual.
        if (mFlingView == null || mMenuViewWidth <= 0) {
            return super.onTouchEvent(e);
        }
        int x = (int) e.getX();
        int y = (int) e.getY();
        obtainVelocity(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // When the down was intercepted for an open row, mIsSlide was never set; a
                // horizontal move from there starts dragging the row.
                if (!mIsSlide && mFlingView.getScrollX() != 0 && Math.abs(x - mFirstX) > mTouchSlop
                        && Math.abs(x - mFirstX) > Math.abs(y - mFirstY)) {
                    mIsSlide = true;
                }
                if (mIsSlide) {
                    // Moving left gives a positive dx and uncovers more menu: scrollX 50 plus a 30
                    // px move left gives 80, clamped to 0..menu width.
                    float dx = mLastX - x;
                    int target = (int) Math.max(0, Math.min(mMenuViewWidth, mFlingView.getScrollX() + dx));
                    mFlingView.scrollTo(target, 0);
                    mLastX = x;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsSlide) {
                    mIsSlide = false;
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float vx = mVelocityTracker.getXVelocity();
                    int scrollX = mFlingView.getScrollX();
                    // With a 200 px menu: vx -800 opens, vx +800 closes, and in between the row
                    // opens only if scrollX is at least 100.
                    boolean open = vx < -SNAP_VELOCITY || (vx <= SNAP_VELOCITY && scrollX >= mMenuViewWidth / 2);
                    int dx = (open ? mMenuViewWidth : 0) - scrollX;
                    // The duration in ms equals the distance in px, so 120 px takes 120 ms.
                    mScroller.startScroll(scrollX, 0, dx, 0, Math.abs(dx));
                    invalidate();
                    releaseVelocity();
                    return true;
                }
                // Only an up on an open row gets here. A tap that stays within the slop on the
                // menu reports the adapter position read at the down; any other up closes the row.
                if (e.getActionMasked() == MotionEvent.ACTION_UP && mFlingView.getScrollX() != 0) {
                    if (Math.abs(x - mFirstX) < mTouchSlop && Math.abs(y - mFirstY) < mTouchSlop
                            && inMenu(x, y)) {
                        int position = mPosition;
                        closeMenu();
                        if (mListener != null && position != NO_POSITION) {
                            mListener.onClick(position);
                        }
                    } else {
                        closeMenu();
                    }
                    releaseVelocity();
                    return true;
                }
                releaseVelocity();
                break;
        }
        return super.onTouchEvent(e);
    }

    /** Whether the point lies on the open row's menu. */
    private boolean inMenu(int x, int y) {
        // The menu fills the row's rightmost scrollX pixels: with a right edge of 1080 and scrollX
        // 200, it covers x > 880.
        if (mFlingView == null || mFlingView.getScrollX() == 0) {
            return false;
        }
        Rect frame = new Rect();
        mFlingView.getHitRect(frame);
        return frame.contains(x, y) && x > frame.right - mFlingView.getScrollX();
    }

    /**
     * Public, so callers can close the open row; it does nothing when no row is open.
     */
    public void closeMenu() {
        if (mFlingView != null && mFlingView.getScrollX() != 0) {
            int scrollX = mFlingView.getScrollX();
            mScroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
            invalidate();
        }
    }

    /**
     * Runs while drawing after each invalidate; it moves the row one step per frame until the
     * scroller finishes.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset() && mFlingView != null) {
            mFlingView.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    /**
     * Obtained lazily, on the first event of a gesture.
     */
    private void obtainVelocity(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private void releaseVelocity() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            // A recycled tracker must not be used again, so the reference is cleared and the next
            // gesture obtains a new one.
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
