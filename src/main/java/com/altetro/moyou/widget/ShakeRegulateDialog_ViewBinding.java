/*
 * Connects the two clickable views of ShakeRegulateDialog to its onClick method. The constructor
 * looks up each required view and attaches a DebouncingOnClickListener that forwards the click to
 * the dialog. unbind removes both listeners and drops every held reference.
 */
package com.altetro.moyou.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShakeRegulateDialog_ViewBinding implements Unbinder {
  private ShakeRegulateDialog target;

  private View view2131365917;

  private View view2131366035;

  public ShakeRegulateDialog_ViewBinding(ShakeRegulateDialog target) {
    // The one-argument form searches the window's decor view, which holds the content set in the
    // dialog's init.
    this(target, target.getWindow().getDecorView());
  }

  public ShakeRegulateDialog_ViewBinding(final ShakeRegulateDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131365917, "method 'onClick'");
    view2131365917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131366035, "method 'onClick'");
    view2131366035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared on the first unbind, so a second call throws instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131365917.setOnClickListener(null);
    view2131365917 = null;
    view2131366035.setOnClickListener(null);
    view2131366035 = null;
  }
}
