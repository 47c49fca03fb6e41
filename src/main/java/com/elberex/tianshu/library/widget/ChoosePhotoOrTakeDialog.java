/*
 * Shows a bottom-anchored, full-width sheet with two action buttons and a close button, using
 * FullScreenDialog's inflate-then-initViews flow. Each action button calls the optional
 * SelectPhotoDialogCallback and then dismisses, so the sheet closes even when no callback is set;
 * the finish button only dismisses. The callback is read at click time, so it may be set any time
 * before a tap.
 */
package com.elberex.tianshu.library.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.elberex.tianshu.library.R;

public class ChoosePhotoOrTakeDialog extends FullScreenDialog {

    public SelectPhotoDialogCallback callback;

    public ChoosePhotoOrTakeDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.ts_select_photo_dialog;
    }

    @Override
    public void initViews(View contentView) {
        find_view(R.id.bt_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.picture();
                }
                ChoosePhotoOrTakeDialog.this.dismiss();
            }
        });

        find_view(R.id.bt_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.takePhoto();
                }
                ChoosePhotoOrTakeDialog.this.dismiss();
            }
        });

        find_view(R.id.finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChoosePhotoOrTakeDialog.this.dismiss();
            }
        });
    }

    public void setCallback(SelectPhotoDialogCallback callback) {
        this.callback = callback;
    }

    public interface SelectPhotoDialogCallback {
        void takePhoto();

        void picture();
    }

    /**
     * Returning a constant here means setGravity has no effect on this dialog.
     */
    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

}
