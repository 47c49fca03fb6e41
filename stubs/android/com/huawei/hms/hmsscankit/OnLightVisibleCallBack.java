// Stand-in for Huawei HMS Scan Kit (com.huawei.hms:scan / scanplus), which Maven Central does not serve and which needs HMS Core and a camera.
package com.huawei.hms.hmsscankit;

/** Told when the flash button should be shown (dark scene) or may be hidden. */
public interface OnLightVisibleCallBack {
    void onVisibleChanged(boolean visible);
}
