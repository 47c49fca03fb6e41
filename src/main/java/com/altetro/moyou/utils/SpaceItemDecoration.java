package com.altetro.moyou.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts mSpace on the left, right and bottom of every item, so the gap between consecutive items is
 * one mSpace.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

  int mSpace;

  public SpaceItemDecoration(int space) {
    this.mSpace = space;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    outRect.left = mSpace;
    outRect.right = mSpace;
    outRect.bottom = mSpace;
 // Add top margin only for the first item to avoid double space between items
    if (parent.getChildAdapterPosition(view) == 0) { outRect.top = mSpace;
    }
  }
}
