/*
 * The constructor finds ivBack and liv in source, stores them on the target and keeps ivBack to
 * attach a click listener to it. unbind nulls the target, its two fields and that listener, and
 * refuses a second call.
 */
package com.altetro.moyou.activity.insurance;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.shizhefei.view.largeimage.LargeImageView;

/**
 * Binds TheftInsuranceImgDetailActivity's views and wires the back image to onViewClicked.
 */
public class TheftInsuranceImgDetailActivity_ViewBinding implements Unbinder {
  private TheftInsuranceImgDetailActivity target;

  private View ivBackView;

  public TheftInsuranceImgDetailActivity_ViewBinding(TheftInsuranceImgDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TheftInsuranceImgDetailActivity_ViewBinding(final TheftInsuranceImgDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no ivBack or if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debounced listener passes on only the first of two quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // liv needs no listener; only the field is set.
    target.liv = Utils.findRequiredViewAsType(source, R.id.liv, "field 'liv'", LargeImageView.class);
  }

  @Override
  public void unbind() {
    TheftInsuranceImgDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.liv = null;

    // Detaching drops the view's reference to the target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
