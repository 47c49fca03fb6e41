/*
 * Runs a free-riding screen: a 3-2-1 countdown, then live tracking of the ride on an AMap map with
 * speed, distance, time and speed figures in a bottom sheet. When no ride id comes in the intent,
 * a new riding record is created on the server first, and the ride starts once both the record id
 * and the end of the countdown are there. FreeRidingPresenter does the location work and calls
 * back through the RidingView methods (updateLocation, updateSpeed, drawTrackLine and so on),
 * which the activity applies to the map and views. Pause, resume and a long-press stop are
 * forwarded to the presenter. The map view gets the Activity lifecycle calls it needs, and
 * onDestroy cancels the countdown and drops the presenter.
 */
package com.elberex.tianshu.library.ui;

import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonObject;
import com.elberex.tianshu.library.R;
import com.elberex.tianshu.library.base.BaseActivity;
import com.elberex.tianshu.library.bean.DbBean.MT_point;
import com.elberex.tianshu.library.bean.res.HotRoadBean;
import com.elberex.tianshu.library.bean.res.RidingBean;
import com.elberex.tianshu.library.constant.Constant;
import com.elberex.tianshu.library.okhttp.BaseCallback;
import com.elberex.tianshu.library.okhttp.HttpUtils;
import com.elberex.tianshu.library.presenter.FreeRidingPresenter;
import com.elberex.tianshu.library.tools.TSDBTools;
import com.elberex.tianshu.library.tools.TSUtils;
import com.elberex.tianshu.library.utils.DialogUtils;
import com.elberex.tianshu.library.utils.EasyDialog;
import com.elberex.tianshu.library.utils.GsonUtils;
import com.elberex.tianshu.library.utils.LogUtils;
import com.elberex.tianshu.library.utils.MMKVTools;
import com.elberex.tianshu.library.utils.PermissionUtil;
import com.elberex.tianshu.library.utils.PowerIgoreSettingsUtils;
import com.elberex.tianshu.library.utils.StatusBarUtil;
import com.elberex.tianshu.library.utils.TimeUtils;
import com.elberex.tianshu.library.utils.ToastUtil;
import com.elberex.tianshu.library.view.RidingView;
import com.elberex.tianshu.library.widget.ConfirmDialog;
import com.elberex.tianshu.library.widget.LongClickProgressView;
import com.elberex.tianshu.library.widget.SelectLayerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity side of the free-riding screen; it keeps the map state (zoom, bearing, marker, track
 * line) and hands all riding logic to FreeRidingPresenter.
 */
public class FreeRidingActivity extends BaseActivity implements RidingView {

    /**
     * View references are bound by findViewById in initView and stay null until then.
     */
    ImageView btBack;
    ImageView ivLayer;
    ImageView ivCorrect;
    MapView mMapView;
    ImageView ivCountDown;
    LinearLayout llBottom;
    RelativeLayout rlCountDown;
    ImageView btPause;
    ImageView btPlay;
    LongClickProgressView btStop;
    TextView tvSpeed;
    TextView tvMile;
    TextView tvTime;
    TextView tvTopSpeed;
    TextView tvTopRoadSpeed;
    CoordinatorLayout rlContent;
    RelativeLayout titleBar;
    TextView tvTag;
    LinearLayout llBt;
    RelativeLayout handle;
    LinearLayout llBottomSheet;
    /**
     * Created once in initView and set to null in onDestroy; the record-creation callback checks
     * for null so it starts nothing after the screen is gone.
     */
    private FreeRidingPresenter presenter;
    private AMap aMap;
    // 记录地图层级
    private float mapLevel = 15;
    /**
     * Custom location marker, added on the first updateLocation call; startIvCompass does nothing
     * while it is null.
     */
    private Marker locationMarker;

    /**
     * -1 means there is no riding record yet; set from the "ridingId" intent extra or from the
     * server reply in newRrdingRecord.
     */
    private long ridingId = -1;
    private SelectLayerDialog selectLayerDialog;


