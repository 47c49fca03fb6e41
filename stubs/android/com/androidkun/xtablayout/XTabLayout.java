// Stand-in for XTabLayout 1.1.x (com.androidkun:XTabLayout, JitPack only), not served on Maven
// Central. A real tab strip: a HorizontalScrollView around a row of tabs (a TextView each, or the
// tab's custom view), an indicator line under the selected tab, the OnTabSelectedListener, and
// setupWithViewPager (tabs from the adapter's page titles, kept in step with the pager both ways).
// XML attributes read (by name): xTabMode (fixed|scrollable), xTabTextColor, xTabSelectedTextColor,
// xTabTextSize, xTabSelectedTextSize, xTabIndicatorColor, xTabIndicatorHeight, xTabIndicatorWidth.
package com.androidkun.xtablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private final ArrayList<Tab> mTabs = new ArrayList<>();
    private final TabStrip mTabStrip;
    private Tab mSelectedTab;
    private OnTabSelectedListener mOnTabSelectedListener;

    private int mMode = MODE_FIXED;
    private int mTextColor = 0xff666666;
    private int mSelectedTextColor = 0xff000000;
    private float mTextSizePx;
    private float mSelectedTextSizePx;
    private int mIndicatorColor = Integer.MIN_VALUE;
    private int mIndicatorHeight;
    private int mIndicatorWidth;

    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private DataSetObserver mPagerAdapterObserver;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private boolean mSelectingFromPager;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        float density = context.getResources().getDisplayMetrics().density;
        mTextSizePx = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        mSelectedTextSizePx = -1;
        mIndicatorHeight = (int) (2 * density);
        readAttributes(context, attrs);
        if (mSelectedTextSizePx < 0) mSelectedTextSizePx = mTextSizePx;
        if (mIndicatorColor == Integer.MIN_VALUE) mIndicatorColor = mSelectedTextColor;
        mTabStrip = new TabStrip(context);
        super.addView(mTabStrip, 0, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) return;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            int attrId = attrs.getAttributeNameResource(i);
            if (name == null || !name.startsWith("xTab")) continue;
            if (name.equals("xTabMode")) {
                String v = attrs.getAttributeValue(i);
                mMode = ("scrollable".equals(v) || "0".equals(v)) ? MODE_SCROLLABLE : MODE_FIXED;
                continue;
            }
            if (attrId == 0) continue;
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attrId});
            try {
                switch (name) {
                    case "xTabTextColor":
                        mTextColor = a.getColor(0, mTextColor);
                        break;
                    case "xTabSelectedTextColor":
                        mSelectedTextColor = a.getColor(0, mSelectedTextColor);
                        break;
                    case "xTabIndicatorColor":
                        mIndicatorColor = a.getColor(0, mSelectedTextColor);
                        break;
                    case "xTabTextSize":
                        mTextSizePx = a.getDimension(0, mTextSizePx);
                        break;
                    case "xTabSelectedTextSize":
                        mSelectedTextSizePx = a.getDimension(0, mTextSizePx);
                        break;
                    case "xTabIndicatorHeight":
                        mIndicatorHeight = a.getDimensionPixelSize(0, mIndicatorHeight);
                        break;
                    case "xTabIndicatorWidth":
                        mIndicatorWidth = a.getDimensionPixelSize(0, 0);
                        break;
                    default:
                        break;
                }
            } catch (RuntimeException ignored) {
                // a value of another type: keep the default
            } finally {
                a.recycle();
            }
        }
    }

    // ----------------------------------------------------------------- tabs

    @NonNull
    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(@NonNull Tab tab) {
        addTab(tab, mTabs.isEmpty());
    }

    public void addTab(@NonNull Tab tab, int position) {
        addTab(tab, position, mTabs.isEmpty());
    }

    public void addTab(@NonNull Tab tab, boolean setSelected) {
        addTab(tab, mTabs.size(), setSelected);
    }

    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        if (tab.mParent != this) {
            throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
        }
        mTabs.add(position, tab);
        for (int i = 0; i < mTabs.size(); i++) mTabs.get(i).mPosition = i;
        mTabStrip.addView(tab.mView, position, tabLayoutParams());
        if (setSelected) {
            selectTab(tab);
        } else {
            tab.mView.update();
        }
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        if (mMode == MODE_FIXED) {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void removeAllTabs() {
        mTabStrip.removeAllViews();
        for (Tab tab : mTabs) tab.mPosition = -1;
        mTabs.clear();
        mSelectedTab = null;
    }

    public int getTabCount() {
        return mTabs.size();
    }

    @Nullable
    public Tab getTabAt(int index) {
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }

    public int getSelectedTabPosition() {
        return mSelectedTab != null ? mSelectedTab.getPosition() : -1;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mOnTabSelectedListener = listener;
    }

    void selectTab(Tab tab) {
        Tab current = mSelectedTab;
        if (current == tab) {
            if (current != null && mOnTabSelectedListener != null) {
                mOnTabSelectedListener.onTabReselected(current);
            }
            return;
        }
        mSelectedTab = tab;
        if (current != null) {
            current.mView.update();
            if (mOnTabSelectedListener != null) mOnTabSelectedListener.onTabUnselected(current);
        }
        if (tab != null) {
            tab.mView.update();
            if (mViewPager != null && !mSelectingFromPager && tab.getPosition() < pagerCount()) {
                mViewPager.setCurrentItem(tab.getPosition());
            }
            if (mOnTabSelectedListener != null) mOnTabSelectedListener.onTabSelected(tab);
            scrollToTab(tab);
        }
        // The indicator is redrawn under the new tab at once; the library slides it from the old
        // tab to the new one with an animation.
        mTabStrip.invalidate();
    }

    private void scrollToTab(Tab tab) {
        final View v = tab.mView;
        post(() -> {
            if (v.getParent() == null) return;
            int target = v.getLeft() + v.getWidth() / 2 - getWidth() / 2;
            smoothScrollTo(Math.max(0, target), 0);
        });
    }

    // ----------------------------------------------------------------- view pager

    private int pagerCount() {
        return mPagerAdapter == null ? 0 : mPagerAdapter.getCount();
    }

    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        if (mViewPager != null && mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        if (mPagerAdapter != null && mPagerAdapterObserver != null) {
            mPagerAdapter.unregisterDataSetObserver(mPagerAdapterObserver);
        }
        mViewPager = viewPager;
        mPagerAdapter = null;
        if (viewPager == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new IllegalArgumentException("ViewPager does not have a PagerAdapter set");
        }
        mPagerAdapter = adapter;
        if (mPagerAdapterObserver == null) {
            mPagerAdapterObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    populateFromPagerAdapter();
                }

                @Override
                public void onInvalidated() {
                    populateFromPagerAdapter();
                }
            };
        }
        adapter.registerDataSetObserver(mPagerAdapterObserver);
        if (mPageChangeListener == null) {
            // Only onPageSelected is handled, so the tabs change only once a page is selected; the
            // library also follows onPageScrolled, moving the indicator along with the pages
            // during a swipe.
            mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    Tab tab = getTabAt(position);
                    if (tab != null && tab != mSelectedTab) {
                        mSelectingFromPager = true;
                        try {
                            selectTab(tab);
                        } finally {
                            mSelectingFromPager = false;
                        }
                    }
                }
            };
        }
        viewPager.addOnPageChangeListener(mPageChangeListener);
        populateFromPagerAdapter();
    }

    private void populateFromPagerAdapter() {
        removeAllTabs();
        if (mPagerAdapter == null) return;
        int count = mPagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(newTab().setText(mPagerAdapter.getPageTitle(i)), false);
        }
        if (mViewPager != null && count > 0) {
            int cur = mViewPager.getCurrentItem();
            Tab tab = getTabAt(cur >= 0 && cur < count ? cur : 0);
            mSelectingFromPager = true;
            try {
                selectTab(tab);
            } finally {
                mSelectingFromPager = false;
            }
        }
    }

    // ----------------------------------------------------------------- Tab

    public static final class Tab {
        private final XTabLayout mParent;
        private final TabView mView;
        private CharSequence mText;
        private View mCustomView;
        private int mPosition = -1;

        Tab(XTabLayout parent) {
            mParent = parent;
            mView = parent.new TabView(parent.getContext(), this);
        }

        @Nullable
        public CharSequence getText() {
            return mText;
        }

        @NonNull
        public Tab setText(@Nullable CharSequence text) {
            mText = text;
            mView.update();
            return this;
        }

        @Nullable
        public View getCustomView() {
            return mCustomView;
        }

        @NonNull
        public Tab setCustomView(@Nullable View view) {
            mCustomView = view;
            mView.update();
            return this;
        }

        public int getPosition() {
            return mPosition;
        }

        public void select() {
            mParent.selectTab(this);
        }

        public boolean isSelected() {
            return mParent.mSelectedTab == this;
        }
    }

    /** One tab on screen: its custom view if it has one, else its text. */
    final class TabView extends LinearLayout {
        private final Tab mTab;
        private final TextView mTextView;

        TabView(Context context, Tab tab) {
            super(context);
            mTab = tab;
            setGravity(Gravity.CENTER);
            setOrientation(VERTICAL);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(pad, 0, pad, 0);
            mTextView = new TextView(context);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setMaxLines(1);
            setClickable(true);
            setOnClickListener(v -> mTab.select());
        }

        void update() {
            View custom = mTab.mCustomView;
            boolean selected = mTab.isSelected();
            if (custom != null) {
                if (custom.getParent() != this) {
                    removeAllViews();
                    ViewParent p = custom.getParent();
                    if (p instanceof ViewGroup) ((ViewGroup) p).removeView(custom);
                    addView(custom);
                }
            } else if (mTextView.getParent() != this) {
                removeAllViews();
                addView(mTextView);
            }
            mTextView.setText(mTab.mText);
            mTextView.setTextColor(selected ? mSelectedTextColor : mTextColor);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? mSelectedTextSizePx : mTextSizePx);
            setSelected(selected);
        }
    }

    /** The row of tabs; draws the indicator under the selected one. */
    private final class TabStrip extends LinearLayout {
        private final Paint mPaint = new Paint();

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mSelectedTab == null || mSelectedTab.mView.getParent() != this || mIndicatorHeight <= 0) return;
            View v = mSelectedTab.mView;
            int left = v.getLeft();
            int right = v.getRight();
            if (mIndicatorWidth > 0 && mIndicatorWidth < right - left) {
                int c = (left + right) / 2;
                left = c - mIndicatorWidth / 2;
                right = left + mIndicatorWidth;
            }
            mPaint.setColor(mIndicatorColor);
            canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mPaint);
        }
    }
}
