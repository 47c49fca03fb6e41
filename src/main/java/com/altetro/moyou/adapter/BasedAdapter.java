/*
 * Base class for ListView-style adapters that hold their items as a list of Object, either the
 * caller's list or a copy of an array. It gives subclasses helpers for child-view lookup,
 * inflation, resources, strings and starting activities with the stored context. Subclasses supply
 * getView. get caches child views in a SparseArray kept as the row view's tag, so a recycled
 * convertView finds its children without searching again.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BasedAdapter extends BaseAdapter {
	
	/**
	 * updateListView and setList can replace this. The list constructor keeps the caller's list,
	 * so outside changes appear after notifyDataSetChanged.
	 */
	public List<Object> mList;
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * Used only when mList is null; see getCount.
	 */
	private int mCount;
	
	@SuppressWarnings("unchecked")
	public BasedAdapter(Context context, List<? extends Object> arrayList) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		mList = (List<Object>) arrayList;
	}
	
	/**
	 * Copies the array one element at a time; a null or empty array gives an empty list.
	 */
	public BasedAdapter(Context context, Object[] objects) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		mList = new ArrayList<Object>();
		if (null != objects && objects.length > 0) {
			for (int i = 0; i < objects.length; i++) {
				mList.add(objects[i]);
			}
		}
	}
	
	public void setCount(int count) {
		mCount = count;
	}

	@SuppressWarnings("unchecked")
	public void updateListView(List<?> mList) {
		this.mList = (List<Object>) mList;
		this.notifyDataSetChanged();
	}
	
	@SuppressWarnings("unchecked")
	public void setList(List<? extends Object> mList) {
		this.mList = (List<Object>) mList;
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T get(View view, int id) {  
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();  
        if(viewHolder == null) {  
            viewHolder = new SparseArray<View>();  
            view.setTag(viewHolder);  
        }  
        View childView = viewHolder.get(id);  
        if(childView == null) {  
            childView = view.findViewById(id);  
            viewHolder.put(id, childView);  
        }  
        return (T) childView;
    } 
	
	protected Resources getResources() {
		return mContext.getResources();
	}
	
	protected void startActivity(Class<?> clazz) {    
		Intent intent = new Intent(mContext, clazz);
	    mContext.startActivity(intent);
	}
	
	protected void startActivity(Class<?> clsActivity, String key, Serializable serializable) {
		Intent intent = new Intent(mContext, clsActivity);
		intent.putExtra(key, serializable);
		getContext().startActivity(intent);
	}
	
	protected void startActivity(Class<?> clazz, Bundle bundle) {    
		Intent intent = new Intent(mContext, clazz);
		intent.putExtras(bundle);
	    mContext.startActivity(intent);
	}
	
	protected String getString(int resId) {
		return mContext.getString(resId);
	}
	
	protected LayoutInflater getLayoutInflater() {
		return mLayoutInflater;
	}
	
	protected View inflate(int resId) {
		// Inflating with no parent drops the layout params on the resource's root view.
		return mLayoutInflater.inflate(resId, null);
	}

	protected Context getContext() {
		return mContext;
	}

	protected List<? extends Object> getList() {
		return mList;
	}
	
	@Override
	public int getCount() {
		// With a null list, the count from setCount is used. Because mCount starts at 0, the
		// exception is reached only after a negative setCount.
		if (null != mList) {
			return mList.size();
		} else {
			if (mCount >= 0) {
				return mCount;
			} else {
				throw new RuntimeException("Please set the count of the items first!");
			}
		}
	}
	
	public void clear() {
		mList.clear();
	}
	
	@Override
	public Object getItem(int position) {
		// With a null list this returns a new placeholder Object instead of null.
		return (null != mList) ? mList.get(position) : new Object();
	}

	/**
	 * 需要注意的是,它必须是唯一的!
	 * 
	 */
	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it belongs to the row slot and not to the item when
		// the list changes.
		return position;
	}

}
