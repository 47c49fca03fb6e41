/*
 * Binds an OilCostResultActivity's text views to its fields and sends clicks on the recalculate
 * text, the back icon and the close icon to its OnClick method. unbind undoes all of this. The
 * two-argument constructor looks up every view under the given root, and the lookup fails if a
 * view is missing or has the wrong type. The one-argument form uses the activity's window decor
 * view as that root. unbind may run only once, because a second call throws.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

/**
 * 计算结果
 */
public class OilCostResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private OilCostResultActivity target;

  /**
   * These views are kept only so their click listeners can be detached in unbind. ivClose and
   * ivBack have no field in the activity.
   */
  private View tvReCalculateView;
  private View ivBackView;
  private View closeView;

  public OilCostResultActivity_ViewBinding(OilCostResultActivity target) {
    // The decor view is the root of the whole window, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public OilCostResultActivity_ViewBinding(final OilCostResultActivity target, View source) {
    this.target = target;

    View view;
    target.tvMile = Utils.findRequiredViewAsType(source, R.id.tvMile, "field 'tvMile'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvOilPrice = Utils.findRequiredViewAsType(source, R.id.tvOilPrice, "field 'tvOilPrice'", TextView.class);
    target.tvHundredMileOil = Utils.findRequiredViewAsType(source, R.id.tvHundredMileOil, "field 'tvHundredMileOil'", TextView.class);
    target.tvOneMileCost = Utils.findRequiredViewAsType(source, R.id.tvOneMileCost, "field 'tvOneMileCost'", TextView.class);
    // This lookup throws if the id is absent, and the quoted description becomes part of that
    // error message.
    view = Utils.findRequiredView(source, R.id.tvReCalculate, "field 'tvReCalculate' and method 'OnClick'");
    target.tvReCalculate = Utils.castView(view, R.id.tvReCalculate, "field 'tvReCalculate'", TextView.class);
    tvReCalculateView = view;
    // The debouncing listener drops a click that comes in while an earlier one is still being
    // handled, so a quick double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // This id comes from another module's R class, so that view must be part of the inflated
    // layout.
    view = Utils.findRequiredView(source, cn.com.obdarix.mooc.component.imageviewe.R.id.ivBack, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // ivClose is bound only for its click, which goes to the same OnClick as the other buttons.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'OnClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OilCostResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a later call fails at the check above.
    this.target = null;

    target.tvMile = null;
    target.tvMoney = null;
    target.tvOilPrice = null;
    target.tvHundredMileOil = null;
    target.tvOneMileCost = null;
    target.tvReCalculate = null;

    // Removing the listeners drops each anonymous class's captured reference to the activity.
    tvReCalculateView.setOnClickListener(null);
    tvReCalculateView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
