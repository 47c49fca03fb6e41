/*
 * A screen for adding a car to the user's garage or editing one already there, with the mode
 * chosen by whether the launching intent carries a carId. Setup reads login values from
 * preferences and, in edit mode, fills the form from a CarInfo extra before any listeners are
 * attached. It then fetches the user's car list so a save can spot a duplicate VIN. Brand and
 * model come back from CarModelActivity, the province prefix from a grid popup, and plate, VIN and
 * engine can come from a scanned vehicle licence. Save and delete call the HTTP helpers, set
 * refresh flags in preferences and post EventBus events before finishing.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.CarInfo;
import com.altetro.moyou.bean.DelCarEvent;
import com.altetro.moyou.bean.RecognizeService;
import com.altetro.moyou.bean.RefreshCarDetailEvent;
import com.altetro.moyou.bean.RefreshCarListEvent;
import com.altetro.moyou.bean.RefreshCarNetPageEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.listener.ResultInfoListener;
import com.altetro.moyou.utils.CommonUtil;
import com.altetro.moyou.utils.DataUtil;
import com.altetro.moyou.utils.FileUtil;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.utils.permission.PermissionDialogUtils;
import com.altetro.moyou.widget.InfoDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers such as setView, showProgressDialog, showToast, mContext and mActivity are not declared
 * here, so they are inherited from BaseActivity.
 */
