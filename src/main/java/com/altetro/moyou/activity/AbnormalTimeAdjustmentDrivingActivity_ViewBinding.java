/*
 * Connects the four view fields of AbnormalTimeAdjustmentDrivingActivity to the views with
 * matching ids and clears them again on unbind. The one-argument constructor searches the activity
 * window's decor view, and the two-argument one searches any given root.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class AbnormalTimeAdjustmentDrivingActivity_ViewBinding implements Unbinder {
  private AbnormalTimeAdjustmentDrivingActivity target;

  public AbnormalTimeAdjustmentDrivingActivity_ViewBinding(AbnormalTimeAdjustmentDrivingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AbnormalTimeAdjustmentDrivingActivity_ViewBinding(AbnormalTimeAdjustmentDrivingActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or the view has
    // another type, so the layout must contain all four views.
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTV'", TextView.class);
    target.switch_rose = Utils.findRequiredViewAsType(source, R.id.switch_rose, "field 'switch_rose'", Switch.class);
    target.ll_set_time = Utils.findRequiredViewAsType(source, R.id.ll_set_time, "field 'll_set_time'", LinearLayout.class);
    target.ll_select_time = Utils.findRequiredViewAsType(source, R.id.ll_select_time, "field 'll_select_time'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AbnormalTimeAdjustmentDrivingActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
    target.switch_rose = null;
    target.ll_set_time = null;
    target.ll_select_time = null;
  }
}
