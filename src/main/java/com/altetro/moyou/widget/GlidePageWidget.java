/*
 * A horizontal pager that lays its children side by side and shows one page at a time by scrolling
 * itself in steps of its own width. onInterceptTouchEvent watches a gesture until it moves
 * sideways past the touch slop, then takes it over. onTouchEvent drags the pages with scrollBy. On
 * release it either flings one page or snaps to the nearest page through glideToPageByIndex. That
 * method starts a Scroller animation, which computeScroll advances frame by frame. Every page
 * change through glideToPageByIndex or showPageByIndex notifies the registered
 * OnPageChangeListeners.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.List;
import java.util.Vector;

public class GlidePageWidget extends ViewGroup {

    private static final int TOUCH_STATE_REST = 0;//无状态

    private static final int TOUCH_STATE_SCROLLING = 1;//滚动状态

    /**
     * Compared with the release velocity, which onTouchEvent computes in pixels per second.
     */
    private static final int SNAP_VELOCITY = 2600;//默认滚动速率

    /**
     * Animation length in milliseconds passed to Scroller.startScroll.
     */
    private static final int DURATION_SCROLL = 600;//默认滚动时间

    private Scroller mScroller;//滚动对象

    /**
     * Index of the page shown. onMeasure restores the scroll to mCurrentPage * width, so this
     * field, not the raw scroll offset, decides the page after a relayout.
     */
    private int mCurrentPage;//当前页面

    private int mDefaultPage = 0;

    /**
     * Sideways travel in pixels that a gesture must exceed before onInterceptTouchEvent claims it
     * from the children.
     */
    private int mTouchSlop;//触摸阈值

    /**
     * Written by both touch methods. While it is SCROLLING, onInterceptTouchEvent steals every
     * MOVE event.
     */
    private int mTouchState = TOUCH_STATE_REST;//状态值

    /**
     * Shared by both touch methods. onInterceptTouchEvent sets it only on DOWN, so its slop check
     * measures from the touch-down point.
     */
    private float mLastMotionX;//上次获取的X坐标

    /**
     * Obtained lazily on the first onTouchEvent call and recycled on ACTION_UP.
     */
    private VelocityTracker mVelocityTracker;//速率追踪对象

    private Vector<OnPageChangeListener> listeners;//页面状态改变监听器栈


    public GlidePageWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        mCurrentPage = mDefaultPage;
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Listeners are called in the order they were added.
        listeners = new Vector<OnPageChangeListener>();
    }

    public GlidePageWidget(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    /**
     * 实现位置移动
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Running x offset. Each visible child is placed right after the previous one, and GONE
        // children take no horizontal space.
        int childLeft = 0;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View childView = getChildAt(i);
            if (childView.getVisibility() != View.GONE) {
                final int childWidth = childView.getMeasuredWidth();
                childView.layout(childLeft, 0, childLeft + childWidth,
                        childView.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets this view's own size from the specs before the children are measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //宽度
        final int width = MeasureSpec.getSize(widthMeasureSpec);

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Children get the parent's specs unchanged, so with an exact width each page is as
            // wide as the pager, which the page * width scroll arithmetic depends on.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }

        //预定义页面
        scrollTo(mCurrentPage * width, 0);
    }

    /**
     * 滑动到指定页
     */
    public void glideToPageByIndex(int whichPage) {

        // Kept so listeners receive both the old and the new index.
        final int formerPage = mCurrentPage;

        // Clamps to the existing pages. With 5 children, 7 becomes 4 and -1 becomes 0.
        whichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));

        //仅当whichPage与当前页不相等时进行操作
        if (getScrollX() != (getWidth() * whichPage)) {

            //计算移动距离
            final int delta = getWidth() * whichPage - getScrollX();

            //执行移动
            mScroller.startScroll(getScrollX(), 0, delta, 0, DURATION_SCROLL);

            // 改变页面指示
            mCurrentPage = whichPage;

            invalidate();
            // 执行监听器事件
            for (OnPageChangeListener iter : listeners) {
                iter.onPageChange(formerPage, whichPage);
            }

        }
    }

    /**
     * Picks the page whose left edge is nearest the current scroll by adding half a width before
     * the integer division. With width 1000, scrollX 1499 gives page 1 and 1500 gives page 2.
     */
    public void glideToPageByDestination() {

        // 滑动的目标页
        int dest = 0;
        int width = getWidth();

        //计算移动距离
        int distance = getScrollX() + width / 2;

        //获取目标页
        dest = distance / width;

        //跳转到目标页
        glideToPageByIndex(dest);
    }

    /**
     * 滑动到制定页,没有滚动效果
     */
    public void showPageByIndex(int whichPage) {

        // Jumps straight to the page with no animation. Listeners fire even when the page is
        // unchanged.
        final int currentPreen = mCurrentPage;

        //容错值，设置为目标页
        mCurrentPage = whichPage;

        final int childCount = getChildCount();
        //其他page在whichPage所在总处屏幕外
        scrollTo(getWidth() * Math.max(0, Math.min(whichPage, childCount - 1)), 0);

        // The stored index ends clamped to [0, childCount - 1]. With no children it is 0.
        mCurrentPage = Math.max(0, Math.min(whichPage, childCount - 1));

        invalidate();

        // 执行监听器事件
        for (OnPageChangeListener iter : listeners) {
            iter.onPageChange(currentPreen, mCurrentPage);
        }

    }

    /**
     * 实现滚动效果
     */
    @Override
    public void computeScroll() {
        // True while the animation runs. postInvalidate schedules another draw, which calls
        // computeScroll again until the scroller finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        final int action = ev.getAction();
        final float x = ev.getX();

        switch (action) {
            // Stopping a running glide means no later computeScroll step moves the pages away from
            // under the finger.
            case MotionEvent.ACTION_DOWN:

                //如果是第一次触摸则判定没有滚动进行
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }

                //记录上次触摸的位置
                mLastMotionX = x;

                break;

            case MotionEvent.ACTION_MOVE:
                // The pages follow the finger; on UP they settle on a page.
                scrollBy((int) (mLastMotionX - x), 0);
                mLastMotionX = x;
                break;

            case MotionEvent.ACTION_UP:

                final VelocityTracker velocityTracker = mVelocityTracker;
                // Units of 1000 give pixels per second for comparison with SNAP_VELOCITY.
                velocityTracker.computeCurrentVelocity(1000);

                //获取水平方向的速率
                int velocityX = (int) velocityTracker.getXVelocity();

                // A positive velocity means the finger moved right, toward the previous page. For
                // example, 3000 on page 2 goes to page 1. On page 0 the same fling falls through
                // to the nearest-page snap.
                if (velocityX > SNAP_VELOCITY && mCurrentPage > 0) {
                    //飞速度想左滑动，移动到向左一页
                    glideToPageByIndex(mCurrentPage - 1);
                } else if (velocityX < -SNAP_VELOCITY
                        && mCurrentPage < getChildCount() - 1) {
                    //飞速想右滑动，移动到向右一页
                    glideToPageByIndex(mCurrentPage + 1);
                } else {
                    glideToPageByDestination();
                }

                //释放用过的tracker
                if (mVelocityTracker != null) {
                    // Returned to the system pool. The null makes the next gesture obtain a fresh
                    // tracker.
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }

                mTouchState = TOUCH_STATE_REST;
                break;
            case MotionEvent.ACTION_CANCEL:
                mTouchState = TOUCH_STATE_REST;

        }
        // Consuming every event, DOWN included, keeps the rest of the gesture coming here.
        return true;
    }

    /**
     * 获取是否截取上级Touch事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        final int action = ev.getAction();

        //在滚动屏幕时截取事件自行处理
        if ((action == MotionEvent.ACTION_MOVE)
                && (mTouchState != TOUCH_STATE_REST)) {
            return true;
        }

        final float x = ev.getX();

        //由行为来进行状态转移
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // mLastMotionX still holds the DOWN position here, so the first onTouchEvent MOVE
                // scrolls by the whole distance travelled, slop included.
                final int xDiff = (int) Math.abs(mLastMotionX - x);
                if (xDiff > mTouchSlop) {
                    mTouchState = TOUCH_STATE_SCROLLING;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                //如果是第一次触摸没有正在滚动
                mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST
                        : TOUCH_STATE_SCROLLING;
                //记录上次触摸的位置
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mTouchState = TOUCH_STATE_REST;
                break;
        }

        // Returning true sends the children a cancel and routes later events to onTouchEvent.
        return mTouchState != TOUCH_STATE_REST;
    }

    public void setViewContent(List<View> views) {

        // A null or empty list keeps the current pages.
        if (views == null || views.isEmpty()) {
            return;
        }

        //清理所有
        removeAllViews();

        //依次加入到控件中
        for (View view : views) {
            // List order becomes page order: the first view is page 0.
            addView(view);
        }

        //重整页面
        invalidate();
    }

    //页面状态改变监听器接口
    public interface OnPageChangeListener {
        void onPageChange(int formerPage, int newPage);
    }

    public void addPageChangeListener(OnPageChangeListener iter) {
        // No duplicate check is made, so a listener added twice is called twice per change.
        listeners.add(iter);
    }
}
