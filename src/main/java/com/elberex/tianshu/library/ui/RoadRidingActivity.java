/*
 * Runs a guided ride along a road route: a 3-2-1-Go countdown plays while a ride record is either
 * created on the server or taken from the launching intent, and the ride starts once both are
 * ready. A RoadRidingPresenter, created here with this screen as its RidingView, supplies
 * location, speed, distance, time and zone events. The view methods turn these into an AMap camera
 * that follows the rider, a rotated position marker, track and road polylines, labelled road
 * markers, danger circles, a warning panel and voice prompts. Warning state lives in isError,
 * dangerType, isLimitSpeed and limitSpeed, and showErrorView draws the panel from whatever they
 * hold at that moment. The back key is swallowed, so the ride ends through the stop button or the
 * error dialogs, and onDestroy stops the countdown, the presenter's location service and the map.
 */
package com.elberex.tianshu.library.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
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
import com.elberex.tianshu.library.presenter.RoadRidingPresenter;
import com.elberex.tianshu.library.tools.TSDBTools;
import com.elberex.tianshu.library.tools.TSUtils;
import com.elberex.tianshu.library.utils.DialogUtils;
import com.elberex.tianshu.library.utils.DoubleClickUtils;
import com.elberex.tianshu.library.utils.EasyDialog;
import com.elberex.tianshu.library.utils.GsonUtils;
import com.elberex.tianshu.library.utils.LogUtils;
import com.elberex.tianshu.library.utils.MMKVTools;
import com.elberex.tianshu.library.utils.PermissionUtil;
import com.elberex.tianshu.library.utils.PowerIgoreSettingsUtils;
import com.elberex.tianshu.library.utils.StatusBarUtil;
import com.elberex.tianshu.library.utils.TimeUtils;
import com.elberex.tianshu.library.utils.ToastUtil;
import com.elberex.tianshu.library.utils.VoiceUtil;
import com.elberex.tianshu.library.view.RidingView;
import com.elberex.tianshu.library.widget.ConfirmDialog;
import com.elberex.tianshu.library.widget.LongClickProgressView;
import com.elberex.tianshu.library.widget.SelectLayerDialog;

import java.util.ArrayList;
import java.util.List;

public class RoadRidingActivity extends BaseActivity implements RidingView {
    /**
     * Permission name held as a plain string and listed in locationPermission next to the Manifest
     * constants.
     */
    public static final String ACCESS_BACKGROUND_LOCATION = "android.permission.ACCESS_BACKGROUND_LOCATION";
    RelativeLayout titleBar;
    CoordinatorLayout rlContent;
    ImageView          ivLayer;
    ImageView          ivCorrect;
    MapView            mMapView;
    LinearLayout       llBottomSheet;
    RelativeLayout     handle;
    TextView           tvSpeed;
    TextView           tvMile;
    TextView           tvTime;
    TextView           tvTopSpeed;
    TextView           tvTopRoadSpeed;
    ImageView          btPause;
    ImageView          btPlay;
    LongClickProgressView btStop;
    LinearLayout       llBottom;
    TextView           tvError;
    LinearLayout       llError;
    ImageView          btSetting;
    TextView           tvTag;
    RelativeLayout     rlBt;
    RelativeLayout     rlCountDown;
    ImageView          ivCountDown;
    View               bgWarn;
    /**
     * Created once in initView and set to null in onDestroy; the record-creation callback checks
     * that null to tell whether the screen is gone. Many handlers read its public fields
     * (currentLocation, currentAngle, mapAngle, markerDrawList, roadMarkerPoints) directly.
     */
    private RoadRidingPresenter presenter;
    private BottomSheetBehavior bottomSheetBehavior;


    /**
     * The layout must contain every id looked up in initView, with the view types those casts
     * expect, or startup fails.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.road_riding_activity;
    }

    /**
     * Makes the status bar transparent with dark icons and fits rlContent below it.
     */
    @Override
    protected void initStatusBar() {
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        StatusBarUtil.fitTitleBar(this, rlContent);
        StatusBarUtil.makeStatusBarTransparent(this);
        super.initStatusBar();
    }

