/*
 * Looks up each view the bind screen uses, by id under a given root view, and assigns it to the
 * matching activity field. Utils fails the lookup when a view is missing or has the wrong type.
 * unbind later clears those fields once.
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
import com.altetro.moyou.widget.EditTextView.EditTextRubik;

/**
 * 绑定
 */
public class BindDeviceActivity_ViewBinding implements Unbinder {

    private BindDeviceActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's layout must already be set when
     * this runs.
     */
    public BindDeviceActivity_ViewBinding(BindDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BindDeviceActivity_ViewBinding(BindDeviceActivity target, View source) {
        this.target = target;

        target.imgLeftAddCar = Utils.findRequiredViewAsType(source, R.id.imgLeftAddCar, "field 'imgLeftAddCar'", ImageView.class);
        target.rlToptwo = Utils.findRequiredViewAsType(source, R.id.myToptwo, "field 'rlToptwo'", RelativeLayout.class);
        target.tvDeviceNo = Utils.findRequiredViewAsType(source, R.id.tvDeviceNo, "field 'tvDeviceNo'", EditTextRubik.class);
        target.tvPlateNumber = Utils.findRequiredViewAsType(source, R.id.tvPlateNumber, "field 'tvPlateNumber'", TextView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
        // relSave is taken as a plain View, so the ivOk view's type is not checked.
        target.relSave = Utils.findRequiredView(source, R.id.ivOk, "field 'relSave'");
        target.layoutRelationCar = Utils.findRequiredViewAsType(source, R.id.layout_relation_car, "field 'layoutRelationCar'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BindDeviceActivity target = this.target;
        // target is set to null on the first call, so a second unbind throws instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgLeftAddCar = null;
        target.rlToptwo = null;
        target.tvDeviceNo = null;
        target.tvPlateNumber = null;
        target.tvNickname = null;
        target.relSave = null;
        target.layoutRelationCar = null;
    }
}
