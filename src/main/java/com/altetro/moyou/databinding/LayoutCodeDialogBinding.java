/*
 * Holds typed references to the four views of layout_code_dialog, an edit text, an image view and
 * two text views, and gives static inflate and bind entry points for it. Overloads without a
 * component forward to the deprecated overloads with DataBindingUtil's default component. Those
 * pass R.layout.layout_code_dialog to inflateInternal or to ViewDataBinding's bind.
 */
package com.altetro.moyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.altetro.moyou.R;

public abstract class LayoutCodeDialogBinding extends ViewDataBinding {
  @NonNull
  public final EditText edImageCode;

  @NonNull
  public final ImageView ivImageCode;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  /**
   * A subclass passes the four views in this order; since tvCancel and tvOk are both TextViews,
   * swapping them would compile but bind the wrong view.
   */
  protected LayoutCodeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edImageCode, ImageView ivImageCode, TextView tvCancel, TextView tvOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edImageCode = edImageCode;
    this.ivImageCode = ivImageCode;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
  }

  @NonNull
  public static LayoutCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.layout_code_dialog; when attachToRoot is true the view is added to root,
    // following LayoutInflater's rules.
    return ViewDataBinding.<LayoutCodeDialogBinding>inflateInternal(inflater, R.layout.layout_code_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the dialog view is returned unattached and the caller decides
    // where it goes.
    return ViewDataBinding.<LayoutCodeDialogBinding>inflateInternal(inflater, R.layout.layout_code_dialog, null, false, component);
  }

  /**
   * Wraps a view already inflated from layout_code_dialog, using the default component.
   */
  public static LayoutCodeDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCodeDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from layout_code_dialog, the layout id passed to bind.
    return (LayoutCodeDialogBinding)bind(component, view, R.layout.layout_code_dialog);
  }
}
