/*
 * Connects the login screen's views to fields of a LoginActivity and sends taps on six of them to
 * its single OnClick method; unbind undoes both. The constructor looks up each view by id in a
 * root view and stores it in the activity. For each clickable view it also keeps its own
 * reference, so unbind can later remove that view's listener. Binding has to happen before any of
 * the fields are read, and unbind may run only once.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.altetro.moyou.view.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null here is how a second unbind call is
   * detected.
   */
  private LoginActivity target;

  /**
   * Each view7f... field holds a view that received a click listener, so unbind can detach it.
   * view7f0c0345 is the only reference to tvCodeLogin, because the activity has no field for that
   * view.
   */
  private View view7f0c02e6;

  private View view7f0c0201;

  private View view7f0c0302;

  private View view7f0c0301;

  private View view7f0c00af;

  private View view7f0c0345;

  /**
   * Searches the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups throw.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it. If an id is missing from
   * source, or a view is not of the requested type, the Utils lookups throw IllegalStateException
   * naming the field. Layout edits must therefore keep these ids and view types.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.ed_Loginname = Utils.findRequiredViewAsType(source, R.id.ed_Loginname, "field 'ed_Loginname'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tvForget, "field 'tvForget' and method 'OnClick'");
    target.tvForget = Utils.castView(view, R.id.tvForget, "field 'tvForget'", TextView.class);
    view7f0c02e6 = view;
    // The debouncing listener drops a click that arrives before clicks are re-enabled on the main
    // thread after the previous one. A quick double tap on tvForget therefore reaches OnClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same OnClick, so the activity can tell them apart only by
        // p0's id.
        target.OnClick(p0);
      }
    });
    target.ivOk = Utils.findRequiredViewAsType(source, R.id.ivOk, "field 'ivOk'", ImageView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_LoginCommit, "field 'btn_LoginCommit' and method 'OnClick'");
    target.btn_LoginCommit = Utils.castView(view, R.id.btn_LoginCommit, "field 'btn_LoginCommit'", RelativeLayout.class);
    view7f0c0201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.loginRl = Utils.findRequiredViewAsType(source, R.id.login_rl, "field 'loginRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvFuwu, "field 'tvFuwu' and method 'OnClick'");
    target.tvFuwu = Utils.castView(view, R.id.tvFuwu, "field 'tvFuwu'", TextView.class);
    view7f0c0302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy' and method 'OnClick'");
    target.tvPrivacyPolicy = Utils.castView(view, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy'", TextView.class);
    view7f0c0301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.imgLeft, "field 'imgLeft' and method 'OnClick'");
    target.imgLeft = Utils.castView(view, R.id.imgLeft, "field 'imgLeft'", ImageView.class);
    view7f0c00af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tvCodeLogin is bound only for its click; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.tvCodeLogin, "method 'OnClick'");
    view7f0c0345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_Loginname = null;
    target.tvForget = null;
    target.ivOk = null;
    target.tvOk = null;
    target.btn_LoginCommit = null;
    target.loginRl = null;
    target.tvFuwu = null;
    target.tvPrivacyPolicy = null;
    target.cb_agree = null;
    target.imgLeft = null;

    // Each listener's reference to the view is cleared before the reference itself is nulled,
    // since the view is reached through that reference. Removing the listeners means the views no
    // longer hold the activity through the captured target.
    view7f0c02e6.setOnClickListener(null);
    view7f0c02e6 = null;
    view7f0c0201.setOnClickListener(null);
    view7f0c0201 = null;
    view7f0c0302.setOnClickListener(null);
    view7f0c0302 = null;
    view7f0c0301.setOnClickListener(null);
    view7f0c0301 = null;
    view7f0c00af.setOnClickListener(null);
    view7f0c00af = null;
    view7f0c0345.setOnClickListener(null);
    view7f0c0345 = null;
  }
}
