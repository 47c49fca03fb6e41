/*
 * Connects MsgSetActivity's views to its fields: each view is looked up by id inside a source
 * view, cast to its field type and stored, and clicks on the back icon are routed to OnClick.
 * unbind clears the fields and that listener, and it may run only once.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class MsgSetActivity_ViewBinding implements Unbinder {
  private MsgSetActivity target;

  private View ivMsgSetLeftView;

  public MsgSetActivity_ViewBinding(MsgSetActivity target) {
    // Uses the activity window's decor view as the source to search.
    this(target, target.getWindow().getDecorView());
  }

  public MsgSetActivity_ViewBinding(final MsgSetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_msg_set_Left, "field 'ivMsgSetLeft' and method 'OnClick'");
    target.ivMsgSetLeft = Utils.castView(view, R.id.iv_msg_set_Left, "field 'ivMsgSetLeft'", ImageView.class);
    ivMsgSetLeftView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks before calling OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.reltyop = Utils.findRequiredViewAsType(source, R.id.reltyop, "field 'reltyop'", RelativeLayout.class);
    target.rvMsgSet = Utils.findRequiredViewAsType(source, R.id.rv_msg_set, "field 'rvMsgSet'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MsgSetActivity target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMsgSetLeft = null;
    target.reltyop = null;
    target.rvMsgSet = null;

    ivMsgSetLeftView.setOnClickListener(null);
    ivMsgSetLeftView = null;
  }
}
