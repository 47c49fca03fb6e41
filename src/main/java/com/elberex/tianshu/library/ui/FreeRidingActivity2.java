/*
 * Runs a free ride screen. A countdown overlay plays on top of a map, and when no ride id arrives
 * in the intent a new ride record is created on the server at the same time. The ride is then
 * handed to FreeRidingPresenter, which sends location, speed, distance, time and track updates
 * back through the RidingView callbacks. The ride starts only once the countdown has ended and a
 * ride id is known, and whichever of the two finishes last calls startRiding. The presenter's
 * currentLocation, currentAngle and mapAngle fields are shared state that this screen reads and
 * writes to steer the camera.
 */
package com.elberex.tianshu.library.ui;

import android.Manifest;
import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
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
import com.growingio.android.sdk.autoburry.VdsAgent;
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
 * Most RidingView callbacks wrap their view work in runOnUiThread, so they can be called from any
 * thread. updateLocation and the two dialog methods touch views and the map directly, so their
 * caller must already be on the main thread.
 */
public class FreeRidingActivity2 extends BaseActivity implements RidingView {
    public static final String ACCESS_BACKGROUND_LOCATION = Manifest.permission.ACCESS_BACKGROUND_LOCATION;
    /**
     * Passed to checkPer with request code 123. The list includes background location, which the
     * ride needs when the screen is not in front.
     */
    public static final String[] locationPermission = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.FOREGROUND_SERVICE,
            ACCESS_BACKGROUND_LOCATION,

    };
    private FreeRidingPresenter presenter;
    /**
     * -1 means no ride record yet. The value comes from the intent extra or from the server reply
     * in newRrdingRecord. The countdown only starts a ride once this is no longer -1.
     */
    private long ridingId = -1;
    private BottomSheetBehavior bottomSheetBehavior;
    private AMap aMap;
    private Marker locationMarker;
    private Polyline trackPolyline;
    /**
     * Zoom used by every camera move in this class. onCameraChangeFinish keeps it up to date, so a
     * zoom the user picks is kept when the camera auto-follows.
     */
    private float mapLevel = 15f;
    /**
     * Time of the last map touch. updateLocation only auto-follows once more than 10000 ms have
     * passed since then, and after following it resets this to 0.
     */
    private long touchTime;
    /**
     * Holds every track point drawn so far. It is created lazily, with a colour taken from the
     * saved map type.
     */
    private PolylineOptions trackPolylineOptions;
    EasyDialog easyDialog;
    private SelectLayerDialog selectLayerDialog;
    /**
     * Kept so onDestroy can cancel it. Otherwise onTick could still touch views, or onFinish could
     * call startRiding, after the presenter has been set to null.
     */
    private CodeTimerCount codeTimerCount;

    ImageView btBack;
    RelativeLayout titleBar;
    CoordinatorLayout rlContent;
    ImageView ivLayer;
    ImageView ivCorrect;
    MapView mMapView;
    LinearLayout llBottomSheet;
    RelativeLayout handle;
    TextView tvSpeed;
    TextView tvMile;
    TextView tvTime;
    TextView tvTopSpeed;
    TextView tvTopRoadSpeed;
    ImageView btPause;
    ImageView btPlay;
    LongClickProgressView btStop;
    RelativeLayout rlCountDown;
    ImageView ivCountDown;
    LinearLayout llBottom;
    TextView tvTag;
    LinearLayout llBt;
    /**
     * Request code for the battery optimisation request, matched again in onActivityResult.
     */
    private final int BATTERYOPTIMIZATIONS = 1212;//电池优化白名单请求码
    /**
     * Cleared after the first fix, so the camera snaps north-up onto the rider only once.
     */
    private boolean isFirstLocation = true;
    /**
     * Heading of the rider relative to the map, written only by startIvCompass.
     */
    private float tempBear = 0;
    /**
     * Latest camera bearing, copied in onCameraChange. Its start value of 360 is the same heading
     * as 0.
     */
    private float mapBearing = 360;


    @Override
    public int getLayoutResId() {
        return R.layout.free_riding_activity;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setAndroidNativeLightStatusBar(this,true);
        StatusBarUtil.fitTitleBar(this, rlContent);
        StatusBarUtil.makeStatusBarTransparent(this);
        super.initStatusBar();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // With no extra, ridingId stays -1, and that later triggers creation of a new record.
        if (getIntent().hasExtra("ridingId")) {
            ridingId = getIntent().getLongExtra("ridingId", -1);
        }
        btBack = findViewById(R.id.bt_back);
        titleBar = findViewById(R.id.titleBar);
        rlContent = findViewById(R.id.rl_content);
        ivLayer = findViewById(R.id.iv_layer);
        ivCorrect = findViewById(R.id.iv_correct);
        mMapView = findViewById(R.id.map);
        llBottomSheet = findViewById(R.id.ll_bottom_sheet);
        handle = findViewById(R.id.handle);
        tvSpeed = findViewById(R.id.tv_speed);
        tvMile = findViewById(R.id.tv_mile);
        tvTime = findViewById(R.id.tv_time);
        tvTopSpeed = findViewById(R.id.tv_top_speed);
        tvTopRoadSpeed = findViewById(R.id.tv_top_road_speed);
        btPause = findViewById(R.id.bt_pause);
        btPlay = findViewById(R.id.bt_play);
        btStop = findViewById(R.id.bt_stop);
        rlCountDown = findViewById(R.id.rl_count_down);
        ivCountDown = findViewById(R.id.iv_count_down);
        llBottom = findViewById(R.id.ll_bottom);
        tvTag = findViewById(R.id.tv_tag);
        llBt = findViewById(R.id.ll_bt);
        LogUtils.e("红米崩溃问题日志，初始化控件完毕");
        // The views must be looked up first, because initMap and the sheet setup read these
        // fields. MapView also needs onCreate with the saved state before its map is used.
        initMap(savedInstanceState);
        LogUtils.e("红米崩溃问题日志，地图加载完毕");
        initBottomSheetDialog();//初始化底部控制板
        LogUtils.e("红米崩溃问题日志，底部控制台加载完毕");
        // Created once. All button handlers and view callbacks below dereference presenter, so it
        // must exist before they can fire.
        if (presenter == null) {
            presenter = new FreeRidingPresenter(this, this);
        }
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        ivLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showLayerDialog();
            }
        });
        ivCorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A null location means no fix has arrived yet. A latitude of exactly 0 is also
                // treated as having no usable fix.
                if(presenter.currentLocation == null){
                    ToastUtil.getInstance(getApplicationContext()).show("设备未定位，请确保打开位置信息");
                    return;
                }
                if(presenter.currentLocation.getLatitude() == 0){
                    ToastUtil.getInstance(getApplicationContext()).show("设备未定位，请确保信号通畅");
                    return;
                }
                // Recentres on the rider at the current zoom, north-up and flat, with no
                // animation.
                LatLng centerLatLng = new LatLng(presenter.currentLocation.getLatitude(),presenter.currentLocation.getLongitude());
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(centerLatLng)
                        .zoom(mapLevel)
                        .bearing(0)
                        .tilt(0)
                        .build();
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        });
        // Pausing swaps pause for play and reveals stop. This means a ride can only be stopped
        // while it is paused.
        btPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //暂停
                btPause.setVisibility(View.GONE);
                btPlay.setVisibility(View.VISIBLE);
                btStop.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(btStop, View.VISIBLE);
                presenter.pauseRiding();
            }
        });
        // Resuming hides stop again and calls presenter.startRiding. The first start of a ride
        // goes through presenter.start(ridingId) instead.
        btPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //继续
                btPause.setVisibility(View.VISIBLE);
                btPlay.setVisibility(View.GONE);
                btStop.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(btStop, View.GONE);
                presenter.startRiding();
            }
        });
        // Stop needs a completed long press. Only onFinish acts, so a short tap or a hold that is
        // let go early does nothing.
        btStop.setOnLongClickStateListener(new LongClickProgressView.OnLongClickStateListener() {
            @Override
            public void onFinish() {
                presenter.finishRiding();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onCancel() {

            }
        });
        LogUtils.e("红米崩溃问题日志，底部控制台加载完毕");
        // The countdown starts right away and runs in parallel with the record request below.
        showCountDownView();
        LogUtils.e("红米崩溃问题日志，321动画加载完毕，开始动画");
        // A blocking progress view with cancelling turned off covers the screen until the record
        // request answers. When an id was passed in, no request is made and the countdown's
        // onFinish starts the ride.
        if (ridingId == -1) {
            showProgress();
            newRrdingRecord();
        }
        // Initial button state is pause only, matching a ride that runs once the countdown ends.
        btPlay.setVisibility(View.GONE);
        btStop.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(btStop, View.GONE);
        checkPer();
    }

    private void showCountDownView() {
        rlCountDown.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(rlCountDown, View.VISIBLE);
        ivCountDown.setVisibility(View.VISIBLE);
        // 4000 ms in 1000 ms steps. onTick picks the image from the whole seconds left.
        codeTimerCount = new CodeTimerCount(4 * 1000, 1000);
        codeTimerCount.start();
    }

    public class CodeTimerCount extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CodeTimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates. For example 3998 ms gives 3 and 2950 ms gives 2, while a
            // value that truncates to 4 or more matches no case and leaves the image unchanged.
            long currentTime = millisUntilFinished / 1000;
            LogUtils.e("红米崩溃问题日志,onTick: " + currentTime);
            switch ((int) currentTime) {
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
            // The overlay is hidden before the id check below; newRrdingRecord relies on that
            // order.
            rlCountDown.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rlCountDown, View.GONE);
            ivCountDown.setVisibility(View.GONE);
            // While the record is still being created there is no id, so this returns and the
            // start is left to the request's success callback.
            if (ridingId == -1) return;
            startRiding();
        }
    }

    /**
     * Starts the ride in the presenter, then saves to MMKV that a ride is running and which id it
     * has. On API 23 and later, if the app is not exempt from battery optimisation, it asks the
     * user to exempt it; the answer returns through onActivityResult with BATTERYOPTIMIZATIONS.
     */
    private void startRiding() {
        LogUtils.e("红米崩溃问题日志,开始骑行");
        presenter.start(ridingId);
        MMKVTools.setRidingStatus(true);
        MMKVTools.setLastRidingId(ridingId);
        LogUtils.e("红米崩溃问题日志,获取白名单权限");
        // Battery optimisation exemption exists only from API 23, so older devices skip the
        // prompt.
        if(Build.VERSION.SDK_INT >= 23 && !PowerIgoreSettingsUtils.isIgnoringBatteryOptimizations(this)){
            showConfimDialog("温馨提示", "此功能需在后台持续定位，请允许应用关闭电池优化，并在设置页面允许应用始终运行在后台！", "取消", "允许", true, new ConfirmDialog.CommDialogCallback() {
                @Override
                public void confim() {
                    PowerIgoreSettingsUtils.requestIgnoreBatteryOptimizations(FreeRidingActivity2.this, BATTERYOPTIMIZATIONS);
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    /**
     * Sends the create-ride request on a new thread. The body carries an empty roadId, the current
     * time as startTime, and type 1.
     */
    private void newRrdingRecord() {
        LogUtils.e("红米崩溃问题日志,创建新的骑行记录");
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonObject object = new JsonObject();
                object.addProperty("roadId","");
                object.addProperty("startTime",TimeUtils.getCurDataTime());
                object.addProperty("type",1);
                HttpUtils.startRiding(object.toString(), new BaseCallback(FreeRidingActivity2.this) {
                    @Override
                    public void onSuccess(String result) {
                        // The result is handled on the main thread because it touches views and
                        // writes ridingId, which the countdown's onFinish reads on that thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e("红米崩溃问题日志,创建新的骑行记录成功");
                                hideProgress();
                                // The reply is saved locally, marked as a started free ride,
                                // before its id is kept for startRiding.
                                RidingBean bean = GsonUtils.getBean(result, RidingBean.class);
                                bean.getData().setRidingType(Constant.RIDING_START);
                                bean.getData().setType(Constant.RIDING_FREE);
                                bean.getData().setStartTime(bean.getData().getStartTime());
                                TSDBTools.saveRiding(bean.getData());
                                ridingId = bean.getData().getId();
                                // The countdown's onFinish hides rlCountDown before it checks
                                // ridingId. So an overlay that is no longer visible means onFinish
                                // has already returned early, and the ride must be started here,
                                // unless the screen is already destroyed (presenter cleared).
                                if(rlCountDown.getVisibility() != View.VISIBLE && presenter != null) {
                                    startRiding();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtils.e("红米崩溃问题日志,创建新的骑行记录失败");
                                        hideProgress();
                                        // Without a record no ride can run, so confirming this
                                        // dialog closes the screen.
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

    private void initBottomSheetDialog() {
        // The sheet cannot be hidden, so it only moves between the states the handle handles.
        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheet);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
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
                VdsAgent.onClick(this, v);
                // Only the settled expanded and collapsed states toggle; a tap while dragging or
                // settling does nothing. Expanding shows both rows and shrinks the map to 65% of
                // screen height, for example 1300 px on a 2000 px screen.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    llBottom.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(llBottom, View.VISIBLE);
                    llBt.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(llBt, View.VISIBLE);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    ViewGroup.LayoutParams layoutParams = mMapView.getLayoutParams();
                    int mapHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.65);
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = mapHeight;
                    mMapView.setLayoutParams(layoutParams);
                } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    llBottom.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llBottom, View.GONE);
                    // Peek height is measured while the sheet is still expanded. For example an
                    // 800 px sheet peeks at 480 px.
                    bottomSheetBehavior.setPeekHeight(llBottomSheet.getHeight() * 6 / 10);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    // INVISIBLE keeps the rows' space in the layout, unlike GONE, so the sheet
                    // height the peek was based on stays the same.
                    llBottom.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(llBottom, View.INVISIBLE);
                    llBt.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(llBt, View.INVISIBLE);
                    // Collapsed, the map takes the full height again.
                    ViewGroup.LayoutParams layoutParams = mMapView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mMapView.setLayoutParams(layoutParams);
                }
            }
        });
        // Opens expanded, matching the 65% map height set in initMap.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void initMap(Bundle savedInstanceState) {
        // MapView must receive onCreate before getMap, or the map it returns is not ready.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        setMapSetting(aMap);
        // Every camera change refreshes the bearing used by startIvCompass, and the final zoom of
        // each gesture is saved in mapLevel.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                if (cameraPosition == null) {
                    return;
                }
                mapBearing = cameraPosition.bearing;
                startIvCompass();
            }

            /***
             * 记录当前地图缩放级别
             * @param cameraPosition
             */
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                mapLevel = cameraPosition.zoom;
            }
        });
        // Any touch restarts the 10 s pause in auto-follow that updateLocation checks.
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                touchTime = System.currentTimeMillis();
            }
        });
        ViewGroup.LayoutParams layoutParams = mMapView.getLayoutParams();
        // Starts at 65% of screen height to leave room for the expanded sheet.
        int mapHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.65);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = mapHeight;
        mMapView.setLayoutParams(layoutParams);
    }

    /**
     * The dialog is built once and reused. Picking type 1 selects the normal map with a black
     * track, and 2 selects satellite with a white track; other values change nothing. The choice
     * is saved so setMapSetting and drawTrackLine use it next time.
     */
    private void showLayerDialog() {
        if (selectLayerDialog == null) {
            selectLayerDialog = new SelectLayerDialog(this);
            selectLayerDialog.setCallback(new SelectLayerDialog.SelectLayerCallback() {
                @Override
                public void selectMapType(int maptype) {
                    switch (maptype) {
                        case 1:
                            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                            MMKVTools.setMapType(1);
                            if (trackPolyline != null) {
                                trackPolyline.setColor(Constant.lineColorBlack);
                            }
                            break;
                        case 2:
                            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                            MMKVTools.setMapType(2);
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
        // MapView lifecycle is forwarded from the activity; the null check covers calls before
        // initView has run.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    private void checkPer() {
        // Request code 123 identifies this location permission request.
        PermissionUtil.checkLocationPermissions(this, locationPermission, 123);
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so onFinish cannot start a ride later. The presenter is
        // then set to null, which the record callback checks before starting a ride. The map is
        // destroyed before super.
        if (codeTimerCount != null) codeTimerCount.cancel();
        if (presenter != null) {
            presenter.stopLocationService();
            presenter = null;
        }
        if (mMapView != null) mMapView.onDestroy();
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
     * Returns before the rider marker exists. Otherwise it computes the rider's heading relative
     * to the map and wraps it once. For example, heading 90 on bearing 30 gives 300, and heading
     * 10 on bearing 45 gives 395, wrapped to 35.
     */
    private void startIvCompass() {
        if (locationMarker == null) {
            return;
        }
        tempBear = 360 - presenter.currentAngle + mapBearing;
        if (tempBear > 360) {
            tempBear = tempBear - 360;
        }
    }

    @Override
    public void updateLocation(Location location) {
        if (aMap == null) {
            return;
        }
        // Does nothing until the map exists. The first fix moves the camera north-up onto the
        // rider. The marker is inflated from a layout once at z-index 2 and moved on later fixes.
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (isFirstLocation) {
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(latLng)
                    .zoom(mapLevel)
                    .bearing(0)
                    .tilt(0)
                    .build();
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            isFirstLocation = false;
        }
        if (locationMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.draggable(false);
            markerOptions.icon(BitmapDescriptorFactory.fromView(View.inflate(this, R.layout.ts_my_location_markerview, null)));
            markerOptions.zIndex(2f);
            locationMarker = aMap.addMarker(markerOptions);
        } else {
            locationMarker.setPosition(latLng);
        }
        // Auto-follow runs only 10 s after the last touch. If the heading differs from the camera
        // heading by more than 15 degrees and speed is above 5 (Location speed is in m/s), the
        // camera turns to the heading and remembers it; otherwise it follows at the remembered
        // heading. For example, mapAngle 0 with heading 20 at 6 m/s turns, but heading 10 keeps 0.
        if (System.currentTimeMillis() - touchTime > 10000) {
            // Speed is read from the presenter's current location, not from the location passed
            // in.
            if (Math.abs(presenter.currentAngle - presenter.mapAngle) > 15 && presenter.currentLocation.getSpeed() > 5) {
                presenter.mapAngle = presenter.currentAngle;
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(locationMarker.getPosition().latitude, locationMarker.getPosition().longitude))
                        .zoom(mapLevel)
                        .tilt(0)
                        .bearing(presenter.currentAngle)
                        .build();

                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            } else {
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(locationMarker.getPosition().latitude, locationMarker.getPosition().longitude))
                        .zoom(mapLevel)
                        .tilt(0)
                        .bearing(presenter.mapAngle)
                        .build();
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
            // Resetting to 0 makes the next check pass at once, so following continues on every
            // fix until the map is touched again.
            touchTime = 0;
        }
    }

    @Override
    public void updateSpeed(float speed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cast truncates, so 12.9 is shown as 12.
                tvSpeed.setText("" + (int) speed);
            }
        });
    }

    @Override
    public void updateTotalMile(double totalMile) {
        runOnUiThread(() -> tvMile.setText(TSUtils.doubleToString(totalMile) + ""));
    }

    @Override
    public void updateTime(String duration) {
        runOnUiThread(() -> tvTime.setText(duration));
    }

    @Override
    public void updateTopSpeed(double topSpeed) {
        runOnUiThread(() -> tvTopSpeed.setText("" + (int) topSpeed));
    }

    @Override
    public void updateAvSpeed(double avSpeed) {
        // Average speed is shown in tvTopRoadSpeed, truncated to an integer.
        runOnUiThread(() -> tvTopRoadSpeed.setText("" + (int) avSpeed));
    }

    @Override
    public void drawTrackLine(ArrayList<LatLng> list) {
        runOnUiThread(
                () -> {
                    // Built once with width 10 and z-index 2, in the colour matching the saved map
                    // type: 1 gives black and 2 gives white.
                    if (trackPolylineOptions == null) {
                        switch (MMKVTools.getMapType()) {
                            case 1:
                                trackPolylineOptions = new PolylineOptions().width(10).zIndex(2).color(Constant.lineColorBlack);
                                break;
                            case 2:
                                trackPolylineOptions = new PolylineOptions().width(10).zIndex(2).color(Constant.lineColorWhite);
                                break;
                        }
                    }
                    // The options object keeps every point so far, and each call replaces the
                    // polyline with one built from the whole accumulated track.
                    trackPolylineOptions.addAll(list);
                    // The old polyline is removed before the new one is added, so the map keeps a
                    // single track line.
                    if (trackPolyline != null) {
                        trackPolyline.remove();
                    }
                    trackPolyline = aMap.addPolyline(trackPolylineOptions);
                }
        );
    }

    @Override
    public void drawTrackLine(LatLng latLng) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same lazy setup as the list version, but this appends just one point before
                // redrawing the whole track.
                if (trackPolylineOptions == null) {
                    switch (MMKVTools.getMapType()) {
                        case 1:
                            trackPolylineOptions = new PolylineOptions().width(10).zIndex(2).color(Constant.lineColorBlack);
                            break;
                        case 2:
                            trackPolylineOptions = new PolylineOptions().width(10).zIndex(2).color(Constant.lineColorWhite);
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

    @Override
    public void dismissLimitSpeedView() {

    }

    @Override
    public void drawErrorListPoint(List<MT_point> errorPointList) {

    }

    @Override
    public void playVoice(int status) {

    }

    @Override
    public void drawMarker(MT_point point, int type) {

    }

    @Override
    public void showLimitSpeed(int secSpeed, double speed, double maxSpeed, int type) {

    }

    @Override
    public void drawRoadLine(List<LatLng> list) {

    }

    @Override
    public void showWarnAnimation(int status) {

    }

    @Override
    public void showRoadData(HotRoadBean bean) {

    }

    @Override
    public void showTimeErrorDialog() {
        // The first button only closes the dialog. The second discards the ride through the
        // presenter and closes the screen. The dialog is kept in easyDialog so both handlers can
        // dismiss it.
        easyDialog = DialogUtils.showEasyDialog("提示", "结束时间大于开始时间，骑行记录无法保存！", "取消", "确定结束", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.lambdaOnClick(v);
                if (easyDialog != null) easyDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.lambdaOnClick(v);
                if (easyDialog != null) {
                    easyDialog.dismiss();
                    presenter.removeRiding();
                    finish();
                }
            }
        });
    }

    @Override
    public void showErrorRiding() {
        // Here the first button ends the ride: it discards the too-short ride and closes the
        // screen. The second only closes the dialog so riding continues.
        easyDialog = DialogUtils.showEasyDialog("提示", "本次骑行距离过短，无法保存记录，确定结束吗？", "结束", "继续", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.lambdaOnClick(v);
                if (easyDialog != null) {
                    easyDialog.dismiss();
                    presenter.removeRiding();
                    finish();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.lambdaOnClick(v);
                if (easyDialog != null) easyDialog.dismiss();
            }
        });
    }

    @Override
    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressView();
                // Cancelling is turned off so the user cannot dismiss the loading view while the
                // ride record is being created.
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

    public void setMapSetting(AMap aMap) {
        // The map type comes from the saved choice. Location updates run every 1000 ms with the
        // default dot hidden, because updateLocation draws its own marker. Zoom buttons are hidden
        // and zoom is capped at 19.
        aMap.setMapType(MMKVTools.getMapType());
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(6);
        myLocationStyle.interval(1000);
        myLocationStyle.showMyLocation(false);//设置默认定位蓝点不展示在地图上
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMaxZoomLevel(19);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back key presses are consumed, so the hardware back key never closes this
                // screen. Leaving goes through the back button view or the end-ride dialogs.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After returning from the exemption request, this logs whether the app is now exempt. It
        // then opens the power settings page either way, so the user can also allow background
        // running.
        if (requestCode == BATTERYOPTIMIZATIONS && Build.VERSION.SDK_INT >= 23){
            LogUtils.e("用户已是否白名单" + PowerIgoreSettingsUtils.isIgnoringBatteryOptimizations(this));
            PowerIgoreSettingsUtils.goPowerSettingsActivity(this);
        }
    }

}
