/*
 * Binds AllMineCircleActivity's annotated view fields to the views with matching ids under a root
 * view, and routes clicks on ivBack to the activity's OnClick. The one-argument constructor uses
 * the window's decor view as that root, so it needs the content view to be set first. unbind nulls
 * every field and removes the click listener, and it may run only once per binding.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.altetro.moyou.widget.SearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllMineCircleActivity_ViewBinding implements Unbinder {
  private AllMineCircleActivity target;

  private View ivBackView;

  public AllMineCircleActivity_ViewBinding(AllMineCircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllMineCircleActivity_ViewBinding(final AllMineCircleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.rvCircleMine = Utils.findRequiredViewAsType(source, R.id.rvCircleMine, "field 'rvCircleMine'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rvSearch, "field 'rvSearch'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.llNoSearch = Utils.findRequiredViewAsType(source, R.id.llNoSearch, "field 'llNoSearch'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'OnClick'");
    ivBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after another click, so a fast
    // double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AllMineCircleActivity target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCircleMine = null;
    target.srl = null;
    target.llNoData = null;
    target.rvSearch = null;
    target.searchView = null;
    target.llNoSearch = null;
    target.tvTitle = null;

    // Removing the listener drops its reference to the activity through target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
