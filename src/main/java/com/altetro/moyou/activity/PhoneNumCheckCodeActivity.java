/*
 * Runs the SMS verification-code step of a phone login. setContentView wires everything up: it
 * formats the saved phone number, starts a 60-second resend countdown, and listens to a six-box
 * code input. When six digits are entered, the code goes to the checkvcode endpoint. On success,
 * doLogin exchanges the phone and code for user info and tokens, which are stored in shared
 * preferences before MainActivity opens. The countdown label also gates the resend button, because
 * the click handler compares the label's text with the string that onFinish writes.
 */
package com.altetro.moyou.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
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

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName PhoneNumCheckCodeActivity
 */
public class PhoneNumCheckCodeActivity extends BaseActivity {
    public static final String TAG = PhoneNumCheckCodeActivity.class.getSimpleName();
    private String strParams;
    private String strPhone;
    private String vCode;
    /**
     * Replaced in setContentView by a client built from this one with 15-second connect, read and
     * write timeouts.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.register_codeRL)
    RelativeLayout registerCodeRL;
    private VerificationCodeView codeView;
    private TextView textView;
    private String jsonstr;
    private CountDownTimer countDownTimer;
    @BindView(R.id.tvSum)
    TextView tvSum;
    /**
     * Read from the "forget" intent extra in setContentView and only logged in this class.
     */
    private String forget = null;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_login_code, false, -1);
        registerCodeRL.setBackgroundResource(R.mipmap.loginbg);
        codeView = findViewById(R.id.icv_1);
        // Six boxes; inputComplete checks for exactly this length, so the two numbers must change
        // together.
        codeView.setEtNumber(6);
        textView = findViewById(R.id.text);
        // Falls back to an empty string, so the isEmpty check below skips formatting when no
        // number was saved.
        strPhone = SharePreferenceUtils.getString(mContext, "mobilephone", "");
        mOkHttpClient = mOkHttpClient.newBuilder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneNumCheckCodeActivity.this.finish();
            }
        });
        GlobalKt.log(TAG, "RegistCodeActivity----strPhone>" + strPhone);
        if (!TextUtils.isEmpty(strPhone)) {
            // Groups the number 3-4-4, so "12345678901" becomes "123 4567 8901". The number needs
            // at least 11 characters, or substring throws StringIndexOutOfBoundsException.
            String newPhone = strPhone.substring(0, 3) + " " + strPhone.substring(3, 7) + " " + strPhone.substring(7, 11);
            tvPhone.setText(newPhone);
        }
        forget = getIntent().getStringExtra("forget");
        GlobalKt.log(TAG, "forget 1--代表忘记密码过来=" + forget);
        // 60000 ms total with 1000 ms ticks; onTick shows whole seconds left, so 59000 ms displays
        // "59s".
        countDownTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                tvSum.setText(millisUntilFinished / 1000 + "s");
                tvHint.setVisibility(View.VISIBLE);
            }

            public void onFinish() {
                // The resend click handler looks for this exact text, so changing it here means
                // changing the comparison there too.
                tvSum.setText("重新发送");
                tvHint.setVisibility(View.INVISIBLE);
            }
        };
        //添加监听
        codeView.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Acts only on a full six-digit entry.
                if (codeView.getInputContent().length() == 6) {
                    if (strPhone != null) {
                        GlobalKt.log(TAG, codeView.getInputContent());
                        // Captured once so the value saved and sent to login after a successful
                        // check is the one that was verified, even if the view is cleared
                        // meanwhile.
                        final String finalContent = codeView.getInputContent();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("vCode", codeView.getInputContent());
                            jsonObject.put("phoneNumber", strPhone);
                            jsonObject.put("functionType", "0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Http3.httpGet("https://app-gateway.example/api/common/checkvcode", jsonObject, TAG + "验证验证码", getActivity(), new HttpCallback() {
                            @Override
                            public void onError(String error, String msg, int tag) {
                                super.onError(error, msg, tag);
                                // The callback can arrive after the screen has closed, so it
                                // returns early instead of touching views or dialogs.
                                if (isDestroyed()) {
                                    return;
                                }
                                ToastUtils.showToasts("验证码验证失败，请重试");
                                dismissProgressDialog();
                            }

                            @Override
                            public void onResponse(String msg, int tag) throws JSONException {
                                super.onResponse(msg, tag);
                                if (isDestroyed()) {
                                    return;
                                }
                                GlobalKt.log(TAG, "RegistCodeActivity---response--->" + msg);
                                JSONObject jsonObject1 = new JSONObject(msg);
                                String ret = jsonObject1.optString("ret");
                                String message = jsonObject1.optString("message");
                                // A "ret" of "0" means the code was accepted. Any other value
                                // clears the boxes and clipboard and shows the server's message on
                                // the UI thread.
                                if ("0".equals(ret)) {

                                    SharePreferenceUtils.setString(mContext, "vcode", finalContent);
                                    SharePreferenceUtils.setString(PhoneNumCheckCodeActivity.this, "phone", strPhone);
                                    doLogin(strPhone, finalContent);

                                } else {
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
            }

            @Override
            public void deleteContent() {

            }


        });
        // Starts at once, so resend stays blocked for the first 60 seconds after the screen opens.
        countDownTimer.start();
        tvSum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While counting down, the label holds a seconds value such as "42s", so taps do
                // nothing until onFinish writes the resend text.
                if (!tvSum.getText().toString().equals("重新发送")) {
                    return;
                }
                showProgressDialog();
                // Restarted before the request so the label leaves the resend text at once and
                // further taps are ignored.
                countDownTimer.start();
                Http3.httpPostString("https://app-gateway.example/api/common/sendsms", commitCode(strPhone),
                        TAG + "获取验证码", getActivity(), new HttpCallback() {
                            @Override
                            public void onError(String error, String msg, int tag) {
                                super.onError(error, msg, tag);
                                if (isDestroyed()) {
                                    return;
                                }
                                GlobalKt.log("", "网络连接错误" + error);
                                // Dialog and toast work is posted to the main thread.
                                runOnUiThread(() -> {
                                    dismissProgressDialog();
                                    ToastUtils.showToasts("网络出走了，请稍后再试");
                                });


                            }

                            @Override
                            public void onResponse(String msg, int tag) throws JSONException {
                                super.onResponse(msg, tag);
                                if (isDestroyed()) {
                                    return;
                                }
                                GlobalKt.log("", "网络连接成功" + msg.toString());
                                // Closes the dialog whatever the response body contains; the body
                                // is only logged.
                                dismissProgressDialog();
                            }
                        });


            }
        });

    }

    /**
     * Empties the code boxes each time the screen comes back to the foreground.
     */
    protected void onResume() {
        super.onResume();
        codeView.clearInputContent();
    }

    /**
     * Builds the send-SMS body with the phone number, functionType "0" (the same value the check
     * request uses) and channelType 14. It also keeps the JSON text in strParams.
     */
    public JSONObject commitCode(String vPhone) {
        JSONObject loginparams = new JSONObject();
        try {
            loginparams.put("phoneNumber", vPhone);
            loginparams.put("functionType", "0");
            loginparams.put("channelType", 14);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        strParams = loginparams.toString();
        return loginparams;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through PhoneNumCheckCodeActivity_ViewBinding, which looks
        // them up in the window's decor view.
        ButterKnife.bind(this);
    }

    /**
     * Logs in with the phone number, the verified code, an empty password and type 2. If "ret" is
     * not "0", the user stays on this screen with a toast. If the server accepts, user info is
     * saved and the tokenInfo object decides the outcome: with an access token, tokens and login
     * flags are stored, MainActivity opens and the screen closes.
     */
    private void doLogin(String phone, String code) {
        LoginApiUtils.doLogin(getActivity(), phone, "", code, 2, TAG, new HttpCallback() {
            @Override
            public void onError(String error, String msg, int tag) {
                super.onError(error, msg, tag);
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();
                showToast("获取用户信息失败");
                // The screen closes and all shared preferences are wiped, including the "vcode"
                // and "phone" values saved just before login.
                finish();
                SharePreferenceUtils.clearAll(PhoneNumCheckCodeActivity.this);
            }

            @Override
            public void onResponse(String msg, int tag) {
                if (isDestroyed()) {
                    return;
                }
                try {
                    JSONObject jsonObj = new JSONObject(msg);
                    if ("0".equals(jsonObj.optString("ret"))) {
                        JSONObject jsonObjData = jsonObj.optJSONObject("data");
                        SharePreferenceUtils.setString(mContext, "phone", phone);
                        LoginApiUtils.saveUserInfoFromServerJSON(PhoneNumCheckCodeActivity.this, jsonObjData);
                        try {
                            // getJSONObject throws when "tokenInfo" is absent; the catch below
                            // then shows a toast but leaves the screen open.
                            JSONObject inner_jsonobj = jsonObjData.getJSONObject("tokenInfo");
                            if (Judge.p(inner_jsonobj)) {
                                String accessToken = inner_jsonobj.getString("accessToken");
                                String refreshToken = inner_jsonobj.getString("refreshToken");
                                long accessTokenExpires = inner_jsonobj.getLong("expiredTime");

                                // This branch aborts the login: toast, close, and wipe all shared
                                // preferences.
                                if (Judge.n(accessToken)) {
                                    showToast("获取用户信息失败");
                                    finish();
                                    SharePreferenceUtils.clearAll(PhoneNumCheckCodeActivity.this);
                                } else {
                                    SharePreferenceUtils.setBoolean(mContext, "isLogin", true);
                                    SharePreferenceUtils.setBoolean(mContext, "refreshcarlist", true);
                                    if (Judge.p(refreshToken)) {
                                        SharePreferenceUtils.setString(mContext, "refreshToken", refreshToken);
                                    }
                                    SharePreferenceUtils.setString(mContext, "token", accessToken);
                                    // Stored in epoch seconds backdated by 60*60*3 = 10800, so a
                                    // current time of T seconds is saved as T − 10800.
                                    SharePreferenceUtils.setlong(mContext, "accessTokenDate", System.currentTimeMillis() / 1000 - 60 * 60 * 3);
                                    SharePreferenceUtils.setlong(mContext, "refreshTokenDate", System.currentTimeMillis() / 1000 - 60 * 60 * 3);
                                    // Kept exactly as the server's expiredTime value.
                                    SharePreferenceUtils.setlong(mContext, "accessTokenExpires", accessTokenExpires);
                                    GlobalKt.log(TAG, "accessToken----->received");
                                    GlobalKt.log(TAG, "refreshToken----->" + (Judge.p(refreshToken) ? "received" : "empty"));
                                    startActivity(MainActivity.class);
                                    // Sticky, so subscribers that register after this post, such
                                    // as screens created by the new activity, still receive the
                                    // event.
                                    EventBus.getDefault().postSticky(new LoginSuccessEvent());
                                    finish();
                                }
                            } else {
                                // When the tokenInfo check fails, preferences are cleared and the
                                // screen closes without a toast.
                                SharePreferenceUtils.clearAll(PhoneNumCheckCodeActivity.this);
                                finish();
                            }
                        } catch (Exception e) {
                            // Catches failures from getString, getLong or the token handling
                            // above. Only a toast is shown; nothing is cleared and the screen
                            // stays open.
                            showToast("获取用户信息失败");
                        }
                    } else {
                        dismissProgressDialog();
                        ToastUtils.showToasts("账号或密码不正确，请重新输入");
                    }
                } catch (JSONException e) {
                    // Malformed response JSON is only printed, leaving the screen as it was.
                    e.printStackTrace();
                }
            }
        });
    }
}