    // 记录轨迹
    private Polyline trackPolyline;
    // 轨迹点集合
    private PolylineOptions trackPolylineOptions;
    EasyDialog easyDialog;
    /**
     * Kept so onDestroy can cancel the countdown before its onFinish touches views or starts a
     * ride.
     */
    private CodeTimerCount codeTimerCount;
    // 触摸屏幕的时间
    private long touchTime;
    /**
     * Request code for the battery-optimization screen, checked again in onActivityResult.
     */
    private final int BATTERYOPTIMIZATIONS = 1212;
    private BottomSheetBehavior bottomSheetBehavior;


    @Override
    public int getLayoutResId() {
        return R.layout.free_riding_activity;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        StatusBarUtil.fitTitleBar(this, rlContent);
        StatusBarUtil.makeStatusBarTransparent(this);
        super.initStatusBar();
    }

    /**
     * Binds views, sets up the map and bottom sheet, wires the buttons, then starts the countdown
     * and, when no ride id came in, creates a record in parallel.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // Without the extra, ridingId stays -1 and a new record is requested below.
        if (getIntent().hasExtra("ridingId")) {
            ridingId = getIntent().getLongExtra("ridingId", -1);
        }

        btBack = (ImageView) findViewById(R.id.bt_back);
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        rlContent = (CoordinatorLayout) findViewById(R.id.rl_content);
        ivLayer = (ImageView) findViewById(R.id.iv_layer);
        ivCorrect = (ImageView) findViewById(R.id.iv_correct);
        mMapView = (MapView) findViewById(R.id.map);
        llBottomSheet = (LinearLayout) findViewById(R.id.ll_bottom_sheet);
        handle = (RelativeLayout) findViewById(R.id.handle);
        tvSpeed = (TextView) findViewById(R.id.tv_speed);
        tvMile = (TextView) findViewById(R.id.tv_mile);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvTopSpeed = (TextView) findViewById(R.id.tv_top_speed);
        tvTopRoadSpeed = (TextView) findViewById(R.id.tv_top_road_speed);
        btPause = (ImageView) findViewById(R.id.bt_pause);
        btPlay = (ImageView) findViewById(R.id.bt_play);
        btStop = (LongClickProgressView) findViewById(R.id.bt_stop);
        rlCountDown = (RelativeLayout) findViewById(R.id.rl_count_down);
        ivCountDown = (ImageView) findViewById(R.id.iv_count_down);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tvTag = (TextView) findViewById(R.id.tv_tag);
        llBt = (LinearLayout) findViewById(R.id.ll_bt);


        LogUtils.e("红米崩溃问题日志，初始化控件完毕");

        // The map must exist before the presenter is created, because presenter callbacks such as
        // updateLocation use aMap.
        initMap(savedInstanceState);

        LogUtils.e("红米崩溃问题日志，地图加载完毕");
        initBottomSheetDialog();
        LogUtils.e("红米崩溃问题日志，底部控制台加载完毕");

        // Guard so a second call does not replace a presenter that is already tracking.
        if (presenter == null) {
            presenter = new FreeRidingPresenter(this, this);
        }
        // 左上角返回按钮
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 修改地图图层
        ivLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLayerDialog();
            }
        });
        // 回正
        ivCorrect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A null location means no fix yet, and a latitude of exactly 0 is also treated as
                // no fix.
                if (presenter.currentLocation == null) {
                    ToastUtil.getInstance(getApplicationContext()).show("设备未定位，请确保打开位置信息");
                } else if (presenter.currentLocation.getLatitude() == 0) {
                    ToastUtil.getInstance(getApplicationContext()).show("设备未定位，请确保信号通畅");
                } else {
                    LatLng mapCenter = new LatLng(presenter.currentLocation.getLatitude(), presenter.currentLocation.getLongitude());
                    // Recenters north-up and flat, keeping the user's current zoom level.
                    CameraPosition cp = new CameraPosition.Builder()
                            .target(mapCenter)
                            .zoom(mapLevel)
                            .bearing(0)
                            .tilt(0)
                            .build();
                    aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cp));
                }
            }
        });
        // 暂停按钮
        btPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Pausing hides pause and shows resume and the long-press stop button.
                btPause.setVisibility(View.GONE);
                btPlay.setVisibility(View.VISIBLE);
                btStop.setVisibility(View.VISIBLE);
                presenter.pauseRiding();
            }
        });
        // 开始按钮
        btPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resuming returns to the running layout, where stop is hidden again.
                btPause.setVisibility(View.VISIBLE);
                btPlay.setVisibility(View.GONE);
                btStop.setVisibility(View.GONE);
                presenter.startRiding();
            }
        });

        // 长按结束骑行
        btStop.setOnLongClickStateListener(new LongClickProgressView.OnLongClickStateListener() {

            // The ride ends only when the long press runs to completion; cancelled or partial
            // presses do nothing.
            @Override
            public void onFinish() {
                presenter.finishRiding();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onProgress(float progress) {
            }
        });

        LogUtils.e("红米崩溃问题日志，底部控制台加载完毕");

        // The countdown runs while the record request is in flight; see CodeTimerCount.onFinish
        // for how the two meet.
        showCountDownView();
        LogUtils.e("红米崩溃问题日志，321动画加载完毕，开始动画");

        // 新建骑行记录
        if (ridingId == -1) {
            // Shows a loading view that cannot be cancelled while the new record is created.
            showProgress();
            newRrdingRecord();
        }

        // 隐藏继续和结束按钮
        btPlay.setVisibility(View.GONE);
        // The screen opens in the running state, so only pause is visible.
        btStop.setVisibility(View.GONE);

        // Requests location permissions with request code 123.
        checkPer();
    }

    /**
     * 倒计时
     */
    private void showCountDownView() {
        rlCountDown.setVisibility(View.VISIBLE);
        ivCountDown.setVisibility(View.VISIBLE);
        // 4000 ms total with a 1000 ms tick, so the remaining seconds step down through 3, 2 and
        // 1.
        codeTimerCount = new CodeTimerCount(4000, 1000);
        codeTimerCount.start();
    }

