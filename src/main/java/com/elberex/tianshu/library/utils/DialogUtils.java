package com.elberex.tianshu.library.utils;

import android.app.Activity;
import android.view.View;

import com.elberex.tianshu.library.tools.ActivityManager;

/**
 * Dialog shortcuts for the riding screens. The dialog opens over the library's current activity
 * (the one last resumed, see ActivityManager).
 */
public class DialogUtils {

    /**
     * Shows a message dialog with a left button (leftText, only when showLeft) and a right button
     * (rightText); each listener runs on its button's tap and decides itself whether to dismiss.
     * It returns null when no activity is in front.
     */
    public static EasyDialog showEasyDialog(String title, String msg, String leftText, String rightText,
                                            boolean showLeft, View.OnClickListener leftListener,
                                            View.OnClickListener rightListener) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity == null) {
            activity = ActivityManager.getInstance().getTopActivity();
        }
        if (activity == null) {
            LogUtils.e("showEasyDialog: no activity for \"" + msg + "\"");
            return null;
        }
        EasyDialog dialog = new EasyDialog(activity);
        dialog.show(title, msg, leftText, rightText, showLeft, leftListener, rightListener);
        return dialog;
    }
}
