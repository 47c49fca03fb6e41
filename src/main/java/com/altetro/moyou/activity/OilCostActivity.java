/*
 * Collects mileage, fuel spend and fuel price, validates them, and opens OilCostResultActivity. It
 * passes the three inputs and two derived figures as string extras. Text watchers cap each field
 * while it is edited. Four preset-amount tabs fill the spend field and highlight themselves, and
 * refreshTab drops that highlight when the spend is edited to another value. The activity
 * registers on the default EventBus in setContentView and unregisters in onDestroy, so while it
 * exists the result screen can close it or reset its inputs by posting events.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.CloseOilCostEvent;
import com.altetro.moyou.bean.RecalculateOilCostEvent;
import com.altetro.moyou.utils.BigDecimalUtils;
import com.altetro.moyou.utils.CommonUtil;
import com.altetro.moyou.utils.Judge;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OilCostActivity extends BaseActivity {
    private final String TAG = OilCostActivity.class.getSimpleName();
    /**
     * The three inputs and four tabs are assigned by OilCostActivity_ViewBinding, which also
     * routes their text changes and clicks to the handlers below; unbind sets them back to null.
     */
    @BindView(R.id.etMile)
    EditText etMile;
    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.tvMoney50)
    TextView tvMoney50;
    @BindView(R.id.tvMoney100)
    TextView tvMoney100;
    @BindView(R.id.tvMoney150)
    TextView tvMoney150;
    @BindView(R.id.tvMoney200)
    TextView tvMoney200;
    @BindView(R.id.etOilPrice)
    EditText etOilPrice;

    @Override
    protected void setContentView() {
        // Pairs with the unregister in onDestroy; the two @Subscribe handlers receive events only
        // between these calls.
        EventBus.getDefault().register(this);
        setView(R.layout.activity_oil_cost, false, -1);
        CommonUtil.dotReserved(etMile, 1);
        CommonUtil.dotReserved(etMoney, 2);
        CommonUtil.dotReserved(etOilPrice, 2);
    }

    @OnTextChanged(value = R.id.etMile, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged1(Editable s) {
        // limitMax trims mileage over 10000 one character at a time; its setText fires this
        // watcher again, so the trim repeats until the value is in range.
        limitMax(etMile, s.toString(), 10000d);
    }

    @OnTextChanged(value = R.id.etMoney, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged2(Editable s) {
        // Spend shares the 10000 cap that checkData enforces; refreshTab then drops the tab
        // highlight unless the text is exactly a preset amount.
        limitMax(etMoney, s.toString(), 10000d);
        refreshTab(s.toString().trim());
    }

    @OnTextChanged(value = R.id.etOilPrice, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged3(Editable s) {
        // Price is capped at 100, the same upper bound checkData checks.
        limitMax(etOilPrice, s.toString(), 100d);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Removes the last character when the parsed value exceeds maxValue, and puts the cursor at
     * the new end, since value.length() - 1 is the shortened length. For example, with a max of
     * 10000, typing 1 after 10000 gives 100001, which becomes 10000. Text that does not parse,
     * such as an empty string or a lone dot, throws inside the try and is ignored, so the text
     * stays as typed.
     */
    private void limitMax(EditText editText, String value, double maxValue) {
        try {
            if (Double.parseDouble(value.trim()) > maxValue) {
                editText.setText(value.substring(0, value.length() - 1));
                editText.setSelection(value.length() - 1);
            }
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.ivBack, R.id.tvCalculate, R.id.tvMoney50, R.id.tvMoney100, R.id.tvMoney150, R.id.tvMoney200})
    public void OnClick(View view) {
        // Calculate goes on only when checkData returns true, so calculate never reads a field
        // that failed validation.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvMoney50:
                processTabClick(tvMoney50);
                break;
            case R.id.tvMoney100:
                processTabClick(tvMoney100);
                break;
            case R.id.tvMoney150:
                processTabClick(tvMoney150);
                break;
            case R.id.tvMoney200:
                processTabClick(tvMoney200);
                break;
            case R.id.tvCalculate:
                if (checkData()) {
                    calculate();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks mileage, then spend, then price. Each field gets the same four checks: the Judge.n
     * test, no leading or trailing dot, not zero, and not above its cap (10000, 10000, 100). The
     * first check that fails shows its toast and returns false, so one tap shows only one message.
     * For example, a mileage of 0.0 passes the dot test but parses to 0 and is rejected.
     */
    private boolean checkData() {
        if (Judge.n(etMile.getText().toString().trim())) {
            showToast("请输入行驶里程");
            return false;
        }
        if (etMile.getText().toString().trim().startsWith(".") || etMile.getText().toString().trim().endsWith(".")) {
            showToast("请输入正确的行驶里程数值");
            return false;
        }
        if (Double.parseDouble(etMile.getText().toString().trim()) == 0) {
            showToast("行驶里程不能为0");
            return false;
        }
        if (Double.parseDouble(etMile.getText().toString().trim()) > 10000) {
            showToast("行驶里程不能大于10000km");
            return false;
        }

        if (Judge.n(etMoney.getText().toString().trim())) {
            showToast("请输入加油金额");
            return false;
        }
        if (etMoney.getText().toString().trim().startsWith(".") || etMoney.getText().toString().trim().endsWith(".")) {
            showToast("请输入正确的加油金额数值");
            return false;
        }
        if (Double.parseDouble(etMoney.getText().toString().trim()) == 0) {
            showToast("加油金额不能为0");
            return false;
        }
        if (Double.parseDouble(etMoney.getText().toString().trim()) > 10000) {
            showToast("加油金额不能大于10000元");
            return false;
        }


        if (Judge.n(etOilPrice.getText().toString().trim())) {
            showToast("请输入今日油价");
            return false;
        }
        if (etOilPrice.getText().toString().trim().startsWith(".") || etOilPrice.getText().toString().trim().endsWith(".")) {
            showToast("请输入正确的今日油价数值");
            return false;
        }
        if (Double.parseDouble(etOilPrice.getText().toString().trim()) == 0) {
            showToast("今日油价不能为0");
            return false;
        }
        if (Double.parseDouble(etOilPrice.getText().toString().trim()) > 100) {
            showToast("今日油价不能大于100元");
            return false;
        }
        return true;
    }

    /**
     * Passes the three trimmed inputs unchanged, plus two values built with BigDecimalUtils, each
     * call given 2 as its last argument. Following the formula in the comment, a spend of 300 over
     * 500 km at a price of 6 gives 300×100 = 30000, ÷500 = 60, ÷6 = 10 litres per 100 km. The same
     * inputs give 300 ÷ 500 = 0.6 per km.
     */
    private void calculate() {//百公里油耗=油费÷价格÷里程×100 单位升  1公里油费=总花费——油钱÷总里程   单位/元
        Intent intent = new Intent(OilCostActivity.this, OilCostResultActivity.class);
        intent.putExtra("money", etMoney.getText().toString().trim());
        intent.putExtra("mile", etMile.getText().toString().trim());
        intent.putExtra("oilPrice", etOilPrice.getText().toString().trim());
        intent.putExtra("hundredMileOilValue", BigDecimalUtils.div(BigDecimalUtils.div(BigDecimalUtils.mul(etMoney.getText().toString().trim(), "100", 2), etMile.getText().toString().trim(), 2), etOilPrice.getText().toString().trim(), 2));
        intent.putExtra("oneMileCostValue", BigDecimalUtils.div(etMoney.getText().toString().trim(), etMile.getText().toString().trim(), 2));
        startActivity(intent);
    }

    /**
     * Writes the tab's amount into etMoney, gives only the chosen tab the filled background and
     * dark text, and resets the other three to the outlined green style. The setText triggers
     * afterTextChanged2, and its refreshTab leaves the highlight alone because the text is a
     * preset amount. A view that is not one of the four tabs changes nothing.
     */
    private void processTabClick(View view) {
        if (tvMoney50.equals(view)) {
            etMoney.setText("50");
            tvMoney50.setBackgroundResource(R.mipmap.bg_green_light);
            tvMoney50.setTextColor(Color.parseColor("#2E2F34"));

            tvMoney100.setBackgroundResource(R.mipmap.bg_white_green_line);
            tvMoney100.setTextColor(Color.parseColor("#2DDB7A"));

            tvMoney150.setBackgroundResource(R.mipmap.bg_white_green_line);
            tvMoney150.setTextColor(Color.parseColor("#2DDB7A"));

            tvMoney200.setBackgroundResource(R.mipmap.bg_white_green_line);
            tvMoney200.setTextColor(Color.parseColor("#2DDB7A"));
        } else if (tvMoney100.equals(view)) {
            etMoney.setText("100");
            tvMoney50.setBackgroundResource(R.mipmap.bg_white_green_line);
            tvMoney50.setTextColor(Color.parseColor("#2DDB7A"));

            tvMoney100.setBackgroundResource(R.mipmap.bg_green_light);
            tvMoney100.setTextColor(Color.parseColor("#2E2F34"));

            tvMoney150.setBackgroundResource(R.mipmap.bg_white_green_line);
            tvMoney150.setTextColor(Color.parseColor("#2DDB7A"));

            tvMoney200.setBackgroundResource(R.mipmap.bg_white_green_line);
            tvMoney200.setTextColor(Color.parseColor("#2DDB7A"));
        } else if (tvMoney150.equals(view)) {
            etMoney.setText("150");
            tvMoney50.setBackgroundResource(R.mipmap.bg_white_green_line);
            tvMoney50.setTextColor(Color.parseColor("#2DDB7A"));

            tvMoney100.setBackgroundResource(R.mipmap.bg_white_green_line);
            tvMoney100.setTextColor(Color.parseColor("#2DDB7A"));

            tvMoney150.setBackgroundResource(R.mipmap.bg_green_light);
            tvMoney150.setTextColor(Color.parseColor("#2E2F34"));

            tvMoney200.setBackgroundResource(R.mipmap.bg_white_green_line);
            tvMoney200.setTextColor(Color.parseColor("#2DDB7A"));
        } else if (tvMoney200.equals(view)) {
            etMoney.setText("200");
            tvMoney50.setBackgroundResource(R.mipmap.bg_white_green_line);
            tvMoney50.setTextColor(Color.parseColor("#2DDB7A"));

            tvMoney100.setBackgroundResource(R.mipmap.bg_white_green_line);
            tvMoney100.setTextColor(Color.parseColor("#2DDB7A"));

            tvMoney150.setBackgroundResource(R.mipmap.bg_white_green_line);
            tvMoney150.setTextColor(Color.parseColor("#2DDB7A"));

            tvMoney200.setBackgroundResource(R.mipmap.bg_green_light);
            tvMoney200.setTextColor(Color.parseColor("#2E2F34"));
        }
    }

    /**
     * Clears all four highlights when the text is anything other than exactly 50, 100, 150 or 200.
     * It never sets a highlight: typing 100 by hand leaves the tabs plain, and 100.0 clears them.
     * Empty text returns early and leaves the current highlight as it was.
     */
    private void refreshTab(String trim) {
        if (Judge.n(trim)) {
            return;
        }
        try {
            if (!trim.equals("50") && !trim.equals("100") && !trim.equals("150") && !trim.equals("200")) {
                tvMoney50.setBackgroundResource(R.mipmap.bg_white_green_line);
                tvMoney50.setTextColor(Color.parseColor("#2DDB7A"));

                tvMoney100.setBackgroundResource(R.mipmap.bg_white_green_line);
                tvMoney100.setTextColor(Color.parseColor("#2DDB7A"));

                tvMoney150.setBackgroundResource(R.mipmap.bg_white_green_line);
                tvMoney150.setTextColor(Color.parseColor("#2DDB7A"));

                tvMoney200.setBackgroundResource(R.mipmap.bg_white_green_line);
                tvMoney200.setTextColor(Color.parseColor("#2DDB7A"));
            }
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseOilCostEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecalculateOilCostEvent event) {
        etMile.setText("");
        etMoney.setText("");
        etOilPrice.setText("");

        tvMoney50.setBackgroundResource(R.mipmap.bg_white_green_line);
        tvMoney50.setTextColor(Color.parseColor("#2DDB7A"));
        tvMoney100.setBackgroundResource(R.mipmap.bg_white_green_line);
        tvMoney100.setTextColor(Color.parseColor("#2DDB7A"));
        tvMoney150.setBackgroundResource(R.mipmap.bg_white_green_line);
        tvMoney150.setTextColor(Color.parseColor("#2DDB7A"));
        tvMoney200.setBackgroundResource(R.mipmap.bg_white_green_line);
        tvMoney200.setTextColor(Color.parseColor("#2DDB7A"));
    }
}
