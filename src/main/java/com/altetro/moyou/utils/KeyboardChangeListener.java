/*
 * Registers itself on the content view's layout observer when created and compares the visible
 * window height on every layout pass. The first non-zero height becomes the keyboard-free
 * baseline. A drop of more than a fifth of that baseline reads as the keyboard being open.
 */
package com.altetro.moyou.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports the soft keyboard opening and closing for an activity, with the keyboard height in px,
 * from the window's visible frame.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View mContentView;
    private int mOriginHeight;
    private int mPreHeight;
    private boolean mShowing;
    private KeyboardListener mKeyboardListener;

    public interface KeyboardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    public static KeyboardChangeListener create(Context context) {
        // The context must be an Activity; any other kind throws ClassCastException here.
        return new KeyboardChangeListener((Activity) context);
    }

    private KeyboardChangeListener(Activity activity) {
        mContentView = activity.findViewById(android.R.id.content);
        if (mContentView != null) {
            mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        mKeyboardListener = keyboardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mContentView.getWindowVisibleDisplayFrame(visible);
        int currHeight = visible.height();
        if (currHeight == 0) {
            return;
        }
        // The first measurement only records the baseline, so nothing is reported for it.
        if (mPreHeight == 0) {
            mPreHeight = currHeight;
            mOriginHeight = currHeight;
            return;
        }
        if (mPreHeight == currHeight) {
            return;
        }
        mPreHeight = currHeight;
        // A taller frame raises the baseline, so later heights are measured against the largest
        // height seen so far.
        if (currHeight > mOriginHeight) {
            mOriginHeight = currHeight;
        }
        int keyboardHeight = mOriginHeight - currHeight;
        // Example: baseline 2000 and current 1200 give 800, which is over 400, so the keyboard is
        // shown with height 800; current 1900 gives 100, so it is hidden.
        boolean show = keyboardHeight > mOriginHeight / 5;
        // Repeated hidden states are dropped, but a shown state passes again, so height changes
        // while the keyboard stays open are still reported.
        if (show == mShowing && !show) {
            return;
        }
        mShowing = show;
        if (mKeyboardListener != null) {
            mKeyboardListener.onKeyboardChange(show, show ? keyboardHeight : 0);
        }
    }

}
