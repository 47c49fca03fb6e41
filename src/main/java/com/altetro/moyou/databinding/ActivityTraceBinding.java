/*
 * Holds typed references to the views with ids in the activity_trace layout, as an abstract
 * Android data binding class, so callers reach views through fields instead of lookups. Each
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_trace. The data binding library creates the concrete subclass, such as
 * ActivityTraceBindingImpl. That subclass passes the located views into the protected constructor,
 * which stores each in a final field once. The overloads without a component argument forward to
 * the deprecated ones, passing DataBindingUtil.getDefaultComponent().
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

import com.amap.api.maps.MapView;
import com.altetro.moyou.R;
import com.altetro.moyou.widget.CommonRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Every field is final and annotated non-null, so each view must exist in the layout when the
 * subclass constructor runs; the fields cannot be reassigned later.
 */
public abstract class ActivityTraceBinding extends ViewDataBinding {
  @NonNull
  public final CommonRecyclerView crv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCur;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivReplay;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llCtrl;

  @NonNull
  public final LinearLayout llCur;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llFold;

  /**
   * Typed as RelativeLayout although its name begins like the LinearLayout fields; the cast in the
   * subclass constructor must match the real view type in the layout, or a ClassCastException is
   * thrown at inflation.
   */
  @NonNull
  public final RelativeLayout llInfo;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final LinearLayout llPopup;

  @NonNull
  public final LinearLayout llReplay;

  @NonNull
  public final LinearLayout llReset;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final LinearLayout llTimeRegion;

  /**
   * This is the AMap map view type, not the Baidu MapView used by ActivityVrCarNetBinding, so code
   * driving this map must use the AMap API.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final RelativeLayout rlContactKf;

  @NonNull
  public final RelativeLayout rlDrawer;

  @NonNull
  public final RelativeLayout rlDrawerTop;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final TextView tvCur;

  @NonNull
  public final TextView tvDay3;

  @NonNull
  public final TextView tvDay7;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMapApprovalNumber;

  @NonNull
  public final TextView tvMile;

  @NonNull
  public final TextView tvMileUnit;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSpeedDes;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTimeCurr;

  @NonNull
  public final TextView tvTimeEnd;

  @NonNull
  public final TextView tvTimeStart;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvTraceNum;

  @NonNull
  public final View vBlock;

  @NonNull
  public final View vShadow;

  /**
   * _localFieldCount is handed to ViewDataBinding as the number of observable local fields;
   * ActivityTraceBindingImpl passes 0. The subclass supplies views positionally in exactly this
   * parameter order. Many parameters share a type, such as sixteen TextViews, so a reordered
   * argument still compiles but silently wires the wrong view to a field.
   */
  protected ActivityTraceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonRecyclerView crv, ImageView ivBack, ImageView ivCur, ImageView ivLeft,
      ImageView ivPlay, ImageView ivReplay, ImageView ivRight, ImageView ivShare,
      LinearLayout llCtrl, LinearLayout llCur, LinearLayout llDate, LinearLayout llEmpty,
      LinearLayout llFold, RelativeLayout llInfo, LinearLayout llLeft, LinearLayout llPopup,
      LinearLayout llReplay, LinearLayout llReset, LinearLayout llRight,
      LinearLayout llTimeRegion, MapView mapView, RelativeLayout rlContactKf,
      RelativeLayout rlDrawer, RelativeLayout rlDrawerTop, RelativeLayout rlTitle,
      SmartRefreshLayout srl, TextView tvCur, TextView tvDay3, TextView tvDay7, TextView tvEndTime,
      TextView tvHour, TextView tvMapApprovalNumber, TextView tvMile, TextView tvMileUnit,
      TextView tvMin, TextView tvOk, TextView tvSpeed, TextView tvSpeedDes, TextView tvStartTime,
      TextView tvTimeCurr, TextView tvTimeEnd, TextView tvTimeStart, TextView tvToday,
      TextView tvTraceNum, View vBlock, View vShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.crv = crv;
    this.ivBack = ivBack;
    this.ivCur = ivCur;
    this.ivLeft = ivLeft;
    this.ivPlay = ivPlay;
    this.ivReplay = ivReplay;
    this.ivRight = ivRight;
    this.ivShare = ivShare;
    this.llCtrl = llCtrl;
    this.llCur = llCur;
    this.llDate = llDate;
    this.llEmpty = llEmpty;
    this.llFold = llFold;
    this.llInfo = llInfo;
    this.llLeft = llLeft;
    this.llPopup = llPopup;
    this.llReplay = llReplay;
    this.llReset = llReset;
    this.llRight = llRight;
    this.llTimeRegion = llTimeRegion;
    this.mapView = mapView;
    this.rlContactKf = rlContactKf;
    this.rlDrawer = rlDrawer;
    this.rlDrawerTop = rlDrawerTop;
    this.rlTitle = rlTitle;
    this.srl = srl;
    this.tvCur = tvCur;
    this.tvDay3 = tvDay3;
    this.tvDay7 = tvDay7;
    this.tvEndTime = tvEndTime;
    this.tvHour = tvHour;
    this.tvMapApprovalNumber = tvMapApprovalNumber;
    this.tvMile = tvMile;
    this.tvMileUnit = tvMileUnit;
    this.tvMin = tvMin;
    this.tvOk = tvOk;
    this.tvSpeed = tvSpeed;
    this.tvSpeedDes = tvSpeedDes;
    this.tvStartTime = tvStartTime;
    this.tvTimeCurr = tvTimeCurr;
    this.tvTimeEnd = tvTimeEnd;
    this.tvTimeStart = tvTimeStart;
    this.tvToday = tvToday;
    this.tvTraceNum = tvTraceNum;
    this.vBlock = vBlock;
    this.vShadow = vShadow;
  }

  /**
   * Inflates with the default binding component by delegating to the four-argument overload.
   */
  @NonNull
  public static ActivityTraceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /** @deprecated */
  @Deprecated
  @NonNull
  public static ActivityTraceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_trace, adds it to root only when attachToRoot is
    // true, and returns the binding for the new view tree; component may be null.
    return ViewDataBinding.<ActivityTraceBinding>inflateInternal(inflater, R.layout.activity_trace, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTraceBinding inflate(@NonNull LayoutInflater inflater) {
    // The variant without a parent forwards with the default component to the two-argument
    // overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /** @deprecated */
  @Deprecated
  @NonNull
  public static ActivityTraceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means the inflated tree is returned unattached, and
    // LayoutInflater ignores the layout params on its root element.
    return ViewDataBinding.<ActivityTraceBinding>inflateInternal(inflater, R.layout.activity_trace, null, false, component);
  }

  /**
   * Binds a view tree that is already inflated; the view is expected to be the root of an
   * activity_trace layout.
   */
  public static ActivityTraceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /** @deprecated */
  @Deprecated
  public static ActivityTraceBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind resolves the binding for this layout id, and the result is cast to
    // this class.
    return (ActivityTraceBinding)bind(component, view, R.layout.activity_trace);
  }
}
