/*
 * Binds the two views of a CarSelectViewHolder by id and clears them again. The constructor stores
 * tv as a TextView and vSplit as a plain View on the holder; ButterKnife fails with the quoted
 * field name if an id is missing. unbind can run once, and a second call throws
 * IllegalStateException.
 */
package com.altetro.moyou.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class CarSelectAdapter$CarSelectViewHolder_ViewBinding implements Unbinder {
  private CarSelectAdapter.CarSelectViewHolder target;

  public CarSelectAdapter$CarSelectViewHolder_ViewBinding(CarSelectAdapter.CarSelectViewHolder target,
      View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.vSplit = Utils.findRequiredView(source, R.id.vSplit, "field 'vSplit'");
  }

  @Override
  public void unbind() {
    CarSelectAdapter.CarSelectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.vSplit = null;
  }
}
