/*
 * Connects MyCarActivity's seven view fields to views found by id under a root view, and sets them
 * back to null on unbind; target doubles as the marker that bindings are still live.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class MyCarActivity_ViewBinding implements Unbinder {
    private MyCarActivity target;

    public MyCarActivity_ViewBinding(MyCarActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public MyCarActivity_ViewBinding(MyCarActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view has another type; the quoted text
        // names the field in that error.
        target.imgLeftCar = Utils.findRequiredViewAsType(source, R.id.imgLeftCar, "field 'imgLeftCar'", ImageView.class);
        target.relcarvisable = Utils.findRequiredViewAsType(source, R.id.relcarvisable, "field 'relcarvisable'", RelativeLayout.class);
        target.mycarHeader = Utils.findRequiredViewAsType(source, R.id.mycar_Header, "field 'mycarHeader'", ClassicsHeader.class);
        target.mycarSmrefresh = Utils.findRequiredViewAsType(source, R.id.mycar_smrefresh, "field 'mycarSmrefresh'", SmartRefreshLayout.class);
        target.relqueding = Utils.findRequiredViewAsType(source, R.id.relqueding, "field 'relqueding'", RelativeLayout.class);
        target.tvAddCar = Utils.findRequiredViewAsType(source, R.id.tvAddCar, "field 'tvAddCar'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        MyCarActivity target = this.target;
        // target is cleared before the fields, so a second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgLeftCar = null;
        target.relcarvisable = null;
        target.mycarHeader = null;
        target.mycarSmrefresh = null;
        target.relqueding = null;
        target.tvAddCar = null;
        target.mListView = null;
    }
}
