/*
 * ItemTouchHelper that keeps a reference to its callback so that drag and swipe can be toggled
 * through the helper; each setter just writes the callback flag that ItemTouchHelper reads.
 */
package com.altetro.moyou.widget.ninepicture;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * 默认的 ItemTouchHelper 帮助类
 */
public class DefaultItemTouchHelper extends ItemTouchHelper {

    private DefaultItemTouchHelpCallback itemTouchHelpCallback;

    public DefaultItemTouchHelper(DefaultItemTouchHelpCallback callback) {
        super(callback);
        itemTouchHelpCallback = callback;
    }

    public void setDragEnable(boolean canDrag) {
        itemTouchHelpCallback.setDragEnable(canDrag);
    }

    public void setSwipeEnable(boolean canSwipe) {
        itemTouchHelpCallback.setSwipeEnable(canSwipe);
    }
}
