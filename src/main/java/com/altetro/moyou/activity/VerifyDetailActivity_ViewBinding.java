/*
 * Connects VerifyDetailActivity's fields to the views of its layout and routes taps to it. The
 * second constructor looks up each view by id in source, casts it and stores it in the target's
 * field. ivBack and tvEdit are also kept here and given click listeners that call onViewClicked.
 * unbind reverses this once: it nulls the target and its fields and detaches both listeners.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

/**
 * Binds VerifyDetailActivity's views; back and "重新编辑" go to onViewClicked.
 */
public class VerifyDetailActivity_ViewBinding implements Unbinder {
  private VerifyDetailActivity target;

  private View ivBackView;
  private View tvEditView;

  public VerifyDetailActivity_ViewBinding(VerifyDetailActivity target) {
    // An activity binds against its whole window, so the decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  public VerifyDetailActivity_ViewBinding(final VerifyDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view throws at once, with this text naming the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a tap that comes right after one it has just passed on, so a
    // double tap does not run reEdit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'tvReason'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.titleTv = null;
    target.tvStatus = null;
    target.tvReason = null;
    target.tvContent = null;
    target.ivPic = null;
    target.tvEdit = null;

    // Removing the listeners drops the views' references to the target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
  }
}
