/*
 * Connects the three guide views under a root view to UseGuideActivity.onClick and keeps
 * references to them so unbind can detach them. The constructor looks up each view as required and
 * wraps the call in a debouncing listener. unbind clears the target and all three listeners, and
 * it may run only once.
 */
package com.altetro.moyou.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class UseGuideActivity_ViewBinding implements Unbinder {
  private UseGuideActivity target;

  private View guide1View;

  private View guide2View;

  private View guide3View;

  public UseGuideActivity_ViewBinding(UseGuideActivity target) {
    // With the window decor view as the search root, the activity's layout must already be set
    // when this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public UseGuideActivity_ViewBinding(final UseGuideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.guide1, "method 'onClick'");
    guide1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide2, "method 'onClick'");
    guide2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide3, "method 'onClick'");
    guide3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous listener's reference to the activity, which it
    // captured in the constructor.
    guide1View.setOnClickListener(null);
    guide1View = null;
    guide2View.setOnClickListener(null);
    guide2View = null;
    guide3View.setOnClickListener(null);
    guide3View = null;
  }
}
