/*
 * Holds typed references to the views with ids in the activity_vr_car_net layout, as an abstract
 * Android data binding class. These include a Baidu MapView, four CusLoadingText views, a
 * MyInterceptScrollView, and several RelativeLayout sections. Each inflate and bind overload ends
 * in ViewDataBinding.inflateInternal or bind with R.layout.activity_vr_car_net. The overloads
 * without a component forward to the deprecated ones with DataBindingUtil.getDefaultComponent(). A
 * concrete subclass created by the library passes the located views into the protected
 * constructor, which stores each once in a final field.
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

import com.baidu.mapapi.map.MapView;
import com.altetro.moyou.R;
import com.altetro.moyou.widget.CusLoadingText;
import com.altetro.moyou.widget.MyInterceptScrollView;

public abstract class ActivityVrCarNetBinding extends ViewDataBinding {
  @NonNull
  public final CusLoadingText cltHight;

  @NonNull
  public final CusLoadingText cltHightMore;

  @NonNull
  public final CusLoadingText cltLow;

  @NonNull
  public final CusLoadingText cltMiddle;

  @NonNull
  public final ImageView ivBackVR;

  @NonNull
  public final LinearLayout llCarDistance;

  @NonNull
  public final LinearLayout llVRTop;

  /**
   * This is the Baidu map type, unlike the AMap MapView in ActivityTraceBinding, so map calls on
   * this field must use the Baidu API.
   */
  @NonNull
  public final MapView mapViewVR;

  /**
   * Typed as the app's MyInterceptScrollView, so the layout must declare that class at this id, or
   * the subclass cast fails at inflation.
   */
  @NonNull
  public final MyInterceptScrollView myScrollViewVR;

  @NonNull
  public final RelativeLayout rlAbnormalTimeAdjustmentDriving;

  @NonNull
  public final RelativeLayout rlDataVR;

  @NonNull
  public final RelativeLayout rlHistoryStopVR;

  @NonNull
  public final RelativeLayout rlMapVR;

  @NonNull
  public final RelativeLayout rlSafeFence;

  @NonNull
  public final RelativeLayout rlTraceVR;

  @NonNull
  public final RelativeLayout rlVR;

  @NonNull
  public final RelativeLayout rlVRContent;

  @NonNull
  public final RelativeLayout rlVibration;

  @NonNull
  public final RelativeLayout rlYjMsgDataVR;

  @NonNull
  public final TextView tvCarAddress;

  @NonNull
  public final TextView tvFindCarVR;

  @NonNull
  public final TextView tvVibration;

  @NonNull
  public final TextView tvYjMsg;

  @NonNull
  public final View vCover;

  @NonNull
  public final View vMaskVR;

  @NonNull
  public final View vPoint;

  /**
   * Views arrive positionally in this parameter order. Four CusLoadingText and ten RelativeLayout
   * parameters share types, so a swapped argument compiles but binds the wrong view to a field.
   */
  protected ActivityVrCarNetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CusLoadingText cltHight, CusLoadingText cltHightMore, CusLoadingText cltLow,
      CusLoadingText cltMiddle, ImageView ivBackVR, LinearLayout llCarDistance,
      LinearLayout llVRTop, MapView mapViewVR, MyInterceptScrollView myScrollViewVR,
      RelativeLayout rlAbnormalTimeAdjustmentDriving, RelativeLayout rlDataVR,
      RelativeLayout rlHistoryStopVR, RelativeLayout rlMapVR, RelativeLayout rlSafeFence,
      RelativeLayout rlTraceVR, RelativeLayout rlVR, RelativeLayout rlVRContent,
      RelativeLayout rlVibration, RelativeLayout rlYjMsgDataVR, TextView tvCarAddress,
      TextView tvFindCarVR, TextView tvVibration, TextView tvYjMsg, View vCover, View vMaskVR,
      View vPoint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cltHight = cltHight;
    this.cltHightMore = cltHightMore;
    this.cltLow = cltLow;
    this.cltMiddle = cltMiddle;
    this.ivBackVR = ivBackVR;
    this.llCarDistance = llCarDistance;
    this.llVRTop = llVRTop;
    this.mapViewVR = mapViewVR;
    this.myScrollViewVR = myScrollViewVR;
    this.rlAbnormalTimeAdjustmentDriving = rlAbnormalTimeAdjustmentDriving;
    this.rlDataVR = rlDataVR;
    this.rlHistoryStopVR = rlHistoryStopVR;
    this.rlMapVR = rlMapVR;
    this.rlSafeFence = rlSafeFence;
    this.rlTraceVR = rlTraceVR;
    this.rlVR = rlVR;
    this.rlVRContent = rlVRContent;
    this.rlVibration = rlVibration;
    this.rlYjMsgDataVR = rlYjMsgDataVR;
    this.tvCarAddress = tvCarAddress;
    this.tvFindCarVR = tvFindCarVR;
    this.tvVibration = tvVibration;
    this.tvYjMsg = tvYjMsg;
    this.vCover = vCover;
    this.vMaskVR = vMaskVR;
    this.vPoint = vPoint;
  }

  @NonNull
  public static ActivityVrCarNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /** @deprecated */
  @Deprecated
  @NonNull
  public static ActivityVrCarNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_vr_car_net; the new tree is added to root only when attachToRoot
    // is true, and component may be null.
    return ViewDataBinding.<ActivityVrCarNetBinding>inflateInternal(inflater, R.layout.activity_vr_car_net, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVrCarNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /** @deprecated */
  @Deprecated
  @NonNull
  public static ActivityVrCarNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attachment, so the returned tree is standalone and LayoutInflater
    // drops its root element's layout params.
    return ViewDataBinding.<ActivityVrCarNetBinding>inflateInternal(inflater, R.layout.activity_vr_car_net, null, false, component);
  }

  /**
   * Binds an already inflated tree whose root is expected to come from activity_vr_car_net, using
   * the default component.
   */
  public static ActivityVrCarNetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /** @deprecated */
  @Deprecated
  public static ActivityVrCarNetBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind returns the binding for this layout id, which is cast to this
    // class.
    return (ActivityVrCarNetBinding)bind(component, view, R.layout.activity_vr_car_net);
  }
}
