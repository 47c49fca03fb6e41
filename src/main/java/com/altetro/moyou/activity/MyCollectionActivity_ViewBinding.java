/*
 * Binds the collection screen's views by resource id from a root view, routes the back and retry
 * buttons to the activity's onViewClicked through debounced listeners, and reverses all of it in
 * unbind. The two clicked views are kept in fields so that unbind can detach their listeners after
 * the activity's own fields are cleared.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the activity field that points at
   * the same view is nulled separately.
   */
  private View internetRefreshbtnView;

  private View zanBackView;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's inflated layout.
   */
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCollectionActivity_ViewBinding(final MyCollectionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // the method in that error message.
    view = Utils.findRequiredView(source, R.id.internet_refreshbtn, "field 'internetRefreshbtn' and method 'onViewClicked'");
    target.internetRefreshbtn = Utils.castView(view, R.id.internet_refreshbtn, "field 'internetRefreshbtn'", Button.class);
    internetRefreshbtnView = view;
    // The debouncing listener suppresses rapid repeat clicks before it forwards the view to
    // onViewClicked, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zan_back, "field 'zanBack' and method 'onViewClicked'");
    target.zanBack = Utils.castView(view, R.id.zan_back, "field 'zanBack'", ImageView.class);
    zanBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zanTvTopEdit = Utils.findRequiredViewAsType(source, R.id.zan_tvTopEdit, "field 'zanTvTopEdit'", TextView.class);
    target.reltyop = Utils.findRequiredViewAsType(source, R.id.reltyop, "field 'reltyop'", RelativeLayout.class);
    target.zanHeader = Utils.findRequiredViewAsType(source, R.id.zan_header, "field 'zanHeader'", ClassicsHeader.class);
  }

  @Override
  public void unbind() {
    MyCollectionActivity target = this.target;
    // A second unbind fails here because target was already set to null, so callers must unbind
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.internetRefreshbtn = null;
    target.zanBack = null;
    target.zanTvTopEdit = null;
    target.reltyop = null;
    target.zanHeader = null;

    internetRefreshbtnView.setOnClickListener(null);
    internetRefreshbtnView = null;
    zanBackView.setOnClickListener(null);
    zanBackView = null;
  }
}
