/*
 * Binds CircleIntroduceActivity's back icon and description text view under the source view.
 * Back-icon clicks go through a DebouncingOnClickListener to OnClick. unbind clears both fields
 * and detaches the listener, and it may run only once.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.obdarix.mooc.component.imageviewe.R;

public class CircleIntroduceActivity_ViewBinding implements Unbinder {
  private CircleIntroduceActivity target;

  /**
   * Kept so unbind can remove the click listener after the field is nulled.
   */
  private View ivBackView;

  public CircleIntroduceActivity_ViewBinding(CircleIntroduceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CircleIntroduceActivity_ViewBinding(final CircleIntroduceActivity target, View source) {
    this.target = target;

    View view;
    // ivBack resolves through the imported R class while tvName uses com.altetro.moyou.R.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleIntroduceActivity target = this.target;
    // The first call nulls target, so a repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvName = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
