/*
 * Wires a TopicSingleNameAdapter row holder to its item_topic_single_name views. The constructor
 * assigns seven fields found by id in the row view, two of them as plain View and the rest cast to
 * TextView, ImageView or RelativeLayout. unbind() drops the binder's reference and nulls all seven
 * fields, and it may be called only once.
 */
package com.altetro.moyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class TopicSingleNameAdapter$TopicSingleName_ViewBinding implements Unbinder {
  private TopicSingleNameAdapter.TopicSingleName target;

  @UiThread
  public TopicSingleNameAdapter$TopicSingleName_ViewBinding(
      TopicSingleNameAdapter.TopicSingleName target, View source) {
    this.target = target;

    // findRequiredView only needs a View, so v and vSplit take any widget type; a missing id still
    // fails here, when the holder is built.
    target.v = Utils.findRequiredView(source, R.id.v, "field 'v'");
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tvTopic, "field 'tvTopic'", TextView.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.ivDel, "field 'ivDel'", ImageView.class);
    target.iv_topic_img = Utils.findRequiredViewAsType(source, R.id.iv_topic_img, "field 'iv_topic_img'", ImageView.class);
    target.vSplit = Utils.findRequiredView(source, R.id.vSplit, "field 'vSplit'");
    target.tv_content_number = Utils.findRequiredViewAsType(source, R.id.tv_content_number, "field 'tv_content_number'", TextView.class);
    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicSingleNameAdapter.TopicSingleName target = this.target;
    // The target is read into a local before the field is cleared, so the nulling below still
    // reaches the holder while a repeated call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v = null;
    target.tvTopic = null;
    target.ivDel = null;
    target.iv_topic_img = null;
    target.vSplit = null;
    target.tv_content_number = null;
    target.rl_item = null;
  }
}
