/*
 * Collects a driving licence number, an archive number, a first-issue date and a region, then
 * posts them as JSON to add a licence for the stored user. The licence number and date can also be
 * filled in by photographing the licence: the camera screen saves a file, RecognizeService reads
 * it, and the OCR result fills the form. A region picker and a date picker are built once in
 * setContentView and shown from OnClick. On a successful response, a RefreshLicenseEvent goes out
 * over EventBus and the screen closes.
 */
package com.altetro.moyou.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.RecognizeService;
import com.altetro.moyou.bean.RefreshLicenseEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.listener.ResultInfoListener;
import com.altetro.moyou.utils.FileUtil;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.KeyboardUtils;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.permission.PermissionDialogUtils;
import com.altetro.moyou.widget.ImageDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LicenseAddActivity extends BaseActivity {

    @BindView(R.id.edDriJsz)
    EditText edDriJsz;//证号
    @BindView(R.id.edDriDangan)
    EditText edDriDangan;//档案
    @BindView(R.id.tvDriTime)
    TextView tvDriTime;//时间
    @BindView(R.id.tvCity)
    TextView tvCity;//城市
    @BindView(R.id.rlScan)
    RelativeLayout rlScan;//拍照


    /**
     * Licence number read by OCR. onActivityResult copies it into edDriJsz when it is non-empty.
     * The submit branch declares a local of the same name, so submission reads the edit text
     * instead of this field.
     */
    private String strJsz;
    /**
     * Set either by the date picker or by the OCR result, both in yyyy-MM-dd form. It is null
     * until one of them runs, and submission is blocked while it is null.
     */
    private String firstReceiveDate;//初次领证日期


    /**
     * Request code for the OCR camera screen. onActivityResult acts only when this code arrives
     * together with RESULT_OK.
     */
    private static final int REQUEST_CODE_DRIVING_LICENSE = 121;
    private String token;
    private String sUserId;
    private TimePickerView mDatePicker;
    private OptionsPickerView opCity;
    /**
     * Options for the region picker. The picker's selected index is looked up directly in this
     * list.
     */
    private List<String> list = new ArrayList<>();

    /**
     * Null until the region picker fires; the submit path refuses to send without it.
     */
    private String cityName;
    private final String TAG = "LicenseAddActivity";
    /**
     * Holds the last JSON string built by getPutParams.
     */
    private String params;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_license_add, false, -1);
        token = SharePreferenceUtils.getString(getActivity(), "token");

        // The stored id becomes the userId field of the submission.
        sUserId = SharePreferenceUtils.getString(getActivity(), "id");


        rlScan.setOnClickListener(v -> {

            // Permission rationale text. The camera screen opens only if the check returns true.
            String per =mActivity.getResources().getString(R.string.app_name)+"访问你的相机和文件存储权限，用于拍照或者选择扫描文件";
            PermissionDialogUtils.checkPermission(LicenseAddActivity.this,true,per,1,new ResultInfoListener() {
                @Override
                public void onResult(boolean result, Object object) {
                    if (result){
                        Intent intent = new Intent(LicenseAddActivity.this, CameraActivity.class);
                        //获取文件保存路径
                        intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                        //设置识别的图片类型
                        intent.putExtra("contentType", "general");
                        startActivityForResult(intent, REQUEST_CODE_DRIVING_LICENSE);
                    }
                }
            });
        });
        // Both pickers are built once here, and OnClick relies on opCity and mDatePicker already
        // existing.
        initTimePicker();
        initCites();
    }

    /**
     * 城市数据
     */
    private void initCites() {
        // 53 region names in a fixed order. The order decides which name each picker index
        // returns, because selection is looked up by position.
        list.add("北京");
        list.add("天津");
        list.add("上海");
        list.add("重庆");
        list.add("辽宁");
        list.add("吉林");
        list.add("黑龙江");
        list.add("河北");
        list.add("山西");
        list.add("陕西");
        list.add("山东");
        list.add("安徽");
        list.add("河南");
        list.add("湖北");
        list.add("湖南");
        list.add("江西");
        list.add("福建");
        list.add("云南");
        list.add("海南");
        list.add("四川");
        list.add("贵州");
        list.add("广东");
        list.add("甘肃");
        list.add("青海");
        list.add("西藏");
        list.add("新疆");
        list.add("广西");
        list.add("内蒙古");
        list.add("宁夏");
        list.add("湖州");
        list.add("嘉兴");
        list.add("杭州");
        list.add("绍兴");
        list.add("宁波");
        list.add("舟山");
        list.add("金华");
        list.add("衢州");
        list.add("丽水");
        list.add("台州");
        list.add("温州");
        list.add("徐州");
        list.add("连云港");
        list.add("宿迁");
        list.add("盐城");
        list.add("淮安");
        list.add("扬州");
        list.add("泰州");
        list.add("南通");
        list.add("镇江");
        list.add("南京");
        list.add("常州");
        list.add("无锡");
        list.add("苏州");
    }

    /**
     * 地区选择器和初次领证日期选择器
     */
    private void initTimePicker() {
        opCity = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes list. The other wheels are unused because setNPicker receives
                // null for them. The choice is also saved under the cityName preference key.
                GlobalKt.log(TAG, "onOptionsSelect: " + list.get(options1));
                cityName = list.get(options1);
                SharePreferenceUtils.setString(LicenseAddActivity.this, "cityName", cityName);
                tvCity.setText(cityName);
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {

            }
        }).build();
        opCity.setNPicker(list, null, null);
        // Preselects index 0 when the picker opens, but cityName stays null until the user
        // confirms a choice.
        opCity.setSelectOptions(0, 0, 0);

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 here and 10 - 1 below select the second and
        // tenth months.
        startDate.set(2000, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 10 - 1, 10);

        // Runs when returnData is called from the custom finish button. It stores the date as
        // yyyy-MM-dd and shows it.
        mDatePicker = new TimePickerBuilder(this, (date, v1) -> {
            firstReceiveDate = getTime(date);
            tvDriTime.setText(firstReceiveDate);
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.layout_date_picker, v -> {
                    final TextView tvFinish = v.findViewById(R.id.tv_finish);
                    final TextView ivCancel = v.findViewById(R.id.iv_cancel);
                    tvFinish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // returnData triggers the select callback before the dialog closes.
                            // Cancel only dismisses, so firstReceiveDate stays unchanged.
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
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.BLUE)
                .build();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Uses the same yyyy-MM-dd shape that the OCR branch builds, so the request gets one date
        // format either way. A new formatter per call avoids sharing a SimpleDateFormat, which is
        // not thread-safe.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @OnClick({R.id.imgBack, R.id.imgBianhao, R.id.imgright, R.id.tvAddLicense, R.id.rlCity, R.id.rlFirstTime})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgBianhao://档案编号
                ImageDialog imgDangan = new ImageDialog(mContext);
                imgDangan.show(R.layout.pop_layout_dangan);
                break;
            case R.id.imgright://证号
                ImageDialog img = new ImageDialog(mContext);
                img.show(R.layout.pop_layout_jiashizheng);
                break;
            case R.id.tvAddLicense:

                // This local hides the strJsz field, so submission uses whatever is in the edit
                // text, including OCR text already copied there.
                String strJsz = edDriJsz.getText().toString().trim();
                String strDangan = edDriDangan.getText().toString().trim();
                boolean jsz = StringUtil.isNumberLetter(strJsz);


                // Checks run in order, and the first failure shows a toast and stops. The lengths
                // are minimums only, so a 19-character number passes the length check. An
                // 18-character number that StringUtil.isNumberLetter accepts, a 12-character
                // archive number, a picked date and a region together reach getSelectNow.
                if (strJsz.length() < 18) {
                    showToast("请输入18位驾驶证号");
                } else if (!jsz) {
                    showToast("请输入18位驾驶证号");
                } else if (strDangan.length() < 12) {
                    showToast("请输入12位档案编号");
                } else if (firstReceiveDate == null) {
                    showToast("请选择初次领证日期");
                } else if (cityName == null) {
                    showToast("请选择地区");
                } else {
                    getSelectNow(sUserId, strJsz, strDangan, cityName, firstReceiveDate);
                }
                break;
            case R.id.rlCity:
                // The keyboard is hidden first so it doesn't cover the picker.
                KeyboardUtils.hideKeyboard(tvCity);
                opCity.show(view);
                break;
            case R.id.rlFirstTime:
                KeyboardUtils.hideKeyboard(view);
                if (mDatePicker != null) {
                    mDatePicker.show(view);
                }
                break;

        }
    }

    /**
     * 添加驾照
     */
    private void getSelectNow(String id, String licenseNumber, String archivesNumber,
                              String district, String firstReceiveDate) {
        // Builds a JSON string, then parses it back into a JSONObject. If parsing failed, the
        // empty object created above would be posted.
        String params = getPutParams(id, licenseNumber, archivesNumber, district, firstReceiveDate);
        GlobalKt.log(TAG, "参数是-----" + params);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http3.httpPostString("https://app-gateway.example/api/v1/UserVehicle/addlicense", jsonObject, TAG + "添加驾照", getActivity(), new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }

            @Override
            public void onError(String call, String e, int id) {
                super.onError(call, e, id);
                // Callbacks may arrive after the activity is gone, and returning early avoids
                // touching a destroyed UI.
                if (isDestroyed())
                    return;
                GlobalKt.log(TAG, "出错了----->" + call);
                showToast("网络出走了，请稍后再试");
            }

            @Override
            public void onResponse(String response, int id) throws JSONException {
                super.onResponse(response, id);
                if (isDestroyed())
                    return;
                GlobalKt.log(TAG, "response--->" + response);
                // Only ret 0 counts as success: listeners receive a RefreshLicenseEvent and the
                // screen closes. Any other code leaves the form open with no message.
                int state = JsonUtil.getJsonCode(response, "ret");
                if (state == 0) {
                    EventBus.getDefault().post(new RefreshLicenseEvent(2020));
                    finish();
                }
            }
        });
    }

    /**
     * 生成添加驾照的请求参数
     */
    public String getPutParams(String userId, String licenseNumber, String archivesNumber,
                               String district, String firstReceiveDate) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("driverLicenseNumber", licenseNumber);
            object.put("archivesNumber", archivesNumber);
            object.put("firstReceiveDate", firstReceiveDate);
            object.put("district", district);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The string is kept in the params field as well as returned. A JSONException while
        // putting is only logged, and the fields already put remain in the object.
        params = object.toString();
        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed camera capture starts recognition. The progress dialog is dismissed on
        // both the success path and the JSONException path of the callback.
        if (requestCode == REQUEST_CODE_DRIVING_LICENSE && resultCode == RESULT_OK) {
            showProgressDialog();
            RecognizeService.recDrivingLicense(this, FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath(),
                    result -> {
                        GlobalKt.log(TAG, "result-------->>>:" + result);
                        try {
                            JSONObject jsonObject1 = new JSONObject(result);
                            // getJSONObject throws when words_result is absent, which ends in the
                            // catch. The two inner fields use opt lookups, so a missing one
                            // becomes an empty string.
                            JSONObject jsonObject2 = jsonObject1.getJSONObject("words_result");

                            JSONObject jsonObjectJsz = jsonObject2.optJSONObject("证号");
                            JSONObject jsonObjectCshlz = jsonObject2.optJSONObject("初次领证日期");


                            strJsz = jsonObjectJsz == null ? "" : jsonObjectJsz.optString("words");//驾驶证号

                            String ocrDate = jsonObjectCshlz == null ? "" : jsonObjectCshlz.optString("words");//初次领证日期
                            GlobalKt.log(TAG, "初次领证日期:" + ocrDate);
                            // The OCR date is expected to start with eight characters and no
                            // separators, so ABCDEFGH becomes ABCD-EF-GH. A shorter or empty value
                            // leaves any date already picked in place.
                            if (!TextUtils.isEmpty(ocrDate) && ocrDate.length() >= 8) {
                                String yy = ocrDate.substring(0, 4);
                                String mm = ocrDate.substring(4, 6);
                                String DD = ocrDate.substring(6, 8);
                                firstReceiveDate = yy + "-" + mm + "-" + DD;

                                tvDriTime.setText(firstReceiveDate);
                            }

                            GlobalKt.log(TAG, "onResult: 初次:" + strJsz);
                            // An empty recognised number keeps whatever the user has typed.
                            if (!TextUtils.isEmpty(strJsz)) {
                                edDriJsz.setText(strJsz);
                            }
                            dismissProgressDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissProgressDialog();
                        }
                    });
        }
    }

}
