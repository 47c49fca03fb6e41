/*
 * Wires a TopicSingleNameSelectAdapter row holder to the item_topic_select layout. The constructor
 * assigns four fields looked up by id, two as plain View and two cast to TextView or ImageView.
 * unbind() clears the binder's reference, then nulls those four fields.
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

public class TopicSingleNameSelectAdapter$TopicSingleName_ViewBinding implements Unbinder {
  private TopicSingleNameSelectAdapter.TopicSingleName target;

  @UiThread
  public TopicSingleNameSelectAdapter$TopicSingleName_ViewBinding(
      TopicSingleNameSelectAdapter.TopicSingleName target, View source) {
    this.target = target;

    // A missing id fails immediately here, when the row's holder is built.
    target.v = Utils.findRequiredView(source, R.id.v, "field 'v'");
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tvTopic, "field 'tvTopic'", TextView.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.ivDel, "field 'ivDel'", ImageView.class);
    target.vSplit = Utils.findRequiredView(source, R.id.vSplit, "field 'vSplit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicSingleNameSelectAdapter.TopicSingleName target = this.target;
    // A repeated unbind throws, because the binder's reference is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v = null;
    target.tvTopic = null;
    target.ivDel = null;
    target.vSplit = null;
  }
}
