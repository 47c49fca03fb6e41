/*
 * Follows the same base-dialog flow as FullScreenDialog, but sizes the window to match parent in
 * both width and height and does not cancel on outside touches. onCreate inflates
 * getLayoutResourceId() with no parent, sets it as content, calls initViews, then applies the
 * size, the getGravity() placement, zero padding and a transparent background. Subclasses supply
 * the layout id and wire their views through find_view.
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

public abstract class FullScreenDialog2 extends Dialog {
    public View contentView;

    public AppCompatActivity activity;

    int gravity = Gravity.CENTER;

    public FullScreenDialog2(@NonNull Context context) {
        super(context);
        setActivity(context);

    }

    public FullScreenDialog2(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setActivity(context);
    }

    protected FullScreenDialog2(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setActivity(context);
    }

    /**
     * The cast requires an AppCompatActivity context; any other context makes construction throw
     * ClassCastException.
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
        contentView = LayoutInflater.from(getContext()).inflate(getLayoutResourceId(), null);
        setContentView(contentView);
        // initViews follows setContentView, so find_view can be used there; before onCreate,
        // contentView is still null.
        initViews(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = getGravity();
        window.setAttributes(layoutParams);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // Only outside touches are blocked; the dialog stays cancelable by back press unless a
        // subclass calls setCancelable(false).
        setCanceledOnTouchOutside(false);
    }

    public int getGravity() {
        return gravity;
    }

    /**
     * The value is read only in onCreate, so it must be set before the first show; it returns the
     * argument.
     */
    public int setGravity(int gravity) {
        this.gravity = gravity;
        return gravity;
    }

    public <T extends View> T find_view(@IdRes int id) {
        return contentView.findViewById(id);
    }

}
