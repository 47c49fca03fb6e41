/*
 * Holds typed references to the thirteen views of layout_share_pic and offers static inflate and
 * bind entry points for that layout. The views include a BLLinearLayout, a SumeFitImage, an image
 * view, seven linear layouts, two text views and a plain view. Overloads without a component
 * forward to the deprecated ones with DataBindingUtil's default component. Those pass
 * R.layout.layout_share_pic to inflateInternal or to ViewDataBinding's bind. The concrete subclass
 * supplies every view through the protected constructor.
 */
package com.altetro.moyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLLinearLayout;
import com.altetro.moyou.R;
import com.altetro.moyou.widget.SumeFitImage;

public abstract class LayoutSharePicBinding extends ViewDataBinding {
  @NonNull
  public final BLLinearLayout blScreenShot;

  @NonNull
  public final SumeFitImage ivScreenShot;

  @NonNull
  public final ImageView ivSharePhoto;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llCar;

  @NonNull
  public final LinearLayout llCodeLogo;

  @NonNull
  public final LinearLayout llQQParent;

  @NonNull
  public final LinearLayout llWechat;

  @NonNull
  public final LinearLayout llWechatParent;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvShareName;

  @NonNull
  public final View vLine;

  /**
   * Parameter order must match what the subclass passes; the seven LinearLayouts and two TextViews
   * can be swapped without a compile error, which would bind the wrong views.
   */
  protected LayoutSharePicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLLinearLayout blScreenShot, SumeFitImage ivScreenShot, ImageView ivSharePhoto,
      LinearLayout llBg, LinearLayout llBottom, LinearLayout llCar, LinearLayout llCodeLogo,
      LinearLayout llQQParent, LinearLayout llWechat, LinearLayout llWechatParent,
      TextView tvCancel, TextView tvShareName, View vLine) {
    // The superclass is set up before the thirteen fields are assigned, and each field is set once
    // and stays final.
    super(_bindingComponent, _root, _localFieldCount);
    this.blScreenShot = blScreenShot;
    this.ivScreenShot = ivScreenShot;
    this.ivSharePhoto = ivSharePhoto;
    this.llBg = llBg;
    this.llBottom = llBottom;
    this.llCar = llCar;
    this.llCodeLogo = llCodeLogo;
    this.llQQParent = llQQParent;
    this.llWechat = llWechat;
    this.llWechatParent = llWechatParent;
    this.tvCancel = tvCancel;
    this.tvShareName = tvShareName;
    this.vLine = vLine;
  }

  @NonNull
  public static LayoutSharePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; when attachToRoot is true the inflated view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSharePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.layout_share_pic whatever component is passed.
    return ViewDataBinding.<LayoutSharePicBinding>inflateInternal(inflater, R.layout.layout_share_pic, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSharePicBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the overload that inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSharePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is returned unattached and gets no
    // layout parameters from a parent.
    return ViewDataBinding.<LayoutSharePicBinding>inflateInternal(inflater, R.layout.layout_share_pic, null, false, component);
  }

  /**
   * Wraps a view already inflated from layout_share_pic, using the default component.
   */
  public static LayoutSharePicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSharePicBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is layout_share_pic, the id passed to bind.
    return (LayoutSharePicBinding)bind(component, view, R.layout.layout_share_pic);
  }
}
