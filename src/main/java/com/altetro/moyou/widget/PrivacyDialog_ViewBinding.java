/*
 * Attaches debouncing click listeners to the four text views of the privacy dialog, and each one
 * forwards to the dialog's onClick. No view is stored in a dialog field; the binding keeps the
 * views only so it can detach them later.
 */
package com.altetro.moyou.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class PrivacyDialog_ViewBinding implements Unbinder {
  private PrivacyDialog target;

  private View viewService;
  private View viewPrivacy;
  private View viewAgree;
  private View viewDisagree;

  public PrivacyDialog_ViewBinding(PrivacyDialog target) {
    // Looks views up under the window's decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyDialog_ViewBinding(final PrivacyDialog target, View source) {
    this.target = target;

    View view;
    // Throws if tv_service is missing from the layout, naming the onClick method in the message.
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onClick'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
    viewAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_disagree, "method 'onClick'");
    viewDisagree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewService.setOnClickListener(null);
    viewService = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewAgree.setOnClickListener(null);
    viewAgree = null;
    viewDisagree.setOnClickListener(null);
    viewDisagree = null;
  }
}
