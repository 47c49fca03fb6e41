/*
 * A CenterDialog that is filled in anew on each show call and closes on OK or on a touch outside
 * it.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.altetro.moyou.R;

/**
 * Tells how many praises a user's posts got (dialog_user_praise: tvNickname, tvPraiseNum, tvOk).
 */
public class UserPraiseDialog extends CenterDialog {

    private final TextView tvNickname;
    private final TextView tvPraiseNum;
    private final TextView tvOk;

    public UserPraiseDialog(@NonNull Context context) {
        super(context, R.layout.dialog_user_praise, 0.8f);
        tvNickname = findViewById(R.id.tvNickname);
        tvPraiseNum = findViewById(R.id.tvPraiseNum);
        tvOk = findViewById(R.id.tvOk);
        setCanceledOnTouchOutside(true);
    }

    public void show(String nickname, int likeNum, final OnSelectListener lsn) {
        tvNickname.setText(nickname == null ? "" : nickname);
        tvPraiseNum.setText("共获得" + likeNum + "个赞");
        // Rebound on every show so only the latest listener hears OK; the dialog is dismissed
        // first and the listener is always told true. A null nickname shows as empty text.
        tvOk.setOnClickListener(v -> {
            dismiss();
            if (lsn != null) {
                lsn.onSelect(true);
            }
        });
        show();
    }

    public interface OnSelectListener {
        void onSelect(boolean isLightDown);
    }
}
