/*
 * Looks up each of the activity's bound views inside a root view and assigns it to the matching
 * field, then sets those fields back to null on unbind. The one-argument constructor uses the
 * window's decor view as the root, so it must run after the layout has been set.
 * findRequiredViewAsType throws an exception naming the field when a view is missing or has the
 * wrong type.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.altetro.moyou.view.ClearEditText;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  private UpdatePasswordActivity target;

  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    // Passes on the decor view, which holds the whole layout given to the window.
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target, View source) {
    this.target = target;

    target.updatepassImgLeft = Utils.findRequiredViewAsType(source, R.id.updatepass_imgLeft, "field 'updatepassImgLeft'", ImageView.class);
    target.updatepassUpdatePhone = Utils.findRequiredViewAsType(source, R.id.updatepass_updatePhone, "field 'updatepassUpdatePhone'", TextView.class);
    target.updatepassUpdatePwd = Utils.findRequiredViewAsType(source, R.id.updatepass_updatePwd, "field 'updatepassUpdatePwd'", EditText.class);
    target.updatepassRelTrue = Utils.findRequiredViewAsType(source, R.id.updatepass_relTrue, "field 'updatepassRelTrue'", RelativeLayout.class);
    target.updatepwdBandphoneRL = Utils.findRequiredViewAsType(source, R.id.updatepwd_bandphoneRL, "field 'updatepwdBandphoneRL'", RelativeLayout.class);
    target.updatepwdEdPhone = Utils.findRequiredViewAsType(source, R.id.updatepwd_edPhone, "field 'updatepwdEdPhone'", ClearEditText.class);
    target.updatepwdPhoneLL = Utils.findRequiredViewAsType(source, R.id.updatepwd_phoneLL, "field 'updatepwdPhoneLL'", LinearLayout.class);
    // updatepwd_viewline is declared as a plain View, so no type check or cast is needed.
    target.updatepwd_viewline = Utils.findRequiredView(source, R.id.updatepwd_viewline, "field 'updatepwd_viewline'");
    target.updatepwdYzm = Utils.findRequiredViewAsType(source, R.id.updatepwd_yzm, "field 'updatepwdYzm'", EditText.class);
    target.relCode = Utils.findRequiredViewAsType(source, R.id.updatepwd_relCode, "field 'relCode'", TextView.class);
    target.updatepassTitle = Utils.findRequiredViewAsType(source, R.id.updatepass_Title, "field 'updatepassTitle'", TextView.class);
    target.relCodeLL = Utils.findRequiredViewAsType(source, R.id.updatepwd_relCodeLL, "field 'relCodeLL'", LinearLayout.class);
    target.updatepwdYanzhengmaLL = Utils.findRequiredViewAsType(source, R.id.updatepwd_yanzhengmaLL, "field 'updatepwdYanzhengmaLL'", LinearLayout.class);
    target.updatepassIvOk = Utils.findRequiredViewAsType(source, R.id.updatepass_ivOk, "field 'updatepassIvOk'", ImageView.class);
    target.updatepwdPassSign = Utils.findRequiredViewAsType(source, R.id.updatepwd_passSign, "field 'updatepwdPassSign'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field lets the views be released; the activity's handler checks relCodeLL for
    // null after this happens.
    target.updatepassImgLeft = null;
    target.updatepassUpdatePhone = null;
    target.updatepassUpdatePwd = null;
    target.updatepassRelTrue = null;
    target.updatepwdBandphoneRL = null;
    target.updatepwdEdPhone = null;
    target.updatepwdPhoneLL = null;
    target.updatepwd_viewline = null;
    target.updatepwdYzm = null;
    target.relCode = null;
    target.updatepassTitle = null;
    target.relCodeLL = null;
    target.updatepwdYanzhengmaLL = null;
    target.updatepassIvOk = null;
    target.updatepwdPassSign = null;
  }
}
