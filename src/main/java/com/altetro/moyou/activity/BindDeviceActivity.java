/*
 * A screen that binds a device number to a car, where the number is typed or filled in from a
 * barcode scan and the car is picked on another screen. Saving checks both inputs and then runs
 * three requests in a chain: a material lookup by IMEI, a SIM number lookup, and a create call.
 * The create body merges the car fields, the device number and whatever the first two responses
 * returned. Each step starts the next only from its own success callback, so the first response's
 * JSON is passed along as a parameter. Results from the car picker and the scanner come back
 * through onActivityResult, which fills selectCarInfo and the device field.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.huawei.hms.ml.scan.HmsScan;
import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.CarInfo;
import com.altetro.moyou.bean.CircleDeletedEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.listener.ResultInfoListener;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.utils.permission.PermissionDialogUtils;
import com.altetro.moyou.widget.EditTextView.EditTextRubik;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定
 */
public class BindDeviceActivity extends BaseActivity {

    @BindView(R.id.imgLeftAddCar)
    ImageView imgLeftAddCar;
    @BindView(R.id.myToptwo)
    RelativeLayout rlToptwo;
    @BindView(R.id.tvDeviceNo)
    EditTextRubik tvDeviceNo;
    @BindView(R.id.tvPlateNumber)
    TextView tvPlateNumber;
    @BindView(R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.ivOk)
    View relSave;
    /**
     * Set only in onActivityResult from the car picker. bindDevice refuses to go on while it is
     * null, and beviceSimNumber reads its fields to build the vehicle object.
     */
    CarInfo selectCarInfo;
    @BindView(R.id.layout_relation_car)
    LinearLayout layoutRelationCar;

