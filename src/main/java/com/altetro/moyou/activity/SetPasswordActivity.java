/*
 * Lets the user whose phone number is stored in preferences request an SMS code and then set a new
 * password. Tapping the send button disables it through handler message 1 and calls getYzm. getYzm
 * starts a 60-second countdown whose finish re-enables the button, and posts the SMS request.
 * Tapping confirm checks the code and password lengths, verifies the code with a GET, and on
 * success calls setPwdSubmit. setPwdSubmit posts phone, password and code, records "isSetPassword"
 * and closes the screen. The phone field is read once at setup and shared by both flows; vCode
 * carries the confirmed code into the verify callback.
 */
package com.altetro.moyou.activity;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 设置密码的界面
 */
public class SetPasswordActivity extends BaseActivity {
    /**
     * Used as the log tag and, with a label appended, as the tag passed to each Http3 call.
     */
    private final String TAG = SetPasswordActivity.class.getSimpleName();
    @BindView(R.id.btnBandSecondYzm)
    Button btnBandSecondYzm;
    @BindView(R.id.edBandSecondYzm)
    EditText edBandSecondYzm;
    @BindView(R.id.tvUpdatePhone)
    TextView tvUpdatePhone;
    @BindView(R.id.relTrue)
    RelativeLayout relTrue;
    /**
     * Not bound by annotation, so it stays null until setContentView looks it up.
     */
    private EditText edUpdatePwd;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    /**
     * Built in setContentView, started by getYzm and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    @BindView(R.id.tvPwdOrSetting)
    TextView tvPwdOrSetting;
    /**
     * Set on each confirm tap that passes validation and read later in the verify callback.
     */
    private String vCode;
    private String jsonstr;
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Read from the "phone" preference once at setup; send-code needs it non-empty and confirm
     * needs it non-null.
     */
    private String phone;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_setpassword, false, -1);
        edUpdatePwd = (EditText) findViewById(R.id.edUpdatePwd);
        edUpdatePwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // newBuilder gives a new client with 15-second connect, read and write timeouts; the field
        // is replaced with it.
        mOkHttpClient = mOkHttpClient.newBuilder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        // Drawable alpha runs from 0 to 255, so 12 leaves these backgrounds about 5% opaque.
        findViewById(R.id.viewas).getBackground().setAlpha(12);
        findViewById(R.id.viewas2).getBackground().setAlpha(12);

        phone = SharePreferenceUtils.getString(this, "phone");
        // When no phone is stored, the label keeps its layout text.
        if (!TextUtils.isEmpty(phone)) {
            tvUpdatePhone.setText(phone);
        }
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        relTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //首先的判断
                //验证码不能为空（不应该小于六位数）
                if (edBandSecondYzm.getText().toString().length() < 6) {
                    showToast("请输入6位数验证码");

                }
                //添加对输入框的限制
                else if (edUpdatePwd.getText().toString().length() < 6
                        || edUpdatePwd.getText().toString().length() > 18) {
                    ToastUtils.showToasts("密码格式不正确，仅支持6-18位英文、数字");
                } else if (edBandSecondYzm.length() >= 6 && phone != null) {
                    vCode = edBandSecondYzm.getText().toString();
                    JSONObject parameter = new JSONObject();
                    try {
                        parameter.put("vCode", edBandSecondYzm.getText().toString().trim());
                        parameter.put("phoneNumber", phone);
                        //修改密码的为0
                        parameter.put("functionType", "0");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The code is verified on its own request first; the password is sent only
                    // after this succeeds.
                    Http3.httpGet("https://api.example/api/common/checkvcode", parameter, TAG + "验证验证码", getActivity(), new HttpCallback() {
                        @Override
                        public void onError(String error, String errorMsg, int errorCode) {
                            super.onError(error, errorMsg, errorCode);
                        }

                        @Override
                        public void onResponse(String response, int responseCode) throws JSONException {
                            super.onResponse(response, responseCode);
                            // Drops the result if the activity was destroyed while the request was
                            // in flight, so no views of a finished screen are touched.
                            if (isDestroyed()) {
                                return;
                            }
                            GlobalKt.log(TAG, "UpdatePasswordActivity---response--->" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            String ret = jsonObject.optString("ret");
                            String message = jsonObject.optString("message");
                            // optString returns "" for a missing key, so a response without "ret"
                            // takes the else branch and shows its message.
                            if ("0".equals(ret)) {
                                GlobalKt.log(TAG, "获取验证码成功了----->");
                                // The password is read when the response arrives, so edits made
                                // after the tap are what get submitted.
                                String pwd = edUpdatePwd.getText().toString();
                                GlobalKt.log(TAG, "UpdatePasswordActivity--->");
                                // Holds for any vCode set above, since it is assigned only after
                                // the six-character check.
                                if (vCode.length() >= 6) {
                                    setPwdSubmit(pwd, phone, vCode);
                                }
                            } else {
                                showToast(message);

                            }

                        }
                    });
                }
            }
        });
        btnBandSecondYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(phone)) {
                    // handleMessage runs on the thread whose looper the handler was created on, so
                    // the button is disabled there; getYzm then runs on this worker thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(1);
                            getYzm(phone);
                        }
                    }).start();
                }
            }
        });
        //倒计时
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: 59500 ms shows "59s".
                btnBandSecondYzm.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Any what other than 1 re-enables the send button.
                handler.sendEmptyMessage(2);
                btnBandSecondYzm.setText("重新发送");
            }
        };
        edBandSecondYzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 5) {

                }

            }
        });

    }

    /**
     * Posts the body built by commitPwd. Success stores "isSetPassword" as the string "true" and
     * closes the screen; an error shows the error text.
     */
    private void setPwdSubmit(String pwd, String phone, String vCode) {
        Http3.httpPostString("https://api.example/api/membership/changepwd", commitPwd(phone, pwd, vCode), TAG + "修改密码", getActivity(), new HttpCallback() {

            @Override
            public void onError(String error, String errorMsg, int errorCode) {
                super.onError(error, errorMsg, errorCode);
                showToast(error);
            }

            @Override
            public void onResponse(String response, int responseCode) throws JSONException {
                super.onResponse(response, responseCode);
                // A response that is not valid JSON is only printed, so the user sees no toast.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String ret = jsonObject.optString("ret");
                    String message = jsonObject.optString("message");
                    // optString never returns null, so equals cannot throw; a missing "ret" falls
                    // to the else branch.
                    if (ret.equals("0")) {
                        showToast("密码设置成功");
                        SharePreferenceUtils.setString(SetPasswordActivity.this, "isSetPassword", "true");
                        finish();
                    } else {
                        showToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Message what 1 locks the send button while a code is pending; every other value unlocks it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                btnBandSecondYzm.setEnabled(false);
            } else {
                btnBandSecondYzm.setEnabled(true);
            }
        }
    };


    /**
     * The countdown starts before the request is sent, so the button counts down whether or not
     * the request succeeds.
     */
    private void getYzm(final String phone) {
        countDownTimer.start();
        Http3.httpPostString("https://api.example/api/common/sendsms", commitCode(phone), TAG + "获取验证码", getActivity(), new HttpCallback() {
            @Override
            public void onError(String error, String errorMsg, int errorCode) {
                super.onError(error, errorMsg, errorCode);
            }

            @Override
            public void onResponse(String response, int responseCode) throws JSONException {
                super.onResponse(response, responseCode);
                // Same destroyed-activity guard as the verify callback, so no toast appears after
                // the screen is gone.
                if (isDestroyed()) {
                    return;
                }
                ToastUtils.showToasts("获取验证码成功");
            }
        });
    }

    /**
     * Body for the SMS request. functionType is sent as a string and channelType as a number.
     */
    private JSONObject commitCode(String phone) {
        JSONObject params = new JSONObject();
        try {
            params.put("phoneNumber", phone);
            //修改密码为0
            params.put("functionType", "0");
            params.put("channelType", 14);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Body for the password change, pairing the code with the phone it was sent to.
     */
    private JSONObject commitPwd(String phone, String pwd, String vCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phoneNumber", phone);
            jsonObject.put("password", pwd);
            jsonObject.put("vCode", vCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from writing to the button after the screen is gone; the null check
        // covers a destroy before setup ran.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }
}
