/*
 * Login screen that signs a user in with phone number and password. Opening it first wipes the
 * stored session and profile data, then refills the remembered phone number and keeps the submit
 * button enabled only while both fields hold text. A submit click checks the agreement box and the
 * number, asks the server whether the account is pending logout (cancelling that if so), checks
 * that the number is registered, and finally logs in. A successful login stores tokens in
 * SharedPreferences, posts a sticky LoginSuccessEvent and leaves the screen through gotoBack.
 * EventBus registration in setContentView is paired with unregistration in onDestroy.
 */
package com.altetro.moyou.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.altetro.moyou.R;
import com.altetro.moyou.api.login.LoginApiUtils;
import com.altetro.moyou.api.login.LogoutApiUtils;
import com.altetro.moyou.application.AppContext;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.LoginSuccessEvent;
import com.altetro.moyou.bean.LogoutEvent;
import com.altetro.moyou.bean.RefreshVersionUpdateStatusEvent;
import com.altetro.moyou.bean.event.LoginFinishEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.listener.ResultListener;
import com.altetro.moyou.utils.CommonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.KeyboardUtils;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.view.ClearEditText;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 登录界面
 */
public class LoginActivity extends BaseActivity {
    /**
     * Used both as the log tag and as the request tag handed to the login and logout API helpers.
     */
    public static final String TAG = "LoginActivity";
    @BindView(R.id.tvFuwu)
    TextView tvFuwu;
    @BindView(R.id.tvPrivacyPolicy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.cb_agree)
    CheckBox cb_agree;

    @BindView(R.id.ivOk)
    ImageView ivOk;  // 图标改变

