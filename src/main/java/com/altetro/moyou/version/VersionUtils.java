/*
 * Starts installation of a downloaded update package. gotoInstall locates the file through
 * getApkFile, shares it with the system installer through a FileProvider content URI when it can,
 * and reports a missing file or a missing installer with a toast instead of throwing.
 */
package com.altetro.moyou.version;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.altetro.moyou.utils.ToastUtils;

import java.io.File;

/**
 * Installs a downloaded app update. VersionUpdateService downloads the package with the
 * DownloadManager into the app's external files folder "Download/apk" under the given name.
 */
public class VersionUtils {

    /** The FileProvider authority the app's sharing code uses as well. */
    private static final String AUTHORITY_SUFFIX = ".fileprovider";

    private static File getApkFile(Context context, String apkName) {
        // Falls back to internal files/apk when external storage is unavailable.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + File.separator + "apk");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "apk");
        }
        // A null name resolves to the folder itself, which the isFile check in gotoInstall
        // rejects.
        return new File(dir, apkName == null ? "" : apkName);
    }

    /** Opens the system installer on the downloaded package, or says it is missing. */
    public static void gotoInstall(Context context, String apkName) {
        File apk = getApkFile(context, apkName);
        // Shows a toast telling the user the package does not exist and should be downloaded
        // again.
        if (apkName == null || !apk.isFile()) {
            ToastUtils.showToasts("安装包不存在，请重新下载");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, apk);
            // The read grant lets the installer open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (IllegalArgumentException e) {
            // no FileProvider declared for this folder
            uri = Uri.fromFile(apk);
        }
        // The package-archive MIME type is what routes the intent to the installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            // Shows a toast saying the installer could not be opened.
            ToastUtils.showToasts("无法打开安装程序");
        }
    }
}
