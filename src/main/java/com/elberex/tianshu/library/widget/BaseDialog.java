/*
 * Sets up a title-less dialog window around a layout chosen by the subclass. onCreate inflates the
 * layout from getLayoutId, makes it the content and keeps it in contentView. It then sizes the
 * window to 80% of the screen width with a height that wraps the content, and only after that
 * calls initViews, so subclasses find their views already attached.
 */
package com.elberex.tianshu.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base for the library's small centred dialogs (ConfirmDialog, SelectLayerDialog). The subclass
 * names its layout; onCreate inflates it, sets it as the content and then hands it to initViews,
 * so initViews can use findViewById. The window keeps a transparent background and wraps its
 * content.
 */
public abstract class BaseDialog extends Dialog {
    public View contentView;

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public abstract int getLayoutId();

    public abstract void initViews(View contentView);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // A window feature has to be requested before any content is set, so this step comes
            // ahead of setContentView.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        // The layout is inflated without a parent, so its root's own layout width and height are
        // dropped and the window size set below decides.
        contentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        setContentView(contentView);
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Example: a screen 1080 px wide gives a dialog 864 px wide.
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            // A transparent window background lets the layout's own background and shape show
            // instead of the default dialog frame.
            window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        }
        initViews(contentView);
    }
}
