/*
 * Binds the four views of a search-result user row into the holder's fields, and clears them again
 * on unbind. The constructor looks up each view by id inside the source view and casts it to the
 * field's type. The lookup fails if a view is missing or has another type. Unbind nulls the same
 * four fields and may run only once.
 */
package com.altetro.moyou.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.altetro.moyou.widget.ColorTextView;
import com.altetro.moyou.widget.imageview.HeadImageView;

public class SearchResultUserAdapter$SearchResultUserViewHolder_ViewBinding implements Unbinder {
  private SearchResultUserAdapter.SearchResultUserViewHolder target;

  public SearchResultUserAdapter$SearchResultUserViewHolder_ViewBinding(SearchResultUserAdapter.SearchResultUserViewHolder target,
      View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the id is absent or the view has
    // the wrong type.
    target.llFocus = Utils.findRequiredViewAsType(source, R.id.llFocus, "field 'llFocus'", LinearLayout.class);
    target.tvFocused = Utils.findRequiredViewAsType(source, R.id.tvFocused, "field 'tvFocused'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", HeadImageView.class);
    target.ctv = Utils.findRequiredViewAsType(source, R.id.ctv, "field 'ctv'", ColorTextView.class);
  }

  @Override
  public void unbind() {
    SearchResultUserAdapter.SearchResultUserViewHolder target = this.target;
    // Target is set to null just below, so a second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFocus = null;
    target.tvFocused = null;
    target.ivPhoto = null;
    target.ctv = null;
  }
}
