/*
 * A title-less, full-width dialog with confirm and cancel buttons that reports the choice to the
 * OnSelectListener given to show. A static isNowShowing flag, shared by all instances, makes show
 * do nothing while any instance is marked as showing. The flag is cleared by either button and by
 * the dismiss listener, so a back-key cancel also clears it.
 */
package com.altetro.moyou.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.altetro.moyou.R;

public class PermissionDialog extends Dialog {
    private static final String TAG = "PermissionDialog";
    private Context context;
    private OnSelectListener lsn;

    public PermissionDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_permission);
        initWindow();
        // Outside touches do not close the dialog, but the back key does; that path runs only the
        // dismiss listener and never calls lsn.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        // Binding must come after setContentView so that the confirm and cancel ids exist in the
        // window.
        ButterKnife.bind(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PermissionDialog.isNowShowing = false;
            }
        });
    }

    private void initWindow() {
        Window dialogWindow = getWindow();
        // A color value of 0 makes the window background fully transparent, and the width is set
        // to the screen's pixel width.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @OnClick({R.id.confirm, R.id.cancel})
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.confirm:
                isNowShowing = false;
                // The listener runs before dismiss, so the dismiss listener sets the flag to false
                // a second time.
                lsn.onSelect(true);
                dismiss();
                break;
            case R.id.cancel:
                isNowShowing = false;
                lsn.onSelect(false);
                dismiss();
                break;
        }
    }

    public interface OnSelectListener {
        void onSelect(boolean isTrue);
    }

    private static boolean isNowShowing;

    public void show(OnSelectListener lsn) {
        // When blocked, this instance keeps its previous listener, and the new one is discarded.
        if (isNowShowing) {
            return;
        }
        this.lsn = lsn;
        isNowShowing = true;
        super.show();
        VdsAgent.showDialog((Dialog) this);
    }
}
