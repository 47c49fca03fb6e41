/*
 * Binds the code-entry screen of BandPhoneActivity. It fills the activity's image, phone label,
 * code input, send button and next-area fields from the source view. It sends clicks on the send
 * button, the next area and the back icon to the activity's OnClick. A lookup fails with an
 * exception naming the field when an id is absent. unbind clears the five fields and the three
 * listeners and may run only once.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class BandPhoneActivity_ViewBinding implements Unbinder {
  private BandPhoneActivity target;

  private View view2131362220;

  private View view2131362445;

  private View view2131363143;

  /**
   * Uses the activity's decor view as the search root, so every id must lie inside the activity's
   * window.
   */
  public BandPhoneActivity_ViewBinding(BandPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BandPhoneActivity_ViewBinding(final BandPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.bandphoneIvOk = Utils.findRequiredViewAsType(source, R.id.bandphone_ivOk, "field 'bandphoneIvOk'", ImageView.class);
    target.tvBandPhone = Utils.findRequiredViewAsType(source, R.id.tvBandPhone, "field 'tvBandPhone'", TextView.class);
    target.edBandYzm = Utils.findRequiredViewAsType(source, R.id.edBandYzm, "field 'edBandYzm'", EditText.class);
    // btnBandYzm and relNext are both fields and click targets, so each is found as a plain view,
    // cast, and then given a listener.
    view = Utils.findRequiredView(source, R.id.btnBandYzm, "field 'btnBandYzm' and method 'OnClick'");
    target.btnBandYzm = Utils.castView(view, R.id.btnBandYzm, "field 'btnBandYzm'", Button.class);
    view2131362220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bandphone_relNext, "field 'relNext' and method 'OnClick'");
    target.relNext = Utils.castView(view, R.id.bandphone_relNext, "field 'relNext'", RelativeLayout.class);
    view2131362445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // back_iv is only a click target; its view is kept solely so that unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'OnClick'");
    view2131363143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BandPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeat call fail at the check above instead of touching
    // cleared state.
    this.target = null;

    target.bandphoneIvOk = null;
    target.tvBandPhone = null;
    target.edBandYzm = null;
    target.btnBandYzm = null;
    target.relNext = null;

    view2131362220.setOnClickListener(null);
    view2131362220 = null;
    view2131362445.setOnClickListener(null);
    view2131362445 = null;
    view2131363143.setOnClickListener(null);
    view2131363143 = null;
  }
}
