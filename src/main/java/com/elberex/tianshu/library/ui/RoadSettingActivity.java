/*
 * Settings screen with two voice-prompt switches, a back button and a version label. initView
 * binds the views, attaches listeners that write each switch change straight to MMKVTools, then
 * loads the stored flags into the switches. The back button just finishes the activity, and the
 * lifecycle overrides add nothing beyond their super calls.
 */
package com.elberex.tianshu.library.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.elberex.tianshu.library.R;
import com.elberex.tianshu.library.base.BaseActivity;
import com.elberex.tianshu.library.utils.MMKVTools;
import com.elberex.tianshu.library.utils.StatusBarUtil;

public class RoadSettingActivity extends BaseActivity {

    ImageView btBack;

    RelativeLayout titleBar;
    RelativeLayout rlContent;
    Switch cbSpeedLimitVoice;
    Switch cbErrorPointVoice;
    TextView tvVersion;

    @Override
    public int getLayoutResId() {
        // The layout must contain every id looked up in initView, since each findViewById result
        // is cast and used without a null check.
        return R.layout.road_setting_activity;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        StatusBarUtil.fitTitleBar(this, rlContent);
        StatusBarUtil.makeStatusBarTransparent(RoadSettingActivity.this);
        super.initStatusBar();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        btBack = (ImageView) findViewById(R.id.bt_back);
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        cbSpeedLimitVoice = (Switch) findViewById(R.id.cb_speed_limit_voice);
        cbErrorPointVoice = (Switch) findViewById(R.id.cb_error_point_voice);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        // Back only finishes the activity; nothing needs saving here because each switch has
        // already written its value through on change.
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each toggle is stored immediately, with no separate save or confirm step.
        cbSpeedLimitVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MMKVTools.setLimitSpeedVoice(isChecked);
            }
        });
        cbErrorPointVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MMKVTools.setErrorPointVoice(isChecked);
            }
        });
        // The version shown is a fixed literal, so it changes only when this string is edited.
        tvVersion.setText("v1.6.5");
        // The listeners are attached before these calls, so a stored value that differs from the
        // layout's initial state fires the listener, which writes that same value back. For
        // example, stored true on a switch that starts unchecked calls setLimitSpeedVoice(true).
        cbSpeedLimitVoice.setChecked(MMKVTools.getLimitSpeedVoice());
        cbErrorPointVoice.setChecked(MMKVTools.getErrorPointVoice());
    }

    /**
     * initData and initListener are empty because all binding and wiring happen in initView.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
