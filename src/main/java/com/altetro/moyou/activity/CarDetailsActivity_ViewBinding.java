/*
 * Connects CarDetailsActivity's text view fields to views looked up by id and routes clicks on the
 * edit view to the activity's OnClick. unbind then clears those fields and the listener.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class CarDetailsActivity_ViewBinding implements Unbinder {
  private CarDetailsActivity target;

  private View tvEditView;

  /**
   * Uses the window's decor view as the root for all lookups.
   */
  public CarDetailsActivity_ViewBinding(CarDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarDetailsActivity_ViewBinding(final CarDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.tvCarModel = Utils.findRequiredViewAsType(source, R.id.tvCarModel, "field 'tvCarModel'", TextView.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tvCarNo, "field 'tvCarNo'", TextView.class);
    target.tvCarJiaHao = Utils.findRequiredViewAsType(source, R.id.tvCarJiaHao, "field 'tvCarJiaHao'", TextView.class);
    target.tvCarFadongji = Utils.findRequiredViewAsType(source, R.id.tvCarFadongji, "field 'tvCarFadongji'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvEdit, "method 'OnClick'");
    // Kept so unbind can remove the listener later.
    tvEditView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap starts the edit screen
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CarDetailsActivity target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCarModel = null;
    target.tvCarNo = null;
    target.tvCarJiaHao = null;
    target.tvCarFadongji = null;
    target.tvRemark = null;

    tvEditView.setOnClickListener(null);
    tvEditView = null;
  }
}
