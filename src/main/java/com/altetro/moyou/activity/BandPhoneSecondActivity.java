/*
 * Lets the user replace the account's phone number in two network steps. Requesting a code checks
 * the number, disables the code button through the handler and starts a 60-second countdown whose
 * finish re-enables it. The confirm tap checks the typed code against checkvcode, and only when
 * that answers ret "0" does it post the change with the user id read from preferences. strPhone
 * must be set by the confirm branch of OnClick before yzmTrue and yzmTrueOrPhoneTrueNext read it.
 * On success the new number is saved locally and control returns to SafeActivity.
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class BandPhoneSecondActivity extends BaseActivity {

    @BindView(R.id.bandtel_imgLeft)
    ImageView imgLeft;
    @BindView(R.id.bandtel_btnSecondYzm)
    Button btnBandSecondYzm;
    @BindView(R.id.bandtel_edBandSecondYzm)
    EditText edBandSecondYzm;
    @BindView(R.id.bandtel_BandSecondPhone)
    EditText edBandSecondPhone;
    @BindView(R.id.bandtel_relTrue)
    RelativeLayout relTrue;
    @BindView(R.id.bandtel_ivOk)
    ImageView bandtelIvOk;

    private final String TAG = BandPhoneSecondActivity.class.getSimpleName();
    /**
     * strPhone holds the trimmed number captured on the confirm tap and is reused by both confirm
     * requests; sUserId is read once from preferences under "id" in setContentView.
     */
    private String strPhone, sUserId;

    private CountDownTimer countDownTimer;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_bandphone_second, false, -1);
        // Field initializers run before this method, so mOkHttpClient is already non-null here;
        // this replaces it with a client using 15-second connect, read and write timeouts.
        mOkHttpClient = mOkHttpClient.newBuilder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        sUserId = SharePreferenceUtils.getString(BandPhoneSecondActivity.this, "id");
        // Confirm stays disabled until the watchers see text in both fields.
        relTrue.setEnabled(false);
        // Drop typed spaces from the phone number
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                // Only an insertion that is exactly one space is dropped; returning null keeps the
                // input as typed, so a pasted chunk that contains spaces is kept whole.
                if (charSequence.equals(" ")) {
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces any filter array already on the field; the 11-character cap comes
        // from NewTextWatcher.
        edBandSecondPhone.setFilters(new InputFilter[]{inputFilter});
        edBandSecondPhone.addTextChangedListener(new NewTextWatcher(edBandSecondPhone));
        // The same watcher class is attached to the code field, so the code is also cut to 11
        // characters and both fields drive the confirm button's state.
        edBandSecondYzm.addTextChangedListener(new NewTextWatcher(edBandSecondYzm));
        // Ticks once a second for 60 seconds; for example 59999 ms left shows "59s" because l /
        // 1000 truncates. onFinish posts what 2, which the handler treats as enable.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                btnBandSecondYzm.setText(l / 1000 + "s");
            }

            @Override
            public void onFinish() {
                handler.sendEmptyMessage(2);
                btnBandSecondYzm.setText("重新发送");
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.bandtel_relTrue, R.id.bandtel_btnSecondYzm, R.id.bandtel_imgLeft})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.bandtel_imgLeft:
                finish();
                break;
            case R.id.bandtel_btnSecondYzm:
                String phone = edBandSecondPhone.getText().toString();
                if (phone.length() < 11) {
                    ToastUtils.showToasts("请输入正确的手机号");
                } else {
                    if (!TextUtils.isEmpty(phone)) {
                        if (!StringUtil.isMobileNO(phone)) {
                            ToastUtils.showToasts("请输入正确的手机号!");
                        } else {
                            // what 1 disables the button before the request so it cannot be tapped
                            // again while the countdown runs.
                            handler.sendEmptyMessage(1);
                            getYzm(phone);
                        }
                    }
                }
                break;
            case R.id.bandtel_relTrue:
                // Only the length is checked here; the code field accepts up to 11 characters, so
                // anything from 6 to 11 passes on.
                if (edBandSecondYzm.getText().toString().length() < 6) {
                    ToastUtils.showToasts("请输入6位数字验证码");
                } else {
                    // strPhone must be assigned here before yzmTrue, which reads it and hands it
                    // to the change request.
                    strPhone = edBandSecondPhone.getText().toString().trim();
                    if (!StringUtil.isMobileNO(strPhone)) {
                        ToastUtils.showToasts("请输入正确的手机号!");
                    } else {
                        yzmTrue();
                    }
                }
                break;
        }
    }

    //判断第二次手机号和yzm是否正确
    private void yzmTrue() {
        // Repeats the length guards from OnClick; if either fails nothing is sent and no message
        // is shown.
        int length = edBandSecondYzm.length();
        if (length >= 6) {
            if (strPhone.length() >= 11) {
                final JSONObject jsonObject = new JSONObject();
                try {
                    //通过下发的验证码
                    jsonObject.put("vCode", edBandSecondYzm.getText().toString());
                    jsonObject.put("phoneNumber", strPhone);
                    // functionType "0" matches the value sent with the code request in commitCode.
                    jsonObject.put("functionType", "0");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Http3.httpGet("https://gateway.example/api/common/checkvcode", jsonObject, TAG + "验证验证码", getActivity(), new HttpCallback() {
                    @Override
                    public void onResponse(String result, int id) throws JSONException {
                        super.onResponse(result, id);
                        JSONObject jsonObject1 = new JSONObject(result);
                        String ret = jsonObject1.optString("ret");
                        // Only ret "0" moves on to the change request; any other value shows the
                        // code error.
                        if (ret.equals("0")) {
                            yzmTrueOrPhoneTrueNext();
                        } else {
                            showToast("验证码错误");
                            dismissProgressDialog();
                        }
                    }
                });
            }
        }
    }

    private void yzmTrueOrPhoneTrueNext() {
        // Disabling confirm and showing the disabled image while the request is in flight keeps a
        // second tap from posting the change twice; both failure paths below restore them.
        showProgressDialog();
        relTrue.setEnabled(false);
        bandtelIvOk.setImageResource(R.mipmap.loginbtnbg);
        Http3.httpPostString("https://gateway.example/api/membership/changephone", commitPhones(strPhone, sUserId, edBandSecondYzm.getText().toString().trim()), "" + TAG, getActivity(), new HttpCallback() {

            @Override
            public void onResponse(String result, int id) throws JSONException {
                super.onResponse(result, id);
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String ret = jsonObject.optString("ret");
                    String message = jsonObject.optString("message");
                    if ("0".equals(ret)) {
                        ToastUtils.showToasts("手机号更换成功");
                        // The trimmed new number replaces the stored "phone" preference, and
                        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing SafeActivity in the task
                        // by closing the activities above it.
                        SharePreferenceUtils.setString(BandPhoneSecondActivity.this, "phone", edBandSecondPhone.getText().toString().trim());
                        Intent intent = new Intent(BandPhoneSecondActivity.this, SafeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        // On a non-zero ret the server's message is shown and confirm is
                        // re-enabled so the user can retry.
                        relTrue.setEnabled(true);
                        bandtelIvOk.setImageResource(R.mipmap.loginbtnbg_c);
                        ToastUtils.showToasts(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error_message, String result, int id) {
                super.onError(error_message, result, id);
                relTrue.setEnabled(true);
                bandtelIvOk.setImageResource(R.mipmap.loginbtnbg_c);
                dismissProgressDialog();
            }
        });
    }


    /**
     * Parameter order is new number, user id, code, and the caller passes strPhone, sUserId and
     * the trimmed code. If sNum is null, JSONObject.put removes the key instead of storing a null.
     */
    private JSONObject commitPhones(String newNum, String sNum, String vCode) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("sUserId", sNum);
            jsonObject.put("newPhoneNumber", newNum);
            jsonObject.put("vCode", vCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Shared by both input fields: after every edit it trims over-long text and recomputes whether
     * confirm may be tapped.
     */
    class NewTextWatcher implements TextWatcher {
        private EditText editText;

        public NewTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            String s = editText.getText().toString();


        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 11) {
                // Removing the 12th character edits s, which calls afterTextChanged again; for a
                // pasted 13-character value the first pass leaves 12 and the second leaves 11.
                s.replace(11, 12, "");
            }
            // Confirm is enabled, with the loginbtnbg_c image, only when both fields hold text;
            // lengths are validated later on tap.
            if (edBandSecondPhone.getText().toString().length() > 0 && edBandSecondYzm.getText().toString().length() > 0) {
                bandtelIvOk.setImageResource(R.mipmap.loginbtnbg_c);
                relTrue.setEnabled(true);
            } else {
                relTrue.setEnabled(false);
                bandtelIvOk.setImageResource(R.mipmap.loginbtnbg);
            }
        }
    }


    private OkHttpClient mOkHttpClient = new OkHttpClient();
    MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private void getYzm(String telNum) {
        // The countdown starts before the request is sent, so the button stays disabled for the
        // full 60 seconds even if sending fails.
        countDownTimer.start();
        Http3.httpPostString("https://gateway.example/api/common/sendsms", commitCode(telNum), TAG + "获取验证码", getActivity(), new HttpCallback() {
            @Override
            public void onError(String error_message, String result, int id) {
                super.onError(error_message, result, id);
                // The reply can arrive after the activity is destroyed, in which case no toast is
                // shown.
                if (isDestroyed()) return;
                ToastUtils.showToasts(error_message);
            }

            @Override
            public void onResponse(String result, int id) throws JSONException {
                super.onResponse(result, id);
                if (isDestroyed()) return;
                ToastUtils.showToasts("获取验证码成功");
            }
        });
    }

    private JSONObject commitCode(String telNum) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phoneNumber", telNum);
            jsonObject.put("functionType", "0");
            jsonObject.put("channelType", 14);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer keeps onFinish from calling handler after it is set to null below,
        // which would throw.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Dropping pending messages keeps handleMessage from touching views after destroy.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    // what == 1 disables the code button while the countdown runs, anything else enables it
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
}
