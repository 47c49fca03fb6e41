/*
 * Gives every RecyclerView item the same four offsets, which are read once from a map when the
 * decoration is built.
 */
package com.elberex.tianshu.library.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * Item spacing for a RecyclerView. The map holds pixel sizes under the keys "top_space",
 * "bottom_space", "left_space" and "right_space"; a missing key means 0.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int top;
    private final int bottom;
    private final int left;
    private final int right;

    /**
     * The sizes are copied into final ints here, so later changes to the map do not reach this
     * decoration.
     */
    public SpacesItemDecoration(HashMap<String, Integer> spaces) {
        top = value(spaces, "top_space");
        bottom = value(spaces, "bottom_space");
        left = value(spaces, "left_space");
        right = value(spaces, "right_space");
    }

    /**
     * A null map and a missing or null entry all give 0, so a null Integer is never unboxed.
     */
    private static int value(HashMap<String, Integer> spaces, String key) {
        if (spaces == null) {
            return 0;
        }
        Integer v = spaces.get(key);
        return v == null ? 0 : v;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every item gets the same offsets, the first and last included, so two neighbours in a
        // vertical list sit bottom plus top apart.
        outRect.top = top;
        outRect.bottom = bottom;
        outRect.left = left;
        outRect.right = right;
    }
}
