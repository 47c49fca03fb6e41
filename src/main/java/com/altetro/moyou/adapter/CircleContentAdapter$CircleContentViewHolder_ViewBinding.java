/*
 * Binds the single tvTopic TextView of a CircleContentViewHolder from the item view and clears it
 * on unbind. ButterKnife fails with the quoted field text if the id or type does not match. unbind
 * works once: after it drops the holder reference, a second call throws IllegalStateException.
 */
package com.altetro.moyou.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class CircleContentAdapter$CircleContentViewHolder_ViewBinding implements Unbinder {
  private CircleContentAdapter.CircleContentViewHolder target;

  public CircleContentAdapter$CircleContentViewHolder_ViewBinding(
      CircleContentAdapter.CircleContentViewHolder target, View source) {
    this.target = target;

    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tvTopic, "field 'tvTopic'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleContentAdapter.CircleContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopic = null;
  }
}
