/*
 * Runs the account page: a header that switches between a logged-in block (phone, nickname, round
 * avatar) and a logged-out block, plus entries that open other screens. refreshPage is the one
 * refresh path. It runs on every resume and each time the fragment is shown again. It sets dark
 * status-bar icons, rereads the phone, nickname and avatar path from shared preferences, and
 * updates the settings dot from the "VersionUpdate" flag. A posted RefreshVersionUpdateStatusEvent
 * updates only that dot, on the main thread. Clicks arrive through OnClick, which sends logged-out
 * users to login for most entries.
 */
package com.altetro.moyou.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.altetro.moyou.R;
import com.altetro.moyou.activity.LoginActivity;
import com.altetro.moyou.activity.MyCarActivity;
import com.altetro.moyou.activity.PersonalActivity;
import com.altetro.moyou.activity.SettingActivity;
import com.altetro.moyou.activity.insurance.InsuranceListActivity;
import com.altetro.moyou.base.BaseFragment;
import com.altetro.moyou.bean.RefreshVersionUpdateStatusEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishFragment extends BaseFragment {


    /**
     * Tag passed to every GlobalKt.log call in this class.
     */
    private final String TAG = "PublishFragment";
    @BindView(R.id.imgHead)
    ImageView imgHead;
    @BindView(R.id.tvMyName)
    TextView tvMyName;
    @BindView(R.id.tvMyPhone)
    TextView tvMyPhone;
    @BindView(R.id.relNoHeadVis)
    RelativeLayout relNoHeadVis;
    @BindView(R.id.relHeadVis)
    RelativeLayout relHeadVis;
    @BindView(R.id.relMyTopLogin)
    RelativeLayout relMyTopLogin;
    /**
     * Filled by refreshLayout from shared preferences and overwritten on each refresh; nickname is
     * never null because it is read with an empty default.
     */
    private String phone, nickname;
    @BindView(R.id.vPointSet)
    View vPointSet;
    /**
     * Avatar location read from the "photoFile" preference and passed to the round-image loader.
     */
    private String SingleImgUrl;

    @Override
    public void onCreateView(ViewGroup container) {
        // The layout's views reach the @BindView fields through PublishFragment_ViewBinding, so
        // each bound id must exist in fragment_my.
        setView(R.layout.fragment_my, container, false, true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched with hide/show gets this callback instead of onResume, so without
        // this refresh a login or logout made elsewhere would not show on return.
        if (!hidden) {
            refreshPage();
        }
        GlobalKt.log(TAG, "onHiddenChanged: " + hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPage();
        GlobalKt.log(TAG, "onResume:");
    }

    /**
     * Each id here also gets a listener in PublishFragment_ViewBinding; adding a case means
     * keeping both id lists in step.
     */
    @OnClick({R.id.relMyCar, R.id.relMyYuyue, R.id.rlTheftInsurance, R.id.relMyxiuyang, R.id.relMySetting, R.id.realHeader, R.id.relMyTopLogin})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.relMyCar:
                // A logged-out user tapping the car entry is sent to login instead of the car
                // screen.
                if (isLogin()) {
                    startActivity(MyCarActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.relMyYuyue:

                if (!isLogin()) {
                    startActivity(LoginActivity.class);
                }

                break;
            case R.id.rlTheftInsurance:
                if (!isLogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(InsuranceListActivity.class);
                }
                break;
            case R.id.relMyxiuyang:
                break;
            case R.id.relMySetting:
                startActivity(SettingActivity.class);
                break;
            // The header blocks are flipped at once as well as navigating; refreshLayout applies
            // the same choice again when the page resumes.
            case R.id.relMyTopLogin:
                if (!isLogin()) {
                    relNoHeadVis.setVisibility(View.VISIBLE);
                    relHeadVis.setVisibility(View.GONE);
                    startActivity(LoginActivity.class);
                } else {
                    relNoHeadVis.setVisibility(View.GONE);
                    relHeadVis.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.realHeader:
                startActivity(PersonalActivity.class);
                break;
        }
    }

    private void refreshVersionUpdateStatus() {
        // A true flag shows the dot; otherwise INVISIBLE hides it while keeping its space, so the
        // settings row does not shift.
        boolean isVersionUpdate = SharePreferenceUtils.getBoolean(mContext, "VersionUpdate");
        if (isVersionUpdate) {
            vPointSet.setVisibility(View.VISIBLE);
        } else {
            vPointSet.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * MAIN thread mode runs this on the UI thread whatever thread posted the event, which the
     * visibility change needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshVersionUpdateStatusEvent event) {
        refreshVersionUpdateStatus();
    }


    //刷新数据
    private void refreshLayout() {
        phone = SharePreferenceUtils.getString(mContext, "phone");
        nickname = SharePreferenceUtils.getString(mContext, "nickname", "");
        SingleImgUrl = SharePreferenceUtils.getString(mContext, "photoFile");
        // The header block is chosen by isLogin, not by whether a phone is stored; the phone is
        // written into the view only when logged in.
        if (!isLogin()) {
            GlobalKt.log(TAG, "MyFragment--phone:" + phone);
            relNoHeadVis.setVisibility(View.VISIBLE);
            relHeadVis.setVisibility(View.GONE);
        } else {
            relNoHeadVis.setVisibility(View.GONE);
            relHeadVis.setVisibility(View.VISIBLE);
            tvMyPhone.setText(phone);
        }
        GlobalKt.log(TAG, "linkmanName---->" + nickname + "   SingleImgUrl:" + SingleImgUrl);
        // The literal text "null" counts as no nickname, so a stored "null" hides and clears the
        // name line instead of displaying the word.
        if (StringUtil.isEmpty(nickname) || nickname.equals("null")) {
            tvMyName.setVisibility(View.GONE);
            tvMyName.setText("");
        } else {
            tvMyName.setVisibility(View.VISIBLE);
            tvMyName.setText(nickname);
        }
        // The same default logo is passed for both image placeholders, so the user sees it until,
        // or instead of, the avatar.
        GlideUtils.showImageCircle(mActivity, imgHead, SingleImgUrl, R.mipmap.user_default_logo, R.mipmap.user_default_logo);
    }

    //账户刷新
    private void refreshPage() {
        // Status-bar styling is reapplied on every refresh, so the dark icons are set each time
        // this page becomes visible.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0f)
                .init();
        refreshLayout();
        refreshVersionUpdateStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the fragment is destroyed, so onEvent can no longer reach the
        // dot view.
        EventBus.getDefault().unregister(this);
    }
}
