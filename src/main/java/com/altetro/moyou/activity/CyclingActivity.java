/*
 * Shows the in-progress cycling screen. setContentView inflates activity_cycle. onCreate binds the
 * ride time, average and maximum speed and total mileage text views, plus the pause, continue,
 * stop, share and back images, into fields through ButterKnife. Taps on seven of these views,
 * including the mileage and time text views, reach onViewClicked, which sorts them by view id.
 */
package com.altetro.moyou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.widget.FontTextView.TextViewBarlowCondensedMedium;
import com.altetro.moyou.widget.FontTextView.TextViewBarlowCondensedMediumItalic;

/**
 * 骑行中
 */
public class CyclingActivity extends BaseActivity {


    @BindView(R.id.cycle_back)
    ImageView cycleBack;
    @BindView(R.id.cycle_mapImg)
    ImageView cycleMapImg;
    @BindView(R.id.cycle_timeNum)
    TextViewBarlowCondensedMediumItalic cycleTimeNum;
    @BindView(R.id.cycle_pjspeedNum)
    TextViewBarlowCondensedMediumItalic cyclePjspeedNum;
    @BindView(R.id.cycle_maxspeedNum)
    TextViewBarlowCondensedMediumItalic cycleMaxspeedNum;
    @BindView(R.id.pjsd_img)
    ImageView pjsdImg;
    @BindView(R.id.cycle_questionImg)
    ImageView cycleQuestionImg;
    @BindView(R.id.cycle_totalMileage)
    TextViewBarlowCondensedMedium cycleTotalMileage;
    @BindView(R.id.cycle_suspendbtn)
    ImageView cycleSuspendbtn;
    @BindView(R.id.cycle_continuebtn)
    ImageView cycleContinuebtn;
    @BindView(R.id.cycle_stopbtn)
    ImageView cycleStopbtn;
    @BindView(R.id.cycle_share)
    ImageView cycleShare;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the annotated fields and the click handler bind to the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void setContentView() {
        setView(R.layout.activity_cycle);
    }

    /**
     * Each listed id must exist in the layout, or binding fails.
     */
    @OnClick({R.id.cycle_back, R.id.cycle_suspendbtn, R.id.cycle_stopbtn, R.id.cycle_share, R.id.cycle_continuebtn, R.id.cycle_totalMileage, R.id.cycle_timeNum})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cycle_back:
                break;
            case R.id.cycle_share:
                break;
            case R.id.cycle_suspendbtn:
                break;
            case R.id.cycle_continuebtn:
                break;
            case R.id.cycle_stopbtn:
                break;
            case R.id.cycle_totalMileage:
                break;
            case R.id.cycle_timeNum:
                break;
        }
    }
}
