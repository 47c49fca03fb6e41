/*
 * Serves as a base for dialogs that inflate their own layout and stretch to the full window width.
 * onCreate inflates getLayoutResourceId(), sets it as content and hands it to initViews, then
 * sizes the window to match-parent width and wrap-content height, places it by getGravity(), and
 * clears padding and background. Subclasses supply the layout id and wire their views in initViews
 * through find_view.
 */
package com.elberex.tianshu.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public abstract class FullScreenDialog extends Dialog {
    public View contentView;

    public AppCompatActivity activity;

    int gravity = Gravity.CENTER;

    public FullScreenDialog(@NonNull Context context) {
        super(context);
        setActivity(context);

    }

    public FullScreenDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setActivity(context);
    }

    protected FullScreenDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setActivity(context);
    }

    /**
     * The cast means the context must be an AppCompatActivity; any other context makes
     * construction throw ClassCastException.
     */
    public void setActivity(Context activity) {
        this.activity = (AppCompatActivity) activity;
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public abstract int getLayoutResourceId();

    public abstract void initViews(View contentView);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because no parent is passed, the root's layout params are dropped, and the window
        // attributes below set the size instead.
        contentView = LayoutInflater.from(getContext()).inflate(getLayoutResourceId(), null);
        setContentView(contentView);
        // initViews runs after contentView is assigned, so find_view works inside it; before
        // onCreate, find_view dereferences a null contentView.
        initViews(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = getGravity();
        window.setAttributes(layoutParams);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    public int getGravity() {
        return gravity;
    }

    /**
     * The value is read only in onCreate, so it takes effect only if set before the first show,
     * and subclasses that override getGravity ignore it. It returns the argument unchanged.
     */
    public int setGravity(int gravity) {
        this.gravity = gravity;
        return gravity;
    }

    public <T extends View> T find_view(@IdRes int id) {
        return contentView.findViewById(id);
    }

}
