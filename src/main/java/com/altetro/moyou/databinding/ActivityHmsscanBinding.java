/*
 * Declares the typed view fields of the scan screen layout and the static entry points that create
 * a binding for it. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_hmsscan, and each bind overload resolves an existing view against that same
 * layout. Either path lets the concrete subclass's constructor fill the nine final fields.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.altetro.moyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLLinearLayout;
import com.altetro.moyou.R;

public abstract class ActivityHmsscanBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImg;

  @NonNull
  public final ImageView flushBtn;

  @NonNull
  public final ImageView imgBtn;

  @NonNull
  public final BLLinearLayout llTips;

  @NonNull
  public final RelativeLayout reltyop;

  @NonNull
  public final FrameLayout rim;

  @NonNull
  public final ImageView scanArea;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tv1;

  /**
   * The view references are assigned only here, and the fields are final, so they stay fixed for
   * the life of the binding.
   */
  protected ActivityHmsscanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImg, ImageView flushBtn, ImageView imgBtn, BLLinearLayout llTips,
      RelativeLayout reltyop, FrameLayout rim, ImageView scanArea, TextView titleTv, TextView tv1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImg = backImg;
    this.flushBtn = flushBtn;
    this.imgBtn = imgBtn;
    this.llTips = llTips;
    this.reltyop = reltyop;
    this.rim = rim;
    this.scanArea = scanArea;
    this.titleTv = titleTv;
    this.tv1 = tv1;
  }

  /**
   * The inflated root is attached to root only when attachToRoot is true; otherwise root is used
   * just for layout parameters.
   */
  @NonNull
  public static ActivityHmsscanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHmsscanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHmsscanBinding>inflateInternal(inflater, R.layout.activity_hmsscan, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static ActivityHmsscanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHmsscanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHmsscanBinding>inflateInternal(inflater, R.layout.activity_hmsscan, null, false, component);
  }

  /**
   * The view must be the root inflated from activity_hmsscan, since binding is resolved against
   * that layout id.
   */
  public static ActivityHmsscanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHmsscanBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the layout-specific bind is cast down to this class.
    return (ActivityHmsscanBinding)bind(component, view, R.layout.activity_hmsscan);
  }
}
