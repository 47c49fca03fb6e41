/*
 * Looks up five views of MyDeviceActivity's layout by id and stores each in the matching activity
 * field; unbind sets those fields back to null. No click listeners are attached here, because the
 * activity sets its own.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class MyDeviceActivity_ViewBinding implements Unbinder {
  private MyDeviceActivity target;

  @UiThread
  public MyDeviceActivity_ViewBinding(MyDeviceActivity target) {
    // This form searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDeviceActivity_ViewBinding(MyDeviceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type.
    target.imgLeftCar = Utils.findRequiredViewAsType(source, R.id.imgLeftCar, "field 'imgLeftCar'", ImageView.class);
    target.relcarvisable = Utils.findRequiredViewAsType(source, R.id.relcarvisable, "field 'relcarvisable'", RelativeLayout.class);
    target.relqueding = Utils.findRequiredViewAsType(source, R.id.relqueding, "field 'relqueding'", RelativeLayout.class);
    target.tvAddCar = Utils.findRequiredViewAsType(source, R.id.tvAddCar, "field 'tvAddCar'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDeviceActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeftCar = null;
    target.relcarvisable = null;
    target.relqueding = null;
    target.tvAddCar = null;
    target.mListView = null;
  }
}
