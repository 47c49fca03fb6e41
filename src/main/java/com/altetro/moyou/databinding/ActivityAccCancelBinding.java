/*
 * Gives typed access to the views of the activity_acc_cancel layout: a check box, two image views,
 * two relative layouts and three text views. Each inflate overload ends in the library's
 * inflateInternal with that layout id. The bind overloads wrap a view that is already inflated.
 * Both kinds of method return this abstract type, whose fields a concrete subclass fills through
 * the protected constructor. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), so they differ from the deprecated variants only in that
 * argument.
 */
package com.altetro.moyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.altetro.moyou.R;

public abstract class ActivityAccCancelBinding extends ViewDataBinding {

	public final CheckBox cbCancel;

	public final ImageView imgLeftCancel;

	public final ImageView ivOk;

	public final RelativeLayout reltyop;

	public final RelativeLayout rlOk;

	public final TextView tvAccountCancel;

	public final TextView tvLogoutService;

	public final TextView tvOk;

	/**
	 * Arguments are stored by position, so a subclass must pass the views in exactly this order.
	 * The two ImageView, two RelativeLayout and three TextView parameters would still compile if
	 * swapped among themselves, but each field would then point at the wrong view.
	 */
	protected ActivityAccCancelBinding(Object _bindingComponent, View _root, int _localFieldCount,
			CheckBox cbCancel, ImageView imgLeftCancel, ImageView ivOk, RelativeLayout reltyop, RelativeLayout rlOk,
			TextView tvAccountCancel, TextView tvLogoutService, TextView tvOk) {
		super(_bindingComponent, _root, _localFieldCount);
		this.cbCancel = cbCancel;
		this.imgLeftCancel = imgLeftCancel;
		this.ivOk = ivOk;
		this.reltyop = reltyop;
		this.rlOk = rlOk;
		this.tvAccountCancel = tvAccountCancel;
		this.tvLogoutService = tvLogoutService;
		this.tvOk = tvOk;
	}

	@NonNull
	public static ActivityAccCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static ActivityAccCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
			boolean attachToRoot, @Nullable Object component) {
		// The cast relies on the library building the binding registered for
		// R.layout.activity_acc_cancel. With attachToRoot true and a non-null root, the inflated
		// tree is added to root.
		return (ActivityAccCancelBinding)inflateInternal(inflater, R.layout.activity_acc_cancel, root, attachToRoot, component);
	}

	@NonNull
	public static ActivityAccCancelBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static ActivityAccCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		// A null root with attachToRoot false returns an unattached tree, and LayoutInflater then
		// ignores the layout params of the layout's root element.
		return (ActivityAccCancelBinding)inflateInternal(inflater, R.layout.activity_acc_cancel, null, false, component);
	}

	public static ActivityAccCancelBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ActivityAccCancelBinding bind(@NonNull View view, @Nullable Object component) {
		// The base class's bind takes (component, view, layout id), the reverse of this method's
		// own view-then-component order.
		return (ActivityAccCancelBinding)bind(component, view, R.layout.activity_acc_cancel);
	}
}
