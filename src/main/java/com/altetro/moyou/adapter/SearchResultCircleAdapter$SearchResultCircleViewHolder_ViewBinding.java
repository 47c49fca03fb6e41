/*
 * Links the views of one circle search-result row to the fields of its view holder, and clears
 * them again later. The constructor looks up each view by id in the row's root view and stores it
 * in the holder. unbind drops the holder reference and nulls the same six fields, and it can
 * succeed only once per binding.
 */
package com.altetro.moyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.altetro.moyou.widget.ColorTextView;

public class SearchResultCircleAdapter$SearchResultCircleViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set back to null by unbind, which is how a second unbind call is
   * detected.
   */
  private SearchResultCircleAdapter.SearchResultCircleViewHolder target;

  @UiThread
  public SearchResultCircleAdapter$SearchResultCircleViewHolder_ViewBinding(SearchResultCircleAdapter.SearchResultCircleViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView fails with a message naming the field if the id is absent from the inflated
    // layout. vSplit is kept as a plain View, so no type check is made.
    target.vSplit = Utils.findRequiredView(source, R.id.vSplit, "field 'vSplit'");
    target.ivCirclePhoto = Utils.findRequiredViewAsType(source, R.id.ivCirclePhoto, "field 'ivCirclePhoto'", ImageView.class);
    target.ctvCircleName = Utils.findRequiredViewAsType(source, R.id.ctvCircleName, "field 'ctvCircleName'", ColorTextView.class);
    target.tvCircleDes = Utils.findRequiredViewAsType(source, R.id.tvCircleDes, "field 'tvCircleDes'", TextView.class);
    target.llNoJoin = Utils.findRequiredViewAsType(source, R.id.llNoJoin, "field 'llNoJoin'", LinearLayout.class);
    target.tvJoined = Utils.findRequiredViewAsType(source, R.id.tvJoined, "field 'tvJoined'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchResultCircleAdapter.SearchResultCircleViewHolder target = this.target;
    // The holder is read into a local and the field is cleared before any holder field is nulled,
    // so a repeated call stops here instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vSplit = null;
    target.ivCirclePhoto = null;
    target.ctvCircleName = null;
    target.tvCircleDes = null;
    target.llNoJoin = null;
    target.tvJoined = null;
  }
}
