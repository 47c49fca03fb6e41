/*
 * Fills the sixteen view fields of AddCarActivity by looking up ids in a root view, and nulls them
 * all on unbind so the activity no longer holds its views. The constructor does every lookup at
 * once, and unbind may be called only once per binding.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class AddCarActivity_ViewBinding implements Unbinder {
  private AddCarActivity target;

  public AddCarActivity_ViewBinding(AddCarActivity target) {
    // Without an explicit root, lookups run against the activity window's decor view, so the
    // content layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddCarActivity_ViewBinding(AddCarActivity target, View source) {
    this.target = target;

    // Each call throws if the id is absent or the found view is not of the given class, and the
    // quoted text names the field in that error.
    target.imgLeftAddCar = Utils.findRequiredViewAsType(source, R.id.imgLeftAddCar, "field 'imgLeftAddCar'", ImageView.class);
    target.edAddCarModel = Utils.findRequiredViewAsType(source, R.id.edAddCarModel, "field 'edAddCarModel'", EditText.class);
    target.imgright = Utils.findRequiredViewAsType(source, R.id.imgright, "field 'imgright'", ImageView.class);
    target.edAddCarNo = Utils.findRequiredViewAsType(source, R.id.edAddCarNo, "field 'edAddCarNo'", EditText.class);
    target.tvJuxing = Utils.findRequiredViewAsType(source, R.id.tvJuxing, "field 'tvJuxing'", TextView.class);
    target.edAddCarJiaHao = Utils.findRequiredViewAsType(source, R.id.edAddCarJiaHao, "field 'edAddCarJiaHao'", EditText.class);
    target.relSave = Utils.findRequiredViewAsType(source, R.id.relSave, "field 'relSave'", RelativeLayout.class);
    // Field rlToptwo is bound to id myToptwo; because the names differ, renaming either side must
    // keep this pairing.
    target.rlToptwo = Utils.findRequiredViewAsType(source, R.id.myToptwo, "field 'rlToptwo'", RelativeLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    // tvJiashizheng, like tvJiashizheng2 below, is bound as an ImageView despite its prefix, so
    // the activity field must have a type that accepts an ImageView.
    target.tvJiashizheng = Utils.findRequiredViewAsType(source, R.id.tvJiashizheng, "field 'tvJiashizheng'", ImageView.class);
    target.tvTopEdit = Utils.findRequiredViewAsType(source, R.id.tvTopEdit, "field 'tvTopEdit'", TextView.class);
    target.lla = Utils.findRequiredViewAsType(source, R.id.lla, "field 'lla'", RelativeLayout.class);
    target.edAddCarFadongji = Utils.findRequiredViewAsType(source, R.id.edAddCarFadongji, "field 'edAddCarFadongji'", EditText.class);
    target.relremark = Utils.findRequiredViewAsType(source, R.id.relremark, "field 'relremark'", RelativeLayout.class);
    target.tvJiashizheng2 = Utils.findRequiredViewAsType(source, R.id.tvJiashizheng2, "field 'tvJiashizheng2'", ImageView.class);
    target.edRemark = Utils.findRequiredViewAsType(source, R.id.edRemark, "field 'edRemark'", EditText.class);
  }

  @Override
  public void unbind() {
    AddCarActivity target = this.target;
    // Guards against a double unbind: target is cleared on the first call, so a repeat call
    // reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeftAddCar = null;
    target.edAddCarModel = null;
    target.imgright = null;
    target.edAddCarNo = null;
    target.tvJuxing = null;
    target.edAddCarJiaHao = null;
    target.relSave = null;
    target.rlToptwo = null;
    target.tvDelete = null;
    target.tvJiashizheng = null;
    target.tvTopEdit = null;
    target.lla = null;
    target.edAddCarFadongji = null;
    target.relremark = null;
    target.tvJiashizheng2 = null;
    target.edRemark = null;
  }
}
