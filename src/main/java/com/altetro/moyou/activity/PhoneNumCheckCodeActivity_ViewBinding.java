/*
 * Connects the activity's four @BindView fields to views found by id under a source view, which is
 * the window's decor view when only the activity is passed. Each lookup is required and cast to
 * the field's type. unbind nulls the fields and drops the target.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class PhoneNumCheckCodeActivity_ViewBinding implements Unbinder {
  private PhoneNumCheckCodeActivity target;

  public PhoneNumCheckCodeActivity_ViewBinding(PhoneNumCheckCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneNumCheckCodeActivity_ViewBinding(PhoneNumCheckCodeActivity target, View source) {
    this.target = target;

    target.registerCodeRL = Utils.findRequiredViewAsType(source, R.id.register_codeRL, "field 'registerCodeRL'", RelativeLayout.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tvSum, "field 'tvSum'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneNumCheckCodeActivity target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerCodeRL = null;
    target.tvSum = null;
    target.tvHint = null;
    target.tvPhone = null;
  }
}
