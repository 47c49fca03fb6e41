/*
 * Binds the seven views of a CircleViewHolder by id and clears them again. The constructor finds
 * each view in the item view, checks its type where one is named, and assigns it to the holder
 * field of the same name; a missing id makes ButterKnife fail with the quoted field text. unbind
 * drops its own holder reference before nulling the fields, so it works once and a second call
 * throws IllegalStateException.
 */
package com.altetro.moyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class CircleAdapter$CircleViewHolder_ViewBinding implements Unbinder {
  private CircleAdapter.CircleViewHolder target;

  public CircleAdapter$CircleViewHolder_ViewBinding(CircleAdapter.CircleViewHolder target,
      View source) {
    this.target = target;

    target.ivCirclePhoto = Utils.findRequiredViewAsType(source, R.id.ivCirclePhoto, "field 'ivCirclePhoto'", ImageView.class);
    target.tvCircleName = Utils.findRequiredViewAsType(source, R.id.tvCircleName, "field 'tvCircleName'", TextView.class);
    target.tvCircleDes = Utils.findRequiredViewAsType(source, R.id.tvCircleDes, "field 'tvCircleDes'", TextView.class);
    target.llJoin = Utils.findRequiredViewAsType(source, R.id.llJoin, "field 'llJoin'", LinearLayout.class);
    target.llNoJoin = Utils.findRequiredViewAsType(source, R.id.llNoJoin, "field 'llNoJoin'", LinearLayout.class);
    target.tvJoined = Utils.findRequiredViewAsType(source, R.id.tvJoined, "field 'tvJoined'", TextView.class);
    // vSplit is found without a type check because the holder declares it as a plain View.
    target.vSplit = Utils.findRequiredView(source, R.id.vSplit, "field 'vSplit'");
  }

  @Override
  public void unbind() {
    CircleAdapter.CircleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCirclePhoto = null;
    target.tvCircleName = null;
    target.tvCircleDes = null;
    target.llJoin = null;
    target.llNoJoin = null;
    target.tvJoined = null;
    target.vSplit = null;
  }
}
