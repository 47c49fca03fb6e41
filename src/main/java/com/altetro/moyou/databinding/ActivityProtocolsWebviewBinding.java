/*
 * Abstract data-binding holder for the activity_protocols_webview layout, exposing its back image,
 * title text and web view as final fields. The inflate overloads build the view tree through
 * ViewDataBinding.inflateInternal, and bind wraps a view that is already inflated. Each overload
 * without a component argument passes DataBindingUtil.getDefaultComponent() to its deprecated
 * counterpart that takes one.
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
import com.tencent.smtt.sdk.WebView;

public abstract class ActivityProtocolsWebviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivProtocolsBack;

  @NonNull
  public final TextView tvProtocolsTitleName;

  @NonNull
  public final WebView webviewProtocols;

  /**
   * Subclasses pass in the views already located under _root, and _localFieldCount goes unchanged
   * to the ViewDataBinding constructor.
   */
  protected ActivityProtocolsWebviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivProtocolsBack, TextView tvProtocolsTitleName,
      WebView webviewProtocols) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProtocolsBack = ivProtocolsBack;
    this.tvProtocolsTitleName = tvProtocolsTitleName;
    this.webviewProtocols = webviewProtocols;
  }

  @NonNull
  public static ActivityProtocolsWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProtocolsWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is only used by LayoutInflater to size the layout and the
    // result is not added to it.
    return ViewDataBinding.<ActivityProtocolsWebviewBinding>inflateInternal(inflater, R.layout.activity_protocols_webview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProtocolsWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProtocolsWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach getRoot() itself.
    return ViewDataBinding.<ActivityProtocolsWebviewBinding>inflateInternal(inflater, R.layout.activity_protocols_webview, null, false, component);
  }

  public static ActivityProtocolsWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProtocolsWebviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id matching this binding type.
    return (ActivityProtocolsWebviewBinding)bind(component, view, R.layout.activity_protocols_webview);
  }
}
