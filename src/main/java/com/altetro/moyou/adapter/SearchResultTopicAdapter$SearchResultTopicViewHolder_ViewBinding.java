/*
 * Links the three views of one topic search-result row to its view holder's fields and clears them
 * on unbind. unbind works once, then reports that the bindings were already cleared.
 */
package com.altetro.moyou.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.altetro.moyou.widget.ColorTextView;

public class SearchResultTopicAdapter$SearchResultTopicViewHolder_ViewBinding implements Unbinder {
  private SearchResultTopicAdapter.SearchResultTopicViewHolder target;

  @UiThread
  public SearchResultTopicAdapter$SearchResultTopicViewHolder_ViewBinding(SearchResultTopicAdapter.SearchResultTopicViewHolder target,
      View source) {
    this.target = target;

    // v is stored as a plain View, so only its presence is checked, not its type.
    target.v = Utils.findRequiredView(source, R.id.v, "field 'v'");
    target.ctvTopic = Utils.findRequiredViewAsType(source, R.id.ctvTopic, "field 'ctvTopic'", ColorTextView.class);
    target.tvNewTopic = Utils.findRequiredViewAsType(source, R.id.tvNewTopic, "field 'tvNewTopic'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchResultTopicAdapter.SearchResultTopicViewHolder target = this.target;
    // The reference is cleared before the fields, so a repeated unbind throws instead of nulling
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v = null;
    target.ctvTopic = null;
    target.tvNewTopic = null;
  }
}
