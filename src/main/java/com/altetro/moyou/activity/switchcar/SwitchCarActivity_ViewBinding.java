/*
 * Fills SwitchCarActivity's bound view fields by looking up each id under a root view, which
 * defaults to the window's decor view. findRequiredViewAsType fails when a view is missing or has
 * the wrong type. unbind sets those fields and the target back to null.
 */
package com.altetro.moyou.activity.switchcar;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class SwitchCarActivity_ViewBinding implements Unbinder {
  private SwitchCarActivity target;

  public SwitchCarActivity_ViewBinding(SwitchCarActivity target) {
    // The decor view holds the whole window's views, so the layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SwitchCarActivity_ViewBinding(SwitchCarActivity target, View source) {
    this.target = target;

    target.imgLeftCar = Utils.findRequiredViewAsType(source, R.id.imgLeftCar, "field 'imgLeftCar'", ImageView.class);
    target.relcarvisable = Utils.findRequiredViewAsType(source, R.id.relcarvisable, "field 'relcarvisable'", RelativeLayout.class);
    target.mycarHeader = Utils.findRequiredViewAsType(source, R.id.mycar_Header, "field 'mycarHeader'", ClassicsHeader.class);
    target.mycarSmrefresh = Utils.findRequiredViewAsType(source, R.id.mycar_smrefresh, "field 'mycarSmrefresh'", SmartRefreshLayout.class);
    target.rvSwitchCar = Utils.findRequiredViewAsType(source, R.id.rvSwitchCar, "field 'rvSwitchCar'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SwitchCarActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeftCar = null;
    target.relcarvisable = null;
    target.mycarHeader = null;
    target.mycarSmrefresh = null;
    target.rvSwitchCar = null;
  }
}
