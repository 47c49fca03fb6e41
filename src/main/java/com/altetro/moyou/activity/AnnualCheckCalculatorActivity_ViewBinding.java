/*
 * Connects AnnualCheckCalculatorActivity's annotated fields to their layout views and sends clicks
 * on eight views to its OnClick method. The constructor looks up each required id under a root
 * view, assigns the typed views to the activity's fields, and keeps every clickable view so that
 * its listener can be removed later. unbind clears the activity's view fields and detaches every
 * listener, and it may run only once.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

/**
 * Holds each clicked view in its own field because unbind must reach them to remove their
 * listeners after the activity's fields are nulled.
 */
public class AnnualCheckCalculatorActivity_ViewBinding implements Unbinder {
  private AnnualCheckCalculatorActivity target;

  private View backView;

  private View selectCarTypeView;

  private View registerDateView;

  private View accidentInfoView;

  private View saveView;

  private View registerDateIconView;

  private View accidentInfoIconView;

  private View selectCarTypeIconView;

  public AnnualCheckCalculatorActivity_ViewBinding(AnnualCheckCalculatorActivity target) {
    // Uses the window's decor view as the search root, so every id must be present somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public AnnualCheckCalculatorActivity_ViewBinding(final AnnualCheckCalculatorActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error if the id is absent; the description string names the field
    // or method for that message.
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backIV, "field 'mBackIV' and method 'OnClick'");
    target.mBackIV = Utils.castView(view, R.id.backIV, "field 'mBackIV'", ImageView.class);
    backView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to the activity's
    // OnClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edSelectCarType, "field 'mSelectCarTypeTV' and method 'OnClick'");
    target.mSelectCarTypeTV = Utils.castView(view, R.id.edSelectCarType, "field 'mSelectCarTypeTV'", TextView.class);
    selectCarTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edRegisterDate, "field 'mRegisterDateTV' and method 'OnClick'");
    target.mRegisterDateTV = Utils.castView(view, R.id.edRegisterDate, "field 'mRegisterDateTV'", TextView.class);
    registerDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edAccidentInfo, "field 'mAccidentInfoTV' and method 'OnClick'");
    target.mAccidentInfoTV = Utils.castView(view, R.id.edAccidentInfo, "field 'mAccidentInfoTV'", TextView.class);
    accidentInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The save view and the three icon views are bound only for clicks; the activity has no field
    // for them.
    view = Utils.findRequiredView(source, R.id.relSave, "method 'OnClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iconRegisterDatec, "method 'OnClick'");
    registerDateIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iconAccidentInfo, "method 'OnClick'");
    accidentInfoIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iconSelectCarType, "method 'OnClick'");
    selectCarTypeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AnnualCheckCalculatorActivity target = this.target;
    // Clearing target right after this check makes any second call throw instead of touching views
    // that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
    target.mBackIV = null;
    target.mSelectCarTypeTV = null;
    target.mRegisterDateTV = null;
    target.mAccidentInfoTV = null;

    // Removing the listeners drops the anonymous classes' hold on target, so the views no longer
    // keep the activity reachable.
    backView.setOnClickListener(null);
    backView = null;
    selectCarTypeView.setOnClickListener(null);
    selectCarTypeView = null;
    registerDateView.setOnClickListener(null);
    registerDateView = null;
    accidentInfoView.setOnClickListener(null);
    accidentInfoView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    registerDateIconView.setOnClickListener(null);
    registerDateIconView = null;
    accidentInfoIconView.setOnClickListener(null);
    accidentInfoIconView = null;
    selectCarTypeIconView.setOnClickListener(null);
    selectCarTypeIconView = null;
  }
}
