/*
 * Adds even gaps between the cells of a RecyclerView grid. getItemOffsets splits one gap width
 * across the columns so that every cell loses the same total width, and adds a top gap on every
 * row but the first.
 */
package com.altetro.moyou.utils.vedio.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Thin even gaps (2dp) between the cells of a grid, none on the outer edges.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public DividerGridItemDecoration(Context context) {
        // 2dp rounded to whole pixels, at least 1; for example, density 2.75 gives 2 × 2.75 + 0.5
        // = 6px.
        space = Math.max(1, (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed or not yet bound have no adapter position and get no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) lm).getSpanCount();
        }
        int column = position % spanCount;
        // With 3 columns and 6px, left/right come out as 0/4, 2/2 and 4/0, so each cell gives up
        // 4px.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // Assumes every item takes one span; items spanning several columns would throw the column
        // arithmetic off.
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