    /**
     * Used as the log tag and as the label prefix passed with each request.
     */
    private final String TAG = BindDeviceActivity.class.getSimpleName();
    /**
     * onActivityResult matches this code together with RESULT_OK before it reads the scanResult
     * extra.
     */
    private static final int REQUEST_QRCODE = 1;//扫机身条码
    private final int REQUEST_CODE_VEHICLE_LICENSE = 120;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_bind_device);
        // When the screen is opened with isHome true, the scanner is launched at once, before the
        // listeners are set. The scan result still arrives later through onActivityResult.
        boolean isHome = getIntent().getBooleanExtra("isHome", false);
        if (isHome){
            jumpScan();
        }
        setMethodInit();
    }

    /**
     * When the car picker returns with this code and RESULT_OK, onActivityResult reads a CarInfo
     * from the carInfo extra.
     */
    private final int REQUEST_CODE_SELECT_CAR = 121;

    private void setMethodInit() {
        imgLeftAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        relSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindDevice();
            }
        });
        rlToptwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpScan();


            }
        });

        layoutRelationCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(BindDeviceActivity.this, CorrelationCarActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT_CAR);
            }
        });
    }

    private void jumpScan() {
        String msg3 = getResources().getString(R.string.app_name) + "访问你的相机权限，用于条码扫描";
        // The scanner opens only when the permission check reports success. On refusal nothing
        // happens, and the device field keeps whatever was typed.
        PermissionDialogUtils.checkPermission(mActivity, true, msg3, 0, new ResultInfoListener() {

            @Override
            public void onResult(boolean isSuccess, Object data) {
                if (isSuccess) {
                    Intent intentScan = new Intent(BindDeviceActivity.this, HmsScanActivity.class);
                    intentScan.putExtra("ScanTitle", "扫描机身条码SN部分");
                    startActivityForResult(intentScan, REQUEST_QRCODE);
                }
            }
        });
    }

    /**
     * 添加设备绑定
     */
    private void bindDevice() {
        String deviceNo = tvDeviceNo.getText().toString();
        // Only an empty string is rejected. The text is not trimmed, so a value made only of
        // spaces passes on into the request.
        if (deviceNo.isEmpty()) {
            showToast("请输入设备号");
            return;
        }
        if (selectCarInfo == null) {
            showToast("请选择关联到的车辆。");
            return;
        }

        // The request chain starts here, and only once both a device number and a car are present.
        finddeviceinfobyimeifilter(deviceNo);
    }

    private void finddeviceinfobyimeifilter(String deviceNo) {
        showProgressDialog();
        // Step one looks up material info for the IMEI. Only a ret of 0 in the response moves on
        // to the SIM lookup.
        Http3.httpGet("https://api-gateway.example/api/v1/deviceformobile/finddeviceinfobyimeifilter?imei=" + deviceNo, null, TAG + "查询设备物料信息", getActivity(), new HttpCallback() {
            @Override
            public void onBefore(int requestId) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                // Callbacks can arrive after the screen has closed, so each one returns early once
                // the activity is destroyed instead of touching its dialog or views.
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(String error, String errorCode, int id) {
                super.onError(error, errorCode, id);
                GlobalKt.log(TAG, "[GetCircleDetail] onError: " + error);
                if (isDestroyed()) {
                    return;
                }
                // Error code 4003 is the only one handled here. It dismisses the progress dialog,
                // posts a CircleDeletedEvent carrying the circleId intent extra and closes the
                // screen. Other errors get no further action in this method.
                if ("4003".equals(errorCode)) {
                    dismissProgressDialog();
                    EventBus.getDefault().post(new CircleDeletedEvent(getIntent().getStringExtra("circleId")));
                    finish();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[GetCircleDetail] onResponse: " + response);
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A ret of 0 means success. Any other value shows the server's message and
                    // ends the chain.
                    if ("0".equals(jsonObject.optString("ret"))) {
                        // A second object is parsed from the same body and handed on, so the SIM
                        // step can read its data block when it builds the device entry.
                        JSONObject jsonObject1 = new JSONObject(response);
                        beviceSimNumber(deviceNo,jsonObject1);
                    } else {
                        showToast(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object is only logged; the chain stops.
                    e.printStackTrace();
                }

            }
        });
    }

    private void beviceSimNumber(String deviceNo, JSONObject jsonObject1) {
        // Step two fetches the SIM number for the same device. Its response is combined with the
        // step-one JSON to make the create body.
        Http3.httpGet("https://api-gateway.example/api/v2/device/deviceSimNumber?deviceNumber="+deviceNo, null, TAG + "查询设备SIM卡号", getActivity(), new HttpCallback() {
            @Override
            public void onBefore(int requestId) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(String error, String errorCode, int id) {
                super.onError(error, errorCode, id);
                if (isDestroyed()) {
                    return;
                }
                // An error here shows its text and ends the chain, so no create request is sent.
                showToast(error);
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[" + TAG + "] onResponse: " + response);
                if (isDestroyed()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Builds the create body: userId from preferences and ChannelType at the top
                    // level, a vehicle object filled from selectCarInfo, and a devices array
                    // holding one device object.
                    JSONObject jsonObject2 = new JSONObject();
                    try {
                        jsonObject2.put("userId", SharePreferenceUtils.getString(BindDeviceActivity.this, "id"));
                        jsonObject2.put("ChannelType", 14);
                        JSONObject jsonObject3 = new JSONObject();
                        jsonObject3.put("carUserId",selectCarInfo.getId());//carUserId

                        jsonObject3.put("carBrandId",selectCarInfo.getCarBrandId());//carBrandId
                        jsonObject3.put("carBrandName",selectCarInfo.getCarBrandName());//carBrandName

                        jsonObject3.put("carSeriesId",selectCarInfo.getCarSeriesId());//carSeriesId
                        jsonObject3.put("carSeriesName",selectCarInfo.getCarSeriesName());//carSeriesName

                        jsonObject3.put("carModelId",selectCarInfo.getCarModelId());//carModelId
                        jsonObject3.put("carModelName",selectCarInfo.getCarModelName());//carModelName

                        jsonObject3.put("carBrandPicture",selectCarInfo.getCarBrandPicture());//carBrandPicture
                        jsonObject3.put("plateNumber",selectCarInfo.getPlateNumber());//plateNumber
                        jsonObject3.put("isNoPlateNumber", false);//isNoPlateNumber
                        jsonObject3.put("vinNumber",selectCarInfo.getVinNumber());//vinNumber
                        jsonObject3.put("remark",selectCarInfo.getRemark());//remark
                        jsonObject3.put("carType", "DT0000000371");//carType

                        JSONObject jsonObject4 = new JSONObject();
                        jsonObject4.put("deviceNumber",deviceNo);

                        // The SIM number is added only when HasErrors is false. Otherwise the
                        // device object goes out without simNumber. get throws JSONException when
                        // HasErrors or Data is missing, which lands in the catch below, and then
                        // no create request is sent.
                        if(!(boolean) jsonObject.get("HasErrors")){
                            JSONObject jsonObject5 = (JSONObject) jsonObject.get("Data");
                            jsonObject4.put("simNumber",jsonObject5.get("SimNumber"));
                        }

                        // jsonObject1 already had ret 0 for this method to be called, so this
                        // branch runs each time and copies materialId, materialName and
                        // materialType from its data object.
                        if ("0".equals(jsonObject1.optString("ret"))){
                            JSONObject jsonObject6 = (JSONObject) jsonObject1.get("data");
                            jsonObject4.put("deviceTypeId",jsonObject6.get("materialId"));
                            jsonObject4.put("deviceTypeName",jsonObject6.get("materialName"));
                            jsonObject4.put("materialType",jsonObject6.get("materialType"));
                        }

                        // The device goes in as a single-element devices array inside vehicle, and
                        // vehicle sits at the top level of the body.
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(jsonObject4);
                        jsonObject3.put("devices", jsonArray);
                        jsonObject2.put("vehicle", jsonObject3);
                        bindDeviceApi(jsonObject2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * A response whose ret is 0 counts as success. It shows a toast, sets the refreshdevicelist
     * preference to true, and closes the screen. Any other ret shows the server's message and
     * leaves the screen open.
     */
    private void bindDeviceApi(JSONObject jsonObject2) {
        // Step three posts the assembled body. Its callback decides whether the screen closes.
        Http3.httpPostString("https://api-gateway.example/api/v2/deviceformobile/createDevice", jsonObject2, TAG, mActivity, new HttpCallback() {

            @Override
            public void onError(String error, String errorCode, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();
                if (error.equals("连接失败，请稍后再试")) {

                }
            }

            @Override
            public void onResponse(String s, int id) {
                if (isDestroyed()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (!"0".equals(jsonObject.optString("ret"))) {
                        showToast(jsonObject.optString("message"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                showToast("添加成功");
                SharePreferenceUtils.setBoolean(mContext, "refreshdevicelist",true);
                finish();
            }

        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result stores the car for bindDevice and updates the labels. data is read
        // without a null check, so the picker must return an intent that carries a carInfo extra.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SELECT_CAR) {
            Bundle bundle = data.getExtras();
            selectCarInfo = (CarInfo) bundle.get("carInfo");
            // If Judge.p is true for the remark, the remark shows as the nickname and the plate is
            // wrapped in full-width brackets, for example remark Daily with plate A123 gives Daily
            // and （A123）. Otherwise the nickname is hidden and the plate shows without brackets.
            // In both cases 暂未上牌 replaces the plate when Judge.p is false for it.
            if (Judge.p(selectCarInfo.getRemark())) {
                tvNickname.setText(selectCarInfo.getRemark());
                tvNickname.setVisibility(View.VISIBLE);
                tvPlateNumber.setText(Judge.p(selectCarInfo.getPlateNumber()) ? ("（" + selectCarInfo.getPlateNumber() + "）") : "（暂未上牌）");
            } else {
                tvNickname.setVisibility(View.GONE);
                tvPlateNumber.setText(Judge.p(selectCarInfo.getPlateNumber()) ? selectCarInfo.getPlateNumber() : "暂未上牌");

            }

        }
        if (requestCode == REQUEST_QRCODE && resultCode == RESULT_OK) {
            // The scan screen returns an HmsScan in the scanResult extra. An empty originalValue
            // shows a toast and keeps the current device number; any other value replaces the
            // field text as is.
            HmsScan hmsScan = (HmsScan) data.getParcelableExtra("scanResult");
            String originalValue = hmsScan.originalValue;
            if (StringUtil.isEmpty(originalValue)) {
                ToastUtils.showToasts("请扫描正确的机身条码");
                return;
            } else {
                tvDeviceNo.setText(originalValue);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the click listeners on the back, scan and save views before the base class
        // teardown.
        imgLeftAddCar.setOnClickListener(null);
        rlToptwo.setOnClickListener(null);
        relSave.setOnClickListener(null);
        super.onDestroy();
    }
}
