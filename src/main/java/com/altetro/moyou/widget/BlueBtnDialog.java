/*
 * Builds its whole layout in the constructor: a white rounded column holding the title, the
 * message and two full-width button rows, each under a thin divider. The texts and actions come
 * later through show(title, content, confirm, cancel), which also displays the dialog, so one
 * instance can be shown again with other texts. Back and outside taps do not close it; the two
 * buttons do.
 */
package com.altetro.moyou.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A permission-style question with two stacked blue buttons ("允许" / "不允许"), built in code.
 */
public class BlueBtnDialog extends Dialog {

    private static final int BLUE = Color.parseColor("#3D7CFF");

    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvConfirm;
    private final TextView tvCancel;

    public BlueBtnDialog(@NonNull Context context) {
        super(context);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float d = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(12 * d);
        root.setBackground(bg);
        // The column has only top padding; the side padding sits on the texts, so the dividers and
        // buttons run edge to edge.
        root.setPadding(0, (int) (20 * d), 0, 0);

        tvTitle = text(context, 17, Color.parseColor("#333333"), true);
        tvTitle.setPadding((int) (20 * d), 0, (int) (20 * d), (int) (8 * d));
        root.addView(tvTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        tvContent = text(context, 14, Color.parseColor("#666666"), false);
        tvContent.setPadding((int) (20 * d), 0, (int) (20 * d), (int) (20 * d));
        root.addView(tvContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        tvConfirm = button(context, root, d, "允许");
        tvCancel = button(context, root, d, "不允许");

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the rounded white background of root show its
            // corners.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = window.getAttributes();
            // Sets the width to 75 % of the screen, for example 810 px on a 1080 px screen.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75f);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private static TextView text(Context context, int sp, int color, boolean bold) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        if (bold) {
            tv.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return tv;
    }

    private static TextView button(Context context, LinearLayout root, float d, String label) {
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The divider is 0.5 dp but at least 1 px: at density 1.5 the cast gives 0, so max makes
        // it 1; at density 3 it is 1 as well.
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * d))));
        TextView tv = text(context, 16, BLUE, false);
        tv.setText(label);
        root.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * d)));
        return tv;
    }

    /** confirm / cancel run after the dialog closes; either may be null. */
    public void show(String title, String content, final Function0<Unit> confirm, final Function0<Unit> cancel) {
        tvTitle.setText(title);
        tvContent.setText(content);
        // A null or empty message hides its row entirely, together with its 20 dp bottom padding.
        tvContent.setVisibility(content == null || content.isEmpty() ? View.GONE : View.VISIBLE);
        // Listeners are replaced on every show, so only the latest callbacks run; each one
        // dismisses first and then invokes its callback.
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            if (confirm != null) {
                confirm.invoke();
            }
        });
        tvCancel.setOnClickListener(v -> {
            dismiss();
            if (cancel != null) {
                cancel.invoke();
            }
        });
        show();
    }
}
