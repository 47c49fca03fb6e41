/*
 * Holds at most one app-wide progress dialog. showLoading first closes any open one before showing
 * a new, non-cancellable dialog. stopLoading clears the reference before dismissing, so repeated
 * calls are harmless.
 */
package com.altetro.moyou.utils.vedio.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared progress dialog for the video screens: showLoading opens it with a message,
 * stopLoading closes it (safe to call when none is open).
 */
public class NormalProgressDialog {

    /**
     * Only the latest dialog is held; it keeps the Context it was created with until stopLoading
     * runs.
     */
    private static ProgressDialog sDialog;

    public static void showLoading(Context context, CharSequence message) {
        // Closes the previous dialog so that it is not left on screen with no reference pointing
        // to it.
        stopLoading();
        sDialog = new ProgressDialog(context);
        sDialog.setMessage(message);
        sDialog.setCancelable(false);
        sDialog.setCanceledOnTouchOutside(false);
        sDialog.show();
    }

    public static void stopLoading() {
        ProgressDialog dialog = sDialog;
        // Clearing the field first makes a second stopLoading a no-op, even if dismiss throws.
        sDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // its window is already gone
            }
        }
    }
}
