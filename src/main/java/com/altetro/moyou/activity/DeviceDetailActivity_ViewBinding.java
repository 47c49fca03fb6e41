/*
 * Finds each required view of the device detail screen in a view tree and stores it in a field of
 * the activity, then nulls those fields again in unbind. The one-argument constructor passes the
 * activity's window decor view to the two-argument one, so the layout must already be set on the
 * activity when binding runs. unbind works only once: it clears the stored target and throws if
 * called again.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

//设备详情界面
public class DeviceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the bindings as already
   * cleared.
   */
  private DeviceDetailActivity target;

  /**
   * The decor view is the search root, so every id bound below must be reachable from the
   * activity's window.
   */
  public DeviceDetailActivity_ViewBinding(DeviceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is absent under source, with the quoted description naming the
   * field, so binding stops at the first missing view instead of leaving a null field behind.
   */
  public DeviceDetailActivity_ViewBinding(DeviceDetailActivity target, View source) {
    this.target = target;

    // findRequiredView does no type check; these five fields, and the two layouts further down,
    // get the found view as it is.
    target.imgLeftDeviceDetail = Utils.findRequiredView(source, R.id.imgLeftDeviceDetail, "field 'imgLeftDeviceDetail'");
    target.tvDeleteDevice = Utils.findRequiredView(source, R.id.tvDeleteDevice, "field 'tvDeleteDevice'");
    target.layout2 = Utils.findRequiredView(source, R.id.layout_2, "field 'layout2'");
    target.layout3 = Utils.findRequiredView(source, R.id.layout_3, "field 'layout3'");
    target.ivOk = Utils.findRequiredView(source, R.id.ivOk, "field 'ivOk'");
    // findRequiredViewAsType also casts the found view to the given class, so a view of another
    // type fails here rather than at first use.
    target.ivDeviceStatus = Utils.findRequiredViewAsType(source, R.id.iv_device_status, "field 'ivDeviceStatus'", ImageView.class);
    target.tvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'tvDeviceStatus'", TextView.class);
    target.ivVoltage = Utils.findRequiredViewAsType(source, R.id.iv_voltage, "field 'ivVoltage'", ImageView.class);
    target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tvVoltage'", TextView.class);
    target.ivBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'ivBattery'", ImageView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.ivSingle = Utils.findRequiredViewAsType(source, R.id.iv_single, "field 'ivSingle'", ImageView.class);
    target.tvSingle = Utils.findRequiredViewAsType(source, R.id.tv_single, "field 'tvSingle'", TextView.class);
    target.layoutBattery = Utils.findRequiredView(source, R.id.layout_battery, "field 'layoutBattery'");
    target.layoutVoltage = Utils.findRequiredView(source, R.id.layout_voltage, "field 'layoutVoltage'");
    //车牌号
    target.tvPlateNumber = Utils.findRequiredViewAsType(source, R.id.tvPlateNumber, "field 'tvPlateNumber'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local before the field is cleared, so the nulling below still reaches the
    // activity.
    DeviceDetailActivity target = this.target;
    // A second unbind finds the target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every reference means the activity no longer holds these views once unbind returns.
    target.imgLeftDeviceDetail = null;
    target.tvDeleteDevice = null;
    target.layout2 = null;
    target.layout3 = null;
    target.ivOk = null;
    target.ivDeviceStatus = null;
    target.tvDeviceStatus = null;
    target.ivVoltage = null;
    target.tvVoltage = null;
    target.ivBattery = null;
    target.tvBattery = null;
    target.ivSingle = null;
    target.tvSingle = null;
    target.layoutBattery = null;
    target.layoutVoltage = null;
    target.tvPlateNumber = null;
    target.tvNickname = null;
  }
}
