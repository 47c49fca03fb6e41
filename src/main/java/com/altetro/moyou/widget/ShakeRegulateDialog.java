/*
 * A title-less, full-width, centred dialog with a transparent background whose two clickable views
 * answer a confirm-or-not choice. init prepares the window and binds clicks through ButterKnife.
 * show(OnSelectListener) stores the listener and opens the dialog. onClick turns a click on one
 * view into onSelect(true) and a click on the other into onSelect(false). Touching outside does
 * not close it, but back cancels it.
 */
package com.altetro.moyou.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetro.moyou.R;

public class ShakeRegulateDialog extends Dialog {

    private static final String TAG = "ShakeRegulateDialog";

    private Context context;
    private OnSelectListener lsn;


    public ShakeRegulateDialog(Context context) {
        super(context);
        init(context);

    }

    /**
     * ButterKnife.bind comes after setContentView, because the views it wires must already be in
     * the content.
     */
    private void init(Context context) {
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_shake_regulate);
        initWindow();
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        ButterKnife.bind(this);
    }

    private void initWindow() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  //设置对话框背景为透明
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    /**
     * The listener is only assigned in show(OnSelectListener), so the dialog has to be opened
     * through that method before clicks arrive.
     */
    @OnClick({2131365917, 2131366035})
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131365917:
                lsn.onSelect(true);
                break;
            case 2131366035:
                lsn.onSelect(false);
                break;
        }
    }

    public void show(OnSelectListener lsn) {
        this.lsn = lsn;
        super.show();
    }

    public interface OnSelectListener {
        void onSelect(boolean confirm);
    }
}
