/*
 * Binds MsgHintActivity's views to its fields and sends clicks on the status text and the back
 * button to its OnClick, using ButterKnife helpers. The constructor looks up each required view
 * under the given root, casts it and assigns the activity's field. It keeps the two clickable
 * views so that unbind can detach their listeners later. unbind clears every assigned field and
 * both listeners. It may run only once, because a second call finds target already null and throws
 * IllegalStateException.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.altetro.moyou.widget.CusMsgHintItem;

public class MsgHintActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which marks the bindings as
   * cleared.
   */
  private MsgHintActivity target;

  /**
   * Kept only so that unbind can remove the click listener attached in the constructor.
   */
  private View tvMsgStatusView;

  private View ibBackView;

  /**
   * Searches under the window's decor view, so the activity's layout must already be set or the
   * required lookups fail.
   */
  public MsgHintActivity_ViewBinding(MsgHintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsgHintActivity_ViewBinding(final MsgHintActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error that ButterKnife raises when the id is absent
    // from the layout or the view has another type.
    view = Utils.findRequiredView(source, R.id.tv_msg_status, "field 'tv_msg_status' and method 'OnClick'");
    target.tv_msg_status = Utils.castView(view, R.id.tv_msg_status, "field 'tv_msg_status'", TextView.class);
    tvMsgStatusView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_msg_hint = Utils.findRequiredViewAsType(source, R.id.tv_msg_hint, "field 'tv_msg_hint'", TextView.class);
    target.cmhi_chat = Utils.findRequiredViewAsType(source, R.id.cmhi_chat, "field 'cmhi_chat'", CusMsgHintItem.class);
    target.cmhi_good = Utils.findRequiredViewAsType(source, R.id.cmhi_good, "field 'cmhi_good'", CusMsgHintItem.class);
    target.cmhi_fence_in = Utils.findRequiredViewAsType(source, R.id.cmhi_fence_in, "field 'cmhi_fence_in'", CusMsgHintItem.class);
    target.cmhi_fence_out = Utils.findRequiredViewAsType(source, R.id.cmhi_fence_out, "field 'cmhi_fence_out'", CusMsgHintItem.class);
    target.cmhi_shake = Utils.findRequiredViewAsType(source, R.id.cmhi_shake, "field 'cmhi_shake'", CusMsgHintItem.class);
    target.cmhi_dump = Utils.findRequiredViewAsType(source, R.id.cmhi_dump, "field 'cmhi_dump'", CusMsgHintItem.class);
    target.cmhi_cut_power = Utils.findRequiredViewAsType(source, R.id.cmhi_cut_power, "field 'cmhi_cut_power'", CusMsgHintItem.class);
    target.cmhi_roll = Utils.findRequiredViewAsType(source, R.id.cmhi_roll, "field 'cmhi_roll'", CusMsgHintItem.class);
    target.cmhi_low_power = Utils.findRequiredViewAsType(source, R.id.cmhi_low_power, "field 'cmhi_low_power'", CusMsgHintItem.class);
    target.cmhi_car_fall = Utils.findRequiredViewAsType(source, R.id.cmhi_car_fall, "field 'cmhi_car_fall'", CusMsgHintItem.class);
    target.cmhi_fast_speed = Utils.findRequiredViewAsType(source, R.id.cmhi_fast_speed, "field 'cmhi_fast_speed'", CusMsgHintItem.class);
    target.cmhi_low_speed = Utils.findRequiredViewAsType(source, R.id.cmhi_low_speed, "field 'cmhi_low_speed'", CusMsgHintItem.class);
    target.cmhi_circle = Utils.findRequiredViewAsType(source, R.id.cmhi_circle, "field 'cmhi_circle'", CusMsgHintItem.class);
    // The back button has no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'OnClick'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MsgHintActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields of an activity that may
    // already be rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_msg_status = null;
    target.tv_msg_hint = null;
    target.cmhi_chat = null;
    target.cmhi_good = null;
    target.cmhi_fence_in = null;
    target.cmhi_fence_out = null;
    target.cmhi_shake = null;
    target.cmhi_dump = null;
    target.cmhi_cut_power = null;
    target.cmhi_roll = null;
    target.cmhi_low_power = null;
    target.cmhi_car_fall = null;
    target.cmhi_fast_speed = null;
    target.cmhi_low_speed = null;
    target.cmhi_circle = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity after unbinding.
    tvMsgStatusView.setOnClickListener(null);
    tvMsgStatusView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
