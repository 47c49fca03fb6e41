/*
 * Shows a caller-chosen layout as a borderless dialog at 90% of the screen width. The constructor
 * drops the title bar and lets outside taps close it; show(int) then inflates the layout, makes a
 * tap on the picture itself close it too, and sizes the window before showing.
 */
package com.altetro.moyou.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * Shows an explanatory picture layout (e.g. where a number is on a licence) over the screen;
 * any tap closes it.
 */
public class ImageDialog extends Dialog {

    public ImageDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    public void show(int layoutRes) {
        // A null root means the layout's own root width is ignored, so the window size set below
        // decides how wide the picture is.
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, null, false);
        view.setOnClickListener(v -> dismiss());
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the inflated layout visible, with no
            // default dialog frame around it.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = window.getAttributes();
            // On a 1080 px wide screen this gives 972 px.
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.9f);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        show();
    }
}
