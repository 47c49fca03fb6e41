/*
 * Binds the views of a CircleFragment's layout to its fields and sends clicks on two of those
 * views to the fragment's OnClick. The constructor looks up each view by id in the source view and
 * casts it to the field's type. It also keeps the two clickable views in private fields so that
 * unbind can later detach their listeners. unbind clears the fragment's fields and those
 * listeners, and it may run only once per binding.
 */
package com.altetro.moyou.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.viewpager.widget.ViewPager;
import com.altetro.moyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CircleFragment_ViewBinding implements Unbinder {
  private CircleFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View rlHotView;

  private View btnLoginView;

  public CircleFragment_ViewBinding(final CircleFragment target, View source) {
    this.target = target;

    target.rvCircleMine = Utils.findRequiredViewAsType(source, R.id.rvCircleMine, "field 'rvCircleMine'", RecyclerView.class);
    View view;
    // rlHot is both a field and a click target, so the view is found untyped first, then cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.rlHot, "field 'rlHot' and method 'OnClick'");
    target.rlHot = Utils.castView(view, R.id.rlHot, "field 'rlHot'", RelativeLayout.class);
    rlHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'vpBanner'", ViewPager.class);
    target.indicatorContainer = Utils.findRequiredViewAsType(source, R.id.indicator_container, "field 'indicatorContainer'", LinearLayout.class);
    target.rlHotCircle = Utils.findRequiredViewAsType(source, R.id.rlHotCircle, "field 'rlHotCircle'", RelativeLayout.class);
    target.rvCircleAll = Utils.findRequiredViewAsType(source, R.id.rvCircleAll, "field 'rvCircleAll'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.srlCircle = Utils.findRequiredViewAsType(source, R.id.srlCircle, "field 'srlCircle'", SmartRefreshLayout.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.llLogin, "field 'llLogin'", LinearLayout.class);
    // The field iv_go_top is filled from the view with id iv_go_top1.
    target.iv_go_top = Utils.findRequiredViewAsType(source, R.id.iv_go_top1, "field 'iv_go_top'", ImageView.class);
    target.nsv_content = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsv_content'", NestedScrollView.class);
    // btnLogin has no field on the fragment; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'OnClick'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CircleFragment target = this.target;
    // Because target is set to null just below, a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCircleMine = null;
    target.rlHot = null;
    target.vpBanner = null;
    target.indicatorContainer = null;
    target.rlHotCircle = null;
    target.rvCircleAll = null;
    target.llNoData = null;
    target.srlCircle = null;
    target.llLogin = null;
    target.iv_go_top = null;
    target.nsv_content = null;

    // Each anonymous listener holds the fragment through the captured target, so clearing it stops
    // the views from keeping the fragment reachable.
    rlHotView.setOnClickListener(null);
    rlHotView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
