/*
 * show builds one child view per page and remembers count and the selected index; select restyles
 * the existing children in place. style gives each dot its size, margins and rounded background
 * from the screen density, so the selected dot differs only in width and colour.
 */
package com.altetro.moyou.widget.ninepicture;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The page dots under the nine-picture detail pager: one short dot a picture, the current one
 * drawn long and white.
 */
public class IndexView extends LinearLayout {

    private int count;
    private int selectedIndex;

    public IndexView(Context context) {
        super(context);
        init();
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Builds count dots with selectedIndex highlighted; ignored when out of range. */
    public void show(int selectedIndex, int count) {
        // Out-of-range calls leave the current dots untouched.
        if (count <= 0 || selectedIndex < 0 || selectedIndex >= count) {
            return;
        }
        this.count = count;
        this.selectedIndex = selectedIndex;
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            addView(dot);
            style(dot, i == selectedIndex);
        }
    }

    /** Moves the highlight to selectedIndex. */
    public void select(int selectedIndex) {
        // Also refuses when the child count no longer matches count, e.g. before show has run.
        if (count <= 0 || selectedIndex < 0 || selectedIndex >= count || getChildCount() != count) {
            return;
        }
        this.selectedIndex = selectedIndex;
        for (int i = 0; i < count; i++) {
            style(getChildAt(i), i == selectedIndex);
        }
    }

    private void style(View dot, boolean selected) {
        float density = getResources().getDisplayMetrics().density;
        // Dp to px with rounding; at density 3 a dot is 15 px high and 15 px wide, or 33 px wide
        // when selected, with 9 px on each side.
        int height = (int) (5 * density + 0.5f);
        LayoutParams params = new LayoutParams((int) ((selected ? 11 : 5) * density + 0.5f), height);
        params.leftMargin = (int) (3 * density + 0.5f);
        params.rightMargin = params.leftMargin;
        dot.setLayoutParams(params);
        GradientDrawable shape = new GradientDrawable();
        // Half the height as corner radius gives a circle for a plain dot and a pill for the
        // selected one.
        shape.setCornerRadius(height / 2f);
        shape.setColor(selected ? Color.WHITE : Color.parseColor("#80FFFFFF"));
        dot.setBackground(shape);
        dot.setSelected(selected);
    }
}
