/*
 * Connects BandPhoneSecondActivity's annotated fields to views found in the layout and routes
 * clicks on the back image, confirm layout and code button to its single OnClick method. The
 * constructor assigns every field and keeps each clickable view so unbind can detach its listener;
 * unbind then clears all of it and may run only once.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class BandPhoneSecondActivity_ViewBinding implements Unbinder {
  private BandPhoneSecondActivity target;

  private View view7f0a01ae;

  private View view7f0a01b4;

  private View view7f0a01b0;

  public BandPhoneSecondActivity_ViewBinding(BandPhoneSecondActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public BandPhoneSecondActivity_ViewBinding(final BandPhoneSecondActivity target, View source) {
    this.target = target;

    View view;
    target.edBandSecondPhone = Utils.findRequiredViewAsType(source, R.id.bandtel_BandSecondPhone, "field 'edBandSecondPhone'", EditText.class);
    target.edBandSecondYzm = Utils.findRequiredViewAsType(source, R.id.bandtel_edBandSecondYzm, "field 'edBandSecondYzm'", EditText.class);
    // The description string names the field and method for the error thrown when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.bandtel_imgLeft, "field 'imgLeft' and method 'OnClick'");
    target.imgLeft = Utils.castView(view, R.id.bandtel_imgLeft, "field 'imgLeft'", ImageView.class);
    view7f0a01b0 = view;
    // The listener forwards the clicked view to OnClick, which switches on its id; the other two
    // clickable views are wired the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bandtel_relTrue, "field 'relTrue' and method 'OnClick'");
    target.relTrue = Utils.castView(view, R.id.bandtel_relTrue, "field 'relTrue'", RelativeLayout.class);
    view7f0a01b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.bandtelIvOk = Utils.findRequiredViewAsType(source, R.id.bandtel_ivOk, "field 'bandtelIvOk'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bandtel_btnSecondYzm, "field 'btnBandSecondYzm' and method 'OnClick'");
    target.btnBandSecondYzm = Utils.castView(view, R.id.bandtel_btnSecondYzm, "field 'btnBandSecondYzm'", Button.class);
    view7f0a01ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BandPhoneSecondActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edBandSecondPhone = null;
    target.edBandSecondYzm = null;
    target.imgLeft = null;
    target.relTrue = null;
    target.bandtelIvOk = null;
    target.btnBandSecondYzm = null;

    // Detaching the listeners drops the references to target held by the anonymous click
    // listeners.
    view7f0a01b0.setOnClickListener(null);
    view7f0a01b0 = null;
    view7f0a01b4.setOnClickListener(null);
    view7f0a01b4 = null;
    view7f0a01ae.setOnClickListener(null);
    view7f0a01ae = null;
  }
}
