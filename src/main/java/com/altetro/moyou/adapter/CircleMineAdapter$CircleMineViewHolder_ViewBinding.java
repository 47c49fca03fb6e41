/*
 * Looks up six views of a CircleMineAdapter.CircleMineViewHolder by id under the row root and
 * stores them in the holder's fields. Unbind nulls the stored target and the same six fields, and
 * a second unbind call throws IllegalStateException.
 */
package com.altetro.moyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class CircleMineAdapter$CircleMineViewHolder_ViewBinding implements Unbinder {
  private CircleMineAdapter.CircleMineViewHolder target;

  @UiThread
  public CircleMineAdapter$CircleMineViewHolder_ViewBinding(
      CircleMineAdapter.CircleMineViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view's class does not match, and
    // names the field through the quoted text.
    target.ivCirclePhoto = Utils.findRequiredViewAsType(source, R.id.ivCirclePhoto, "field 'ivCirclePhoto'", ImageView.class);
    target.tvCircleName = Utils.findRequiredViewAsType(source, R.id.tvCircleName, "field 'tvCircleName'", TextView.class);
    target.tvCircleUserNum = Utils.findRequiredViewAsType(source, R.id.tvCircleUserNum, "field 'tvCircleUserNum'", TextView.class);
    target.llCircleDes = Utils.findRequiredViewAsType(source, R.id.llCircleDes, "field 'llCircleDes'", LinearLayout.class);
    // rlCircleMine and llCircleMore are both bound because the adapter switches between them row
    // by row.
    target.rlCircleMine = Utils.findRequiredViewAsType(source, R.id.rlCircleMine, "field 'rlCircleMine'", RelativeLayout.class);
    target.llCircleMore = Utils.findRequiredViewAsType(source, R.id.llCircleMore, "field 'llCircleMore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleMineAdapter.CircleMineViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the null check above.
    this.target = null;

    target.ivCirclePhoto = null;
    target.tvCircleName = null;
    target.tvCircleUserNum = null;
    target.llCircleDes = null;
    target.rlCircleMine = null;
    target.llCircleMore = null;
  }
}
