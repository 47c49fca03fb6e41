/*
 * Shows the user's selected vehicle on a fixed Baidu map, with its distance from the phone, device
 * signal and power, insurance cover, vibration sensitivity controls and shortcut cards.
 * refreshLoginInfoWithCard starts each reload from onResume, the refresh button and the login
 * events. It fetches the card switches and the vehicle list, and the list response ends in
 * switchStoreCarInfo. That method sets imei, starts the 30-second carLocationHandler poll, joins
 * vehicle data with paged insurance data through MyHandler and matchData, and loads unread status
 * and the vibration level. AppContext.locCurType picks where the position comes from: the newest
 * track point in screenLocBean, or the device record in storeCarLocationBean. The asynchronous
 * callbacks share these fields, and many of them return early once isViewDestroy is set.
 */
package com.altetro.moyou.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.altetro.moyou.R;
import com.altetro.moyou.activity.AbnormalTimeAdjustmentDrivingActivity;
import com.altetro.moyou.activity.BindDeviceActivity;
import com.altetro.moyou.activity.CustomCardActivity;
import com.altetro.moyou.activity.DrivingDataActivity2;
import com.altetro.moyou.activity.LoginActivity;
import com.altetro.moyou.activity.MapDetailActivity;
import com.altetro.moyou.activity.MsgActivity;
import com.altetro.moyou.activity.carnet.AddDeviceTips;
import com.altetro.moyou.activity.carnet.Trace2Activity;
import com.altetro.moyou.activity.switchcar.SwitchCarActivity;
import com.altetro.moyou.activity.vr.VrCarnetActivity;
import com.altetro.moyou.activity.web.WebviewActivity;
import com.altetro.moyou.adapter.CarSelectAdapter;
import com.altetro.moyou.api.msg.MsgApiUtil;
import com.altetro.moyou.api.other.InsuranceApi;
import com.altetro.moyou.application.AppContext;
import com.altetro.moyou.base.BaseFragment;
import com.altetro.moyou.bean.ContactBean;
import com.altetro.moyou.bean.LoginSuccessEvent;
import com.altetro.moyou.bean.LogoutEvent;
import com.altetro.moyou.bean.MsgServiceUnreadEvent;
import com.altetro.moyou.bean.PopListBean;
import com.altetro.moyou.bean.ScreenLocBean;
import com.altetro.moyou.bean.StoreCarBean;
import com.altetro.moyou.bean.StoreCarLocationBean;
import com.altetro.moyou.bean.insurance.CarInsuranceOrderBean;
import com.altetro.moyou.bean.insurance.InsuranceOrderBean;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.listener.ResultInfoListener;
import com.altetro.moyou.listener.ResultListener;
import com.altetro.moyou.utils.CarInfoDisplayUtil;
import com.altetro.moyou.utils.ClipboardUtil;
import com.altetro.moyou.utils.CommonUtil;
import com.altetro.moyou.utils.CoordinateTransformUtil;
import com.altetro.moyou.utils.DateUtil;
import com.altetro.moyou.utils.DisplayUtil;
import com.altetro.moyou.utils.GPS;
import com.altetro.moyou.utils.GPSConverterUtils;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.ImageLoaderUtils;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.LocationUtil;
import com.altetro.moyou.utils.MapNaviUtils;
import com.altetro.moyou.utils.NetUtil;
import com.altetro.moyou.utils.PostUtil;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.permission.PermissionDialogUtils;
import com.altetro.moyou.widget.BlueBtnDialog;
import com.altetro.moyou.widget.CusLoadingText;
import com.altetro.moyou.widget.FontTextView.TextViewBarlowBoldItalic;
import com.altetro.moyou.widget.FontTextView.TextViewBarlowCondensedMedium;
import com.altetro.moyou.widget.InfoDialog;
import com.altetro.moyou.widget.MapSelectDialog;
import com.altetro.moyou.widget.MyInterceptScrollView;
import com.altetro.moyou.widget.ShakeRegulateDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.app.Activity.RESULT_OK;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static com.altetro.moyou.common.GlobalKt.getSdf3;
import static com.altetro.moyou.common.GlobalKt.log;
import static com.altetro.moyou.utils.Judge.n;
import static com.altetro.moyou.utils.Judge.p;
import static com.altetro.moyou.utils.StringUtil.isEmpty;
import static com.altetro.moyou.utils.ToastUtils.showToasts;

/**
 * Relies on BaseFragment for mActivity, mContext, isLogin, isViewDestroy, setView and the progress
 * dialog helpers; every network call below goes through Http3 with a callback that runs later, so
 * each handler reads the shared fields as they stand when the response arrives.
 */
public class CarNetFragmet extends BaseFragment {
    private final String TAG = "CarNetFragmet";

    /**
     * Request code sent with startActivityForResult for the switch-car screen and matched in
     * onActivityResult; it only has to differ from other request codes this fragment uses.
     */
    private static final int SWITCHCAR = 0x38;//切换车辆

