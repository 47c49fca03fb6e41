/*
 * Shows the inputs and the two computed results that OilCostActivity passes as string extras, each
 * wrapped by StringUtil.ifEmp before display. Each button posts an event back to OilCostActivity
 * and then finishes. Back and close post CloseOilCostEvent, so the input screen finishes too; the
 * recalculate link posts RecalculateOilCostEvent, so that screen clears its inputs.
 */
package com.altetro.moyou.activity;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.CloseOilCostEvent;
import com.altetro.moyou.bean.RecalculateOilCostEvent;
import com.altetro.moyou.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class OilCostResultActivity extends BaseActivity {
    private final String TAG = OilCostResultActivity.class.getSimpleName();
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvMile)
    TextView tvMile;
    @BindView(R.id.tvOilPrice)
    TextView tvOilPrice;
    @BindView(R.id.tvHundredMileOil)
    TextView tvHundredMileOil;
    @BindView(R.id.tvOneMileCost)
    TextView tvOneMileCost;
    @BindView(R.id.tvReCalculate)
    TextView tvReCalculate;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_oil_cost_result, false, -1);
        tvReCalculate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // These extra keys must match the ones written in OilCostActivity.calculate.
        tvMoney.setText(StringUtil.ifEmp(getIntent().getStringExtra("money")));
        tvMile.setText(StringUtil.ifEmp(getIntent().getStringExtra("mile")));
        tvOilPrice.setText(StringUtil.ifEmp(getIntent().getStringExtra("oilPrice")));
        tvHundredMileOil.setText(StringUtil.ifEmp(getIntent().getStringExtra("hundredMileOilValue")));
        tvOneMileCost.setText(StringUtil.ifEmp(getIntent().getStringExtra("oneMileCostValue")));
    }

    @OnClick({R.id.ivBack, R.id.ivClose, R.id.tvReCalculate})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
            case R.id.ivClose:
                // Back and close are handled alike and end both screens, while recalculate returns
                // to a cleared input screen.
                EventBus.getDefault().post(new CloseOilCostEvent());
                finish();
                break;
            case R.id.tvReCalculate:
                EventBus.getDefault().post(new RecalculateOilCostEvent());
                finish();
                break;
            default:
                break;
        }
    }
}
