/*
 * Concrete binding for activity_acc_cancel that only looks views up. It declares no variables or
 * observed fields, so a rebind has nothing to write and just clears the dirty flag. The public
 * constructor lets the library walk the inflated tree into a nine-slot array. The private
 * constructor casts those slots into the base class's view fields and tags the root. invalidateAll
 * and executeBindings update mDirtyFlags under this object's lock.
 */
package com.altetro.moyou.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.altetro.moyou.R;

public class ActivityAccCancelBindingImpl extends ActivityAccCancelBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;

	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		// Maps each view id to its slot in the bindings array, with slot 0 kept for the root. For
		// example, the view with id cbCancel lands in bindings[7] and becomes the CheckBox
		// argument.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.reltyop, 1);
		sViewsWithIds.put(R.id.imgLeftCancel, 2);
		sViewsWithIds.put(R.id.tvAccountCancel, 3);
		sViewsWithIds.put(R.id.rlOk, 4);
		sViewsWithIds.put(R.id.ivOk, 5);
		sViewsWithIds.put(R.id.tvOk, 6);
		sViewsWithIds.put(R.id.cbCancel, 7);
		sViewsWithIds.put(R.id.tv_logout_Service, 8);
	}

	// views
	@NonNull
	private final LinearLayout mboundView0;

	public ActivityAccCancelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// The count 9 must exceed the largest slot in sViewsWithIds (8), so every mapped view has
		// a place.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
	}
	private ActivityAccCancelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slots are read in the base constructor's parameter order, not index order, so
		// sViewsWithIds and this argument list must change together.
		super(bindingComponent, root, 0
			, (CheckBox) bindings[7]
			, (ImageView) bindings[2]
			, (ImageView) bindings[5]
			, (RelativeLayout) bindings[1]
			, (RelativeLayout) bindings[4]
			, (TextView) bindings[3]
			, (TextView) bindings[8]
			, (TextView) bindings[6]
			);
		this.mboundView0 = (LinearLayout) bindings[0];
		// Clearing the root's layout tag and then calling setRootTag records this binding on the
		// root view, so the library can find it from that view later.
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
