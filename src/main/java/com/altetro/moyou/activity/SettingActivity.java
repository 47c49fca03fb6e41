/*
 * Settings screen. Its sections and profile photo show or hide by login state, taps are routed to
 * other screens or to logout, and a dot shows when the stored "VersionUpdate" flag is set. It
 * registers with EventBus in setContentView and unregisters in onDestroy, and a
 * RefreshVersionUpdateStatusEvent re-reads the flag. Logout runs only from the confirmation
 * dialog's callback: it clears data, restarts MainActivity and closes this screen.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.web.WebActivity;
import com.altetro.moyou.api.login.LogoutApiUtils;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.RefreshVersionUpdateStatusEvent;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.NetUtil;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.widget.InfoDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity {

    private final String TAG = SettingActivity.class.getSimpleName();
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.rl_user_info)
    RelativeLayout rlUserInfo;
    @BindView(R.id.v_user_info)
    View vUserInfo;
    @BindView(R.id.rl_logout)
    RelativeLayout rlLogout;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.v_service_protocol)
    View vServiceProtocol;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.btnExit)
    Button btnExit;
    @BindView(R.id.relSafe)
    RelativeLayout rlSafe;
    @BindView(R.id.vPoint)
    View vPoint;
    /**
     * Looked up by findViewById in setContentView rather than bound by annotation.
     */
    private TextView tvGetPersonalInfo;
    private TextView tvSDKGetInfo;
    private String mApkName = null;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_setting, false, -1);
        // Must stay paired with the unregister in onDestroy, or EventBus keeps a reference to the
        // finished activity.
        EventBus.getDefault().register(this);

        // The version label is a fixed literal, not read from package info.
        String version = "3.2.9";
        TextView tvVerson = (TextView) findViewById(R.id.tvVerson);
        tvVerson.setText(version);
        tvGetPersonalInfo = (TextView) findViewById(R.id.tvGetPersonalInfo);
        tvSDKGetInfo = (TextView) findViewById(R.id.tvSDKGetInfo);

        // mIsLogin is inherited and read once here. When logged out, the exit button is INVISIBLE
        // and keeps its space, while the other sections are GONE and collapse.
        if (!mIsLogin) {
            btnExit.setVisibility(View.INVISIBLE);
            rlUserInfo.setVisibility(View.GONE);
            vUserInfo.setVisibility(View.GONE);
            rlLogout.setVisibility(View.GONE);
            llContainer.setVisibility(View.GONE);
            rlSafe.setVisibility(View.GONE);
            vServiceProtocol.setVisibility(View.GONE);
            rlFeedback.setVisibility(View.GONE);
            vDivider.setVisibility(View.GONE);
        } else {
            btnExit.setVisibility(View.VISIBLE);
            rlUserInfo.setVisibility(View.VISIBLE);
            vUserInfo.setVisibility(View.VISIBLE);
            rlLogout.setVisibility(View.VISIBLE);
            llContainer.setVisibility(View.VISIBLE);
            rlSafe.setVisibility(View.VISIBLE);
            vServiceProtocol.setVisibility(View.VISIBLE);
            rlFeedback.setVisibility(View.VISIBLE);
            vDivider.setVisibility(View.VISIBLE);
            // An empty string is the default when no photo URL is stored; the default logo is
            // passed for both image arguments.
            String imgUrl = SharePreferenceUtils.getString(mContext, "photoFile", "");
            GlideUtils.showImageCircle(this, ivHead, imgUrl, R.mipmap.user_default_logo,
                    R.mipmap.user_default_logo);
        }

        // Runs after the views are set up, so the dot matches the stored flag when the screen
        // opens.
        refreshVersionUpdateStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * One handler serves every view listed in the annotation; an id matched by no case is ignored.
     */
    @OnClick({2131365083, 2131365253, 2131365066, 2131365090, 2131365065, 2131363143, 2131362449, 2131365173,
            2131365165, 2131365215, 2131365254, 2131365054, 2131363318, 2131365289, 2131365859, 2131365943})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btnExit:
                // Nothing is cleared until the dialog invokes this callback.
                new InfoDialog(mActivity).show("提示", "您确定退出登录吗？", "取消", "确定", new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                LogoutApiUtils.logoutClearData(SettingActivity.this);
                                vPoint.setVisibility(View.INVISIBLE);
                                Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                                // With CLEAR_TOP, activities above an existing MainActivity are
                                // finished; finish() then closes this screen too.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                                // Java code must return something for Function0<Unit>; null is
                                // returned here.
                                return null;
                            }
                        }, null);
                break;
            case R.id.imgLeft:
                finish();
                break;
            case R.id.iv_head:
            case R.id.rl_user_info:
                startActivity(PersonalActivity.class);
                break;
            case R.id.re_msg:
                startActivity(MsgSetActivity.class);
                break;
            case R.id.relAbout:
                startActivity(AboutUsActivity.class);
                break;
            // The four document entries open the same activity and differ only in the "title"
            // extra; the braces scope each intent variable.
            case R.id.rlServiceAgreement: {
                Intent intent = new Intent(this, NewProtocolsActivity.class);
                intent.putExtra("title", "服务协议");
                startActivity(intent);
                break;
            }
            case R.id.rlPrivacyAgreement: {
                Intent intent = new Intent(this, NewProtocolsActivity.class);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
                break;
            }
            case R.id.tvGetPersonalInfo: {
                Intent intent = new Intent(this, NewProtocolsActivity.class);
                intent.putExtra("title", "个人信息收集清单");
                startActivity(intent);
                break;
            }
            case R.id.tvSDKGetInfo: {
                Intent intent = new Intent(this, NewProtocolsActivity.class);
                intent.putExtra("title", "第三方信息共享清单");
                startActivity(intent);
                break;
            }
            case R.id.rl_feedback:

                // Feedback opens a web page, so it is offered only while a network connection is
                // present.
                if (NetUtil.IsNetConnected(this)) {
                    startActivity(WebActivity.class);
                } else {
                    ToastUtils.showToasts("网络出走了，请稍后再试");
                }
                break;
            case R.id.rl_permission:
                startActivity(PermissionActivity.class);
                break;
            case R.id.rl_refuse:
                startActivity(RefuseActivity.class);
                break;
            // Goes to login or the safety screen depending on mIsLogin at tap time.
            case R.id.relSafe:
                if (!mIsLogin) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(SafeActivity.class);
                }
                break;
        }
    }

    /**
     * The dot uses INVISIBLE rather than GONE, so showing or hiding it does not shift the layout.
     */
    private void refreshVersionUpdateStatus() {
        boolean isNew = SharePreferenceUtils.getBoolean(mContext, "VersionUpdate");
        if (isNew) {
            vPoint.setVisibility(View.VISIBLE);
        } else {
            vPoint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the visibility change is made there
     * whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshVersionUpdateStatusEvent event) {
        refreshVersionUpdateStatus();
    }
}
