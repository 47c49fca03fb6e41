/*
 * Shows the details of one vehicle passed in through the starting intent and offers an edit
 * action. setContentView reads the position, id and CarInfo extras, fills the text views from the
 * CarInfo and registers with EventBus. The edit click forwards the same three extras to
 * AddCarActivity. Any RefreshCarListEvent closes this screen, and onDestroy unregisters from
 * EventBus, matching the registration in setContentView.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.CarInfo;
import com.altetro.moyou.bean.RefreshCarListEvent;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车辆详情界面
 */

public class CarDetailsActivity extends BaseActivity {

    @BindView(R.id.tvCarModel)              //品牌、系列
            TextView tvCarModel;
    @BindView(R.id.tvCarNo)                 //车牌号
            TextView tvCarNo;
    @BindView(R.id.tvCarJiaHao)             //车架号
            TextView tvCarJiaHao;
    @BindView(R.id.tvCarFadongji)           //发动机号
            TextView tvCarFadongji;
    @BindView(R.id.tvRemark)                //备注
            TextView tvRemark;

    private final String TAG = "AddCarActivity";

    /**
     * These three values are kept after setup so the edit click can forward them unchanged.
     */
    private String carId;
    private CarInfo carItem;
    private int position;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_car_details, false, -1);

        findViewById(R.id.imgLeftr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to VdsAgent before the screen is closed.
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        // Registering here must be paired with the unregister in onDestroy, or EventBus keeps a
        // reference to the finished activity.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            Intent intent = getIntent();
            // Defaults to 0 when the extra is absent.
            position = intent.getIntExtra("position", 0);
            carId = intent.getStringExtra("carId");
            carItem = (CarInfo) intent.getSerializableExtra("carItem");
            if (carItem != null) {
                // The placeholder appears only when brand, series and model are all empty;
                // otherwise the three values are joined with single spaces, e.g. "A B C".
                tvCarModel.setText(StringUtil.isEmpty(carItem.getCarBrandName()) && StringUtil.isEmpty(carItem.getCarSeriesName()) && StringUtil.isEmpty(carItem.getCarModelName()) ? "暂无" : (carItem.getCarBrandName() + " " + carItem.getCarSeriesName() + " " + carItem.getCarModelName()));//品牌、系列
                tvCarNo.setText(StringUtil.isEmpty(carItem.getPlateNumber()) ? "暂无" : carItem.getPlateNumber());                           //车牌号
                // A VIN longer than six characters is cut to its last six; a 17-character VIN
                // shows characters 12 to 17. A null VIN or one of six characters or fewer is shown
                // as is, with no placeholder.
                if (carItem.getVinNumber() != null && carItem.getVinNumber().length() > 6) {
                    String substring = carItem.getVinNumber().substring(carItem.getVinNumber().length() - 6);
                    tvCarJiaHao.setText(substring);                                     //车架号
                } else {
                    tvCarJiaHao.setText(carItem.getVinNumber());
                }
                tvCarFadongji.setText(StringUtil.isEmpty(carItem.getEngineNumber()) ? "暂无" : carItem.getEngineNumber());      //发动机号
                tvRemark.setText(StringUtil.isEmpty(carItem.getRemark()) ? "暂无" : carItem.getRemark());                 //备注
            }
        }
    }

    @OnClick({R.id.tvEdit})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tvEdit://去完善/修改车辆信息
                // Editing needs both the CarInfo and a non-empty id; if either is missing, a toast
                // is shown and nothing starts.
                if (carItem == null || StringUtil.isEmpty(carId)) {
                    ToastUtils.showToasts("车辆信息为空");
                    return;
                }
                Intent intent = new Intent(mContext, AddCarActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("carId", carId);
                intent.putExtra("carItem", carItem);
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * Runs on the main thread because finish must be called from the UI thread; any refresh event,
     * such as one posted after an edit is saved, closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCarListEvent eve) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so no further events reach this activity.
        EventBus.getDefault().unregister(this);
    }

}
