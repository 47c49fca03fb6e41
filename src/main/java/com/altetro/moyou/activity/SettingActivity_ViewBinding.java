/*
 * Binds SettingActivity's views from an inflated hierarchy and wires sixteen clickable views to
 * the activity's single OnClick handler, which tells the clicks apart by the clicked view's id.
 * The constructor fills the activity's view fields and keeps each clickable view in a private
 * field, so unbind can later clear both the activity's references and the listeners. Binding must
 * happen after the layout is set, since every lookup is required, and unbind may run only once per
 * instance.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SettingActivity target;

  /**
   * Each of these holds a view that received a click listener, so unbind can detach it; from
   * rlPermissionView on, the views have no matching field on the activity and are kept only for
   * this.
   */
  private View btnExitView;
  private View ivHeadView;
  private View rlUserInfoView;
  private View rlSafeView;
  private View rlFeedbackView;
  private View rlPermissionView;
  private View relAddressView;
  private View relVersonView;
  private View relAboutView;
  private View otherClickView;
  private View rlServiceAgreementView;
  private View rlPrivacyAgreementView;
  private View rlRefuseView;
  private View reMsgView;
  private View tvGetPersonalInfoView;
  private View tvSDKGetInfoView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws with a message naming the quoted field or method when an id is absent,
   * so a layout missing any of these ids makes binding fail instead of leaving a null field.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    target.vPoint = Utils.findRequiredView(source, R.id.vPoint, "field 'vPoint'");
    View view;
    // btnExit is both a field and a click target: it is looked up once, cast to Button for the
    // field, and the same View is stored for unbind.
    view = Utils.findRequiredView(source, R.id.btnExit, "field 'btnExit' and method 'OnClick'");
    target.btnExit = Utils.castView(view, R.id.btnExit, "field 'btnExit'", Button.class);
    btnExitView = view;
    // Butter Knife's debounced listener drops repeat clicks that arrive before an earlier one is
    // handled; every bound view forwards to the same target.OnClick, passing itself so the
    // activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // rlLogout is bound only as a field and gets no listener here.
    target.rlLogout = Utils.findRequiredViewAsType(source, R.id.rl_logout, "field 'rlLogout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'OnClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_info, "field 'rlUserInfo' and method 'OnClick'");
    target.rlUserInfo = Utils.castView(view, R.id.rl_user_info, "field 'rlUserInfo'", RelativeLayout.class);
    rlUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.vUserInfo = Utils.findRequiredView(source, R.id.v_user_info, "field 'vUserInfo'");
    target.vServiceProtocol = Utils.findRequiredView(source, R.id.v_service_protocol, "field 'vServiceProtocol'");
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    view = Utils.findRequiredView(source, R.id.relSafe, "field 'rlSafe' and method 'OnClick'");
    target.rlSafe = Utils.castView(view, R.id.relSafe, "field 'rlSafe'", RelativeLayout.class);
    rlSafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'OnClick'");
    target.rlFeedback = Utils.castView(view, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
    rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // From here on the views are click targets only: the activity has no field for them and
    // reaches them only through the View passed to OnClick.
    view = Utils.findRequiredView(source, R.id.rl_permission, "method 'OnClick'");
    rlPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relAddress, "method 'OnClick'");
    relAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relVerson, "method 'OnClick'");
    relVersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relAbout, "method 'OnClick'");
    relAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // This view is looked up by a literal id rather than an R constant; if the layout has no view
    // with that id, binding throws like any other required lookup.
    view = Utils.findRequiredView(source, 2131363143, "method 'OnClick'");
    otherClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlServiceAgreement, "method 'OnClick'");
    rlServiceAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPrivacyAgreement, "method 'OnClick'");
    rlPrivacyAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_refuse, "method 'OnClick'");
    rlRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_msg, "method 'OnClick'");
    reMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGetPersonalInfo, "method 'OnClick'");
    tvGetPersonalInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSDKGetInfo, "method 'OnClick'");
    tvSDKGetInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws rather than passing silently, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views; the activity must not use
    // these fields after unbind.
    target.vPoint = null;
    target.btnExit = null;
    target.rlLogout = null;
    target.ivHead = null;
    target.rlUserInfo = null;
    target.vUserInfo = null;
    target.vServiceProtocol = null;
    target.vDivider = null;
    target.rlSafe = null;
    target.llContainer = null;
    target.rlFeedback = null;

    // Each listener is an anonymous class that captures target, so detaching it before dropping
    // the reference stops views that outlive the activity from keeping it reachable.
    btnExitView.setOnClickListener(null);
    btnExitView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    rlUserInfoView.setOnClickListener(null);
    rlUserInfoView = null;
    rlSafeView.setOnClickListener(null);
    rlSafeView = null;
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
    rlPermissionView.setOnClickListener(null);
    rlPermissionView = null;
    relAddressView.setOnClickListener(null);
    relAddressView = null;
    relVersonView.setOnClickListener(null);
    relVersonView = null;
    relAboutView.setOnClickListener(null);
    relAboutView = null;
    otherClickView.setOnClickListener(null);
    otherClickView = null;
    rlServiceAgreementView.setOnClickListener(null);
    rlServiceAgreementView = null;
    rlPrivacyAgreementView.setOnClickListener(null);
    rlPrivacyAgreementView = null;
    rlRefuseView.setOnClickListener(null);
    rlRefuseView = null;
    reMsgView.setOnClickListener(null);
    reMsgView = null;
    tvGetPersonalInfoView.setOnClickListener(null);
    tvGetPersonalInfoView = null;
    tvSDKGetInfoView.setOnClickListener(null);
    tvSDKGetInfoView = null;
  }
}
