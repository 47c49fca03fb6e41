/*
 * Binds an InsuranceListAdapter.ViewHolder: looks up its five views in the item view by resource
 * id and assigns them to its fields, and unbind sets them back to null.
 */
package com.altetro.moyou.adapter.insurance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class InsuranceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InsuranceListAdapter.ViewHolder target;

  public InsuranceListAdapter$ViewHolder_ViewBinding(InsuranceListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws when the id is absent or the view has a different type, and the quoted
    // field name appears in that message.
    target.ivInsuranceCar = Utils.findRequiredViewAsType(source, R.id.iv_insurance_car, "field 'ivInsuranceCar'", ImageView.class);
    target.tvInsuranceCarNo = Utils.findRequiredViewAsType(source, R.id.tv_insurance_carNo, "field 'tvInsuranceCarNo'", TextView.class);
    target.tvInsuranceCarModel = Utils.findRequiredViewAsType(source, R.id.tv_insurance_carModel, "field 'tvInsuranceCarModel'", TextView.class);
    target.ivInfo = Utils.findRequiredViewAsType(source, R.id.ivInfo, "field 'ivInfo'", ImageView.class);
    target.rvInsurance = Utils.findRequiredViewAsType(source, R.id.rv_insurance, "field 'rvInsurance'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InsuranceListAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivInsuranceCar = null;
    target.tvInsuranceCarNo = null;
    target.tvInsuranceCarModel = null;
    target.ivInfo = null;
    target.rvInsurance = null;
  }
}
