/*
 * Butter Knife binding for SearchTopicFragment. The constructor finds the three required views by
 * id, checks their types and stores them in the fragment. unbind clears them again.
 */
package com.altetro.moyou.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchTopicFragment_ViewBinding implements Unbinder {
  private SearchTopicFragment target;

  public SearchTopicFragment_ViewBinding(SearchTopicFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchTopicFragment target = this.target;
    // Throws on a second unbind, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.llEmpty = null;
    target.srl = null;
  }
}
