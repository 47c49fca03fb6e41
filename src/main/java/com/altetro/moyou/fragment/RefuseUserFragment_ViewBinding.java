/*
 * Binds the four views that RefuseUserFragment uses to its fields by resource id, failing if a
 * required view is missing, and clears those fields again in unbind.
 */
package com.altetro.moyou.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefuseUserFragment_ViewBinding implements Unbinder {
  private RefuseUserFragment target;

  public RefuseUserFragment_ViewBinding(RefuseUserFragment target, View source) {
    this.target = target;

    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RefuseUserFragment target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_hint = null;
    target.rv = null;
    target.llEmpty = null;
    target.srl = null;
  }
}
