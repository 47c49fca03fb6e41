/*
 * Shows one device bound to a car. Static details come from the CarDeviceBean passed in the
 * intent, while live status (online state, signal, battery or supply voltage, locate mode) comes
 * from a lookup by IMEI whose callback stores a StoreCarLocationBean and redraws the status views.
 * The user can delete the device, open a web command page, pick another car in
 * CorrelationCarActivity, and confirm to rebind the device to that car. correlationCarPlateNumber
 * and selectCarInfo carry the picked car from onActivityResult to the picker and the rebind
 * request.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.web.WebviewCommonActivity;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.CarDeviceBean;
import com.altetro.moyou.bean.CarInfo;
import com.altetro.moyou.bean.StoreCarLocationBean;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.DisplayUtil;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.ImageLoaderUtils;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.widget.BottomListPopup;
import com.altetro.moyou.widget.InfoDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceDetailActivity extends BaseActivity {

    @BindView(R.id.ivOk)
    View ivOk;
    @BindView(R.id.imgLeftDeviceDetail)
    View imgLeftDeviceDetail;
    @BindView(R.id.tvDeleteDevice)
    View tvDeleteDevice;
    @BindView(R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.tvPlateNumber)
    TextView tvPlateNumber;
    @BindView(R.id.layout_2)
    View layout2;
    @BindView(R.id.layout_3)
    View layout3;
    /**
     * The device shown here, read from the carinfo extra; its id, IMEI, material type and car user
     * id feed every request and the status rules.
     */
    CarDeviceBean carDeviceBean;
    /**
     * Filled only when the status lookup returns a data object, and null until then;
     * updateCarSignelInfo draws from it.
     */
    private StoreCarLocationBean storeCarLocationBean;
    /**
     * Plate of the car currently linked on screen; it is passed to the picker and replaced
     * whenever a car is picked.
     */
    String correlationCarPlateNumber;
    /**
     * Car chosen in the picker; when set, its id replaces the device's own car user id in the
     * rebind request.
     */
    private CarInfo selectCarInfo;
    @BindView(R.id.iv_device_status)
    ImageView ivDeviceStatus;
    @BindView(R.id.tv_device_status)
    TextView tvDeviceStatus;
    @BindView(R.id.iv_single)
    ImageView ivSingle;
    @BindView(R.id.tv_single)
    TextView tvSingle;
    @BindView(R.id.iv_battery)
    ImageView ivBattery;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.iv_voltage)
    ImageView ivVoltage;
    @BindView(R.id.tv_voltage)
    TextView tvVoltage;
    @BindView(R.id.layout_voltage)
    View layoutVoltage;
    @BindView(R.id.layout_battery)
    View layoutBattery;
    /**
     * Passed as the tag of each request; the status lookup appends a suffix to it.
     */
    private final String tag = DeviceDetailActivity.class.getSimpleName();

    @Override
    protected void setContentView() {
        // initData and initListener run only after the layout is set, since both look up views in
        // it.
        setView(R.layout.activity_device_detail);
        initData();
        initListener();
    }

    private void initData() {
        carDeviceBean = (CarDeviceBean) getIntent().getExtras().get("carinfo");
        // The status request is asynchronous, so its result is drawn by updateCarSignelInfo after
        // the static fields below have been filled.
        getDeviceDetail();
        if (carDeviceBean != null) {
            ImageView imgDevice = findViewById(R.id.imgDevice);
            ImageLoaderUtils.showImage(imgDevice, StringUtil.getDevicePic(carDeviceBean.getDeviceTypeId()), R.mipmap.icon_device_default, R.mipmap.icon_device_default);
            TextView tvDeviceTypeName = findViewById(R.id.tvDeviceTypeName);
            TextView tvDeviceType = findViewById(R.id.tvDeviceType);
            tvDeviceTypeName.setText(Judge.p(carDeviceBean.getDeviceTypeName()) ? carDeviceBean.getDeviceTypeName() : "--");
            tvDeviceType.setText(Judge.p(carDeviceBean.getDeviceTypeName()) ? carDeviceBean.getDeviceTypeName() : "--");
            TextView tvMaterialType = findViewById(R.id.tvMaterialType);
            tvMaterialType.setText(Judge.p(carDeviceBean.getMaterialType()) ? carDeviceBean.getMaterialType() : "--");
            TextView tvDeviceNumber = findViewById(R.id.tvDeviceNumber);
            tvDeviceNumber.setText(Judge.p(carDeviceBean.getDeviceNumber()) ? carDeviceBean.getDeviceNumber() : "--");
            TextView tvSimNumber = findViewById(R.id.tvSimNumber);
            tvSimNumber.setText(Judge.p(carDeviceBean.getSimNumber()) ? carDeviceBean.getSimNumber() : "--");

            // The nickname comes from the device remark when Judge.p accepts it; otherwise a fixed
            // placeholder text is shown.
            if (Judge.p(carDeviceBean.getRemark())) {
                tvNickname.setText(carDeviceBean.getRemark());
                tvNickname.setVisibility(View.VISIBLE);
            } else {
                tvNickname.setText("暂无昵称");
            }
            // The plate is wrapped in full-width brackets, or replaced by a placeholder. The bare
            // plate number is kept for the car picker, as after a car is picked.
            tvPlateNumber.setText(Judge.p(carDeviceBean.getPlateNumber()) ? "（" + carDeviceBean.getPlateNumber() + "）" : "（暂未上牌）");
            correlationCarPlateNumber = carDeviceBean.getPlateNumber();
        }
    }

    private void initListener() {
        imgLeftDeviceDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Deletion runs only from the dialog's confirm button; the cancel button does nothing.
        tvDeleteDevice.setOnClickListener(view -> new InfoDialog(mContext).show("确定要删除该设备吗？",
                "删除设备，或将使关联车辆的车联网功能暂时不可用，确认删除？", "取消", "确认删除", () -> {
                    deleteDevice(carDeviceBean.getId());
                    return null;
                }, null));
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole device is serialized to JSON under device_param for the web command
                // page; this row is made visible only for the wireless host type, in
                // updateCarSignelInfo.
                Intent intent = new Intent(mActivity, WebviewCommonActivity.class);
                intent.putExtra("device_param", JsonUtil.objectToJson(carDeviceBean));
                intent.putExtra("url", "https://app-web-test.example/#/device_command");
                startActivity(intent);
            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CorrelationCarActivity.class);
                intent.putExtra("correlationCarPlateNumber", correlationCarPlateNumber);
                // The picked car comes back through onActivityResult under
                // REQUEST_CODE_SELECT_CAR.
                startActivityForResult(intent, REQUEST_CODE_SELECT_CAR);
            }
        });
        ivOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rebind is sent even when no car was picked; the request then falls back to
                // the device's existing car user id.
                changeBindVehicleForUser();
            }
        });
    }

    private final int REQUEST_CODE_SELECT_CAR = 99;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from the car picker is applied; a cancelled picker keeps the
        // previous car and labels.
        if (requestCode == REQUEST_CODE_SELECT_CAR && resultCode == RESULT_OK) {
            selectCarInfo = (CarInfo) data.getExtras().get("carInfo");
            String nickName = selectCarInfo.getRemark();
            // Storing the new plate means the next opening of the picker receives the newly picked
            // car's plate rather than the device's original one.
            correlationCarPlateNumber = selectCarInfo.getPlateNumber();
            if (Judge.p(nickName)) {
                tvNickname.setText(nickName);
            } else {
                tvNickname.setText("暂无昵称");
            }
            tvPlateNumber.setText(Judge.p(correlationCarPlateNumber) ? "（" + correlationCarPlateNumber + "）" : "（暂未上牌）");
        }
    }

    private void deleteDevice(String id) {
        showProgressDialog();
        String url = "https://api-gateway.example/api/v1/device/delete/" + id;
        Http3.httpDelete(url, null, tag, mActivity, new HttpCallback() {
            @Override
            public void onResponse(String response, int code) {
                // Responses can arrive after the screen has closed; returning early keeps the
                // callback from touching the dialog and views of a destroyed activity.
                if (isDestroyed()) return;
                dismissProgressDialog();
                showToast("设备信息已删除");
                // Sets the shared refreshdevicelist flag before closing, the same flag a
                // successful rebind sets.
                SharePreferenceUtils.setBoolean(mContext, "refreshdevicelist", true);
                finish();
            }

            @Override
            public void onError(String errType, String exceptionMsg, int code) {
                // The base error handling runs first, even when the activity is already destroyed;
                // only the dialog dismissal is skipped then.
                super.onError(errType, exceptionMsg, code);
                if (isDestroyed()) return;
                dismissProgressDialog();
            }
        });
    }

    private void getDeviceDetail() {
        String url = "https://api-gateway.example/api/v1/LbsAPI/GetCurrentDeviceByExtIMEI?imei=" + carDeviceBean.getDeviceNumber();
        Http3.httpGet(url, null, 0, tag + " 获取设备详情", mActivity, 0, new HttpCallback() {
            @Override
            public void onResponse(String response, int code) {
                if (isDestroyed()) return;
                // An empty body or hasErrors true ends silently; a present data object updates the
                // status, and otherwise a non-empty allMessages text is shown as a toast.
                if (Judge.n(response)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean hasErrors = jsonObject.optBoolean("hasErrors");
                    if (hasErrors) {
                        return;
                    }
                    JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                    if (Judge.p(jsonObject1)) {
                        // The full response is parsed again, taking its data member as a
                        // StoreCarLocationBean before redrawing.
                        storeCarLocationBean = (StoreCarLocationBean) JsonUtil.getJsonObject(response, StoreCarLocationBean.class, "data");
                        updateCarSignelInfo();
                    } else {
                        String string = jsonObject.optString("allMessages");
                        if (Judge.p(string)) {
                            showToast(string);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errType, String exceptionMsg, int code) {
                // A failed lookup leaves the status views as the layout defines them.
                if (isDestroyed()) return;
            }
        });
    }

    private void changeBindVehicleForUser() {
        showProgressDialog();
        String url = "https://api-gateway.example/api/v2/deviceformobile/changeBindVehicleForUser";
        JSONObject jsonObject = new JSONObject();
        String userId = SharePreferenceUtils.getString(DeviceDetailActivity.this, "id");
        try {
            jsonObject.put("userId", userId);
            // DeviceId is omitted when the device or its id is null; CarUserId prefers the picked
            // car's id and falls back to the device's car user id.
            if (carDeviceBean != null && carDeviceBean.getId() != null) {
                jsonObject.put("DeviceId", carDeviceBean.getId());
            }
            if (selectCarInfo != null && selectCarInfo.getId() != null) {
                jsonObject.put("CarUserId", selectCarInfo.getId());
            } else {
                jsonObject.put("CarUserId", carDeviceBean.getCarUserId());
            }
            jsonObject.put("CarType", "DT0000000371");
            jsonObject.put("ChannelType", 9);
        } catch (JSONException e) {
            // A failure while building the body is rethrown unchecked, so no request is sent.
            throw new RuntimeException(e);
        }
        Http3.httpPut(url, jsonObject, 0, tag, mActivity, 0, new HttpCallback() {
            @Override
            public void onError(String errType, String exceptionMsg, int code) {
                // A failure also closes the screen, after a failure toast, without setting the
                // refresh flag.
                dismissProgressDialog();
                showToast("修改失败");
                finish();
            }

            @Override
            public void onResponse(String response, int code) {
                if (isDestroyed()) return;
                dismissProgressDialog();
                showToast("修改成功");
                SharePreferenceUtils.setBoolean(mContext, "refreshdevicelist", true);
                finish();
            }
        });
    }

    private void updateCarSignelInfo() {
        // Nothing is drawn until a status record exists.
        if (!Judge.p(storeCarLocationBean)) {
            return;
        }
        int sbcStatus = storeCarLocationBean.getSbcStatus();
        // sbcStatus 1 shows offline; 2 and 3 show weak when gsm parses to 0 through 15 and online
        // otherwise, including a null gsm, but only when ext is present; any other status leaves
        // the status views unchanged.
        switch (sbcStatus) {
            case 1:
                //离线
                tvDeviceStatus.setText("离线");
                ivDeviceStatus.setBackgroundResource(R.mipmap.icon_status_off);
                break;
            case 2:
            case 3:
                if (storeCarLocationBean.getExt() != null) {
                    String gsm = storeCarLocationBean.getExt().getGsm();
                    if (gsm != null && Integer.parseInt(gsm) >= 0 && Integer.parseInt(gsm) < 16) {
                        tvDeviceStatus.setText("信号弱");
                        ivDeviceStatus.setBackgroundResource(R.mipmap.icon_status_weak);
                    } else {
                        tvDeviceStatus.setText("在线");
                        ivDeviceStatus.setBackgroundResource(R.mipmap.icon_status_strong);
                    }
                }
                break;
        }

        // The material type is compared to fixed strings: the wireless host shows battery and the
        // command row, the four wired kinds show supply voltage and hide the command row, and any
        // other type gets dashes and a hidden battery row.
        if ("无线主机".equals(carDeviceBean.getMaterialType())) {
            //电量 显示
            layoutBattery.setVisibility(View.VISIBLE);
            layoutVoltage.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
            // The battery value is a percentage string; above 20 is green, 6 to 20 yellow, and 5
            // or below red.
            int battary = Integer.parseInt(storeCarLocationBean.getBattary());
            if (battary > 20) {
                ivBattery.setBackgroundColor(Color.parseColor("#3FCD60"));
            } else if (battary > 5) {
                ivBattery.setBackgroundColor(Color.parseColor("#F8C006"));
            } else {
                ivBattery.setBackgroundColor(Color.parseColor("#FA5741"));
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivBattery.getLayoutParams();
            // The bar width scales to 14 dp at 100 percent using integer math: 50 gives 50*14/100
            // = 7 dp, while 5 gives 70/100 = 0 dp.
            lp.width = DisplayUtil.dip2px(mContext, battary * 14 / 100);
            ivBattery.setLayoutParams(lp);
            tvBattery.setText(battary + "%");
            // A value of -1 hides the battery row, after the bar and text have already been set.
            if (battary == -1) {
                layoutBattery.setVisibility(View.GONE);
            } else {
                layoutBattery.setVisibility(View.VISIBLE);
            }
        } else if ("有线主机".equals(carDeviceBean.getMaterialType()) || "OBD主机".equals(carDeviceBean.getMaterialType()) || "行车记录仪".equals(carDeviceBean.getMaterialType()) || "手机控车".equals(carDeviceBean.getMaterialType())) {
            //电压 显示
            layoutBattery.setVisibility(View.GONE);
            layoutVoltage.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
            if (storeCarLocationBean.getExt() != null) {
                layoutVoltage.setVisibility(View.VISIBLE);
                // A voltage of 5 or more shows the value with a V suffix, so 12.6 shows as 12.6V;
                // below 5 shows the disconnected text; a null value hides the row.
                if (storeCarLocationBean.getExt().getVol() != null && Float.parseFloat(storeCarLocationBean.getExt().getVol()) >= 5) {
                    //供电（正常）
                    ivVoltage.setBackground(mActivity.getDrawable(R.mipmap.icon_style_strong));
                    tvVoltage.setText(storeCarLocationBean.getExt().getVol() + "V");
                } else if (storeCarLocationBean.getExt().getVol() != null && Float.parseFloat(storeCarLocationBean.getExt().getVol()) < 5) {
                    //供电（被断开）
                    ivVoltage.setBackground(mActivity.getDrawable(R.mipmap.icon_style_weak));
                    tvVoltage.setText("供电被断开");
                } else {
                    layoutVoltage.setVisibility(View.GONE);
                }
            } else {
                layoutVoltage.setVisibility(View.GONE);
            }
        } else {
            //未知
            tvVoltage.setText("--");
            tvBattery.setText("--");
            layoutBattery.setVisibility(View.GONE);
        }

        //信号 显示
        if (storeCarLocationBean.getLocateMode() == 1 || (storeCarLocationBean.getLocateMode() == 2)) {//网络定位
            // Locate modes 1 and 2 reach this branch as network positioning; every other mode is
            // labelled satellite below.
            tvSingle.setText("网络定位");
            ivSingle.setBackgroundResource(R.mipmap.icon_location_network);
        } else {//卫星定位
            if (storeCarLocationBean != null) {
                tvSingle.setText("卫星定位");
                ivSingle.setBackgroundResource(R.mipmap.icon_signal_strong);
            } else {
                tvSingle.setText("--");
            }
        }
    }

    private BottomListPopup bottomListPopup;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A held bottom popup is dismissed when the activity is destroyed.
        if (bottomListPopup != null) bottomListPopup.dismiss();
    }
}
