/*
 * Gives the keyboard fix a second entry point: assistActivity hands its context straight to
 * WebviewKeyboardUtil.assistActivity and adds nothing of its own.
 */
package com.altetro.moyou.widget;

import android.content.Context;

import com.altetro.moyou.utils.WebviewKeyboardUtil;

/**
 * Keeps the focused input above the soft keyboard in full-screen activities, by shrinking the
 * content to the visible window (the same fix as WebviewKeyboardUtil).
 */
public class SoftHideKeyBoardUtil {

    public static void assistActivity(Context context) {
        WebviewKeyboardUtil.assistActivity(context);
    }
}