    @BindView(R.id.btAddDevice)
    Button btAddDevice;
    @BindView(R.id.clt_hight)
    CusLoadingText cltHight;
    @BindView(R.id.clt_hight_more)
    CusLoadingText cltHightMore;
    @BindView(R.id.clt_low)
    CusLoadingText cltLow;
    @BindView(R.id.clt_middle)
    CusLoadingText cltMiddle;
    @BindView(R.id.iv_battery)
    ImageView ivBattery;
    @BindView(R.id.iv_device_status)
    ImageView ivDeviceStatus;
    @BindView(R.id.iv_single)
    ImageView ivSingle;
    @BindView(R.id.iv_voltage)
    ImageView ivVoltage;
    @BindView(R.id.layout_battery)
    View layoutBattery;
    @BindView(R.id.layout_device_info)
    LinearLayout layoutDeviceInfo;
    @BindView(R.id.layout_voltage)
    View layoutVoltage;
    @BindView(R.id.llCarDistance)
    LinearLayout llCarDistance;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.rlAbnormalTimeAdjustmentDriving)
    RelativeLayout rlAbnormalTimeAdjustmentDriving;
    @BindView(R.id.rlData)
    RelativeLayout rlData;
    @BindView(R.id.rlHistoryStop)
    RelativeLayout rlHistoryStop;
    @BindView(R.id.rlMap)
    RelativeLayout rlMap;
    @BindView(R.id.rlSafeFence)
    RelativeLayout rlSafeFence;
    @BindView(R.id.rlTrace)
    RelativeLayout rlTrace;
    @BindView(R.id.rlVibration)
    RelativeLayout rlVibration;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.tvCarAddress)
    TextView tvCarAddress;
    @BindView(R.id.tvCarDistance)
    TextViewBarlowBoldItalic tvCarDistance;
    @BindView(R.id.tvCarDistanceUnit)
    TextViewBarlowBoldItalic tvCarDistanceUnit;
    @BindView(R.id.tvCarNum)
    TextView tvCarNum;
    @BindView(R.id.tvCustom)
    TextView tvCustom;
    @BindView(R.id.tv_device_status)
    TextView tvDeviceStatus;
    @BindView(R.id.tvFindCar)
    TextView tvFindCar;
    @BindView(R.id.tv_single)
    TextView tvSingle;
    @BindView(R.id.tv_voltage)
    TextView tvVoltage;
    @BindView(R.id.tv_refresh)
    TextView tv_refresh;
    /**
     * Overlay that is shown while a sensitivity change is pending; OnClick refuses to switch cars
     * while it is visible, and only setVibrationInfo hides it again.
     */
    @BindView(R.id.v_cover)
    View v_cover;
    @BindView(R.id.wenHao)
    ImageView wenHao;

    public static int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }

    @Override
    public void onCreateView(ViewGroup root) {

        log(TAG, "onCreateView: ");
        // initView has to run before Skeleton.bind below, because myScrollView is assigned only
        // inside initView and binding a null view would fail.
        initView(setView(R.layout.fragment_car_net, root, false));
        // Registered for the whole life of the fragment and unregistered only in onDestroy, so the
        // three @Subscribe handlers also fire while the fragment is hidden.
        EventBus.getDefault().register(this);
        // Created before any data load because switchStoreCarInfo and getInsuranceList call
        // handler.handleMessage directly; if the field were still null at that point the call
        // would throw.
        handler = new MyHandler(this);
        initMap();
        initListener();

        tvCustom.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


        // Placeholder layout drawn over the scroll view until the first call to noLoginLayout or
        // noNetLayout hides it; the isFirst flag makes that hide happen once.
        skeletonScreen = Skeleton.bind(myScrollView)
                .load(R.layout.layout_car_net_skeleton)
                .angle(0)
                .show();

        // Only read when logged in; refreshLoginInfoWithCard reads the id again on every reload,
        // so a later login still updates mUserId.
        if (isLogin()) {
            mUserId = SharePreferenceUtils.getString(mActivity, "id");
        }
    }

    private String mUserId = null;
    private String mStoreId = null;
    private String car_vinNumber;
    private String car_plateNumber;

    private BaiduMap mBaiduMap;
    /**
     * Phone position in bd09ll coordinates written by BDLocationListener; 0.0 means no fix yet,
     * and refreshScreenCarLocation then falls back to the "lat" and "lng" strings saved in
     * preferences.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private Button btVr1;
    private Button btVr2;
    //顶部布局:正常
    private LinearLayout llTop;
    MyInterceptScrollView myScrollView;
    private LinearLayout llNetCarEnsure;
    private LinearLayout llNetCarInsurance;
    private TextView tvNetCarInsurance;
    private TextView tvMyEnsureState;
    private TextView tv_my_yearNum;
    private TextView tv_my_year;
    private TextView tv_my_dayNum;
    private TextView tv_my_day;
    private LinearLayout llCarPlateNum;
    private TextViewBarlowCondensedMedium tvCarNickname;
    private TextView tvSelectCarMode;
    private ImageView ivSelect;
    private ImageView ivSelectCarLogo;
    private TextViewBarlowCondensedMedium tvSelectCarPlateNum;
    private LinearLayout ll_num;
    private Button btGoLogin;

    private TextView tvCarTime;
    //顶部布局:未登录
    private LinearLayout llNoLogin;
    private PopupWindow popupWindow = null;
    private List<StoreCarBean> storeCarList = new ArrayList<>();
    private RelativeLayout rlyjMsgData;
    private LocationClient mLocationClient = null;
    /**
     * Created with the fragment but registered with a LocationClient only when startLocation
     * builds the client for the first time, and unregistered in onDestroy.
     */
    private BDLocationListener myListener = new BDLocationListener();
    private RelativeLayout rlTopbg;
    LinearLayout llNoCar;
    private TextView tvNoCarExplain;
    /**
     * Raw body of the card-switch response from loadCustomCardData, handed unchanged to
     * CustomCardActivity when the custom link is tapped; it stays null until that request
     * succeeds.
     */
    private String cardSwitchResponse;
    View vPoint;
    /**
     * Newest track point, used as the car position in filtered-location mode; OnClick clears it
     * before a car switch and the no-location branch of refreshCarLocation clears it too.
     */
    private ScreenLocBean screenLocBean;
    /**
     * Latest device location record from getCarLocation; switchStoreCarInfo nulls it before
     * polling a new car so the previous car's position is not drawn or used for navigation.
     */
    private StoreCarLocationBean storeCarLocationBean;
    /**
     * Result of the last sensitivity query: -1 before any query, 0 ready, 1 when the reply
     * mentions devtype, 2 pending, 3 when it mentions no send, 4 when it mentions permission;
     * changeLevel chooses its path from this value.
     */
    private int currentCarInquireState = -1;
    /**
     * Counts pending replies from getVibrationLevelInfo; polling stops when it reaches 3, and it
     * is reset to 0 on refresh, car switch, becoming visible and before each save.
     */
    private int queryVibrationCnt = 0;
    /**
     * Level (1 to 4) currently lit on the sensitivity controls, or 0 for none; changeLevel ignores
     * taps on this level and failures restore the controls to it.
     */
    private int lastVibrationLevel = 0;
    private int vibrationLevel = 0;
    /**
     * Schedules the 15-second re-query of the sensitivity level; it is cancelled before each new
     * query, on car switch, on logout and in onDestroy, so at most one re-query is pending.
     */
    private Timer timer;
    private String devType;
    /**
     * Mirrors the show/hide state from onHiddenChanged; onResume reloads data only when the
     * fragment is not hidden.
     */
    private boolean mHidden;
    private boolean hasDefalutStore = false;
    private boolean isAllowedPermission = true;


    private void initView(View view) {
        llTop = view.findViewById(R.id.llTop);
        llNoLogin = view.findViewById(R.id.ll_no_login);
        llNetCarEnsure = view.findViewById(R.id.llNetCarEnsure);
        llCarPlateNum = view.findViewById(R.id.llCarPlateNum);
        llNetCarInsurance = view.findViewById(R.id.llNetCarInsurance);

        ll_num = view.findViewById(R.id.ll_num);
        btGoLogin = view.findViewById(R.id.btGoLogin);
        btVr2 = view.findViewById(R.id.btVr2);
        btVr1 = view.findViewById(R.id.btVr1);
        tvCarTime = view.findViewById(R.id.tvCarTime);
        tvSelectCarMode = view.findViewById(R.id.tvSelectCarMode);
        tvNetCarInsurance = view.findViewById(R.id.tvNetCarInsurance);
        tvSelectCarPlateNum = view.findViewById(R.id.tvSelectCarPlateNum);
        tvCarNickname = view.findViewById(R.id.tvCarNickname);
        tvMyEnsureState = view.findViewById(R.id.tv_my_ensure_state);
        tv_my_yearNum = view.findViewById(R.id.tv_my_yearNum);
        tv_my_year = view.findViewById(R.id.tv_my_year);
        tv_my_dayNum = view.findViewById(R.id.tv_my_dayNum);
        tv_my_day = view.findViewById(R.id.tv_my_day);
        ivSelect = view.findViewById(R.id.ivSelect);
        ivSelectCarLogo = view.findViewById(R.id.ivSelectCarLogo);
        rlyjMsgData = view.findViewById(R.id.rlYjMsgData);
        rlTopbg = view.findViewById(R.id.rlTopbg);
        llNoCar = view.findViewById(R.id.llNoCar);
        myScrollView = view.findViewById(R.id.myScrollView);
        tvNoCarExplain = view.findViewById(R.id.tvNoCarExplain);
        vPoint = view.findViewById(R.id.v_point);

    }

    private MyHandler handler;

    /**
     * Single click handler for every id in the annotation; refresh, VR and bind-device are handled
     * before the login gate, and bind-device does its own login check.
     */
    @OnClick({2131365798, 2131366461, 2131365847, 2131365180, 2131365153, 2131365146, 2131365188, 2131365790,
            2131365791, 2131366073, 2131362395, 2131365823, 2131365169, 2131364201, 2131366297, 2131365128, 2131362398,
            2131362399, 2131362397, 2131363246, 2131365950, 2131365912, 2131366571, 2131362396})
    public void OnClick(View v) {
        // Offline taps show the no-network panel; otherwise everything is reloaded and the
        // sensitivity retry counter starts again from zero.
        if (v.getId() == R.id.tv_refresh) {
            if (!NetUtil.IsNetConnected(mActivity)) {
                noNetLayout(true);
                showToasts("网络出走了，稍后重试");
            } else {
                refreshLoginInfoWithCard();
                queryVibrationCnt = 0;
            }
            return;
        }
        if (v.getId() == R.id.btVr1 || v.getId() == R.id.btVr2) {
            startActivity(VrCarnetActivity.class);
            return;
        }
        if (v.getId() == R.id.btBindDevice) {
            if (isLogin()) {
                Intent intent = new Intent(mActivity, BindDeviceActivity.class);
                intent.putExtra("isHome", true);
                startActivity(intent);
            } else {
                startActivity(LoginActivity.class);
            }
            return;
        }
        // Every remaining action needs a saved user id; an empty id sends the user to the login
        // screen instead.
        final String saveId = SharePreferenceUtils.getString(mActivity, "id");
        if (TextUtils.isEmpty(saveId)) {
            startActivity(LoginActivity.class);
            return;
        }

        switch (v.getId()) {
            case R.id.wenHao:
                new InfoDialog(getActivity()).show("提示", "调节触发车辆震动预警的灵敏度。级别设置越高，越容易触发震动预警。", "确定", () -> null);
                break;
            case R.id.vMask:
                // The map detail screen receives the current imei, the car user id (an empty
                // string when storeCarBean fails p) and the last location record, which may be
                // null.
                Intent intentMap = new Intent(mContext, MapDetailActivity.class);
                intentMap.putExtra("imei", imei);
                intentMap.putExtra("carUserId", p(storeCarBean) ? storeCarBean.getCarUserId() : "");
                intentMap.putExtra("storeCarLocationBean", storeCarLocationBean);
                startActivity(intentMap);
                break;
            case R.id.rlAbnormalTimeAdjustmentDriving:
                startActivity(AbnormalTimeAdjustmentDrivingActivity.class);
                break;
            case R.id.ivSelectCarLogo://切换车辆标识
            case R.id.llCarPlateNum:

            case R.id.tvSelectCarMode:
                // v_cover is shown by changeLevel while an adjustment is in flight, so switching
                // cars then would let the adjustment result land on a different car.
                if (v_cover != null && v_cover.getVisibility() == View.VISIBLE) {
                    showToasts("震动调节中，无切换车辆");
                    return;
                }
                // The old car's track point is dropped before the picker opens; the chosen car
                // comes back through onActivityResult with request code SWITCHCAR.
                screenLocBean = null;
                Intent intentSwitchCar = new Intent(mContext, SwitchCarActivity.class);
                intentSwitchCar.putExtra("switchCar", storeCarBean);
                startActivityForResult(intentSwitchCar, SWITCHCAR);
                break;
            case R.id.rlData://驾驶数据
                if (storeCarBean == null) {
                    showToasts("车辆信息为空，请刷新车辆信息");
                    return;
                }
                Intent data = new Intent(mActivity, DrivingDataActivity2.class);
                data.putExtra("carUserId", storeCarBean.getCarUserId());
                startActivity(data);
                break;
            case R.id.rlHistoryStop://历史停车
                // WebviewActivity picks its page from the type extra; this page gets the whole
                // StoreCarBean, while the fence page below gets the JSON string from getParam
                // instead.
                Intent intentPark = new Intent(mActivity, WebviewActivity.class);
                intentPark.putExtra("type", 333);
                intentPark.putExtra("StoreCarBean", storeCarBean);
                startActivity(intentPark);
                break;
            case R.id.rlSafeFence://安全围栏
                Intent intent555 = new Intent(mActivity, WebviewActivity.class);
                intent555.putExtra("type", 555);
                intent555.putExtra("param", getParam());
                startActivity(intent555);
                break;
            case R.id.rlTrace://车辆轨迹
                // Needs a car with at least one device, and only the first device's number is
                // passed; isFastClick filters rapid repeat taps so only one trace screen opens.
                if (storeCarBean == null || storeCarBean.getDevices() == null || storeCarBean.getDevices().isEmpty()) {
                    return;
                }
                if (!CommonUtil.isFastClick()) {
                    Intent intentTrace = new Intent(mActivity, Trace2Activity.class);
                    intentTrace.putExtra("imei", storeCarBean.getDevices().get(0).getDeviceNumber());
                    intentTrace.putExtra("carUserId", storeCarBean.getCarUserId());
                    startActivity(intentTrace);
                }
                break;
            case R.id.rlYjMsgData://预警消息
                // Same device requirement as the trace card; MsgPageType "2" is passed as a
                // string, and the message screen gets the first device number as imei.
                if (storeCarBean == null || storeCarBean.getDevices() == null || storeCarBean.getDevices().isEmpty()) {
                    return;
                }
                Intent intentMsg = new Intent(mActivity, MsgActivity.class);
                intentMsg.putExtra("MsgPageType", "2");
                intentMsg.putExtra("imei", storeCarBean.getDevices().get(0).getDeviceNumber());
                startActivity(intentMsg);
                break;
            case R.id.tvCarDistance:
            case R.id.tvCarDistanceUnit:
            case R.id.tv_distance_hint:
                // Tapping the distance area asks for location permission with a prompt; once
                // granted, checkPermission starts the phone location so a distance can be
                // computed.
                checkPermission(true);
                break;
            case R.id.tvCustom:
                Intent intentCustom = new Intent(mActivity, CustomCardActivity.class);
                intentCustom.putExtra("response", cardSwitchResponse);
                startActivity(intentCustom);
                break;
            case R.id.btAddDevice:
                customerService();
                break;
            case R.id.tvNoCarExplain:
                //到站安装设备
                startActivity(new Intent(mContext, AddDeviceTips.class));
                break;
            //寻车
            case R.id.tvFindCar:
                // The navigation target follows the same source choice as the map: the track point
                // in filtered mode, otherwise the device record. wgs84tobd09 takes longitude first
                // and returns [lng, lat], so coord[1] is passed as latitude.
                if ("过滤基站定位".equals(AppContext.locCurType)) {
                    if (p(screenLocBean)) {
                        // The string from StringUtil.ifZero goes to Double.parseDouble, which
                        // throws NumberFormatException if the value is not numeric.
                        double[] coord = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(StringUtil.ifZero("" + screenLocBean.getgG_Lng())),
                                Double.parseDouble(StringUtil.ifZero("" + screenLocBean.getgG_Lat())));
                        showNavDialog(coord[1], coord[0]);
                    } else {
                        showToasts("没有相关数据");
                    }
                } else {
                    // Outside filtered mode a missing location record makes the tap do nothing,
                    // without the toast the filtered branch shows.
                    if (p(storeCarLocationBean)) {
                        double[] coord = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(StringUtil.ifZero("" + storeCarLocationBean.getLng())),
                                Double.parseDouble(StringUtil.ifZero("" + storeCarLocationBean.getLat())));
                        showNavDialog(coord[1], coord[0]);
                    }
                }
                break;
            default:
                break;
        }
    }

    private final int PERMISSION_REQUEST = 2;//requestCode定义2
    private boolean isAllowed = false;//权限申请布尔值
    private List<String> mPermissionList = new ArrayList<>();//权限申请列表
    private String[] permissionArray = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};//定位权限申请数组

    /**
     * Fetches the operator contact, then offers a popup with a call entry and a WeChat entry for
     * the fields that pass p; with neither, or with no contact at all, it toasts a store-install
     * hint. The progress dialog is shown first and dismissed in the listener.
     */
    private  void customerService() {
        if (!CommonUtil.isFastClick()) {
            showProgressDialog();
            getMsgApplloCarType(new ResultListener() {
                @Override
                public void onResult(boolean isSuccess) {
                    // Returning here skips dismissProgressDialog, since the dialog belongs to a
                    // view that has already been destroyed.
                    if (isViewDestroy) {
                        return;
                    }
                    dismissProgressDialog();
                    if (isSuccess) {
                        if (p(contactBean)) {
                            // The item names are used both as popup labels and for dispatch in
                            // onItemCheckClick, so changing one string means changing its match
                            // below.
                            List<PopListBean> PopDatas = new ArrayList<>();
                            if (p(contactBean.getPhoneNumber())) {
                                PopListBean bean = new PopListBean();
                                bean.setName("拨打电话");
                                bean.setValue(contactBean.getPhoneNumber());
                                PopDatas.add(bean);
                            }
                            if (p(contactBean.getWeChatNumber())) {
                                PopListBean bean = new PopListBean();
                                bean.setName("微信咨询");
                                bean.setValue(contactBean.getWeChatNumber());
                                PopDatas.add(bean);
                            }
                            if (PopDatas.size() > 0) {
                                PostUtil.showPopBackText(mActivity, (ViewGroup) mActivity.getWindow().getDecorView(), PopDatas, new PostUtil.OnItemCheckClickListener() {
                                    @Override
                                    public void onItemCheckClick(int i, PopListBean bean) {
                                        if ("拨打电话".equals(bean.getName())) {
                                            // ACTION_DIAL only opens the dialer with the number
                                            // filled in; it does not place the call.
                                            Intent intent = new Intent(Intent.ACTION_DIAL);
                                            Uri data = Uri.parse("tel:" + bean.getValue());
                                            intent.setData(data);
                                            startActivity(intent);
                                        } else if ("微信咨询".equals(bean.getName())) {
                                            if (p(bean.getValue())) {

                                                // The WeChat id is copied to the clipboard, and the
                                                // user is told to add the contact in WeChat
                                                // themselves.
                                                ClipboardUtil.copy(getActivity(), bean.getValue());
                                                showToasts("微信号已成功复制，去微信添加好友吧");
                                            } else {
                                                showToasts("微信号复制失败，再试一下吧");
                                            }
                                        }
                                    }
                                });
                            } else {
                                showToasts("请到店加装设备");
                            }
                        } else {
                            showToasts("请到店加装设备");
                        }
                    } else {
                        log(TAG, "请求失败");
                    }
                }
            });
        }
    }

    private ContactBean contactBean;

    /**
     * 获取运营联系方式
     */
    private void getMsgApplloCarType(final ResultListener lsn) {
        Http3.httpGet("https://app-gateway.example/api/v1/QueryApolloSettings?spaceName=ZCS.Setting&key=OperatorContactInformation", null,
                TAG + "获取阿波罗配置", mActivity, new HttpCallback() {
                    @Override
                    public void onResponse(String string, int code) throws JSONException {
                        super.onResponse(string, code);
                        if (p(string)) {
                            log(TAG, "运营联系方式=" + string);
                            try {
                                // The body is parsed as a JSONArray, so an empty object reply is
                                // skipped first; any parse error is caught, and the listener still
                                // gets true with contactBean left as it was.
                                if (p(string) && !"{}".equals(string)) {
                                    JSONArray array = new JSONArray(string);
                                    List<ContactBean> msgBeans = JsonUtil.json2List(array.toString(), ContactBean.class);
                                    if (msgBeans != null && msgBeans.size() > 0) {
                                        for (int i = 0; i < msgBeans.size(); i++) {
                                            if (p(msgBeans.get(i))) {
                                                // The loop breaks at the first match, so with
                                                // several entries of this channel type only the
                                                // earliest is kept; 14 is also the channelType sent
                                                // by getStoreCarList.
                                                if (msgBeans.get(i).getChannelType() == 14) {
                                                    contactBean = msgBeans.get(i);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            lsn.onResult(true);
                        }
                    }

                    @Override
                    public void onError(String msg, String ErrorMsg, int code) {
                        super.onError(msg, ErrorMsg, code);
                        lsn.onResult(false);
                    }
                });
    }

    private StoreCarBean storeCarBean;

    /**
     * Builds the JSON string for the fence page from the selected car's ids, adding deviceId and
     * deviceNumber from the first device only when the device list passes p; with no car it
     * returns an empty string.
     */
    private String getParam() {
        if (storeCarBean == null) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("storeId", storeCarBean.getStoreId());
            jsonObject.put("merchantId", storeCarBean.getMerchantId());
            jsonObject.put("carId", storeCarBean.getCarId());
            jsonObject.put("carUserId", storeCarBean.getCarUserId());
            if (p(storeCarBean.getDevices())) {
                jsonObject.put("deviceId", storeCarBean.getDevices().get(0).getDeviceId());
                jsonObject.put("deviceNumber", storeCarBean.getDevices().get(0).getDeviceNumber());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        log(TAG, "getparam" + jsonObject.toString());
        return jsonObject.toString();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST) {
            log(TAG, "允许了——");
        } else {
            Toast.makeText(mContext, "需要获得定位权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets up the map as a static preview: a custom style is applied, then the zoom is fixed at
     * 17, the my-location layer draws the car with the bike icon, and all gestures are turned off
     * so only taps on the cards react.
     */
    private void initMap() {
        //设置个性化地图样式文件的路径
        try {
            String customStyleFilePath = getCustomStyleFilePath(mContext, "custom_map_config.sty");
            log(TAG, "个性化地图customStyleFilePath：" + customStyleFilePath);
            // If copying the style failed, the path may point to a missing file or be null; the
            // surrounding catch keeps any exception from stopping map setup.
            mapView.setMapCustomStylePath(customStyleFilePath);
            mapView.setMapCustomStyleEnable(true);
            //注意上述两个设置需要在调用`mapView.getMap()`之前被调用。
        } catch (Exception e) {
            e.printStackTrace();
            log(TAG, "个性化地图报错：" + e.getMessage());
        }

        mapView.showZoomControls(false);//不显示缩放控件
        mapView.showScaleControl(false);//不显示比例尺

        mBaiduMap = mapView.getMap();

        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17f));
        mBaiduMap.setMyLocationEnabled(true);
        //自定义定位图标
        BitmapDescriptor centerBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_bike);
        // FOLLOWING mode keeps the map centred on whatever MyLocationData is set; this fragment
        // feeds it the car position, not the phone position.
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, centerBitmap, 0, 0);
        mBaiduMap.setMyLocationConfiguration(config);

        //获取地图控件引用
        UiSettings settings = mBaiduMap.getUiSettings();
        //禁止拖动、缩放等全部手势
        settings.setAllGesturesEnabled(false);
        settings.setOverlookingGesturesEnabled(false);// 控制3D俯视 false不能俯视
        settings.setZoomGesturesEnabled(false);//禁用缩放
    }

    /**
     * 将assets中的个性化地图样式文件复制到应用私有目录，返回复制后的文件路径
     */
    private String getCustomStyleFilePath(Context context, String styleName) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        String targetPath = null;
        try {
            inputStream = context.getAssets().open(styleName);
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            targetPath = context.getFilesDir().getAbsolutePath();
            File styleFile = new File(targetPath + "/" + styleName);
            if (styleFile.exists()) {
                styleFile.delete();
            }
            styleFile.createNewFile();
            outputStream = new FileOutputStream(styleFile);
            outputStream.write(bytes);
        } catch (IOException e) {
            log(TAG, "[getCustomStyleFilePath] copy failed :" + e.getMessage());
        } finally {
            try {
                if (null != inputStream) {
                    inputStream.close();
                }
                if (null != outputStream) {
                    outputStream.close();
                }
            } catch (IOException e) {
                log(TAG, "[getCustomStyleFilePath] Close stream failed :" + e.getMessage());
                return null;
            }
        }
        return targetPath + "/" + styleName;
    }

    /**
     * 车联网的自定义卡片
     */
    private void loadCustomCardData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://app-gateway.example/api/v1/userItem/postcard", jsonObject, TAG + "车联网的自定义卡片", mActivity, new HttpCallback() {
            @Override
            public void onAfter(int id) {
                if (isViewDestroy) {
                    return;
                }
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                cardSwitchResponse = response;
                try {
                    JSONObject j = new JSONObject(response);
                    int cyclingDaily = j.getInt("cyclingDaily");
                    int cyclingData = j.getInt("cyclingData");
                    int historyStay = j.getInt("historyStay");
                    int realLocation = j.getInt("realLocation");
                    int trackCycling = j.getInt("trackCycling");
                    int sensitivityControl = j.getInt("sensitivityControl");
                    int securityFence = j.getInt("securityFence");
                    rlData.setVisibility(cyclingData == 1 ? View.VISIBLE : View.GONE);
                    rlHistoryStop.setVisibility(historyStay == 1 ? View.VISIBLE : View.GONE);
                    rlMap.setVisibility(realLocation == 1 ? View.VISIBLE : View.GONE);
                    rlTrace.setVisibility(trackCycling == 1 ? View.VISIBLE : View.GONE);
                    rlVibration.setVisibility(sensitivityControl == 1 ? View.VISIBLE : View.GONE);
                    rlSafeFence.setVisibility(securityFence == 1 ? View.VISIBLE : View.GONE);

                    // A visible live-location card restarts the poll at once; the removal first
                    // keeps the poll from running twice.
                    if (realLocation == 1) {
                        carLocationHandler.removeCallbacksAndMessages(null);
                        carLocationHandler.sendEmptyMessage(0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取车辆列表
     */
    private void getStoreCarList() {
        // The user id goes into the query string as it is, so a null mUserId becomes the text
        // "null".
        String params = "?" + "carRelationTypeList[0]=0" + "&userId=" + mUserId + "&channelType=14";
        Http3.httpGet("https://app-gateway.example/api/v2/vehicle/queryuservehicle" + params, null, TAG + "车辆列表", mActivity, new HttpCallback() {
            @Override
            public void onBefore(int id) {
                super.onBefore(id);
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                if (isViewDestroy) {
                    return;
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(String msg, String ErrorMsg, int code) {
                super.onError(msg, ErrorMsg, code);
                if (isViewDestroy) {
                    return;
                }
                noCarLayout(true);
            }

            @Override
            public void onResponse(String string, int code) {
                log(TAG, "车辆列表 onResponse: " + string);
                log(TAG, "车辆列表 n(storeCarBean): " + n(storeCarBean));
                boolean isFind = false;
                storeCarList.clear();
                // An empty or blank body shows the no-car layout without touching the saved
                // preference; a non-empty body that parses to no cars reaches switchStoreCarInfo
                // with a null bean.
                if (!string.trim().isEmpty()) {
                    List<StoreCarBean> storeCarBeanList = JsonUtil.json2List(string, StoreCarBean.class);
                    if (storeCarBeanList != null && !storeCarBeanList.isEmpty()) {
                        storeCarList.addAll(storeCarBeanList);
                    }

                    if (storeCarList.size() > 0) {
                        if (!n(storeCarBean)) {
                            for (int i = 0; i < storeCarList.size(); i++) {
                                // The fresh object from the list replaces the old bean, so the
                                // selection keeps its carId but takes the new plate, devices and
                                // other fields.
                                if (storeCarBean.getCarId().equals(storeCarList.get(i).getCarId())) {
                                    isFind = true;
                                    storeCarBean = storeCarList.get(i);
                                    break;
                                }
                            }
                            if (!isFind) {
                                // The earlier selection no longer exists, so its location record
                                // is dropped before falling back to the first car.
                                storeCarLocationBean = null;
                                storeCarBean = storeCarList.get(0);
                            }
                        } else {
                            storeCarBean = storeCarList.get(0);
                        }
                        storeCarBean.setSelected(true);
                        // A plate that fails n is kept; otherwise the placeholder text for an
                        // unregistered vehicle is stored, and later display code treats it as a
                        // normal plate.
                        storeCarBean.setUserPlateNumber(n(storeCarBean.getUserPlateNumber()) ? "暂未上牌" : storeCarBean.getUserPlateNumber());

                        // Brand and model are joined with a space; brand "A" and model "B" give "A
                        // B", while a missing brand gives " B" with a leading space.
                        String s = "";
                        if (p(storeCarBean.getUserCarBrandName())) {
                            s = storeCarBean.getUserCarBrandName();
                        }
                        if (p(storeCarBean.getUserCarModelName())) {
                            s = s + " " + storeCarBean.getUserCarModelName();
                        }
                        storeCarBean.setCarMode(s);
                    } else {
                        storeCarBean = null;
                    }

                    // Written even when storeCarBean is null, so the stored default car always
                    // matches the latest list response.
                    SharePreferenceUtils.setString(mContext, "storeCarBean", JsonUtil.objectToJson(storeCarBean));//请求后更新默认车辆信息
                    switchStoreCarInfo();
                } else {
                    noCarLayout(true);
                }
            }
        });
    }

    /**
     * First device number of the selected car: empty string when the car has no devices and null
     * after noCarLayout; getVibrationLevelInfo skips both, and the location poll relies on p to
     * reject them.
     */
    private String imei;
    private int gpscount;
    private LocationManager locationManager;
    /**
     * what value shared by both sides of the vehicle/insurance join; arg1 marks vehicle data ready
     * and arg2 marks insurance data ready.
     */
    private static final int COMPARE_MSG = 1842;
    private static final int COMPARE_MSG_ARG1 = 0x7321;
    private static final int COMPARE_MSG_ARG2 = 0x7322;
    /**
     * Policies for the current page after InsuranceApi.extracted; matchData searches this list,
     * while AllList and pageIndexlist are passed to extracted along with it.
     */
    private List<CarInsuranceOrderBean> baodanList = new ArrayList<>();
    private List<CarInsuranceOrderBean> AllList = new ArrayList<>();
    private ViewSkeletonScreen skeletonScreen;

    // 实时位置卡片可见时每30秒刷新一次车辆位置
    private Handler carLocationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (p(imei) && rlMap != null) {
                if (rlMap.getVisibility() == View.VISIBLE) {
                    getCarLocation();
                }
                sendEmptyMessageDelayed(0, 30000);
            } else {
                refreshCarLocation(false);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 获取保单列表
     */
    private void getInsuranceList() {
        JSONObject param = new JSONObject();
        try {
            param.put("appkey", "YOUR_APP_KEY");
            param.put("usertel", SharePreferenceUtils.getString(mContext, "phone"));
            param.put("pageIndex", pageIndex);
            param.put("pageSize", 15);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://crm-api.example/api/WeChat/GetInsuranceByUsertel", param, TAG + " 获取保单列表", mActivity, new HttpCallback() {
            @Override
            public void onBefore(int id) {
            }

            @Override
            public void onAfter(int id) {
                if (isViewDestroy) {
                    return;
                }
            }

            @Override
            public void onResponse(String string, int code) {
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    boolean success = jsonObject.optBoolean("Success");
                    if (success) {
                        if (p(jsonObject.optJSONArray("Data"))) {
                            List<CarInsuranceOrderBean> carInsuranceList = JsonUtil.getJsonList(string, CarInsuranceOrderBean.class, "Data");
                            for (int i = 0; i < carInsuranceList.size(); i++) {
                                if (p(carInsuranceList.get(i).getInsurInfo())) {
                                    for (int j = 0; j < carInsuranceList.get(i).getInsurInfo().size(); j++) {
                                        // Each policy entry gets its parent's device number so the
                                        // entry can be used without the parent.
                                        carInsuranceList.get(i).getInsurInfo().get(j).setDeviceNumber(carInsuranceList.get(i).getDeviceNumber());
                                        if (p(carInsuranceList.get(i).getInsurInfo().get(j).getInsurBeginDate())) {
                                            carInsuranceList.get(i).getInsurInfo().get(j).setInsurBeginDate(carInsuranceList.get(i).getInsurInfo().get(j).getInsurBeginDate().replace("T", " "));
                                        }
                                        if (p(carInsuranceList.get(i).getInsurInfo().get(j).getInsurEndDate())) {
                                            carInsuranceList.get(i).getInsurInfo().get(j).setInsurEndDate(carInsuranceList.get(i).getInsurInfo().get(j).getInsurEndDate().replace("T00:00:00", " 23:59:59"));
                                        }
                                    }
                                }
                            }
                            baodanList.clear();
                            baodanList = InsuranceApi.extracted(carInsuranceList, baodanList, AllList, pageIndexlist, TAG);
                            // The flag is cleared and then set again by the message below;
                            // handleMessage is called directly, so getInsurance and matchData run
                            // at once on this callback rather than being queued.
                            isGetInsurance = false;
                            Message message = new Message();
                            message.what = COMPARE_MSG;
                            message.arg2 = COMPARE_MSG_ARG2;
                            handler.handleMessage(message);
                        } else {
                            if (p(jsonObject.optString("AllMessages"))) {
                                showToast(jsonObject.optString("AllMessages"));
                            }
                        }
                    } else {
                        if (p(jsonObject.optString("AllMessages"))) {
                            showToasts(jsonObject.optString("AllMessages"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    log(TAG, TAG + " 获取保单列表  数据解析异常");
                }
            }

            @Override
            public void onError(String msg, String ErrorMsg, int code) {
            }
        });
    }

    /**
     * Holds the fragment through a WeakReference, so a queued message does not keep it alive; it
     * does nothing when the fragment has been collected.
     */
    public static class MyHandler extends Handler {
        private WeakReference<CarNetFragmet> reference;

        public MyHandler(CarNetFragmet fragment) {
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (reference != null && reference.get() != null) {
                reference.get().getInsurance(msg);
            }
        }
    }

    /**
     * Records which side of the join has arrived and then tries matchData, which acts only once
     * both flags are true.
     */
    private void getInsurance(Message msg) {
        if (msg.what == COMPARE_MSG) {
            if (msg.arg1 == COMPARE_MSG_ARG1) {
                isGetCarInfo = true;
            }
            if (msg.arg2 == COMPARE_MSG_ARG2) {
                isGetInsurance = true;
            }
            matchData();
        }
    }


    private boolean isGetCarInfo = false;
    private boolean isGetInsurance = false;
    //正常默认第一页
    private int pageIndex = 1;
    private List<CarInsuranceOrderBean> pageIndexlist = new ArrayList<>();

    /**
     * Hides the insurance card, then scans the current page for the first policy whose plate and
     * VIN both match the selected car and shows that policy's first entry. If nothing matched and
     * the page holds exactly 10 policies, it asks for the next page, whose reply runs this again.
     */
    private void matchData() {
        log(TAG, "保单=" + isGetCarInfo + "=" + isGetInsurance);
        if (isGetCarInfo && isGetInsurance) {
            bindInsuranceOrderBean(null);
            boolean flg = false;//是否找到匹配的保单
            String vinNumberlt = "";//车架号后6位
            if (null != car_vinNumber) {
                // Last six characters of the car's VIN, or the whole VIN when it is six characters
                // or fewer; a 14-character VIN ending in 123456 gives "123456".
                if (car_vinNumber.length() > 6) {
                    vinNumberlt = car_vinNumber.substring((car_vinNumber.length() - 6));
                } else {
                    vinNumberlt = car_vinNumber;
                }
            }
            for (int i = 0; i < baodanList.size(); i++) {
                CarInsuranceOrderBean carInsuranceBean = baodanList.get(i);
                String vinNumber = carInsuranceBean.getVinNumber();
                String plateNumber = carInsuranceBean.getPlateNumber();
                boolean tureChan = false;
                // A plate missing on either side counts as a match, so only two present plates
                // that differ can reject a policy.
                if (p(plateNumber) && p(car_plateNumber)) {
                    tureChan = plateNumber.equals(car_plateNumber);
                } else {
                    tureChan = true;
                }
                boolean tureLunzChan = false;
                // Full VINs are compared in full, and a short VIN on either side is compared with
                // the last six characters of the other. For example, a policy VIN "123456" matches
                // a car VIN ending in 123456. With no VIN on both sides the policy matches; a
                // policy VIN with no car VIN does not.
                if (null != vinNumber) {//保单有车架号
                    if (null != car_vinNumber && car_vinNumber.length() > 6) {//车架号》6位
                        if (vinNumber.length() > 6) {//车架号》6位
                            tureLunzChan = vinNumber.equals(car_vinNumber);
                        } else {
                            tureLunzChan = vinNumber.equals(vinNumberlt);
                        }
                    } else if (null != car_vinNumber && car_vinNumber.length() <= 6) {//车架号《=6位
                        if (vinNumber.length() > 6) {//车架号》6位
                            String sunlt = vinNumber.substring((vinNumber.length() - 6));
                            tureLunzChan = sunlt.equals(car_vinNumber);
                        } else {
                            tureLunzChan = vinNumber.equals(vinNumberlt);
                        }
                    }
                } else {//保单没有车架号
                    if (null != car_vinNumber) {//有车架号
                        tureLunzChan = false;
                    } else {//都没有车架号
                        tureLunzChan = true;
                    }
                }
                if (tureChan && tureLunzChan) {
                    flg = true;
                    List<InsuranceOrderBean> list = carInsuranceBean.getInsurInfo();
                    // A matching policy with no entries sets flg but does not break, so the scan
                    // moves on to later policies.
                    if (list != null && list.size() > 0) {
                        InsuranceOrderBean insuranceBean = list.get(0);//保单取第一条
                        bindInsuranceOrderBean(insuranceBean);
                        break;
                    }
                }
            }
            if (!flg && baodanList.size() == 10) {
                pageIndex++;
                getInsuranceList();
            }
        }
    }

    /**
     * Shows one of three states, chosen by comparing now with the parsed begin and end. Before
     * begin it shows pending. From begin to end inclusive it shows days held, or in the final
     * month days left. After end it shows expired. A null entry hides the card, and a
     * ParseException leaves the card with its earlier text.
     */
    private void bindInsuranceOrderBean(InsuranceOrderBean insuranceBean) {
        if (insuranceBean != null) {
            llNetCarInsurance.setVisibility(View.VISIBLE);
            Date start = null;
            Date end = null;
            Calendar nowTime = Calendar.getInstance();
            DateUtil dateUtil = new DateUtil();
            nowTime.setTime(new Date());
            Calendar monthAgoTime = Calendar.getInstance();
            try {
                start = getSdf3().parse(insuranceBean.getInsurBeginDate());
                end = getSdf3().parse(insuranceBean.getInsurEndDate());
                if (nowTime.getTime().before(start)) {
                    ll_num.setVisibility(View.GONE);
                    tvMyEnsureState.setTextColor(Color.parseColor("#799EFF"));
                    tvMyEnsureState.setText("待生效");
                    tvMyEnsureState.setTextSize(13);
                    tv_my_yearNum.setVisibility(View.GONE);
                    tv_my_year.setVisibility(View.GONE);
                    tv_my_day.setVisibility(View.GONE);
                    tv_my_dayNum.setVisibility(View.GONE);
                } else if ((!nowTime.getTime().before(start)) && (!nowTime.getTime().after(end))) {
                    monthAgoTime.setTime(end);
                    // Marks the point one month before the end date; the red countdown is shown
                    // only on or after it.
                    monthAgoTime.add(Calendar.MONTH, -1);
                    ll_num.setVisibility(View.VISIBLE);
                    tv_my_dayNum.setVisibility(View.VISIBLE);
                    tv_my_day.setVisibility(View.VISIBLE);
                    if (nowTime.getTime().before(monthAgoTime.getTime())) {
                        long dateDiff = DateUtil.dateDiff(insuranceBean.getInsurBeginDate(),
                                getSdf3().format(new Date()), "yyyy-MM-dd HH:mm:ss");
                        // The day count is split into 365-day years and leftover days; 400 days
                        // shows 1 year and 35 days, while 200 days hides the year views and shows
                        // 200.
                        if ((dateDiff / 365) <= 0) {
                            tv_my_yearNum.setVisibility(View.GONE);
                            tv_my_year.setVisibility(View.GONE);
                            tv_my_dayNum.setText(dateDiff + "");
                        } else {
                            tv_my_yearNum.setVisibility(View.VISIBLE);
                            tv_my_year.setVisibility(View.VISIBLE);
                            tv_my_yearNum.setText((dateDiff / 365) + "");
                            tv_my_dayNum.setText((dateDiff % 365) + "");
                        }
                        // getResources needs the fragment to be attached, so a detached fragment
                        // stops here after the numbers are set but before their colours change.
                        if (!isAdded()) {
                            return;
                        }
                        tv_my_yearNum.setTextColor(getResources().getColor(R.color.main_light_txt));
                        tv_my_year.setTextColor(getResources().getColor(R.color.main_light_txt));
                        tv_my_day.setTextColor(getResources().getColor(R.color.main_light_txt));
                        tv_my_dayNum.setTextColor(getResources().getColor(R.color.main_light_txt));
                        tvMyEnsureState.setTextColor(getResources().getColor(R.color.main_light_txt));
                        tvMyEnsureState.setText("已保障 ");
                    } else {
                        long dateDiff = DateUtil.dateDiff(getSdf3()
                                        .format(new Date()),
                                insuranceBean.getInsurEndDate(),
                                "yyyy-MM-dd HH:mm:ss");
                        tv_my_yearNum.setVisibility(View.GONE);
                        tv_my_year.setVisibility(View.GONE);
                        tv_my_dayNum.setVisibility(View.VISIBLE);
                        tv_my_day.setTextColor(Color.parseColor("#FF4242"));
                        tv_my_dayNum.setTextColor(Color.parseColor("#FF4242"));
                        tv_my_dayNum.setText(dateDiff + "");
                        tvMyEnsureState.setText("距到期 ");
                        tvMyEnsureState.setTextColor(Color.parseColor("#FF8741"));
                    }
                    tvMyEnsureState.setTextSize(13);
                } else if (nowTime.getTime().after(end)) {
                    tvMyEnsureState.setTextColor(Color.parseColor("#FF8741"));
                    tvMyEnsureState.setTextSize(13);
                    tvMyEnsureState.setText("已失效");
                    ll_num.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            llNetCarInsurance.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SWITCHCAR:
                    storeCarBean = (StoreCarBean) data.getSerializableExtra("switchCar");//切换成功选中车辆
                    log(TAG, storeCarBean.getUserPlateNumber());
                    switchStoreCarInfo();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 车辆切换
     */
    private void switchStoreCarInfo() {
        noCarLayout(storeCarBean == null);
        if (storeCarBean != null && storeCarBean.getDevices() != null && !storeCarBean.getDevices().isEmpty()) {
            CarInfoDisplayUtil.setCarNickname(tvCarNickname,storeCarBean);
            String carNumStr = storeCarBean.getUserPlateNumber();
            //车辆备注非空时车牌号加括号展示
            if (p(storeCarBean.getRemark())) {
                // With a remark present the plate is shown in full-width parentheses after the
                // nickname; without one it is shown plain, and a plate failing p shows nothing.
                tvSelectCarPlateNum.setText(p(carNumStr) ? "（" + carNumStr + "）" : "");
            } else {
                tvSelectCarPlateNum.setText(!p(carNumStr) ? "" : carNumStr);
            }
            CarInfoDisplayUtil.setCarModel(tvSelectCarMode,storeCarBean);



            // A logo path without an http prefix is given "http:", so a value starting with //
            // becomes a full http URL; an empty path shows only the default logo.
            if (!isEmpty(storeCarBean.getUserCarBrandPicture())) {
                if (storeCarBean.getUserCarBrandPicture().startsWith("http")) {
                    ImageLoaderUtils.showImage(ivSelectCarLogo, "" + storeCarBean.getUserCarBrandPicture(),
                            R.mipmap.car_default_logo, R.mipmap.car_default_logo);
                } else {
                    ImageLoaderUtils.showImage(ivSelectCarLogo, "http:" + storeCarBean.getUserCarBrandPicture(),
                            R.mipmap.car_default_logo, R.mipmap.car_default_logo);
                }
            } else {
                ImageLoaderUtils.showImage(ivSelectCarLogo, "",
                        R.mipmap.car_default_logo, R.mipmap.car_default_logo);
            }
            // imei has to be set and the old location record cleared before the new poll message,
            // because the handler reads imei when the message arrives.
            imei = storeCarBean.getDevices().get(0).getDeviceNumber();
            carLocationHandler.removeCallbacksAndMessages(null);
            storeCarLocationBean = null;
            queryVibrationCnt = 0;
            carLocationHandler.sendEmptyMessage(0);
            if (timer != null) {
                timer.cancel();
            }
            // car_vinNumber and car_plateNumber are set before the vehicle-ready message because
            // matchData reads them during that direct call.
            isGetCarInfo = false;
            Message message2 = new Message();
            message2.what = COMPARE_MSG;
            message2.arg1 = COMPARE_MSG_ARG1;
            car_vinNumber = storeCarBean.getUserVinNumber();
            car_plateNumber = storeCarBean.getUserPlateNumber();
            handler.handleMessage(message2);
            // Paging restarts from page 1 for the new car before the insurance request goes out.
            AllList.clear();
            pageIndex = 1;
            getInsuranceList();
        } else {
            imei = "";
        }

        refreshMsgUnreadStatus();
        getVibrationLevelInfo(false);

    }

    /**
     * 获取车辆位置
     */
    private void getCarLocation() {
        if ("过滤基站定位".equals(AppContext.locCurType)) {
            Http3.httpGet("https://app-gateway.example/api/v1/LbsAPI/GetCurrentDeviceByExtIMEI?imei=" + imei, null, 0,
                    TAG + " 获取车辆位置", mActivity, 0, new HttpCallback() {
                        @Override
                        public void onResponse(String string, int code) {
                            JSONObject json;
                            try {
                                json = new JSONObject(string);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                json = null;
                            }
                            if (json != null && json.optBoolean("success")) {
                                layoutDeviceInfo.setVisibility(View.VISIBLE);
                                StoreCarLocationBean locationBean = (StoreCarLocationBean) JsonUtil.getJsonObject(string,
                                        StoreCarLocationBean.class, "data");
                                storeCarLocationBean = locationBean;
                                // && binds tighter than ||, so this falls back when the bean fails
                                // n or when both timestamps fail n.
                                if (n(locationBean)
                                        || n(locationBean.getGpsTimestamp()) && n(locationBean.getLastTimestamp())) {
                                    refreshScreenCarLocation(false);
                                    return;
                                }
                                String gpsTime = locationBean.getGpsTimestamp();
                                // A missing GPS time falls back to the last report time, and a
                                // placeholder year-0001 value is replaced with the current local
                                // time.
                                if (n(locationBean.getGpsTimestamp())) {
                                    gpsTime = locationBean.getLastTimestamp();
                                } else if (gpsTime.contains("0001-01-01")) {
                                    gpsTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                                }
                                String endTime = gpsTime.replace("T", " ");
                                // 开始时间取结束时间的前一天
                                Calendar calendar = Calendar.getInstance();
                                // The window ends at the report time and starts at the same clock
                                // time one calendar day earlier; an end of D 08:30:00 gives a
                                // start of D-1 08:30:00. The end has to contain a space, or
                                // dateTime[1] is out of range.
                                String[] dateTime = endTime.split(" ");
                                String[] ymd = dateTime[0].split("-");
                                calendar.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
                                calendar.add(Calendar.DATE, -1);
                                String startTime = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()).concat(" " + dateTime[1]);
                                getArcTrackByImei(startTime, endTime);
                                updateCarSignelInfo();
                            } else {
                                layoutDeviceInfo.setVisibility(View.INVISIBLE);
                                refreshCarLocation(false);
                            }
                        }

                        @Override
                        public void onError(String msg, String ErrorMsg, int code) {
                            super.onError(msg, ErrorMsg, code);
                        }
                    });
        } else {
            Http3.httpGet("https://app-gateway.example/api/v1/LbsAPI/GetCurrentDeviceByExtIMEI?imei=" + imei, null, 0,
                    TAG + " 获取车辆位置", mActivity, 0, new HttpCallback() {
                        @Override
                        public void onResponse(String string, int code) {
                            JSONObject json;
                            try {
                                json = new JSONObject(string);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                json = null;
                            }
                            if (json != null && json.optInt("ret") == 0) {
                                storeCarLocationBean = (StoreCarLocationBean) JsonUtil.getJsonObject(string,
                                        StoreCarLocationBean.class, "data");
                                if (storeCarLocationBean == null) {
                                    refreshCarLocation(false);
                                    return;
                                }
                                // The address lookup runs in parallel with the marker update; the
                                // map moves only when both coordinates pass p.
                                getBaiduCoorAndNear(storeCarLocationBean.getLat(), storeCarLocationBean.getLng(), true);
                                if (p(storeCarLocationBean.getLat()) && p(storeCarLocationBean.getLng())) {
                                    refreshCarLocation(true);
                                } else {
                                    refreshCarLocation(false);
                                }
                                updateCarSignelInfo();
                            } else {
                                refreshCarLocation(false);
                            }
                        }

                        @Override
                        public void onError(String msg, String ErrorMsg, int code) {
                            super.onError(msg, ErrorMsg, code);
                            refreshCarLocation(false);
                        }
                    });
        }
    }

    /**
     * 车辆选择弹窗
     */
    private void showPopup() {
        RecyclerView recyclerView = new RecyclerView(mActivity);
        recyclerView.setBackgroundResource(R.drawable.bg_two_card_2_corner);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setAdapter(new CarSelectAdapter(mActivity, storeCarList, (position, extra) -> {
            for (int i = 0; i < storeCarList.size(); i++) {
                if (i == position) {
                    storeCarBean = storeCarList.get(i);
                    SharePreferenceUtils.setString(mContext, "storeCarBean", JsonUtil.objectToJson(storeCarBean));
                }
                storeCarList.get(i).setSelected(i == position);
            }
            noCarLayout(false);
            popupWindow.dismiss();
        }));
        popupWindow = new PopupWindow(recyclerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(recyclerView);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(tvCarNum, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, getResources().getDisplayMetrics()));
    }

    /**
     * Requests the track for the given window and keeps the newest point in screenLocBean. Any
     * error, empty result or ret other than "0" falls back to refreshScreenCarLocation(false),
     * which uses the device record instead.
     */
    private void getArcTrackByImei(String startTime, String endTime) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("imei", imei);
            jsonObject.put("startDatetime", startTime);
            jsonObject.put("endDatetime", endTime);
            jsonObject.put("maxValue", 100000);
            jsonObject.put("LocType", 1);
            jsonObject.put("carUserId", p(storeCarBean) ? storeCarBean.getCarUserId() : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://app-gateway.example/api/v1/deviceformobile/GetArcTrackByImeiV2", jsonObject, 0, TAG + " 获取轨迹回放", mActivity, 0, new HttpCallback() {

            @Override
            public void onError(String msg, String ErrorMsg, int code) {
                super.onError(msg, ErrorMsg, code);
                if (isViewDestroy) {
                    return;
                }
                refreshScreenCarLocation(false);
            }

            @Override
            public void onResponse(String string, int code) {
                if (isViewDestroy) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(string);
                    if (json.getString("ret").equals("0")) {
                        // The shape of "data" depends on the request: with a car user id it is
                        // read as an array whose last element holds "locations", otherwise as a
                        // single object.
                        if (p(storeCarBean) && p(storeCarBean.getCarUserId())) {
                            JSONArray array = json.getJSONArray("data");
                            if (array == null || array.length() <= 0) {
                                refreshScreenCarLocation(false);
                                return;
                            }
                            // Takes the final element's location list and then that list's final
                            // point as the current car position.
                            List<ScreenLocBean> list = JsonUtil.getJsonList((JSONObject) array.get(array.length() - 1), ScreenLocBean.class, "locations");
                            if (list == null || list.size() == 0) {
                                refreshScreenCarLocation(false);
                                return;
                            }
                            screenLocBean = list.get(list.size() - 1);
                            refreshScreenCarLocation(true);
                        } else {
                            JSONObject j = json.getJSONObject("data");
                            if (n(j)) {
                                refreshScreenCarLocation(false);
                                return;
                            }
                            List<ScreenLocBean> list = JsonUtil.getJsonList(j, ScreenLocBean.class, "locations");
                            if (list == null || list.size() == 0) {
                                refreshScreenCarLocation(false);
                                return;
                            }
                            screenLocBean = list.get(list.size() - 1);
                            refreshScreenCarLocation(true);
                        }
                    } else {
                        refreshScreenCarLocation(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    refreshScreenCarLocation(false);
                }
            }
        });
    }

    /**
     * Reverse-geocodes one point and writes the address into tvCarAddress and the current location
     * record. Empty coordinates return at once and leave the old text. With isShow false the
     * unavailable message is shown even though a lookup was made.
     */
    private void getBaiduCoorAndNear(String lat, String lng, boolean isShow) {
        JSONObject jsonObject = new JSONObject();
        if (StringUtil.isEmpty(lat) || StringUtil.isEmpty(lng)) {
            return;
        }
        Http3.httpGet("https://app-gateway.example/api/v1/baidu/getCoorAndNear?data[0].lat=" + Double.parseDouble(lat) + "&data[0].lng=" + Double.parseDouble(lng), jsonObject, 0, TAG + " 百度逆解析接口", mActivity, 0, new HttpCallback() {
            @Override
            public void onError(String msg, String ErrorMsg, int code) {
                super.onError(msg, ErrorMsg, code);
                if (isViewDestroy) {
                    return;
                }
            }

            @Override
            public void onResponse(String string, int code) {
                if (isViewDestroy) {
                    return;
                }
                try {
                    JSONArray array = new JSONArray(string);
                    String sign = array.getJSONObject(0).getString("address");
                    // An empty address changes nothing, so the previous address stays on screen.
                    if (!StringUtil.isEmpty(sign)) {
                        if (storeCarLocationBean != null) {
                            storeCarLocationBean.setAddress(sign);
                        }
                        if (tvCarAddress != null) {
                            if (isShow) {
                                tvCarAddress.setText("" + sign);
                            } else {
                                tvCarAddress.setText("暂时无法获取车辆位置");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 按登录状态刷新页面及卡片数据
     */
    private void refreshLoginInfoWithCard() {
        tvSelectCarMode.setVisibility(View.VISIBLE);
        llCarPlateNum.setVisibility(View.VISIBLE);
        llNetCarInsurance.setVisibility(View.GONE);
        noLoginLayout(isLogin() ? false : true);
        if (isLogin()) {
            mUserId = SharePreferenceUtils.getString(mActivity, "id");
            token = SharePreferenceUtils.getString(mActivity, "token");
            loadCustomCardData();
            getStoreCarList();
        }

    }

    private String token;

    /**
     * Makes sure the skeleton placeholder is hidden only once, by whichever of noLoginLayout or
     * noNetLayout runs first.
     */
    private boolean isFirst = true;

    /**
     * Hides every panel, then shows the login prompt or hands off to noCarLayout. That choice uses
     * the current storeCarBean, which stays from the last list until getStoreCarList replaces it.
     * The llNoCar check covers calls before initView.
     */
    private void noLoginLayout(boolean isNoLogin) {
        if (llNoCar == null) {
            return;
        }
        if (skeletonScreen != null) {
            if (isFirst) {
                isFirst = false;
                skeletonScreen.hide();
            }
        }
        llNoCar.setVisibility(View.GONE);
        llTop.setVisibility(View.GONE);
        rlTopbg.setVisibility(View.GONE);
        myScrollView.setVisibility(View.GONE);
        ll_no_net.setVisibility(View.GONE);
        if (isNoLogin) {
            llNoLogin.setVisibility(View.VISIBLE);
        } else {
            llNoLogin.setVisibility(View.GONE);
            if (storeCarBean == null) {
                noCarLayout(true);
            } else {
                noCarLayout(false);
            }
        }
    }

    @BindView(R.id.ll_no_net)
    LinearLayout ll_no_net;

    /**
     * Passing false only hides the no-network panel; the other panels come back through
     * noLoginLayout or noCarLayout on the next reload.
     */
    private void noNetLayout(boolean noNet) {
        if (skeletonScreen != null) {
            if (isFirst) {
                isFirst = false;
                skeletonScreen.hide();
            }
        }
        if (noNet) {
            llTop.setVisibility(View.GONE);
            rlTopbg.setVisibility(View.GONE);
            myScrollView.setVisibility(View.GONE);
            llNoCar.setVisibility(View.GONE);
            ll_no_net.setVisibility(View.VISIBLE);
        } else {
            ll_no_net.setVisibility(View.GONE);
        }
    }

    /**
     * 无车页面
     */
    private void noCarLayout(boolean isNoCar) {
        if (isNoCar) {
            llNoCar.setVisibility(View.VISIBLE);
            llTop.setVisibility(View.GONE);
            rlTopbg.setVisibility(View.GONE);
            myScrollView.setVisibility(View.GONE);
            tvCarNum.setText("暂无车辆");
            storeCarList.clear();
            storeCarBean = null;
            imei = null;
            carLocationHandler.removeCallbacksAndMessages(null);
            if (isLogin()) {
                refreshCarLocation(false);
            }
        } else {
            llNoCar.setVisibility(View.GONE);
            llTop.setVisibility(View.VISIBLE);
            rlTopbg.setVisibility(View.VISIBLE);
            myScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新车辆位置信息-定位
     */
    private void refreshScreenCarLocation(boolean flag) {
        if (flag) {
            refreshScreenCarLocation();
            log(TAG, "计算时间==" + screenLocBean.getGpsTimeStamp());
            if (p(screenLocBean.getGpsTimeStamp()) && !screenLocBean.getGpsTimeStamp().contains("0001-01-01")) {
                String t = DateUtil.getTimeExpend(screenLocBean.getGpsTimeStamp().replace("T", " "));
                tvCarTime.setText(t);
            } else {
                tvCarTime.setText("");
            }
            // Without a fix this session, the phone position comes from the saved strings,
            // defaulting to "0", so the distance may use an older fix.
            if (mCurrentLat == 0) {
                String lat = SharePreferenceUtils.getString(mContext, "lat", "0");
                String lng = SharePreferenceUtils.getString(mContext, "lng", "0");
                mCurrentLat = Double.parseDouble(lat);
                mCurrentLon = Double.parseDouble(lng);
            }
            double[] coord = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(StringUtil.ifZero("" + screenLocBean.getgG_Lng())),
                    Double.parseDouble(StringUtil.ifZero("" + screenLocBean.getgG_Lat())));
            getBaiduCoorAndNear(StringUtil.ifZero("" + screenLocBean.getgG_Lat()), StringUtil.ifZero("" + screenLocBean.getgG_Lng()), true);
            // Double.MIN_VALUE is the smallest positive double, not a negative value, so this only
            // excludes that exact value and still lets 0 through.
            if (Double.MIN_VALUE != mCurrentLat) {
                double distance = DistanceUtil.getDistance(new LatLng(mCurrentLat, mCurrentLon), new LatLng(coord[1], coord[0]));
                // 1000 m or more is shown in km and the fraction is cut off, not rounded: 1534.7 m
                // shows 1 km and 850.9 m shows 850 m.
                if (distance >= 1000) {
                    distance = distance / 1000;
                    tvCarDistanceUnit.setText("km");
                } else {
                    tvCarDistanceUnit.setText("m");
                }
                String distanceStr = String.valueOf(distance);
                if (p(distanceStr)) {
                    if (distanceStr.contains(".")) {
                        tvCarDistance.setText(distanceStr.split("\\.")[0]);
                    } else {
                        tvCarDistance.setText(distanceStr);
                    }
                } else {
                    tvCarDistance.setText("--");
                }
            } else {
                tvCarDistance.setText("--");
            }

        } else {
            if (storeCarLocationBean != null) {
                getBaiduCoorAndNear(storeCarLocationBean.getLat(), storeCarLocationBean.getLng(), true);
                refreshCarLocation(true);
            } else {
                refreshCarLocation(false);
            }
        }
    }

    /**
     * 刷新车辆位置信息
     *
     * @param flag true--有车辆位置  false--无车辆位置
     */
    private void refreshCarLocation(boolean flag) {
        if (isViewDestroy) {
            log(TAG, "计算时间isViewDestroy=" + isViewDestroy);
            return;
        }
        if (flag) {
            if (tvCarAddress == null) {
                return;
            }
            // The true path assumes storeCarLocationBean is not null; each caller passes true only
            // after checking it.
            log(TAG, "计算时间=" + storeCarLocationBean.getLastTimestamp());
            if (p(storeCarLocationBean.getLastTimestamp()) && !storeCarLocationBean.getLastTimestamp().contains("0001-01-01")) {
                String t = DateUtil.getTimeExpend(storeCarLocationBean.getLastTimestamp().replace("T", " "));
                tvCarTime.setText(t);
            } else {
                tvCarTime.setText("");
            }

            if (Double.MIN_VALUE != mCurrentLat && mCurrentLat != 0) {
                double[] coord = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(StringUtil.ifZero("" + storeCarLocationBean.getLng())),
                        Double.parseDouble(StringUtil.ifZero("" + storeCarLocationBean.getLat())));
                double distance = DistanceUtil.getDistance(new LatLng(mCurrentLat, mCurrentLon), new LatLng(coord[1], coord[0]));
                if (distance >= 1000) {
                    distance = distance / 1000;
                    tvCarDistanceUnit.setText("km");
                } else {
                    tvCarDistanceUnit.setText("m");
                }
                String distanceStr = String.valueOf(distance);
                if (p(distanceStr)) {
                    if (distanceStr.contains(".")) {
                        tvCarDistance.setText(distanceStr.split("\\.")[0]);
                    } else {
                        tvCarDistance.setText(distanceStr);
                    }
                } else {
                    tvCarDistance.setText("--");
                }
            } else {
                tvCarDistance.setText("--");
            }
        } else {
            tvCarTime.setText("");
        }
        refreshCarLocation();
    }

    /**
     * Puts the car marker at the device record's converted position. Without coordinates it shows
     * the unavailable address text and clears the track point, then sets fallback data while
     * briefly enabling the location layer and disables it again, so no car marker is left drawn.
     */
    private void refreshCarLocation() {
        if (storeCarLocationBean == null || storeCarLocationBean.getLng() == null || storeCarLocationBean.getLat() == null) {
            // 无车辆位置时显示默认位置
            double[] coord = CoordinateTransformUtil.wgs84tobd09(116.39126261912035, 39.90750676293579);
            getBaiduCoorAndNear(StringUtil.ifZero("" + 39.90750676293579), StringUtil.ifZero("" + 116.39126261912035), false);
            tvCarDistanceUnit.setText("m");
            tvCarDistance.setText("--");
            screenLocBean = null;
            // The location layer is enabled around setMyLocationData and turned off again just
            // after, so no car marker stays visible.
            mBaiduMap.setMyLocationEnabled(true);
            MyLocationData locationData = new MyLocationData.Builder()
                    .accuracy(1000)
                    .latitude(coord[1])
                    .longitude(coord[0])
                    .build();
            mBaiduMap.setMyLocationData(locationData);
            mBaiduMap.setMyLocationEnabled(false);
            mBaiduMap.hideInfoWindow();
            return;
        }
        if (mBaiduMap == null) {
            return;
        }
        mBaiduMap.setMyLocationEnabled(true);
        double[] coord = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(StringUtil.ifZero("" + storeCarLocationBean.getLng())),
                Double.parseDouble(StringUtil.ifZero("" + storeCarLocationBean.getLat())));
        MyLocationData locationData = new MyLocationData.Builder()
                .accuracy(1000)
                .latitude(coord[1])
                .longitude(coord[0])
                .build();
        mBaiduMap.setMyLocationData(locationData);
    }

    /**
     * Same marker update as the no-argument refreshCarLocation but for the track point;
     * screenLocBean must not be null.
     */
    private void refreshScreenCarLocation() {
        if (mBaiduMap == null) {
            return;
        }

        mBaiduMap.setMyLocationEnabled(true);
        double[] coord = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(StringUtil.ifZero("" + screenLocBean.getgG_Lng())),
                Double.parseDouble(StringUtil.ifZero("" + screenLocBean.getgG_Lat())));
        MyLocationData locationData = new MyLocationData.Builder()
                .accuracy(1000)
                .latitude(coord[1])
                .longitude(coord[0])
                .build();
        mBaiduMap.setMyLocationData(locationData);
    }

    /**
     * 定位
     */
    public class BDLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation incomingLocation) {
            String province = incomingLocation.getProvince();
            mCurrentLat = incomingLocation.getLatitude();
            mCurrentLon = incomingLocation.getLongitude();
            log(TAG, "获取当前手机定位:" + mCurrentLat);
            if (Double.MIN_VALUE != mCurrentLat && mCurrentLat != 0) {
                SharePreferenceUtils.setString(mContext, "lat", "" + incomingLocation.getLatitude());
                SharePreferenceUtils.setString(mContext, "lng", "" + incomingLocation.getLongitude());
                if ("过滤基站定位".equals(AppContext.locCurType)) {
                    if (screenLocBean != null) {
                        log(TAG, "获取当前手机定位==" + screenLocBean.getGpsTimeStamp());
                        refreshScreenCarLocation(true);
                    }
                } else {
                    if (storeCarLocationBean != null) {
                        log(TAG, "获取当前手机定位=" + storeCarLocationBean.getGpsTimeStamp());
                        refreshCarLocation(true);
                    }
                }
            }
            if (province != null) {
                if (n(SharePreferenceUtils.getString(mContext, "city", null))) {
                    SharePreferenceUtils.setString(mContext, "city", incomingLocation.getCity());
                }
            }
        }
    }

    /**
     * 权限授权
     */
    private void checkPermission(boolean isAsk) {
        PermissionDialogUtils.checkPermission(getActivity(), isAsk, "", PERMISSION_REQUEST, new ResultInfoListener() {
            @Override
            public void onResult(boolean isLimit, Object o) {
                if (isLimit) {
                    startLocation();
                }
            }
        });
    }


    /**
     * 位置权限请求
     */
    private void showLocationAllow() {
        String aBoolean = SharePreferenceUtils.getString(mActivity, "showLocationAllow", "");
        if (!aBoolean.isEmpty()) {
            return;
        }
        boolean open = LocationUtil.isLocationSwitchEnabled(mActivity);
        if (!open) {
            BlueBtnDialog blueBtnDialog = new BlueBtnDialog(mActivity);
            blueBtnDialog.show("允许“摩友”访问您的位置吗？", "“摩友”需要访问您的定位服务，以便使您正常使用车辆定位等功能。", () -> {
                SharePreferenceUtils.setString(mActivity, "showLocationAllow", "1");
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                return null;
            }, () -> {
                SharePreferenceUtils.setString(mActivity, "showLocationAllow", "1");
                return null;
            });
        }
    }

    /**
     * Reuses one client: a running client is restarted with an immediate request, and a stopped
     * one is started. If the constructor throws, the field stays null, so the next call tries
     * again.
     */
    private void startLocation() {
        if (mLocationClient != null) {
            if (mLocationClient.isStarted()) {
                mLocationClient.restart();
                mLocationClient.requestLocation();
            } else {
                mLocationClient.start();
            }
        } else {
            try {
                mLocationClient = new LocationClient(mActivity);
            } catch (Exception e) {
                e.printStackTrace();
                log(TAG, "mLocationClient异常=" + e.toString());
                return;
            }
            mLocationClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();

            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
            // bd09ll matches the coordinates used by the map and DistanceUtil, so phone and car
            // positions can be compared without a further conversion.
            option.setCoorType("bd09ll");//设置返回的定位结果坐标系
            // A new fix is requested every 10000 ms, so the distance updates at most about every
            // ten seconds.
            int span = 10000;
            option.setScanSpan(span);//设置发起定位请求的间隔
            option.setIsNeedAddress(true);//设置需要地址信息
            option.setOpenGps(true);//设置使用gps
            option.setLocationNotify(true);//设置当GPS有效时按照1S/1次频率输出GPS结果
            option.setIgnoreKillProcess(true);//设置在stop的时候不杀死定位进程
            option.SetIgnoreCacheException(false);//设置收集CRASH信息
            option.setWifiCacheTimeOut(5 * 60 * 1000);//设置WiFi缓存有效期
            option.setEnableSimulateGps(false);//设置需要过滤GPS仿真结果
            mLocationClient.setLocOption(option);
            mLocationClient.start();
        }
    }

    private void showNoPhoneDialog() {
        InfoDialog infoDialog = new InfoDialog(mActivity);
        infoDialog.show("暂无电话信息", "", "", "确定", null, null);
    }

    /**
     * Takes BD09 coordinates from OnClick. The Baidu option gets them as they are, and the other
     * two options first convert them to GCJ-02 with bd09_To_Gcj02. When the chosen app is missing,
     * a dialog offers its download page in a browser.
     */
    private void showNavDialog(final double latitude, final double longitude) {

        log(TAG, "showNavDialog: end---->" + longitude + "," + latitude);
        new MapSelectDialog(mActivity).show(mapSelect -> {
            switch (mapSelect) {
                case BaiDu:
                    if (MapNaviUtils.isBaiduMapInstalled(mActivity)) {
                        MapNaviUtils.openBaiDuNavi1(mActivity, 0, 0, null, latitude, longitude, "");
                    } else {
                        InfoDialog infoDialog = new InfoDialog(mActivity);
                        infoDialog.show("您还未安装百度地图,是否下载百度地图？", "", "取消", "下载", () -> {
                            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://map.baidu.com/zt/client/index/")));
                            return null;
                        }, null);
                    }
                    break;
                case GaoDe:
                    if (MapNaviUtils.isGdMapInstalled(mActivity)) {
                        GPS gps_gaode = GPSConverterUtils.bd09_To_Gcj02(latitude, longitude);
                        MapNaviUtils.openGaoDeNavi(mActivity, 0, 0, null, gps_gaode.getLat(), gps_gaode.getLon(), "车辆位置");
                    } else {
                        InfoDialog infoDialog = new InfoDialog(mActivity);
                        infoDialog.show("您还未安装高德地图,下载高德地图？", "", "取消", "下载", () -> {
                            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.autonavi.com/")));
                            return null;
                        }, null);
                    }
                    break;
                case Tencent:
                    if (MapNaviUtils.isTecentMapInstalled(mActivity)) {
                        GPS gps_tencent = GPSConverterUtils.bd09_To_Gcj02(latitude, longitude);
                        MapNaviUtils.openTencentMap(mActivity, 0, 0, null, gps_tencent.getLat(), gps_tencent.getLon(), "车辆位置");
                    } else {
                        InfoDialog infoDialog = new InfoDialog(mActivity);
                        infoDialog.show("您还未安装腾讯地图,是否下载腾讯地图？", "", "取消", "下载", () -> {
                            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://map.qq.com/mobile/")));
                            return null;
                        }, null);
                    }
                    break;
                default:
                    break;
            }
        });

    }

    /**
     * Each of the four sensitivity labels maps to one level, from 1 (low) to 4 (highest), all
     * handled by changeLevel.
     */
    private void initListener() {
        cltLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeLevel(cltLow);
            }
        });
        cltMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeLevel(cltMiddle);
            }
        });
        cltHight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeLevel(cltHight);
            }
        });
        cltHightMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeLevel(cltHightMore);
            }
        });
    }

    /**
     * A tap on the level already lit is ignored. Unsupported or not-permitted devices get a toast,
     * a device that still needs a command goes through the wake dialog, and every other state,
     * including -1, 0 and 2, asks for confirmation before the change.
     */
    private void changeLevel(CusLoadingText clt) {
        if (clt == cltLow && lastVibrationLevel == 1) {
            return;
        } else if (clt == cltMiddle && lastVibrationLevel == 2) {
            return;
        } else if (clt == cltHight && lastVibrationLevel == 3) {
            return;
        } else if (clt == cltHightMore && lastVibrationLevel == 4) {
            return;
        }


        if (currentCarInquireState == 1) {
            showToasts("设备不支持");
        } else if (currentCarInquireState == 4) {
            showToasts("暂无该设备操作权限");
        } else if (currentCarInquireState == 3) {
            showShakeRegulateDialog(clt);
        } else {
            new InfoDialog(mActivity).show("确认调节设备灵敏度吗？", "", "取消", "确定", () -> {
                showToasts("调节中,预计等待时间较长,请耐心等待");

                // All controls are closed and v_cover is shown before the save request, and both
                // stay that way until setVibrationInfo runs from the query or failure path.
                cltLow.setIsClose();
                cltMiddle.setIsClose();
                cltHight.setIsClose();
                cltHightMore.setIsClose();
                v_cover.setVisibility(View.VISIBLE);


                if (clt == cltLow) {
                    cltLow.start();
                    setVibrationLevel(1);
                } else if (clt == cltMiddle) {
                    cltMiddle.start();
                    setVibrationLevel(2);
                } else if (clt == cltHight) {
                    cltHight.start();
                    setVibrationLevel(3);
                } else if (clt == cltHightMore) {
                    cltHightMore.start();
                    setVibrationLevel(4);
                }
                return null;
            }, null);
        }
    }

    /**
     * 未发送指令的设备调节
     */
    private void showShakeRegulateDialog(CusLoadingText clt) {

        ShakeRegulateDialog shakeRegulateDialog = new ShakeRegulateDialog(mActivity);

        shakeRegulateDialog.show(new ShakeRegulateDialog.OnSelectListener() {
            @Override
            public void onSelect(boolean isShow) {
                if (isShow) {

                    cltLow.setIsClose();
                    cltMiddle.setIsClose();
                    cltHight.setIsClose();
                    cltHightMore.setIsClose();
                    v_cover.setVisibility(View.VISIBLE);

                    if (clt == cltLow) {
                        cltLow.start();
                        setVibrationLevel(1);
                    } else if (clt == cltMiddle) {
                        cltMiddle.start();
                        setVibrationLevel(2);
                    } else if (clt == cltHight) {
                        cltHight.start();
                        setVibrationLevel(3);
                    } else if (clt == cltHightMore) {
                        cltHightMore.start();
                        setVibrationLevel(4);
                    }

                    shakeRegulateDialog.dismiss();

                } else {
                    shakeRegulateDialog.dismiss();
                }
            }
        });
    }

    /**
     * 获取震动灵敏等级
     */
    private void getVibrationLevelInfo(boolean needNoticeUserTest) {
        if (imei == null || imei.length() == 0) {
            return;
        }

        if (timer != null) {
            timer.cancel();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("imei", imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http3.httpGet("https://app-gateway.example/api/v2/device/ShockThresholdDetail", jsonObject, 0, TAG + "获取灵敏度阈值", mActivity, 0, new HttpCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String ret = jsonObject.get("ret").toString();
                    // A ret value other than 0, 1 or 2 changes nothing, and the controls keep
                    // their current state.
                    switch (ret) {
                        case "0": {
                            currentCarInquireState = 0;
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (timer != null) {
                                timer.cancel();
                            }
                            if (p(data)) {
                                int level = data.optInt("level");
                                devType = data.optString("devType");
                                log(TAG, devType);
                                setVibrationInfo(level);
                                if (needNoticeUserTest) {
                                    showToasts("调节成功");
                                }
                            }

                            break;
                        }
                        case "1": {
                            String data = jsonObject.optString("data");
                            if (timer != null) {
                                timer.cancel();
                            }
                            if (!isEmpty(data)) {
                                if (data.contains("devtype")) {
                                    currentCarInquireState = 1;
                                } else if (data.contains("no send")) {
                                    currentCarInquireState = 3;
                                } else if (data.contains("权限")) {
                                    currentCarInquireState = 4;
                                }
                            }
                            setVibrationInfo(0);

                            break;
                        }
                        case "2": {//15秒后重新查询，最多3次
                            currentCarInquireState = 2;
                            // The count starts at 0: the first and second pending replies schedule
                            // a retry, and the third gives up, so three pending replies in a row
                            // restore lastVibrationLevel.
                            queryVibrationCnt++;

                            TimerTask timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    getVibrationLevelInfo(needNoticeUserTest);
                                }
                            };

                            if (queryVibrationCnt < 3) {
                                timer = new Timer();
                                timer.schedule(timerTask, 15000);

                            } else {
                                setVibrationInfo(lastVibrationLevel);
                                if (needNoticeUserTest) {
                                    showToasts("调节失败");
                                }
                            }
                            break;
                        }
                    }

                } catch (Exception e) {
                    log(TAG, "获取震动详情" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg, String ErrorMsg, int code) {
                super.onError(msg, ErrorMsg, code);
                if (needNoticeUserTest) {
                    showToasts("调节失败");
                }
            }
        });
    }

    // 设置震动等级
    private void setVibrationInfo(int level) {
        cltLow.setIsClose();
        cltMiddle.setIsClose();
        cltHight.setIsClose();
        cltHightMore.setIsClose();

        v_cover.setVisibility(View.GONE);

        switch (level) {
            case 0: {
                lastVibrationLevel = 0;
                break;
            }
            case 1: {
                cltLow.setIsOpen();
                lastVibrationLevel = 1;
                break;
            }
            case 2: {
                cltMiddle.setIsOpen();
                lastVibrationLevel = 2;
                break;
            }
            case 3: {
                cltHight.setIsOpen();
                lastVibrationLevel = 3;
                break;
            }
            case 4: {
                cltHightMore.setIsOpen();
                lastVibrationLevel = 4;
                break;
            }
            default: {
                cltLow.setIsOpen();
                lastVibrationLevel = 1;
                break;
            }
        }
    }

    // 调节震动等级
    private void setVibrationLevel(int level) {
        queryVibrationCnt = 0;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("imei", imei);
            jsonObject.put("level", level);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http3.httpPut("https://app-gateway.example/api/v2/device/SaveShockThreshold", jsonObject, TAG + "设置灵敏度阈值", mActivity, new HttpCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String ret = jsonObject.get("ret").toString();
                    JSONObject data = jsonObject.optJSONObject("data");
                    if ("0".equals(ret)) {
                        vibrationLevel = data.optInt("level");
                        getVibrationLevelInfo(true);
                    } else {
                        String message = jsonObject.optString("message");

                        if (!isEmpty(message)) {
                            if (message.contains("devtype")) {
                                showToasts("设备不支持");
                            } else if (message.contains("no send")) {
                                showToasts("请先唤醒设备，再进行调节");
                            } else if (message.contains("权限")) {
                                showToasts("暂无该设备操作权限");
                            } else {
                                showToasts("调节失败");
                            }
                        }
                        setVibrationInfo(lastVibrationLevel);
                    }
                } catch (Exception e) {
                    showToasts("调节失败");
                    setVibrationInfo(lastVibrationLevel);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg, String ErrorMsg, int code) {
                super.onError(msg, ErrorMsg, code);
                setVibrationInfo(lastVibrationLevel);
                showToasts(msg);
            }
        });


    }

    /**
     * Local unread counts win; otherwise the device warning is checked, and only if that is false
     * is the fence warning checked, so the dot shows when any source reports unread.
     */
    private void refreshMsgUnreadStatus() {
        boolean refreshStatus = refreshMsgUnreadByPush();
        if (refreshStatus) {
            return;
        }
        MsgApiUtil.getFirstDeviceWarning(getActivity(), imei, TAG, new ResultListener() {
            @Override
            public void onResult(boolean isSuccess) {
                log(TAG, "红点==2=" + isSuccess);
                vPoint.setVisibility(isSuccess ? VISIBLE : INVISIBLE);
                if (isSuccess) {
                    return;
                }
                MsgApiUtil.getFirstFenceWarning(getActivity(), imei, TAG, new ResultListener() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        log(TAG, "红点==3=" + isSuccess);
                        vPoint.setVisibility(isSuccess ? VISIBLE : INVISIBLE);
                    }
                });
            }
        });
    }

    /**
     * 优先本地状态
     *
     * @return true-本地状态存在，false-不存在
     */
    private boolean refreshMsgUnreadByPush() {
        int safeUnread = SharePreferenceUtils.getInt(mContext, "SafeUnread", 0);
        int fenceUnread = SharePreferenceUtils.getInt(mContext, "FenceUnread", 0);
        ShortcutBadger.applyCount(mContext, safeUnread + fenceUnread);
        if (safeUnread > 0 || fenceUnread > 0) {
            vPoint.setVisibility(VISIBLE);
            return true;
        } else {
            vPoint.setVisibility(INVISIBLE);
            return false;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        log(TAG, "onResume: mHidden=" + mHidden);
        mapView.onResume();
        if (!mHidden) {
            checkPermission(!TextUtils.equals(SharePreferenceUtils.getString(getActivity(), "showPermissionRequest"), "0"));
            if (!NetUtil.IsNetConnected(mActivity)) {
                noNetLayout(true);
            } else {
                refreshLoginInfoWithCard();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isLogin()) {
            boolean hidden = mHidden;
        }
    }

    @Override
    public void onStop() {
        carLocationHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    /**
     * The fragment is switched by show/hide, so mHidden is tracked here. Becoming visible resets
     * the retry count, restarts polling and checks permission; data is reloaded by onResume and
     * the login events. Hiding stops polling.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        log(TAG, "onHiddenChanged: " + hidden);
        mHidden = hidden;
        if (!mHidden) {
            if (!NetUtil.IsNetConnected(mActivity)) {
                noNetLayout(true);
            } else {
                queryVibrationCnt = 0;
                carLocationHandler.removeCallbacksAndMessages(null);
                // The chain resumes only if imei still passes p; otherwise this first message
                // resets the map to the no-location view.
                carLocationHandler.sendEmptyMessage(0);
            }
            //切换到车联网时检查定位权限
            checkPermission(!TextUtils.equals(SharePreferenceUtils.getString(getActivity(), "showPermissionRequest"), "0"));
        } else {
            carLocationHandler.removeCallbacksAndMessages(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        log(TAG, "LogoutEvent");
        if (timer != null) {
            timer.cancel();
        }
        refreshLoginInfoWithCard();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgServiceUnreadEvent event) {
        vPoint.setVisibility(event.isUnread() ? VISIBLE : INVISIBLE);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent loginSuccessEvent) {
        refreshLoginInfoWithCard();
    }

    @Override
    public void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient = null;
        }
        EventBus.getDefault().unregister(this);
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap = null;
        mapView.onDestroy();
        mapView = null;

        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Adds a guide overlay to the window's decor view with its second panel placed just under
     * tvCarNum, using screen coordinates; the complete button removes the overlay again.
     */
    private void gotoGuide() {
        ViewGroup viewGroup = (ViewGroup) mActivity.getWindow().getDecorView();

        View view = LayoutInflater.from(mActivity).inflate(R.layout.bg_new_guide, rl_content, false);

        View view2 = view.findViewById(R.id.rl_second);

        view2.setVisibility(View.VISIBLE);

        view.findViewById(R.id.tv_second_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewGroup.removeView(view);
            }
        });

        int[] location = new int[2];

        tvCarNum.getLocationOnScreen(location);

        view2.setX(location[0]);

        view2.setY(location[1] + tvCarNum.getHeight());

        viewGroup.addView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Fills the status row from the current location record. sbcStatus 1 shows offline, 2 or 3 use
     * signal strength, and 0 or any other value leaves the status as it was. Power display depends
     * on the first device's material type, and the positioning label depends on locateMode.
     */
    private void updateCarSignelInfo() {
        if (p(storeCarLocationBean)) {
            switch (storeCarLocationBean.getSbcStatus()) {
                case 0:
                    break;
                case 1: {
                    tvDeviceStatus.setText("离线");
                    ivDeviceStatus.setBackgroundResource(R.mipmap.icon_status_off);
                    break;
                }
                case 2:
                case 3: {
                    if (storeCarLocationBean.getExt() == null) {
                        break;
                    }
                    String gsm = storeCarLocationBean.getExt().getGsm();
                    // gsm values 0 to 15 show weak signal and anything else shows online,
                    // including a null gsm; "12" is weak and "20" is online, while a non-numeric
                    // value makes parseInt throw.
                    if (gsm != null && Integer.parseInt(gsm) >= 0 && Integer.parseInt(gsm) < 16) {
                        tvDeviceStatus.setText("信号弱");
                        ivDeviceStatus.setBackgroundResource(R.mipmap.icon_status_weak);
                    } else {
                        tvDeviceStatus.setText("在线");
                        ivDeviceStatus.setBackgroundResource(R.mipmap.icon_status_strong);

                    }
                    break;
                }
                default:
                    break;

            }


            // Reads the first device of storeCarBean, so this assumes the selected car still has
            // at least one device when a location reply arrives.
            String materialType = storeCarBean.getDevices().get(0).getMaterialType();//"有线主机 行车记录仪 无线主机 OBD主机\n手机控车"


            if (materialType == null) {
                tvVoltage.setText("--");
                tvBattery.setText("--");
                layoutBattery.setVisibility(View.GONE);
            } else if (materialType.equals("无线主机") && isEmpty(storeCarLocationBean.getBattary())) {
                layoutBattery.setVisibility(View.VISIBLE);
                layoutVoltage.setVisibility(View.GONE);
                tvBattery.setText("--");
            } else if (materialType.equals("无线主机")) {
                layoutBattery.setVisibility(View.VISIBLE);
                layoutVoltage.setVisibility(View.GONE);
                // Battery colour is green above 20, yellow above 5, otherwise red; the bar width
                // is battary*14/100 dp with integer division, so 50 gives 7 dp and 5 gives 0 dp.
                int battary = Integer.parseInt(storeCarLocationBean.getBattary());
                if (battary > 20) {
                    ivBattery.setBackgroundColor(Color.parseColor("#3FCD60"));
                } else if (battary > 5) {
                    ivBattery.setBackgroundColor(Color.parseColor("#F8C006"));
                } else {
                    ivBattery.setBackgroundColor(Color.parseColor("#FA5741"));
                }
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivBattery.getLayoutParams();
                lp.width = DisplayUtil.dip2px(mContext, battary * 14 / 100);
                ivBattery.setLayoutParams(lp);
                tvBattery.setText(battary + "%");
            } else if (materialType.equals("有线主机") || materialType.equals("OBD主机") || materialType.equals("行车记录仪")
                    || materialType.equals("手机控车")) {
                layoutBattery.setVisibility(View.GONE);
                layoutVoltage.setVisibility(View.VISIBLE);

                if (storeCarLocationBean.getExt() == null) {
                    layoutVoltage.setVisibility(View.GONE);
                } else {
                    layoutVoltage.setVisibility(View.VISIBLE);
                    if (storeCarLocationBean.getExt().getVol() != null && Float.parseFloat(storeCarLocationBean.getExt().getVol()) >= 5) {
                        ivVoltage.setBackground(mActivity.getDrawable(R.mipmap.icon_style_strong));
                        tvVoltage.setText(storeCarLocationBean.getExt().getVol() + "V");
                    } else if (storeCarLocationBean.getExt().getVol() != null && Float.parseFloat(storeCarLocationBean.getExt().getVol()) < 5) {
                        ivVoltage.setBackground(mActivity.getDrawable(R.mipmap.icon_style_weak));
                        tvVoltage.setText("供电被断开");

                    } else {
                        layoutVoltage.setVisibility(View.GONE);
                    }
                }

            }
            //定位方式 1：基站定位 2：WIFI定位，其余按卫星定位展示
            if (storeCarLocationBean.getLocateMode() == 1 || storeCarLocationBean.getLocateMode() == 2) {
                tvSingle.setText("网络定位");
                ivSingle.setBackgroundResource(R.mipmap.icon_location_network);
            } else {
                if (storeCarLocationBean != null) {
                    tvSingle.setText("卫星定位");
                    ivSingle.setBackgroundResource(R.mipmap.icon_signal_strong);
                } else {
                    tvSingle.setText("--");
                }

            }

        }


    }

}
