/*
 * Connects a search-result address row to its holder. The constructor finds the four views in the
 * inflated item and assigns them to the holder's fields, and unbind sets those fields back to
 * null.
 */
package com.altetro.moyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

/**
 * Class: SearchResultAddressAdapter$SearchResultAdressViewHolder_ViewBinding
 */

public class SearchResultAddressAdapter$SearchResultAdressViewHolder_ViewBinding implements Unbinder {
  private SearchResultAddressAdapter.SearchResultAdressViewHolder target;

  public SearchResultAddressAdapter$SearchResultAdressViewHolder_ViewBinding(SearchResultAddressAdapter.SearchResultAdressViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has another view type. The quoted
    // text names the field in that error message.
    target.tvAddName = Utils.findRequiredViewAsType(source, R.id.tvAddName, "field 'tvAddName'", TextView.class);
    target.tvAddDetail = Utils.findRequiredViewAsType(source, R.id.tvAddDetail, "field 'tvAddDetail'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.vSplit = Utils.findRequiredView(source, R.id.v_split, "field 'vSplit'");
  }

  @Override
  public void unbind() {
    SearchResultAddressAdapter.SearchResultAdressViewHolder target = this.target;
    // Only the first unbind succeeds, because it sets target to null. Any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddName = null;
    target.tvAddDetail = null;
    target.ivCheck = null;
    target.vSplit = null;
  }
}