    /**
     * Order matters: views are bound first, the map is created before anything draws on it, and
     * the presenter exists before the listeners that read it are attached. The countdown starts
     * before the intent is read, so the server request for a new record races it; newRrdingRecord
     * explains how the two meet.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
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
        rlCountDown = findViewById(R.id.rl_count_down);
        ivCountDown = findViewById(R.id.iv_count_down);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        llError = (LinearLayout) findViewById(R.id.ll_error);
        tvError = (TextView) findViewById(R.id.tv_error);
        bgWarn = findViewById(R.id.bg_warn);
        btSetting = (ImageView) findViewById(R.id.bt_setting);
        tvTag = (TextView) findViewById(R.id.tv_tag);
        rlBt = (RelativeLayout) findViewById(R.id.rl_bt);

        LogUtils.e( "红米崩溃问题日志，初始化控件完毕");

        initMap(savedInstanceState);
        LogUtils.e( "红米崩溃问题日志，地图加载完毕");

        initBottomSheetDialog();
        LogUtils.e( "红米崩溃问题日志，底部控制台加载完毕");

        // The null check keeps a single presenter per activity instance even if initView runs
        // again.
        if (presenter == null) {
            presenter = new RoadRidingPresenter(this, this);
        }
        ivLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLayerDialog();
            }
        });
        ivCorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recentres on the presenter's last fix, north up and untilted, keeping the zoom
                // the user last chose (mapLevel). A latitude of exactly 0.0 is treated as no fix
                // yet and a null location as location being off; each gets its own toast.
                if (presenter.currentLocation != null) {
                    if (presenter.currentLocation.getLatitude() != 0.0) {
                        LatLng mapCenter = new LatLng(presenter.currentLocation.getLatitude(),
                                presenter.currentLocation.getLongitude());
                        CameraPosition mCameraPosition = new CameraPosition.Builder()
                                .target(mapCenter) // 设置新的地图中心点
                                .zoom(mapLevel) // 设置地图缩放级别
                                .bearing(0) // 设置地图旋转角度
                                .tilt(0) // 设置地图倾斜度
                                .build();
                        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition));
                    } else {
                        ToastUtil.getInstance(getApplicationContext()).show("设备未定位，请确保信号通畅");
                    }
                } else {
                    ToastUtil.getInstance(getApplicationContext()).show("设备未定位，请确保打开位置信息");
                }

            }
        });
        // Pausing shows play and stop, and resuming hides stop again, so the ride can only be
        // ended while paused.
        btPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btPause.setVisibility(View.GONE);
                btPlay.setVisibility(View.VISIBLE);
                btStop.setVisibility(View.VISIBLE);
                presenter.pauseRiding();
            }
        });
        btPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btPause.setVisibility(View.VISIBLE);
                btPlay.setVisibility(View.GONE);
                btStop.setVisibility(View.GONE);
                presenter.startRiding();
            }
        });
        // The stop button acts only when the long press completes; a released press (onCancel) or
        // partial progress does nothing, so a short tap cannot end the ride.
        btStop.setOnLongClickStateListener(new LongClickProgressView.OnLongClickStateListener() {
            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {
                presenter.finishRiding();
            }
        });
        // Opens the road settings screen; the check drops a second tap within 1000 ms so the
        // screen is not opened twice.
        btSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止重复点击-一秒只允许点击一次
                if (DoubleClickUtils.isDoubleClickInSeconds(1000)) {
                    return;
                }
                startActivity(RoadSettingActivity.class, null);
            }
        });
        LogUtils.e( "红米崩溃问题日志，控件点击事件加载完毕");
        showCountDownView();
        LogUtils.e( "红米崩溃问题日志，321动画加载完毕，开始动画");
        // With a roadId extra the ride is new, so ridingId stays -1; otherwise ridingId comes from
        // the intent and roadId stays -1. roadReviewId defaults to -1 when absent.
        if (getIntent().hasExtra("roadId")) {
            roadId = getIntent().getLongExtra("roadId", -1);
        }else {
            ridingId = getIntent().getLongExtra("ridingId", -1);
        }
        roadReviewId = getIntent().getLongExtra("roadReviewId", -1);


        // -1 means no record yet, either because a road was given or because the ridingId extra
        // was missing, so a new record is requested while a non-cancellable progress view blocks
        // the screen.
        if (ridingId == -1) {
            showProgress();
            newRrdingRecord();
        }


        // The first controls show only the pause button, matching the running state the ride
        // enters after the countdown.
        btPlay.setVisibility(View.GONE);
        btStop.setVisibility(View.GONE);
        checkPer();

    }

    /**
     * Four seconds with a one-second tick gives the 3, 2, 1, Go images in CodeTimerCount.onTick;
     * the timer is kept in a field so onDestroy can cancel it before onFinish runs on a finished
     * screen.
     */
    private void showCountDownView() {
        rlCountDown.setVisibility(View.VISIBLE);
        ivCountDown.setVisibility(View.VISIBLE);
        codeTimerCount = new CodeTimerCount(4000, 1000);
        codeTimerCount.start();
        // 3, 2, 1, Go;

    }

