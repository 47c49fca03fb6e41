/*
 * Connects the cycling screen's layout to a CyclingActivity. Each required view is looked up by
 * id, cast and stored in the activity's fields, and seven of them get click listeners that all
 * forward to the activity's single onViewClicked handler. The constructor must run after the
 * activity's layout is in place, because every lookup fails on a missing view. unbind reverses
 * this exactly once: it nulls the activity fields, detaches every listener and forgets the target,
 * so a second call is rejected.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.altetro.moyou.widget.FontTextView.TextViewBarlowCondensedMedium;
import com.altetro.moyou.widget.FontTextView.TextViewBarlowCondensedMediumItalic;

public class CyclingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private CyclingActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners; view7f0a0375 holds the
   * cycle_back view, and each later field holds the next clickable view in the constructor's
   * order.
   */
  private View view7f0a0375;

  private View view7f0a0388;

  private View view7f0a0386;

  private View view7f0a0380;

  private View view7f0a0376;

  private View view7f0a038a;

  private View view7f0a0389;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * layout.
   */
  public CyclingActivity_ViewBinding(CyclingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CyclingActivity_ViewBinding(final CyclingActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws when the id is absent and names the field and method in its
    // message, so a layout without cycle_back fails here instead of later with a null field.
    view = Utils.findRequiredView(source, R.id.cycle_back, "field 'cycleBack' and method 'onViewClicked'");
    target.cycleBack = Utils.castView(view, R.id.cycle_back, "field 'cycleBack'", ImageView.class);
    view7f0a0375 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a fast double tap reaches onViewClicked once; the handler gets the clicked view and must
    // tell the seven buttons apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cycle_share, "field 'cycleShare' and method 'onViewClicked'");
    target.cycleShare = Utils.castView(view, R.id.cycle_share, "field 'cycleShare'", ImageView.class);
    view7f0a0388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cycle_questionImg, "field 'cycleQuestionImg' and method 'onViewClicked'");
    target.cycleQuestionImg = Utils.castView(view, R.id.cycle_questionImg, "field 'cycleQuestionImg'", ImageView.class);
    view7f0a0386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views such as the total mileage are bound in one typed call and get no
    // listener, so no reference is kept for unbind.
    target.cycleTotalMileage = Utils.findRequiredViewAsType(source, R.id.cycle_totalMileage, "field 'cycleTotalMileage'", TextViewBarlowCondensedMedium.class);
    view = Utils.findRequiredView(source, R.id.cycle_mapImg, "field 'cycleMapImg' and method 'onViewClicked'");
    target.cycleMapImg = Utils.castView(view, R.id.cycle_mapImg, "field 'cycleMapImg'", ImageView.class);
    view7f0a0380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cyclePjspeedNum = Utils.findRequiredViewAsType(source, R.id.cycle_pjspeedNum, "field 'cyclePjspeedNum'", TextViewBarlowCondensedMediumItalic.class);
    target.cycleTimeNum = Utils.findRequiredViewAsType(source, R.id.cycle_timeNum, "field 'cycleTimeNum'", TextViewBarlowCondensedMediumItalic.class);
    target.pjsdImg = Utils.findRequiredViewAsType(source, R.id.pjsd_img, "field 'pjsdImg'", ImageView.class);
    target.cycleMaxspeedNum = Utils.findRequiredViewAsType(source, R.id.cycle_maxspeedNum, "field 'cycleMaxspeedNum'", TextViewBarlowCondensedMediumItalic.class);
    view = Utils.findRequiredView(source, R.id.cycle_continuebtn, "field 'cycleContinuebtn' and method 'onViewClicked'");
    target.cycleContinuebtn = Utils.castView(view, R.id.cycle_continuebtn, "field 'cycleContinuebtn'", ImageView.class);
    view7f0a0376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cycle_suspendbtn, "field 'cycleSuspendbtn' and method 'onViewClicked'");
    target.cycleSuspendbtn = Utils.castView(view, R.id.cycle_suspendbtn, "field 'cycleSuspendbtn'", ImageView.class);
    view7f0a038a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cycle_stopbtn, "field 'cycleStopbtn' and method 'onViewClicked'");
    target.cycleStopbtn = Utils.castView(view, R.id.cycle_stopbtn, "field 'cycleStopbtn'", ImageView.class);
    view7f0a0389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CyclingActivity target = this.target;
    // Reading and clearing target first makes unbind single-use: a repeat call throws instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cycleBack = null;
    target.cycleShare = null;
    target.cycleQuestionImg = null;
    target.cycleTotalMileage = null;
    target.cycleMapImg = null;
    target.cyclePjspeedNum = null;
    target.cycleTimeNum = null;
    target.pjsdImg = null;
    target.cycleMaxspeedNum = null;
    target.cycleContinuebtn = null;
    target.cycleSuspendbtn = null;
    target.cycleStopbtn = null;

    // Detaching the listeners matters because each anonymous listener holds the activity; nulling
    // the fields afterwards drops the views as well.
    view7f0a0375.setOnClickListener(null);
    view7f0a0375 = null;
    view7f0a0388.setOnClickListener(null);
    view7f0a0388 = null;
    view7f0a0386.setOnClickListener(null);
    view7f0a0386 = null;
    view7f0a0380.setOnClickListener(null);
    view7f0a0380 = null;
    view7f0a0376.setOnClickListener(null);
    view7f0a0376 = null;
    view7f0a038a.setOnClickListener(null);
    view7f0a038a = null;
    view7f0a0389.setOnClickListener(null);
    view7f0a0389 = null;
  }
}
