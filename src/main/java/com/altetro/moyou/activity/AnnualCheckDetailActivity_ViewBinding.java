/*
 * Connects AnnualCheckDetailActivity to its layout. The constructor looks up each required view
 * under the root, stores it in the activity's fields and sends clicks on the back and home views
 * to the activity's OnClick. unbind reverses this by clearing the fields and listeners, and it may
 * be called only once.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class AnnualCheckDetailActivity_ViewBinding implements Unbinder {
  private AnnualCheckDetailActivity target;

  private View viewBack;

  private View viewHome;

  public AnnualCheckDetailActivity_ViewBinding(AnnualCheckDetailActivity target) {
    // With no root given, the lookups start from the window's decor view, so the layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AnnualCheckDetailActivity_ViewBinding(final AnnualCheckDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the view is absent or has
    // another type, so a mismatch with the layout fails at bind time rather than later.
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackIV' and method 'OnClick'");
    target.mBackIV = Utils.castView(view, R.id.iv_back, "field 'mBackIV'", ImageView.class);
    viewBack = view;
    // The debouncing listener drops a click that comes right after another one, so a quick double
    // tap on back does not call OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mUncheckYearTV = Utils.findRequiredViewAsType(source, R.id.uncheck_year, "field 'mUncheckYearTV'", TextView.class);
    target.mNextDateTV = Utils.findRequiredViewAsType(source, R.id.next_date, "field 'mNextDateTV'", TextView.class);
    target.mNextDateYearTV = Utils.findRequiredViewAsType(source, R.id.next_date_year, "field 'mNextDateYearTV'", TextView.class);
    target.mDaysTV = Utils.findRequiredViewAsType(source, R.id.days, "field 'mDaysTV'", TextView.class);
    target.mPlateNumberTV = Utils.findRequiredViewAsType(source, R.id.plateNumber, "field 'mPlateNumberTV'", TextView.class);
    target.mCarTypeTV = Utils.findRequiredViewAsType(source, R.id.carType, "field 'mCarTypeTV'", TextView.class);
    target.mRegisterDateTV = Utils.findRequiredViewAsType(source, R.id.registerDate, "field 'mRegisterDateTV'", TextView.class);
    target.mAccidentTypeTV = Utils.findRequiredViewAsType(source, R.id.accidentType, "field 'mAccidentTypeTV'", TextView.class);
    // The home view has no field in the activity; it is kept only in viewHome so that unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.tohome, "method 'OnClick'");
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AnnualCheckDetailActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
    target.mBackIV = null;
    target.mUncheckYearTV = null;
    target.mNextDateTV = null;
    target.mNextDateYearTV = null;
    target.mDaysTV = null;
    target.mPlateNumberTV = null;
    target.mCarTypeTV = null;
    target.mRegisterDateTV = null;
    target.mAccidentTypeTV = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
  }
}
