/*
 * Declares the three typed view fields of the protocols screen layout and the static factories
 * that inflate or bind it. Every inflate overload reaches ViewDataBinding.inflateInternal with
 * R.layout.activity_protocols, and bind checks an existing view against that same layout. A
 * concrete subclass then assigns the view references once, through the protected constructor.
 */
package com.altetro.moyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.altetro.moyou.R;

public abstract class ActivityProtocolsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvTitleName;

  /**
   * Stores the three views passed in by the subclass; the final fields never change afterwards.
   */
  protected ActivityProtocolsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, TextView tv, TextView tvTitleName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tv = tv;
    this.tvTitleName = tvTitleName;
  }

  /**
   * Uses DataBindingUtil's default component. The root view is added to root only when
   * attachToRoot is true.
   */
  @NonNull
  public static ActivityProtocolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProtocolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityProtocolsBinding>inflateInternal(inflater, R.layout.activity_protocols, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must attach the returned root itself.
   */
  @NonNull
  public static ActivityProtocolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProtocolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityProtocolsBinding>inflateInternal(inflater, R.layout.activity_protocols, null, false, component);
  }

  /**
   * The view must come from activity_protocols; the result is cast to this class.
   */
  public static ActivityProtocolsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProtocolsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityProtocolsBinding)bind(component, view, R.layout.activity_protocols);
  }
}
