/*
 * Binds the store row's background, current-shop icon, name and address views into the holder, and
 * nulls them on unbind. Each view is found in the source view by id and cast to the field's type,
 * failing if it is missing or of another type. Unbind clears target first, so a second call throws
 * IllegalStateException.
 */
package com.altetro.moyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class StoreListAdapter$StoreListViewHolder_ViewBinding implements Unbinder {
  private StoreListAdapter.StoreListViewHolder target;

  public StoreListAdapter$StoreListViewHolder_ViewBinding(StoreListAdapter.StoreListViewHolder target, View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.ivCurShop = Utils.findRequiredViewAsType(source, R.id.ivCurShop, "field 'ivCurShop'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, 2131365905, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreListAdapter.StoreListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.ivCurShop = null;
    target.tvName = null;
    target.tvAddress = null;
  }
}
