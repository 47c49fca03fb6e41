/*
 * Binds the five view fields of CorrelationCarActivity by id and clears them again. The
 * one-argument constructor binds against the activity window's decor view. Each lookup goes
 * through Utils.findRequiredViewAsType, which fails when a view is missing or of another type, and
 * the quoted field name is used in that message. unbind nulls the fields and the stored target, so
 * a second call throws IllegalStateException.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class CorrelationCarActivity_ViewBinding implements Unbinder {
  private CorrelationCarActivity target;

  public CorrelationCarActivity_ViewBinding(CorrelationCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CorrelationCarActivity_ViewBinding(CorrelationCarActivity target, View source) {
    this.target = target;

    target.imgLeftCar = Utils.findRequiredViewAsType(source, R.id.imgLeftCar, "field 'imgLeftCar'", ImageView.class);
    target.relcarvisable = Utils.findRequiredViewAsType(source, R.id.relcarvisable, "field 'relcarvisable'", RelativeLayout.class);
    target.relqueding = Utils.findRequiredViewAsType(source, R.id.relqueding, "field 'relqueding'", RelativeLayout.class);
    target.tvAddCar = Utils.findRequiredViewAsType(source, R.id.tvAddCar, "field 'tvAddCar'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    CorrelationCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeftCar = null;
    target.relcarvisable = null;
    target.relqueding = null;
    target.tvAddCar = null;
    target.mListView = null;
  }
}
