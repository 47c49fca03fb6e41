/*
 * Subclasses supply a count and a view for each position, and getView() rebuilds one shared
 * SparseArray keyed from zero from them.
 */
package com.altetro.moyou.widget.HorizontalScrollMenuView;

import android.util.SparseArray;
import android.view.View;

/**
 * 横向掉出的菜单
 *
 */
public abstract class BaseMenuAdapter {

    private SparseArray<View> mMenuArray = new SparseArray<>();

    public abstract int getCount();

    public abstract View getView(int pos);

    public SparseArray<View> getView() {
        // Clearing first drops views left over from an earlier, larger count.
        mMenuArray.clear();
        int count = getCount();
        for (int i = 0; i < count; i++) {
            mMenuArray.append(i, getView(i));
        }
        return mMenuArray;
    }
}
