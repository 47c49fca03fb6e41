/*
 * Shows the abnormal-driving settings screen: a switch reveals or hides the time-setting block,
 * and tapping the time row opens a SelectTimeDialog. setContentView inflates the layout through
 * setView, sets the title, then wires the listeners.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.widget.SelectTimeDialog;

public class AbnormalTimeAdjustmentDrivingActivity extends BaseActivity {
    @BindView(R.id.ll_set_time)
    LinearLayout ll_set_time;
    @BindView(R.id.title_tv)
    TextView mTitleTV;
    @BindView(R.id.switch_rose)
    Switch switch_rose;
    @BindView(R.id.ll_select_time)
    LinearLayout ll_select_time;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_abnormaltime_adjustmentdriving, false, -1, false, R.color.main_four_card_bg);
        mTitleTV.setText("异常行驶设置");
        initListener();
        initData();
    }

    private void initListener() {
        // Matches the block's visibility to the switch's starting state, because the change
        // listener below fires only on later toggles.
        if (switch_rose.isChecked()){
            ll_set_time.setVisibility(View.VISIBLE);
        }else{
            ll_set_time.setVisibility(View.GONE);
        }
        switch_rose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows ll_set_time; unchecked uses GONE, so the block takes no space in
                // the layout.
                if (isChecked){
                    ll_set_time.setVisibility(View.VISIBLE);
                }else{
                    ll_set_time.setVisibility(View.GONE);
                }
            }
        });
        // The dialog is shown through the support fragment manager, and the time it picks is not
        // read back here.
        ll_select_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择时间
                new SelectTimeDialog().show(getSupportFragmentManager());
            }
        });
    }

    private void initData() {

    }
}
