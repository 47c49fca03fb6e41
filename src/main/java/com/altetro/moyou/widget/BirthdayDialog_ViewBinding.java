// Generated code from Butter Knife. Do not modify!
package com.altetro.moyou.widget;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.altetro.moyou.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class BirthdayDialog_ViewBinding implements Unbinder {
  private BirthdayDialog target;

  /**
   * Kept so that unbind can remove the click listener installed on the close view.
   */
  private View view7f0a01df;

  @UiThread
  public BirthdayDialog_ViewBinding(BirthdayDialog target) {
    // Looks the views up inside the dialog window's decor view, so the dialog's content must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BirthdayDialog_ViewBinding(final BirthdayDialog target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AutoTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view7f0a01df = view;
    // DebouncingOnClickListener lets only one click through in a short window, so a quick double
    // tap on the close view calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BirthdayDialog target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTime = null;

    view7f0a01df.setOnClickListener(null);
    view7f0a01df = null;
  }
}