    /**
     * Static, so one warning animator is shared by all instances of this screen; showErrorView
     * cancels the previous one before creating a new one on bgWarn.
     */
    private static ObjectAnimator warnAnimation;
    private CodeTimerCount codeTimerCount;
    private AMap                   aMap;
    /**
     * Zoom reused by every camera move; onCameraChangeFinish overwrites it so auto-follow keeps
     * the zoom the user chose.
     */
    private float                  mapLevel = 15f;
    /**
     * -1 means not set. ridingId stays -1 until the intent or the server supplies a record, and
     * CodeTimerCount.onFinish waits on it.
     */
    private long roadId=-1, ridingId=-1;
    private long roadReviewId;
    /**
     * Reached from CodeTimerCount.onFinish or from the record-creation callback. Tells the
     * presenter to start with the ride and review ids, then stores the riding flag and the ride id
     * through MMKVTools. On Android 6.0 and later, if the app is still under battery optimisation,
     * a dialog asks the user to exempt it; confirming sends the system request with code
     * BATTERYOPTIMIZATIONS, handled in onActivityResult, and cancelling leaves the ride running
     * anyway.
     */
    private void startRiding() {
        LogUtils.e( "红米崩溃问题日志,开始骑行");
        presenter.start(ridingId, roadReviewId);
        MMKVTools.setRidingStatus(true);
        MMKVTools.setLastRidingId(ridingId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PowerIgoreSettingsUtils.isIgnoringBatteryOptimizations(this)) {
                showConfimDialog("温馨提示", "此功能需在后台持续定位，请允许应用关闭电池优化，并在设置页面允许应用始终运行在后台！", "取消", "允许", true, new ConfirmDialog.CommDialogCallback() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confim() {
                        PowerIgoreSettingsUtils.requestIgnoreBatteryOptimizations(RoadRidingActivity.this, BATTERYOPTIMIZATIONS);
                    }

                });
            }
        }
    }

    /**
     * The request runs on a new thread, and both callbacks move to the UI thread before touching
     * views or ridingId. The body carries roadId, the current time as start time, and type 2. On
     * success the returned record is marked as a started road ride, stored locally through
     * TSDBTools with roadReviewId as its road id, and its server id becomes ridingId. On failure a
     * dialog is shown whose confirm button closes the screen.
     */
    private void newRrdingRecord() {
        LogUtils.e( "红米崩溃问题日志,创建新的骑行记录");
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("roadId",roadId);
                jsonObject.addProperty("startTime", TimeUtils.getCurDataTime());
                jsonObject.addProperty("type", 2);
                HttpUtils.startRiding(jsonObject.toString(), new BaseCallback(RoadRidingActivity.this) {
                    @Override
                    public void onSuccess(String response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgress();
                                LogUtils.e( "红米崩溃问题日志,创建新的骑行记录成功");
                                RidingBean ridingBean = GsonUtils.getBean(response, RidingBean.class);
                                ridingBean.getData().setRidingType(Constant.RIDING_START);
                                ridingBean.getData().setType(Constant.RIDING_ROAD);
                                ridingBean.getData().setStartTime(ridingBean.getData().getStartTime());
                                ridingBean.getData().setRoadId(roadReviewId);
                                TSDBTools.saveRiding(ridingBean.getData());
                                ridingId = ridingBean.getData().getId();
                                // Whichever of this response and the countdown ends last starts
                                // the ride. If the countdown is still showing,
                                // CodeTimerCount.onFinish starts it, because ridingId is already
                                // set by now. If the countdown has already ended, the ride starts
                                // here. Both paths run on the UI thread, so exactly one of them
                                // calls startRiding. A screen already destroyed (presenter
                                // cleared) starts no riding.
                                if (rlCountDown.getVisibility() != View.VISIBLE && presenter != null) {
                                    startRiding();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e( "红米崩溃问题日志,创建新的骑行记录失败");
                                hideProgress();
                                // An empty cancel label is passed, and confirming finishes the
                                // screen, since without a record the ride cannot start.
                                showConfimDialog("温馨提示", "服务异常,请重试", "", "确定", false, new ConfirmDialog.CommDialogCallback() {
                                    @Override
                                    public void cancel() {

                                    }

                                    @Override
                                    public void confim() {
                                        finish();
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
     * The sheet opens expanded, peeks at 35% of the screen height and cannot be hidden. Tapping
     * the handle toggles between the two states and resizes the map to match: on a 2000 px tall
     * screen the peek is 700 px, expanding sets the map to 1300 px (65%), and collapsing gives it
     * the full height.
     */
    private void initBottomSheetDialog() {
        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheet);
        //得到屏幕高度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        //设置弹窗高度为屏幕高度的35%
        bottomSheetBehavior.setPeekHeight((int) (screenHeight * 0.35));
        // 设置是否可以隐藏
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    llBottom.setVisibility(View.VISIBLE);
                    rlBt.setVisibility(View.VISIBLE);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    ViewGroup.LayoutParams params = mMapView.getLayoutParams();
                    params.width = (int) (ViewGroup.LayoutParams.MATCH_PARENT);
                    params.height = (int) (screenHeight * 0.65);
                    mMapView.setLayoutParams(params);
                } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    llBottom.setVisibility(View.GONE);
                    // The new peek height is 60% of the sheet's current height in integer math, so
                    // an 800 px sheet peeks at 800 * 6 / 10 = 480 px.
                    bottomSheetBehavior.setPeekHeight(llBottomSheet.getHeight() * 6 / 10);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    llBottom.setVisibility(View.INVISIBLE);
                    rlBt.setVisibility(View.INVISIBLE);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    ViewGroup.LayoutParams params = mMapView.getLayoutParams();
                    params.width = (int) (ViewGroup.LayoutParams.MATCH_PARENT);
                    params.height = (int) (ViewGroup.LayoutParams.MATCH_PARENT);
                    mMapView.setLayoutParams(params);
                }
            }
        });
        // Starting expanded matches the 65% map height that CodeTimerCount.onFinish sets when the
        // countdown ends.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Only the first fix centres the camera unconditionally; later fixes go through the
     * touch-gated following in updateLocation.
     */
    private boolean isFirstLocation = true;

    /**
     * The map view's onCreate is forwarded before getMap, and its other lifecycle calls are
     * forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
     */
    private void initMap(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        setMapSetting(aMap);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                if (cameraPosition == null) {
                    return;
                }
                // Keeps mapBearing current during every camera move, so the marker rotation
                // computed from it stays relative to the rotated map.
                mapBearing = cameraPosition.bearing;
                startIvCompass();
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Only the final zoom is stored, so later camera moves in code reuse the zoom the
                // user pinched to.
                mapLevel = cameraPosition.zoom;
            }
        });
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // 记录最近一次触摸地图的时间
                touchTime = System.currentTimeMillis();
            }
        });
        // Custom info window with the marker's title; the snippet view is made visible and filled
        // only when the marker has a non-empty snippet.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                View view = LayoutInflater.from(RoadRidingActivity.this).inflate(R.layout.ts_info_window, null);
                TextView title = (TextView) view.findViewById(R.id.title);
                TextView snippet = (TextView) view.findViewById(R.id.snippet);
                title.setText(marker.getTitle());
                if (!TextUtils.isEmpty(marker.getSnippet())) {
                    snippet.setVisibility(View.VISIBLE);
                    snippet.setText(marker.getSnippet());
                }
                return view;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

        // Each click toggles the marker's info window, enabling it only while shown. The location
        // marker is forced closed afterwards, so tapping the rider's own position never opens one.
        // Returning false leaves the click to the map's default handling.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (!marker.isInfoWindowShown()) {
                    marker.setInfoWindowEnable(true);
                    marker.showInfoWindow();
                } else {
                    marker.hideInfoWindow();
                    marker.setInfoWindowEnable(false);
                }
                if (locationMarker != null && marker.getId().equals(locationMarker.getId())) {
                    // 当前位置点击时不显示infowindow
                    marker.hideInfoWindow();
                    marker.setInfoWindowEnable(false);
                }
                return false;
            }
        });
    }

    private SelectLayerDialog selectLayerDialog;

    /**
     * The dialog is built once and reused. Choosing normal or satellite sets the map type and
     * persists it first, because drawMarker picks its layout from the persisted type; then the
     * track line is recoloured (black on normal, white on satellite) and every road marker is
     * removed and redrawn through the presenter. Other types are ignored.
     */
    private void showLayerDialog() {
        if (selectLayerDialog == null) {
            selectLayerDialog = new SelectLayerDialog(RoadRidingActivity.this);
            selectLayerDialog.setCallback(new SelectLayerDialog.SelectLayerCallback() {
                @Override
                public void selectMapType(int type) {
                    switch (type) {
                        case AMap.MAP_TYPE_NORMAL://标准地图
                            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                            MMKVTools.setMapType(AMap.MAP_TYPE_NORMAL);
                            //地图模式可用底图：标准、卫星、白昼、夜间、卫星+路网
                            if (trackPolyline != null) {
                                trackPolyline.setColor(Constant.lineColorBlack);
                            }
                            for (int i = 0; i < presenter.markerDrawList.size(); i++) {
                                presenter.markerDrawList.get(i).remove();
                            }
                            presenter.markerDrawList.clear();
                            presenter.drawMarkerPoint();
                            break;
                        case AMap.MAP_TYPE_SATELLITE://卫星地图
                            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                            MMKVTools.setMapType(AMap.MAP_TYPE_SATELLITE);
                            if (trackPolyline != null) {
                                trackPolyline.setColor(Constant.lineColorWhite);
                            }
                            for (int i = 0; i < presenter.markerDrawList.size(); i++) {
                                presenter.markerDrawList.get(i).remove();
                            }
                            presenter.markerDrawList.clear();
                            presenter.drawMarkerPoint();
                            break;
                    }
                }
            });
        }
        selectLayerDialog.show();

    }

    /**
     * Time of the last map touch in ms. updateLocation stops auto-following for 10 s after it,
     * then resets it to 0 after each follow so following continues on every later fix.
     */
    private long touchTime;

    @Override
    public void initListener() {

    }

    /**
     * Registers the sound clips under the keys that playVoice looks up; the keys in both places
     * must match.
     */
    @Override
    public void initData() {
        VoiceUtil.getInstance().loadResource(this, "in_speed", R.raw.in_speed);
        VoiceUtil.getInstance().loadResource(this, "out_speed", R.raw.out_speed);
        VoiceUtil.getInstance().loadResource(this, "limit_speed", R.raw.limit_speed);
        VoiceUtil.getInstance().loadResource(this, "out_error", R.raw.out_error);
        VoiceUtil.getInstance().loadResource(this, "error1", R.raw.error_1);
        VoiceUtil.getInstance().loadResource(this, "error2", R.raw.error_2);
        VoiceUtil.getInstance().loadResource(this, "error3", R.raw.error_3);

    }

    /**
     * Drives the pre-ride countdown; onTick picks the image and onFinish reveals the map and
     * starts the ride if a record is ready.
     */
    public class CodeTimerCount extends CountDownTimer {

        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick()
         *                          例如: countDownInterval =1000 ; 表示每秒 一次 onTick()
         */
        public CodeTimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining time is floored to whole seconds, e.g. 2990 ms gives 2 and shows the two
            // image; a value outside 0 to 3 leaves the current image.
            int time = (int) (millisUntilFinished / 1000);
            LogUtils.e("红米崩溃问题日志,onTick: " + time);
            switch (time) {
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
            LogUtils.e( "红米崩溃问题日志,321动画加载完毕");
            rlCountDown.setVisibility(View.GONE);
            ivCountDown.setVisibility(View.GONE);
            // The map height set here matches the expanded bottom sheet, 65% of the screen height.
            ViewGroup.LayoutParams params = mMapView.getLayoutParams();
            //得到屏幕高度
            DisplayMetrics dm = getResources().getDisplayMetrics();
            final int screenHeight = dm.heightPixels;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = (int)(screenHeight * 0.65) ;
            mMapView.setLayoutParams(params);
            // With no record yet the ride is left to the server callback in newRrdingRecord, which
            // starts it because the countdown is already hidden by then.
            if (ridingId==-1){
                return;
            }
            startRiding();
        }
    }

    /**
     * The rider's own marker, created on the first location update and rotated on later ones; null
     * until then, so startIvCompass and the marker-click handler check it.
     */
    private Marker locationMarker;
    private float  tempBear  = 0;
    /**
     * Last known map bearing in degrees, updated by onCameraChange; it starts at 360, the same
     * direction as 0.
     */
    private float  mapBearing    = 360;//地图旋转角度 大小

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    /**
     * 6.0 或 Android Q 以上动态权限申请
     */
    public static final String[] locationPermission = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.FOREGROUND_SERVICE,
            ACCESS_BACKGROUND_LOCATION
    };

    /**
     * Asks for all four entries of locationPermission under request code 123.
     */
    private void checkPer() {
        PermissionUtil.checkLocationPermissions(this, locationPermission, 123);
    }

    /**
     * Cancelling the countdown keeps onFinish from starting a ride after the screen is gone, and
     * clearing presenter is what the record-creation callback checks before starting one. The
     * map's onDestroy is forwarded last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (codeTimerCount != null) {
            codeTimerCount.cancel();
            codeTimerCount = null;
        }
        if (presenter != null) {
            presenter.stopLocationService();
            presenter = null;
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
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
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Marker rotation is 360 minus the rider's heading plus the map bearing, brought back by at
     * most one turn. E.g. heading 90 and bearing 30 give 300; heading 10 and bearing 350 give 700,
     * stored as 340. The result goes only into tempBear.
     */
    private void startIvCompass() {
        if (locationMarker == null) {
            return;
        }
        //根据地图和当前角度计算：地图变了，图标变化；方向改变，图标变化；
        float bear = 360 - presenter.currentAngle + mapBearing;
        tempBear = bear;
        if (tempBear > 360) {
            tempBear = bear - 360;
        }
    }

    /**
     * Half-cycle times in ms of the flashing warning background for danger levels 1, 2 and 3;
     * higher danger flashes faster, e.g. level 3 fades in or out every 200 ms.
     */
    int warnTypeTime1 = 1500;
    int warnTypeTime2=600;
    int warnTypeTime3=200;
    /**
     * Request code linking the battery-optimisation request in startRiding to its result in
     * onActivityResult.
     */
    private final int BATTERYOPTIMIZATIONS = 1212;//允许后台运行

    /**
     * Only when that request returns RESULT_OK does it go on to open the power settings screen
     * through PowerIgoreSettingsUtils.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BATTERYOPTIMIZATIONS && resultCode == RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LogUtils.e( "红米崩溃问题日志，不在白名单内，试图让用户获取白名单2");
                PowerIgoreSettingsUtils.goPowerSettingsActivity(this);
            }

        }

    }

    /**
     * Set by showLimitSpeed and cleared by dismissLimitSpeedView; showErrorView prints limitSpeed
     * truncated to a whole number.
     */
    boolean isLimitSpeed;
    double  limitSpeed=0;
    /**
     * The first fix centres the camera north up. The first call also creates the position marker
     * at zIndex 2, above the road markers at 1, and later calls rotate and move it.
     */
    @Override
    public void updateLocation(Location location) {
        if (aMap == null) {
            return;
        }
        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
        if (isFirstLocation) {
            CameraPosition mCameraPosition = new CameraPosition.Builder()
                    .target(point)
                    .zoom(mapLevel)     //设置地图缩放级别
                    .bearing(0)            //设置地图旋转角度
                    .tilt(0)               //设置地图倾斜度
                    .build();
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition));
            isFirstLocation = false;
        }

        if (locationMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(point);
            markerOptions.draggable(false);
            markerOptions.icon(BitmapDescriptorFactory.fromView(ViewGroup.inflate(this, R.layout.ts_my_location_markerview, null)));
            markerOptions.zIndex(2);
            locationMarker = aMap.addMarker(markerOptions);
        } else {
            float bear =  360 - presenter.currentAngle + mapBearing;
            tempBear=bear;
            if (bear > 360){
                tempBear=bear-360;
            }
            locationMarker.setRotateAngle(tempBear);
            locationMarker.setPosition(point);
        }

        // Auto-follow runs only when the map has not been touched for more than 10 s. The map
        // turns to the rider's heading only when it differs from the last map angle by more than
        // 10 degrees and presenter.currentLocation's speed is above 5; otherwise it recentres at
        // the old angle. E.g. map angle 40 and heading 55 at speed 6 turn the map to 55, while
        // heading 48 keeps 40.
        if (System.currentTimeMillis()- touchTime >1000*10){

            if (Math.abs(presenter.currentAngle - presenter.mapAngle) > 10 && presenter.currentLocation.getSpeed() > 5) {
                presenter.mapAngle = presenter.currentAngle;
                CameraPosition mCameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(locationMarker.getPosition().latitude,locationMarker.getPosition().longitude))
                        .zoom(mapLevel)     //设置地图缩放级别
                        .tilt(0)               //设置地图倾斜度
                        .bearing(presenter.currentAngle)            //设置地图旋转角度
                        .build();
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition));

            }else {
                CameraPosition mCameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(locationMarker.getPosition().latitude,locationMarker.getPosition().longitude))
                        .zoom(mapLevel)     //设置地图缩放级别
                        .tilt(0)               //设置地图倾斜度
                        .bearing(presenter.mapAngle)            //设置地图旋转角度
                        .build();
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition));
            }
            // Resetting to 0 makes every following fix follow too, until a new touch records a
            // fresh time.
            touchTime=0;
        }

        // Keeps the position marker's info window disabled after every update.
        locationMarker.setInfoWindowEnable(false);

    }

    /**
     * Posted to the UI thread so the presenter may call from any thread; the speed is truncated,
     * e.g. 23.9 shows as 23.
     */
    @Override
    public void updateSpeed(float speed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvSpeed.setText((int) speed + "");
            }
        });

    }

    /**
     * Distance is formatted by TSUtils.doubleToString on the UI thread.
     */
    @Override
    public void updateTotalMile(double totalMile) {
        runOnUiThread(()->{
            tvMile.setText(TSUtils.doubleToString(totalMile) + "");
        });
    }

    @Override
    public void updateTime(String time) {
        runOnUiThread(()->{
            tvTime.setText(time);
        });
    }

    @Override
    public void updateTopSpeed(double topSpeed) {
        runOnUiThread(()->{
            tvTopSpeed.setText((int) topSpeed + "");
        });
    }

    /**
     * The average speed is shown in tvTopRoadSpeed, truncated to an int like the other speeds.
     */
    @Override
    public void updateAvSpeed(double avSpeed) {
        runOnUiThread(()-> {
            tvTopRoadSpeed.setText((int) avSpeed + "");
        });
    }

    /**
     * The options gather every track point; each draw adds a new polyline built from all points so
     * far, and trackPolyline keeps the latest one so the layer dialog can recolour it.
     */
    private              Polyline       trackPolyline;
    private              PolylineOptions trackPolylineOptions;
    /**
     * Colour follows the persisted map type when the options are first built: black on the normal
     * map, white on satellite. Track lines sit at zIndex 2, above the road line at 1.
     */
    @Override
    public void  drawTrackLine(ArrayList<LatLng> points){
        runOnUiThread(()->{
            if (trackPolylineOptions == null) {
                int mapType = MMKVTools.getMapType();
                switch (mapType) {
                    case AMap.MAP_TYPE_NORMAL:
                        trackPolylineOptions = new PolylineOptions().width(10).zIndex(2).color(Constant.lineColorBlack);
                        //地图模式可用底图：标准、卫星、白昼、夜间、卫星+路网
                        break;
                    case AMap.MAP_TYPE_SATELLITE:
                        trackPolylineOptions = new PolylineOptions().width(10).zIndex(2).color(Constant.lineColorWhite);
                        break;
                }
            }
            trackPolylineOptions.addAll(points);
            trackPolyline = aMap.addPolyline(trackPolylineOptions);
        });
    }
    /**
     * Same as the list version but appends a single point, so the track can grow fix by fix.
     */
    @Override
    public void drawTrackLine(LatLng point) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (trackPolylineOptions == null) {
                    int mapType = MMKVTools.getMapType();
                    switch (mapType) {
                        case AMap.MAP_TYPE_NORMAL:
                            trackPolylineOptions = new PolylineOptions().width(10).zIndex(2).color(Constant.lineColorBlack);
                            //地图模式可用底图：标准、卫星、白昼、夜间、卫星+路网
                            break;
                        case AMap.MAP_TYPE_SATELLITE:
                            trackPolylineOptions = new PolylineOptions().width(10).zIndex(2).color(Constant.lineColorWhite);
                            break;
                    }
                }
                trackPolylineOptions.add(point);
                trackPolyline = aMap.addPolyline(trackPolylineOptions);
            }
        });

    }
    EasyDialog easyDialog;
    /**
     * The first button only closes the dialog; the second deletes the ride through the presenter
     * and closes the screen.
     */
    @Override
    public void showTimeErrorDialog() {
        easyDialog = DialogUtils.showEasyDialog("提示", "结束时间大于开始时间，骑行记录无法保存！", "取消", "确定结束", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (easyDialog != null) {
                    easyDialog.dismiss();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (easyDialog != null) {
                    easyDialog.dismiss();
                    presenter.removeRiding();
                    finish();
                }
            }
        });
    }

    /**
     * Shown for a ride too short to save. Here the first button (end) deletes the ride and closes
     * the screen and the second (continue) only closes the dialog, the reverse of the button roles
     * in showTimeErrorDialog.
     */
    @Override
    public void showErrorRiding() {
        easyDialog = DialogUtils.showEasyDialog("提示", "本次骑行距离过短，无法保存记录，确定结束吗？", "结束", "继续", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (easyDialog != null) {
                    easyDialog.dismiss();
                    presenter.removeRiding();
                    finish();
                }
            }


        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (easyDialog != null) {
                    easyDialog.dismiss();
                }
            }
        });
    }

    /**
     * The loading view cannot be cancelled, so the screen stays blocked until hideProgress, which
     * newRrdingRecord calls on both success and failure.
     */
    @Override
    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RoadRidingActivity.this.showProgressView();
                RoadRidingActivity.this.setLoadingCancelEnable(false);
            }
        });
    }

    @Override
    public void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RoadRidingActivity.this.hideProgressView();

            }
        });

    }
    /**
     * Planned route line at zIndex 1 in Constant.roadColor, under the track line; like the track,
     * each call adds a polyline holding all points given so far.
     */
    private PolylineOptions roadPolylineOptions;
    private              Polyline       roadPolyline;
    @Override
    public void drawRoadLine(List<LatLng> mPointList) {
        runOnUiThread(()-> {
            if (roadPolylineOptions == null) {
                roadPolylineOptions = new PolylineOptions().width(10).zIndex(1).color(Constant.roadColor);
            }
            roadPolylineOptions.addAll(mPointList);
            roadPolyline = aMap.addPolyline(roadPolylineOptions);

        });


    }


    /**
     * Builds one labelled road marker and records it in presenter.markerDrawList so the layer
     * dialog can remove and redraw it. The layout (dark or white) follows the persisted map type.
     * The badge shows the first character of the point's name, replaced by the start label at
     * index 0 and by a red end label at the last index of presenter.roadMarkerPoints; with 5
     * points, index 4 is the end, and a single point gets the start label.
     */
    @Override
    public void drawMarker(MT_point mt_point, int index) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(mt_point.latitude, mt_point.longitude));
        markerOption.title(mt_point.name);
        markerOption.draggable(false);
        int mapType = MMKVTools.getMapType();
        switch (mapType) {
            case AMap.MAP_TYPE_NORMAL:
                markerView = ViewGroup.inflate(this, R.layout.ts_map_markerview, null);
                //地图模式可用底图：标准、卫星、白昼、夜间、卫星+路网
                break;
            case AMap.MAP_TYPE_SATELLITE:
                markerView = ViewGroup.inflate(this, R.layout.ts_map_markerview_white, null);
                break;
        }
        ((TextView) markerView.findViewById(R.id.tv_mark)).setText(TextUtils.isEmpty(mt_point.name) ? "" : mt_point.name.substring(0, 1));
        if (index == 0) {
            ((TextView) markerView.findViewById(R.id.tv_mark)).setText("起");

        } else if (index == presenter.roadMarkerPoints.size() - 1) {
            ((TextView) markerView.findViewById(R.id.tv_mark)).setTextColor(getColor(R.color.white));
            ((TextView) markerView.findViewById(R.id.tv_mark)).setBackground(getDrawable(R.drawable.ts_bg_maker_red));
            ((TextView) markerView.findViewById(R.id.tv_mark)).setText("止");
        }


        String speedStr = "";
        // A speed label appears unless the limit is 0 or the point's type is Constant.FZ; the
        // limit is truncated, so 40.5 shows as a limit of 40.
        if (mt_point.limitSpeed != 0 && mt_point.type != Constant.FZ) {
            speedStr = "限速" + (int) mt_point.limitSpeed;
        }

        // Danger levels 1 to 3 map to light, medium and heavy danger labels; any other level shows
        // no danger label.
        String errorStr = "";
        switch (mt_point.pointAttr.danger) {
            case 1:
                errorStr = "轻度危险";
                break;
            case 2:
                errorStr = "中度危险";
                break;
            case 3:
                errorStr = "重度危险";
                break;
        }
        // INVISIBLE rather than GONE keeps the label's space, so the marker icon has the same
        // layout with or without it.
        if (!TextUtils.isEmpty(speedStr)) {
            ((TextView) markerView.findViewById(R.id.tv_speed)).setVisibility(View.VISIBLE);
            ((TextView) markerView.findViewById(R.id.tv_speed)).setText(speedStr);
        } else {
            ((TextView) markerView.findViewById(R.id.tv_speed)).setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(errorStr)) {
            ((TextView) markerView.findViewById(R.id.tv_error)).setVisibility(View.VISIBLE);
            ((TextView) markerView.findViewById(R.id.tv_error)).setText(errorStr);
        } else {
            ((TextView) markerView.findViewById(R.id.tv_error)).setVisibility(View.INVISIBLE);
        }

        markerOption.icon(BitmapDescriptorFactory.fromView(markerView));
        // The centre anchor puts the badge on the point itself, and setObject attaches the source
        // point to the marker.
        markerOption.anchor(0.5f, 0.5f);
        markerOption.zIndex(1);
        Marker marker = aMap.addMarker(markerOption);
        marker.setObject(mt_point);
        presenter.markerDrawList.add(marker);
    }


    /**
     * True while the rider is inside a danger zone, with its level in dangerType; together with
     * isLimitSpeed it selects what showErrorView draws.
     */
    boolean  isError;
    /**
     * Scratch view reused for each marker icon; drawMarker inflates a fresh one only for the
     * normal and satellite map types.
     */
    private View markerView=null;

    /**
     * Type 0 means no danger. The exit prompt plays only when the rider was in danger, and an
     * entry prompt plays only on entering or on a change of level, so repeated reports of the same
     * level stay silent: type 2 twice plays the medium prompt once, then type 3 plays the heavy
     * one. dangerType is stored before the panel is redrawn on the UI thread.
     */
    @Override
    public void showWarnAnimation(int type) {
        if (type==0){
            if (isError){
                playVoice(9);//退出危险区域
            }
            isError=false;
        }else {
            if (isError&&type==dangerType){
                //什么都不做

            }else {
                isError=true;
                switch (type){
                    case 1:
                        playVoice(6);//轻度危险
                        break;
                    case 2:
                        playVoice(7);//中度危险
                        break;
                    case 3:
                        playVoice(8);//重度危险
                        break;
                }
            }
        }
        this.dangerType=type;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showErrorView();
            }
        });
    }
