/*
 * Binds the fragment's llNoData, rv and srl fields to views of an inflated layout by id, and
 * unbind clears them again. findRequiredViewAsType throws when a view with that id is missing or
 * of another type, naming the field given here.
 */
package com.altetro.moyou.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CircleContentEssenceFragment_ViewBinding implements Unbinder {
  private CircleContentEssenceFragment target;

  public CircleContentEssenceFragment_ViewBinding(CircleContentEssenceFragment target, View source) {
    this.target = target;

    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CircleContentEssenceFragment target = this.target;
    // unbind works once: it clears target first, so a second call throws instead of touching the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoData = null;
    target.rv = null;
    target.srl = null;
  }
}
