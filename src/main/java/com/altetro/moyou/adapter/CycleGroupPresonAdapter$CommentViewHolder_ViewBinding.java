/*
 * Connects CycleGroupPresonAdapter's row holder to its views for ButterKnife: the constructor
 * looks up iv_head, tv_monitor_hint and tv_name in the row by id, requiring each to exist with the
 * stated type, and stores them in the holder; unbind clears those fields.
 */
package com.altetro.moyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class CycleGroupPresonAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  private CycleGroupPresonAdapter.CommentViewHolder target;

  public CycleGroupPresonAdapter$CommentViewHolder_ViewBinding(
      CycleGroupPresonAdapter.CommentViewHolder target, View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_monitor_hint = Utils.findRequiredViewAsType(source, R.id.tv_monitor_hint, "field 'tv_monitor_hint'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    CycleGroupPresonAdapter.CommentViewHolder target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_monitor_hint = null;
    target.tv_name = null;
  }
}
