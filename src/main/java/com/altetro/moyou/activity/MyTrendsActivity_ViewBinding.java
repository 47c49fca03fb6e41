/*
 * Links MyTrendsActivity to its layout: it looks up the back arrow, tab layout and pager by id,
 * stores them in the activity's fields, and sends back-arrow clicks to onViewClicked; unbind
 * undoes all of it.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.altetro.moyou.widget.tab.EnhanceTabLayout;

public class MyTrendsActivity_ViewBinding implements Unbinder {
  private MyTrendsActivity target;

  private View mytrendsImgLeftView;

  public MyTrendsActivity_ViewBinding(MyTrendsActivity target) {
    // With no root given, views are searched in the window's decor view, so the content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyTrendsActivity_ViewBinding(final MyTrendsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the quoted text only names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.mytrends_imgLeft, "field 'mytrendsImgLeft' and method 'onViewClicked'");
    target.mytrendsImgLeft = Utils.castView(view, R.id.mytrends_imgLeft, "field 'mytrendsImgLeft'", ImageView.class);
    mytrendsImgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mytrendsTab = Utils.findRequiredViewAsType(source, R.id.mytrends_tab, "field 'mytrendsTab'", EnhanceTabLayout.class);
    target.mytrendsViewpager = Utils.findRequiredViewAsType(source, R.id.mytrends_viewpager, "field 'mytrendsViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyTrendsActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mytrendsImgLeft = null;
    target.mytrendsTab = null;
    target.mytrendsViewpager = null;

    // Removing the listener drops its captured reference to the activity.
    mytrendsImgLeftView.setOnClickListener(null);
    mytrendsImgLeftView = null;
  }
}
