/*
 * Shows, for four groups of permissions, whether the app currently holds them, and sends the user
 * to the app's system permission settings when any row is tapped. A map from each status label to
 * its permission names drives both the label refresh and the click wiring. The labels are
 * refreshed on creation and again in every onResume(), so changes made on the settings screen show
 * up when the user returns.
 */
package com.altetro.moyou.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * @Name: PermissionActivity
 * @Description: 授权页面
 */
public class PermissionActivity extends BaseActivity {

  @BindView(R.id.tv_address_permission)
  TextView tvAddressPermission;
  @BindView(R.id.tv_call_permission)
  TextView tvCallPermission;
  @BindView(R.id.tv_file_permission)
  TextView tvFilePermission;
  @BindView(R.id.tv_camera_permission)
  TextView tvCameraPermission;
  @BindView(R.id.iv_back)
  ImageView iv_back;

  /**
   * Every value must be a String array; getPermissionState() casts it back, so a value of another
   * type would fail there with ClassCastException.
   */
  private Map<TextView, Object> viewMap;

  @Override
  protected void setContentView() {
    setView(R.layout.activity_permission, false, -1);
    viewMap = new HashMap<>();
    viewMap.put(tvAddressPermission, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
    viewMap.put(tvCallPermission, new String[]{"android.permission.READ_PHONE_STATE"});
    viewMap.put(tvFilePermission, Permission.Group.STORAGE);
    viewMap.put(tvCameraPermission, new String[]{"android.permission.CAMERA"});
    setClickListener();
    getPermissionState();
  }



  /**
   * 获取权限开关的状态
   */
  private void getPermissionState() {
    for (TextView tv:viewMap.keySet()) {
      // isGranted is true only when every permission in the array is granted, so the location row
      // counts as granted only when both fine and coarse location are granted.
      setTvEnable(XXPermissions.isGranted(this, (String[]) viewMap.get(tv)), tv);
    }
  }

  /**
   * 设置权限的状态
   */
  private void setTvEnable(boolean flag, TextView tv) {
    if (flag) {
      tv.setTextColor(Color.parseColor("#80000000"));
      tv.setText("已授权");
    } else {
      tv.setTextColor(Color.parseColor("#FF28D89F"));
      tv.setText("未授权");
    }
  }

  /**
   * 点击事件
   */
  private void setClickListener() {
    iv_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    for (TextView tv:viewMap.keySet()) {
      // Tapping any row opens the settings page instead of requesting the permission in the app,
      // so the result is picked up only by onResume().
      tv.setOnClickListener(o -> XXPermissions.startPermissionActivity(this));
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    getPermissionState();
  }
}
