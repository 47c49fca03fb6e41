/*
 * Connects OilCostActivity's annotated fields and handlers to its layout. The constructor looks up
 * each view by ID and stores the typed views into the activity's fields. It gives each input a
 * TextWatcher that forwards only afterTextChanged to afterTextChanged1, 2 or 3, and gives each
 * clickable view a listener that calls OnClick. Every view that gets a listener is also kept in a
 * field here, so unbind can detach exactly those listeners. unbind works once; after it, the
 * activity's bound fields are null.
 */
package com.altetro.moyou.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class OilCostActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings have already been released.
   */
  private OilCostActivity target;

  /**
   * Views and watchers kept only so unbind can remove the listeners added to them; ivBack and
   * tvCalculate have no activity field and are held only here.
   */
  private View etMileView;
  private TextWatcher etMileTextWatcher;
  private View etMoneyView;
  private TextWatcher etMoneyTextWatcher;
  private View tvMoney50View;
  private View tvMoney100View;
  private View tvMoney150View;
  private View tvMoney200View;
  private View etOilPriceView;
  private TextWatcher etOilPriceTextWatcher;
  private View ivBackView;
  private View tvCalculateView;

  /**
   * Searches from the window's decor view, so any ID in the activity's content can be found.
   */
  public OilCostActivity_ViewBinding(OilCostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OilCostActivity_ViewBinding(final OilCostActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this field and method when the ID is not in the
    // layout. A layout missing one of these views therefore fails at bind time, not later through
    // a null field.
    view = Utils.findRequiredView(source, R.id.etMile, "field 'etMile' and method 'afterTextChanged1'");
    target.etMile = Utils.castView(view, R.id.etMile, "field 'etMile'", EditText.class);
    etMileView = view;
    // The other two callbacks do nothing. The activity's handler runs after every edit, including
    // edits made by the activity's own setText calls.
    etMileTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged1(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etMileTextWatcher);
    view = Utils.findRequiredView(source, R.id.etMoney, "field 'etMoney' and method 'afterTextChanged2'");
    target.etMoney = Utils.castView(view, R.id.etMoney, "field 'etMoney'", EditText.class);
    etMoneyView = view;
    etMoneyTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged2(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etMoneyTextWatcher);
    view = Utils.findRequiredView(source, R.id.tvMoney50, "field 'tvMoney50' and method 'OnClick'");
    target.tvMoney50 = Utils.castView(view, R.id.tvMoney50, "field 'tvMoney50'", TextView.class);
    tvMoney50View = view;
    // The four tabs, back and calculate all share the activity's single OnClick, which tells them
    // apart by view ID; DebouncingOnClickListener drops a click that follows too closely on a
    // previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMoney100, "field 'tvMoney100' and method 'OnClick'");
    target.tvMoney100 = Utils.castView(view, R.id.tvMoney100, "field 'tvMoney100'", TextView.class);
    tvMoney100View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMoney150, "field 'tvMoney150' and method 'OnClick'");
    target.tvMoney150 = Utils.castView(view, R.id.tvMoney150, "field 'tvMoney150'", TextView.class);
    tvMoney150View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMoney200, "field 'tvMoney200' and method 'OnClick'");
    target.tvMoney200 = Utils.castView(view, R.id.tvMoney200, "field 'tvMoney200'", TextView.class);
    tvMoney200View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etOilPrice, "field 'etOilPrice' and method 'afterTextChanged3'");
    target.etOilPrice = Utils.castView(view, R.id.etOilPrice, "field 'etOilPrice'", EditText.class);
    etOilPriceView = view;
    etOilPriceTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged3(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etOilPriceTextWatcher);
    // Bound for clicks only; the activity declares no field for this view.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCalculate, "method 'OnClick'");
    tvCalculateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call. It first nulls the activity's fields, then
   * removes each watcher and click listener from the stored views, so afterwards no bound view
   * holds a callback into the activity.
   */
  @Override
  public void unbind() {
    OilCostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMile = null;
    target.etMoney = null;
    target.tvMoney50 = null;
    target.tvMoney100 = null;
    target.tvMoney150 = null;
    target.tvMoney200 = null;
    target.etOilPrice = null;

    ((TextView) etMileView).removeTextChangedListener(etMileTextWatcher);
    etMileTextWatcher = null;
    etMileView = null;
    ((TextView) etMoneyView).removeTextChangedListener(etMoneyTextWatcher);
    etMoneyTextWatcher = null;
    etMoneyView = null;
    tvMoney50View.setOnClickListener(null);
    tvMoney50View = null;
    tvMoney100View.setOnClickListener(null);
    tvMoney100View = null;
    tvMoney150View.setOnClickListener(null);
    tvMoney150View = null;
    tvMoney200View.setOnClickListener(null);
    tvMoney200View = null;
    ((TextView) etOilPriceView).removeTextChangedListener(etOilPriceTextWatcher);
    etOilPriceTextWatcher = null;
    etOilPriceView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCalculateView.setOnClickListener(null);
    tvCalculateView = null;
  }
}
