/*
 * Binds the sort-type row's text view and split line into the holder, and nulls both on unbind.
 * Views are found in the source view by numeric id, and a missing view or one of the wrong type
 * makes the lookup fail. A second unbind throws, because the first one cleared target.
 */
package com.altetro.moyou.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SortTypeAdapter$CarSelectViewHolder_ViewBinding implements Unbinder {
  private SortTypeAdapter.CarSelectViewHolder target;

  public SortTypeAdapter$CarSelectViewHolder_ViewBinding(SortTypeAdapter.CarSelectViewHolder target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, 2131365760, "field 'tv'", TextView.class);
    target.vSplit = Utils.findRequiredView(source, 2131366472, "field 'vSplit'");
  }

  @Override
  public void unbind() {
    SortTypeAdapter.CarSelectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.vSplit = null;
  }
}
