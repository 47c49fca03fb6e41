/*
 * Shows a centered, full-width privacy consent dialog. The privacy and service links each open
 * NewProtocolsActivity, with a title extra telling that screen which document to show. Agree,
 * disagree and the back key report a boolean to the listener given to show(OnSelectListener).
 * Agree and disagree leave dismissing the dialog to the listener; the back key dismisses it
 * itself.
 */
package com.altetro.moyou.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.NewProtocolsActivity;

public class PrivacyDialog extends Dialog {
    private static final String TAG = "PrivacyDialog";
    private OnSelectListener lsn;
    private Context context;

    public PrivacyDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // context must be assigned before initWindow, which reads it for the display metrics and
        // which onClick uses to start activities.
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_privacy);
        initWindow();
        // A tap outside the dialog is ignored, but the back key still works through onBackPressed.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        ButterKnife.bind(this);
    }

    private void initWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // Only the width is set to the full display width; the height keeps the window's existing
        // value.
        lp.width = (int) d.widthPixels;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @OnClick({R.id.tv_privacy,R.id.tv_service,R.id.tv_agree,R.id.tv_disagree})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_privacy:
                intent = new Intent(context, NewProtocolsActivity.class);
                // The extra key "title" carries the text that the opened activity receives.
                intent.putExtra("title", "隐私政策");
                context.startActivity(intent);
                break;
            case R.id.tv_service:
                intent = new Intent(context, NewProtocolsActivity.class);
                intent.putExtra("title", "服务协议");
                context.startActivity(intent);
                break;
            case R.id.tv_agree:
                // Agree and disagree only notify the listener and leave the dialog showing, so the
                // listener decides whether to dismiss it.
                lsn.onSelect(true);
                break;
            case R.id.tv_disagree:
                lsn.onSelect(false);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // The listener hears a refusal first, then super.onBackPressed cancels the dialog, which
        // is allowed because setCancelable(true).
        lsn.onSelect(false);
        super.onBackPressed();
    }

    public void show(final OnSelectListener select) {
        // Must be set before super.show(), because the click and back handlers call lsn.
        lsn = select;
        super.show();
    }

    public interface OnSelectListener {
        void onSelect(boolean isAgree);
    }
}
