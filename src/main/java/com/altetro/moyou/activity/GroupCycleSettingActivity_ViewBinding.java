/*
 * Butter Knife view binding for GroupCycleSettingActivity: the constructor finds required views in
 * the source view, stores them in the activity's fields and routes four views' taps to
 * target.click through debouncing listeners. unbind undoes this: it clears the fields, detaches
 * the listeners and nulls target. A second unbind then throws IllegalStateException.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class GroupCycleSettingActivity_ViewBinding implements Unbinder {
  private GroupCycleSettingActivity target;

  /**
   * These fields hold the clickable views so that unbind can detach their listeners later.
   */
  private View view7f0a10b7;

  private View view7f0a09ec;

  private View view7f0a09ed;

  private View view7f0a0a0c;

  public GroupCycleSettingActivity_ViewBinding(GroupCycleSettingActivity target) {
    // Binds against the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public GroupCycleSettingActivity_ViewBinding(final GroupCycleSettingActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rlvGroupPerson = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlvGroupPerson'", RecyclerView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvGroupNum = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'tvGroupNum'", TextView.class);
    target.tvMyNick = Utils.findRequiredViewAsType(source, R.id.tv_my_nick, "field 'tvMyNick'", TextView.class);
    // tv_diss_group is both a bound field and a click target; the other three clickable views are
    // looked up only for their listeners.
    view = Utils.findRequiredView(source, R.id.tv_diss_group, "field 'tv_diss_group' and method 'click'");
    target.tv_diss_group = Utils.castView(view, R.id.tv_diss_group, "field 'tv_diss_group'", TextView.class);
    view7f0a10b7 = view;
    // DebouncingOnClickListener lets the tap through to target.click and drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_name, "method 'click'");
    view7f0a09ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_num, "method 'click'");
    view7f0a09ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_nick, "method 'click'");
    view7f0a0a0c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupCycleSettingActivity target = this.target;
    // Clearing target first is what makes a second unbind fail here rather than dereferencing
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.rlvGroupPerson = null;
    target.tvGroupName = null;
    target.tvGroupNum = null;
    target.tvMyNick = null;
    target.tv_diss_group = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view7f0a10b7.setOnClickListener(null);
    view7f0a10b7 = null;
    view7f0a09ec.setOnClickListener(null);
    view7f0a09ec = null;
    view7f0a09ed.setOnClickListener(null);
    view7f0a09ed = null;
    view7f0a0a0c.setOnClickListener(null);
    view7f0a0a0c = null;
  }
}
