/*
 * Connects CircleInfoActivity's annotated fields to views and routes clicks. The constructor looks
 * up each required view under the source view and casts it into the activity's field. It gives the
 * four clickable ones a DebouncingOnClickListener that forwards to target.OnClick, which then
 * dispatches by view id. unbind reverses this exactly once, nulling the fields and detaching the
 * listeners.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.obdarix.mooc.component.imageviewe.R;

public class CircleInfoActivity_ViewBinding implements Unbinder {
  private CircleInfoActivity target;

  /**
   * The clickable views are also held here so unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  private View ivBackView;

  private View tvShowAllView;

  private View llIntroduceView;

  private View exitCircleBtnView;

  public CircleInfoActivity_ViewBinding(CircleInfoActivity target) {
    // Uses the window's decor view as the search root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public CircleInfoActivity_ViewBinding(final CircleInfoActivity target, View source) {
    this.target = target;

    View view;
    // ivBack resolves through the imported R class. The other ids are fully qualified to
    // com.altetro.moyou.R.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one OnClick call, which keeps a
    // double tap from starting two screens or requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Views with no click binding are found and cast in one step.
    target.rv = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.altetro.moyou.R.id.tvShowAll, "field 'tvShowAll' and method 'OnClick'");
    target.tvShowAll = Utils.castView(view, com.altetro.moyou.R.id.tvShowAll, "field 'tvShowAll'", TextView.class);
    tvShowAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.altetro.moyou.R.id.llIntroduce, "field 'llIntroduce' and method 'OnClick'");
    target.llIntroduce = Utils.castView(view, com.altetro.moyou.R.id.llIntroduce, "field 'llIntroduce'", LinearLayout.class);
    llIntroduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvNoMember = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.tv_no_member, "field 'tvNoMember'", TextView.class);
    view = Utils.findRequiredView(source, com.altetro.moyou.R.id.exitCircleBtn, "field 'exitCircleBtn' and method 'OnClick'");
    target.exitCircleBtn = Utils.castView(view, com.altetro.moyou.R.id.exitCircleBtn, "field 'exitCircleBtn'", Button.class);
    exitCircleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CircleInfoActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rv = null;
    target.tvShowAll = null;
    target.llIntroduce = null;
    target.tvNum = null;
    target.tvNoMember = null;
    target.exitCircleBtn = null;

    // Listeners are removed so the views no longer call into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvShowAllView.setOnClickListener(null);
    tvShowAllView = null;
    llIntroduceView.setOnClickListener(null);
    llIntroduceView = null;
    exitCircleBtnView.setOnClickListener(null);
    exitCircleBtnView = null;
  }
}
