/*
 * Computes a vehicle's annual-inspection timing from three user choices (vehicle type,
 * registration date and accident history) collected through pickers, then hands the result to a
 * result screen. Option data is filled before the pickers are built, and each picker's confirm
 * callback stores the chosen bean or date string in a field and shows it in its text view. The
 * save click checks that all three fields are set, then posts their codes to the server. The inner
 * callback parses the reply and, on success, starts AnnualCheckResultActivity with the inputs and
 * returned values, then closes this screen.
 */
package com.altetro.moyou.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.CarInfo;
import com.altetro.moyou.bean.CarTypeBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.DateUtil;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.SharePreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 年检计算器
 */
public class AnnualCheckCalculatorActivity extends BaseActivity {
    /**
     * Set to this activity in setContentView, and used as the Context for preferences, the result
     * Intent and startActivity.
     */
    private Context mContext;
    private final String TAG = "AnnualCheckCalculatorAc";

    @BindView(R.id.title_tv)
    TextView mTitleTV;
    @BindView(R.id.backIV)
    ImageView mBackIV;
    @BindView(R.id.edSelectCarType)
    TextView mSelectCarTypeTV;
    @BindView(R.id.edRegisterDate)
    TextView mRegisterDateTV;
    @BindView(R.id.edAccidentInfo)
    TextView mAccidentInfoTV;

    //车辆类型
    private ArrayList<CarTypeBean> mCarTypeList = new ArrayList<>();
    /**
     * Display labels kept index-aligned with mCarTypeList, because the picker reports only a
     * position and that position is looked up in the bean list.
     */
    private ArrayList<String> mCarTypeOption = new ArrayList<>();
    //事故状况
    private ArrayList<CarTypeBean> mAccidentTypeList = new ArrayList<>();
    /**
     * Labels index-aligned with mAccidentTypeList, for the same reason as mCarTypeOption.
     */
    private ArrayList<String> mAccidentTypeOption = new ArrayList<>();

    private OptionsPickerView mCarTypePicker;
    private OptionsPickerView mAccidentTypePicker;
    private TimePickerView mDatePicker;

    /**
     * Stays null until the user confirms a date; the save check relies on that null.
     */
    private String mRegisterDate = null;
    /**
     * Null until the user confirms a picker choice; the picker's default position does not set it.
     */
    private CarTypeBean mCarType = null;
    private CarTypeBean mAccidentType = null;

    /**
     * Filled only from a successful calculate response and forwarded to the result screen.
     */
    private int exemptionPeriod = 0;
    private int countDay = 0;
    private String exemptionEnd = null;
    /**
     * Optional extra read from the launching Intent; forwarded to the result screen only when
     * present.
     */
    private CarInfo mCarInfo = null; //车辆信息

    private String token;
    //okhttp回调
    private okhttpCallback callback = new okhttpCallback();
    /**
     * Request code passed with the POST and matched in onResponse to pick the reply handler.
     */
    private final int CALCULATE_MSG = 1000;

    @Override
    protected void setContentView() {
        GlobalKt.log(TAG, "setContentView: ");
        setView(R.layout.activity_annual_check_calculator, false, -1);
        mContext = this;
        mTitleTV.setText(R.string.annual_check_calculator);

        // May be null when the launcher sent no "carInfo" extra; onResponse checks for that before
        // forwarding it.
        mCarInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");
        GlobalKt.log(TAG, "onCreate: mCarInfo=" + mCarInfo);

        token = SharePreferenceUtils.getString(mContext, "token");

        // Must run before initPicker, because the pickers are given the option lists as their
        // data.
        initOptionData();
        initPicker();
    }

    @Override
    protected void onDestroy() {
        // Callback methods also check isDestroyed(), so a reply arriving after this point does not
        // touch the finished screen.
        callback = null;
        mCarTypePicker = null;
        mAccidentTypePicker = null;
        mDatePicker = null;
        super.onDestroy();
    }

