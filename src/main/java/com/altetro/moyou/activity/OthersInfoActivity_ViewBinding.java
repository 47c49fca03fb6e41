/*
 * Connects an OthersInfoActivity to the views of its layout and later releases them. The
 * constructor looks up each view by resource id under a root view and stores it in the activity's
 * fields. For twelve of those views it installs a debouncing click listener that forwards every
 * click to the activity's single onViewClicked(View) method, so that method must tell the sources
 * apart by the view it receives. Each clickable view is also kept in a private field here, because
 * unbind() needs it to remove the listener after the activity's own fields have been cleared.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.altetro.moyou.widget.FontTextView.TextViewBarlowCondensedSemiBoldItalic;
import com.altetro.moyou.widget.imageview.HeadImageView;
import com.altetro.moyou.widget.tab.EnhanceTabLayout;

/**
 * Implements ButterKnife's Unbinder so the activity can hold this object and release every binding
 * through one unbind() call.
 */
public class OthersInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set by the constructor and cleared by unbind(), which uses null here to
   * detect a second call.
   */
  private OthersInfoActivity target;

  /**
   * Kept only so unbind() can detach the click listener from this view; the same holds for each
   * View field below, one per view given a listener in the constructor.
   */
  private View view2131363046;

  private View view2131364878;

  private View view2131363140;

  private View view2131363042;

  private View view2131366243;

  private View view2131365310;

  private View view2131365313;

  private View view2131365316;

  private View view2131363671;

  private View view2131363672;

  private View view2131364622;

  private View view2131362987;

  public OthersInfoActivity_ViewBinding(OthersInfoActivity target) {
    // Uses the window's decor view as the lookup root, so it finds the views only once the
    // activity's content view has been set; called earlier, the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: if an id is missing under source, or the view is not of the
   * requested class, ButterKnife's Utils throws IllegalStateException with the quoted field or
   * method description in its message, leaving the activity partly bound.
   */
  public OthersInfoActivity_ViewBinding(final OthersInfoActivity target, View source) {
    this.target = target;

    // Scratch reference, reused for each view that needs both a field and a click listener.
    View view;
    target.personinfotopRL = Utils.findRequiredViewAsType(source, R.id.personinfotopRL, "field 'personinfotopRL'", RelativeLayout.class);
    target.personinfoNickname = Utils.findRequiredViewAsType(source, R.id.personinfo_nickname, "field 'personinfoNickname'", TextView.class);
    target.personFollownum = Utils.findRequiredViewAsType(source, R.id.person_follownum, "field 'personFollownum'", TextViewBarlowCondensedSemiBoldItalic.class);
    target.personFansnum = Utils.findRequiredViewAsType(source, R.id.person_fansnum, "field 'personFansnum'", TextViewBarlowCondensedSemiBoldItalic.class);
    target.personZannum = Utils.findRequiredViewAsType(source, R.id.person_zannum, "field 'personZannum'", TextViewBarlowCondensedSemiBoldItalic.class);
    target.personFollownumUnit = Utils.findRequiredViewAsType(source, R.id.person_follownum_unit, "field 'personFollownumUnit'", TextViewBarlowCondensedSemiBoldItalic.class);
    target.personFansnumUnit = Utils.findRequiredViewAsType(source, R.id.person_fansnum_unit, "field 'personFansnumUnit'", TextViewBarlowCondensedSemiBoldItalic.class);
    target.personZannumUnit = Utils.findRequiredViewAsType(source, R.id.person_zannum_unit, "field 'personZannumUnit'", TextViewBarlowCondensedSemiBoldItalic.class);
    // Views that also receive clicks are looked up untyped first and then cast for the field, so
    // the same instance goes both into the activity and into the listener-tracking field.
    view = Utils.findRequiredView(source, R.id.personinfo_headimg, "field 'personinfoHeadimg' and method 'onViewClicked'");
    target.personinfoHeadimg = Utils.castView(view, R.id.personinfo_headimg, "field 'personinfoHeadimg'", HeadImageView.class);
    view2131363046 = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a quick double tap reaches onViewClicked only once. The gate is shared by all
    // such listeners, so two different bound views also can't both fire in the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personinfo_addguanzhu1, "field 'personinfoAddguanzhu1' and method 'onViewClicked'");
    target.personinfoAddguanzhu1 = Utils.castView(view, R.id.personinfo_addguanzhu1, "field 'personinfoAddguanzhu1'", LinearLayout.class);
    view2131364878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personinfo_ivBack, "field 'personinfoIvBack' and method 'onViewClicked'");
    target.personinfoIvBack = Utils.castView(view, R.id.personinfo_ivBack, "field 'personinfoIvBack'", ImageView.class);
    view2131363140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain display views get only a typed field and no listener.
    target.personHeadimg = Utils.findRequiredViewAsType(source, R.id.person_headimg, "field 'personHeadimg'", HeadImageView.class);
    target.personNickname = Utils.findRequiredViewAsType(source, R.id.person_nickname, "field 'personNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personinfo_addguanzhu, "field 'personinfoAddguanzhu' and method 'onViewClicked'");
    target.personinfoAddguanzhu = Utils.castView(view, R.id.personinfo_addguanzhu, "field 'personinfoAddguanzhu'", LinearLayout.class);
    view2131363042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_share, "field 'trShare' and method 'onViewClicked'");
    target.trShare = Utils.castView(view, R.id.tr_share, "field 'trShare'", ImageView.class);
    view2131366243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.personinfoToolbarHdLL = Utils.findRequiredViewAsType(source, R.id.personinfo_toolbar_hdLL, "field 'personinfoToolbarHdLL'", LinearLayout.class);
    target.personinfoToolbar = Utils.findRequiredViewAsType(source, R.id.personinfo_toolbar, "field 'personinfoToolbar'", Toolbar.class);
    target.personinfoCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.personinfo_collapsingToolbar, "field 'personinfoCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.personinfoTab = Utils.findRequiredViewAsType(source, R.id.personinfo_tab, "field 'personinfoTab'", EnhanceTabLayout.class);
    target.personinfoAppbar = Utils.findRequiredViewAsType(source, R.id.personinfo_appbar, "field 'personinfoAppbar'", AppBarLayout.class);
    target.personinfoViewpager = Utils.findRequiredViewAsType(source, R.id.personinfo_viewpager, "field 'personinfoViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.person_followll, "field 'personFollowll' and method 'onViewClicked'");
    target.personFollowll = Utils.castView(view, R.id.person_followll, "field 'personFollowll'", LinearLayout.class);
    view2131365310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_fansll, "field 'personFansll' and method 'onViewClicked'");
    target.personFansll = Utils.castView(view, R.id.person_fansll, "field 'personFansll'", LinearLayout.class);
    view2131365313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_zanll, "field 'personZanll' and method 'onViewClicked'");
    target.personZanll = Utils.castView(view, R.id.person_zanll, "field 'personZanll'", LinearLayout.class);
    view2131365316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // personinfoFollowState1 and personinfoFollowState are distinct views with distinct ids; both
    // reach the same handler, which receives the clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.personinfo_followState1, "field 'personinfoFollowState1' and method 'onViewClicked'");
    target.personinfoFollowState1 = Utils.castView(view, R.id.personinfo_followState1, "field 'personinfoFollowState1'", Button.class);
    view2131363671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personinfo_followState, "field 'personinfoFollowState' and method 'onViewClicked'");
    target.personinfoFollowState = Utils.castView(view, R.id.personinfo_followState, "field 'personinfoFollowState'", Button.class);
    view2131363672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pop, "field 'iv_pop' and method 'onViewClicked'");
    target.iv_pop = Utils.castView(view, R.id.iv_pop, "field 'iv_pop'", ImageView.class);
    view2131364622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.my_introduction = Utils.findRequiredViewAsType(source, R.id.my_introduction, "field 'my_introduction'", TextView.class);
    // This view is bound for its click only: the activity has no field for it, so unbind() has
    // nothing to null on the activity and only removes the listener.
    view = Utils.findRequiredView(source, R.id.personinfo_ivBack_top, "method 'onViewClicked'");
    view2131362987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the target into a local and clearing the field first makes a second unbind() call
    // throw IllegalStateException instead of silently repeating the work.
    OthersInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the view hierarchy; any code in
    // the activity that touches them after unbind() will get null.
    target.personinfotopRL = null;
    target.personinfoNickname = null;
    target.personFollownum = null;
    target.personFansnum = null;
    target.personZannum = null;
    target.personFollownumUnit = null;
    target.personFansnumUnit = null;
    target.personZannumUnit = null;
    target.personinfoHeadimg = null;
    target.personinfoAddguanzhu1 = null;
    target.personinfoIvBack = null;
    target.personHeadimg = null;
    target.personNickname = null;
    target.personinfoAddguanzhu = null;
    target.trShare = null;
    target.personinfoToolbarHdLL = null;
    target.personinfoToolbar = null;
    target.personinfoCollapsingToolbar = null;
    target.personinfoTab = null;
    target.personinfoAppbar = null;
    target.personinfoViewpager = null;
    target.personFollowll = null;
    target.personFansll = null;
    target.personZanll = null;
    target.personinfoFollowState1 = null;
    target.personinfoFollowState = null;
    target.iv_pop = null;
    target.my_introduction = null;

    // Listeners are removed through the fields kept here, because the activity's own fields were
    // cleared above and the last clickable view never had one. Each listener captured the
    // activity, so leaving it set would keep the activity reachable from the view.
    view2131363046.setOnClickListener(null);
    view2131363046 = null;
    view2131364878.setOnClickListener(null);
    view2131364878 = null;
    view2131363140.setOnClickListener(null);
    view2131363140 = null;
    view2131363042.setOnClickListener(null);
    view2131363042 = null;
    view2131366243.setOnClickListener(null);
    view2131366243 = null;
    view2131365310.setOnClickListener(null);
    view2131365310 = null;
    view2131365313.setOnClickListener(null);
    view2131365313 = null;
    view2131365316.setOnClickListener(null);
    view2131365316 = null;
    view2131363671.setOnClickListener(null);
    view2131363671 = null;
    view2131363672.setOnClickListener(null);
    view2131363672 = null;
    view2131364622.setOnClickListener(null);
    view2131364622 = null;
    view2131362987.setOnClickListener(null);
    view2131362987 = null;
  }
}
