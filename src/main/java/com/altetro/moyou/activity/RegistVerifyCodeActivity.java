/*
 * Screen where the user enters a six-digit SMS code for the phone number saved in preferences
 * under "mobilephone". When all six digits are typed, the code is checked with a request. On
 * success, the code and phone are stored, and then either SettingPwdActivity opens (when the
 * intent's state is 2) or doRegister registers the account, stores the returned tokens and closes
 * the screen. A one-minute countdown starts with the screen, and the resend label only sends a new
 * SMS once the countdown has reset its text. The check and resend callbacks return early when the
 * activity is destroyed.
 */
package com.altetro.moyou.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.moyou.R;
import com.altetro.moyou.api.login.LoginApiUtils;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.LoginSuccessEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.widget.VerificationCodeView.VerificationCodeView;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistVerifyCodeActivity extends BaseActivity
{
    public static final String TAG = "RegistVerifyCodeActivity";

    @BindView(R.id.register_codeRL)
    RelativeLayout registerCodeRL;

    @BindView(R.id.tvSum)
    TextView tvSum; //重新发送

    @BindView(R.id.tvHint)
    TextView tvHint;

    @BindView(R.id.tvPhone)
    TextView tvPhone;

    private TextView textView;
    private String jsonstr;
    private String strPhone;    //手机号码
    private VerificationCodeView codeView;
    private CountDownTimer countDownTimer;


    /**
     * Set from the intent extra "state" in setContentView; it stays -1 when the extra is absent,
     * and every value other than 2 leads to registration.
     */
    private int state = -1; // 2 跳转设置密码，其他 注册

    private String vCode;
    private String strParams;
    MediaType JSON = MediaType.parse("application/json; charset=utf-8");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void setContentView() {
        setView(R.layout.activity_regist_verify_code, true, -1);
        registerCodeRL.setBackgroundResource(R.mipmap.loginbg);

        if (getIntent() != null) {
            // getIntExtra returns the default -1 when the caller passed no "state" extra.
            state = getIntent().getIntExtra("state", -1);
        }

        codeView = (VerificationCodeView) findViewById(R.id.icv_1);
        // Six boxes, matching the length check in inputComplete, so a full entry always triggers
        // the check.
        codeView.setEtNumber(6);

        textView = (TextView) findViewById(R.id.text);

        // Empty string when nothing is saved, in which case tvPhone keeps its layout text.
        strPhone = SharePreferenceUtils.getString(mContext, "mobilephone", "");

        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        GlobalKt.log(TAG, "RegistCodeActivity----strPhone>" + strPhone);
        // Splits the number into groups of 3, 4 and 4, e.g. 12345678901 is shown as 123 4567 8901.
        if (!TextUtils.isEmpty(strPhone))
            tvPhone.setText(strPhone.substring(0, 3) + " " + strPhone.substring(3, 7) + " " + strPhone.substring(7, 11));

        getIntent();
        //定义一分钟倒计时器
        countDownTimer = new CountDownTimer(60 * 1000, 1000) { //第一个参数，要设置的值（表示1分钟），第二个参数，每个间隔的时间
            @Override
            public void onTick(long millisUntilFinished) {//倒计时进行中的事件
                // Whole seconds left, e.g. 45300 ms remaining shows "45s"; while a number is
                // shown, the resend click handler ignores taps.
                tvSum.setText(((millisUntilFinished / 1000) + "s"));
                tvHint.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {//完成的事件
                // Restoring this exact text re-enables resending, because the click handler
                // compares the label to it.
                tvSum.setText("重新发送");
                tvHint.setVisibility(View.INVISIBLE);
            }
        };

        codeView.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Only a full six-digit entry is sent for checking; partial input does nothing.
                if (codeView.getInputContent().length() == 6 && strPhone != null) {
                    GlobalKt.log("", codeView.getInputContent());
                    // Captured once so the success branch saves and registers with the same code
                    // that was checked, even if the boxes change while the request runs.
                    final String finalContent = codeView.getInputContent();

                    JSONObject json = new JSONObject();
                    try {
                        json.put("vCode",codeView.getInputContent());
                        json.put("phoneNumber",strPhone);
                        // Same functionType as commitCode sends when requesting the SMS.
                        json.put("functionType", "0");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Dismissed in both callbacks, except when the activity is already destroyed.
                    showProgressDialog();
                    String url = "https://app-gw.example/api/common/checkvcode";
                    Http3.httpGet(url, json, TAG + "验证验证码", getActivity(), new HttpCallback() {
                        @Override
                        public void onError(String errorMsg, String errorDetail, int errorCode) {
                            super.onError(errorMsg, errorDetail, errorCode);
                            if (isDestroyed())
                                return;
                          dismissProgressDialog();
                            ToastUtils.showToasts("验证码验证失败，请重试");

                        }

                        @Override
                        public void onResponse(String response, int id) throws JSONException {
                            super.onResponse(response, id);
                            if (isDestroyed())
                                return;
                            dismissProgressDialog();

                            GlobalKt.log(TAG, "RegistCodeActivity---response--->" + response);

                            final JSONObject json = new JSONObject(response);
                            // optString yields an empty string when "ret" is missing, so only an
                            // explicit "0" takes the success branch.
                            String result = json.optString("ret");
                            final String message = json.optString("message");
                            if ("0".equals(result)) {
                                SharePreferenceUtils.setString(mContext, "vcode", finalContent);
                                SharePreferenceUtils.setString(RegistVerifyCodeActivity.this, "phone", strPhone);

                                // State 2 skips registration and passes state 2 on; every other
                                // state registers with the checked code.
                                if (state == 2)
                                    startActivity(SettingPwdActivity.class, "state", 2);
                                else
                                    doRegister(strPhone, finalContent);

                            } else {
                                // Clears the boxes so the user can retype, and shows the server's
                                // message; runOnUiThread keeps these view changes on the main
                                // thread whichever thread delivers the callback.
                                runOnUiThread(() -> {
                                    codeView.clearInputContent();
                                    codeView.clearClipBoard();
                                    ToastUtils.showToasts(message);
                                });
                            }
                        }
                    });
                }
            }

            @Override
            public void deleteContent() {

            }
        });

        // Started on creation, so the first resend becomes possible only after the full 60
        // seconds.
        countDownTimer.start();


        tvSum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any countdown text such as "45s" fails this comparison, so taps during the
                // countdown are ignored.
                if (!tvSum.getText().toString().equals("重新发送"))
                    return;
                // The timer restarts before the request is sent, so the label returns to a
                // countdown and further taps are blocked for another minute, whatever the
                // request's result.
                showProgressDialog();
                //重发验证码
                countDownTimer.start();
                // commitCode returns the body as a string, which is parsed back here; if parsing
                // fails, the empty object created above is sent instead.
                String s = commitCode(strPhone);
                JSONObject object = new JSONObject();
                try {
                    object = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Http3.httpPostString("https://app-gw.example/api/common/sendsms", object, TAG + "获取验证码", getActivity(), new HttpCallback() {
                    @Override
                    public void onError(String errorMsg, String errorDetail, int errorCode) {
                        super.onError(errorMsg, errorDetail, errorCode);
                        if (isDestroyed())
                            return;
                        GlobalKt.log("", "网络连接错误" + errorMsg);
                        runOnUiThread(() -> {
                            dismissProgressDialog();
                            ToastUtils.showToasts("网络出走了，请稍后再试");
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) throws JSONException {
                        super.onResponse(response, id);
                        if (isDestroyed())
                            return;
                        GlobalKt.log("", "网络连接成功" + response.toString());
                        // Nothing else happens on success; the new code arrives by SMS.
                        dismissProgressDialog();
                    }
            });
            }
        });

    }

    /**
     * 注册
     **/
    private void doRegister(final String strPhone, String vCode) {
        // Registers with an empty password and the verified code. On ret "0" it saves the user
        // info and, when tokenInfo is usable, the login flags and tokens; it then opens
        // SettingPwdActivity, posts a sticky LoginSuccessEvent and finishes. On ret "1" it shows
        // the server message. Any other ret only closes the dialog.
        showProgressDialog();
        LoginApiUtils.doRegister(getActivity(), strPhone, "", vCode, 0, TAG, new HttpCallback() {
            @Override
            public void onError(String errorMsg, String errorDetail, int errorCode) {
                super.onError(errorMsg, errorDetail, errorCode);
                if (isDestroyed())
                    return;
                runOnUiThread(() -> {
                    dismissProgressDialog();
                    ToastUtils.showToasts("网络出走了，请稍后再试");
                });
            }

            @Override
            public void onResponse(String response, int id) {
                dismissProgressDialog();
                try {
                    JSONObject json = new JSONObject(response);
                    String result = json.optString("ret");
                    if ("0".equals(result)) {
                        JSONObject data = json.optJSONObject("data");
                        SharePreferenceUtils.setString(mContext, "phone", strPhone);
                        LoginApiUtils.saveUserInfoFromServerJSON(RegistVerifyCodeActivity.this, data);
                        try {
                            // getJSONObject throws when tokenInfo is absent, and a null data
                            // throws as well; the catch below then returns, so no event is posted
                            // and the screen stays open.
                            JSONObject tokenInfo = data.getJSONObject("tokenInfo");
                            if (Judge.p(tokenInfo)) {
                                String accessToken = tokenInfo.getString("accessToken");
                                String refreshToken = tokenInfo.getString("refreshToken");
                                long expiredTime = tokenInfo.getLong("expiredTime");
                                // Returning here stores no token and also skips the event and the
                                // finish call below.
                                if (Judge.n(accessToken)) return;
                                SharePreferenceUtils.setBoolean(mContext, "isLogin", true);
                                SharePreferenceUtils.setBoolean(mContext, "refreshcarlist", true);
                                if (Judge.p(refreshToken)) {
                                    SharePreferenceUtils.setString(mContext, "refreshToken", refreshToken);
                                }
                                SharePreferenceUtils.setString(mContext, "token", accessToken);
                                // Both dates are saved as current epoch seconds minus 10800, e.g.
                                // at 1,000,000 s the stored value is 989,200.
                                SharePreferenceUtils.setlong(mContext, "accessTokenDate", System.currentTimeMillis() / 1000-10800);
                                SharePreferenceUtils.setlong(mContext, "refreshTokenDate", System.currentTimeMillis() / 1000 -10800);
                                // Stored exactly as the server sent it, with no conversion.
                                SharePreferenceUtils.setlong(mContext, "accessTokenExpires", expiredTime);


                                // Started before finish so that SettingPwdActivity replaces this
                                // screen.
                                startActivity(SettingPwdActivity.class);

                                Log.e(TAG, "onResponse: \n  执行 跳转 SettingPwdActivity");

                            }
                        } catch (Exception e) {
                            return;
                        }

                        // Sticky, so subscribers that register after this point still receive the
                        // event.
                        EventBus.getDefault().postSticky(new LoginSuccessEvent());

                        finish();
                    } else if (result.equals("1")) {
                        String message = json.optString("message");
                        ToastUtils.showToasts(message);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Empties the boxes whenever the screen returns to the foreground, e.g. when the user
        // comes back from SettingPwdActivity.
        codeView.clearInputContent();
    }

    /**
     * 拼接参数
     */
    public String commit(String password, String testMobile, String vCode) {
        // Builds a body with the password, phone, fixed client id, channel 14 and code. The string
        // is also written to strParams, which commitCode overwrites.
        JSONObject object = new JSONObject();
        try {
            object.put("password", password);
            object.put("phoneNumber", testMobile);
            object.put("clientId", "myhome-pro");
            object.put("channel", 14);
            object.put("vCode", vCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        strParams = object.toString();
        return strParams;
    }

    /**
     * 拼接获取验证码的参数
     */

    public String commitCode(String testMobile) {
        JSONObject object = new JSONObject();
        try {
            // channelType 14 is the same number that commit sends as "channel".
            object.put("phoneNumber", testMobile);
            object.put("functionType", "0");
            object.put("channelType", 14);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        strParams = object.toString();
        return strParams;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so onTick and onFinish never touch views after destruction.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }


}
