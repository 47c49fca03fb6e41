/*
 * Lets the user confirm a phone number, received as the "phone" intent extra, by requesting an SMS
 * code and checking it with the server. Tapping the send button disables it through the handler,
 * starts a 60-second countdown shown on the button and posts the phone to the sendsms endpoint.
 * When the countdown ends, the handler re-enables the button. The next area is enabled only while
 * the code field holds text. Tapping it checks for six characters, sends the code and phone to
 * checkvcode, and opens BandPhoneSecondActivity when the reply's ret is "0". onDestroy stops the
 * timer and drops pending handler messages.
 */
package com.altetro.moyou.activity;

import android.os.Bundle;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号去验证
 */
public class BandPhoneActivity extends BaseActivity {
    private final String TAG = "BandPhoneActivity";
    @BindView(R.id.bandphone_ivOk)
    ImageView bandphoneIvOk;
    @BindView(R.id.tvBandPhone)
    TextView tvBandPhone;
    @BindView(R.id.edBandYzm)
    EditText edBandYzm;
    @BindView(R.id.btnBandYzm)
    Button btnBandYzm;
    @BindView(R.id.bandphone_relNext)
    RelativeLayout relNext;
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private CountDownTimer countDownTimer;
    /**
     * Phone number from the intent; if it is null or empty, the label is left unchanged and the
     * send button does nothing.
     */
    private String phone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void setContentView() {
        setView(R.layout.activity_bandphone, false, -1);
        mOkHttpClient = mOkHttpClient.newBuilder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        //手机号
        phone = getIntent().getStringExtra("phone");

        if (!TextUtils.isEmpty(phone)) {
            tvBandPhone.setText(phone);
        }
        // Starts disabled; the watcher below enables it once the code field is non-empty.
        relNext.setEnabled(false);

        //监听验证码编辑框
        edBandYzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables next and swaps the button image; the six-character
                // rule is checked only on tap.
                if (s.length() > 0) {
                    bandphoneIvOk.setImageResource(R.mipmap.loginbtnbg_c);
                    relNext.setEnabled(true);
                } else {
                    bandphoneIvOk.setImageResource(R.mipmap.loginbtnbg);
                    relNext.setEnabled(false);
                }
                s.length();
            }
        });
        // Counts down 60 s in 1 s ticks; for example, millisUntilFinished 59000 shows "59s"
        // through integer division.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //每秒回调一次，显示剩余秒数
                btnBandYzm.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // what 2 falls into the handler's else branch and re-enables the send button.
                handler.sendEmptyMessage(2);
                btnBandYzm.setText("重新发送");
            }
        };
    }

    /**
     * what 1 disables the send button; any other value enables it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                btnBandYzm.setEnabled(false);
            } else {
                btnBandYzm.setEnabled(true);
            }
        }
    };


    /**
     * Starts the countdown before the request, so the button stays locked for the full 60 s even
     * if sending fails; success and error each only show a toast.
     */
    private void getYzm(String phone) {
        countDownTimer.start();
        Http3.httpPostString("https://api-gateway.example/api/common/sendsms", commitCode(phone), TAG + "获取验证码", getActivity(), new HttpCallback() {
            @Override
            public void onError(String message, String data, int id) {
                super.onError(message, data, id);
                // Skips the toast once the activity is destroyed, since the reply can arrive after
                // onDestroy.
                if (BandPhoneActivity.this.isDestroyed()) {
                    return;
                }
                ToastUtils.showToasts(message);
            }

            @Override
            public void onResponse(String response, int id) throws JSONException {
                super.onResponse(response, id);
                if (BandPhoneActivity.this.isDestroyed()) {
                    return;
                }
                ToastUtils.showToasts("获取验证码成功");
            }
        });
    }

    //验证码参数
    private JSONObject commitCode(String phone) {
        // Builds the sendsms body from the phone, functionType "0" and channelType 14; a
        // JSONException is only printed, which leaves the object partly filled.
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


    @OnClick({R.id.back_iv, R.id.btnBandYzm, R.id.bandphone_relNext})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.btnBandYzm:
                // Does nothing when no phone was passed in.
                if (!TextUtils.isEmpty(phone)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(1);
                            getYzm(phone);
                        }
                    }).start();
                }
                break;
            case R.id.bandphone_relNext:
                // Fewer than six characters shows a toast and stops; only the length is checked,
                // not whether the characters are digits.
                if (edBandYzm.getText().toString().length() < 6) {
                    ToastUtils.showToasts("请输入6位数字验证码");
                    return;
                } else {
                    getYanMaTrue();
                }
                break;
        }
    }

    private void getYanMaTrue() {
        // Repeats the six-character check and also requires a phone of at least 11 characters,
        // returning silently otherwise.
        if (edBandYzm.getText().toString().length() < 6 || phone == null || phone.length() < 11) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vCode", edBandYzm.getText().toString());
            jsonObject.put("phoneNumber", phone);
            jsonObject.put("functionType", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends vCode, phoneNumber and functionType "0" through Http3.httpGet.
        Http3.httpGet("https://api-gateway.example/api/common/checkvcode", jsonObject, TAG + "验证验证码", getActivity(), new HttpCallback() {

            @Override
            public void onResponse(String response, int id) throws JSONException {
                super.onResponse(response, id);
                if (BandPhoneActivity.this.isDestroyed()) {
                    return;
                }
                JSONObject jsonObject1 = new JSONObject(response);
                String ret = jsonObject1.optString("ret");
                // ret "0" counts as a correct code; any other value, including a missing ret read
                // as "", shows an error and keeps next enabled for another try.
                if ("0".equals(ret)) {
                    dismissProgressDialog();
                    ToastUtils.showToasts("验证码输入成功！");
                    relNext.setEnabled(true);
                    startActivity(BandPhoneSecondActivity.class);
                } else {
                    showToast("验证码错误");
                    relNext.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Drops queued enable and disable messages so that none runs after destroy.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
