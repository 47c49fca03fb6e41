/*
 * Wires the views of an annual-check result screen to fields of AnnualCheckResultActivity and
 * sends clicks on the back icon, the relSave area and the cancle view to the activity's OnClick
 * method. The constructor looks up each view by id under a source view, which defaults to the
 * window's decor view. It keeps the clickable views so that unbind can detach their listeners
 * later. unbind may run only once: it nulls the target's view fields and the listeners, and a
 * second call throws IllegalStateException.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class AnnualCheckResultActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private AnnualCheckResultActivity target;

  /**
   * Clickable views are kept only so unbind can clear their listeners.
   */
  private View view2131363143;

  private View view2131362723;

  private View view2131362170;

  public AnnualCheckResultActivity_ViewBinding(AnnualCheckResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnnualCheckResultActivity_ViewBinding(final AnnualCheckResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTV'", TextView.class);
    // The back icon is both stored in a field and given a listener, so it is found as a plain view
    // first and then cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackIV' and method 'OnClick'");
    target.mBackIV = Utils.castView(view, R.id.iv_back, "field 'mBackIV'", ImageView.class);
    view2131363143 = view;
    // DebouncingOnClickListener drops taps that come in quick succession and passes the tapped
    // view on, so OnClick can tell the three sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mExemptionPeriodTV = Utils.findRequiredViewAsType(source, R.id.uncheckYear, "field 'mExemptionPeriodTV'", TextView.class);
    target.mExemptionEndTV = Utils.findRequiredViewAsType(source, R.id.exemption_end, "field 'mExemptionEndTV'", TextView.class);
    target.mCountDayTV = Utils.findRequiredViewAsType(source, R.id.todate, "field 'mCountDayTV'", TextView.class);
    // relSave and cancle have no field on the target; they are kept here only for their listeners.
    view = Utils.findRequiredView(source, R.id.relSave, "method 'OnClick'");
    view2131362723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancle, "method 'OnClick'");
    view2131362170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AnnualCheckResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second call fails at the check above.
    this.target = null;

    target.mTitleTV = null;
    target.mBackIV = null;
    target.mExemptionPeriodTV = null;
    target.mExemptionEndTV = null;
    target.mCountDayTV = null;

    view2131363143.setOnClickListener(null);
    view2131363143 = null;
    view2131362723.setOnClickListener(null);
    view2131362723 = null;
    view2131362170.setOnClickListener(null);
    view2131362170 = null;
  }
}
