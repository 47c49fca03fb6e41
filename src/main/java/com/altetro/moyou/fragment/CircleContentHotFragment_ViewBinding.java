/*
 * Fills the fragment's three view fields from an inflated layout and clears them again. The
 * constructor looks up each view by id and type, and fails with the field name in the message if a
 * view is missing or of the wrong type. unbind sets the fields to null and works only once; a
 * second call throws IllegalStateException.
 */
package com.altetro.moyou.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CircleContentHotFragment_ViewBinding implements Unbinder {
  private CircleContentHotFragment target;

  public CircleContentHotFragment_ViewBinding(CircleContentHotFragment target, View source) {
    this.target = target;

    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CircleContentHotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoData = null;
    target.rv = null;
    target.srl = null;
  }
}
