package com.elberex.tianshu.library.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A two-button message dialog over an activity (built by DialogUtils.showEasyDialog). Its view is
 * built in code: title, message, then a left and a right button. It may be created and dismissed
 * from any thread; the dialog itself is always built, shown and dismissed on the activity's UI
 * thread.
 */
public class EasyDialog {
    private final Activity activity;
    private Dialog dialog;
    private boolean dismissed;

    EasyDialog(Activity activity) {
        this.activity = activity;
    }

    void show(final String title, final String msg, final String leftText, final String rightText,
              final boolean showLeft, final View.OnClickListener leftListener,
              final View.OnClickListener rightListener) {
        runOnUi(() -> {
            if (dismissed || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(buildView(title, msg, leftText, rightText, showLeft, leftListener, rightListener));
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
                window.setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            dialog.show();
        });
    }

    private View buildView(String title, String msg, String leftText, String rightText, boolean showLeft,
                           View.OnClickListener leftListener, View.OnClickListener rightListener) {
        float d = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * d);
        root.setBackground(bg);
        root.setPadding((int) (20 * d), (int) (20 * d), (int) (20 * d), (int) (12 * d));

        TextView tvTitle = new TextView(activity);
        tvTitle.setText(title == null ? "" : title);
        tvTitle.setTextSize(17);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tvMsg = new TextView(activity);
        tvMsg.setText(msg == null ? "" : msg);
        tvMsg.setTextSize(15);
        tvMsg.setTextColor(Color.parseColor("#666666"));
        tvMsg.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams msgLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        msgLp.topMargin = (int) (14 * d);
        msgLp.bottomMargin = (int) (18 * d);
        root.addView(tvMsg, msgLp);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (showLeft) {
            buttons.addView(button(leftText, "#999999", leftListener, d), new LinearLayout.LayoutParams(0, (int) (44 * d), 1f));
        }
        buttons.addView(button(rightText, "#F2453D", rightListener, d), new LinearLayout.LayoutParams(0, (int) (44 * d), 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private TextView button(String text, String color, final View.OnClickListener listener, float d) {
        TextView bt = new TextView(activity);
        bt.setText(text == null ? "" : text);
        bt.setTextSize(16);
        bt.setGravity(Gravity.CENTER);
        bt.setTextColor(Color.parseColor(color));
        bt.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            } else {
                dismiss();
            }
        });
        return bt;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        dismissed = true;
        runOnUi(() -> {
            if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
                dialog.dismiss();
            }
        });
    }

    private void runOnUi(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            activity.runOnUiThread(r);
        }
    }
}
