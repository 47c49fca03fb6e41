/*
 * Looks up seven views by resource id under a source view and stores them in the matching fields
 * of a CarModelActivity. unbind clears those fields again. The one-argument constructor searches
 * from the window's decor view, and each binding can be unbound only once.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class CarModelActivity_ViewBinding implements Unbinder {
  private CarModelActivity target;

  public CarModelActivity_ViewBinding(CarModelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarModelActivity_ViewBinding(CarModelActivity target, View source) {
    // Kept so unbind can clear the same activity's fields; unbind also sets it to null, which
    // marks the binding as cleared.
    this.target = target;

    target.imgLeftCarModel = Utils.findRequiredViewAsType(source, R.id.imgLeftCarModel, "field 'imgLeftCarModel'", ImageView.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.imgPinpai = Utils.findRequiredViewAsType(source, R.id.ivPinpai, "field 'imgPinpai'", ImageView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tvName2, "field 'tvName2'", TextView.class);
    target.imgPinpai2 = Utils.findRequiredViewAsType(source, R.id.ivPinpai2, "field 'imgPinpai2'", ImageView.class);
    target.tvThreeCarName = Utils.findRequiredViewAsType(source, R.id.tvThreeCarName, "field 'tvThreeCarName'", TextView.class);
  }

  @Override
  public void unbind() {
    CarModelActivity target = this.target;
    // A second unbind finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeftCarModel = null;
    target.mTitleLayout = null;
    target.tvName = null;
    target.imgPinpai = null;
    target.tvName2 = null;
    target.imgPinpai2 = null;
    target.tvThreeCarName = null;
  }
}