    /**
     * 初始化选择器
     */
    private void initPicker() {
        mCarTypePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                GlobalKt.log(TAG, "onOptionsSelect: " + mCarTypeList.get(options1));
                // options1 indexes the single picker column, which was built from mCarTypeOption,
                // so it is a valid index into mCarTypeList.
                mCarType = mCarTypeList.get(options1);
                mSelectCarTypeTV.setText(mCarTypeList.get(options1).getTypeName());
                mSelectCarTypeTV.setTextColor(getResources().getColor(R.color.textGray6));
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
            }
        })
                .build();
        //不联动
        mCarTypePicker.setNPicker(mCarTypeOption, null, null);
        //设置默认选中
        mCarTypePicker.setSelectOptions(0, 0, 0);

        mAccidentTypePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                GlobalKt.log(TAG, "onOptionsSelect: " + mAccidentTypeList.get(options1));
                mAccidentType = mAccidentTypeList.get(options1);
                mAccidentInfoTV.setText(mAccidentTypeList.get(options1).getTypeName());
                mAccidentInfoTV.setTextColor(getResources().getColor(R.color.textGray6));
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
            }
        })
                .build();
        //不联动
        mAccidentTypePicker.setNPicker(mAccidentTypeOption, null, null);
        //设置默认选中
        mAccidentTypePicker.setSelectOptions(0, 0, 0);

        //控制时间范围
        Calendar calendarDefault = Calendar.getInstance(); //系统当前时间
        Calendar calendarStart = Calendar.getInstance();
        // Lower bound of the picker's range; the upper bound (calendarEnd) is the current time, so
        // no future registration date can be chosen.
        calendarStart.set(2000, 1, 1);
        Calendar calendarEnd = Calendar.getInstance();
        mDatePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Stored as a yyyy-MM-dd string; that same string is sent to the server and
                // forwarded to the result screen.
                mRegisterDate = getTime(date);
                mRegisterDateTV.setText(DateUtil.formatDateToYMDChinese(mRegisterDate));
                mRegisterDateTV.setTextColor(getResources().getColor(R.color.textGray6));
            }
        })
                .setDate(calendarDefault)
                .setRangDate(calendarStart, calendarEnd)
                .setLayoutRes(R.layout.layout_date_picker, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own buttons, so confirm and cancel are
                        // wired here instead of through the builder's default buttons.
                        TextView tvFinish = v.findViewById(R.id.tv_finish);
                        TextView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData triggers the onTimeSelect callback above with the
                                // wheel's current date; cancel only dismisses, so the stored date
                                // is left unchanged.
                                mDatePicker.returnData();
                                mDatePicker.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDatePicker.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.BLUE)
                .build();
    }

    /**
     * Formats with a four-digit year and two-digit, zero-padded month and day, separated by
     * hyphens, matching the registerDate value the server receives.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    //初始化选项数据
    private void initOptionData() {
        // Each bean pairs a label with a numeric code; the code is what calulate sends. Car types
        // use codes 1 to 6, in the same order as their labels.
        mCarTypeList.add(new CarTypeBean("营运客车", 1));
        mCarTypeOption.add("营运客车");

        mCarTypeList.add(new CarTypeBean("货车，大中型客车", 2));
        mCarTypeOption.add("货车，大中型客车");

        mCarTypeList.add(new CarTypeBean("7座以下非营运小客车", 3));
        mCarTypeOption.add("7座以下非营运小客车");

        mCarTypeList.add(new CarTypeBean("面包车和7座（含）以上非营运小客车", 4));
        mCarTypeOption.add("面包车和7座（含）以上非营运小客车");

        mCarTypeList.add(new CarTypeBean("摩托车", 5));
        mCarTypeOption.add("摩托车");

        mCarTypeList.add(new CarTypeBean("其他机动车", 6));
        mCarTypeOption.add("其他机动车");

        // Accident history codes are 1 (no injury accident) and 2 (injury accident).
        mAccidentTypeList.add(new CarTypeBean("未发生过致人伤害事故", 1));
        mAccidentTypeOption.add("未发生过致人伤害事故");

        mAccidentTypeList.add(new CarTypeBean("发生过致人伤害事故", 2));
        mAccidentTypeOption.add("发生过致人伤害事故");
    }

    /**
     * Callers must ensure all three inputs are set; the save branch of OnClick checks this before
     * calling. A JSONException is only printed, and the request is still sent.
     */
    private void calulate() {
        JSONObject param = new JSONObject();
        try {
            param.put("carType", mCarType.getTypeCode());
            param.put("registerDate", mRegisterDate);
            param.put("accidentType", mAccidentType.getTypeCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply arrives through callback's onResponse or onError, tagged with CALCULATE_MSG.
        Http3.httpPostString("https://app-gw.example/api/v1/UserVehicle/calulate", param,
                CALCULATE_MSG, TAG + "年检计算器计算", getActivity(), callback);
    }

    @OnClick({R.id.backIV, R.id.relSave, R.id.edRegisterDate, R.id.iconRegisterDatec,
            R.id.edAccidentInfo, R.id.iconAccidentInfo, R.id.edSelectCarType, R.id.iconSelectCarType})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.edRegisterDate:
            case R.id.iconRegisterDatec:
                if (mDatePicker != null) {
                    // Null checks cover clicks that arrive after onDestroy has cleared the
                    // pickers.
                    mDatePicker.show(v);
                }
                break;
            case R.id.edAccidentInfo:
            case R.id.iconAccidentInfo:
                if (mAccidentTypePicker != null) {
                    mAccidentTypePicker.show();
                }
                break;
            case R.id.edSelectCarType:
            case R.id.iconSelectCarType:
                if (mCarTypePicker != null) {
                    mCarTypePicker.show();
                }
                break;
            case R.id.relSave:
                // Checked in this order, so only the first missing input is reported; for example,
                // with no type and no date chosen, only the vehicle-type toast appears.
                if (mCarType == null) {
                    showToast("请先选择车辆类型!");
                } else if (mRegisterDate == null) {
                    showToast("请先选择注册日期!");
                } else if (mAccidentType == null) {
                    showToast("请先选择事故情况!");
                } else {
                    calulate();
                }
                break;
            case R.id.backIV:
                finish();
                break;
        }
    }

    //okhttp回调
    public class okhttpCallback extends HttpCallback {
        @Override
        public void onBefore(int requestCode) {
            showProgressDialog();
        }

        @Override
        public void onAfter(int requestCode) {
            // Skips dismissing the progress dialog once the activity is destroyed.
            if (isDestroyed())
                return;
            dismissProgressDialog();
        }

        @Override
        public void onError(String errorMsg, String errorCode, int requestCode) {
            super.onError(errorMsg, errorCode, requestCode);
            if (isDestroyed())
                return;
            showToast(errorMsg);
        }

        @Override
        public void onResponse(String response, int requestCode) {
            if (isDestroyed())
                return;
            switch (requestCode) {
                case CALCULATE_MSG:
                    // Expects a JSON object whose "ret" field is "0" on success, with a "data"
                    // object holding exemptionEnd (string), exemptionPeriod (int) and countDay
                    // (int); otherwise "message" carries the text shown to the user.
                    JsonObject jsonObjectBus = new JsonParser().parse(response).getAsJsonObject();
                    if (jsonObjectBus.get("ret").getAsString().equals("0")) {
                        exemptionEnd = jsonObjectBus.getAsJsonObject("data").get("exemptionEnd").getAsString();
                        exemptionPeriod = jsonObjectBus.getAsJsonObject("data").get("exemptionPeriod").getAsInt();
                        countDay = jsonObjectBus.getAsJsonObject("data").get("countDay").getAsInt();

                        // The selected beans are put as extras directly, so CarTypeBean must be
                        // serializable or parcelable for the Intent to carry them.
                        Intent intent = new Intent(mContext, AnnualCheckResultActivity.class);
                        intent.putExtra("carType", mCarType);
                        intent.putExtra("accidentType", mAccidentType);
                        intent.putExtra("registerDate",mRegisterDate);
                        intent.putExtra("exemptionPeriod",exemptionPeriod);
                        intent.putExtra("exemptionEnd",exemptionEnd);
                        intent.putExtra("countDay",countDay);
                        if (mCarInfo != null) {
                            intent.putExtra("carInfo", mCarInfo);
                        }
                        mContext.startActivity(intent);
                        // Closing the calculator means Back from the result screen does not return
                        // to it.
                        finish();
                    } else {
                        showToast(jsonObjectBus.get("message").getAsString());
                    }
                    break;
            }
        }
    }
}
