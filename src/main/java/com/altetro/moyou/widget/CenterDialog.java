/*
 * Subclasses pass a layout resource and a width fraction. The constructor requests a title-less
 * window, sets the content and sizes the window, so a subclass can look up its views right after
 * super() returns.
 */
package com.altetro.moyou.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * Base of the app's small centred dialogs: no title, the given layout as content on a transparent
 * window (the layout draws its own card), widthFraction of the screen wide.
 */
public class CenterDialog extends Dialog {

    public CenterDialog(@NonNull Context context, int layoutRes, float widthFraction) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = window.getAttributes();
            // For example, widthFraction 0.8 on a 1080 px wide screen gives 864 px.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthFraction);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }
}
