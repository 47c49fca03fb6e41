/*
 * Connects CycleGroupDeleteMemberAdapter's row holder to its views for ButterKnife: the
 * constructor finds iv_head, checkBox and tv_name in the row by id, requiring each to exist with
 * the stated type, and assigns them to the holder; unbind nulls those fields again.
 */
package com.altetro.moyou.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class CycleGroupDeleteMemberAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  private CycleGroupDeleteMemberAdapter.CommentViewHolder target;

  public CycleGroupDeleteMemberAdapter$CommentViewHolder_ViewBinding(
      CycleGroupDeleteMemberAdapter.CommentViewHolder target, View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    CycleGroupDeleteMemberAdapter.CommentViewHolder target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.checkBox = null;
    target.tv_name = null;
  }
}
