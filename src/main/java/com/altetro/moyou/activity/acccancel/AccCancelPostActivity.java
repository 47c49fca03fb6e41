/*
 * Runs the final step of account cancellation. It sends an SMS code to the stored phone, then,
 * once six characters are typed, asks the server whether the account may be cancelled and, if so,
 * submits the cancellation. Requests go through Http3 tagged with SENDSMS, VALIDATELOGOUT or
 * LOGOUT, and the shared mHttpCallback switches on that tag, so validation always comes before the
 * logout call. A 60-second timer and MyHandler together lock the resend button while a code is
 * pending.
 */
package com.altetro.moyou.activity.acccancel;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.MainActivity;
import com.altetro.moyou.api.login.LogoutApiUtils;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.ToastUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注销账号提交
 */
public class AccCancelPostActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = AccCancelPostActivity.class.getSimpleName();

    private TextView tvTitle, tvBandPhone;
    private TextView tvCommit;
    private ImageView ivOk;
    private Button btnBandYzm;
    private RelativeLayout bandNext;
    private EditText edBandYzm;
    /**
     * Read once from preferences in initView and sent as phoneNumber in every request; if nothing
     * is stored, the label keeps its layout text.
     */
    private String phone;
    private CountDownTimer countDownTimer;
    /**
     * Request tags: each is passed to Http3 with its call and used by mHttpCallback to tell the
     * responses apart, so they must stay distinct.
     */
    private static final int SENDSMS = 152;//获取验证码
    private static final int VALIDATELOGOUT = 153;//账号注销前验证
    private static final int LOGOUT = 256;//账号注销
    /**
     * A message with what == 1 disables the SMS button, and any other what re-enables it.
     */
    private Handler handler = new MyHandler(this);


    @Override
    protected void setContentView() {
        setView(R.layout.activity_bandphone, false, -1);
        initView();
    }

    private void initView() {

        tvTitle = findViewById(R.id.tvPhoneTitle);
        tvBandPhone = findViewById(R.id.tvBandPhone);
        edBandYzm = findViewById(R.id.edBandYzm);
        btnBandYzm = findViewById(R.id.btnBandYzm);
        bandNext = findViewById(R.id.bandphone_relNext);
        tvCommit = findViewById(R.id.tvCommit);
        ivOk = findViewById(R.id.bandphone_ivOk);

        tvTitle.setText("注销账号");
        tvCommit.setText("提交注销请求");
        // Starts in the greyed style; afterTextChanged switches to the active style once the code
        // reaches full length.
        ivOk.setImageResource(R.mipmap.icon_loginbtnbg);
        tvCommit.setTextColor(getResources().getColor(R.color.login_edit_hint_txt));

        phone = SharePreferenceUtils.getString(this, "phone");
        if (!TextUtils.isEmpty(phone)) tvBandPhone.setText(phone);

        btnBandYzm.setOnClickListener(this);
        bandNext.setOnClickListener(this);

        // 60 s in total with a tick each second; onTick shows whole seconds left by integer
        // division, e.g. 45500 ms gives "45s".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                btnBandYzm.setText(l / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Sends what 2, which MyHandler treats as enable, so the button can be tapped
                // again after the countdown.
                handler.sendEmptyMessage(2);
                btnBandYzm.setText("重新发送");
            }
        };

        edBandYzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Exactly six characters enables the submit area; five or seven disables it again,
                // so only a full-length code can reach validateLogout.
                if (editable.length() == 6) {
                    ivOk.setImageResource(R.mipmap.loginbtnbg_c);
                    tvCommit.setTextColor(getResources().getColor(R.color.main_white_txt));
                    bandNext.setEnabled(true);
                } else {
                    ivOk.setImageResource(R.mipmap.icon_loginbtnbg);
                    tvCommit.setTextColor(getResources().getColor(R.color.login_edit_hint_txt));
                    bandNext.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBandYzm:
                // Queues a disable of the button before the request is sent; it is re-enabled only
                // when the timer finishes.
                handler.sendEmptyMessage(1);
                sendSms();
                break;
            case R.id.bandphone_relNext:
                // The progress dialog stays up across both the validation and logout requests. It
                // is dismissed on a failed validation, on the logout response or in onError.
                showProgressDialog();
                validateLogout();
                break;
        }
    }


    public class MyHandler extends Handler {
        private WeakReference<AccCancelPostActivity> reference;

        public MyHandler(AccCancelPostActivity accCancelPostActivity) {
            reference = new WeakReference<>(accCancelPostActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips the update once the activity has been collected, so a late message does no
            // work on a dead screen.
            if (reference != null && reference.get() != null) {
                if (msg.what == 1) {
                    btnBandYzm.setEnabled(false);
                } else {
                    btnBandYzm.setEnabled(true);
                }
            }
        }
    }

    /**
     * 账号注销前验证
     */
    private void validateLogout() {

        JSONObject object = new JSONObject();
        try {
            // Only the phone number is checked here; the typed code is sent later by Logout.
            object.put("phoneNumber", phone);

        } catch (JSONException e) {
            e.printStackTrace();
            dismissProgressDialog();
        }
        String url = "https://app-gateway.example/api/v3/user/validateLogout";
        Http3.httpGet(url, object, VALIDATELOGOUT, TAG + "验证注销", getActivity(), mHttpCallback);
    }

    /**
     * 获取验证码
     */
    private void sendSms() {
        // The countdown starts before the request is made, so it runs even if the SMS call fails.
        countDownTimer.start();
        JSONObject object = new JSONObject();
        try {
            object.put("phoneNumber", phone);
            object.put("functionType", "0");
            object.put("channelType", 14);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://app-gateway.example/api/common/sendsms";
        Http3.httpPostString(url, object, SENDSMS, TAG + "获取验证码", getActivity(), mHttpCallback);
    }

    /**
     * 账号注销
     */
    private void Logout() {

        JSONObject object = new JSONObject();
        try {
            object.put("phoneNumber", phone);
            object.put("VCode", edBandYzm.getText().toString().trim());

        } catch (JSONException e) {
            e.printStackTrace();
            dismissProgressDialog();
        }
        String url = "https://app-gateway.example/api/v3/user/logout";
        Http3.httpPut(url, object, LOGOUT, TAG + "注销", getActivity(), mHttpCallback);
    }

    private HttpCallback mHttpCallback = new HttpCallback() {
        @Override
        public void onResponse(final String msg, int i) throws JSONException {
            super.onResponse(msg, i);
            // Responses may arrive after the screen is closed; returning early avoids touching the
            // views and dialog of a destroyed activity.
            if (isDestroyed()) return;
            switch (i) {
                case SENDSMS:
                    ToastUtils.showToasts("获取验证码成功");
                    break;
                case VALIDATELOGOUT:
                    JSONObject jsonObject = new JSONObject(msg);
                    String validateMessage = jsonObject.optString("validateMessage");
                    // When Judge.n accepts validateMessage, the cancellation request is sent and
                    // the dialog stays up. Otherwise validateMessage is shown as the reason and
                    // the flow stops.
                    if (Judge.n(validateMessage))
                        Logout();
                    else {
                        dismissProgressDialog();
                        ToastUtils.showToasts(validateMessage);//验证未通过提示
                    }
                    break;
                case LOGOUT:
                    // Local user data is cleared before returning to MainActivity; CLEAR_TOP with
                    // NEW_TASK removes the screens above it, and finish closes this one.
                    LogoutApiUtils.logoutClearData(AccCancelPostActivity.this);// 清除用户信息
                    dismissProgressDialog();
                    ToastUtils.showToasts("提交成功");
                    Intent intent = new Intent(AccCancelPostActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                    break;
            }
        }

        @Override
        public void onError(String message, String error, int code) {
            super.onError(message, error, code);
            if (isDestroyed()) return;
            // Any failed request, the SMS one included, hides the dialog and shows the server
            // message while the SMS countdown keeps running.
            dismissProgressDialog();
            ToastUtils.showToasts(message);
        }
    };
}
