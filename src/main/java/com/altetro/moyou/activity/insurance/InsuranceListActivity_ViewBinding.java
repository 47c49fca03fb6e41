/*
 * ButterKnife view binding for InsuranceListActivity. It finds ivBack in the given root view (the
 * window's decor view when none is passed) and routes its debounced clicks to the activity's
 * onClick. unbind removes the listener and drops both references, and calling it a second time
 * throws IllegalStateException.
 */
package com.altetro.moyou.activity.insurance;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.obdarix.mooc.component.imageviewe.R;

public class InsuranceListActivity_ViewBinding implements Unbinder {
  private InsuranceListActivity target;

  private View ivBackView;

  public InsuranceListActivity_ViewBinding(InsuranceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InsuranceListActivity_ViewBinding(final InsuranceListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is set to null on the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
