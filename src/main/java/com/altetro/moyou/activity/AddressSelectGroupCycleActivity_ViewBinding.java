/*
 * Binds the title, refresh layout, result list and search view of AddressSelectGroupCycleActivity
 * to its fields by id, and clears them again on unbind. No listeners are attached, so unbind()
 * only nulls fields. A second call throws because the target was already cleared.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.altetro.moyou.widget.SearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddressSelectGroupCycleActivity_ViewBinding implements Unbinder {
  private AddressSelectGroupCycleActivity target;

  public AddressSelectGroupCycleActivity_ViewBinding(AddressSelectGroupCycleActivity target) {
    // Uses the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddressSelectGroupCycleActivity_ViewBinding(AddressSelectGroupCycleActivity target,
      View source) {
    this.target = target;

    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rvSearchResult, "field 'rvSearchResult'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AddressSelectGroupCycleActivity target = this.target;
    // A null target means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl = null;
    target.rvSearchResult = null;
    target.searchView = null;
    target.titleTv = null;
  }
}
