/*
 * Binds the title, circle list and no-data layout of AllCircleActivity to its fields by id, and
 * nulls them on unbind. The refresh layout is not bound here. unbind() can run only once.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class AllCircleActivity_ViewBinding implements Unbinder {
  private AllCircleActivity target;

  public AllCircleActivity_ViewBinding(AllCircleActivity target) {
    // Binds against the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public AllCircleActivity_ViewBinding(AllCircleActivity target, View source) {
    this.target = target;

    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTV'", TextView.class);
    target.rvCircleAll = Utils.findRequiredViewAsType(source, R.id.rvCircleAll, "field 'rvCircleAll'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AllCircleActivity target = this.target;
    // A cleared target means unbind() already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
    target.rvCircleAll = null;
    target.llNoData = null;
  }
}
