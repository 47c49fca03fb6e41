/*
 * Holds a group list plus a context and inflater for ExpandableListView adapters, and answers the
 * group-level questions from that list. Group count and group lookup come from the list, ids are
 * plain positions, and every child is selectable. Subclasses build on getList, inflate and get.
 * setList swaps the list and tells the view to redraw.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

/**
 * ExpandableListView adapter base, the expandable twin of BasedAdapter. It keeps the caller's
 * group list; subclasses supply the group/child views, getChild and getChildrenCount, and use
 * get() for cached child lookups.
 */
public abstract class BasedExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * May be null. getGroupCount then reports no groups, so the view never asks getGroup.
     */
    private List<?> mList;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    public BasedExpandableListAdapter(List<?> list, Context context) {
        mList = list;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list by reference and redraws. Later changes to the caller's list show only
     * after notifyDataSetChanged.
     */
    public void setList(List<?> list) {
        mList = list;
        notifyDataSetChanged();
    }

    protected List<?> getList() {
        return mList;
    }

    protected Context getContext() {
        return mContext;
    }

    protected LayoutInflater getLayoutInflater() {
        return mLayoutInflater;
    }

    /**
     * Inflated with no parent; the returned view is not attached to anything.
     */
    protected View inflate(int resId) {
        return mLayoutInflater.inflate(resId, null);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }

    @Override
    public int getGroupCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions and hasStableIds is false, so ids shift when the list changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
