/*
 * Connects MyInfoActivity's annotated fields to views found under a root view, and routes clicks
 * on four count containers to its onViewClicked method. The constructor finds each view by id and
 * assigns it to the matching field. It also keeps the click views in fields, so unbind can later
 * detach their listeners. unbind clears the target reference, every bound field and every
 * listener, and it can run only once.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.altetro.moyou.R;
import com.altetro.moyou.widget.imageview.HeadImageView;
import com.altetro.moyou.widget.tab.EnhanceTabLayout;

public class MyInfoActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which marks the bindings as released.
   */
  private MyInfoActivity target;

  /**
   * Click source views, kept only so unbind can remove their listeners.
   */
  private View view7f0a0bd5;

  private View view7f0a0bca;

  private View view7f0a0bc7;

  private View view7f0a0bdb;

  /**
   * Uses the activity window's decor view as the root, so the lookups search the whole window
   * content.
   */
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.personName = Utils.findRequiredViewAsType(source, R.id.personName, "field 'personName'", TextView.class);
    target.myinfoTab = Utils.findRequiredViewAsType(source, R.id.myinfo_tab, "field 'myinfoTab'", EnhanceTabLayout.class);
    target.myinfoViewpager = Utils.findRequiredViewAsType(source, R.id.myinfo_viewpager, "field 'myinfoViewpager'", ViewPager.class);
    target.myinfoIvBack = Utils.findRequiredViewAsType(source, R.id.myinfo_ivBack, "field 'myinfoIvBack'", ImageView.class);
    target.myinfoEditinfo = Utils.findRequiredViewAsType(source, R.id.myinfo_editinfo, "field 'myinfoEditinfo'", TextView.class);
    target.myinfoHeadimg = Utils.findRequiredViewAsType(source, R.id.myinfo_headimg, "field 'myinfoHeadimg'", HeadImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.myinfoTopRL = Utils.findRequiredViewAsType(source, R.id.myinfo_topRL, "field 'myinfoTopRL'", RelativeLayout.class);
    target.myinfoNickname = Utils.findRequiredViewAsType(source, R.id.myinfo_nickname, "field 'myinfoNickname'", TextView.class);
    target.my_posts = Utils.findRequiredViewAsType(source, R.id.my_posts, "field 'my_posts'", TextView.class);
    target.myFansNum = Utils.findRequiredViewAsType(source, R.id.my_fansNum, "field 'myFansNum'", TextView.class);
    target.myZanNum = Utils.findRequiredViewAsType(source, R.id.my_zanNum, "field 'myZanNum'", TextView.class);
    target.myGuanzhuNum = Utils.findRequiredViewAsType(source, R.id.my_guanzhuNum, "field 'myGuanzhuNum'", TextView.class);
    target.my_postsUnit = Utils.findRequiredViewAsType(source, R.id.my_posts_unit, "field 'my_postsUnit'", TextView.class);
    target.myFansNumUnit = Utils.findRequiredViewAsType(source, R.id.my_fansNum_unit, "field 'myFansNumUnit'", TextView.class);
    target.myZanNumUnit = Utils.findRequiredViewAsType(source, R.id.my_zanNum_unit, "field 'myZanNumUnit'", TextView.class);
    target.myGuanzhuNumUnit = Utils.findRequiredViewAsType(source, R.id.my_guanzhuNum_unit, "field 'myGuanzhuNumUnit'", TextView.class);
    target.my_introduction = Utils.findRequiredViewAsType(source, R.id.my_introduction, "field 'my_introduction'", TextView.class);
    // Plain findRequiredView is enough here, because these views are only click sources and are
    // not stored in the activity.
    view = Utils.findRequiredView(source, R.id.my_postsLL, "method 'onViewClicked'");
    view7f0a0bd5 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks; each container forwards to the same
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The same pattern repeats for my_guanzhuLL, my_fansLL and my_zanLL, each kept in its own
    // field.
    view = Utils.findRequiredView(source, R.id.my_guanzhuLL, "method 'onViewClicked'");
    view7f0a0bca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_fansLL, "method 'onViewClicked'");
    view7f0a0bc7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_zanLL, "method 'onViewClicked'");
    view7f0a0bdb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MyInfoActivity target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's view references, so any activity code that
    // runs after this sees null views.
    target.personName = null;
    target.myinfoTab = null;
    target.myinfoViewpager = null;
    target.myinfoIvBack = null;
    target.myinfoEditinfo = null;
    target.myinfoHeadimg = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.appbar = null;
    target.myinfoTopRL = null;
    target.myinfoNickname = null;
    target.my_posts = null;
    target.myFansNum = null;
    target.myZanNum = null;
    target.myGuanzhuNum = null;
    target.my_postsUnit = null;
    target.myFansNumUnit = null;
    target.myZanNumUnit = null;
    target.myGuanzhuNumUnit = null;
    target.my_introduction = null;

    // The listeners are detached before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    view7f0a0bd5.setOnClickListener(null);
    view7f0a0bd5 = null;
    view7f0a0bca.setOnClickListener(null);
    view7f0a0bca = null;
    view7f0a0bc7.setOnClickListener(null);
    view7f0a0bc7 = null;
    view7f0a0bdb.setOnClickListener(null);
    view7f0a0bdb = null;
  }
}
