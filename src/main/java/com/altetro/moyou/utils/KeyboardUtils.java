/*
 * Hides or shows the soft keyboard for a given view through InputMethodManager. It guesses whether
 * the keyboard is open by comparing the root view's height with the bottom of the visible window
 * frame.
 */
package com.altetro.moyou.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class KeyboardUtils {

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token ties the request to the view's window; a view that is not attached
            // has no token.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Focuses the view and opens the keyboard for it. */
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // The view is made focusable and focused first because showSoftInput acts on the focused
        // view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Whether the keyboard is up: the visible part of the window is more than a quarter of the
     * screen shorter than the view's root.
     */
    public static boolean isSHowKeyboard(Context context, View view) {
        if (view == null) {
            return false;
        }
        View root = view.getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int screenHeight = root.getHeight();
        if (screenHeight <= 0) {
            // Before layout the root has no height, so the screen's pixel height from the display
            // metrics is used instead.
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        }
        int keyboardHeight = screenHeight - visible.bottom;
        // Example: height 2000 and a visible bottom of 1200 give 800, which is over 500, so the
        // keyboard counts as open; a bottom of 1900 gives 100, so it counts as closed.
        return keyboardHeight > screenHeight / 4;
    }
}
