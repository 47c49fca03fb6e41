/*
 * Finds NewProtocolsActivity's back image, title text and web view in a root view and stores them
 * in its fields. Back-image clicks go to onViewClicked, and unbind reverses the binding once.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.tencent.smtt.sdk.WebView;

/**
 * Binds NewProtocolsActivity's views and wires the back image to onViewClicked.
 */
public class NewProtocolsActivity_ViewBinding implements Unbinder {
  private NewProtocolsActivity target;

  /**
   * Only the back image has a listener, so it is the only view kept for unbind.
   */
  private View ivProtocolsBackView;

  public NewProtocolsActivity_ViewBinding(NewProtocolsActivity target) {
    // The decor view is the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NewProtocolsActivity_ViewBinding(final NewProtocolsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivProtocolsBack, "field 'ivProtocolsBack' and method 'onViewClicked'");
    target.ivProtocolsBack = Utils.castView(view, R.id.ivProtocolsBack, "field 'ivProtocolsBack'", ImageView.class);
    ivProtocolsBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvProtocolsTitleName = Utils.findRequiredViewAsType(source, R.id.tvProtocolsTitleName, "field 'tvProtocolsTitleName'", TextView.class);
    // The layout's view must be the same WebView class the activity declares;
    // findRequiredViewAsType throws if the layout holds another type.
    target.webviewProtocols = Utils.findRequiredViewAsType(source, R.id.webviewProtocols, "field 'webviewProtocols'", WebView.class);
  }

  @Override
  public void unbind() {
    NewProtocolsActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProtocolsBack = null;
    target.tvProtocolsTitleName = null;
    target.webviewProtocols = null;

    ivProtocolsBackView.setOnClickListener(null);
    ivProtocolsBackView = null;
  }
}
