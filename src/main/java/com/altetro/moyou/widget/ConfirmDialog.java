/*
 * Wraps layout_dialog_confirm in a CenterDialog 80 % of the screen wide and fills it on each call.
 * show sets the message, the button text, whether back and outside taps close the dialog, and the
 * button's action.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.altetro.moyou.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A message with a single confirm button (layout_dialog_confirm: tvContent, tvOk).
 */
public class ConfirmDialog extends CenterDialog {

    private final TextView tvContent;
    private final TextView tvOk;

    public ConfirmDialog(@NonNull Context context) {
        super(context, R.layout.layout_dialog_confirm, 0.8f);
        tvContent = findViewById(R.id.tvContent);
        tvOk = findViewById(R.id.tvOk);
    }

    /**
     * @param cancelable whether back and outside taps close it
     * @param confirm    runs after the dialog closes from the button; may be null
     */
    public void show(String content, String confirmText, boolean cancelable, final Function0<Unit> confirm) {
        tvContent.setText(content);
        // A null or empty label keeps whatever text the button already has, from the layout or
        // from an earlier show.
        if (confirmText != null && !confirmText.isEmpty()) {
            tvOk.setText(confirmText);
        }
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        // Each show replaces the listener, and the dialog closes before confirm runs.
        tvOk.setOnClickListener(v -> {
            dismiss();
            if (confirm != null) {
                confirm.invoke();
            }
        });
        show();
    }
}
