/*
 * Binds the activity's five view fields directly from the given root and routes tv_right clicks to
 * its onViewClicked. unbind clears both the fields and the listener, and it may succeed only once.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class NormalQuesDetailActivity_ViewBinding implements Unbinder {
  private NormalQuesDetailActivity target;

  private View tvRightView;

  /**
   * Searches the window's decor view, so it needs the activity's layout already in place.
   */
  public NormalQuesDetailActivity_ViewBinding(NormalQuesDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NormalQuesDetailActivity_ViewBinding(final NormalQuesDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also casts to the given class and throws if the id is missing or the
    // view has another type.
    target.tvQuesTitle = Utils.findRequiredViewAsType(source, R.id.tv_ques_title, "field 'tvQuesTitle'", TextView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tvGoSetting = Utils.findRequiredViewAsType(source, R.id.tv_go_setting, "field 'tvGoSetting'", TextView.class);
    // Only tv_right is kept in a field here, because its listener must be removed in unbind and
    // the activity holds no field for it.
    tvRightView = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    view = tvRightView;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the activity's fields still be cleared after this.target is reset, and the
    // null check rejects a second unbind.
    NormalQuesDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuesTitle = null;
    target.ivPlay = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tvGoSetting = null;

    // The listener captures the activity, so removing it breaks the reference from the view back
    // to the activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
