/*
 * Shows the annual inspection details of one vehicle: years without inspection, the next due date,
 * days remaining, plate, car type, register date and accident type. setContentView binds the views
 * first and then runs initData. initData either takes every value from the launching Intent or,
 * when the "prepage" extra is non-zero, fetches them through getVehicleDetail and fills them in
 * from okhttpCallback.onResponse. Both paths end in initViewData, which reads the shared fields.
 * When the screen is opened from a message, it also lowers the stored inspection unread count and
 * refreshes the launcher badge.
 */
package com.altetro.moyou.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.CarInfo;
import com.altetro.moyou.bean.CarTypeBean;
import com.altetro.moyou.bean.RefreshMsgUnreadEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.DateUtil;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.utils.Utils;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;

public class AnnualCheckDetailActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView mTitleTV;
    @BindView(R.id.iv_back)
    ImageView mBackIV;
    @BindView(R.id.uncheck_year)
    TextView mUncheckYearTV;
    @BindView(R.id.next_date)
    TextView mNextDateTV;
    @BindView(R.id.next_date_year)
    TextView mNextDateYearTV;
    @BindView(R.id.days)
    TextView mDaysTV;
    @BindView(R.id.plateNumber)
    TextView mPlateNumberTV;
    @BindView(R.id.carType)
    TextView mCarTypeTV;
    @BindView(R.id.registerDate)
    TextView mRegisterDateTV;
    @BindView(R.id.accidentType)
    TextView mAccidentTypeTV;

    private CarInfo mCarInfo;
    private String token;
    private String sUserId;
    private Context mContext;
    private CarTypeBean mCarType;
    private CarTypeBean mAccidentType;
    private final String TAG = "AnnualCheckDetailActivi";
    private String mRegisterDate;
    /**
     * Stays null unless the Intent or the server supplies a value; while it is null, initViewData
     * leaves the next-date views untouched.
     */
    private String exemptionEnd = null;
    private int exemptionPeriod;
    /**
     * Days left until the next inspection; the server sends this value under the key "countDown",
     * not "countDay".
     */
    private int countDay;
    /**
     * Request id passed to Http3 and compared in onResponse to pick out the vehicle-detail reply.
     */
    private static final int GET_USERVEHICLE_DETAIL_MSG = 1000;

    @Override
    protected void setContentView() {
        mContext = this;
        setView(R.layout.activity_annual_check_detail, false, -1);
        // initView must run before initData, because initData may call initViewData at once, and
        // that writes to the views bound in initView.
        initView();
        initData();
    }

    private void initData() {
        sUserId = SharePreferenceUtils.getString(mContext, "id");
        token = SharePreferenceUtils.getString(mContext, "token");
        Intent intent = getIntent();
        mCarInfo = (CarInfo) intent.getSerializableExtra("carInfo");
        // A missing or zero "prepage" extra means the caller already holds every value, as
        // AnnualCheckResultActivity does. Any other value fetches the values from the server,
        // which needs the "carInfo" extra for the vehicle id.
        if(intent.getIntExtra("prepage",0)==0){
            mCarType = (CarTypeBean) intent.getSerializableExtra("carType");
            mAccidentType = (CarTypeBean) intent.getSerializableExtra("accidentType");
            mRegisterDate = intent.getStringExtra("registerDate");
            exemptionEnd = intent.getStringExtra("exemptionEnd");
            exemptionPeriod = intent.getIntExtra("exemptionPeriod", 0);
            countDay = intent.getIntExtra("countDay", 0);
            initViewData();
        }else {
            getVehicleDetail();
        }

        // The stored count drops by one but never below zero, so 3 becomes 2 and 0 stays 0.
        // Listeners are then told to refresh their unread displays.
        if (intent.getBooleanExtra("fromMsg", false)) {
            int inspectUnread = SharePreferenceUtils.getInt(this, "InspectUnread", 0);
            if (inspectUnread > 0) {
                inspectUnread--;
                SharePreferenceUtils.setInt(this, "InspectUnread", inspectUnread);
            }
            EventBus.getDefault().post(new RefreshMsgUnreadEvent());

            // 桌面角标显示所有未读消息之和
            int safeUnread = SharePreferenceUtils.getInt(mContext, "SafeUnread", 0);
            int fenceUnread = SharePreferenceUtils.getInt(mContext, "FenceUnread", 0);
            int inspectUnread2 = SharePreferenceUtils.getInt(mContext, "InspectUnread", 0);
            int maintainUnread = SharePreferenceUtils.getInt(mContext, "MaintainUnread", 0);
            int insuranceUnread = SharePreferenceUtils.getInt(mContext, "InsuranceUnread", 0);
            // The badge shows the total of all five stored counts, read after the decrement, e.g.
            // 1 + 0 + 2 + 0 + 0 gives 3.
            ShortcutBadger.applyCount(mContext, safeUnread + fenceUnread + inspectUnread2 + maintainUnread + insuranceUnread);
        }
    }

    private void getVehicleDetail() {
        // The vehicle id is appended to the path, so mCarInfo must not be null when this runs.
        String url = "https://app-gateway.example/api/v2/UserVehicle/detail/" + mCarInfo.getId();
        Http3.httpGet(url, null, GET_USERVEHICLE_DETAIL_MSG, TAG + "获取车辆详情", getActivity(), new okhttpCallback());
    }

    /**
     * 将数据显示到界面
     */
    private void initViewData() {
        mUncheckYearTV.setText(String.valueOf(exemptionPeriod));
        if (exemptionEnd != null) {
            // Only the first ten characters go to the DateUtil formatters; a value shorter than
            // ten characters throws StringIndexOutOfBoundsException.
            mNextDateTV.setText(DateUtil.formatDateToM_D(exemptionEnd.substring(0, 10)));
            mNextDateYearTV.setText(DateUtil.formatDateToY(exemptionEnd.substring(0, 10)));
        }
        mDaysTV.setText(String.valueOf(countDay));
        if (mCarInfo != null) {
            mPlateNumberTV.setText(mCarInfo.getPlateNumber());
        }
        if (mCarType != null) {
            mCarTypeTV.setText(mCarType.getTypeName());
        }
        // Unlike the fields above, mRegisterDate and mAccidentType are used without a null check,
        // so both must be set before this method runs.
        mRegisterDateTV.setText(DateUtil.formatDateToYMDChinese(mRegisterDate.substring(0, 10)));
        mAccidentTypeTV.setText(mAccidentType.getTypeName());
    }

    private void initView() {
        ButterKnife.bind(this);
        mTitleTV.setText("年检");
    }

    @OnClick({R.id.iv_back, R.id.tohome})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tohome:
                // CLEAR_TOP together with NEW_TASK brings back an existing MainActivity in the
                // task and closes the activities above it, instead of stacking a new copy.
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
        }
    }


    /**
     * Handles the reply to getVehicleDetail, showing a progress dialog for the length of the call
     * and ignoring results that arrive after the activity is destroyed.
     */
    public class okhttpCallback extends HttpCallback {

        @Override
        public void onBefore(int id) {
            showProgressDialog();
        }

        @Override
        public void onAfter(int id) {
            dismissProgressDialog();
        }

        @Override
        public void onError(String msg, String json, int id) {
            super.onError(msg, json, id);
            // The base error handling always runs; the log and toast are skipped once the activity
            // is destroyed.
            if (isDestroyed()) {
                return;
            }
            GlobalKt.log(TAG, "onError: " + msg);
            showToast(msg);
        }

        @Override
        public void onResponse(String json, int id) {
            if (isDestroyed()) {
                return;
            }
            if (id == GET_USERVEHICLE_DETAIL_MSG) {
                GlobalKt.log(TAG, "onResponse: " + json);
                JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                // Only a "ret" of "0" counts as success; any other value shows the server's
                // "message" as a toast.
                if (jsonObject.get("ret").getAsString().equals("0")) {
                    JsonObject dataobj = jsonObject.get("data").getAsJsonObject();
                    // If any of these five required fields is JSON null, the reply is dropped
                    // silently and the views keep their previous text.
                    if (dataobj.get("carType").isJsonNull() || dataobj.get("accidentType").isJsonNull() || dataobj.get("registerDate").isJsonNull()
                            || dataobj.get("exemptionPeriod").isJsonNull() || dataobj.get("countDown").isJsonNull()) {
                        return;
                    }
                    // Each bean keeps the numeric code together with the name Utils maps it to, so
                    // the screen can show the name and the code stays available.
                    mCarType = new CarTypeBean(Utils.getCarType(dataobj.get("carType").getAsInt()),dataobj.get("carType").getAsInt());
                    mAccidentType = new CarTypeBean(Utils.getAccidentType(dataobj.get("accidentType").getAsInt()),dataobj.get("accidentType").getAsInt());
                    mRegisterDate = dataobj.get("registerDate").getAsString();
                    // exemptionEnd is optional: a JSON null keeps the current value, which is
                    // still null on a first load.
                    if (!dataobj.get("exemptionEnd").isJsonNull()) {
                        exemptionEnd = dataobj.get("exemptionEnd").getAsString();
                    }
                    GlobalKt.log(TAG, "onResponse: exemptionEnd==" + dataobj.get("exemptionEnd"));
                    exemptionPeriod = dataobj.get("exemptionPeriod").getAsInt();
                    countDay = dataobj.get("countDown").getAsInt();
                    initViewData();
                } else {
                    ToastUtils.showToasts(jsonObject.get("message").getAsString());
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
