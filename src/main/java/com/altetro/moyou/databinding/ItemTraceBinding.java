/*
 * Declares typed view references for the item_trace layout, along with the static entry points
 * that produce them. Each inflate overload inflates R.layout.item_trace through
 * ViewDataBinding.inflateInternal. Each bind overload wraps a view that has already been inflated.
 * Overloads without a component argument forward to the deprecated ones, passing DataBindingUtil's
 * default component. A concrete subclass fills the final fields through the protected constructor.
 */
package com.altetro.moyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.altetro.moyou.R;

/**
 * Abstract, so inflate and bind return an instance of a subclass that does the view lookup.
 */
public abstract class ItemTraceBinding extends ViewDataBinding {
  /**
   * Each field is final and set exactly once in the constructor; the subclass supplies a view from
   * the inflated tree for every one.
   */
  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llCompleteTrace;

  @NonNull
  public final LinearLayout llEnd;

  @NonNull
  public final LinearLayout llLookCompleteTrace;

  @NonNull
  public final LinearLayout llStart;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDriving;

  @NonNull
  public final TextView tvEndAddr;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvHourUnit;

  @NonNull
  public final TextView tvMile;

  @NonNull
  public final TextView tvMileUnit;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvMinUnit;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvSecondUnit;

  @NonNull
  public final TextView tvStartAddr;

  @NonNull
  public final TextView tvTimeDuration;

  @NonNull
  public final View vSpace;

  @NonNull
  public final View vSplit;

  /**
   * A subclass must pass the views in exactly this parameter order; swapping two views of the same
   * type would compile but bind the wrong view. _localFieldCount is the number of observable
   * fields the subclass tracks.
   */
  protected ItemTraceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llBg, LinearLayout llCompleteTrace, LinearLayout llEnd,
      LinearLayout llLookCompleteTrace, LinearLayout llStart, TextView tvDate, TextView tvDriving,
      TextView tvEndAddr, TextView tvHour, TextView tvHourUnit, TextView tvMile,
      TextView tvMileUnit, TextView tvMin, TextView tvMinUnit, TextView tvSecond,
      TextView tvSecondUnit, TextView tvStartAddr, TextView tvTimeDuration, View vSpace,
      View vSplit) {
    // The superclass is set up first, and the view fields are assigned after it.
    super(_bindingComponent, _root, _localFieldCount);
    this.llBg = llBg;
    this.llCompleteTrace = llCompleteTrace;
    this.llEnd = llEnd;
    this.llLookCompleteTrace = llLookCompleteTrace;
    this.llStart = llStart;
    this.tvDate = tvDate;
    this.tvDriving = tvDriving;
    this.tvEndAddr = tvEndAddr;
    this.tvHour = tvHour;
    this.tvHourUnit = tvHourUnit;
    this.tvMile = tvMile;
    this.tvMileUnit = tvMileUnit;
    this.tvMin = tvMin;
    this.tvMinUnit = tvMinUnit;
    this.tvSecond = tvSecond;
    this.tvSecondUnit = tvSecondUnit;
    this.tvStartAddr = tvStartAddr;
    this.tvTimeDuration = tvTimeDuration;
    this.vSpace = vSpace;
    this.vSplit = vSplit;
  }

  @NonNull
  public static ItemTraceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters to the inflated view, and when attachToRoot is true the view
    // is also added to root, following LayoutInflater's rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTraceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Fixes the layout to R.layout.item_trace, so callers cannot inflate some other layout through
    // this type.
    return ViewDataBinding.<ItemTraceBinding>inflateInternal(inflater, R.layout.item_trace, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTraceBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component; the deprecated overload below then inflates with no
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTraceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is returned unattached and gets no
    // layout parameters from a parent.
    return ViewDataBinding.<ItemTraceBinding>inflateInternal(inflater, R.layout.item_trace, null, false, component);
  }

  @NonNull
  public static ItemTraceBinding bind(@NonNull View view) {
    // For a view already inflated from item_trace, such as a recycled list item view; the default
    // component is filled in here.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTraceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is item_trace; bind is given R.layout.item_trace to
    // choose the binding class.
    return (ItemTraceBinding)bind(component, view, R.layout.item_trace);
  }
}
