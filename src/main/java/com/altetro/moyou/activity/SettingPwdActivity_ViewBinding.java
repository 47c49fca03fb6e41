/*
 * Binds SettingPwdActivity's Butter Knife fields from a view hierarchy and sends clicks on the
 * confirm button, back arrow and skip link to the activity's OnClick. The constructor assigns six
 * fields and keeps the three clickable views privately. unbind nulls the fields and detaches the
 * listeners, and may be called only once. The password inputs are not handled here, because the
 * activity finds them itself.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class SettingPwdActivity_ViewBinding implements Unbinder {
  private SettingPwdActivity target;

  private View btnSettingTrueView;
  private View imgLeftForgetView;
  private View tvJumpView;

  /**
   * Searches from the window's decor view, so the activity's layout must be set before binding or
   * the required lookups throw.
   */
  public SettingPwdActivity_ViewBinding(SettingPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingPwdActivity_ViewBinding(final SettingPwdActivity target, View source) {
    this.target = target;

    target.setpwdRl = Utils.findRequiredViewAsType(source, R.id.setpwdRl, "field 'setpwdRl'", RelativeLayout.class);
    target.setpwdIvOk = Utils.findRequiredViewAsType(source, R.id.setpwd_ivOk, "field 'setpwdIvOk'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_SettingTrue, "field 'btnSettingTrue' and method 'OnClick'");
    target.btnSettingTrue = Utils.castView(view, R.id.btn_SettingTrue, "field 'btnSettingTrue'", RelativeLayout.class);
    btnSettingTrueView = view;
    // Each clickable view gets its own debounced listener; all of them forward to target.OnClick
    // with the clicked view, and the activity switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvOrpwd = Utils.findRequiredViewAsType(source, R.id.tvOrpwd, "field 'tvOrpwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgLeftForget, "field 'imgLeftForget' and method 'OnClick'");
    target.imgLeftForget = Utils.castView(view, R.id.imgLeftForget, "field 'imgLeftForget'", ImageView.class);
    imgLeftForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvJump, "field 'tvJump' and method 'OnClick'");
    target.tvJump = Utils.castView(view, R.id.tvJump, "field 'tvJump'", TextView.class);
    tvJumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingPwdActivity target = this.target;
    // Clearing target makes a repeat unbind throw instead of detaching the listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setpwdRl = null;
    target.setpwdIvOk = null;
    target.btnSettingTrue = null;
    target.tvOrpwd = null;
    target.imgLeftForget = null;
    target.tvJump = null;

    // Each anonymous listener captures target, so detaching it stops the views from keeping the
    // activity reachable after unbind.
    btnSettingTrueView.setOnClickListener(null);
    btnSettingTrueView = null;
    imgLeftForgetView.setOnClickListener(null);
    imgLeftForgetView = null;
    tvJumpView.setOnClickListener(null);
    tvJumpView = null;
  }
}
