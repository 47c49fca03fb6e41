/*
 * Fills the four @BindView fields of RegistActivity from a view tree and clears them again in
 * unbind().
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  public RegistActivity_ViewBinding(RegistActivity target) {
    // With only the activity given, its window's decor view is the search root, so views anywhere
    // in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  public RegistActivity_ViewBinding(RegistActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has the wrong type, so a
    // layout change shows up at bind time.
    target.registRl = Utils.findRequiredViewAsType(source, R.id.regist_rl, "field 'registRl'", RelativeLayout.class);
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    target.regist_ivOk = Utils.findRequiredViewAsType(source, R.id.regist_ivOk, "field 'regist_ivOk'", ImageView.class);
    target.relCode = Utils.findRequiredViewAsType(source, R.id.relCode, "field 'relCode'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RegistActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registRl = null;
    target.cb_agree = null;
    target.regist_ivOk = null;
    target.relCode = null;
  }
}
