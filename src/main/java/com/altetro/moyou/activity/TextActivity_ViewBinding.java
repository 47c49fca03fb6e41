/*
 * Connects TextActivity's title and content views to its fields and hooks its back button to
 * OnClick through a debouncing listener. The back view is kept only so unbind can detach its
 * listener.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.obdarix.mooc.component.imageviewe.R;

public class TextActivity_ViewBinding implements Unbinder {
  private TextActivity target;

  private View view7f0b0157;

  public TextActivity_ViewBinding(TextActivity target) {
    // Looks up views under the activity window's decor view when no source view is passed.
    this(target, target.getWindow().getDecorView());
  }

  public TextActivity_ViewBinding(TextActivity target, View source) {
    this.target = target;

    View view;
    // The title and content ids use com.altetro.moyou.R, while ivBack uses the R imported at the top
    // of this file.
    view = Utils.findRequiredView(source, com.altetro.moyou.R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = Utils.castView(view, com.altetro.moyou.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.altetro.moyou.R.id.tvContent, "field 'tvContent'");
    target.tvContent = Utils.castView(view, com.altetro.moyou.R.id.tvContent, "field 'tvContent'", TextView.class);
    // The back button has only a method binding and no field, so it is looked up but never stored
    // on the activity.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'OnClick'");
    view7f0b0157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TextActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;

    view7f0b0157.setOnClickListener(null);
    view7f0b0157 = null;
  }
}
