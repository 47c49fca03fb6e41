/*
 * Drives the forgot-password screen in two stages: requesting an SMS code, then checking the code
 * before moving on to SettingPwdActivity. Tapping send-code validates the phone and calls
 * GetCheckPhone. If the phone is registered, isLogout runs next, and it either sends the SMS or
 * first shows a logout dialog, cancels the logout and checks the phone again. The 60-second
 * countdown and the handler both set tvSendCode's enabled state, alongside the phone text watcher.
 * The submit row is enabled only while both fields are non-empty, and it triggers the code check
 * whose success stores the phone and code in preferences.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altetro.moyou.R;
import com.altetro.moyou.api.login.LoginApiUtils;
import com.altetro.moyou.api.login.LogoutApiUtils;
import com.altetro.moyou.application.AppContext;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.listener.ResultListener;
import com.altetro.moyou.utils.CommonUtil;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description 忘记密码
 */

public class ForgetActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Used as the log tag and appended to the request labels passed to Http3 and the API utility
     * classes.
     */
    private final String TAG = "ForgetActivity";

    RelativeLayout relphone;


    private ImageView imgLeft;    //返回按钮
    TextView tvSendCode;       //发送验证码
    /**
     * Built in initListener, started only by a successful sendSms response, and cancelled and
     * nulled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    EditText edForgetCode;
    private EditText edForgetPhone;

    /**
     * Read from the launching intent, logged, and forwarded unchanged as the "forget" extra to
     * SettingPwdActivity.
     */
    private String forget;
    /**
     * Set to true only when the phone check returns data 1.
     */
    private boolean hasRegister;

    /**
     * Replaced in setContentView by a client built from this one with 15-second connect, read and
     * write timeouts.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    private String strParams, strPhone;
    ImageView ivForgetOk;
    TextView tvForgetOk;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_forget, true, R.id.rlForget);
        // These lookups must come after setView, because findViewById returns null before the
        // layout is attached.
        tvSendCode = findViewById(R.id.tvSendCode);
        edForgetCode = findViewById(R.id.edForgetCode);
        ivForgetOk = findViewById(R.id.ivForgetOk);
        tvForgetOk = findViewById(R.id.tvForgetOk);
        relphone = findViewById(R.id.relphone);
        // OkHttp's newBuilder keeps this client's settings and connection pool, so only the
        // timeouts differ in the rebuilt client.
        mOkHttpClient = mOkHttpClient
                .newBuilder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        // initView has to run before initListener, because the listeners are attached to imgLeft
        // and edForgetPhone, which initView assigns.
        initView();
        forget = getIntent().getStringExtra("forget");

        // Both the submit row and send-code start disabled; the text watchers enable them once the
        // fields have text.
        relphone.setEnabled(false);

        tvSendCode.setEnabled(false);

        GlobalKt.log(TAG, "forget 1代表忘记密码过来===" + forget);
        initListener();
    }

    private void initView() {
        imgLeft = (ImageView) findViewById(R.id.img_left);
        RelativeLayout rlForget = findViewById(R.id.rlForget);
        rlForget.setBackgroundResource(R.mipmap.loginbg);
        edForgetPhone = (EditText) findViewById(R.id.edForgetPhone);
    }

    private void initListener() {
        imgLeft.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        relphone.setOnClickListener(this);
        // Drops an inserted chunk only when it is exactly one space; pasted text that mixes spaces
        // with other characters passes through unchanged, since returning null keeps the source.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }

        };
        // Runs for 60000 ms with one tick per 1000 ms; with 45300 ms left, 45300 / 1000 = 45, so
        // the label reads "45s后重发".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disables the button again on every tick, so the phone watcher, which enables it
                // on any non-empty text, cannot keep it clickable for more than about a second
                // during the countdown.
                handler.sendEmptyMessage(1);
                tvSendCode.setTextColor(getResources().getColor(R.color.color_a9a9a9));
                tvSendCode.setText(((millisUntilFinished / 1000) + "s后重发"));
            }

            @Override
            public void onFinish() {
                // Message 2 re-enables send-code when the countdown ends, even if the phone field
                // is empty at that point.
                handler.sendEmptyMessage(2);
                tvSendCode.setText("重新发送");
                tvSendCode.setTextColor(getResources().getColor(R.color.main_light_txt));
            }
        };

        edForgetPhone.setFilters(new InputFilter[]{filter});

        edForgetPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changing the Editable inside afterTextChanged calls the watcher again, so each
                // pass removes the character at index 11; a pasted 13-character string is cut to
                // 12, then to 11.
                if (s.length() > 11) {
                    s.replace(11, 12, "");
                }
                // Passes the phone Editable as s and the trimmed code as phone; the order does not
                // matter because updataSubmitBtnUI only checks that both are non-empty.
                updataSubmitBtnUI(s, edForgetCode.getText().toString().trim());
                // Send-code enablement depends only on the phone being non-empty; the phone format
                // is checked when the button is tapped.
                if (s.length() > 0) {
                    tvSendCode.setTextColor(getResources().getColor(R.color.main_light_txt));
                    tvSendCode.setEnabled(true);
                } else {
                    tvSendCode.setTextColor(getResources().getColor(R.color.color_a9a9a9));
                    tvSendCode.setEnabled(false);
                }

            }
        });

        edForgetCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Here the roles swap: the code Editable is s and the trimmed phone is the second
                // argument.
                updataSubmitBtnUI(s, edForgetPhone.getText().toString().trim());

            }
        });


    }


    /**
     * The length check uses the untrimmed Editable of the field that changed and the trimmed text
     * of the other field; for example, phone "138" with an empty code leaves the row disabled with
     * the grey background.
     */
    private void updataSubmitBtnUI(Editable s, String phone) {
        if (s.length() > 0 && phone.length() > 0) {
            ivForgetOk.setImageResource(R.mipmap.loginbtnbg_c);
            tvForgetOk.setTextColor(getResources().getColor(R.color.main_white_txt));
            relphone.setEnabled(true);

        } else {
            ivForgetOk.setImageResource(R.mipmap.icon_loginbtnbg);
            tvForgetOk.setTextColor(getResources().getColor(R.color.login_edit_hint_txt));
            relphone.setEnabled(false);
        }
    }


    /**
     * Built with no Looper argument, so it uses the Looper of the thread that creates the
     * activity. Message what 1 disables send-code and any other value enables it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                tvSendCode.setEnabled(false);
            } else {
                tvSendCode.setEnabled(true);
            }
        }
    };


    /**
     * Expects the progress dialog to be showing already; it is dismissed on error, on any
     * response, or stays up while isLogout runs for a registered phone.
     */
    private void GetCheckPhone(final String strPhone) {
        LoginApiUtils.verifyPhoneNumberNew(getActivity(),strPhone, TAG, new HttpCallback() {
            @Override
            public void onError(String ex, String ex2, int statusCode) {
                super.onError(ex, ex2, statusCode);
                // Prevents dialog and UI calls after the activity has been destroyed while the
                // request was in flight.
                if (isDestroyed()) return;
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) return;
                dismissProgressDialog();
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                    int ret = json.optInt("ret");
                    // ret 0 means the request succeeded. data 1 means registered; any other data
                    // shows the register-first toast. A non-zero ret shows the server message, or
                    // an empty string when Judge.p rejects it.
                    if (ret == 0) {
                        Integer data = json.optInt("data");
                        if (data != null) {
                            //1：已注册
                            if (data == 1) {
                                hasRegister = true;
                                // The dialog is shown again so that it stays up through the
                                // logout-state request that follows.
                                showProgressDialog();

                                // The phone is saved under "mobilephone" before the logout check,
                                // regardless of how that check turns out.
                                SharePreferenceUtils.setString(mContext,
                                        "mobilephone", strPhone);
                                isLogout(strPhone);

                            } else {
                                ToastUtils.showToasts("该手机号还未注册，请先注册");

                            }
                        } else {
                            String message = "";
                            message = Judge.p(json.optString("message")) ? json.optString("message") : "";
                            ToastUtils.showToasts(message);
                        }
                    } else {
                        String message = "";
                        message = Judge.p(json.optString("message")) ? json.optString("message") : "";
                        ToastUtils.showToasts(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void sendSms(String phone) {

        String strUrlCode = "https://app-gateway.example/api/common/sendsms";
        // Any successful response starts the countdown and shows the sent toast; the response body
        // is not inspected.
        Http3.httpPostString(strUrlCode, commitCode(phone), TAG + "获取验证码", getActivity(), new HttpCallback() {
            @Override
            public void onResponse(String response, int id) throws JSONException {
                super.onResponse(response, id);
                if (isDestroyed()) return;
                countDownTimer.start();
                ToastUtils.showToasts("验证码已发送");
                dismissProgressDialog();
            }

            @Override
            public void onError(String ex, String ex2, int statusCode) {
                super.onError(ex, ex2, statusCode);
                if (isDestroyed()) return;
                dismissProgressDialog();
            }
        });

    }


    /**
     * 获取验证码的请求参数
     */
    public JSONObject commitCode(String phone) {
        // A JSONException from put is only printed, so a partly filled object would still be
        // returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phoneNumber", phone);
            jsonObject.put("functionType", "0");
            jsonObject.put("channelType", 14);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No field in this class carries @BindView, so every view is found with findViewById in
        // setContentView.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tvSendCode:
                // Ignores repeated taps that CommonUtil.isFastClick reports as too quick.
                if (CommonUtil.isFastClick()) {
                    return;
                }
                // The phone is read untrimmed; the input filter and the 11-character limit shape
                // it before StringUtil.isMobileNO checks the format.
                strPhone = edForgetPhone.getText().toString();
                if (!StringUtil.isMobileNO(strPhone)) {
                    ToastUtils.showToasts("请输入正确的手机号");

                } else {
                    showProgressDialog();
                    GetCheckPhone(strPhone);
                }
                break;
            // Submit path: validates the phone and code, sends the check request, and moves to
            // SettingPwdActivity on success.
            case R.id.relphone:
                strPhone = edForgetPhone.getText().toString();
                boolean aphone = StringUtil.isMobileNO(strPhone);

                final String vCode = edForgetCode.getText().toString().trim();

                if (!aphone) {
                    ToastUtils.showToasts("请输入正确的手机号");
                    return;
                }
                // A code that fails StringUtil.isNumber6 is rejected before any request is made.
                if (vCode!=null&&!StringUtil.isNumber6(vCode)) {
                    ToastUtils.showToasts("请输入正确的验证码");
                    return;
                }

                showProgressDialog();
                // Uses the same phone and functionType "0" as the sendsms body, together with the
                // typed code.
                JSONObject paramschenkcode = new JSONObject();
                try {
                    paramschenkcode.put("vCode", vCode);
                    paramschenkcode.put("phoneNumber", strPhone);
                    paramschenkcode.put("functionType", "0");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String strUrlcheckvcode = "https://app-gateway.example/api/common/checkvcode";
                Http3.httpGet(strUrlcheckvcode, paramschenkcode, TAG + "验证验证码", getActivity(), new HttpCallback() {
                    @Override
                    public void onResponse(String response, int id) throws JSONException {
                        super.onResponse(response, id);
                        dismissProgressDialog();
                        GlobalKt.log(TAG, "验证验证码" + response);
                        JSONObject jsonObject = new JSONObject(response);
                        String ret = jsonObject.optString("ret");
                        String message = jsonObject.optString("message");
                        // ret is read as a string, so a numeric 0 from the server becomes "0"
                        // through optString and still matches.
                        if ("0".equals(ret)) {
                            // The phone and code are stored in preferences before
                            // SettingPwdActivity starts.
                            SharePreferenceUtils.setString(mContext, "mobilephone", strPhone);
                            SharePreferenceUtils.setString(mContext, "vcode", vCode);
                            Intent intent = new Intent(ForgetActivity.this, SettingPwdActivity.class);
                            intent.putExtra("forget", forget);
                            // This activity is not finished here; it is registered with
                            // AppContext.addDestroyActivity under the key "ForgetActivity".
                            AppContext.addDestroyActivity(ForgetActivity.this, "ForgetActivity");
                            startActivity(intent);
                        } else {
                            // On a failed check, the server message is shown and the user stays on
                            // this screen.
                            showToast(message);
                        }
                    }

                    @Override
                    public void onError(String ex, String ex2, int statusCode) {
                        super.onError(ex, ex2, statusCode);
                        if (isDestroyed()) return;
                        dismissProgressDialog();
                    }
                });

                break;


        }
    }

    /**
     * Asks whether the phone's account is in a logged-out state. The progress dialog is shown in
     * onBefore and dismissed in onAfter.
     */
    private void isLogout(final String strPhone) {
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
            public void onResponse(String response, int code) throws JSONException {
                super.onResponse(response, code);
                if (isDestroyed()) return;
                JSONObject data = new JSONObject(response);
                // When isLogout is true, the dialog receives the logoutAt value; otherwise the SMS
                // is sent straight away.
                boolean isLogout = data.optBoolean("isLogout");
                if (isLogout) {
                    String logoutAt = data.optString("logoutAt");
                    LogoutApiUtils.handleLogoutDialog(ForgetActivity.this, logoutAt, strPhone, "", new ResultListener() {
                        @Override
                        public void onResult(boolean result) {
                            // cancelLogout runs whatever boolean the dialog reports.
                            cancelLogout(strPhone);
                        }
                    });
                } else {
                    sendSms(strPhone);
                }
            }
        });
    }

    private void cancelLogout(final String strPhone) {
        LogoutApiUtils.cancelLogout(this, strPhone, TAG, new HttpCallback() {
            @Override
            public void onResponse(String response, int id) throws JSONException {
                super.onResponse(response, id);
                if (isDestroyed()) return;
                // After a successful cancel, GetCheckPhone runs again, so the registration and
                // logout checks repeat before any SMS is sent.
                GetCheckPhone(strPhone);
            }

            @Override
            public void onError(String ex, String ex2, int statusCode) {
                super.onError(ex, ex2, statusCode);
                if (isDestroyed()) return;
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the views or handler after destroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
