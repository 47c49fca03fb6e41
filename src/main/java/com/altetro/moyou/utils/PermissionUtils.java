/*
 * Builds and shows a two-button dialog that names the refused permission in its message. The
 * positive button opens this app's page in the system settings, where permissions can be switched
 * on.
 */
package com.altetro.moyou.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Permission helpers.
 */
public class PermissionUtils {

    /**
     * Tells the user a permission was refused for good ("don't ask again") and offers to open
     * the app's settings page to grant it there.
     */
    public static void popPermissionDenied(final Context context, String permissionName) {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage("您已拒绝" + permissionName + "权限，请在设置中打开" + permissionName + "权限后再使用此功能。")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package: URI picks this app's own details page.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        if (!(context instanceof android.app.Activity)) {
                            // Starting an activity from a non-Activity context needs
                            // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        try {
                            // If no screen handles the intent, startActivity throws
                            // ActivityNotFoundException; it is caught, so the tap only closes the
                            // dialog.
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .show();
    }
}
