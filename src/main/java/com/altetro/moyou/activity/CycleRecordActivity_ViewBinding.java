/*
 * Connects CycleRecordActivity's view fields to views in a layout. Each required view is found by
 * id, cast to the field's type and stored on the activity. The back and retry views also get
 * debouncing click listeners that forward to onViewClicked. unbind clears those fields and
 * listeners and may run only once.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.altetro.moyou.widget.SlideRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CycleRecordActivity_ViewBinding implements Unbinder {
  private CycleRecordActivity target;

  private View imgLeftClickable;
  private View internetRefreshClickable;

  public CycleRecordActivity_ViewBinding(CycleRecordActivity target) {
    // Uses the window's decor view as the root to search, so the activity's content must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public CycleRecordActivity_ViewBinding(CycleRecordActivity target, View source) {
    this.target = target;

    View view;
    // The text is the description used when the id is missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.cycle_imgLeft, "field 'imgLeft' and method 'onViewClicked'");
    target.imgLeft = Utils.castView(view, R.id.cycle_imgLeft, "field 'imgLeft'", ImageView.class);
    // Kept so unbind can remove the listener.
    imgLeftClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cycleRecordRecyclerview = Utils.findRequiredViewAsType(source, R.id.cycleRecord_recyclerview, "field 'cycleRecordRecyclerview'", SlideRecyclerView.class);
    target.cycleRecordRefresh = Utils.findRequiredViewAsType(source, R.id.cycleRecord_refresh, "field 'cycleRecordRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.internet_refreshbtn, "field 'internetRefreshbtn' and method 'onViewClicked'");
    target.internetRefreshbtn = Utils.castView(view, R.id.internet_refreshbtn, "field 'internetRefreshbtn'", Button.class);
    internetRefreshClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noInternetLL = Utils.findRequiredViewAsType(source, R.id.no_internetLL, "field 'noInternetLL'", LinearLayout.class);
    target.emptyLL = Utils.findRequiredViewAsType(source, R.id.emptyLL, "field 'emptyLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CycleRecordActivity target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.cycleRecordRecyclerview = null;
    target.cycleRecordRefresh = null;
    target.internetRefreshbtn = null;
    target.noInternetLL = null;
    target.emptyLL = null;

    // Removing the listeners drops their reference to the old activity.
    imgLeftClickable.setOnClickListener(null);
    imgLeftClickable = null;
    internetRefreshClickable.setOnClickListener(null);
    internetRefreshClickable = null;
  }
}
