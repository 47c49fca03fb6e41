/*
 * Turns a downward drag at the top of one content child into a vertical offset of that child, with
 * the refresh drawable painted behind it. onInterceptTouchEvent decides when a drag starts.
 * onTouchEvent moves the child and passes the pull fraction to the drawable. On release it either
 * commits a refresh or animates the child back. The shared state is mCurrentOffsetTop:
 * setTargetOffsetTop moves the child by deltas and re-reads it, animateOffsetTo drives it over 250
 * ms, and onLayout re-applies it. The drawable is made lazily by ensureDrawable before any start,
 * stop or setPercent call.
 */
package com.altetro.moyou.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * Pull-to-refresh container for one scrolling child. Pulling down while the child is at its top
 * moves it down (at half the finger's distance) and shows the refresh drawable above it (a
 * PlaneDrawable unless another is set); letting go past the refresh distance starts refreshing
 * and calls the listener, otherwise the child springs back. setRefreshing(false) ends it.
 */
public class PullRefreshLayout extends ViewGroup {

    /**
     * Finger travel is halved, so reaching the refresh distance takes twice that distance of
     * finger movement.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * At density 3 this becomes 192 px, which is both the commit threshold and the resting offset
     * while refreshing.
     */
    private static final int DISTANCE_DP = 64;

    /**
     * First child other than the refresh view, found lazily; while it is null, offset changes do
     * nothing.
     */
    private View mTarget;
    private final ImageView mRefreshView;
    private RefreshDrawable mRefreshDrawable;
    private final int mTouchSlop;
    private final int mSpinnerFinalOffset;
    private final int mTotalDragDistance;
    /**
     * Top of the target relative to the top padding; it is re-read from the target after each move
     * rather than summed.
     */
    private int mCurrentOffsetTop;
    private boolean mRefreshing;
    private boolean mIsBeingDragged;
    /**
     * Point the drag counts from; once the slop is crossed it is moved down by the slop, so the
     * offset starts at zero instead of jumping.
     */
    private float mInitialMotionY;
    private int mActivePointerId = -1;
    private ValueAnimator mAnimator;
    private OnRefreshListener mListener;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        mTotalDragDistance = (int) (DISTANCE_DP * density);
        mSpinnerFinalOffset = mTotalDragDistance;
        mRefreshView = new ImageView(context);
        // Added in the constructor, so the refresh view is child 0 and inflated content comes
        // after it.
        addView(mRefreshView);
        // ViewGroups skip their own drawing by default; this turns it back on.
        setWillNotDraw(false);
        // Makes the framework consult getChildDrawingOrder below.
        setChildrenDrawingOrderEnabled(true);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshDrawable(RefreshDrawable drawable) {
        // Runs first, so a running drawable is stopped and the child sent back to 0 before it is
        // replaced; when not refreshing it returns at once.
        setRefreshing(false);
        mRefreshDrawable = drawable;
        mRefreshView.setImageDrawable(drawable);
    }

    public int getFinalOffset() {
        return mSpinnerFinalOffset;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        if (mRefreshing == refreshing) {
            return;
        }
        // Called before mRefreshing changes, so the setRefreshing(false) inside setRefreshDrawable
        // sees false and returns instead of recursing.
        ensureDrawable();
        mRefreshing = refreshing;
        if (refreshing) {
            animateOffsetTo(mSpinnerFinalOffset);
            mRefreshDrawable.start();
        } else {
            mRefreshDrawable.stop();
            animateOffsetTo(0);
        }
    }

    private void ensureDrawable() {
        if (mRefreshDrawable == null) {
            setRefreshDrawable(new PlaneDrawable(getContext(), this));
        }
    }

