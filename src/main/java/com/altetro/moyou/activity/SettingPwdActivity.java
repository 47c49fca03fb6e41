/*
 * Screen where the user sets a password, either after registration or, when the launching intent
 * carries forget "1", as the last step of a password reset. setContentView inflates the layout,
 * reads the phone number and verification code saved in shared preferences, and installs text
 * watchers that enable the confirm button only while both fields are non-empty. The confirm click
 * validates both entries, checks that they match, and posts the password to one of two endpoints
 * depending on the forget flag. Leaving outside the reset flow posts sticky login events over
 * EventBus before finishing, so other screens can react to the completed login.
 */
package com.altetro.moyou.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.application.AppContext;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.LoginSuccessEvent;
import com.altetro.moyou.bean.event.LoginFinishEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingPwdActivity extends BaseActivity {
    @BindView(R.id.setpwdRl)
    RelativeLayout setpwdRl;//屏幕
    @BindView(R.id.setpwd_ivOk)
    ImageView setpwdIvOk;//按钮
    @BindView(R.id.btn_SettingTrue)
    RelativeLayout btnSettingTrue;//确认按钮
    @BindView(R.id.tvOrpwd)
    TextView tvOrpwd;

    /**
     * These two inputs are found with findViewById in initView rather than bound by Butter Knife,
     * so the binder's unbind never clears them.
     */
    private EditText edPwd;
    private EditText edConfirmpwd;

    @BindView(R.id.imgLeftForget)
    ImageView imgLeftForget;
    @BindView(R.id.tvJump)
    TextView tvJump;

    //传递过来的手机或是验证码   或是带回登录界面的
    private String strPhone,forget,vCode;
    private String strParams;
    private final String  TAG = "SettingPwdActivity";
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler through
        // SettingPwdActivity_ViewBinding, which needs the layout to be set already.
        ButterKnife.bind(this);
    }

    @Override
    protected void setContentView() {
        // setView comes first because initView looks its views up in this layout.
        setView(R.layout.activity_settingpwd,true,-1);
        //初始化控件信息
        initView();
        // Both values come from shared preferences, not from the intent, and default to empty
        // strings; vCode is sent only in the reset flow.
        strPhone  =SharePreferenceUtils.getString(mContext,"mobilephone","");
        vCode  =SharePreferenceUtils.getString(mContext,"vcode","");
        GlobalKt.log(TAG,"SettingPwdActivity----手机号>"+strPhone);
        //并不是每次都接受  只有 忘记密码的时候传值过来了
        forget = getIntent().getStringExtra("forget");
        // forget is null unless the reset flow passed "1"; only that exact string changes the
        // title, shows the back arrow and hides the skip link, and every later branch on this flag
        // compares the same way.
        if ("1".equals(forget)){
            GlobalKt.log(TAG,"forget 1------代表忘记密码过来==="+forget);
            tvOrpwd.setText("设置新密码");
            imgLeftForget.setVisibility(View.VISIBLE);
            tvJump.setVisibility(View.GONE);
        }
        //密码输入框监听事件  更新确认按钮的状态
        initLinsener();

    }

    private void initLinsener() {

        edPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher passes its own text plus the other field's trimmed text, so the
                // button state is recomputed from both fields whichever one changed.
                updataSubmitBtnUI(s, edConfirmpwd.getText().toString().trim());
            }
        });
        edConfirmpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updataSubmitBtnUI(s,edPwd.getText().toString().trim());

            }
        });
    }

    /**
     * Enables the confirm button only when both values are non-empty. The first argument is
     * checked untrimmed and the second trimmed: with edPwd "abc" and edConfirmpwd holding three
     * spaces, an edit to edPwd sees a confirm length of 0 and disables the button. An edit to
     * edConfirmpwd sees length 3 for the spaces and "abc" for the other field, so it enables it.
     */
    private void updataSubmitBtnUI(Editable s, String confirpassword) {
        if (s.length() > 0 && confirpassword.length() > 0) {
            setpwdIvOk.setImageResource(R.mipmap.loginbtnbg_c);
            btnSettingTrue.setEnabled(true);
        } else {
            setpwdIvOk.setImageResource(R.mipmap.icon_loginbtnbg);
            btnSettingTrue.setEnabled(false);
        }
    }

    private void initView() {
        setpwdRl.setBackgroundResource(R.mipmap.loginbg);
        // Starts disabled because both fields are empty when the screen opens; the watchers enable
        // it once both have text.
        btnSettingTrue.setEnabled(false);
        //默认设置15秒超时。
        mOkHttpClient = mOkHttpClient.newBuilder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        edPwd = findViewById(R.id.edPwd);
        edConfirmpwd = findViewById(R.id.edConfirmpwd);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In the reset flow, back just finishes and consumes the key. Otherwise loginFinish posts
        // the login events and finishes, and the key is still passed on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("1".equals(forget)) {
                finish();
                return true;
            } else {
                loginFinish();
            }
        }
        return super.onKeyDown(keyCode,event);
    }

    @OnClick({R.id.btn_SettingTrue,R.id.imgLeftForget,R.id.tvJump})
    public void OnClick(View view){
        // tvJump always completes login; the back arrow completes login outside the reset flow and
        // only closes the screen inside it.
        switch(view.getId()){
            case R.id.tvJump:
                loginFinish();
                break;
            case R.id.imgLeftForget:
                if(!"1".equals(forget)){
                    loginFinish();
                }else{
                    finish();
                }
                break;
            case R.id.btn_SettingTrue:
                // Both entries are checked with StringUtil.isPassword first; if either fails, the
                // format toast is shown and there is no match check and no request.
                Boolean isPass = StringUtil.isPassword(edPwd.getText().toString());
                Boolean isConfirmPass = StringUtil.isPassword(edConfirmpwd.getText().toString());

                if (isPass && isConfirmPass){
                    // The match check compares the raw texts while the submitted password is
                    // trimmed, so "abc123 " in both fields passes and "abc123" is sent.
                    if (edConfirmpwd.getText().toString() == null || edPwd.getText().toString().equals(edConfirmpwd.getText().toString()) == false) {
                        ToastUtils.showToasts("两次密码输入不一致");
                    } else {
                        //输入的密码内容 忘记密码 或是注册过来的
                        String strPwd = edPwd.getText().toString().trim();
                        // The reset flow sends the saved verification code to the change-password
                        // endpoint; the registration flow sends only phone and password.
                        if ("1".equals(forget)){
                            setPwdSubmitByForget(strPwd,strPhone,vCode);
                        }else{
                            setPwdSubmitByRegister(strPwd,strPhone);
                        }
                    }
                }else{
                    ToastUtils.showToasts("密码格式不正确，仅支持6-18位英文、数字");
                }

                break;
        }

    }

    /**
     * 发送登录完成事件并关闭当前界面
     */
    private void loginFinish() {
        // Posting sticky keeps the latest event of each type available to subscribers that
        // register after this activity has finished.
        EventBus.getDefault().postSticky(new LoginSuccessEvent());
        EventBus.getDefault().postSticky(new LoginFinishEvent());
        finish();
    }

    /**
     * 忘记密码--找回密码类型过来   修改密码接口修改密码
     */
    private void setPwdSubmitByForget(final String password, final String phoneNumber, final String vCode) {
        // The progress dialog is dismissed in both callbacks, but only while the activity is not
        // yet destroyed.
        showProgressDialog();
        JSONObject parmas = commit(password,phoneNumber,vCode);
        Http3.httpPostString("https://api.example/api/membership/changepwd", parmas, TAG, getActivity(),new HttpCallback() {
            @Override
            public void onError(String message, String errorCode, int httpCode) {
                super.onError(message, errorCode, httpCode);
                // The request can complete after the activity is gone; returning early avoids
                // showing dialogs or toasts for a destroyed activity.
                if (isDestroyed())
                    return;
                dismissProgressDialog();
                ToastUtils.showToasts(message);
            }

            @Override
            public void onResponse(String response, int code) throws JSONException {
                super.onResponse(response, code);
                if (isDestroyed())
                    return;
                dismissProgressDialog();
                try {
                    JSONObject rep = new JSONObject(response);
                    String ret = rep.optString("ret");
                    String message = rep.optString("message");
                    // Success means the body's "ret" field equals the string "0"; any other value
                    // shows the server's message. On success it records isSetPassword, closes the
                    // activity registered under "ForgetActivity" through AppContext, and finishes
                    // this one without posting the login events.
                    if ("0".equals(ret)){
                        ToastUtils.showToasts("设置成功");
                        SharePreferenceUtils.setString(SettingPwdActivity.this, "isSetPassword", "true");
                        AppContext.destroyActivity("ForgetActivity");
                        SettingPwdActivity.this.finish();
                    }else {
                        ToastUtils.showToasts(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * 设置密码 注册
     */
    private void setPwdSubmitByRegister(final String password, final String phoneNumber) {
        showProgressDialog();
        // A failed put is only logged, so the request still goes out with whatever keys were
        // added.
        JSONObject params = new JSONObject();
        try {
            params.put("phoneNumber",phoneNumber);
            params.put("password",password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the reset flow, this request goes through Http3.httpPost rather than
        // httpPostString.
        Http3.httpPost("https://api.example/api/v3/user/changePassword", params, TAG, getActivity(),new HttpCallback() {
            @Override
            public void onError(String message, String errorCode, int httpCode) {
                super.onError(message, errorCode, httpCode);
                if (isDestroyed())
                    return;
                dismissProgressDialog();
                ToastUtils.showToasts(message);
            }

            @Override
            public void onResponse(String response, int code) throws JSONException {
                super.onResponse(response, code);
                if (isDestroyed())
                    return;
                dismissProgressDialog();
                // The response body is not read: any call that reaches onResponse counts as
                // success. It marks the password as set and the user as logged in, then posts the
                // login events and finishes.
                try {
                    ToastUtils.showToasts("设置成功");
                    SharePreferenceUtils.setString(SettingPwdActivity.this, "isSetPassword", "true");
                    SharePreferenceUtils.setBoolean(SettingPwdActivity.this, "isLogin", true);
                    loginFinish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the reset request body from password, phone number and verification code; a failed
     * put is only logged and the partly filled object is still returned.
     */
    public JSONObject commit(String password,String phoneNumber,String vCode){
        JSONObject json = new JSONObject();
        try {

            json.put("password",password);
            json.put("phoneNumber",phoneNumber);
            json.put("vCode",vCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
