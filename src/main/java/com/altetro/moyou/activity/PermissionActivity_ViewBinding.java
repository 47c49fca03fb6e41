/*
 * Binds PermissionActivity's four permission status labels and its back icon by resource id, and
 * nulls those fields again in unbind(); no listeners are set here, since the activity attaches its
 * own.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class PermissionActivity_ViewBinding implements Unbinder {
  private PermissionActivity target;

  /**
   * Uses the decor view as the lookup root, so the content view must already be set.
   */
  public PermissionActivity_ViewBinding(PermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PermissionActivity_ViewBinding(PermissionActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this lookup throw IllegalStateException.
    target.tvAddressPermission = Utils.findRequiredViewAsType(source, R.id.tv_address_permission, "field 'tvAddressPermission'", TextView.class);
    target.tvCallPermission = Utils.findRequiredViewAsType(source, R.id.tv_call_permission, "field 'tvCallPermission'", TextView.class);
    target.tvFilePermission = Utils.findRequiredViewAsType(source, R.id.tv_file_permission, "field 'tvFilePermission'", TextView.class);
    target.tvCameraPermission = Utils.findRequiredViewAsType(source, R.id.tv_camera_permission, "field 'tvCameraPermission'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    PermissionActivity target = this.target;
    // Guards against a second unbind() call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddressPermission = null;
    target.tvCallPermission = null;
    target.tvFilePermission = null;
    target.tvCameraPermission = null;
    target.iv_back = null;
  }
}
