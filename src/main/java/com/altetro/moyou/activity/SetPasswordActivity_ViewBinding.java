/*
 * Fills the annotated view fields of SetPasswordActivity by finding each id in a source view and
 * casting it to the field's type, then clears them on unbind. The one-argument constructor uses
 * the window's decor view as the source. edUpdatePwd is not set here; the activity looks it up
 * itself.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPasswordActivity_ViewBinding(SetPasswordActivity target, View source) {
    this.target = target;

    // Fails with a message naming the field when the id is missing or the view has another type.
    target.tvUpdatePhone = Utils.findRequiredViewAsType(source, R.id.tvUpdatePhone, "field 'tvUpdatePhone'", TextView.class);
    target.btnBandSecondYzm = Utils.findRequiredViewAsType(source, R.id.btnBandSecondYzm, "field 'btnBandSecondYzm'", Button.class);
    target.edBandSecondYzm = Utils.findRequiredViewAsType(source, R.id.edBandSecondYzm, "field 'edBandSecondYzm'", EditText.class);
    target.relTrue = Utils.findRequiredViewAsType(source, R.id.relTrue, "field 'relTrue'", RelativeLayout.class);
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.tvPwdOrSetting = Utils.findRequiredViewAsType(source, R.id.tvPwdOrSetting, "field 'tvPwdOrSetting'", TextView.class);
  }

  @Override
  public void unbind() {
    SetPasswordActivity target = this.target;
    // unbind works once; a second call throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpdatePhone = null;
    target.btnBandSecondYzm = null;
    target.edBandSecondYzm = null;
    target.relTrue = null;
    target.imgLeft = null;
    target.tvPwdOrSetting = null;
  }
}
