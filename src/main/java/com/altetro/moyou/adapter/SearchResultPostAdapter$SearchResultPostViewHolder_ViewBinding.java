/*
 * Links the ten views of one post search-result row to the fields of its view holder, and later
 * releases them. The constructor looks up each id in the row's root view, checks its type, and
 * assigns it to the matching field. unbind forgets the holder and nulls those same fields, and a
 * second call fails.
 */
package com.altetro.moyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.altetro.moyou.widget.SearchResultTextView;

public class SearchResultPostAdapter$SearchResultPostViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder receiving the views. A null value means the bindings were already cleared.
   */
  private SearchResultPostAdapter.SearchResultPostViewHolder target;

  @UiThread
  public SearchResultPostAdapter$SearchResultPostViewHolder_ViewBinding(SearchResultPostAdapter.SearchResultPostViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field, if the id is missing or the view is not an
    // instance of the given class.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tvIndex, "field 'tvIndex'", TextView.class);
    target.rlPicture = Utils.findRequiredViewAsType(source, R.id.rlPicture, "field 'rlPicture'", RelativeLayout.class);
    target.ivVedio = Utils.findRequiredViewAsType(source, R.id.ivVedio, "field 'ivVedio'", ImageView.class);
    target.tvVedioTime = Utils.findRequiredViewAsType(source, R.id.tvVedioTime, "field 'tvVedioTime'", TextView.class);
    target.rlVedio = Utils.findRequiredViewAsType(source, R.id.rlVedio, "field 'rlVedio'", RelativeLayout.class);
    // rl is the outer media container that the adapter shows or hides as a whole.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.srtv = Utils.findRequiredViewAsType(source, R.id.srtv, "field 'srtv'", SearchResultTextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchResultPostAdapter.SearchResultPostViewHolder target = this.target;
    // Clearing this.target before nulling the fields makes any later call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's hold on the row's views after unbinding.
    target.ivPic = null;
    target.tvIndex = null;
    target.rlPicture = null;
    target.ivVedio = null;
    target.tvVedioTime = null;
    target.rlVedio = null;
    target.rl = null;
    target.srtv = null;
    target.ivPhoto = null;
    target.tvUserName = null;
  }
}
