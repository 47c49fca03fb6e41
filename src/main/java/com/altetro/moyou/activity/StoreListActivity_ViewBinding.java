/*
 * Connects StoreListActivity's views to its fields and its OnClick handler. The source-view
 * constructor looks up the back image, the title text and the scan text and casts each one to its
 * declared type. It routes clicks on the two clickable views through debouncing listeners to one
 * shared method. unbind clears those fields and listeners, and it may be called only once.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class StoreListActivity_ViewBinding implements Unbinder {
  private StoreListActivity target;

  private View view2131363143;

  private View view2131365946;

  public StoreListActivity_ViewBinding(StoreListActivity target) {
    // With no source view given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public StoreListActivity_ViewBinding(StoreListActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails with the given description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.imgLeft, "field 'imgLeft' and method 'OnClick'");
    target.imgLeft = Utils.castView(view, R.id.imgLeft, "field 'imgLeft'", ImageView.class);
    // The clickable view is kept so unbind can remove its listener later.
    view2131363143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvScan, "field 'tvScan' and method 'OnClick'");
    target.tvScan = Utils.castView(view, R.id.tvScan, "field 'tvScan'", TextView.class);
    view2131365946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoreListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.titleTv = null;
    target.tvScan = null;

    view2131363143.setOnClickListener(null);
    view2131363143 = null;
    view2131365946.setOnClickListener(null);
    view2131365946 = null;
  }
}