    @BindView(R.id.tvOk)
    TextView tvOk;   // 字体颜色改变
    /**
     * Replaced in setContentView by a copy built with 15-second connect, read and write timeouts.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    @BindView(R.id.ed_Loginname)
    ClearEditText ed_Loginname;
    ClearEditText ed_Loginpwd;
    @BindView(R.id.btn_LoginCommit)
    RelativeLayout btn_LoginCommit;

    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private String jsonstr;
    private String strParams;
    @BindView(R.id.tvForget)
    TextView tvForget;
    @BindView(R.id.login_rl)
    RelativeLayout loginRl;
    private String jsonstr2;
    @BindView(R.id.img_left)
    ImageView imgLeft;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_login, true, R.id.login_rl);

        // 注册订阅者
        EventBus.getDefault().register(this);

        //获取输入框
        ed_Loginpwd = (ClearEditText) findViewById(R.id.ed_Loginpwd);
        loginRl.setBackgroundResource(R.mipmap.loginbg);
        // The button starts disabled, and only the text watchers from initEdittext enable it, once
        // both fields hold text.
        btn_LoginCommit.setEnabled(false);
        tvForget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvFuwu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPrivacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // -------------获取数据并且显示--------------
        String phone = SharePreferenceUtils.getString(mContext, "phone");

        // The remembered phone was read on the line above, and "phone" is not among the keys
        // cleared here, so the number survives the wipe.
        initUnLoginData();

        initEdittext();
        // Setting the remembered number fires the name watcher; the password is still empty, so
        // the button stays disabled. Focus moves to the password field, and the keyboard is shown
        // 200 ms later through postDelayed rather than at once.
        if (!StringUtil.isEmpty(phone)) {
            ed_Loginname.setText(phone);
            ed_Loginpwd.requestFocus();
            ed_Loginpwd.postDelayed(() -> KeyboardUtils.showKeyboard(ed_Loginpwd), 200);
        }
        // newBuilder keeps the existing client's settings and changes only the three 15-second
        // timeouts.
        mOkHttpClient = mOkHttpClient.newBuilder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(15L, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Puts the app into a logged-out state: resets the push alias, removes tokens and user data
     * from SharedPreferences, sets isLogin to false, posts LogoutEvent and
     * RefreshVersionUpdateStatusEvent, and clears the publishing drafts.
     */
    private void initUnLoginData() {
        // 极光推送
        try {
            String pushId = SharePreferenceUtils.getString(mContext, "pushId", "");
            GlobalKt.log(TAG, "设置极光 tag=stopPush" + pushId);
            JPushInterface.setAlias(mContext, 0, "stopPush" + pushId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharePreferenceUtils.remove(mContext, "accessTokenDate");
        SharePreferenceUtils.remove(mContext, "refreshTokenDate");
        SharePreferenceUtils.remove(mContext, "accessTokenExpires");
        // These token keys are the same ones doLogin writes after a successful login.
        SharePreferenceUtils.remove(GlobalKt.getAppCtx(), "refreshToken");
        SharePreferenceUtils.remove(GlobalKt.getAppCtx(), "token");
        AppContext.locCurType = "过滤基站定位";
        // The RecentTopic key is built from the stored id, so this removal has to come before the
        // id itself is removed on the next line.
        SharePreferenceUtils.remove(mContext, "RecentTopic" + SharePreferenceUtils.getString(mContext, "id"));
        SharePreferenceUtils.remove(mContext, "id"); // 登出操作清除id
        SharePreferenceUtils.remove(mContext, "nickname"); // 登出 昵称
        SharePreferenceUtils.remove(mContext, "photoFile"); // 登出 头像
        SharePreferenceUtils.remove(mContext, "linkmanName");
        SharePreferenceUtils.remove(mContext, "proName");
        SharePreferenceUtils.remove(mContext, "userCenterId");
        SharePreferenceUtils.remove(mContext, "cityName");
        SharePreferenceUtils.remove(mContext, "address");
        SharePreferenceUtils.remove(mContext, "birthday");
        SharePreferenceUtils.remove(mContext, "baoXian");
        SharePreferenceUtils.remove(mContext, "jiuYuan");
        SharePreferenceUtils.remove(mContext, "ShouNumber");
        SharePreferenceUtils.remove(mContext, "baoan");
        SharePreferenceUtils.remove(mContext, "isBaoxian");
        SharePreferenceUtils.remove(mContext, "isJiuyuan");
        SharePreferenceUtils.remove(mContext, "isShouhou");
        SharePreferenceUtils.remove(mContext, "isShigu");
        SharePreferenceUtils.remove(mContext, "expresswayName");
        SharePreferenceUtils.remove(mContext, "createdAt");
        SharePreferenceUtils.remove(mContext, "lastBirthday");
        SharePreferenceUtils.remove(mContext, "idNumber");
        SharePreferenceUtils.remove(mContext, "birthday");
        GlobalKt.log(TAG, "生日-=" + SharePreferenceUtils.getString(mContext, "lastBirthday"));
        SharePreferenceUtils.remove(mContext, "SafeUnread");
        SharePreferenceUtils.remove(mContext, "FenceUnread");
        SharePreferenceUtils.remove(mContext, "InspectUnread");
        SharePreferenceUtils.remove(mContext, "MaintainUnread");
        SharePreferenceUtils.remove(mContext, "InsuranceUnread");
        SharePreferenceUtils.remove(mContext, "SafeId");
        SharePreferenceUtils.remove(mContext, "FenceId");
        SharePreferenceUtils.remove(mContext, "CarLiveId");
        SharePreferenceUtils.remove(mContext, "SafeMatch");
        SharePreferenceUtils.remove(mContext, "FenceMatch");
        SharePreferenceUtils.remove(mContext, "CarLiveMatch");
        SharePreferenceUtils.remove(mContext, "mobilephone");
        SharePreferenceUtils.remove(mContext, "vcode");
        SharePreferenceUtils.remove(mContext, "storeCarBean");
        // The flag is cleared before LogoutEvent is posted, so subscribers that read isLogin see
        // the logged-out value.
        SharePreferenceUtils.setBoolean(mContext, "isLogin", false);
        EventBus.getDefault().post(new LogoutEvent());

        // 移除版本更新时提示弹框取消的哪个版本
        SharePreferenceUtils.remove(mContext, "VersionUpdate");
        // 移除版本更新时提示弹框当前取消的是哪个版本
        SharePreferenceUtils.remove(mContext, "VersionUpdateShow");
        // Both version-update keys are removed before the refresh event goes out, so its
        // subscribers see them already gone.
        EventBus.getDefault().post(new RefreshVersionUpdateStatusEvent());

        // 退出登录 清除草稿箱文件
        PublishVedioActivity.clearCache();
        PublishArticleActivity.clearCache();
        PublishPictureActivity.clearCache();

    }

    /**
     * Installs the space filter and the length cap on the phone field, and adds watchers to both
     * fields that switch the button image, text colour and enabled state together.
     */
    private void initEdittext() {

        //去除所有空格
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only an insertion that is exactly one space is rejected; returning null keeps
                // any other input as typed, including pasted text with spaces inside it.
                if (source.equals(" ")) return "";
                return null;
            }
        };
        // setFilters replaces the field's whole filter array with this single filter.
        ed_Loginname.setFilters(new InputFilter[]{filter});
        ed_Loginname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the number at 11 characters. Typing a 12th digit gives length 12, and
                // replace(11, 12) deletes it. Editing the Editable here triggers afterTextChanged
                // again, so longer pasted text shrinks one character per call until 11 remain.
                if (s.length() > 11) {
                    s.replace(11, 12, "");
                }
                // Enabled look and state only when both fields are non-empty; the password is
                // trimmed before the check, so a password of only spaces keeps the button
                // disabled.
                if (s.length() > 0 && ed_Loginpwd.getText().toString().trim().length() > 0) {
                    ivOk.setImageResource(R.mipmap.loginbtnbg_c);
                    tvOk.setTextColor(getResources().getColor(R.color.main_white_txt));
                    btn_LoginCommit.setEnabled(true);
                } else {
                    ivOk.setImageResource(R.mipmap.icon_loginbtnbg);
                    tvOk.setTextColor(getResources().getColor(R.color.login_edit_hint_txt));
                    btn_LoginCommit.setEnabled(false);
                }
            }
        });
        ed_Loginpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the name watcher, so the button state stays right whichever field
                // changes last.
                if (s.length() > 0 && ed_Loginname.getText().toString().trim().length() > 0) {
                    ivOk.setImageResource(R.mipmap.loginbtnbg_c);
                    tvOk.setTextColor(getResources().getColor(R.color.main_white_txt));
                    btn_LoginCommit.setEnabled(true);
                } else {
                    ivOk.setImageResource(R.mipmap.icon_loginbtnbg);
                    tvOk.setTextColor(getResources().getColor(R.color.login_edit_hint_txt));
                    btn_LoginCommit.setEnabled(false);
                }

            }
        });
    }

    /**
     * ButterKnife sends clicks on all six listed views here; each view id picks one branch.
     */
    @OnClick({R.id.btn_LoginCommit, R.id.img_left, R.id.tvCodeLogin, R.id.tvForget, R.id.tvFuwu, R.id.tvPrivacyPolicy})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_LoginCommit:// 登录
                // 防止快速点击
                if (CommonUtil.isFastClick()) {
                    return;
                }
                KeyboardUtils.hideKeyboard(btn_LoginCommit);
                // The agreement check runs before number validation, so an unchecked box is
                // reported first even when the number is also invalid.
                if (cb_agree != null && !cb_agree.isChecked()) {
                    ToastUtils.showToasts("请先阅读并同意《服务协议》&《隐私政策》");
                    return;
                }
                if (!StringUtil.isMobileNO(ed_Loginname.getText().toString().trim())) {
                    ToastUtils.showToasts("请输入正确的手机号");
                    return;
                }
                // Starts the request chain isLogout, then cancelLogout if needed, then getLogin,
                // verifyPhoneNumber and doLogin.
                isLogout();
                break;
            case R.id.img_left:// 关闭
                gotoBack();
                break;
            case R.id.tvCodeLogin:  // 验证码登录
                startActivity(LoginRegisterCodeActivity.class);
                break;
            case R.id.tvForget:
                Intent intent = new Intent(LoginActivity.this, ForgetActivity.class);
                // ForgetActivity receives "forget" set to "1" for this entry point.
                intent.putExtra("forget", "1");
                startActivity(intent);
                break;
            case R.id.tvFuwu: // 服务协议
                Intent fuwu = new Intent(mContext, NewProtocolsActivity.class);
                // The same NewProtocolsActivity shows either document; only the "title" extra
                // differs between the two branches.
                fuwu.putExtra("title", "服务协议");
                startActivity(fuwu);
                break;
            case R.id.tvPrivacyPolicy: // 隐私政策
                Intent privacyPolicyIntent = new Intent(mContext, NewProtocolsActivity.class);
                privacyPolicyIntent.putExtra("title", "隐私政策");
                startActivity(privacyPolicyIntent);
                break;
        }
    }

    /**
     * 返回前页
     */
    private void gotoBack() {
        // 登录成功 和没登录成功
        int taskNum = 0;
        // Counts the activities in the top running task to decide whether anything remains
        // underneath this screen. getRunningTasks(2) returns at most two tasks, and the first is
        // read. With a count of 1 (only this screen) or an empty list (count stays 0),
        // MainActivity is started before finish; with 3 activities the screen simply finishes and
        // the one below shows.
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> mRunningActivities = mActivityManager.getRunningTasks(2);
        int taskCount = mRunningActivities.size();
        if (taskCount >= 1) {
            taskNum = mRunningActivities.get(0).numActivities;
        }
        GlobalKt.log(TAG, "登录返回-栈===" + taskNum);
        if (taskNum <= 1) {
            // 第一次打开 需要跳转到主界面
            CommonUtil.startActivity(this, MainActivity.class);
        }
        finish();
    }

    /**
     * 判断注销时间
     */
    private void isLogout() {
        // Asks the server whether this number has a pending account logout, before any password
        // check is made.
        String phone = ed_Loginname.getText().toString().trim();
        LogoutApiUtils.isLogin(this, phone, TAG, new HttpCallback() {
            @Override
            public void onBefore(int requestId) {
                super.onBefore(requestId);
                // The progress dialog spans the request through onBefore and onAfter.
                showProgressDialog();
            }

            @Override
            public void onAfter(int requestId) {
                super.onAfter(requestId);
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int requestId) throws JSONException {
                super.onResponse(response, requestId);
                // Skips handling once the activity is destroyed, so no dialog or follow-up request
                // starts for a dead screen.
                if (isDestroyed()) return;
                JSONObject object = new JSONObject(response);
                // When isLogout is true, the dialog shows the logoutAt value from the response.
                // Its callback calls cancelLogout whatever boolean it receives; when isLogout is
                // false, login proceeds directly.
                if (object.optBoolean("isLogout")) {
                    String date = object.optString("logoutAt");
                    LogoutApiUtils.handleLogoutDialog(LoginActivity.this, date, phone, "", new ResultListener() {
                        @Override
                        public void onResult(boolean flag) {
                            cancelLogout(phone);
                        }
                    });
                } else {
                    getLogin();
                }
            }

            @Override
            public void onError(String errorMsg, String errorCode, int requestId) {
                super.onError(errorMsg, errorCode, requestId);
                if (isDestroyed()) return;
            }
        });
    }

    private void cancelLogout(String phone) {
        // Asks the server to cancel the pending logout for this number, then continues into the
        // normal login on success.
        LogoutApiUtils.cancelLogout(this, phone, TAG, new HttpCallback() {
            @Override
            public void onBefore(int requestId) {
                super.onBefore(requestId);
                showProgressDialog();
            }

            @Override
            public void onAfter(int requestId) {
                super.onAfter(requestId);
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int requestId) throws JSONException {
                super.onResponse(response, requestId);
                if (isDestroyed()) return;
                // Only a successful cancel reaches getLogin; the error path stops the chain.
                getLogin();
            }

            @Override
            public void onError(String errorMsg, String errorCode, int requestId) {
                super.onError(errorMsg, errorCode, requestId);
                if (isDestroyed()) return;
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    // ------登录--------
    public void getLogin() {
        // Reads both fields trimmed at this moment, not when the chain began, then checks
        // registration before logging in.
        showProgressDialog();
        String strPhone = ed_Loginname.getText().toString().trim();
        String pwd = ed_Loginpwd.getText().toString().trim();
        verifyPhoneNumber(strPhone, pwd);
    }

    private void verifyPhoneNumber(String strPhone, String pwd) {
        // A response with ret 0 and data 1 means the number is registered and leads to doLogin
        // with an empty SMS code. Any other data value shows the "not registered" toast. Because
        // optInt returns 0 for a missing key, a response without data is treated as unregistered.
        // A non-zero ret shows the server message, or an empty toast when there is none.
        LoginApiUtils.verifyPhoneNumberNew(getActivity(), strPhone, TAG, new HttpCallback() {
            @Override
            public void onError(String errorMsg, String errorCode, int requestId) {
                super.onError(errorMsg, errorCode, requestId);
                if (isDestroyed()) return;
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String respose, int requestId) {
                if (isDestroyed()) return;
                // The progress dialog from getLogin is dismissed here, and doLogin shows its own
                // in onBefore.
                dismissProgressDialog();
                JSONObject phoneRes = null;
                try {
                    phoneRes = new JSONObject(respose);
                    int data = phoneRes.optInt("ret");
                    if (data == 0) {
                        Integer isPhone = phoneRes.optInt("data");
                        if (isPhone != null) {
                            if (isPhone == 1) {
                                // 直接登录
                                doLogin(strPhone, pwd, "");
                            } else {// 该手机尚未注册
                                ToastUtils.showToasts("该手机号还未注册，请先注册");
                            }
                        } else {
                            ToastUtils.showToasts(Judge.p(phoneRes.optString("message")) ? phoneRes.optString("message") : "");
                        }
                    } else {
                        ToastUtils.showToasts(Judge.p(phoneRes.optString("message")) ? phoneRes.optString("message") : "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void doLogin(String strPhone, String pwd, String smsCode) {
        try {
            // Password login passes the empty SMS code and the fixed value 3 through to
            // LoginApiUtils.doLogin.
            LoginApiUtils.doLogin(getActivity(), strPhone, pwd, smsCode, 3, TAG, new HttpCallback() {
                @Override
                public void onBefore(int requestId) {
                    super.onBefore(requestId);
                    showProgressDialog();
                }

                @Override
                public void onError(String errorMsg, String errorCode, int requestId) {
                    super.onError(errorMsg, errorCode, requestId);
                    if (isDestroyed()) return;
                    dismissProgressDialog();
                    ToastUtils.showToasts(errorMsg);
                }

                @Override
                public void onResponse(String respose, int requestId) {
                    if (isDestroyed()) return;
                    dismissProgressDialog();
                    try {
                        JSONObject dateObj = new JSONObject(respose);
                        // ret is compared as text; optString turns a numeric 0 into "0", so both
                        // numeric and string forms count as success.
                        if ("0".equals(dateObj.optString("ret"))) {
                            String access_token = "";
                            JSONObject data = dateObj.optJSONObject("data");
                            // 成功后存储手机号
                            SharePreferenceUtils.setString(mContext, "phone", ed_Loginname.getText().toString().trim());

                            LoginApiUtils.saveUserInfoFromServerJSON(LoginActivity.this, data);
                            try {
                                // getJSONObject and the getString/getLong calls throw when a key
                                // is missing. The catch then shows a failure toast and returns
                                // before LoginSuccessEvent is posted, so isLogin stays false while
                                // user info from saveUserInfoFromServerJSON is already stored.
                                JSONObject token = data.getJSONObject("tokenInfo");
                                if (Judge.p(token)) {
                                    access_token = token.getString("accessToken");
                                    String refreshToken = token.getString("refreshToken");
                                    long expiredTime = token.getLong("expiredTime");//过期时间
                                    // An empty access token also stops the flow before isLogin is
                                    // set.
                                    if (Judge.n(access_token)) {
                                        showToast("获取用户信息失败");
                                        return;
                                    }
                                    SharePreferenceUtils.setBoolean(mContext, "isLogin", true);
                                    SharePreferenceUtils.setBoolean(mContext, "refreshcarlist", true);
                                    if (Judge.p(refreshToken)) {
                                        SharePreferenceUtils.setString(mContext, "refreshToken", refreshToken);
                                    }
                                    SharePreferenceUtils.setString(mContext, "token", access_token);

                                    //登录时偏移-3小时
                                    SharePreferenceUtils.setlong(mContext, "accessTokenDate",
                                            (System.currentTimeMillis() / 1000L) - (3 * 60 * 60));
                                    SharePreferenceUtils.setlong(mContext, "refreshTokenDate",
                                            (System.currentTimeMillis() / 1000L) - (3 * 60 * 60));
                                    // expiredTime is stored exactly as the server sent it, with no
                                    // conversion.
                                    SharePreferenceUtils.setlong(mContext, "accessTokenExpires", expiredTime);
                                }
                            } catch (Exception e) {
                                showToast("获取用户信息失败");
                                return;
                            }
                            // 通知登录成功
                            EventBus.getDefault().postSticky(new LoginSuccessEvent());
                            gotoBack();
                        } else {
                            String message = dateObj.optString("message");
                            if (!TextUtils.isEmpty(message)) {
                                // Both known credential-error messages from the server, and an
                                // empty message, are shown as the same local "wrong phone or
                                // password" text; any other message is shown unchanged.
                                if ("invalid_grant-invalid_username_or_password".equals(message)) {
                                    ToastUtils.showToasts("手机号或密码错误！");//避免服务器返回显示提示信息
                                } else if ("invalid_username_or_password".equals(message)) {
                                    ToastUtils.showToasts("手机号或密码错误！");//避免服务器返回显示提示信息
                                } else {
                                    ToastUtils.showToasts(message);
                                }
                            } else {
                                ToastUtils.showToasts("手机号或密码错误！");
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed response is only printed and logged, leaving the user on
                        // this screen with no toast.
                        e.printStackTrace();
                        GlobalKt.log(TAG, "登录数据解析异常");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录页面关闭事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginFinishEvent event) {
        // Another screen can close this one by posting LoginFinishEvent; it goes through gotoBack,
        // so MainActivity is still started when this screen is alone in its task.
        GlobalKt.log(TAG, "登录页关闭");
        gotoBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in setContentView, so no events reach a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
