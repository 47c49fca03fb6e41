/*
 * Binds the four @BindView fields of RegistVerifyCodeActivity to views from the layout, searching
 * the window's decor view when no source view is given, and clears them on unbind.
 * findRequiredViewAsType fails with the quoted field name when an id is missing or has another
 * type.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class RegistVerifyCodeActivity_ViewBinding implements Unbinder {
  private RegistVerifyCodeActivity target;

  public RegistVerifyCodeActivity_ViewBinding(RegistVerifyCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegistVerifyCodeActivity_ViewBinding(RegistVerifyCodeActivity target, View source) {
    this.target = target;

    target.registerCodeRL = Utils.findRequiredViewAsType(source, R.id.register_codeRL, "field 'registerCodeRL'", RelativeLayout.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tvSum, "field 'tvSum'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    RegistVerifyCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind hits the check above and throws instead of
    // clearing twice.
    this.target = null;

    target.registerCodeRL = null;
    target.tvSum = null;
    target.tvHint = null;
    target.tvPhone = null;
  }
}
