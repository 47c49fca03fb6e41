/*
 * Shows the account-cancellation notice screen with the stored phone number. The user can move on
 * to the submit screen only after ticking the agreement checkbox. The checkbox listener only
 * restyles the confirm button; the real gate is the isChecked test in onClick.
 */
package com.altetro.moyou.activity.acccancel;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.databinding.ActivityAccCancelBinding;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.view.DestroyAccountDialog;

/**
 * 注销账号
 */
public class AccCancelActivity extends BaseActivity implements View.OnClickListener {

    private ActivityAccCancelBinding binding;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_acc_cancel, false, -1);
        // Assigned before any listener below, since each of them reads its views through binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_acc_cancel);
        setStatusBarPadding(binding);
        binding.tvAccountCancel.setText("当前账号：" + SharePreferenceUtils.getString(mContext, "phone"));
        binding.imgLeftCancel.setOnClickListener(this);
        binding.tvLogoutService.setOnClickListener(this);
        binding.rlOk.setOnClickListener(this);
        // Swaps the confirm button between highlighted and greyed styles as the box is ticked or
        // cleared; it does not enable or disable the button.
        binding.cbCancel.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                binding.ivOk.setImageResource(R.mipmap.loginbtnbg_c);
                binding.tvOk.setTextColor(getResources().getColor(R.color.main_white_txt));
            } else {
                binding.ivOk.setImageResource(R.mipmap.icon_loginbtnbg);
                binding.tvOk.setTextColor(getResources().getColor(R.color.login_edit_hint_txt));
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgLeftCancel:
                this.finish();
                break;
            case R.id.rlOk:
                // An unticked box keeps the user here with a toast instead of opening
                // AccCancelPostActivity.
                if (binding.cbCancel.isChecked()) {
                    startActivity(AccCancelPostActivity.class);
                } else {
                    ToastUtils.showToasts("请先阅读并同意《注销账号须知》");
                }
                break;
            case R.id.tv_logout_Service:
                new DestroyAccountDialog(mActivity).show();// 点击显示注销弹窗
                break;
        }

    }
}
