/*
 * Declares the typed view fields of layout_share_select and the ways to get a binding for it:
 * inflating the layout fresh, or binding a view already inflated from it. All inflate overloads
 * end in inflateInternal with this layout's id, and both bind overloads end in the parent's bind.
 * The concrete subclass chosen for the layout does the lookups and hands every view to this
 * class's constructor, which stores them once.
 */
package com.altetro.moyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.altetro.moyou.R;

/**
 * Holds the views of layout_share_select, the trace share dialog: the shared card (rlshare) with
 * the map snapshot, its loading placeholder, the user and the trip figures, and the share targets.
 * llScreenShot and rlScreenShot sit in RelativeLayouts: the dialog resizes them through
 * RelativeLayout.LayoutParams.
 */
public abstract class LayoutShareSelectBinding extends ViewDataBinding {
  /**
   * Each view field is final and set only by the constructor, so it keeps pointing at the same
   * view for the binding's life.
   */
  @NonNull
  public final ImageView ivScreenShot;

  @NonNull
  public final ImageView ivSharePhoto;

  @NonNull
  public final ImageView ivShareV;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llCar;

  @NonNull
  public final LinearLayout llScreenShot;

  @NonNull
  public final LinearLayout llWechat;

  @NonNull
  public final LinearLayout llWechatParent;

  @NonNull
  public final RelativeLayout rlScreenShot;

  @NonNull
  public final RelativeLayout rlshare;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMile;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTimeDuration;

  /**
   * Parameters are ordered by field name, not by position in the layout; a subclass must pass each
   * view in this order, and with a type that matches its cast.
   */
  protected LayoutShareSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivScreenShot, ImageView ivSharePhoto, ImageView ivShareV, LinearLayout llBg,
      LinearLayout llBottom, LinearLayout llCar, LinearLayout llScreenShot, LinearLayout llWechat,
      LinearLayout llWechatParent, RelativeLayout rlScreenShot, RelativeLayout rlshare,
      TextView tvCancel, TextView tvHour, TextView tvMile, TextView tvMin, TextView tvNickname,
      TextView tvSpeed, TextView tvTimeDuration) {
    // The local field count is the number of observable fields the binding watches; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivScreenShot = ivScreenShot;
    this.ivSharePhoto = ivSharePhoto;
    this.ivShareV = ivShareV;
    this.llBg = llBg;
    this.llBottom = llBottom;
    this.llCar = llCar;
    this.llScreenShot = llScreenShot;
    this.llWechat = llWechat;
    this.llWechatParent = llWechatParent;
    this.rlScreenShot = rlScreenShot;
    this.rlshare = rlshare;
    this.tvCancel = tvCancel;
    this.tvHour = tvHour;
    this.tvMile = tvMile;
    this.tvMin = tvMin;
    this.tvNickname = tvNickname;
    this.tvSpeed = tvSpeed;
    this.tvTimeDuration = tvTimeDuration;
  }

  @NonNull
  public static LayoutShareSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default component; the four-argument overload does the inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutShareSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, the root only supplies layout parameters for
    // the new view.
    return ViewDataBinding.<LayoutShareSelectBinding>inflateInternal(inflater, R.layout.layout_share_select, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutShareSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the new root gets no layout parameters until it is added to
    // one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutShareSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutShareSelectBinding>inflateInternal(inflater, R.layout.layout_share_select, null, false, component);
  }

  /**
   * The view must be the root of an inflated layout_share_select layout.
   */
  @NonNull
  public static LayoutShareSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutShareSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the parent which binding class to create for the view.
    return (LayoutShareSelectBinding)bind(component, view, R.layout.layout_share_select);
  }
}