/**
 * Last level passed to showWarnAnimation, 0 for none; levels 1 to 3 choose the warning text and
 * flash speed.
 */
int dangerType=0;
    /**
     * Picks one of four states. Danger with a limit: panel and flashing background with the level
     * and a suggested speed. Danger only: the same without the speed line. Limit only: no
     * flashing, just the suggested speed. Neither: panel and background hidden. E.g. level 2 with
     * limit 39.8 shows the medium danger label and a suggested speed of 39, flashing every 600 ms.
     */
    private void showErrorView() {
        if (isError&&isLimitSpeed){
            llError.setVisibility(View.VISIBLE);
            bgWarn.setVisibility(View.VISIBLE);
            int animTime=0;String tag="";
            switch (dangerType){
                case 1:
                    animTime=warnTypeTime1;
                    tag="轻度危险";
                    break;
                case 2:
                    animTime=warnTypeTime2;
                    tag="中度危险";
                    break;
                case 3:
                    animTime=warnTypeTime3;
                    tag="重度危险";
                    break;
            }
            tag=tag+"\n建议速度"+(int)limitSpeed+"以内";
            tvError.setText(""+tag);
            // The old animator is cancelled first so two animators never drive bgWarn's alpha at
            // once.
            if (warnAnimation != null) {
                warnAnimation.cancel();
            }
            warnAnimation = ObjectAnimator.ofFloat(bgWarn, "alpha", 1.0f, 0.0f);
            warnAnimation.setDuration(animTime);
            // Alpha runs from 1 to 0 and back without end; it stops only when a later state
            // cancels it.
            warnAnimation.setRepeatCount(ValueAnimator.INFINITE);
            warnAnimation.setRepeatMode(ValueAnimator.REVERSE);
            warnAnimation.start();

        }else {
            if (isError){
                llError.setVisibility(View.VISIBLE);
                bgWarn.setVisibility(View.VISIBLE);
                int animTime=0;String tag="";
                switch (dangerType){
                    case 1:
                        animTime=warnTypeTime1;
                        tag="轻度危险";
                        break;
                    case 2:
                        animTime=warnTypeTime2;
                        tag="中度危险";
                        break;
                    case 3:
                        animTime=warnTypeTime3;
                        tag="重度危险";
                        break;
                }
                tvError.setText(""+tag);
                if (warnAnimation != null) {
                    warnAnimation.cancel();
                }
                warnAnimation = ObjectAnimator.ofFloat(bgWarn, "alpha", 1.0f, 0.0f);
                warnAnimation.setDuration(animTime);
                warnAnimation.setRepeatCount(ValueAnimator.INFINITE);
                warnAnimation.setRepeatMode(ValueAnimator.REVERSE);
                warnAnimation.start();
                tvSpeed.setTextColor(getColor(R.color.white));
            }else {
                if (isLimitSpeed){
                    bgWarn.setVisibility(View.GONE);
                    if (warnAnimation != null) {
                        warnAnimation.cancel();
                        warnAnimation = null;
                    }
                    llError.setVisibility(View.VISIBLE);
                     String tag = "建议速度" + (int) limitSpeed+"以内";
                    tvError.setText(""+tag);
                }
                if (!isError&&!isLimitSpeed){
                    llError.setVisibility(View.GONE);
                    bgWarn.setVisibility(View.GONE);
                    if (warnAnimation != null) {
                        warnAnimation.cancel();
                        warnAnimation = null;
                    }
                    //正常状态
                    //正常速度
                    tvSpeed.setTextColor(getColor(R.color.white));
                }


            }
        }
    }

    /**
     * Clears the limit and redraws; an active danger warning stays, now without the speed line.
     */
    @Override
    public void dismissLimitSpeedView() {

        isLimitSpeed=false;
        limitSpeed=0;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showErrorView();
            }
        });

    }

    /**
     * Marks a limit as active and stores it for showErrorView. Type 2, over the limit, turns the
     * speed red and plays the over-speed prompt; type 1 turns it white.
     */
    @Override
    public void showLimitSpeed(int type, double speed, double limitSpeed, int warnType) {
        isLimitSpeed=true;this.limitSpeed=limitSpeed;
        switch (type){
            case 1:
                //正常速度
                tvSpeed.setTextColor(getColor(R.color.white));

                break;
            case 2:
                tvSpeed.setTextColor(getColor(R.color.red));
                playVoice(5);//在限速区域超速
                break;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showErrorView();
            }
        });



    }

    /**
     * One circle per danger point, with its radius taken from pointAttr.dangerRange (AMap circle
     * radii are in metres), a red outline and a red fill at alpha 50 of 255, at zIndex 1.
     */
    @Override
    public void drawErrorListPoint(List<MT_point> mt_points) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mt_points.size(); i++) {
                    MT_point mt_point = mt_points.get(i);
                    LatLng latLng = new LatLng(mt_point.getLatitude(),
                            mt_point.getLongitude());
                    CircleOptions circleOptions = new CircleOptions();
                    circleOptions.center(latLng);
                    circleOptions.radius(mt_points.get(i).pointAttr.dangerRange);
                    circleOptions.strokeWidth(5);
                    circleOptions.strokeColor(0xFFFF0000);
                    circleOptions.fillColor(Color.argb(50, 255, 0, 0));
                    circleOptions.zIndex(1);
                    aMap.addCircle(circleOptions);
                }
            }
        });

    }


    /**
     * Maps prompt codes to clips loaded in initData: 2, 3 and 5 on the speed channel, 6 to 9 on
     * the danger channel; other codes play nothing. Any exception from playback is only logged, so
     * it does not reach the caller.
     */
    @Override
    public void playVoice(int type) {
        try {
            switch (type){
                case 2://进入限速区域
                    VoiceUtil.getInstance().play(VoiceUtil.TYPE_SPEED, "in_speed",0);
                    break;
                case 3://退出限速区域
                    VoiceUtil.getInstance().play(VoiceUtil.TYPE_SPEED, "out_speed",0);
                    break;
                case 5://在限速区域超速
                    VoiceUtil.getInstance().play(VoiceUtil.TYPE_SPEED, "limit_speed",0);
                    break;
                case 9://退出危险区域
                    VoiceUtil.getInstance().play(VoiceUtil.TYPE_ERROR, "out_error",0);
                    break;
                case 6://轻度危险
                    VoiceUtil.getInstance().play(VoiceUtil.TYPE_ERROR, "error1",0);
                    break;
                case 7://中度危险
                    VoiceUtil.getInstance().play(VoiceUtil.TYPE_ERROR, "error2",0);
                    break;
                case 8://重度危险
                    VoiceUtil.getInstance().play(VoiceUtil.TYPE_ERROR, "error3",0);
                    break;
            }

        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }

    /**
     * Applies the persisted map type and turns on the location layer with a 1000 ms interval but
     * without the built-in dot, since the rider is drawn by locationMarker. Zoom buttons are
     * hidden and zoom is capped at 19.
     */
    public void setMapSetting(AMap map) {
        //地图模式可用底图：标准、卫星、白昼、夜间、卫星+路网
        map.setMapType(MMKVTools.getMapType());
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 连续定位（1秒1次定位）
        myLocationStyle.myLocationType(6);
        myLocationStyle.interval(1000);
        myLocationStyle.showMyLocation(false);//设置是否显示定位小蓝点，用于满足只想使用定位，不想使用定位小蓝点的场景，默认true
        map.setMyLocationStyle(myLocationStyle);
        map.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        map.setMaxZoomLevel(19);
    }

    /**
     * Swallows the back key's ACTION_DOWN, so pressing back never leaves the ride; other keys go
     * to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 骑行中屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void showRoadData(HotRoadBean bean) {

    }




}
