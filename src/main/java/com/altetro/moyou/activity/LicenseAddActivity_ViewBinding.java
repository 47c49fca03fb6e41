/*
 * Connects a LicenseAddActivity to its layout views. The two-argument constructor looks up five
 * views by id and stores them in the activity's fields. It then attaches click listeners to six
 * other views, and every one of them forwards to the activity's single OnClick method. The view
 * fields here keep those six clickable views so that unbind can detach their listeners and release
 * the references, and unbind may run only once per instance.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class LicenseAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is what makes a second unbind call throw.
   */
  private LicenseAddActivity target;

  private View view2131363143;

  private View view2131363163;

  private View view2131363136;

  private View view2131365768;

  private View view2131365139;

  private View view2131365150;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's content
   * view is set, or the required lookups fail.
   */
  public LicenseAddActivity_ViewBinding(LicenseAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LicenseAddActivity_ViewBinding(final LicenseAddActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view is not of the given
    // class; the quoted text names the field in that error.
    target.edDriJsz = Utils.findRequiredViewAsType(source, R.id.edDriJsz, "field 'edDriJsz'", EditText.class);
    target.edDriDangan = Utils.findRequiredViewAsType(source, R.id.edDriDangan, "field 'edDriDangan'", EditText.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.rlScan = Utils.findRequiredViewAsType(source, R.id.rlScan, "field 'rlScan'", RelativeLayout.class);
    target.tvDriTime = Utils.findRequiredViewAsType(source, R.id.tvDriTime, "field 'tvDriTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'OnClick'");
    view2131363143 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // calls OnClick once; the clicked view is passed on so OnClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgright, "method 'OnClick'");
    view2131363163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBianhao, "method 'OnClick'");
    view2131363136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddLicense, "method 'OnClick'");
    view2131365768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCity, "method 'OnClick'");
    view2131365139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFirstTime, "method 'OnClick'");
    view2131365150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LicenseAddActivity target = this.target;
    // The local copy is kept so the activity's fields can still be cleared after this instance is
    // marked unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edDriJsz = null;
    target.edDriDangan = null;
    target.tvCity = null;
    target.rlScan = null;
    target.tvDriTime = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so these
    // views no longer keep it reachable.
    view2131363143.setOnClickListener(null);
    view2131363143 = null;
    view2131363163.setOnClickListener(null);
    view2131363163 = null;
    view2131363136.setOnClickListener(null);
    view2131363136 = null;
    view2131365768.setOnClickListener(null);
    view2131365768 = null;
    view2131365139.setOnClickListener(null);
    view2131365139 = null;
    view2131365150.setOnClickListener(null);
    view2131365150 = null;
  }
}
