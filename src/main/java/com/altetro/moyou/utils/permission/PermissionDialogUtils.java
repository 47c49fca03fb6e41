/*
 * Checks and requests groups of Android runtime permissions chosen by an integer type code, and
 * reports the outcome through a ResultInfoListener. checkPermission picks a permission array and
 * prompt text for the type, reports true at once when the library says the set is granted, and
 * otherwise may show an explanation dialog before openPhotoPermissions makes the XXPermissions
 * request. Location (type 2) uses its own dialog, which records the user's choice in shared
 * preferences, and after a full grant goes through openGPS, which also needs the device location
 * switch on. The type-to-array mapping is written in both checkPermission and
 * openPhotoPermissions, so a new type must be added to both.
 */
package com.altetro.moyou.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.altetro.moyou.R;
import com.altetro.moyou.listener.ResultInfoListener;
import com.altetro.moyou.utils.LocationUtil;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.widget.InfoDialog;
import com.altetro.moyou.widget.PermissionDialog;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class PermissionDialogUtils {
    /**
     * Array for type 1: camera plus write storage.
     */
    static String[] permissionArray = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Array for type 2. It is the only public array, so code outside this class can read it.
     */
    public static String[] permissionLocationArray = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    /**
     * Array for type 3; checkRecordPermission also checks it.
     */
    static String[] permissionRecord = {
            Manifest.permission.RECORD_AUDIO,
    };

    /**
     * Array for type 4.
     */
    static String[] permissionRecordCamera = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };

    /**
     * Array for type 5.
     */
    static String[] permissionWriteStorage = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Array for type -1.
     */
    static String[] permissionMediumArray = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Array for type 0; openPhotoPermissions also requests it for any unknown type.
     */
    static String[] permissionCameraArray = {
            Manifest.permission.CAMERA,
    };

    /**
     * Array for type 6: storage and location together.
     */
    static String[] permissionLocationAndWriteArray = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,

    };

    /*
     * 获取权限
     *
     * @param mActivity        当前activity
     * @param isShowDialog        是否显示权限提示弹框 true显示 false 不显示
     * @param permissionTypeInfo  自定义提示文本信息
     * @param permissionType      权限类型 0：相机权限 1：相机与读写权限 2：定位 -1：媒体库读取权限
     *                            3 : 麦克风权限
     *                            4 : 麦克风和相机权限
     *                            5 : 文件存储权限
     *                            6 : 文件存储与定位权限
     * @param resultInfoListener  权限结果监听
     */

    public static void checkPermission(Activity mActivity, boolean isShowDialog, String permissionTypeInfo,
                                       int permissionType, ResultInfoListener resultInfoListener) {
        // A destroyed activity returns without calling the listener, so the caller gets no result
        // at all in that case.
        if (mActivity.isDestroyed()) return;
        String permissionInfo;
        // Starts as the camera array so the default branch, which sets no array, still checks
        // camera.
        String[] permissions = permissionCameraArray;
        switch (permissionType) {
            case 0:
                permissionInfo = "访问你的相机权限，用于拍照功能";
                permissions = permissionCameraArray;
                if (!TextUtils.isEmpty(permissionTypeInfo)) {
                    permissionInfo = permissionTypeInfo;
                } else {
                    // With no caller text, the app name is put in front of the built-in prompt, so
                    // the dialog reads as the app asking for the camera.
                    permissionInfo = mActivity.getResources().getString(R.string.app_name) + permissionInfo;
                }
                break;
            case 1:
                permissionInfo = "访问你的相机和媒体库权限，用于选择相册文件功能";
                permissions = permissionArray;
                if (!TextUtils.isEmpty(permissionTypeInfo)) {
                    permissionInfo = permissionTypeInfo;
                } else {
                    permissionInfo = mActivity.getResources().getString(R.string.app_name) + permissionInfo;
                }
                break;
            case 2:
                // Location keeps the caller text with no fallback, because its dialog below never
                // shows this text.
                permissionInfo = permissionTypeInfo;
                permissions = permissionLocationArray;
                break;
            case 3:
                permissionInfo = "访问你的麦克风权限，用于录制视频功能";
                permissions = permissionRecord;
                if (!TextUtils.isEmpty(permissionTypeInfo)) {
                    permissionInfo = permissionTypeInfo;
                } else {
                    permissionInfo = mActivity.getResources().getString(R.string.app_name) + permissionInfo;
                }
                break;
            case 4:
                permissionInfo = "访问你的相机、麦克风权限，用于录制视频功能";
                permissions = permissionRecordCamera;
                if (!TextUtils.isEmpty(permissionTypeInfo)) {
                    permissionInfo = permissionTypeInfo;
                } else {
                    permissionInfo = mActivity.getResources().getString(R.string.app_name) + permissionInfo;
                }
                break;
            case 5:
                permissionInfo = "访问你的文件存储权限，用于保存文件功能";
                permissions = permissionWriteStorage;
                if (!TextUtils.isEmpty(permissionTypeInfo)) {
                    permissionInfo = permissionTypeInfo;
                } else {
                    permissionInfo = mActivity.getResources().getString(R.string.app_name) + permissionInfo;
                }
                break;
            case 6:
                permissionInfo = "访问你的文件存储权限与定位，用于骑行与保存文件功能";
                permissions = permissionLocationAndWriteArray;
                if (!TextUtils.isEmpty(permissionTypeInfo)) {
                    permissionInfo = permissionTypeInfo;
                } else {
                    permissionInfo = mActivity.getResources().getString(R.string.app_name) + permissionInfo;
                }
                break;
            case -1:
                permissionInfo = "访问你的媒体库权限，用于选择相册文件功能";
                permissions = permissionMediumArray;
                if (!TextUtils.isEmpty(permissionTypeInfo)) {
                    permissionInfo = permissionTypeInfo;
                } else {
                    permissionInfo = mActivity.getResources().getString(R.string.app_name) + permissionInfo;
                }
                break;
            // Any other type uses the caller text and the camera array from the initial value.
            default:
                permissionInfo = permissionTypeInfo;
        }
        // When the set is already granted, the listener gets true and no dialog or request
        // happens.
        if (XXPermissions.isGranted(mActivity, permissions)) {
            resultInfoListener.onResult(true, "");
        } else {
            if (isShowDialog) {
                // Every type except location explains itself in an InfoDialog showing
                // permissionInfo.
                if (permissionType != 2) {
                    String finalPermissionInfo = permissionInfo;
                    // The first callback starts the system request for the same type; the second
                    // reports false. Both return null because Function0<Unit> is called from Java.
                    new InfoDialog(mActivity).show("权限申请", finalPermissionInfo, "取消", "允许", new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            PermissionDialogUtils.openPhotoPermissions(mActivity, permissionType, resultInfoListener);
                            return null;
                        }
                    }, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            resultInfoListener.onResult(false, "");
                            return null;
                        }
                    });
                } else {
                    // PermissionDialog only reports agree or disagree; the choice is written under
                    // "showPermissionRequest" before anything else runs.
                    new PermissionDialog(mActivity).show(new PermissionDialog.OnSelectListener() {
                        @Override
                        public void onSelect(boolean isAgree) {
                            if (isAgree && mActivity != null) {
                                //记录用户同意定位权限申请
                                SharePreferenceUtils.setString(mActivity, "showPermissionRequest", "1");
                                // Only agreement leads to the system request; the grant then goes
                                // through openGPS because the type is 2.
                                PermissionDialogUtils.openPhotoPermissions(mActivity, permissionType, resultInfoListener);
                            } else {
                                SharePreferenceUtils.setString(mActivity, "showPermissionRequest", "0");
                                resultInfoListener.onResult(false, "");
                            }
                        }
                    });

                }
            } else {
                // Without a dialog, a missing permission is reported as false and nothing is
                // requested.
                resultInfoListener.onResult(false, "");
            }
        }
    }

    /**
     * Same flow as checkPermission with type 3 and its built-in prompt, but without the
     * destroyed-activity check or a custom text.
     */
    public static void checkRecordPermission(Activity mActivity, boolean isShowDialog, ResultInfoListener resultInfoListener) {
        if (XXPermissions.isGranted(mActivity, permissionRecord)) {
            resultInfoListener.onResult(true, "");
        } else {
            if (isShowDialog) {
                new InfoDialog(mActivity).show("权限申请", "访问你的麦克风权限，用于录制视频功能", "取消", "允许", new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        PermissionDialogUtils.openPhotoPermissions(mActivity, 3, resultInfoListener);
                        return null;
                    }
                }, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        resultInfoListener.onResult(false, "");
                        return null;
                    }
                });
            } else {
                resultInfoListener.onResult(false, "");
            }
        }
    }

    /**
     * Returns true as soon as any permission in the array should show a rationale, which Android
     * reports after an earlier denial. Below API 23 there are no runtime prompts, so it returns
     * false; an empty array also returns false.
     */
    public static boolean checkPermissionIsProhibited(Activity activity, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < permissions.length; i++) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps the type to the same arrays as checkPermission and makes the XXPermissions request, so
     * the result arrives later in the callback.
     */
    private static void openPhotoPermissions(Activity mActivity, int type, ResultInfoListener resultInfoListener) {
        String[] permissions;
        switch (type) {
            case 0:
                permissions = permissionCameraArray;
                break;
            case 1:
                permissions = permissionArray;
                break;
            case 2:
                permissions = permissionLocationArray;
                break;
            case 3:
                permissions = permissionRecord;
                break;
            case 4:
                permissions = permissionRecordCamera;
                break;
            case 5:
                permissions = permissionWriteStorage;
                break;
            case 6:
                permissions = permissionLocationAndWriteArray;
                break;
            case -1:
                permissions = permissionMediumArray;
                break;
            default:
                permissions = permissionCameraArray;
                break;
        }

        // The callback's own permissions parameter hides the local array; inside it only the
        // granted or denied list is seen.
        XXPermissions.with(mActivity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // A partial grant counts as failure: the listener gets false even if some
                // permissions were granted.
                if (all) {
                    // For location a full grant is not enough; openGPS decides the final result
                    // from the location switch.
                    if (type == 2) {
                        openGPS(mActivity, resultInfoListener);
                    } else {
                        resultInfoListener.onResult(true, "");
                    }
                } else {
                    resultInfoListener.onResult(false, "");
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // The listener hears false first, then the library's permission settings screen
                // opens, so the caller cannot wait for a choice made there.
                resultInfoListener.onResult(false, "");
                XXPermissions.startPermissionActivity(mActivity);
            }
        });
    }

    /**
     * Reports true only when the location switch is already on. When it is off, a dialog offers
     * the location settings screen and false is sent right away whatever the user picks; coming
     * back from settings sends no new result, so the caller has to check again.
     */
    private static void openGPS(Activity activity, ResultInfoListener resultInfoListener) {
        if (!LocationUtil.isLocationSwitchEnabled(activity)) {
            new InfoDialog(activity).show("开启GPS", "为了保证您正常的使用此功能，请在设置中开启GPS定位",
                    "取消", "允许", () -> {
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        return null;
                    }, () -> {
                        return null;
                    });
            resultInfoListener.onResult(false, "");
        } else {
            resultInfoListener.onResult(true, "");
        }
    }
}
