// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh:SmartRefreshLayout, the old
// "Loadmore" API), not served on Maven Central. A real ViewGroup: it hosts the content child the
// layout puts in it, a header above it and a footer below it (a ClassicsHeader/ClassicsFooter is
// added when the layout gives none). Pulling the content down past the header's height refreshes,
// pulling it up past the footer's height (or scrolling to its end, with auto load-more) loads more;
// autoRefresh()/autoLoadmore() do the same from code. The finish calls end the state (a delay is
// waited on the main thread); getState()/isRefreshing()/isLoading()/isLoadmoreFinished() report it.
// XML attributes read by name: srlEnableRefresh, srlEnableLoadmore, srlEnableAutoLoadmore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Pulls are driven only by intercepting touch events; unlike the library, this layout takes no
 * part in nested scrolling and reads no srl attributes beyond the three named above, so colours,
 * header height, drag rates and pure-scroll mode cannot be set.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    protected View mContentView;
    protected View mHeaderView;
    protected View mFooterView;
    protected RefreshHeader mRefreshHeader;
    protected RefreshFooter mRefreshFooter;

    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadmore = false;
    protected boolean mManualLoadmore = false;
    protected boolean mEnableAutoLoadmore = true;
    protected boolean mLoadmoreFinished = false;
    protected boolean mLastRefreshSuccess = true;
    protected boolean mLastLoadmoreSuccess = true;

    protected RefreshState mState = RefreshState.None;
    protected int mSpinner;
    protected OnRefreshListener mRefreshListener;
    protected OnLoadmoreListener mLoadmoreListener;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final float mDensity;
    private float mDownX, mDownY;
    private boolean mDragging;
    private boolean mDragDown;
    private boolean mChildrenFound;

    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = this::checkAutoLoadmore;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDensity = context.getResources().getDisplayMetrics().density;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if (name == null) continue;
                if (name.equalsIgnoreCase("srlEnableRefresh")) {
                    mEnableRefresh = attrs.getAttributeBooleanValue(i, mEnableRefresh);
                } else if (name.equalsIgnoreCase("srlEnableLoadmore")) {
                    mEnableLoadmore = attrs.getAttributeBooleanValue(i, mEnableLoadmore);
                    mManualLoadmore = true;
                } else if (name.equalsIgnoreCase("srlEnableAutoLoadmore")) {
                    mEnableAutoLoadmore = attrs.getAttributeBooleanValue(i, mEnableAutoLoadmore);
                }
            }
        }
    }

    // ----------------------------------------------------------------- children and layout

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    private void findChildren() {
        if (mChildrenFound) return;
        mChildrenFound = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeaderView == null) {
                mHeaderView = child;
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mFooterView == null) {
                mFooterView = child;
                mRefreshFooter = (RefreshFooter) child;
                if (!mManualLoadmore) mEnableLoadmore = true;
            } else if (mContentView == null) {
                mContentView = child;
            }
        }
        if (mHeaderView == null) {
            ClassicsHeader header = new ClassicsHeader(getContext());
            mHeaderView = header;
            mRefreshHeader = header;
            addView(header, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mFooterView == null) {
            ClassicsFooter footer = new ClassicsFooter(getContext());
            mFooterView = footer;
            mRefreshFooter = footer;
            addView(footer, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mLoadmoreFinished) mRefreshFooter.setLoadmoreFinished(true);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mChildrenFound && mContentView == null && child != mHeaderView && child != mFooterView
                && !(child instanceof RefreshHeader) && !(child instanceof RefreshFooter)) {
            mContentView = child;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p)
                : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findChildren();
        int contentW = 0, contentH = 0;
        if (mContentView != null && mContentView.getVisibility() != GONE) {
            measureChildWithMargins(mContentView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
            contentW = mContentView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            contentH = mContentView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int width = resolveSize(contentW + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentH + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int innerW = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mContentView || child.getVisibility() == GONE) continue;
            child.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mContentView != null && mContentView.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin + mSpinner;
            mContentView.layout(cl, ct, cl + mContentView.getMeasuredWidth(), ct + mContentView.getMeasuredHeight());
        }
        if (mHeaderView != null && mHeaderView.getVisibility() != GONE) {
            int bottom = top + mSpinner;
            mHeaderView.layout(left, bottom - mHeaderView.getMeasuredHeight(),
                    left + mHeaderView.getMeasuredWidth(), bottom);
        }
        if (mFooterView != null && mFooterView.getVisibility() != GONE) {
            int ft = getMeasuredHeight() - getPaddingBottom() + mSpinner;
            mFooterView.layout(left, ft, left + mFooterView.getMeasuredWidth(), ft + mFooterView.getMeasuredHeight());
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mContentView || child == mHeaderView || child == mFooterView) continue;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    private int headerHeight() {
        int h = mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
        return h > 0 ? h : (int) (60 * mDensity);
    }

    private int footerHeight() {
        int h = mFooterView == null ? 0 : mFooterView.getMeasuredHeight();
        return h > 0 ? h : (int) (60 * mDensity);
    }

    /**
     * The offset jumps to its new value in one step and shows through a re-layout; the library
     * animates the spinner to its target and back instead.
     */
    private void moveSpinner(int spinner) {
        if (mSpinner != spinner) {
            mSpinner = spinner;
            requestLayout();
            invalidate();
        }
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) return;
        mState = state;
        if (mRefreshHeader != null && (state.isHeader() || old.isHeader())) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mRefreshFooter != null && (state.isFooter() || old.isFooter())) {
            mRefreshFooter.onStateChanged(this, old, state);
        }
    }

    // ----------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mState == RefreshState.Refreshing || mState == RefreshState.Loading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDragIfPulled(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return false;
            default:
                return mDragging;
        }
    }

    private boolean startDragIfPulled(MotionEvent ev) {
        if (mDragging) return true;
        float dy = ev.getY() - mDownY;
        float dx = ev.getX() - mDownX;
        if (Math.abs(dy) < mTouchSlop || Math.abs(dy) < Math.abs(dx)) return false;
        if (dy > 0 && mEnableRefresh && !canScroll(mContentView, -1, mDownX, mDownY)) {
            mDragging = true;
            mDragDown = true;
        } else if (dy < 0 && mEnableLoadmore && !canScroll(mContentView, 1, mDownX, mDownY)) {
            mDragging = true;
            mDragDown = false;
        }
        if (mDragging) {
            mDownY = ev.getY();
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mState == RefreshState.Refreshing || mState == RefreshState.Loading) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                return mEnableRefresh || mEnableLoadmore;
            case MotionEvent.ACTION_MOVE:
                if (!startDragIfPulled(ev)) return true;
                float dy = (ev.getY() - mDownY) * 0.5f;
                if (mDragDown) {
                    int s = (int) Math.max(0, Math.min(dy, headerHeight() * 2.5f));
                    moveSpinner(s);
                    setState(s >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    int s = (int) Math.min(0, Math.max(dy, -footerHeight() * 2.5f));
                    moveSpinner(s);
                    setState(-s >= footerHeight() && !mLoadmoreFinished ? RefreshState.ReleaseToLoad : RefreshState.PullToUpLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mState == RefreshState.ReleaseToRefresh && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else if (mState == RefreshState.ReleaseToLoad && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startLoadmore();
                    } else {
                        resetToNone();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** Whether v, or the view under (x, y) inside it, can still scroll in the direction. */
    private static boolean canScroll(View v, int direction, float x, float y) {
        if (v == null || v.getVisibility() != VISIBLE) return false;
        if (v.canScrollVertically(direction)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            float lx = x + g.getScrollX() - v.getLeft();
            float ly = y + g.getScrollY() - v.getTop();
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                if (lx >= c.getLeft() && lx < c.getRight() && ly >= c.getTop() && ly < c.getBottom()) {
                    if (canScroll(c, direction, lx, ly)) return true;
                }
            }
        }
        return false;
    }

    private static View findScrollTarget(View v) {
        if (v == null) return null;
        if (v instanceof ScrollingView || v instanceof AbsListView || v instanceof ScrollView
                || v instanceof WebView) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View t = findScrollTarget(g.getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /** Auto load-more: the content was scrolled to its end. */
    private void checkAutoLoadmore() {
        if (!mEnableLoadmore || !mEnableAutoLoadmore || mLoadmoreFinished || mState != RefreshState.None
                || mLoadmoreListener == null) {
            return;
        }
        View target = findScrollTarget(mContentView);
        if (target != null && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
            startLoadmore();
        }
    }

    // ----------------------------------------------------------------- refresh / load more

    private void startRefresh() {
        mHandler.removeCallbacksAndMessages(null);
        setState(RefreshState.Refreshing);
        moveSpinner(headerHeight());
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh(3000);
        }
    }

    private void startLoadmore() {
        mHandler.removeCallbacksAndMessages(null);
        setState(RefreshState.Loading);
        moveSpinner(-footerHeight());
        if (mLoadmoreListener != null) {
            mLoadmoreListener.onLoadmore(this);
        } else {
            finishLoadmore(2000);
        }
    }

    private void resetToNone() {
        setState(RefreshState.None);
        moveSpinner(0);
    }

    private void runOrPost(Runnable r, int delayed) {
        if (delayed > 0) {
            mHandler.postDelayed(r, delayed);
        } else {
            r.run();
        }
    }

    private void finishAfterText(int textDelay, RefreshState finishing) {
        if (textDelay > 0) {
            mHandler.postDelayed(() -> {
                if (mState == finishing) resetToNone();
            }, textDelay);
        } else {
            resetToNone();
        }
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed, final boolean success) {
        runOrPost(() -> {
            if (mState == RefreshState.Refreshing) {
                mLastRefreshSuccess = success;
                int textDelay = mRefreshHeader != null ? mRefreshHeader.onFinish(this, success) : 0;
                setState(RefreshState.RefreshFinish);
                finishAfterText(textDelay, RefreshState.RefreshFinish);
            }
        }, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(0, true);
    }

    @Override
    public SmartRefreshLayout finishLoadmore(int delayed) {
        return finishLoadmore(delayed, true);
    }

    @Override
    public SmartRefreshLayout finishLoadmore(boolean success) {
        return finishLoadmore(0, success);
    }

    @Override
    public SmartRefreshLayout finishLoadmore(int delayed, final boolean success) {
        runOrPost(() -> {
            if (mState == RefreshState.Loading) {
                mLastLoadmoreSuccess = success;
                int textDelay = mRefreshFooter != null ? mRefreshFooter.onFinish(this, success) : 0;
                setState(RefreshState.LoadFinish);
                finishAfterText(textDelay, RefreshState.LoadFinish);
            }
        }, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmoreWithNoMoreData() {
        setLoadmoreFinished(true);
        if (mState == RefreshState.Loading) {
            mLastLoadmoreSuccess = true;
            resetToNone();
        }
        return this;
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        return setLoadmoreFinished(false);
    }

    @Override
    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        if (mRefreshFooter != null) mRefreshFooter.setLoadmoreFinished(finished);
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None && mState != RefreshState.RefreshFinish
                && mState != RefreshState.LoadFinish) {
            return false;
        }
        findChildren();
        startRefresh();
        return true;
    }

    @Override
    public boolean autoLoadmore() {
        if (!mEnableLoadmore || mLoadmoreFinished || (mState != RefreshState.None
                && mState != RefreshState.RefreshFinish && mState != RefreshState.LoadFinish)) {
            return false;
        }
        findChildren();
        startLoadmore();
        return true;
    }

    // ----------------------------------------------------------------- settings and state

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mManualLoadmore = true;
        mEnableLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        mEnableAutoLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        mEnableLoadmore = mEnableLoadmore || (!mManualLoadmore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadmoreListener(listener);
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    @Override
    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    @Override
    public boolean isEnableLoadmore() {
        return mEnableLoadmore;
    }

    @Override
    public boolean isLoadmoreFinished() {
        return mLoadmoreFinished;
    }

    /** Whether the last finishRefresh reported success. */
    public boolean isLastRefreshSuccess() {
        return mLastRefreshSuccess;
    }

    /** Whether the last finishLoadmore reported success. */
    public boolean isLastLoadmoreSuccess() {
        return mLastLoadmoreSuccess;
    }
}