public class AddCarActivity extends BaseActivity {
    private final String TAG = "AddCarActivity";
    @BindView(R.id.relSave)
    RelativeLayout relSave;
    /**
     * One Intent is shared by both brand/model launchers; each click calls setClass on it again
     * before starting the picker.
     */
    Intent intent = new Intent();
    /**
     * Request code for the brand/model picker, matched in onActivityResult. It equals
     * GET_CARLIST_MSG, but that value is an HTTP request id, not an activity request code, so the
     * two never meet.
     */
    private final int REQUSET = 1;
    /**
     * Province abbreviations shown in the prefix grid; getAdapter wraps each one in its own map,
     * so array order is grid order.
     */
    private String[] names = {"京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川", "宁", "琼"};
    @BindView(R.id.myToptwo)
    RelativeLayout rlToptwo;
    @BindView(R.id.imgright)
    ImageView imgright;
    @BindView(R.id.edAddCarNo)
    EditText edAddCarNo;
    @BindView(R.id.lla)
    RelativeLayout lla;
    private PopupWindow popupWindow;
    private View parent;
    @BindView(R.id.tvJuxing)
    TextView tvJuxing;
    private String carNumHeader;//车牌号的头,如:京
    @BindView(R.id.imgLeftAddCar)
    ImageView imgLeftAddCar;
    @BindView(R.id.edAddCarModel)
    TextView edAddCarModel;
    @BindView(R.id.edAddCarJiaHao)
    EditText edAddCarJiaHao;
    @BindView(R.id.edAddCarFadongji)
    EditText edAddCarFadongji;
    @BindView(R.id.tvJiashizheng)
    ImageView tvJiashizheng;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.relremark)
    RelativeLayout relremark;
    @BindView(R.id.tvJiashizheng2)
    ImageView tvJiashizheng2;
    @BindView(R.id.tvTopEdit)
    TextView tvTopEdit;
    /**
     * Either "add" or "update", set once in setContentView from carId; the scan result handler
     * branches on it, while setSave receives its mode as a parameter.
     */
    private String addOrUpdate;
    /**
     * Raw "del" extra; deleteCar only checks whether it is null.
     */
    private String delOrUpdate;
    private static final int GET_CARLIST_MSG = 1;
    /**
     * Deserialized from the "carItem" extra in edit mode and left null in add mode, so the delete
     * button's handler does nothing when there is no car.
     */
    private CarInfo carItem;
    /**
     * Brand logo reference, taken from carItem or from the picker result; the param builders
     * normalise it before sending.
     */
    private String carImgIcon;

    private String carId, carName;
    /**
     * Brand (one), series and model (third) ids and names. They come from carItem on entry and are
     * replaced by the picker result, and are sent unchanged in both add and update bodies.
     */
    private String oneId, oneName, seriesId, seriesName, thirdId, thirdName;
    private String id;
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * carLu holds the province prefix and plateNumber the full plate. The TextWatcher also uses
     * plateNumber as scratch space for the upper-cased text, and setSave rebuilds it before use.
     */
    private String strParams, token, carLu, plateNumber, sUserId, brand, carframe, engine;
    /**
     * State of the upper-case rewrite in the plate TextWatcher; it moves 0 to 1 to 2 and back to 0
     * across the three re-entrant callbacks a single edit causes.
     */
    private int changeCase;
    /**
     * Plate text without its first (province) character, as shown in edAddCarNo.
     */
    private String strPlateNumber;
    @BindView(R.id.edRemark)
    EditText edRemark;
    /**
     * The user's existing cars, filled by getCarList and scanned by commitCar for a duplicate VIN.
     */
    private ArrayList<CarInfo> mCarInfoList = new ArrayList<CarInfo>();
    private InfoDialog infoDialog;

    //行驶证识图
    private final int REQUEST_CODE_VEHICLE_LICENSE = 120;
    private int carPosition;//列表对应位置
    /**
     * carModel, engineNumber, remark and cutVinNumber are snapshots of the edit-mode form taken in
     * setContentView; getLeftBack compares the live fields against them.
     */
    private String carModel;
    private String engineNumber;
    private String remark;
    private String cutVinNumber = "";

    @Override
    protected void setContentView() {
        // The three hints below go through the same steps: wrap the text, cover it all with an
        // AbsoluteSizeSpan of 14 dip, and freeze it as a SpannedString. The hint then renders at
        // 14dp whatever the field's own text size is.
        setView(R.layout.activity_addcar, false, -1);
        SpannableString text = new SpannableString("请选择品牌车型(必填)");
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);
        text.setSpan(absoluteSizeSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString spannedString = new SpannedString(text);
        edAddCarModel.setHint(spannedString);


        SpannableString text1 = new SpannableString("请输入车牌号(必填)");
        AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(14, true);
        text1.setSpan(absoluteSizeSpan1, 0, text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString spannedString1 = new SpannedString(text1);
        edAddCarNo.setHint(spannedString1);


        SpannableString text2 = new SpannableString("用于违章查询(输入后6位)");
        AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(14, true);
        text2.setSpan(absoluteSizeSpan2, 0, text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString spannedString2 = new SpannedString(text2);
        edAddCarJiaHao.setHint(spannedString2);

        SpannableString text3 = new SpannableString("用于违章查询(输入后6位)");
        AbsoluteSizeSpan absoluteSizeSpan3 = new AbsoluteSizeSpan(14, true);
        text3.setSpan(absoluteSizeSpan3, 0, text3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString spannedString3 = new SpannedString(text3);
        edAddCarFadongji.setHint(spannedString3);

        SpannableString text4 = new SpannableString("可输入10字以内备注");
        // The variable is reused, but a new span object is created, so each hint gets its own span
        // instance.
        absoluteSizeSpan3 = new AbsoluteSizeSpan(14, true);
        text4.setSpan(absoluteSizeSpan3, 0, text4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString spannedString4 = new SpannedString(text4);
        edRemark.setHint(spannedString4);

        // newBuilder keeps the client's shared resources and returns a new client with 15-second
        // connect, read and write timeouts.
        mOkHttpClient = mOkHttpClient.newBuilder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        token = SharePreferenceUtils.getString(this, "token");
        // Falls back to "京" when no prefix was saved; ItemClickListener stores the user's last
        // pick under the same key.
        carLu = SharePreferenceUtils.getString(this, "carLu", "京");
        sUserId = SharePreferenceUtils.getString(this, "id");
        GlobalKt.log(TAG, "车主id:" + sUserId);

        Intent intent = getIntent();
        delOrUpdate = intent.getStringExtra("del");
        carPosition = intent.getIntExtra("position", 0);
        // A null carId means add mode; any value, even an empty string, selects edit mode here.
        carId = getIntent().getStringExtra("carId");
        GlobalKt.log(TAG, "carId:" + carId + "----carPosition:" + carPosition);


        if (carId == null) {
            tvDelete.setVisibility(View.GONE);
            addOrUpdate = "add";
            tvJuxing.setText(carLu);
        } else {
            tvTopEdit.setText("编辑车辆");
            tvDelete.setVisibility(View.VISIBLE);
            addOrUpdate = "update";
            // Edit mode expects this extra to be present; the calls below dereference carItem
            // without a null check.
            carItem = (CarInfo) getIntent().getSerializableExtra("carItem");
            String vinNumber = getIntent().getStringExtra("vinNumber");
            GlobalKt.log(TAG, "carItem:" + carItem.getCarBrandName() + " " + carItem.getCarSeriesName() + " " + carItem.getCarModelName()
                    + "车架号：" + carItem.getVinNumber() + "备注：" + carItem.getRemark());
            // Built with the same "brand series model" spacing that onActivityResult uses, so an
            // unchanged model still compares equal in getLeftBack.
            carModel = carItem.getCarBrandName() + " " + carItem.getCarSeriesName() + " " + carItem.getCarModelName();
            edAddCarModel.setText(carItem.getCarBrandName() + " " + carItem.getCarSeriesName() + " " + carItem.getCarModelName());
            plateNumber = carItem.getPlateNumber();
            GlobalKt.log(TAG, "carItem:" + plateNumber);
            if (!TextUtils.isEmpty(plateNumber)) {
                // Splits the stored plate into prefix and remainder: for example "京A12345" gives
                // carLu "京" and strPlateNumber "A12345". The plate TextWatcher is added later in
                // setMethodInit, so this setText is not upper-case rewritten.
                carLu = plateNumber.substring(0, 1);
                tvJuxing.setText(carLu);
                strPlateNumber = plateNumber.substring(1, plateNumber.length());
                edAddCarNo.setText(strPlateNumber);
            }
            // Only the last six VIN characters are shown: "ABCDEFGHJK1234567" becomes "234567". A
            // VIN of six or fewer characters, or null, is shown as it is.
            if (carItem.getVinNumber() != null && carItem.getVinNumber().length() > 6) {
                cutVinNumber = carItem.getVinNumber().substring(carItem.getVinNumber().length() - 6);
                edAddCarJiaHao.setText(cutVinNumber);
            } else {
                cutVinNumber = carItem.getVinNumber();
                edAddCarJiaHao.setText(carItem.getVinNumber());
            }
            engineNumber = carItem.getEngineNumber();
            edAddCarFadongji.setText(carItem.getEngineNumber());
            if (carItem.getRemark() == null) {
                remark = "";
            } else {
                remark = carItem.getRemark();
            }
            edRemark.setText(remark);
            oneId = carItem.getCarBrandId();
            oneName = carItem.getCarBrandName();
            carImgIcon = carItem.getCarBrandPicture();
            seriesId = carItem.getCarSeriesId();
            seriesName = carItem.getCarSeriesName();
            thirdId = carItem.getCarModelId();
            thirdName = carItem.getCarModelName();
            // carframe and engine start as the full stored values; setSave overwrites both from
            // the trimmed field text before anything is sent.
            carframe = carItem.getVinNumber();
            engine = carItem.getEngineNumber();
        }
        // Without a user id no list is fetched, mCarInfoList stays empty and commitCar's duplicate
        // check finds nothing.
        if (!TextUtils.isEmpty(sUserId)) {
            getCarList(sUserId);
        }
        // Listeners are wired only after the prefilled values are in place.
        setMethodInit();
    }

    /**
     * Queries the user's vehicles with a progress dialog showing. On ret "0" it caches the raw
     * array under "TagCarList" and replaces mCarInfoList with the parsed cars. An empty array is
     * cached but leaves the list as it was.
     */
    public void getCarList(String sUserId) {
        showProgressDialog();
        JSONObject object = new JSONObject();
        try {
            object.put("sUserId", sUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://api-gateway.example/api/v2/UserVehicle/query", object, GET_CARLIST_MSG, "AddCarActivity获取车辆列表", getActivity(), new HttpCallback() {
            @Override
            public void onError(String errMsg, String errCode, int id) {
                super.onError(errMsg, errCode, id);
                // Callbacks can arrive after the activity has finished; returning early keeps them
                // away from the dialog and views.
                if (isDestroyed()) return;
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) throws JSONException {
                super.onResponse(response, id);
                if (isDestroyed()) return;
                dismissProgressDialog();
                GlobalKt.log(TAG, "response---->" + response + "  id:" + id);
                if (id == GET_CARLIST_MSG) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        final String ret = jsonObject.optString("ret");
                        String message = jsonObject.optString("message");
                        if ("0".equals(ret)) {
                            // The payload is nested: data.data is read as a string holding a JSON
                            // array. A missing "data" object throws and lands in the catch, so
                            // nothing is cached.
                            String data = jsonObject.getJSONObject("data").getString("data");
                            JsonArray asJsonArray = new JsonParser().parse(data).getAsJsonArray();
                            SharePreferenceUtils.setString(mContext, "TagCarList", asJsonArray.toString());
                            if (asJsonArray.size() != 0) {

                                mCarInfoList.clear();
                                Gson gson = new Gson();
                                for (JsonElement car : asJsonArray) {
                                    // The anonymous TypeToken only resolves to CarInfo, so each
                                    // element becomes one CarInfo.
                                    CarInfo carInfo = gson.fromJson(car, new TypeToken<CarInfo>() {
                                    }.getType());
                                    mCarInfoList.add(carInfo);
                                }
                            }

                        } else {
                            // Any ret other than "0" shows the server's message and leaves the
                            // list untouched.
                            ToastUtils.showToasts(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

        });
    }

    /**
     * Attaches every click and text listener. popDownGridView must run before the prefix click,
     * because that click shows popupWindow without creating it.
     */
    private void setMethodInit() {
        imgLeftAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLeftBack();
            }

        });

        popDownGridView();

        edAddCarModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model field and the arrow image both open the picker with REQUSET, so
                // onActivityResult treats the two the same way.
                intent.setClass(AddCarActivity.this, CarModelActivity.class);
                startActivityForResult(intent, REQUSET);
            }
        });

        imgright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.setClass(AddCarActivity.this, CarModelActivity.class);
                startActivityForResult(intent, REQUSET);
            }
        });

        tvJuxing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slides the province grid up from the bottom of the R.id.main view that
                // popDownGridView stored in parent.
                popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            }
        });
        tvJiashizheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popJiaShiZheng();
            }
        });
        tvJiashizheng2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popJiaShiZheng();
            }
        });

        relSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read from carId again at click time rather than from addOrUpdate.
                if (carId == null) {
                    setSave("add");
                } else {
                    setSave("update");
                }
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (carItem != null) {
                    // A car with an installed device gets a notice with a single OK button and is
                    // never deleted from here.
                    if (carItem.isInstallDevice()) {
                        new InfoDialog(mActivity).show("", "本车已安装智能设备\n删除后无法使用车联网\n请联系门店进行删除", "", "确定", () -> {
                            return null;
                        }, null);
                    } else {
                        // The delete request is sent only after the user confirms, and only when
                        // carId is non-empty; the lambda returns null as the Unit result.
                        new InfoDialog(mActivity).show("确认删除车辆？", "删除后,将无法恢复此车辆信息。", "取消", "确定", new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                if (!StringUtil.isEmpty(carId)) {
                                    deleteCar(carId);
                                }
                                return null;
                            }
                        }, null);

                    }
                }

            }
        });

        rlToptwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The permission request uses code 1. On a grant the OCR camera screen writes its
                // photo to FileUtil's save file, and onActivityResult reads it back from that same
                // path.
                String permissionMessage = mActivity.getResources().getString(R.string.app_name) + "访问你的相机和文件存储权限，用于拍照或者选择扫描文件";
                PermissionDialogUtils.checkPermission(AddCarActivity.this, true, permissionMessage,
                        1, new ResultInfoListener() {
                            @Override
                            public void onResult(boolean isTrue, Object object) {
                        if (isTrue) {
                            Intent intent = new Intent(AddCarActivity.this, CameraActivity.class);
                            intent.putExtra("outputFilePath",
                                    FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                            intent.putExtra("contentType", "general");
                            startActivityForResult(intent, REQUEST_CODE_VEHICLE_LICENSE);
                        }
                    }
                });
            }
        });
        // Rewrites the plate number in upper case: clear the field, then append the upper-cased text
        edAddCarNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trace for typing "a": changeCase 0 stores "A" and moves to 1, then clear()
                // re-enters with "". At 1 it moves to 2 and appends "A", which re-enters once
                // more. At 2 it resets to 0, leaving "A" in the field. Order matters: changing the
                // state before clear or append stops the re-entry from looping.
                if (changeCase == 0) {
                    plateNumber = s.toString().toUpperCase();
                    // An empty field keeps the state at 0, so deleting the last character does not
                    // start a clear-and-append cycle.
                    if ("".equals(s.toString())) {
                        changeCase = 0;
                    } else {
                        changeCase = 1;
                    }
                    s.clear();
                } else if (changeCase == 1) {
                    changeCase = 2;
                    s.append(plateNumber);
                } else if (changeCase == 2) {
                    changeCase = 0;
                }
            }
        });
        // Kept for commitCar's duplicate warning; the delete and leave dialogs each create their
        // own instance.
        infoDialog   = new InfoDialog(mActivity);
    }

    /**
     * Deletes by id in the URL path with no progress dialog. Only ret "0" has an effect; any other
     * ret leaves the screen open with no message.
     */
    private void deleteCar(String carId) {
        Http3.httpDelete("https://api-gateway.example/api/v1/UserVehicle/delete/" + carId, null, "AddCarActivity根据id删除车辆", getActivity(), new HttpCallback() {
            @Override
            public void onError(String errMsg, String errCode, int id) {
                super.onError(errMsg, errCode, id);
                // Logging comes before the destroyed check, so errors are still logged after the
                // screen has finished.
                GlobalKt.log(TAG, "onError: -------->" + errMsg);
                if (isDestroyed()) return;
                showToast(errMsg);


            }

            @Override
            public void onResponse(String response, int id) throws JSONException {
                super.onResponse(response, id);
                if (isDestroyed()) return;
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    String ret = jsonObject.optString("ret");
                    if ("0".equals(ret)) {
                        // The saved "selectedIndex" preference is removed when carPosition is 0 or
                        // a "del" extra was passed, and kept only for a non-zero position with no
                        // "del" extra.
                        if (carPosition != 0 && delOrUpdate == null) {
                        } else {
                            SharePreferenceUtils.remove(AddCarActivity.this, "selectedIndex");
                        }
                        showToast("车辆信息已删除");
                        // Preference flags let list screens reload when they next resume, while
                        // the events reach screens that are already subscribed.
                        SharePreferenceUtils.setBoolean(mContext, "refreshmycarlist", true);
                        SharePreferenceUtils.setBoolean(mContext, "refreshcarlist", true);
                        EventBus.getDefault().post(new RefreshCarNetPageEvent());
                        EventBus.getDefault().post(new RefreshCarListEvent());
                        finish();
                        // finish() only schedules destruction, so this event is still posted from
                        // the same callback.
                        EventBus.getDefault().post(new DelCarEvent());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Validates in order: model chosen, then full plate at least 7 characters, then optional VIN
     * and engine. The VIN and engine checks apply only when those fields are non-empty and must
     * pass DataUtil's isWordNum6. Each failure shows a toast and stops.
     */
    private void setSave(String addOrUpdate) {
        //品牌车型
        brand = edAddCarModel.getText().toString();
        //车架号
        carframe = edAddCarJiaHao.getText().toString().trim();
        //发动机号
        engine = edAddCarFadongji.getText().toString().trim();
        //车牌号
        strPlateNumber = edAddCarNo.getText().toString().trim();
        // The prefix counts toward the length: "京" plus "A12345" makes 7 characters and passes,
        // while "京" plus "A1234" makes 6 and is rejected.
        plateNumber = carLu + strPlateNumber;
        GlobalKt.log(TAG, "-------品牌" + brand);
        GlobalKt.log(TAG, "-------车架号" + carframe);
        GlobalKt.log(TAG, "-------发动机号" + engine);
        GlobalKt.log(TAG, "-------车牌号" + plateNumber);
        if (TextUtils.isEmpty(brand)) {
            ToastUtils.showToasts("请选择车型");
        } else if (null != plateNumber && plateNumber.length() >= 7) {
            if (!TextUtils.isEmpty(carframe) && !DataUtil.Companion.isWordNum6(carframe)) {
                ToastUtils.showToasts("请输入车架号后六位");
            } else if (!TextUtils.isEmpty(engine) && !DataUtil.Companion.isWordNum6(engine)) {
                ToastUtils.showToasts("请输入发动机号后六位");
            } else {
                boolean matches = Pattern.matches("^(([京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z](([0-9]{5}[DF])|([DF]([A-HJ-NP-Z0-9])[0-9]{4})))|" +
                        "([京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z][A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳使领]))$", plateNumber);
                GlobalKt.log(TAG, "车牌号验证是否正确:" + matches);
                // The fast-click guard runs after validation, so invalid taps still get their
                // toasts while rapid valid taps submit once.
                if(CommonUtil.isFastClick())return;
                commitCar(addOrUpdate);
            }
        } else {
            ToastUtils.showToasts("请输入正确的车牌号");
        }
    }

    /**
     * Refuses the save when another garage car ends with the same six VIN characters, then creates
     * or updates through the API. Entries with an empty VIN are skipped, so a blank carframe can
     * never match.
     */
    private void commitCar(String addOrUpdate) {
        if (mCarInfoList != null && mCarInfoList.size() != 0) {
            for (CarInfo item : mCarInfoList) {

                String vinNumber = item.getVinNumber();

                if (StringUtil.isEmpty(vinNumber)){
                    continue;
                }

                // Stored VINs are cut to their last six characters to match what the user entered:
                // "ABCDEFGHJK1234567" is compared as "234567".
                if (vinNumber.length() > 6) {
                    vinNumber = vinNumber.substring(vinNumber.length() - 6);
                }
                if (vinNumber.equals(carframe)) {
                    // In update mode a match is rejected only when the matching car's id differs
                    // from carId. Otherwise the loop stops and the update goes ahead.
                    if (addOrUpdate.equals("update")) {
                        // In update mode the loop compares ids, so each item is expected to have a
                        // non-null id.
                        if (!item.getId().equals(carId)) {
                            if (infoDialog != null){
                                infoDialog.show("该车辆已经添加到你的车库，请勿重复添加", "", "", "确定", () -> null, null);
                            }
                            return;
                        }
                        break;
                    } else {
                        if (infoDialog != null){
                            infoDialog.show("该车辆已经添加到你的车库，请勿重复添加", "", "", "确定", () -> null, null);
                        }
                        return;
                    }
                }
            }
        }

        if (addOrUpdate.equals("add")) {
            // The body takes brand, series and model from the fields set on entry or by the
            // picker, and plate, VIN and engine from setSave.
            String s = setCarParams(oneId, oneName, carImgIcon, seriesId, seriesName, thirdId, thirdName, plateNumber, carframe, engine, sUserId);
            GlobalKt.log(TAG, "-------最后提交的参数添加:" + s);
            JSONObject jsonObject = new JSONObject();
            try {
                // If the string cannot be parsed back, the empty object created above is sent
                // instead.
                jsonObject = new JSONObject(s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Http3.httpPostString("https://api-gateway.example/api/v1/UserVehicle/create", jsonObject, "AddCarActivity添加车辆", getActivity(), new HttpCallback() {
                @Override
                public void onError(String errMsg, String errCode, int id) {
                    super.onError(errMsg, errCode, id);
                    if (isDestroyed()) return;
                    GlobalKt.log(TAG, "网络连接错误" + errMsg);
                    showToast(errMsg);
                    dismissProgressDialog();
                }

                @Override
                public void onResponse(String response, int id) throws JSONException {
                    super.onResponse(response, id);
                    if (isDestroyed()) return;
                    GlobalKt.log(TAG, "网络连接成功" + response);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        String ret = jsonObject.optString("ret");
                        String message = jsonObject.optString("message");
                        dismissProgressDialog();
                        // optString returns "" for a missing key, so ret is never null here and
                        // equals is safe.
                        if (ret.equals("0")) {
                            showToast("添加成功");
                            SharePreferenceUtils.setBoolean(mContext, "refreshcarlist", true);
                            SharePreferenceUtils.setBoolean(mContext, "refreshmycarlist", true);
                            EventBus.getDefault().post(new RefreshCarNetPageEvent());
                            EventBus.getDefault().post(new RefreshCarListEvent());
                            finish();
                        } else {
                            showToast(message);
                        }
                    } catch (JSONException e) {
                        dismissProgressDialog();
                        e.printStackTrace();
                    }
                }
            });
        } else if (addOrUpdate.equals("update")) {
            GlobalKt.log(TAG, "选择完车回来的图片----一进来的图片:" + carImgIcon);
            String s = setCarParamsUpdate(oneId, oneName, carImgIcon, seriesId, seriesName, thirdId, thirdName, plateNumber, carframe, engine, sUserId);
            GlobalKt.log(TAG, "-------最后提交的参数修改:" + s);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject = new JSONObject(s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only the update path shows a progress dialog before its request; both paths dismiss
            // it in their callbacks.
            showProgressDialog();
            Http3.httpPut("https://api-gateway.example/api/v1/UserVehicle/update", jsonObject, "AddCarActivity", getActivity(), new HttpCallback() {
                @Override
                public void onError(String errMsg, String errCode, int id) {
                    super.onError(errMsg, errCode, id);
                    if (isDestroyed()) return;
                    GlobalKt.log(TAG, "网络连接错误" + errMsg);
                    showToast(errMsg);
                    dismissProgressDialog();
                }

                @Override
                public void onResponse(String response, int id) throws JSONException {
                    super.onResponse(response, id);
                    if (isDestroyed()) return;
                    dismissProgressDialog();
                    GlobalKt.log(TAG, "交易成功" + response);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        String ret = jsonObject.optString("ret");
                        String message = jsonObject.optString("message");
                        if (ret.equals("0")) {
                            showToast("修改成功");
                            SharePreferenceUtils.setBoolean(mContext, "refreshcarlist", true);
                            SharePreferenceUtils.setBoolean(mContext, "refreshmycarlist", true);
                            // Posted sticky so a detail screen that registers after this screen
                            // closes still gets the refresh.
                            EventBus.getDefault().postSticky(new RefreshCarDetailEvent());
                            EventBus.getDefault().post(new RefreshCarNetPageEvent());
                            EventBus.getDefault().post(new RefreshCarListEvent());
                            finish();
                        } else {
                            showToast(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Serialises the add-request body and also stores it in strParams. The brand picture is
     * normalised: null becomes "", a value starting with "http" is kept as it is, and anything
     * else, such as one starting with "//", gets an "http:" prefix.
     */
    private String setCarParams(String oneId, String oneName, String carImgIcon, String seriesId,
                                String seriesName, String thirdId, String thirdName, String strplatenumber1, String carframe, String engineNumber, String suserId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("carBrandId", oneId);
            jsonObject.put("carBrandName", oneName);

                if (carImgIcon == null) {
                    jsonObject.put("carBrandPicture", "");
                } else if (carImgIcon != null && carImgIcon.startsWith("http")) {
                    jsonObject.put("carBrandPicture", carImgIcon);
                } else {
                    jsonObject.put("carBrandPicture", "http:" + carImgIcon);
                }
            jsonObject.put("carSeriesId", seriesId);
            jsonObject.put("carSeriesName", seriesName);
            jsonObject.put("carModelId", thirdId);
            jsonObject.put("carModelName", thirdName);
            jsonObject.put("plateNumber", strplatenumber1);
            jsonObject.put("vinNumber", carframe);
            jsonObject.put("engineNumber", engineNumber);
            // The remark is read straight from its field, not passed in, so it is whatever is on
            // screen at save time.
            jsonObject.put("remark", edRemark.getText().toString());
            jsonObject.put("sUserId", suserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        strParams = jsonObject.toString();
        return strParams;
    }

    /**
     * Builds the same body as setCarParams plus the car's id. VIN and engine are read from their
     * fields again here, and after setSave these hold the same trimmed text as the carframe and
     * engine fields.
     */
    private String setCarParamsUpdate(String oneId, String oneName, String carImgIcon, String seriesId,
                                      String seriesName, String thirdId, String thirdName, String strplatenumber1, String carframe, String engineNumber, String suserId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("carBrandId", oneId);
            jsonObject.put("carBrandName", oneName);

                if (carImgIcon == null) {
                    jsonObject.put("carBrandPicture", "");
                } else if (carImgIcon != null && carImgIcon.startsWith("http")) {
                    jsonObject.put("carBrandPicture", carImgIcon);
                } else {
                    jsonObject.put("carBrandPicture", "http:" + carImgIcon);
                }
            jsonObject.put("carSeriesId", seriesId);
            jsonObject.put("carSeriesName", seriesName);
            jsonObject.put("carModelId", thirdId);
            jsonObject.put("carModelName", thirdName);
            jsonObject.put("plateNumber", strplatenumber1);
            jsonObject.put("vinNumber", edAddCarJiaHao.getText().toString().trim());
            jsonObject.put("engineNumber", edAddCarFadongji.getText().toString().trim());
            jsonObject.put("remark", edRemark.getText().toString());
            jsonObject.put("sUserId", suserId);
            jsonObject.put("id", carId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        strParams = jsonObject.toString();
        return strParams;
    }

    /**
     * Opens a new full-screen popup from pop_layout2 on every call, over a black background at
     * alpha 100 of 255. Tapping fl_contains or touching outside closes it.
     */
    private void popJiaShiZheng() {
        View jsZheng = LayoutInflater.from(this).inflate(R.layout.pop_layout2, null);
        final PopupWindow window = new PopupWindow(jsZheng, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        window.setAnimationStyle(android.R.style.Animation_Translucent);
        window.getBackground().setAlpha(100);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setTouchable(true);
        jsZheng.findViewById(R.id.fl_contains).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        parent = findViewById(R.id.main);
        window.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Builds the province popup once: a grid over names, a transparent selector and background,
     * full width, sized to its content. It also stores the root view used as the anchor.
     */
    private void popDownGridView() {
        View popView = getLayoutInflater().inflate(R.layout.popwindow_car_province, null);
        GridView gridView = (GridView) popView.findViewById(R.id.gridView);
        gridView.setAdapter(getAdapter());
        gridView.setOnItemClickListener(new ItemClickListener());
        gridView.setSelector(new ColorDrawable(0));
        popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.animation);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        parent = findViewById(R.id.main);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views once the base onCreate has run.
        ButterKnife.bind(this);
    }

    //生成GridView选项中的内容
    private ListAdapter getAdapter() {
        // Each grid item is a one-entry HashMap keyed "name". SimpleAdapter shows that value in
        // R.id.textView, and the click handler reads the same map back as text.
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map;
        for (String s : names) {
            map = new HashMap<>();
            map.put("name", s);
            list.add(map);
        }
        return new SimpleAdapter(this, list, R.layout.item_grid_carcity_down,
                new String[]{"name"}, new int[]{R.id.textView});
    }

    /**
     * Applies a grid tap only while the popup is showing. It sets the prefix label and saves the
     * choice under "carLu", so the next add screen opens with it.
     */
    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (popupWindow.isShowing()) {
                carNumHeader = "" + parent.getAdapter().getItem(position);
                if (carNumHeader != null) {
                    // the item prints as "{name=X}", so the province is taken from between "{name=" and "}"
                    carLu = carNumHeader.substring(6, carNumHeader.length() - 1);
                    tvJuxing.setText(carLu);
                    SharePreferenceUtils.setString(AddCarActivity.this, "carLu", carLu);
                }
                popupWindow.dismiss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's result replaces all six brand, series and model values plus the logo. The
        // label is rebuilt in the same spaced format as the edit-mode baseline.
        if (requestCode == REQUSET && resultCode == RESULT_OK) {
            oneId = data.getStringExtra("oneId");
            oneName = data.getStringExtra("oneName");
            carImgIcon = data.getStringExtra("carfirstIcon");
            GlobalKt.log(TAG, "选择完车回来的图片:" + carImgIcon);
            seriesId = data.getStringExtra("seriesId");
            seriesName = data.getStringExtra("seriesName");
            thirdId = data.getStringExtra("thirdId");
            thirdName = data.getStringExtra("thirdName");
            edAddCarModel.setText(oneName + " " + seriesName + " " + thirdName);
        }

        // The photo is read from the same path the camera screen was given. The form is filled
        // only when all four licence fields are present in words_result; otherwise a toast asks
        // for a correct licence image.
        if (requestCode == REQUEST_CODE_VEHICLE_LICENSE && resultCode == RESULT_OK) {
            RecognizeService.recVehicleLicense(AddCarActivity.this, FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            GlobalKt.log(TAG, "onResult: " + result);
                            if (result != null) {
                                try {
                                    JSONObject object = new JSONObject(result);
                                    JSONObject obj = object.optJSONObject("words_result");
                                    int wordsNum = object.optInt("words_result_num");
                                    GlobalKt.log(TAG, "cor=" + wordsNum);
                                    if (null != obj) {
                                        // These locals named carModel, plateNumber and
                                        // engineNumber shadow the fields with JSON objects, while
                                        // engine and carframe below are the activity's fields.
                                        JSONObject carModel = obj.optJSONObject("品牌型号");
                                        JSONObject plateNumber = obj.optJSONObject("号牌号码");
                                        JSONObject engineNumber = obj.optJSONObject("发动机号码");
                                        JSONObject vinNumber = obj.optJSONObject("车辆识别代号");
                                        if (null != carModel && null != plateNumber && null != engineNumber && null != vinNumber) {
                                            String plateNumber2 =plateNumber.optString("words");
                                            GlobalKt.log(TAG, "扫描返回----->plateNumber2:"+plateNumber2);
                                            // The add and update branches do the same work. The
                                            // scanned plate is split into prefix and remainder, as
                                            // in setContentView.
                                            if ("add".equals(addOrUpdate)) {
                                                if (!StringUtil.isEmpty(plateNumber2)) {
                                                    carLu = plateNumber2.substring(0, 1);
                                                    strPlateNumber = plateNumber2.substring(1, plateNumber2.length());
                                                    GlobalKt.log(TAG, "扫描返回----->plateNumber:"+strPlateNumber);
                                                    tvJuxing.setText(carLu);
                                                    edAddCarNo.setText(strPlateNumber);
                                                }
                                                engine = engineNumber.optString("words");
                                                carframe = vinNumber.optString("words");

                                                // VIN and engine are cut to their last six
                                                // characters and written to the fields only when
                                                // longer than six. Shorter values update the field
                                                // variables but leave the on-screen text unchanged,
                                                // and setSave later reads the screen text.
                                                if (null != carframe && carframe.length() > 6) {
                                                    carframe = carframe.substring(carframe.length() - 6);
                                                    edAddCarJiaHao.setText(carframe);
                                                }
                                                if (null != engine && engine.length() > 6) {
                                                    engine = engine.substring(engine.length() - 6);
                                                    edAddCarFadongji.setText(engine);
                                                }
                                            } else if ("update".equals(addOrUpdate)) {
                                                if (!StringUtil.isEmpty(plateNumber2)) {
                                                    carLu = plateNumber2.substring(0, 1);
                                                    strPlateNumber = plateNumber2.substring(1, plateNumber2.length());
                                                    tvJuxing.setText(carLu);
                                                    edAddCarNo.setText(strPlateNumber);
                                                }
                                                engine = engineNumber.optString("words");
                                                carframe = vinNumber.optString("words");

                                                if (null != carframe && carframe.length() > 6) {
                                                    carframe = carframe.substring(carframe.length() - 6);
                                                    edAddCarJiaHao.setText(carframe);
                                                }
                                                if (null != engine && engine.length() > 6) {
                                                    engine = engine.substring(engine.length() - 6);
                                                    edAddCarFadongji.setText(engine);
                                                }
                                            }
                                        } else {
                                            ToastUtils.showToasts("请扫描正确的行驶证图片");
                                        }
                                    } else {
                                        ToastUtils.showToasts("请扫描正确的行驶证图片");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // Clears references and detaches click listeners before the base teardown, then cancels
        // any pending toast.
        carImgIcon = null;
        carId = null;
        carName = null;
        names = null;
        popupWindow = null;
        parent = null;
        carNumHeader = null;
        oneId = null;
        oneName = null;
        seriesId = null;
        seriesName = null;
        thirdId = null;
        thirdName = null;
        id = null;
        mOkHttpClient = null;
        JSON = null;
        strParams = null;
        token = null;
        carLu = null;
        plateNumber = null;
        sUserId = null;
        brand = null;
        carframe = null;
        engine = null;
        strPlateNumber = null;
        addOrUpdate = null;
        delOrUpdate = null;
        carItem = null;
        imgLeftAddCar.setOnClickListener(null);
        edAddCarModel.setOnClickListener(null);
        imgright.setOnClickListener(null);
        tvJuxing.setOnClickListener(null);
        tvJiashizheng.setOnClickListener(null);
        tvJiashizheng2.setOnClickListener(null);
        relSave.setOnClickListener(null);
        tvDelete.setOnClickListener(null);
        rlToptwo.setOnClickListener(null);
        cancelToast();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through the unsaved-changes check. The method returns true for every key,
        // so all key-down events are reported as handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getLeftBack();
        }
        return true;
    }

    /**
     * In edit mode leaving is silent only if model, prefix, plate, VIN, engine and remark all
     * equal the snapshots from setContentView; for example, editing the remark brings up a confirm
     * dialog. Add mode always finishes without asking.
     */
    private void getLeftBack() {
        //修改车辆判断是否保存
        if (carId != null && !StringUtil.isEmpty(carId)) {
            GlobalKt.log(TAG, edAddCarModel.getText().toString().equals(carModel));
            GlobalKt.log(TAG, tvJuxing.getText().toString().equals(carLu));
            GlobalKt.log(TAG, edAddCarNo.getText().toString().equals(strPlateNumber));
            GlobalKt.log(TAG, edAddCarJiaHao.getText().toString().equals(cutVinNumber) + "==" + cutVinNumber + "==" + edAddCarJiaHao.getText().toString());
            GlobalKt.log(TAG, edAddCarFadongji.getText().toString().equals(engineNumber));
            if (edAddCarModel.getText().toString().equals(carModel) && tvJuxing.getText().toString().equals(carLu)
                    && edAddCarNo.getText().toString().equals(strPlateNumber) && edAddCarJiaHao.getText().toString().equals(cutVinNumber)
                    && edAddCarFadongji.getText().toString().equals(engineNumber) && edRemark.getText().toString().equals(remark)) {
                finish();
            } else {
                // Leaving is confirmed through the dialog's right button; the callback finishes
                // the activity and returns null as the Unit result.
                new InfoDialog(mActivity).show("您输入的信息尚未保存，确定离开此页面吗？", "", "取消", "确定", new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        finish();
                        return null;
                    }
                }, null);


            }
        } else {
            finish();
        }
    }
}
