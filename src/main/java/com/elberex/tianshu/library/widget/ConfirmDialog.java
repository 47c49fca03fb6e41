/*
 * Shows a two-button confirmation dialog on top of BaseDialog, which supplies the layout through
 * getLayoutId and looks up the views in initViews. show() calls super.show() before touching
 * tvTitle and the other view fields that initViews assigns, then replaces a text only when its
 * argument is non-empty, so the layout's default text stays otherwise. Each button calls the
 * CommDialogCallback and then dismisses.
 */
package com.elberex.tianshu.library.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elberex.tianshu.library.R;

public class ConfirmDialog extends BaseDialog {

    public CommDialogCallback callback;
    public TextView tvTitle;
    public TextView btConfim;
    public TextView btCancel;
    public TextView tvMsg;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
    }

    public ConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ts_tip_dialog;
    }

    @Override
    public void initViews(View contentView) {
        tvTitle = findViewById(R.id.title);
        tvMsg = findViewById(R.id.info);
        btCancel = findViewById(R.id.cancel);
        btConfim = findViewById(R.id.ok);

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callback is not null-checked, so setCallback must run before either button can
                // be tapped.
                callback.cancel();
                ConfirmDialog.this.dismiss();
            }
        });

        btConfim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.confim();
                ConfirmDialog.this.dismiss();
            }
        });
    }

    /**
     * For example, show(null, "Saved", null, null, true) sets only the message and keeps the
     * layout's title and both button labels.
     */
    public void show(String title, String msg, String cancel, String confim, boolean isShowCancelBt) {
        super.show();
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setText(msg);
        }

        if (!TextUtils.isEmpty(cancel)) {
            btCancel.setText(cancel);
        }

        if (!TextUtils.isEmpty(confim)) {
            btConfim.setText(confim);
        }

        // This method only ever hides the cancel button and never makes it visible again.
        if (!isShowCancelBt) {
            btCancel.setVisibility(View.GONE);
        }
    }

    public void setCallback(CommDialogCallback callback) {
        this.callback = callback;
    }

    public interface CommDialogCallback {
        void cancel();

        void confim();
    }

}
