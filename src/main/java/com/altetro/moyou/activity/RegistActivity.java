/*
 * Runs the first step of registration, where the user enters a phone number. A field that rejects
 * a lone space and holds at most 11 characters turns the confirm button on or off as text comes
 * and goes. A tap on the button validates the number and the agreement checkbox, stores the number
 * in preferences and asks the server whether it is already registered. Unless the server reports
 * it as registered, a request to send an SMS code follows, and success opens
 * RegistVerifyCodeActivity with the state value from the first reply. The progress dialog opens
 * before the check, and each callback closes it only while the activity is still alive.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.moyou.R;
import com.altetro.moyou.api.login.LoginApiUtils;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.KeyboardUtils;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */

public class RegistActivity extends BaseActivity {
    /**
     * Serves as both the log tag and the tag on each network request made here.
     */
    private final String TAG = "RegistActivity";
    private EditText edPhone;
    @BindView(R.id.regist_rl)
    RelativeLayout registRl;
    @BindView(R.id.cb_agree)
    CheckBox cb_agree;
    @BindView(R.id.regist_ivOk)
    ImageView regist_ivOk;
    @BindView(R.id.relCode)
    RelativeLayout relCode;
    /**
     * Set from the field on each confirm tap, and read by that same tap handler only.
     */
    private String strPhone;
    private String phonLength;
    private String strParams;
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @Override
    protected void setContentView() {
        setView(R.layout.activity_regist, true, -1);
        registRl.setBackgroundResource(R.mipmap.loginbg);
        edPhone = findViewById(R.id.edPhone);
        // The confirm area starts disabled and is enabled only by the text watcher below once the
        // field holds at least one character.
        relCode.setEnabled(false);
        mOkHttpClient = mOkHttpClient.newBuilder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        TextView tvFuwu = findViewById(R.id.tvFuwu);
        tvFuwu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        findViewById(R.id.tvFuwu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewProtocolsActivity.class);
                intent.putExtra("title", "服务协议");
                startActivity(intent);
            }
        });

        findViewById(R.id.backlogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //  输入限制
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only an inserted text that is exactly one space is dropped by returning an empty
                // replacement; null keeps any other input as typed, so a pasted "1 2" still gets
                // in.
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
                // Typing a 12th digit makes the length 12, and replace(11, 12) removes it; that
                // edit fires this watcher again, so a longer paste is cut one character per pass
                // until 11 remain.
                if (s.length() > 11) {
                    s.replace(11, 12, "");
                }

                // The button image and the enabled state of relCode always change together, so the
                // button looks active exactly when it can be tapped.
                if (s.length() > 0) {
                    regist_ivOk.setImageResource(R.mipmap.loginbtnbg_c);
                    relCode.setEnabled(true);
                } else {
                    regist_ivOk.setImageResource(R.mipmap.loginbtnbg);
                    relCode.setEnabled(false);
                }
            }
        });

        relCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strPhone = edPhone.getText().toString();
                // Any length from 1 to 10 is rejected here; an empty or 11-character value falls
                // through to the isMobileNO check.
                if (strPhone.length() < 11 && strPhone.length() > 0){
                    ToastUtils.showToasts("请输入正确的手机号");
                    dismissProgressDialog();
                    return;
                }
                if (!StringUtil.isMobileNO(strPhone)) {

                    ToastUtils.showToasts("请输入正确的手机号");
                    dismissProgressDialog();
                    return;
                }
                // The agreement box is checked only after the number passes, so a bad number is
                // reported before a missing agreement.
                if (cb_agree != null && !cb_agree.isChecked()) {
                    KeyboardUtils.hideKeyboard(registRl);
                    ToastUtils.showToasts("请勾选服务协议");
                    return;
                }

                showProgressDialog();

                // The number is saved before the server check, so it stays stored even if the
                // check or SMS request fails.
                SharePreferenceUtils.setString(mContext, "mobilephone", strPhone);
                verifyPhoneNumber(strPhone);
            }
        });
    }

    //判断手机号是否注册
    private void verifyPhoneNumber(final String strPhone) {
        // optInt gives 0 when "ret" is absent, so such a reply takes the success branch; the state
        // string then picks the SMS flow: "1" shows an already-registered toast and sends nothing,
        // "2" passes 2 on, and "0" or any other value passes 0.
        LoginApiUtils.verifyPhoneNumber(getActivity(), strPhone, TAG, new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onError(String error, String requestType, int statusCode) {
                super.onError(error, requestType, statusCode);

                // Each callback returns early once the activity is destroyed, so no dialog or
                // toast touches a dead window.
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();
                Log.d(TAG, "verifyPhoneNumber onError: " + error);
            }

            @Override
            public void onResponse(String s, int flag) {
                if (isDestroyed()) {
                    return;
                }

                // The dialog is closed before the reply is parsed, so a reply that fails to parse
                // leaves no dialog open.
                dismissProgressDialog();
                try {
                    JSONObject jsonOb = new JSONObject(s);
                    if (jsonOb.optInt("ret") == 0) {
                        JSONObject data = jsonOb.getJSONObject("data");

                        if (null != data) {
                            String state = data.getString("state");
                            if ("0".equals(state)) {
                                sendSms(commitCode(strPhone), 0);
                            } else if ("1".equals(state)) {
                                ToastUtils.showToasts(" 账号已经注册,请直接登录");
                            } else if ("2".equals(state)) {
                                sendSms(commitCode(strPhone), 2);
                            }else{
                                sendSms(commitCode(strPhone), 0);
                            }
                            Log.e(TAG, "验证手机号是否注册 onResponse: isRegister ：" + data.toString());
                        }
                    } else {
                        ToastUtils.showToasts(" 网络出走了，请稍后再试 ");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the body built by commitCode; the state argument is passed through unchanged to the
     * next screen.
     */
    private void sendSms(JSONObject jsonParam, final int state) {
        Http3.httpPostString("https://app-gateway.example/api/common/sendsms", jsonParam, TAG + "获取验证码", getActivity(), new HttpCallback() {
            @Override
            public void onError(String error, String requestType, int statusCode) {
                super.onError(error, requestType, statusCode);

                if (isDestroyed()) {
                    return;
                }
                ToastUtils.showToasts(error);
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String s, int flag) throws JSONException {
                super.onResponse(s, flag);

                if (isDestroyed()) {
                    return;
                }
                try {
                    JSONObject jsonOb = new JSONObject(s);
                    // optString turns a numeric 0 as well as the string "0" into "0", so either
                    // form counts as success.
                    if ("0".equals(jsonOb.optString("ret"))) {
                        // The state value and the key "state" go to the base-class startActivity
                        // helper, and finish() then drops this screen from the back stack.
                        startActivity(RegistVerifyCodeActivity.class, "state", state);
                        finish();

                    } else {
                        ToastUtils.showToasts(" 网络出走了，请稍后再试 : " + jsonOb.optString("message"));
                    }
                    dismissProgressDialog();

                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgressDialog();

                }

            }
        });
    }

    /**
     * For a number like 13800000000 the result is
     * {"phoneNumber":"13800000000","functionType":"0","channelType":14}; functionType is stored as
     * a string and channelType as an int.
     */
    public JSONObject commitCode(String phoneNumber) {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("phoneNumber", phoneNumber);
            jsonParam.put("functionType", "0");
            jsonParam.put("channelType", 14);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParam;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the four @BindView fields through RegistActivity_ViewBinding.
        ButterKnife.bind(this);
        GlobalKt.log(TAG, "注册on" + "create");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalKt.log(TAG, "regist" + "=");
    }
}