    // 倒计时工具类
    public class CodeTimerCount extends CountDownTimer {
        public CodeTimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division turns the remaining milliseconds into a digit, e.g. 2999 ms gives
            // 2, which picks the image.
            int cur = (int) (millisUntilFinished / 1000);
            LogUtils.e("红米崩溃问题日志,onTick: " + cur);
            switch (cur) {
                case 3:
                    ivCountDown.setImageDrawable(getDrawable(R.mipmap.three));

                    break;
                case 2:
                    ivCountDown.setImageDrawable(getDrawable(R.mipmap.two));

                    break;
                case 1:
                    ivCountDown.setImageDrawable(getDrawable(R.mipmap.one));

                    break;
                case 0:
                    ivCountDown.setImageDrawable(getDrawable(R.mipmap.go));
                    break;
            }
        }

        @Override
        public void onFinish() {
            LogUtils.e("红米崩溃问题日志,321动画加载完毕");
            rlCountDown.setVisibility(View.GONE);
            ivCountDown.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = mMapView.getLayoutParams();
            int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.65);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = height;
            mMapView.setLayoutParams(params);
            // If the record id is not known yet, the network callback in newRrdingRecord starts
            // the ride once it arrives.
            if (ridingId != -1) {
                startRiding();
            }
        }
    }

    // 开始骑行
    private void startRiding() {
        LogUtils.e("红米崩溃问题日志,开始骑行");
        presenter.start(ridingId);
        // 设置骑行状态
        MMKVTools.setRidingStatus(true);
        // Together with the status above, this records which ride was in progress.
        MMKVTools.setLastRidingId(ridingId);
        LogUtils.e("红米崩溃问题日志,获取白名单权限");
        // 请求关闭电池优化，保证后台持续定位
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 on, asks the user to exempt the app from battery optimization; the
            // result returns through onActivityResult with BATTERYOPTIMIZATIONS.
            boolean hasIgnored = PowerIgoreSettingsUtils.isIgnoringBatteryOptimizations(this);
            if (!hasIgnored) {
                showConfimDialog("温馨提示", "此功能需在后台持续定位，请允许应用关闭电池优化，并在设置页面允许应用始终运行在后台！", "取消", "允许", true, new ConfirmDialog.CommDialogCallback() {
                    @Override
                    public void confim() {
                        PowerIgoreSettingsUtils.requestIgnoreBatteryOptimizations(FreeRidingActivity.this, BATTERYOPTIMIZATIONS);
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        }
    }

    // 新建骑行记录
    private void newRrdingRecord() {
        LogUtils.e("红米崩溃问题日志,创建新的骑行记录");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Free riding sends an empty roadId, the current time as start and type 1.
                JsonObject params = new JsonObject();
                params.addProperty("roadId", "");
                params.addProperty("startTime", TimeUtils.getCurDataTime());
                params.addProperty("type", 1);
                HttpUtils.startRiding(params.toString(), new BaseCallback(FreeRidingActivity.this) {
                    @Override
                    public void onSuccess(final String body) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e("红米崩溃问题日志,创建新的骑行记录成功");
                                hideProgress();
                                // Parses the reply, marks the ride as started and free, saves it
                                // through TSDBTools, and only then sets ridingId.
                                RidingBean item = GsonUtils.getBean(body, RidingBean.class);
                                item.getData().setRidingType(Constant.RIDING_START);
                                item.getData().setType(Constant.RIDING_FREE);
                                item.getData().setStartTime(item.getData().getStartTime());
                                TSDBTools.saveRiding(item.getData());
                                ridingId = item.getData().getId();
                                // While the countdown overlay is still visible, the timer's
                                // onFinish will call startRiding, since ridingId is now set.
                                // Starting here as well would call it twice. A screen already
                                // destroyed (presenter cleared) starts no riding.
                                if (rlCountDown.getVisibility() != View.VISIBLE && presenter != null) {
                                    startRiding();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(final String errorMsg) {
                        // The error dialog has no cancel label and is not cancelable; confirming
                        // closes the screen, because no ride can start without a record.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtils.e("红米崩溃问题日志,创建新的骑行记录失败");
                                        hideProgress();
                                        showConfimDialog("温馨提示", "服务异常,请重试", "", "确定", false, new ConfirmDialog.CommDialogCallback() {
                                            @Override
                                            public void confim() {
                                                finish();
                                            }

                                            @Override
                                            public void cancel() {

                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * The bottom sheet starts expanded; tapping the handle switches between expanded and collapsed
     * and resizes the map to match.
     */
    private void initBottomSheetDialog() {
        // 从一个View中获取BottomSheetBehavior
        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheet);
        int height = getResources().getDisplayMetrics().heightPixels;

        /**如果设置为false,这个View将不会隐藏,只在会在BottomView上显示一部分*/
        bottomSheetBehavior.setHideable(false);
        // 监听 BottomSheet 行为改变
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
        handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding shows the stats and buttons and sets the map back to 65% of the screen
                // height.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    llBottom.setVisibility(View.VISIBLE);
                    llBt.setVisibility(View.VISIBLE);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    ViewGroup.LayoutParams params = mMapView.getLayoutParams();
                    int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.65);
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = height;
                    mMapView.setLayoutParams(params);
                } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    llBottom.setVisibility(View.GONE);
                    // Collapsed peek height is 60% of the sheet's current height, e.g. a 500 px
                    // sheet peeks 300 px.
                    bottomSheetBehavior.setPeekHeight((llBottomSheet.getHeight() * 6) / 10);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    llBottom.setVisibility(View.INVISIBLE);
                    llBt.setVisibility(View.INVISIBLE);
                    ViewGroup.LayoutParams params = mMapView.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // While collapsed, the map fills the whole parent.
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mMapView.setLayoutParams(params);
                }
            }
        });

        // Starts expanded, which matches the 65% map height set when the countdown ends.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * mMapView.onCreate must run before getMap; onResume, onPause, onSaveInstanceState and
     * onDestroy forward the rest of the lifecycle.
     */
    private void initMap(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        setMapSetting(aMap);

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            // 监听视角改变
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                if (cameraPosition == null) {
                    return;
                }
                // 地图角度更新的时候
                mapBearing = cameraPosition.bearing;
                // IvCompass指南针
                startIvCompass();

            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                // 记录地图层级
                mapLevel = position.zoom;
            }
        });

        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // The last touch time pauses automatic camera follow in updateLocation for 10
                // seconds.
                touchTime = System.currentTimeMillis();
            }
        });
    }

    /**
     * 修改图层
     */
    private void showLayerDialog() {
        // The dialog is created once and reused; its callback is registered only on creation.
        if (selectLayerDialog == null) {
            selectLayerDialog = new SelectLayerDialog(this);
            selectLayerDialog.setCallback(new SelectLayerDialog.SelectLayerCallback() {
                @Override
                public void selectMapType(int maptype) {

                    // Type 1 is standard and 2 is satellite; the choice is saved and the track
                    // line is recolored black or white, and any other value changes nothing.
                    switch (maptype) {
                        // 标准地图
                        case 1:
                            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                            MMKVTools.setMapType(AMap.MAP_TYPE_NORMAL);
                            if (trackPolyline != null) {
                                trackPolyline.setColor(Constant.lineColorBlack);
                            }
                            break;
                        // 卫星地图
                        case 2:
                            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                            MMKVTools.setMapType(AMap.MAP_TYPE_SATELLITE);
                            if (trackPolyline != null) {
                                trackPolyline.setColor(Constant.lineColorWhite);
                            }
                            break;
                    }
                }
            });
        }
        selectLayerDialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // mMapView is null only before initView has bound it.
        if (mMapView != null)
            mMapView.onResume();

    }

    private void checkPer() {
        PermissionUtil.checkLocationPermissions(this, locationPermission, 123);
    }

    /**
     * Location permission set requested by checkPer, including foreground-service and background
     * location.
     */
    public static final String[] locationPermission = new String[]{
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.FOREGROUND_SERVICE",
            "android.permission.ACCESS_BACKGROUND_LOCATION"
    };
    public static final String ACCESS_BACKGROUND_LOCATION = "android.permission.ACCESS_BACKGROUND_LOCATION";


    @Override
    protected void onDestroy() {
        // Cancels the countdown, stops location through the presenter and clears it, then destroys
        // the map before the base class.
        if (codeTimerCount != null) codeTimerCount.cancel();
        if (presenter != null) {
            presenter.stopLocationService();
            presenter = null;
        }
        if (mMapView != null)
            mMapView.onDestroy();

        super.onDestroy();

    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null)
            mMapView.onPause();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null)
            mMapView.onSaveInstanceState(outState);
    }

    /**
     * 指南针的位置变化
     */
    private float tempBear = 0;
    private float mapBearing = 360;

    /**
     * Turns the heading into a marker angle relative to the map, e.g. currentAngle 90 and
     * mapBearing 360 give 630, reduced to 270; only one 360 is subtracted, and the result is
     * stored in tempBear without moving the marker.
     */
    private void startIvCompass() {
        if (locationMarker == null) return;
        float newValue = 360 - presenter.currentAngle + mapBearing;
        tempBear = newValue;
        if (tempBear > 360) {
            tempBear = newValue - 360;
        }
    }

    // 是否首次定位
    private boolean isFirstLocation = true;

    /**
     * Centers on the first fix, creates or moves the location marker, and after 10 s without touch
     * makes the camera follow the rider.
     */
    @Override
    public void updateLocation(Location location) {
        // Location updates can arrive before initMap has set aMap.
        if (aMap == null) return;
        LatLng Location = new LatLng(location.getLatitude(), location.getLongitude());
        // 首次定位居中
        if (isFirstLocation) {
            // 定位首次移动到中心
            CameraPosition cp = new CameraPosition.Builder()
                    .target(Location)
                    .zoom(mapLevel)
                    .bearing(0)
                    .tilt(0)
                    .build();
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cp));
            isFirstLocation = false;
        }
        if (locationMarker == null) {
            // 添加定位图标
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(Location);
            markerOption.draggable(false);
            markerOption.icon(BitmapDescriptorFactory.fromView(ViewGroup.inflate(this,
                    R.layout.ts_my_location_markerview, null)));
            markerOption.zIndex(2);
            locationMarker = aMap.addMarker(markerOption);

        } else {
            // 通过location改变定位图标朝向
            if (presenter.currentLocation.getSpeed() > 5) {
                float newValue = 360 - presenter.currentAngle + mapBearing;
                tempBear = newValue;
                if (tempBear > 360) {
                    tempBear = newValue - 360;
                }
                locationMarker.setRotateAngle(tempBear);
            }

            locationMarker.setPosition(Location);
        }
        // 视角调整
        if (System.currentTimeMillis() - touchTime > (10 * 1000)) {
            // Rotates the map only when the heading moved more than 10 degrees from the last map
            // angle while moving, e.g. 30 against 15 turns to 30 and stores it; otherwise it keeps
            // the stored angle and just pans.
            if (Math.abs(presenter.currentAngle - presenter.mapAngle) > 10 && presenter.currentLocation.getSpeed() > 5) {
                presenter.mapAngle = presenter.currentAngle;
                CameraPosition cp = new CameraPosition.Builder()
                        .target(new LatLng(locationMarker.getPosition().latitude, locationMarker.getPosition().longitude))
                        .zoom(mapLevel)
                        .tilt(0)
                        .bearing(presenter.currentAngle)
                        .build();
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cp));
            } else {
                CameraPosition cp = new CameraPosition.Builder()
                        .target(new LatLng(locationMarker.getPosition().latitude, locationMarker.getPosition().longitude))
                        .zoom(mapLevel)
                        .tilt(0)
                        .bearing(presenter.mapAngle)
                        .build();
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cp));
            }
            // Once reset, later updates follow the rider until the next touch sets touchTime
            // again.
            touchTime = 0;
        }
    }

    /**
     * May be called off the UI thread, so the text is posted; the cast truncates, e.g. 12.9 shows
     * 12.
     */
    @Override
    public void updateSpeed(final float speed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvSpeed.setText((int) speed + "");
            }
        });
    }

    @Override
    public void updateTotalMile(double mile) {
        // Distance is formatted by TSUtils.doubleToString.
        runOnUiThread(() -> tvMile.setText(TSUtils.doubleToString(mile) + ""));
    }

    @Override
    public void updateTime(String time) {
        runOnUiThread(() -> tvTime.setText(time));
    }

    @Override
    public void updateTopSpeed(double topSpeed) {
        runOnUiThread(() -> tvTopSpeed.setText((int) topSpeed + ""));

    }

    @Override
    public void updateAvSpeed(double avSpeed) {
        // The average speed is shown truncated in tvTopRoadSpeed.
        runOnUiThread(() -> tvTopRoadSpeed.setText((int) avSpeed + ""));
    }


    /**
     * Batch version of drawTrackLine: adds a list of points.
     */
    @Override
    public void drawTrackLine(ArrayList<LatLng> latLng) {
        runOnUiThread(() -> {
            if (trackPolylineOptions == null) {
                // The first call picks the line color from the saved map type, black on standard
                // and white on satellite, matching showLayerDialog.
                switch (MMKVTools.getMapType()) {
                    case AMap.MAP_TYPE_NORMAL:
                        trackPolylineOptions = new PolylineOptions()
                                .width(10)
                                .zIndex(2)
                                .color(Constant.lineColorBlack);
                        break;
                    case AMap.MAP_TYPE_SATELLITE:
                        trackPolylineOptions = new PolylineOptions()
                                .width(10)
                                .zIndex(2)
                                .color(Constant.lineColorWhite);
                        break;
                    default:
                        break;
                }
            }
            // Points accumulate in the shared options, and each call replaces the polyline with one
            // holding every point so far.
            trackPolylineOptions.addAll(latLng);
            if (trackPolyline != null) {
                trackPolyline.remove();
            }
            trackPolyline = aMap.addPolyline(trackPolylineOptions);
        });
    }

    /**
     * Single-point version; like the batch one, it rebuilds the whole polyline from every point
     * added so far.
     */
    @Override
    public void drawTrackLine(LatLng latLng) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (trackPolylineOptions == null) {
                    switch (MMKVTools.getMapType()) {
                        case AMap.MAP_TYPE_NORMAL:
                            trackPolylineOptions = new PolylineOptions()
                                    .width(10)
                                    .zIndex(2)
                                    .color(Constant.lineColorBlack);
                            break;
                        case AMap.MAP_TYPE_SATELLITE:
                            trackPolylineOptions = new PolylineOptions()
                                    .width(10)
                                    .zIndex(2)
                                    .color(Constant.lineColorWhite);
                            break;
                        default:
                            break;
                    }
                }
                trackPolylineOptions.add(latLng);
                if (trackPolyline != null) {
                    trackPolyline.remove();
                }
                trackPolyline = aMap.addPolyline(trackPolylineOptions);
            }
        });
    }

    /**
     * This screen draws no point markers, error points or road lines, so these RidingView
     * callbacks are left empty.
     */
    @Override
    public void drawMarker(MT_point point, int resId) {

    }

    @Override
    public void drawErrorListPoint(List<MT_point> list) {

    }


    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * Shown when the end time is not valid: "取消" only dismisses, and "确定结束" removes the riding
     * through the presenter and closes the screen.
     */
    @Override
    public void showTimeErrorDialog() {
        easyDialog = DialogUtils.showEasyDialog("提示", "结束时间大于开始时间，骑行记录无法保存！", "取消", "确定结束", true, view -> {
            if (easyDialog != null) {
                easyDialog.dismiss();
            }
        }, view -> {
            if (easyDialog != null) {
                easyDialog.dismiss();
                presenter.removeRiding();
                finish();
            }
        });
    }

    @Override
    public void showErrorRiding() {
        // Shown when the ride is too short to save: the first listener removes the ride and
        // closes, and the second only dismisses so riding goes on.
        easyDialog = DialogUtils.showEasyDialog("提示", "本次骑行距离过短，无法保存记录，确定结束吗？", "结束", "继续", true, view -> {
            if (easyDialog != null) {
                easyDialog.dismiss();
                presenter.removeRiding();
                finish();
            }
        }, view -> {
            if (easyDialog != null) {
                easyDialog.dismiss();
            }
        });
    }

    /**
     * No road data, speed limits, voice or warnings apply to free riding, so these callbacks are
     * empty.
     */
    @Override
    public void drawRoadLine(List<LatLng> latLngs) {
    }

    @Override
    public void showRoadData(HotRoadBean roadBean) {

    }

    @Override
    public void showLimitSpeed(int isSecSpeed, double calSpeed, double limitSpeed, int type) {

    }

    @Override
    public void playVoice(int type) {
    }


    @Override
    public void showWarnAnimation(int danger) {

    }

    @Override
    public void dismissLimitSpeedView() {

    }

    /**
     * Posted to the UI thread because it is called from the record-creation path.
     */
    @Override
    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressView();
                // 加载中禁止取消
                setLoadingCancelEnable(false);
            }
        });
    }

    @Override
    public void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressView();
            }
        });
    }

    /**
     * 地图的基础设置
     */
    public void setMapSetting(AMap map) {
        // Map type comes from the saved MMKV choice, so the map and the track color agree across
        // screens.
        map.setMapType(MMKVTools.getMapType());

        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.myLocationType(6);
        // The built-in location updates every 1000 ms but its icon is hidden; the custom
        // locationMarker is drawn instead.
        locationStyle.interval(1000);
        locationStyle.showMyLocation(false);

        map.setMyLocationStyle(locationStyle);
        map.setMyLocationEnabled(true);

        // 隐藏缩放按钮
        UiSettings mUiSettings = map.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        // Zoom buttons are hidden and zoom is capped at 19.
        map.setMaxZoomLevel(19);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the battery-optimization screen returns, the result is logged and the power
        // settings screen opens on API 23 and up, whether or not the exemption was granted.
        if (requestCode == BATTERYOPTIMIZATIONS) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LogUtils.e("用户已是否白名单" + PowerIgoreSettingsUtils.isIgnoringBatteryOptimizations(this));
                PowerIgoreSettingsUtils.goPowerSettingsActivity(this);
            }

        }

    }

}
