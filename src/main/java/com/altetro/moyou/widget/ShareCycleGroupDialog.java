/*
 * The constructor looks up the two views and makes the close icon dismiss the dialog. Each
 * show(listener) call rewires the go-to button, so only the latest listener runs, and the dialog
 * is closed before it does.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.altetro.moyou.R;

/**
 * "The group code is copied, paste it in WeChat" (layout_share_cycle_group_dialog:
 * tv_goto_wechat, ivCancel).
 */
public class ShareCycleGroupDialog extends CenterDialog {

    private final TextView tvGotoWechat;
    private final ImageView ivCancel;

    public ShareCycleGroupDialog(@NonNull Context context) {
        super(context, R.layout.layout_share_cycle_group_dialog, 0.8f);
        tvGotoWechat = findViewById(R.id.tv_goto_wechat);
        ivCancel = findViewById(R.id.ivCancel);
        ivCancel.setOnClickListener(v -> dismiss());
    }

    public void show(final OnGotoWechatListener listener) {
        // Replaces any earlier listener on this button; with a null listener a tap only closes the
        // dialog.
        tvGotoWechat.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.click();
            }
        });
        show();
    }

    public interface OnGotoWechatListener {
        void click();
    }
}
