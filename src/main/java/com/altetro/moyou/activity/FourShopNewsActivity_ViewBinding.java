/*
 * Connects FourShopNewsActivity's ButterKnife fields to views in a source view, which defaults to
 * the window's decor view. It assigns llNoData, rvHot, srl and ivBack, and sends ivBack clicks to
 * the activity's OnClick through a DebouncingOnClickListener. unbind may be called once; it nulls
 * the fields and removes the click listener.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FourShopNewsActivity_ViewBinding implements Unbinder {
  private FourShopNewsActivity target;

  /**
   * Keeps the clicked view so that unbind can detach its listener.
   */
  private View view2131363199;

  @UiThread
  public FourShopNewsActivity_ViewBinding(FourShopNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FourShopNewsActivity_ViewBinding(final FourShopNewsActivity target, View source) {
    this.target = target;

    View view;
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.rvHot = Utils.findRequiredViewAsType(source, R.id.rvHot, "field 'rvHot'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    // Unlike the other fields, ivBack is looked up with the id from the separate R class, matching
    // the activity's @BindView.
    view = Utils.findRequiredView(source, cn.com.obdarix.mooc.component.imageviewe.R.id.ivBack, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, cn.com.obdarix.mooc.component.imageviewe.R.id.ivBack, "field 'ivBack'", ImageView.class);
    view2131363199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FourShopNewsActivity target = this.target;
    // A second unbind throws, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoData = null;
    target.rvHot = null;
    target.srl = null;
    target.ivBack = null;

    // Removing the listener stops a late click from calling OnClick on the released activity.
    view2131363199.setOnClickListener(null);
    view2131363199 = null;
  }
}
