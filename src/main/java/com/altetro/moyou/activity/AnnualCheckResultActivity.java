/*
 * Shows an annual-inspection calculation result received through the launching Intent, loads the
 * user's vehicles from the server, and saves the result against one chosen vehicle. setContentView
 * binds the layout and calls initData, which reads the extras, fills the three text views and
 * requests the car list. The list reply fills mCarInfoList and mCarListOption in the same loop and
 * rebuilds the picker. Save either shows the picker when no car is set or calls updateinsetion
 * directly, and choosing a car in the picker also calls it. Both requests report to
 * okhttpCallback, which branches on the request id; a successful update opens
 * AnnualCheckDetailActivity with the same values and closes this screen.
 */
package com.altetro.moyou.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.CarInfo;
import com.altetro.moyou.bean.CarTypeBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.DateUtil;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AnnualCheckResultActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView mTitleTV;
    @BindView(R.id.iv_back)
    ImageView mBackIV;
    @BindView(R.id.exemption_end)
    TextView mExemptionEndTV;
    @BindView(R.id.todate)
    TextView mCountDayTV;
    @BindView(R.id.uncheckYear)
    TextView mExemptionPeriodTV;
    private String token;
    /**
     * Read from shared preferences under key "id" and sent as the only field of the car-list
     * query.
     */
    private String sUserId;
    private Context mContext;
    private CarTypeBean mCarType;
    private CarTypeBean mAccidentType;
    private final String TAG = "AnnualCheckResultActivity";
    private String mRegisterDate;
    private String exemptionEnd;
    private int exemptionPeriod;
    private int countDay;
    /**
     * Request ids passed to Http3 and handed back to the callback, so onResponse can tell the
     * car-list reply from the update reply.
     */
    private final int GET_CARLIST_MSG = 10001;
    private final int UPDATE_MSG = 10002;

    /**
     * Filled in the same loop as mCarListOption, so picker index i names the car at index i here;
     * onOptionsSelect depends on this alignment.
     */
    private ArrayList<CarInfo> mCarInfoList = new ArrayList<>();//车辆列表
    private ArrayList<String> mCarListOption = new ArrayList<String>();//车辆列表选择
    private OptionsPickerView mCarPicker;
    /**
     * Set from the Intent extra or by the picker; null makes Save show the picker instead of
     * saving.
     */
    private CarInfo mCarInfo = null;

    @Override
    protected void setContentView() {
        mContext = this;
        setView(R.layout.activity_annual_check_result, false, -1);
        mTitleTV.setText(R.string.annual_check_calculator);
        // Must run after setView, because initData writes into the bound text views.
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        mCarType = (CarTypeBean) intent.getSerializableExtra("carType");
        mAccidentType = (CarTypeBean) intent.getSerializableExtra("accidentType");
        mRegisterDate = intent.getStringExtra("registerDate");
        exemptionEnd = intent.getStringExtra("exemptionEnd");
        // Both counts fall back to 0 when the extra is absent.
        exemptionPeriod = intent.getIntExtra("exemptionPeriod", 0);
        countDay = intent.getIntExtra("countDay", 0);
        mCarInfo = (CarInfo) intent.getSerializableExtra("carInfo");
        GlobalKt.log(TAG, "initData: mCarInfo=" + mCarInfo);

        mExemptionPeriodTV.setText(String.valueOf(exemptionPeriod) + "年");
        if (!StringUtil.isEmpty(exemptionEnd)) {
            // Formats only the first ten characters, so a non-empty exemptionEnd needs at least
            // ten characters.
            mExemptionEndTV.setText(DateUtil.formatDateToYMDChinese(exemptionEnd.substring(0, 10)));
        }
        mCountDayTV.setText(String.valueOf(countDay) + "天");
        sUserId = SharePreferenceUtils.getString(mContext, "id");
        token = SharePreferenceUtils.getString(mContext, "token");
        // Started last; the picker only exists once this request's reply has been handled.
        getCarList();
    }

    private void initPicker() {
        //车辆选择
        GlobalKt.log(TAG, "initPicker: ");
        // Rebuilt after every car-list reply; options1 is the row index into mCarInfoList.
        mCarPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                mCarInfo = mCarInfoList.get(options1);
                // Choosing a car saves at once; there is no separate confirm step.
                updateinsetion();
            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .build();
        // Single-column picker, so the second and third levels are null.
        mCarPicker.setNPicker(mCarListOption, null, null);
        // Preselects the first car.
        mCarPicker.setSelectOptions(0, 0, 0);
    }

    /**
     * Sends the calculation values from the Intent plus the selected car's id; mCarType,
     * mAccidentType and mCarInfo must be non-null here, or the getter calls throw before the
     * request is sent.
     */
    private void updateinsetion() {
        String url = "https://app-gateway.example/api/v1/UserVehicle/updateinsection";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("carType", mCarType.getTypeCode());
            jsonObject.put("registerDate", mRegisterDate);
            jsonObject.put("accidentType", mAccidentType.getTypeCode());
            jsonObject.put("id", mCarInfo.getId());
            jsonObject.put("exemptionPeriod", exemptionPeriod);
            jsonObject.put("exemptionEnd", exemptionEnd);
            // The server key is countDown while the local field is countDay.
            jsonObject.put("countDown", countDay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply comes back to okhttpCallback.onResponse with id UPDATE_MSG.
        Http3.httpPut(url,jsonObject,UPDATE_MSG,TAG+"年检计算器更新",getActivity(),new okhttpCallback());
    }

    private void getCarList() {
        GlobalKt.log(TAG, "getCarList: sUserId" + sUserId);
        String url = "https://app-gateway.example/api/v2/UserVehicle/query";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sUserId", sUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpPut(url, jsonObject, GET_CARLIST_MSG, TAG + "获取车辆列表", getActivity(), new okhttpCallback());
    }

    @OnClick({R.id.iv_back, R.id.relSave, R.id.cancle})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.cancle:
            case R.id.iv_back:
                finish();
                break;
            case R.id.relSave:
                // The list is still empty until the car-list reply arrives, so an early press also
                // shows this toast.
                if (mCarInfoList.size() == 0) {
                    ToastUtils.showToasts("暂无可选车辆,请先新增车辆!");
                } else {
                    GlobalKt.log(TAG, "OnClick: mCarInfo==" + mCarInfo);
                    //没有传车辆信息
                    if (mCarPicker != null && mCarInfo == null) {
                        mCarPicker.show();
                    } else {//传过来了车信息
                        updateinsetion();
                    }

                }
                break;

        }
    }


    public class okhttpCallback extends HttpCallback {

        @Override
        public void onBefore(int id) {
            // onBefore and onAfter wrap each request with the progress dialog.
            showProgressDialog();
        }

        @Override
        public void onAfter(int id) {
            dismissProgressDialog();
        }

        @Override
        public void onError(String msg, String json, int id) {
            super.onError(msg, json, id);
            // A reply can arrive after the screen is closed; UI work is skipped then.
            if (isDestroyed()) {
                return;
            }
            showToast(msg);
        }

        @Override
        public void onResponse(String str, int id) {
            if (isDestroyed()) {
                return;
            }
            if (id == GET_CARLIST_MSG) {
                GlobalKt.log(TAG, "onResponse: " + str);
                try {
                    JSONObject json = new JSONObject(str);
                    // The list sits in a string field, data.data, which holds a JSON array and is
                    // parsed a second time with Gson.
                    String dataStr = json.getJSONObject("data").getString("data");
                    JsonParser parser = new JsonParser();
                    JsonArray resultArray = parser.parse(dataStr).getAsJsonArray();
                    Gson gson = new Gson();
                    // Both lists are cleared together so a repeated load neither duplicates
                    // entries nor breaks the index alignment.
                    mCarInfoList.clear();
                    mCarListOption.clear();
                    for (JsonElement user : resultArray) {
                        CarInfo bean = gson.fromJson(user, new TypeToken<CarInfo>() {
                        }.getType());
                        mCarInfoList.add(bean);
                        mCarListOption.add(bean.getPlateNumber());
                    }
                    // Caches the raw array under "TagCarList" in shared preferences.
                    SharePreferenceUtils.setString(mContext, "TagCarList", resultArray.toString());
                    initPicker();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (id == UPDATE_MSG) {
                GlobalKt.log(TAG, "onResponse: UPDATE_MSG" + str);
                try {
                    JSONObject json = new JSONObject(str);
                    // Only a "ret" of "0" counts as success; any other value, including a missing
                    // key (optString gives ""), shows the server message and stays on this screen.
                    if (!"0".equals(json.optString("ret"))) {
                        showToast(json.optString("message"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unparseable reply ends here without leaving the screen.
                    return;
                }
                // Stores a flag under "refreshcarlist" before leaving.
                SharePreferenceUtils.setBoolean(mContext, "refreshcarlist", true);
                Intent intent = new Intent(mContext, AnnualCheckDetailActivity.class);
                intent.putExtra("carType", mCarType);
                intent.putExtra("accidentType", mAccidentType);
                intent.putExtra("registerDate", mRegisterDate);
                intent.putExtra("exemptionPeriod", exemptionPeriod);
                intent.putExtra("exemptionEnd", exemptionEnd);
                intent.putExtra("countDay", countDay);

                // With no car selected the detail screen is not opened; the user is sent back to
                // the picker.
                if (mCarInfo == null) {
                    ToastUtils.showToasts("车辆信息为空，请重新选择车辆");
                    if (mCarPicker != null) mCarPicker.show();
                } else {
                    intent.putExtra("carInfo", mCarInfo);
                    mContext.startActivity(intent);
                    finish();
                }

            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
