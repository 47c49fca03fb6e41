/*
 * Wraps a Material TabLayout that fills this FrameLayout and replaces each tab's content with a
 * custom view: a title over a small rounded bar. One listener added in init restyles tabs as they
 * are selected and unselected, and addTab also styles each new tab itself. styleTab finds the
 * title and the bar by position, so createTabView must keep the title at child 0 and the bar at
 * child 1.
 */
package com.altetro.moyou.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * A TabLayout whose tabs are a title with a short rounded indicator under it (instead of the
 * full-width underline); the selected title is bold and dark. Tabs are added by title;
 * setupWithViewPager links tab taps to the pager's page (and pager swipes to the tab) without
 * rebuilding the tabs.
 */
public class EnhanceTabLayout extends FrameLayout {

    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int NORMAL_COLOR = Color.parseColor("#999999");
    private static final int INDICATOR_COLOR = Color.parseColor("#3D7CFF");

    private TabLayout mTabLayout;

    public EnhanceTabLayout(Context context) {
        super(context);
        init(context);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mTabLayout = new TabLayout(context);
        // Zero height hides the built-in indicator; the bar inside each custom view takes its
        // place.
        mTabLayout.setSelectedTabIndicatorHeight(0);
        // Fixed mode with fill gravity shares the width equally among the tabs.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        addView(mTabLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                styleTab(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                styleTab(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Exposes the inner TabLayout for anything this wrapper does not forward.
     */
    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        mTabLayout.addOnTabSelectedListener(listener);
    }

    /**
     * Only the first tab added is selected; every tab is styled right away because the selection
     * listener does not run for tabs added unselected.
     */
    public void addTab(String title) {
        TabLayout.Tab tab = mTabLayout.newTab();
        tab.setCustomView(createTabView(title));
        boolean first = mTabLayout.getTabCount() == 0;
        mTabLayout.addTab(tab, first);
        styleTab(tab, first);
    }

    /** Tab taps switch the pager's page and swipes select the tab; the tabs stay as added. */
    public void setupWithViewPager(@Nullable final ViewPager viewPager) {
        if (viewPager == null) {
            return;
        }
        // The tabs are not taken from the pager's adapter, so they must be added to match its
        // pages.
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // Brings the tab in line with the pager's current page; getTabAt gives null when that page
        // has no tab, and then nothing changes.
        TabLayout.Tab tab = mTabLayout.getTabAt(viewPager.getCurrentItem());
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }

    private View createTabView(String title) {
        Context context = getContext();
        float d = getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        text.setText(title);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine(true);
        layout.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View indicator = new View(context);
        GradientDrawable bar = new GradientDrawable();
        bar.setColor(INDICATOR_COLOR);
        bar.setCornerRadius(2 * d);
        indicator.setBackground(bar);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (16 * d), (int) (3 * d));
        lp.topMargin = (int) (4 * d);
        layout.addView(indicator, lp);
        return layout;
    }

    private static void styleTab(TabLayout.Tab tab, boolean selected) {
        View view = tab.getCustomView();
        // Tabs without the expected custom view are left as they are.
        if (!(view instanceof LinearLayout) || ((LinearLayout) view).getChildCount() < 2) {
            return;
        }
        // The bar is made INVISIBLE rather than GONE, so it keeps its space and the titles do not
        // shift when the selection moves.
        TextView text = (TextView) ((LinearLayout) view).getChildAt(0);
        text.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        text.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        ((LinearLayout) view).getChildAt(1).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }
}
