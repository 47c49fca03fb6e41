/*
 * Shows the account-cancellation notice in a centered dialog. The constructor inflates the layout
 * through CenterDialog, sets the fixed notice text, and makes the OK button and outside taps close
 * the dialog.
 */
package com.altetro.moyou.view;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.altetro.moyou.R;
import com.altetro.moyou.widget.CenterDialog;

/**
 * The account-cancellation notice ("注销账号须知") opened from the cancel-account screen
 * (layout_dialog_destroy_account: tvContent, tvOk).
 */
public class DestroyAccountDialog extends CenterDialog {

    /**
     * A numbered list separated by newlines, shown unchanged in tvContent.
     */
    private static final String NOTICE =
            "注销账号前请确认：\n"
                    + "1. 账号处于安全状态，近期无被盗、被封禁等风险；\n"
                    + "2. 账号下无未完成的订单、服务或纠纷；\n"
                    + "3. 注销后，账号的个人资料、发布的内容、车辆与设备绑定、骑行及行车记录等信息将被删除且无法恢复；\n"
                    + "4. 注销后，您将无法再使用该账号登录，手机号可重新注册新账号。";

    public DestroyAccountDialog(@NonNull Context context) {
        super(context, R.layout.layout_dialog_destroy_account, 0.85f);
        // The views are looked up right after super, so the layout passed there must already be
        // set on the dialog, or these lookups return null.
        TextView tvContent = findViewById(R.id.tvContent);
        TextView tvOk = findViewById(R.id.tvOk);
        tvContent.setText(NOTICE);
        // OK only closes the dialog; nothing here starts the cancellation itself.
        tvOk.setOnClickListener(v -> dismiss());
        setCanceledOnTouchOutside(true);
    }
}
