/*
 * An abstract view holder for the activity_web layout, with eight final view fields and static
 * inflate and bind factories. Every factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_web. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). A subclass locates the views and calls the protected
 * constructor, while callers use only the factories and the fields.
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
import com.altetro.moyou.widget.X5WebView;

/**
 * Holds the views of activity_web, the web page screen of WebActivity, ActivityWebActivity,
 * AdvertisementDetailActivity and AnnualReportActivity: a title bar (back, title, share), the
 * X5 web view, a "no network" page with a refresh button and a load-failure page.
 */
public abstract class ActivityWebBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor, so a screen can keep it for the
   * binding's whole life.
   */
  @NonNull
  public final ImageView ivProtocolsBack;

  @NonNull
  public final ImageView ivShareBtn;

  @NonNull
  public final LinearLayout llFault;

  @NonNull
  public final LinearLayout llNetError;

  @NonNull
  public final RelativeLayout rlTopTitle;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvWebT;

  @NonNull
  public final X5WebView web;

  /**
   * The parameters run in alphabetical order of the view ids, and a subclass must pass the views
   * in exactly this order. Swapping the two ImageViews would still compile but bind the wrong
   * view.
   */
  protected ActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivProtocolsBack, ImageView ivShareBtn, LinearLayout llFault,
      LinearLayout llNetError, RelativeLayout rlTopTitle, TextView tvRefresh, TextView tvWebT,
      X5WebView web) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProtocolsBack = ivProtocolsBack;
    this.ivShareBtn = ivShareBtn;
    this.llFault = llFault;
    this.llNetError = llNetError;
    this.rlTopTitle = rlTopTitle;
    this.tvRefresh = tvRefresh;
    this.tvWebT = tvWebT;
    this.web = web;
  }

  /**
   * Delegates to the component overload with the default component; root and attachToRoot keep
   * their LayoutInflater meaning.
   */
  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses a caller-supplied binding component, and the layout is fixed to R.layout.activity_web, so
   * no other layout can come out of it.
   */
  @NonNull
  @Deprecated
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWebBinding>inflateInternal(inflater, R.layout.activity_web, root, attachToRoot, component);
  }

  /**
   * With no parent, the root view comes back detached, and the caller attaches it, for example
   * through setContentView.
   */
  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Always passes a null parent and false for attachToRoot.
    return ViewDataBinding.<ActivityWebBinding>inflateInternal(inflater, R.layout.activity_web, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_web layout.
   */
  @NonNull
  public static ActivityWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes R.layout.activity_web as the expected layout and casts the result to this class.
    return (ActivityWebBinding)bind(component, view, R.layout.activity_web);
  }
}
