/*
 * Drives a phone-plus-SMS-code screen that either logs in an existing account or registers a new
 * one. Tapping send-code runs a chain: GetCheckPhoneByUc sets statusUc, sendImageCode opens a
 * CodeDialog for an image code, commitCode builds the JSON body, and sendSms posts it; on success
 * it starts a 60-second countdown and stores the reply's data value in statusZCS. Submitting
 * checks the phone, a six-digit code, the agreement box and that statusZCS was set, then sends
 * statusZCS 0 or 2 to toRegister and any other value through isLogout to toLogin. Both success
 * paths write tokens to shared preferences, post sticky EventBus events and finish the activity.
 * Text watchers keep the submit and send-code controls enabled only while the fields hold text.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altetro.moyou.R;
import com.altetro.moyou.api.login.LoginApiUtils;
import com.altetro.moyou.api.login.LogoutApiUtils;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.LoginSuccessEvent;
import com.altetro.moyou.bean.event.LoginFinishEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.listener.ResultListener;
import com.altetro.moyou.utils.CommonUtil;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.KeyboardUtils;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.widget.FontTextView.TextViewBarlowCondensedMedium;
import com.altetro.moyou.widget.dialog.CodeDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录/注册页面
 */
public class LoginRegisterCodeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the log tag and passed to every API helper as the request label.
     */
    private final String TAG = "LoginRegisterCodeActivity";
    private EditText edPhone;
    private ImageView ivCodeOk;
    private TextViewBarlowCondensedMedium tvPwdLogin;
    private RelativeLayout relCode;
    private RelativeLayout rl;
    private ImageView imgLeft;
    private EditText edCode;
    private TextView tvCodeOk, tvPrivacyPolicy;
    /**
     * Last phone read from edPhone; toRegister reads this field rather than a parameter, so the
     * submit click must set it before registration starts.
     */
    private String strPhone;
    /**
     * Holds the last JSON body built by commitCode.
     */
    private String strParams;
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    /**
     * Sent as checkUc in both the code request and registration; GetCheckPhoneByUc resets it to 0
     * and sets 1 only when the check reply is exactly "1".
     */
    private int statusUc;
    /**
     * -1 means no code request has succeeded yet, and submit refuses while it holds. Otherwise it
     * is the send-code reply's "data" value: 0 or 2 lead to registration, anything else to login.
     */
    private int statusZCS = -1;
    private TextView tvSendCode, tvFuwu;
    /**
     * Built in initView, started after a code is sent, and cancelled and nulled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    private CheckBox cb_agree;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_phone_num_code, true, R.id.register_login_rl);
        initView();
        mOkHttpClient = mOkHttpClient.newBuilder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        rl.setBackgroundResource(R.mipmap.loginbg);
        // Submit stays disabled until both the phone and code fields hold text.
        relCode.setEnabled(false);
        tvFuwu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPrivacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        initListener();
        // initListener has already attached the phone watcher, so setText fires it; the explicit
        // enable below undoes the disable that initListener applied to tvSendCode.
        String phone = SharePreferenceUtils.getString(mContext, "phone");
        if (!StringUtil.isEmpty(phone)) {
            edPhone.setText(phone);
            tvSendCode.setEnabled(true);
            tvSendCode.setTextColor(getResources().getColor(R.color.main_light_txt));
        }
    }

    private void initView() {
        rl = (RelativeLayout) findViewById(R.id.register_login_rl);
        tvFuwu = (TextView) findViewById(R.id.tvFuwu);
        imgLeft = (ImageView) findViewById(R.id.imgLeft);
        edPhone = (EditText) findViewById(R.id.edPhone);
        edCode = (EditText) findViewById(R.id.edCode);
        ivCodeOk = (ImageView) findViewById(R.id.ivCodeOk);
        cb_agree = findViewById(R.id.cb_agree);
        tvPwdLogin = (TextViewBarlowCondensedMedium) findViewById(R.id.tvPwdLogin);
        relCode = (RelativeLayout) findViewById(R.id.relCode);
        tvCodeOk = (TextView) findViewById(R.id.tvCodeOk);
        tvPrivacyPolicy = (TextView) findViewById(R.id.tvPrivacyPolicy);
        tvSendCode = (TextView) findViewById(R.id.tvSendCode);

        // Counts down from 60000 ms in 1000 ms ticks, so a tick at 59000 ms shows "59s后重发". The
        // button is not disabled while it runs; the send-code click handler ignores taps by
        // checking for the "后重发" suffix instead.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSendCode.setTextColor(getResources().getColor(R.color.color_a9a9a9));
                tvSendCode.setText(millisUntilFinished / 1000 + "s后重发");
            }

            @Override
            public void onFinish() {
                // Restores the send button's text and colour so another code can be requested.
                tvSendCode.setText("重新发送");
                tvSendCode.setTextColor(getResources().getColor(R.color.main_light_txt));
                tvSendCode.setEnabled(true);
            }
        };
    }

    private void initListener() {
        tvFuwu.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        imgLeft.setOnClickListener(this);
        relCode.setOnClickListener(this);
        tvPwdLogin.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);

        // Send-code starts disabled and is enabled by the phone watcher once the phone field has
        // text.
        tvSendCode.setEnabled(false);
        // Returning "" discards the inserted text and returning null keeps it, so only an
        // insertion equal to a single space is dropped.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        };
        edPhone.setFilters(new InputFilter[]{filter});
        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deletes the character at index 11. Editing inside afterTextChanged fires this
                // watcher again, so a 13-character paste drops to 12 and then 11 through the
                // nested call.
                if (s.length() > 11) {
                    s.replace(11, 12, "");
                }
                // The phone Editable and the trimmed code text must both be non-empty for submit
                // to be enabled.
                updataSubmitBtnUI(s, edCode.getText().toString().trim());
                if (s.length() > 0) {
                    tvSendCode.setTextColor(getResources().getColor(R.color.main_light_txt));
                    tvSendCode.setEnabled(true);
                } else {
                    tvSendCode.setTextColor(getResources().getColor(R.color.color_a9a9a9));
                    tvSendCode.setEnabled(false);
                }
            }
        });

        edCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same check from the code side: the code Editable is untrimmed, the phone text
                // trimmed.
                updataSubmitBtnUI(s, edPhone.getText().toString().trim());
            }
        });
    }

    /**
     * Switches the submit background, text colour and enabled state together. The Editable is
     * checked untrimmed, so one space in that field still counts as input.
     */
    private void updataSubmitBtnUI(Editable s, String s2) {
        if (s.length() > 0 && s2.length() > 0) {
            ivCodeOk.setImageResource(R.mipmap.loginbtnbg_c);
            tvCodeOk.setTextColor(getResources().getColor(R.color.main_white_txt));
            relCode.setEnabled(true);
        } else {
            ivCodeOk.setImageResource(R.mipmap.icon_loginbtnbg);
            tvCodeOk.setTextColor(getResources().getColor(R.color.login_edit_hint_txt));
            relCode.setEnabled(false);
        }
    }


    /**
     * Parses the body from commitCode; if parsing fails, the empty JSONObject is posted instead.
     */
    private void sendSms(String json, final int checkUc) {
        JSONObject params = new JSONObject();
        try {
            params = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http3.httpPostString("https://app-gateway.example/api/v3/user/sendcode", params, TAG + "发送短信验证码", getActivity(), new HttpCallback() {

            @Override
            public void onError(String e, String errCode, int id) {
                super.onError(e, errCode, id);
                // The callback can arrive after the activity is gone, so UI work is skipped then.
                if (isDestroyed()) return;
                runOnUiThread(() -> {
                    ToastUtils.showToasts(e);
                    dismissProgressDialog();
                });

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Dismisses the progress dialog on every outcome, alongside the dismissals in the
                // other branches.
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) throws JSONException {
                super.onResponse(response, id);
                if (isDestroyed()) return;
                runOnUiThread(() -> {
                    try {
                        JSONObject obj = new JSONObject(response);
                        String ret = obj.get("ret").toString();
                        // Countdown and toast run before getInt, so a reply without an int "data"
                        // still shows the countdown but leaves statusZCS unchanged, and the catch
                        // only dismisses the dialog.
                        if ("0".equals(ret)) {
                            countDownTimer.start();
                            ToastUtils.showToasts("验证码已发送");
                            statusZCS = obj.getInt("data");
                        } else {
                            ToastUtils.showToasts(obj.get("message").toString());
                        }
                        dismissProgressDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                    }
                });
            }
        });
    }


    /**
     * Builds the send-code body with a fixed clientId and channelType, the phone, statusUc as
     * checkUc and the image code from CodeDialog. It also stores the result in strParams.
     */
    public String commitCode(String strNumber, int checkUc, String strCode) {
        JSONObject object = new JSONObject();
        try {
            object.put("phoneNumber", strNumber);
            object.put("clientId", "myhome-pro");
            object.put("channelType", 14);
            object.put("checkUc", checkUc);
            object.put("ImageCaptchaCode", strCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        strParams = object.toString();
        return strParams;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        GlobalKt.log(TAG, "注册+登录oncreate");
    }

    @Override
    public void onClick(View v) {
        // One Intent serves both protocol links; only the "title" extra tells NewProtocolsActivity
        // which text to show.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tvFuwu:
                intent.setClass(mContext, NewProtocolsActivity.class);
                intent.putExtra("title", "服务协议");
                startActivity(intent);
                break;
            case R.id.tvPrivacyPolicy:
                intent.setClass(mContext, NewProtocolsActivity.class);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
                break;
            case R.id.relCode:
                // Debounces repeated taps so a single code is not submitted twice.
                if (CommonUtil.isFastClick()) return;
                strPhone = edPhone.getText().toString();
                String txtCode = edCode.getText().toString().trim();
                // Checks run in order: phone format, six-digit code, agreement box, then whether a
                // code was sent. The first failure shows its toast and leaves the switch.
                boolean isTel = StringUtil.isMobileNO(strPhone);
                KeyboardUtils.hideKeyboard(rl);
                if (!isTel) {
                    ToastUtils.showToasts("请输入正确的手机号");
                    break;
                } else if (txtCode != null && !StringUtil.isNumber6(txtCode)) {
                    ToastUtils.showToasts("请输入正确的验证码");
                    break;
                } else if (cb_agree != null && !cb_agree.isChecked()) {
                    ToastUtils.showToasts("请先阅读并同意《服务协议》&《隐私政策》");
                    break;
                } else if (statusZCS == -1) {
                    ToastUtils.showToasts("请先获取验证码");
                    break;
                }
                showProgressDialog();
                // Written before any request, under "mobilephone"; the "phone" key that prefills
                // this screen is written only after a successful login or registration.
                SharePreferenceUtils.setString(mContext, "mobilephone", strPhone);
                strPhone = edPhone.getText().toString();
                // For example, a send-code reply with data 2 registers the number, while data 1
                // goes through the pending-deletion check to login.
                if (statusZCS == 0 || statusZCS == 2) {
                    toRegister(txtCode);
                } else {
                    isLogout(strPhone, txtCode);
                }
                break;
            case R.id.tvPwdLogin:
                startActivity(LoginActivity.class);
                finish();
                break;
            case R.id.imgLeft:
                finish();
                break;
            case R.id.tvSendCode:
                // Taps during the countdown are ignored because its label contains this suffix.
                if (tvSendCode.getText().toString().contains("后重发")) {
                    return;
                }
                strPhone = edPhone.getText().toString();
                if (!StringUtil.isMobileNO(strPhone)) {
                    ToastUtils.showToasts("请输入正确的手机号");
                    return;
                }
                // The dialog shown here is dismissed by sendImageCode, or by the error path of
                // GetCheckPhoneByUc.
                showProgressDialog();
                GetCheckPhoneByUc(strPhone);
                break;
        }
    }

    // 判断登录是否注销
    private void isLogout(String strPhone, String txtCode) {
        // Asks whether the account is pending deletion. optBoolean yields false when "isLogout" is
        // missing, so that case goes straight to toLogin.
        LogoutApiUtils.isLogin(this, strPhone, TAG, new HttpCallback() {
            @Override
            public void onBefore(int id) {
                super.onBefore(id);
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) throws JSONException {
                super.onResponse(response, id);
                if (isDestroyed()) return;
                JSONObject object = new JSONObject(response);
                boolean isLogout = object.optBoolean("isLogout");
                if (isLogout) {
                    String logoutAt = object.optString("logoutAt");
                    // Shows a dialog with the deletion time; its listener goes on to cancelLogout
                    // and login with the same phone and code.
                    LogoutApiUtils.handleLogoutDialog(LoginRegisterCodeActivity.this, logoutAt, strPhone, txtCode, new ResultListener() {
                        @Override
                        public void onResult(boolean result) {
                            cancelLogout(strPhone, txtCode);
                        }
                    });
                } else {
                    toLogin(strPhone, "", txtCode);
                }
            }
        });
    }

    // 撤回注销
    private void cancelLogout(String strPhone, String txtCode) {
        // Withdraws the pending deletion, then logs in on any response.
        LogoutApiUtils.cancelLogout(this, strPhone, TAG, new HttpCallback() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissProgressDialog();
            }

            @Override
            public void onBefore(int id) {
                // Unlike the other callbacks here, this override does not call the super method.
                showProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) throws JSONException {
                super.onResponse(response, id);
                if (isDestroyed()) return;
                toLogin(strPhone, "", txtCode);
            }

            @Override
            public void onError(String e, String errCode, int id) {
                super.onError(e, errCode, id);
                if (isDestroyed()) return;
                dismissProgressDialog();
            }
        });
    }

    // 登录
    private void toLogin(String userPhone, String password, String txtCode) {
        try {
            // Logs in with the SMS code. The password is empty on every call here, so the password
            // preference is never written, and the literal 2 is passed as a login-type argument.
            LoginApiUtils.doLogin(getActivity(), userPhone, password, txtCode, 2, TAG, new HttpCallback() {

                @Override
                public void onError(String e, String errCode, int id) {
                    super.onError(e, errCode, id);
                    if (isDestroyed()) return;
                    dismissProgressDialog();
                }

                @Override
                public void onResponse(String response, int id) {
                    if (isDestroyed()) return;
                    dismissProgressDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String ret = jsonObject.optString("ret");
                        if ("0".equals(ret)) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            // Saved so the next visit prefills the phone field.
                            SharePreferenceUtils.setString(mContext, "phone", userPhone);
                            LoginApiUtils.saveUserInfoFromServerJSON(LoginRegisterCodeActivity.this, data);//保存用户信息
                            try {
                                // A null data object or a missing tokenInfo or token key throws
                                // into the catch below, which shows a toast and returns before any
                                // events are posted or the activity finishes.
                                JSONObject tokenInfo = data.getJSONObject("tokenInfo");
                                if (Judge.p(tokenInfo)) {
                                    String accessToken = tokenInfo.getString("accessToken");
                                    String refreshToken = tokenInfo.getString("refreshToken");
                                    long expValue = tokenInfo.getLong("expiredTime");
                                    if (Judge.n(accessToken)) {
                                        showToast("获取用户信息失败");
                                        return;
                                    } else {

                                        SharePreferenceUtils.setBoolean(mContext, "isLogin", true);
                                        SharePreferenceUtils.setBoolean(mContext, "refreshcarlist", true);
                                        if (Judge.p(refreshToken)) {
                                            SharePreferenceUtils.setString(mContext, "refreshToken", refreshToken);
                                        }
                                        SharePreferenceUtils.setString(mContext, "token", accessToken);
                                        // Both dates are the current epoch seconds minus 10800
                                        // (three hours); at 100000 s the stored value is 89200.
                                        SharePreferenceUtils.setlong(mContext, "accessTokenDate", System.currentTimeMillis() / 1000 - (60 * 60 * 3));
                                        SharePreferenceUtils.setlong(mContext, "refreshTokenDate", System.currentTimeMillis() / 1000 - (60 * 60 * 3));
                                        SharePreferenceUtils.setlong(mContext, "accessTokenExpires", expValue);
                                        if (!TextUtils.isEmpty(password)) {
                                            SharePreferenceUtils.setString(LoginRegisterCodeActivity.this, "password", password);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                showToast("获取用户信息失败");
                                return;
                            }

                            // Sticky events reach subscribers that register later, so screens
                            // created after this one finishes still see the login.
                            EventBus.getDefault().postSticky(new LoginSuccessEvent());
                            EventBus.getDefault().postSticky(new LoginFinishEvent());
                            finish();
                        } else {
                            // Two known credential-error codes and an empty message all show the
                            // same generic toast; any other message is shown as sent.
                            String message = jsonObject.optString("message");
                            if (!TextUtils.isEmpty(message)) {
                                if ("invalid_grant-invalid_username_or_password".equals(message)) {
                                    ToastUtils.showToasts("手机号或密码错误！");
                                    return;
                                } else if ("invalid_username_or_password".equals(message)) {
                                    ToastUtils.showToasts("手机号或密码错误！");
                                    return;

                                } else {
                                    ToastUtils.showToasts(message);
                                }
                                return;
                            } else {
                                ToastUtils.showToasts("手机号或密码错误！");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Parse failures are only logged; the progress dialog is already dismissed
                        // at the top of onResponse.
                        GlobalKt.log(TAG, "登录数据解析异常");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //注册
    private void toRegister(String txtCode) {
        // Registers strPhone with the SMS code and statusUc. This callback has no isDestroyed
        // guard, unlike the login callbacks.
        LoginApiUtils.doRegister(getActivity(), strPhone, "", txtCode, statusUc, TAG, new HttpCallback() {
            @Override
            public void onResponse(String response, int id) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String ret = jsonObject.optString("ret");
                    // optString yields "" for a missing ret, so neither branch runs and no message
                    // is shown. Only ret "1" surfaces the server message.
                    if ("0".equals(ret)) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // Token handling mirrors toLogin, except that success also opens the
                        // password-setting screen.
                        SharePreferenceUtils.setString(mContext, "phone", strPhone);
                        LoginApiUtils.saveUserInfoFromServerJSON(LoginRegisterCodeActivity.this, data);//保存用户信息
                        try {
                            JSONObject tokenInfo = data.getJSONObject("tokenInfo");
                            if (Judge.p(tokenInfo)) {
                                String accessToken = tokenInfo.getString("accessToken");
                                String refreshToken = tokenInfo.getString("refreshToken");
                                long expValue = tokenInfo.getLong("expiredTime");
                                if (Judge.n(accessToken)) {
                                    showToast("获取用户信息失败");
                                    return;
                                } else {
                                    SharePreferenceUtils.setBoolean(mContext, "isLogin", true);
                                    SharePreferenceUtils.setBoolean(mContext, "refreshcarlist", true);
                                    if (Judge.p(refreshToken)) {
                                        SharePreferenceUtils.setString(mContext, "refreshToken", refreshToken);
                                    }
                                    SharePreferenceUtils.setString(mContext, "token", accessToken);
                                    SharePreferenceUtils.setlong(mContext, "accessTokenDate", System.currentTimeMillis() / 1000 - (60 * 60 * 3));
                                    SharePreferenceUtils.setlong(mContext, "refreshTokenDate", System.currentTimeMillis() / 1000 - (60 * 60 * 3));
                                    SharePreferenceUtils.setlong(mContext, "accessTokenExpires", expValue);

                                    GlobalKt.log(TAG, "accessToken----->received");
                                    GlobalKt.log(TAG, "refreshToken----->received");
                                    // 跳转设置密码
                                    startActivity(SettingPwdActivity.class);
                                    Log.e(TAG, "跳转 SettingPwdActivity");
                                }
                            }
                        } catch (Exception e) {
                            showToast("获取用户信息失败");
                            return;
                        }
                        // Only LoginSuccessEvent is posted here, while toLogin also posts
                        // LoginFinishEvent.
                        EventBus.getDefault().postSticky(new LoginSuccessEvent());
                        finish();
                    } else if (ret.equals("1")) {
                        String message = jsonObject.optString("message");
                        ToastUtils.showToasts(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String e, String errCode, int id) {
                super.onError(e, errCode, id);
                dismissProgressDialog();
            }
        });

    }

    /**
     * First step of sending a code: checks the number and sets statusUc, then opens the image-code
     * dialog. On error only the progress dialog is closed and no dialog opens.
     */
    private void GetCheckPhoneByUc(final String strPhone) {
        LoginApiUtils.verifyPhoneNumberUc(this, strPhone, TAG, new HttpCallback() {
            @Override
            public void onError(String e, String errCode, int id) {
                super.onError(e, errCode, id);
                if (isDestroyed()) return;
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) throws JSONException {
                super.onResponse(response, id);
                if (isDestroyed()) return;
                // Reset on each request so a value from an earlier number does not carry over.
                statusUc = 0;
                if (Judge.p(response) && "1".equals(response)) {
                    statusUc = 1;
                }
                sendImageCode(strPhone);
            }
        });

    }

    /**
     * Closes the progress dialog before showing CodeDialog. Only flag 1 continues to sendSms;
     * other flags leave the dialog result unused.
     */
    private void sendImageCode(final String strPhone) {
        dismissProgressDialog();
        final CodeDialog dialog = new CodeDialog(this, strPhone, new CodeDialog.OnClickListener() {
            @Override
            public void onItemClick(int flag, String strCode) {
                if (flag == 1) {
                    String json = commitCode(strPhone, statusUc, strCode);
                    showProgressDialog();
                    sendSms(json, statusUc);
                }
            }
        });
        dialog.show();

    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so no later tick or finish callback updates tvSendCode after the
        // activity is destroyed.
        super.onDestroy();
        GlobalKt.log(TAG, "regist=");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


}
