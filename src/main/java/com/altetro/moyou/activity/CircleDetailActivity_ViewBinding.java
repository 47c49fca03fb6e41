/*
 * Binds CircleDetailActivity's fields to views found by id under a source view and routes clicks
 * on ivBack, ivInfo, llJoin and ivAdd to the activity's shared OnClick. The four clickable views
 * are also held here, so that after unbind clears all fourteen activity fields it can detach their
 * listeners.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.altetro.moyou.R;

public class CircleDetailActivity_ViewBinding implements Unbinder {
  private CircleDetailActivity target;

  /**
   * References to the four clicked views, kept only so unbind can remove their listeners; the
   * activity's own fields are nulled separately.
   */
  private View ivBackView;

  private View ivInfoView;

  private View llJoinView;

  private View ivAddView;

  public CircleDetailActivity_ViewBinding(CircleDetailActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be found somewhere
    // in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public CircleDetailActivity_ViewBinding(final CircleDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the activity field, stored in
    // its own field, then given a listener.
    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    // ivBack's id comes from another module's R class and matches the id that the activity's
    // OnClick switches on.
    view = Utils.findRequiredView(source, cn.com.obdarix.mooc.component.imageviewe.R.id.ivBack, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, cn.com.obdarix.mooc.component.imageviewe.R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Clicks go through ButterKnife's debouncing listener, which ignores further clicks until the
    // current one has been dispatched. The click then reaches the shared OnClick with the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivInfo, "field 'ivInfo' and method 'OnClick'");
    target.ivInfo = Utils.castView(view, R.id.ivInfo, "field 'ivInfo'", ImageView.class);
    ivInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.ivCircleName = Utils.findRequiredViewAsType(source, R.id.ivCircleName, "field 'ivCircleName'", ImageView.class);
    target.tvCircleName = Utils.findRequiredViewAsType(source, R.id.tvCircleName, "field 'tvCircleName'", TextView.class);
    target.tvCircleDes = Utils.findRequiredViewAsType(source, R.id.tvCircleDes, "field 'tvCircleDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llJoin, "field 'llJoin' and method 'OnClick'");
    target.llJoin = Utils.castView(view, R.id.llJoin, "field 'llJoin'", LinearLayout.class);
    llJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.rlCircleTop = Utils.findRequiredViewAsType(source, R.id.rlCircleTop, "field 'rlCircleTop'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.rvCircleContent = Utils.findRequiredViewAsType(source, R.id.rvCircleContent, "field 'rvCircleContent'", RecyclerView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'OnClick'");
    target.ivAdd = Utils.castView(view, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CircleDetailActivity target = this.target;
    // A binding is single use: a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.ivBack = null;
    target.ivInfo = null;
    target.ivCollect = null;
    target.rlTop = null;
    target.ivCircleName = null;
    target.tvCircleName = null;
    target.tvCircleDes = null;
    target.llJoin = null;
    target.rlCircleTop = null;
    target.tabLayout = null;
    target.rvCircleContent = null;
    target.vp = null;
    target.ivAdd = null;

    // Each listener captures the activity, so the listener is removed before the view reference is
    // dropped; otherwise the view would keep pointing at the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivInfoView.setOnClickListener(null);
    ivInfoView = null;
    llJoinView.setOnClickListener(null);
    llJoinView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
