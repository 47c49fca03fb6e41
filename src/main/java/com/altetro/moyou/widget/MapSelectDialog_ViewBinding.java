/*
 * Wires the four TextView fields of a MapSelectDialog to views found by id in a source view, and
 * sets them back to null on unbind. The one-argument constructor uses the dialog window's decor
 * view as the source. unbind works once: a second call finds target already null and throws.
 */
package com.altetro.moyou.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class MapSelectDialog_ViewBinding implements Unbinder {
  private MapSelectDialog target;

  public MapSelectDialog_ViewBinding(MapSelectDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapSelectDialog_ViewBinding(MapSelectDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not a TextView, and the
    // quoted string names the field in that failure message.
    target.baidu_btn = Utils.findRequiredViewAsType(source, R.id.baidu_btn, "field 'baidu_btn'", TextView.class);
    target.gaode_btn = Utils.findRequiredViewAsType(source, R.id.gaode_btn, "field 'gaode_btn'", TextView.class);
    target.tencent_btn = Utils.findRequiredViewAsType(source, R.id.tencent_btn, "field 'tencent_btn'", TextView.class);
    target.cancel_btn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancel_btn'", TextView.class);
  }

  @Override
  public void unbind() {
    MapSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are nulled, so any later unbind call hits the null
    // check above.
    this.target = null;

    target.baidu_btn = null;
    target.gaode_btn = null;
    target.tencent_btn = null;
    target.cancel_btn = null;
  }
}
