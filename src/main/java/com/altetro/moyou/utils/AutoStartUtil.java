/*
 * Picks a list of candidate settings activities by device maker, tries each one the package
 * manager can resolve, and stops at the first that starts. When the maker is not listed, when none
 * of its candidates resolves, or when every start throws, it opens the app's own details page in
 * system settings instead.
 */
package com.altetro.moyou.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/**
 * Opens the phone maker's auto-start (background launch) settings so track recording can keep
 * running; falls back to the app's details page where no such screen is known or present.
 */
public class AutoStartUtil {

    public static void startToAutoStartSetting(Context context) {
        // Lower-cased with Locale.ROOT so the switch matches whatever the case or device language;
        // a null maker falls to the default branch.
        String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        ComponentName[] candidates;
        switch (brand) {
            case "xiaomi":
            case "redmi":
                candidates = new ComponentName[]{
                        new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")};
                break;
            case "huawei":
            case "honor":
                // Where two candidates are listed, the first is tried first, and the second only
                // if the first does not resolve or fails to start.
                candidates = new ComponentName[]{
                        new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
                        new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity")};
                break;
            case "oppo":
            case "realme":
                candidates = new ComponentName[]{
                        new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
                        new ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity")};
                break;
            case "vivo":
                candidates = new ComponentName[]{
                        new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
                        new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity")};
                break;
            case "meizu":
                candidates = new ComponentName[]{
                        new ComponentName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity")};
                break;
            case "samsung":
                candidates = new ComponentName[]{
                        new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.ram.AutoRunActivity")};
                break;
            default:
                // An empty list skips the loop and goes straight to the details page.
                candidates = new ComponentName[0];
                break;
        }
        PackageManager pm = context.getPackageManager();
        for (ComponentName component : candidates) {
            Intent intent = new Intent();
            intent.setComponent(component);
            // NEW_TASK is needed because context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // resolveActivity returns null when no installed app has this component, so screens
            // that are not present are never started.
            if (pm.resolveActivity(intent, 0) != null) {
                try {
                    context.startActivity(intent);
                    return;
                } catch (Exception ignored) {
                    // not exported or not allowed: try the next one
                }
            }
        }
        // The package URI opens the settings screen on this app's own page.
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This start is guarded too; a failure is only logged, and the user stays where they were.
        try {
            context.startActivity(details);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
