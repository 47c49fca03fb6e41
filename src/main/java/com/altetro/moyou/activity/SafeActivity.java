/*
 * Account security screen that shows the saved phone and offers changing the phone, setting or
 * changing the password, going back and cancelling the account. The phone is read once when the
 * view is set up. The password flag is re-read on every onResume, so both the label and the
 * CreatPwd extra sent to UpdatePasswordActivity reflect a password just created there.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.acccancel.AccCancelActivity;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.utils.SharePreferenceUtils;

public class SafeActivity extends BaseActivity {
    @BindView(R.id.tvSafePhone)
    TextView tvSafePhone;
    @BindView(R.id.tvPwdUpdate)
    TextView tvPwdUpdate;

    private String phone ;
    private String isSetPassword ;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_safe,false,-1);
        // The value read here is also forwarded as the "phone" extra to the phone and password
        // screens.
        phone  = SharePreferenceUtils.getString(this,"phone");
        if (!TextUtils.isEmpty(phone)) tvSafePhone.setText(phone);
        GlobalKt.log("","isSetPassword---->"+isSetPassword
        +"  是否设置过密码："+isSetPassword);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isSetPassword = SharePreferenceUtils.getString(this,"isSetPassword");
        // Only the exact string "true" counts as having a password; a missing or any other value
        // shows the set-password label.
        if ("true".equals(isSetPassword))
            tvPwdUpdate.setText("更改密码");
        else  tvPwdUpdate.setText("设置密码");

    }

    @OnClick({R.id.relPhone,R.id.relUpdatePwd,R.id.tvBack,R.id.tv_acc_cancel})
    public void OnClick(View view)
    {
        // Built on every click but used only by the password case.
        Intent intent = new Intent(this,UpdatePasswordActivity.class);
        switch (view.getId())
        {
            case R.id.relPhone:
                Intent intent1 = new Intent(this, BandPhoneActivity.class);
                intent1.putExtra("phone", phone);
                startActivity(intent1);
                break;
            case R.id.relUpdatePwd: //修改密码

                // CreatPwd is false when the stored flag says a password exists and true
                // otherwise; the phone is passed in both cases.
                if ("true".equals(isSetPassword)) //更改密码 （已经设置过密码）
                {
                    intent.putExtra("CreatPwd",false);
                   intent.putExtra("phone", phone);
                    startActivity(intent);
                } else //创建密码
                {
                    intent.putExtra("CreatPwd",true);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                }
                break;
            case R.id.tvBack:
                finish();
                break;

            case R.id.tv_acc_cancel:
                startActivity(AccCancelActivity.class);
                break;

        }
    }
}
