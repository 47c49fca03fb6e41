/*
 * Builds a spinner dialog once, in its constructor, from a fixed layout. The window is made
 * transparent and undimmed, so only the spinner shows over a screen that stays fully visible.
 */
package com.altetro.moyou.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.altetro.moyou.R;

/**
 * The busy spinner shown during requests (layout_loading_dialog: an indeterminate ProgressBar
 * pb_loading). Outside taps do not close it; back does.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_loading_dialog);
        ProgressBar progressBar = findViewById(R.id.pb_loading);
        // If the layout has no view with that id, the lookup gives null and the indeterminate flag
        // is simply not set.
        if (progressBar != null) {
            progressBar.setIndeterminate(true);
        }
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            // A zero dim amount keeps the screen behind at full brightness while the spinner is
            // up.
            window.setDimAmount(0f);
        }
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }
}
