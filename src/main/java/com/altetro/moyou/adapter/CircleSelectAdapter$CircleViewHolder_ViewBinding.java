/*
 * Binds the five views of a CircleSelectAdapter.CircleViewHolder from the row root into its fields
 * and clears them on unbind. Calling unbind twice throws IllegalStateException.
 */
package com.altetro.moyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class CircleSelectAdapter$CircleViewHolder_ViewBinding implements Unbinder {
  private CircleSelectAdapter.CircleViewHolder target;

  @UiThread
  public CircleSelectAdapter$CircleViewHolder_ViewBinding(CircleSelectAdapter.CircleViewHolder target,
      View source) {
    this.target = target;

    // Typed lookups throw when the view under the id is not the requested class, and use the
    // quoted field name in the message.
    target.ivCirclePhoto = Utils.findRequiredViewAsType(source, R.id.ivCirclePhoto, "field 'ivCirclePhoto'", ImageView.class);
    target.tvCircleName = Utils.findRequiredViewAsType(source, R.id.tvCircleName, "field 'tvCircleName'", TextView.class);
    target.tvCircleDes = Utils.findRequiredViewAsType(source, R.id.tvCircleDes, "field 'tvCircleDes'", TextView.class);
    target.llJoin = Utils.findRequiredViewAsType(source, R.id.llJoin, "field 'llJoin'", LinearLayout.class);
    // vSplit uses the untyped lookup because the field is declared as a plain View. It still
    // throws if the id is missing.
    target.vSplit = Utils.findRequiredView(source, R.id.vSplit, "field 'vSplit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleSelectAdapter.CircleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means the null check above catches any repeat unbind.
    this.target = null;

    target.ivCirclePhoto = null;
    target.tvCircleName = null;
    target.tvCircleDes = null;
    target.llJoin = null;
    target.vSplit = null;
  }
}
