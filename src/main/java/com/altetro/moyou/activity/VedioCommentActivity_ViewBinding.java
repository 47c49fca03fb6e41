/*
 * Binds VedioCommentActivity's annotated view fields and click handlers to views found under a
 * source view, and undoes this in unbind. The one-argument constructor uses the window's decor
 * view as source. Each required lookup fails with the given description if the view is missing or
 * has the wrong type. tvComment and ivBack both send clicks through DebouncingOnClickListener to
 * target.OnClick, which tells them apart by view id.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class VedioCommentActivity_ViewBinding implements Unbinder {
  private VedioCommentActivity target;

  /**
   * These references are kept only so unbind can remove the click listeners later.
   */
  private View tvCommentView;
  private View ivBackView;

  public VedioCommentActivity_ViewBinding(VedioCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VedioCommentActivity_ViewBinding(final VedioCommentActivity target, View source) {
    this.target = target;

    View view;
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rvComment, "field 'rvComment'", RecyclerView.class);
    target.rlBottomTab = Utils.findRequiredViewAsType(source, R.id.rlBottomTab, "field 'rlBottomTab'", RelativeLayout.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsvVedioCommentDetail, "field 'nsv'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tvComment, "field 'tvComment' and method 'OnClick'");
    target.tvComment = Utils.castView(view, R.id.tvComment, "field 'tvComment'", TextView.class);
    tvCommentView = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach the activity's OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    // ivBack gets only a click listener; the activity has no field for it.
    view = Utils.findRequiredView(source, cn.com.obdarix.mooc.component.imageviewe.R.id.ivBack, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VedioCommentActivity target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvComment = null;
    target.rlBottomTab = null;
    target.nsv = null;
    target.tvComment = null;
    target.llNoData = null;

    // Removing the listeners stops these views from keeping a reference to the activity through
    // the anonymous click handlers.
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
