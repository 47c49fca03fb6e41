/*
 * Wraps a plain Dialog that holds an animated image and a message, built once in the constructor
 * with LoadingDialogTheme. The dialog ignores outside touches but can be cancelled by back press
 * unless setCancelable changes that. show() reattaches the animation and posts dialog.show() to
 * the main looper, and dismiss() posts clearing the animation and dismissing, so the actual show
 * and dismiss always run on the main thread.
 */
package com.elberex.tianshu.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.elberex.tianshu.library.R;

public class LoadingDialog {
    private Dialog dialog;
    private ImageView mLoadingImage;
    private TextView tv_msg;

    public LoadingDialog(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
        mLoadingImage = view.findViewById(R.id.iv_loading);
        tv_msg = view.findViewById(R.id.tv_msg);
        mLoadingImage.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.dialog_loading));
        if (dialog != null) {
            dialog.cancel();
        }
        dialog = new Dialog(mContext, R.style.LoadingDialogTheme);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
    }

    public void show(Context mContext) {
        if (dialog == null) return;
        // A fresh animation is attached on every show because dismiss clears the previous one.
        mLoadingImage.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.dialog_loading));
        // Since this is posted, isShowing() can still return false right after show() returns,
        // even on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }

    /**
     * This overrides the constructor's cancelable(true), which lets back press dismiss the dialog.
     */
    public void setCancelable(boolean b) {
        dialog.setCancelable(b);
    }

    public void setMessage(String msg) {
        if (dialog == null) return;
        tv_msg.setText(msg);
    }

    public boolean isShowing() {
        if (dialog == null) {
            return false;
        }
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mLoadingImage.clearAnimation();
                dialog.dismiss();
            }
        });
    }
}
