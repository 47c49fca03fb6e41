/*
 * Holds typed references to the eight views of layout_share_bottom, an image view, five linear
 * layouts, a text view and a plain view. It offers static inflate and bind entry points for that
 * layout. Overloads without a component forward to the deprecated ones with DataBindingUtil's
 * default component. Those pass R.layout.layout_share_bottom to inflateInternal or to
 * ViewDataBinding's bind, and the concrete subclass fills the fields through the protected
 * constructor.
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

import com.altetro.moyou.R;

public abstract class LayoutShareBottomBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSharePic;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llDownPic;

  @NonNull
  public final LinearLayout llQQ;

  @NonNull
  public final LinearLayout llWechat;

  @NonNull
  public final LinearLayout llWechatParent;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final View vLine;

  /**
   * Five of the parameters are LinearLayouts, so passing them out of this order would compile but
   * swap views such as llQQ and llWechat.
   */
  protected LayoutShareBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSharePic, LinearLayout llBottom, LinearLayout llDownPic, LinearLayout llQQ,
      LinearLayout llWechat, LinearLayout llWechatParent, TextView tvCancel, View vLine) {
    // The superclass is set up first, and each view field is then assigned once and never changed.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSharePic = ivSharePic;
    this.llBottom = llBottom;
    this.llDownPic = llDownPic;
    this.llQQ = llQQ;
    this.llWechat = llWechat;
    this.llWechatParent = llWechatParent;
    this.tvCancel = tvCancel;
    this.vLine = vLine;
  }

  @NonNull
  public static LayoutShareBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; root and attachToRoot keep LayoutInflater's meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutShareBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Fixes the layout to R.layout.layout_share_bottom whatever component is passed.
    return ViewDataBinding.<LayoutShareBottomBinding>inflateInternal(inflater, R.layout.layout_share_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutShareBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutShareBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the view comes back unattached and
    // without parent layout parameters.
    return ViewDataBinding.<LayoutShareBottomBinding>inflateInternal(inflater, R.layout.layout_share_bottom, null, false, component);
  }

  /**
   * Wraps a view already inflated from layout_share_bottom, using the default component.
   */
  public static LayoutShareBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutShareBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from layout_share_bottom, the layout id handed to bind.
    return (LayoutShareBottomBinding)bind(component, view, R.layout.layout_share_bottom);
  }
}
