/*
 * Wires a TopicHotAdapter row holder to its layout and later detaches it. The constructor looks up
 * each of the holder's seven view fields by id in the row view and assigns it. unbind() clears the
 * binder's own reference first, then nulls those same seven fields so the holder no longer points
 * at the views.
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

public class TopicHotAdapter$TopicHotViewHolder_ViewBinding implements Unbinder {
  private TopicHotAdapter.TopicHotViewHolder target;

  @UiThread
  public TopicHotAdapter$TopicHotViewHolder_ViewBinding(TopicHotAdapter.TopicHotViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing from the layout or the view
    // has another type, so a layout change shows up when the row is created rather than at first
    // use.
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tvTopic, "field 'tvTopic'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
    target.rlTopic = Utils.findRequiredViewAsType(source, R.id.rlTopic, "field 'rlTopic'", RelativeLayout.class);
    target.ivTopic = Utils.findRequiredViewAsType(source, R.id.ivTopic, "field 'ivTopic'", ImageView.class);
    target.ivTopicPlay = Utils.findRequiredViewAsType(source, R.id.ivTopicPlay, "field 'ivTopicPlay'", ImageView.class);
    target.tvTxt = Utils.findRequiredViewAsType(source, R.id.tvTxt, "field 'tvTxt'", TextView.class);
    target.vSplit = Utils.findRequiredView(source, R.id.vSplit, "field 'vSplit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicHotAdapter.TopicHotViewHolder target = this.target;
    // A second unbind() call throws instead of doing nothing, because the reference was already
    // cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopic = null;
    target.tvDes = null;
    target.rlTopic = null;
    target.ivTopic = null;
    target.ivTopicPlay = null;
    target.tvTxt = null;
    target.vSplit = null;
  }
}
