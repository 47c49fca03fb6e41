/*
 * Finds the row's number text and its marker view inside the row root and stores them on the given
 * holder. It clears both again on unbind; if either id is missing from the layout, binding fails
 * at lookup.
 */
package com.altetro.moyou.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class LicenseMineAdapter$LicenseMineViewHolder_ViewBinding implements Unbinder {
  private LicenseMineAdapter.LicenseMineViewHolder target;

  public LicenseMineAdapter$LicenseMineViewHolder_ViewBinding(
      LicenseMineAdapter.LicenseMineViewHolder target, View source) {
    this.target = target;

    target.tvItemNo = Utils.findRequiredViewAsType(source, R.id.tvItemNo, "field 'tvItemNo'", TextView.class);
    target.v = Utils.findRequiredView(source, R.id.v, "field 'v'");
  }

  @Override
  public void unbind() {
    LicenseMineAdapter.LicenseMineViewHolder target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemNo = null;
    target.v = null;
  }
}
