/*
 * Binds SafeActivity's two text fields and routes clicks on four views to its OnClick method
 * through DebouncingOnClickListener, which suppresses rapid repeated clicks. Each clickable view
 * is kept in a field so that unbind can remove its listener. unbind nulls the fields, detaches the
 * listeners and throws IllegalStateException on a second call.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class SafeActivity_ViewBinding implements Unbinder {
  private SafeActivity target;

  /**
   * These four views are held only so that unbind can detach their listeners.
   */
  private View relPhoneView;
  private View relUpdatePwdView;
  private View backView;
  private View tvAccCancelView;

  public SafeActivity_ViewBinding(SafeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SafeActivity_ViewBinding(final SafeActivity target, View source) {
    this.target = target;

    View view;
    target.tvSafePhone = Utils.findRequiredViewAsType(source, R.id.tvSafePhone, "field 'tvSafePhone'", TextView.class);
    target.tvPwdUpdate = Utils.findRequiredViewAsType(source, R.id.tvPwdUpdate, "field 'tvPwdUpdate'", TextView.class);
    // The description string names the method in the error raised when the id is not found in the
    // layout.
    view = Utils.findRequiredView(source, R.id.relPhone, "method 'OnClick'");
    relPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relUpdatePwd, "method 'OnClick'");
    relUpdatePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBack, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_acc_cancel, "method 'OnClick'");
    tvAccCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SafeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSafePhone = null;
    target.tvPwdUpdate = null;

    // Each anonymous listener captures target, so detaching them releases those references to the
    // activity.
    relPhoneView.setOnClickListener(null);
    relPhoneView = null;
    relUpdatePwdView.setOnClickListener(null);
    relUpdatePwdView = null;
    backView.setOnClickListener(null);
    backView = null;
    tvAccCancelView.setOnClickListener(null);
    tvAccCancelView = null;
  }
}
