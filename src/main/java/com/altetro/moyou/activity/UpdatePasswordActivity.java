/*
 * Runs a password screen in two modes chosen by the "forget" intent extra: with "1" the user types
 * the phone number; otherwise the number comes from the "phone" extra, and "CreatPwd" picks the
 * set-password or change-password titles. setContentView wires every listener, and NewTextWatcher
 * instances keep the submit button enabled only while the required fields have text. A
 * NewTextWatcher also sends the SMS code to the server for checking once the code reaches six
 * characters. Tapping the code button first checks that the number is registered; then getYzm
 * starts a 60-second CountDownTimer and requests the SMS, and the timer locks and unlocks the
 * button through handler. Submitting checks the phone, the code and the password length before
 * setPwdSubmit posts the change and finishes the activity on success.
 */
package com.altetro.moyou.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.altetro.moyou.view.ClearEditText;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields are filled by the generated UpdatePasswordActivity_ViewBinding when
 * ButterKnife.bind runs in onCreate.
 */
public class UpdatePasswordActivity extends BaseActivity {
    private final String TAG = "UpdatePasswordActivity";
    @BindView(R.id.updatepass_imgLeft)          ImageView updatepassImgLeft;
    @BindView(R.id.updatepass_updatePhone)      TextView  updatepassUpdatePhone;
    @BindView(R.id.updatepass_updatePwd)        EditText  updatepassUpdatePwd;
    @BindView(R.id.updatepass_relTrue)          RelativeLayout updatepassRelTrue;
    @BindView(R.id.updatepwd_bandphoneRL)       RelativeLayout updatepwdBandphoneRL;
    @BindView(R.id.updatepwd_edPhone)           ClearEditText updatepwdEdPhone;
    @BindView(R.id.updatepwd_phoneLL)           LinearLayout  updatepwdPhoneLL;
    @BindView(R.id.updatepwd_viewline)          View          updatepwd_viewline;
    @BindView(R.id.updatepwd_yzm)               EditText      updatepwdYzm;
    @BindView(R.id.updatepwd_relCode)           TextView      relCode;
    @BindView(R.id.updatepass_Title)            TextView      updatepassTitle;
    @BindView(R.id.updatepwd_relCodeLL)         LinearLayout  relCodeLL;
    @BindView(R.id.updatepwd_yanzhengmaLL)      LinearLayout  updatepwdYanzhengmaLL;
    @BindView(R.id.updatepass_ivOk)             ImageView     updatepassIvOk;
    @BindView(R.id.updatepwd_passSign)          TextView      updatepwdPassSign;
    /**
     * Holds the "forget" extra; only the exact value "1" selects forgot-password mode, so null or
     * any other value means set or change mode.
     */
    private String       forget;
    /**
     * Phone number used by every request: it comes from the "phone" extra in change mode, and in
     * forgot mode it is re-read from updatepwdEdPhone before each use.
     */
    private String       forgetPhone;
    private String       jsonstr;
    private String       strParams;
    /**
     * Stays false in forgot mode because the extra is only read in the other branch, so that mode
     * always shows the change-password titles.
     */
    private boolean      creatPwd;
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created only after the server confirms the number is registered, and null until then, which
     * is why onDestroy checks it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void setContentView() {
        setView(R.layout.activity_update_password, false, -1);
        // Rebuilds the client with 15-second connect, read and write timeouts, replacing the
        // default client created when the field was set.
        mOkHttpClient = mOkHttpClient.newBuilder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        //隐藏密码
        updatepassUpdatePwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        forget = getIntent().getStringExtra("forget");
        //忘记密码
        if ("1".equals(forget)) {
            updatepwdBandphoneRL.setVisibility(View.GONE);
            updatepwdPhoneLL.setVisibility(View.VISIBLE);
            updatepwd_viewline.setVisibility(View.VISIBLE);
        } else {
            //修改密码
            //获取手机号码
            forgetPhone = getIntent().getStringExtra("phone");
            creatPwd = getIntent().getBooleanExtra("CreatPwd", false);
            updatepwdBandphoneRL.setVisibility(View.VISIBLE);
            updatepwdPhoneLL.setVisibility(View.GONE);
            updatepwd_viewline.setVisibility(View.GONE);

        }
        // Chooses the title and password label: "设置密码" and "密码" when creating a password, "更改密码"
        // and "新密码" otherwise.
        if (creatPwd) {
            updatepassTitle.setText("设置密码");
            updatepwdPassSign.setText("密码");
        } else {
            updatepassTitle.setText("更改密码");
            updatepwdPassSign.setText("新密码");
        }

        // Starts disabled; only NewTextWatcher.afterTextChanged turns it on, once the code and
        // password fields (and the phone field in forgot mode) have text.
        updatepassRelTrue.setEnabled(false);

        // In forgot mode forgetPhone is still null here, so the read-only phone label is filled
        // only in the other mode.
        if (!TextUtils.isEmpty(forgetPhone)) {
            updatepassUpdatePhone.setText(forgetPhone);
        }
        updatepassImgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        updatepassRelTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                KeyboardUtils.hideKeyboard(v);
                // Re-reads the typed number on each tap, so edits made since the last tap are
                // used.
                if ("1".equals(forget)) {
                    forgetPhone = updatepwdEdPhone.getText().toString();
                }
                // Checks run in order: phone present, phone format, code present, code length,
                // password length; the first failure shows a toast and stops. Example: code
                // "12345" stops at the code length check, and a 5-character password with a valid
                // code stops at the last check.
                if (TextUtils.isEmpty(forgetPhone)) {
                    ToastUtils.showToasts("请填写手机号");
                } else {
                    if (!StringUtil.isMobileNO(forgetPhone)) {
                        ToastUtils.showToasts("请输入正确的手机号!");
                    } else {
                        //校验验证码
                        String vCode = updatepwdYzm.getText().toString();
                        if (!TextUtils.isEmpty(vCode)) {
                            if (vCode.length()<6&&vCode.length()>0) {
                                ToastUtils.showToasts("请填写正确验证码");
                            } else {
                                //修改密码接口
                                if (updatepassUpdatePwd.getText().toString().length()>=6&&updatepassUpdatePwd.getText().toString().length()<=18) {
                                    String password = updatepassUpdatePwd.getText().toString();
                                    setPwdSubmit(password,forgetPhone,vCode);
                                } else {
                                    ToastUtils.showToasts("密码格式不正确，仅支持6-18位英文、数字");
                                }
                            }
                        } else {
                            ToastUtils.showToasts("请填写验证码");
                        }
                    }
                }
            }
        });
        //防止输入空格
        InputFilter inputFilter = new InputFilter() {
            // Returns "" to drop the insertion only when the inserted text is exactly one space;
            // null keeps the input as typed, so pasted text with spaces among other characters is
            // kept.
            @Override public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) { return "";}
                return null;
            }
        };
        // setFilters replaces any filters the phone field already had with this single one.
        updatepwdEdPhone.setFilters(new InputFilter[]{inputFilter});
        // The 11-character cap on the phone field is installed only in forgot mode, where that
        // field is shown.
        if ("1".equals(forget)) {
            updatepwdEdPhone.addTextChangedListener(new NewTextWatcher(updatepwdEdPhone,true));
        }
        // The code and password fields get watchers in both modes, so the submit button state
        // follows them.
        updatepwdYzm.addTextChangedListener(new NewTextWatcher(updatepwdYzm));
        updatepassUpdatePwd.addTextChangedListener(new NewTextWatcher(updatepassUpdatePwd));
        relCodeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(forget)) {
                    forgetPhone = updatepwdEdPhone.getText().toString();
                }
                GlobalKt.log(TAG, "sssss" + forgetPhone);
                if (!StringUtil.isMobileNO(forgetPhone)) {
                    ToastUtils.showToasts("请输入正确的手机号!");
                } else {
                    // Asks the server whether the number is registered. onBefore opens the
                    // progress dialog, and both onError and onResponse dismiss it unless the
                    // activity is already destroyed.
                    LoginApiUtils.verifyPhoneNumber(getActivity(), forgetPhone, TAG, new HttpCallback() {
                        @Override
                        public void onBefore(int id) {
                            showProgressDialog();
                        }
                        
                        @Override
                        public void onError(String error, String exception, int id) {
                            super.onError(error, exception, id);
                            //Activity已经被销毁
                            if (isDestroyed()) {
                                return;
                            }
                            dismissProgressDialog();
                            ToastUtils.showToasts(error);
                        }
                        
                        @Override
                        public void onResponse(String result, int id) {
                            //Activity已经被销毁
                            if (isDestroyed()) {
                                return;
                            }
                            dismissProgressDialog();
                            try {
                                JSONObject json = new JSONObject(result);
                                // optInt yields 0 when "ret" is absent or not numeric, so such a
                                // response takes the success branch; if "data" or "state" is then
                                // missing, the exception is only logged by the catch.
                                int ret = json.optInt("ret");
                                if (ret == 0) {
                                    JSONObject data      = json.getJSONObject("data");
                                    String     strState= data.getString("state");
                                    // State "1" lets the code be sent. The timer is built here and
                                    // started inside getYzm, so getYzm must not run before this
                                    // assignment.
                                    if ("1".equals(strState)) {
                                        // Counts 60000 ms in 1000 ms steps and shows whole seconds
                                        // left; for example, 42000 ms remaining shows "42s".
                                        countDownTimer = new CountDownTimer(60000, 1000) {
                                            @Override public void onTick(long millisUntilFinished) {
                                                if (isDestroyed()) {
                                                    return;
                                                }
                                                // Message 1 makes handler disable the code button,
                                                // so it can't be tapped during the countdown.
                                                handler.sendEmptyMessage(1);
                                                relCode.setText(millisUntilFinished / 1000 + "s");
                                            }
                                            
                                            @Override public void onFinish() {
                                                //Activity已经被销毁
                                                if (isDestroyed()) {
                                                    return;
                                                }
                                                // Message 2 makes handler enable the button again,
                                                // and the label switches to the resend text.
                                                handler.sendEmptyMessage(2);
                                                relCode.setText("重新发送");
                                            }
                                        };
                                        // Stores the checked number under "mobilephone" before the
                                        // SMS is requested.
                                        SharePreferenceUtils.setString(mContext, "mobilephone", forgetPhone);
                                        getYzm(forgetPhone);
                                    }else {
                                        ToastUtils.showToasts( " 该手机号还未注册");
                                    }
                                } else {
                                    ToastUtils.showToasts( " 网络出走了，请稍后再试 ");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    
                }
                
            }
        });
        
    }
    
    /**
     * One instance per field. The shared afterTextChanged recomputes the submit button from all
     * three fields, and only the instance attached to the code field runs the code check.
     */
    class NewTextWatcher implements TextWatcher {
        private EditText editText;
        /**
         * True only for the forgot-mode phone field, which turns on the 11-character cap.
         */
        private boolean isPhone=false;
        
        public NewTextWatcher(EditText editText) {
            this.editText = editText;
        }
        
        public NewTextWatcher(EditText editText, boolean isPhone) {
            this.editText = editText;
            this.isPhone = isPhone;
        }
        
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
        }
        
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            String content = editText.getText().toString();
        }
        
        
        @Override public void afterTextChanged(Editable s) {
            // Removing a character re-enters this watcher, so longer text is cut back one
            // character per pass until 11 remain; for example, a typed 12th digit is removed at
            // once.
            if (isPhone&&s.length()>11) {
                s.replace(11,12,"");
            }
            // The button is enabled when the code and password have text, plus a non-empty phone
            // in forgot mode. When the forgot-mode phone is empty, the button is left as it was.
            if (updatepwdYzm.getText().toString().length()>0&&updatepassUpdatePwd.getText().toString().length()>0){
                if ("1".equals(forget)) {
                    if(updatepwdEdPhone.getText().toString().length()>0){
                        updatepassIvOk.setImageResource(R.mipmap.loginbtnbg_c);
                        updatepassRelTrue.setEnabled(true);
                    }
                }else{
                    updatepassIvOk.setImageResource(R.mipmap.loginbtnbg_c);
                    updatepassRelTrue.setEnabled(true);
                }
            }else{
                updatepassRelTrue.setEnabled(false);
                updatepassIvOk.setImageResource(R.mipmap.loginbtnbg);
            }
            //验证码输入框
            if (editText.equals(updatepwdYzm) ){
                // Runs on every change while the code has 6 or more characters, so each further
                // edit sends another check.
                if (s.length()>=6) {
                    //验证验证码是否正确
                    if ("1".equals(forget)) {
                        forgetPhone = updatepwdEdPhone.getText().toString();
                    }
                    // A null phone skips the check; that can only happen in change mode when no
                    // "phone" extra was given.
                    if (updatepwdYzm.length()>=6&&forgetPhone!=null){
                        final String vCode  = updatepwdYzm.getText().toString();
                        JSONObject   object = new JSONObject();
                        try {
                            object.put("vCode",vCode);
                            object.put("phoneNumber", forgetPhone);
                            // functionType "0" is the same value commitCode sends when requesting
                            // the SMS.
                            object.put("functionType", "0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Sends the code, phone and type as a GET; a "ret" of "0" shows the
                        // success toast, and any other value shows the server's message.
                        Http3.httpGet("https://gateway.example/api/common/checkvcode", object, TAG + "验证验证码", getActivity(), new HttpCallback() {
                            @Override
                            public void onResponse(String response, int id) throws JSONException {
                                super.onResponse(response, id);
                                GlobalKt.log(TAG,"验证验证码"+response);
                                JSONObject resultJson = new JSONObject(response);
                                String ret= resultJson.optString("ret");
                                String message = resultJson.optString("message");
                                if ("0".equals(ret)){
                                    ToastUtils.showToasts("验证码输入成功！");
                                } else{
                                    showToast(message);
                                }
                            }
                        });
                    }
                }
                
            }
        }
    }
    
    
    /**
     * 修改密码
     */
    private void setPwdSubmit(String password,String phone,String vCode) {
        // Opens the progress dialog before posting. Both callbacks dismiss it, except onError when
        // the activity is already destroyed.
        showProgressDialog();
        Http3.httpPostString("https://gateway.example/api/membership/changepwd", commitPwd(phone,password,vCode), TAG + "修改密码", getActivity(), new HttpCallback() {
            @Override
            public void onResponse(String response, int id) throws JSONException {
                super.onResponse(response, id);
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String ret= jsonObject.optString("ret");
                    String message= jsonObject.optString("message");
                   // On ret "0" it records "isSetPassword" as "true" in preferences and finishes.
                   // Any other ret shows the server message and keeps the screen open.
                   if ("0".equals(ret)){
                       if (creatPwd) {
                           showToast("密码设置成功");
                       }else{
                           showToast("密码更改成功");
                       }
    
                       SharePreferenceUtils.setString(UpdatePasswordActivity.this, "isSetPassword", "true");
                       finish();
                   }else{
                       showToast(message);
                   }
                }catch (Exception e){
                    e.printStackTrace();
                }
                
               
            }
    
            @Override
            public void onError(String error, String exception, int id) {
                super.onError(error, exception, id);
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();
                ToastUtils.showToasts(error);
            }
        });
    }

    /**
     * 修改密码请求参数
     */
    private JSONObject commitPwd(String phoneNumber, String password, String vCode) {
         // Builds the change-password body with keys phoneNumber, password and vCode.
         JSONObject object = new JSONObject();
         try {
             object.put("phoneNumber", phoneNumber);
             object.put("password", password);
             object.put("vCode", vCode);
         } catch (JSONException e) {
             e.printStackTrace();
         }
         return object;
    }
    
    //页面销毁时，取消计时器
    @Override protected void onDestroy() {
        super.onDestroy();
        // Null when no code was ever requested; cancel stops further ticks from reaching views of
        // the destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
    
    /**
     * 获取验证码
     */
    private void getYzm(String phonenumber) {
        // Starts the countdown before the request, so the code button stays locked for the full 60
        // seconds even if sending fails.
        countDownTimer.start();
        Http3.httpPostString("https://gateway.example/api/common/sendsms", commitCode(phonenumber), "" + TAG, getActivity(), new HttpCallback() {
            @Override
            public void onError(String error, String exception, int id) {
                super.onError(error, exception, id);
                if (isDestroyed()) {
                    return;
                }
                ToastUtils.showToasts(error);
            }
            
            @Override
            public void onResponse(String response, int id) throws JSONException {
                super.onResponse(response, id);
                if (isDestroyed()) { return; }
                ToastUtils.showToasts("获取验证码成功");
            }
        });
    }
    
    
    public JSONObject commitCode(String phonenumber) {
        // Builds the SMS request body; channelType is sent as a number and the other two values as
        // strings.
        JSONObject object1 = new JSONObject();
        try {
            object1.put("phoneNumber", phonenumber);
            object1.put("functionType", "0");
            object1.put("channelType", 14);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object1;
    }
    
    /**
     * Created during construction on the main thread, so it handles the timer's messages there. A
     * what of 1 disables the code button, and every other value enables it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // relCodeLL is null once the bindings are cleared, so late timer messages are ignored.
            if (relCodeLL==null){
                return;
            }
            if (msg.what == 1) {
                relCodeLL.setEnabled(false);
            }else{
                relCodeLL.setEnabled(true);
            }
        }
        
    };
}
