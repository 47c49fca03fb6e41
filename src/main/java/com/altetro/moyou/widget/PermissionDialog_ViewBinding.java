/*
 * Attaches click listeners to the confirm and cancel views that forward to
 * PermissionDialog.onClick, and removes them on unbind. The two views are kept in fields only so
 * unbind can detach their listeners. A second unbind throws because target is already null.
 */
package com.altetro.moyou.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class PermissionDialog_ViewBinding implements Unbinder {
  private PermissionDialog target;

  private View view3470;

  private View view3471;

  public PermissionDialog_ViewBinding(PermissionDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public PermissionDialog_ViewBinding(final PermissionDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
    view3470 = view;
    // DebouncingOnClickListener calls doClick but drops rapid repeat clicks, so a quick double tap
    // calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view3471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners drops the anonymous classes that hold the captured dialog.
    view3470.setOnClickListener(null);
    view3470 = null;
    view3471.setOnClickListener(null);
    view3471 = null;
  }
}
