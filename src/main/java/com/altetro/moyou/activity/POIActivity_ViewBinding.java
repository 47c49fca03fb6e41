/*
 * Binds the seven views of a POIActivity layout into the activity's fields by resource id, and
 * clears them again in unbind(); it installs no listeners, so unbind() only nulls fields.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class POIActivity_ViewBinding implements Unbinder {
  private POIActivity target;

  /**
   * Looks views up under the window's decor view, so the activity's content view must be set
   * first.
   */
  public POIActivity_ViewBinding(POIActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if the id is absent under source or the view has
   * another class.
   */
  public POIActivity_ViewBinding(POIActivity target, View source) {
    this.target = target;

    target.mPoiDetail = Utils.findRequiredViewAsType(source, R.id.poi_detail, "field 'mPoiDetail'", RelativeLayout.class);
    target.tvMakerName = Utils.findRequiredViewAsType(source, R.id.tvMakerName, "field 'tvMakerName'", TextView.class);
    target.llDaohang = Utils.findRequiredViewAsType(source, R.id.llDaohang, "field 'llDaohang'", LinearLayout.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'tvTitleName'", TextView.class);
    target.poi_address = Utils.findRequiredViewAsType(source, R.id.poi_address, "field 'poi_address'", TextView.class);
    target.poi_dis = Utils.findRequiredViewAsType(source, R.id.poi_dis, "field 'poi_dis'", TextView.class);
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.imgLeft, "field 'imgLeft'", ImageView.class);
  }

  @Override
  public void unbind() {
    POIActivity target = this.target;
    // A second unbind() call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPoiDetail = null;
    target.tvMakerName = null;
    target.llDaohang = null;
    target.tvTitleName = null;
    target.poi_address = null;
    target.poi_dis = null;
    target.imgLeft = null;
  }
}
