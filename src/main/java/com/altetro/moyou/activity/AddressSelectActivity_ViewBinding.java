/*
 * Binds the views of the AddressSelectActivity layout to the activity's fields and routes taps on
 * the back image to the activity's OnClick method. The constructor finds each required view by id
 * and casts it to the field's type. unbind() reverses this by nulling the fields and detaching the
 * click listener. unbind() works only once: the cleared target makes a second call throw.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.obdarix.mooc.component.imageviewe.R;

import com.altetro.moyou.widget.SearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddressSelectActivity_ViewBinding implements Unbinder {
  private AddressSelectActivity target;

  /**
   * Kept separately so unbind() can still remove the click listener after target.ivBack has been
   * set to null.
   */
  private View ivBackView;

  public AddressSelectActivity_ViewBinding(AddressSelectActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddressSelectActivity_ViewBinding(final AddressSelectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // A debouncing listener collapses rapid repeated taps into one OnClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.srl = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.rvSearch, "field 'rvSearch'", RecyclerView.class);
    target.rvSearchResult = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.rvSearchResult, "field 'rvSearchResult'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.searchView, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    AddressSelectActivity target = this.target;
    // A null target means unbind() already ran; this guard is what makes unbinding one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.srl = null;
    target.rvSearch = null;
    target.rvSearchResult = null;
    target.searchView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
