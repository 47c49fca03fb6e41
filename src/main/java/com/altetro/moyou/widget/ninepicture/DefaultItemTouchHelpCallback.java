/*
 * Gates long-press drag and item swipe on two flags that are both off until set, and picks the
 * allowed directions from the RecyclerView's layout manager. Move, swipe and release events reach
 * an optional listener as adapter positions. Each forward is skipped when no listener is set.
 */
package com.altetro.moyou.widget.ninepicture;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 默认的ItemTouch 事件处理Callback
 */
public class DefaultItemTouchHelpCallback extends ItemTouchHelper.Callback {

    /**
     * May be null; set by the constructor or replaced through the setter.
     */
    private OnItemTouchCallbackListener onItemTouchCallbackListener;
    /**
     * 是否可以被拖拽
     */
    private boolean isCanDrag = false;
    /**
     * 是否可以被滑动
     */
    private boolean isCanSwipe = false;

    public DefaultItemTouchHelpCallback(OnItemTouchCallbackListener onItemTouchCallbackListener) {
        this.onItemTouchCallbackListener = onItemTouchCallbackListener;
    }

    public void setOnItemTouchCallbackListener(OnItemTouchCallbackListener onItemTouchCallbackListener) {
        this.onItemTouchCallbackListener = onItemTouchCallbackListener;
    }

    public void setDragEnable(boolean canDrag) {
        isCanDrag = canDrag;
    }

    public void setSwipeEnable(boolean canSwipe) {
        isCanSwipe = canSwipe;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return isCanDrag;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return isCanSwipe;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The grid check must come before the linear one because GridLayoutManager extends
        // LinearLayoutManager. Grids allow drag in all four directions and no swipe.
        if (layoutManager instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            int dragFlags, swipeFlags;
            // A horizontal list drags along its axis and swipes across it; a vertical list does
            // the reverse, so swipe never competes with drag.
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else if (orientation == LinearLayoutManager.VERTICAL) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                dragFlags = 0;
                swipeFlags = 0;
            }
            return makeMovementFlags(dragFlags, swipeFlags);
        }
        // Any other layout manager gets 0, which allows no drag or swipe.
        return 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (onItemTouchCallbackListener != null) {
            // The result tells ItemTouchHelper whether the move was accepted; dragging the item at
            // position 2 onto position 0 calls onMove(2, 0).
            return onItemTouchCallbackListener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        // Without a listener every move is rejected.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        if (onItemTouchCallbackListener != null) {
            onItemTouchCallbackListener.onSwiped(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The base handling runs first. complete() fires only when the state returns to idle,
        // which is when the finger releases after a drag or swipe.
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            if (onItemTouchCallbackListener != null) {
                onItemTouchCallbackListener.complete();
            }
        }
    }

    /**
     * 暴露给外部使用的接口回调
     */
    public interface OnItemTouchCallbackListener {
        /**
         * 当Item拖拽或移动
         *
         * @param oldPosition 拖拽前的位置
         * @param newPosition 拖拽后的位置
         * @return Whether or to do the drag
         */
        boolean onMove(int oldPosition, int newPosition);

        /**
         * 当Item滑动
         *
         * @param position 当前Item的位置
         */
        void onSwiped(int position);

        /**
         * 手指松开
         */
        void complete();
    }
}
