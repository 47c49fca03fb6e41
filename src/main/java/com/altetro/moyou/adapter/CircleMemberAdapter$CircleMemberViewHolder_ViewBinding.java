/*
 * Binds a CircleMemberAdapter.CircleMemberViewHolder's image and text fields to views found under
 * the given root. It clears them again on unbind, so the holder stops holding its views.
 */
package com.altetro.moyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class CircleMemberAdapter$CircleMemberViewHolder_ViewBinding implements Unbinder {
  private CircleMemberAdapter.CircleMemberViewHolder target;

  @UiThread
  public CircleMemberAdapter$CircleMemberViewHolder_ViewBinding(
      CircleMemberAdapter.CircleMemberViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the quoted
    // field name goes into that error.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleMemberAdapter.CircleMemberViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
  }
}
