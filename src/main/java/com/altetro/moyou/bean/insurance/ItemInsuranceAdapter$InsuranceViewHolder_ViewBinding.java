/*
 * Connects an InsuranceViewHolder's eleven view fields to the views of its row layout and
 * disconnects them on unbind. ButterKnife.bind in the holder's constructor finds this class by the
 * holder's class name and runs the constructor below, which assigns each field; unbind later nulls
 * the same fields. A binding can be unbound only once.
 */
package com.altetro.moyou.bean.insurance;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class ItemInsuranceAdapter$InsuranceViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; its null state marks the binding as already
   * cleared.
   */
  private ItemInsuranceAdapter.InsuranceViewHolder target;

  public ItemInsuranceAdapter$InsuranceViewHolder_ViewBinding(ItemInsuranceAdapter.InsuranceViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // class; the quoted text names the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_rightArrow, "field 'ivRightArrow'", ImageView.class);
    target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tvPeriod, "field 'tvPeriod'", TextView.class);
    target.tvMoneyCount = Utils.findRequiredViewAsType(source, R.id.tvMoneyCount, "field 'tvMoneyCount'", TextView.class);
    target.tvYearCount = Utils.findRequiredViewAsType(source, R.id.tvYearCount, "field 'tvYearCount'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    target.tvYearUnit = Utils.findRequiredViewAsType(source, R.id.tvYearUnit, "field 'tvYearUnit'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvDayUnit = Utils.findRequiredViewAsType(source, R.id.tvDayUnit, "field 'tvDayUnit'", TextView.class);
    target.llDays = Utils.findRequiredViewAsType(source, R.id.llDays, "field 'llDays'", LinearLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is read and cleared before the views are nulled, so a second call reaches the null
    // check and throws.
    ItemInsuranceAdapter.InsuranceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivRightArrow = null;
    target.tvPeriod = null;
    target.tvMoneyCount = null;
    target.tvYearCount = null;
    target.tvYear = null;
    target.tvYearUnit = null;
    target.tvDay = null;
    target.tvDayUnit = null;
    target.llDays = null;
    target.tvStatus = null;
  }
}