    private void ensureTarget() {
        if (mTarget != null) {
            return;
        }
        // Only the first non-refresh child is used; later children are neither measured nor laid
        // out here.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mRefreshView) {
                mTarget = child;
                return;
            }
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // the refresh view is drawn first, under the content
        int refreshIndex = indexOfChild(mRefreshView);
        if (refreshIndex < 0) {
            return i;
        }
        // Example: three children with the refresh view at index 2 give drawing positions 0, 1, 2
        // for children 2, 0, 1, so the refresh view is painted first and the others keep their
        // order. At index 0, as after construction, nothing changes.
        if (i == 0) {
            return refreshIndex;
        }
        return i <= refreshIndex ? i - 1 : i;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Both children get exactly the padded size; max(0) keeps the spec non-negative when
        // padding exceeds the size.
        int w = MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY);
        if (mTarget != null) {
            mTarget.measure(w, h);
        }
        mRefreshView.measure(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (mTarget != null) {
            // Shifting by mCurrentOffsetTop makes a layout during a pull or refresh keep the child
            // where the drag or animation left it.
            mTarget.layout(left, top + mCurrentOffsetTop, left + width, top + height + mCurrentOffsetTop);
        }
        // The refresh view stays fixed and is uncovered as the target moves down.
        mRefreshView.layout(left, top, left + width, top + height);
        if (mRefreshDrawable != null) {
            // Bounds are in the refresh view's own coordinates, hence the zero origin.
            mRefreshDrawable.setBounds(0, 0, width, height);
        }
    }

    private boolean canChildScrollUp() {
        // -1 asks whether the content can still scroll toward its top; if it can, the drag belongs
        // to the content.
        return mTarget != null && mTarget.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();
        if (!isEnabled() || canChildScrollUp() || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the first pointer is tracked; later pointers are ignored.
                mActivePointerId = ev.getPointerId(0);
                mIsBeingDragged = false;
                mInitialMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    return false;
                }
                float yDiff = ev.getY(index) - mInitialMotionY;
                // Only downward movement past the touch slop starts a drag.
                if (yDiff > mTouchSlop && !mIsBeingDragged) {
                    mIsBeingDragged = true;
                    mInitialMotionY += mTouchSlop;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                mActivePointerId = -1;
                break;
        }
        // True takes the rest of the gesture away from the child and into onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mIsBeingDragged) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    return false;
                }
                // Example at density 3: 300 px of finger travel past the start gives overscroll
                // 150, target 150 px and percent 150/192 ≈ 0.78. The target is capped at 384 px
                // and the percent at 1.
                float overscroll = (ev.getY(index) - mInitialMotionY) * DRAG_RATE;
                int target = (int) Math.max(0, Math.min(overscroll, mTotalDragDistance * 2));
                ensureDrawable();
                mRefreshDrawable.setPercent(Math.min(1f, overscroll / mTotalDragDistance));
                // setTargetOffsetTop takes a delta, so the absolute target becomes a change from
                // the current offset.
                setTargetOffsetTop(target - mCurrentOffsetTop);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mIsBeingDragged = false;
                mActivePointerId = -1;
                // A release at or past 192 px (density 3) commits. mRefreshing is set before the
                // animation, so the animator leaves the drawable's percent alone. Shorter pulls
                // spring back to 0.
                if (mCurrentOffsetTop >= mTotalDragDistance) {
                    mRefreshing = true;
                    ensureDrawable();
                    mRefreshDrawable.start();
                    animateOffsetTo(mSpinnerFinalOffset);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else {
                    animateOffsetTo(0);
                }
                return false;
            }
        }
        return true;
    }

    private void animateOffsetTo(final int to) {
        // Cancelling first stops two animators from applying deltas to the same offset.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mCurrentOffsetTop, to);
        mAnimator.setDuration(250);
        mAnimator.setInterpolator(new DecelerateInterpolator(2f));
        mAnimator.addUpdateListener(a -> {
            int value = (int) a.getAnimatedValue();
            // The percent follows the offset only while not refreshing, for example when sliding
            // back after a short pull or after setRefreshing(false).
            if (mRefreshDrawable != null && !mRefreshing) {
                mRefreshDrawable.setPercent(Math.min(1f, (float) value / mTotalDragDistance));
            }
            setTargetOffsetTop(value - mCurrentOffsetTop);
        });
        mAnimator.start();
    }

    private void setTargetOffsetTop(int offset) {
        if (offset == 0 || mTarget == null) {
            return;
        }
        mTarget.offsetTopAndBottom(offset);
        if (mRefreshDrawable != null) {
            mRefreshDrawable.offsetTopAndBottom(offset);
        }
        // Reading the real top keeps the stored offset equal to where the target sits.
        mCurrentOffsetTop = mTarget.getTop() - getPaddingTop();
        invalidate();
    }
}
