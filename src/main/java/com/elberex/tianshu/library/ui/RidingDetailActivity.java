/*
 * Shows one recorded ride: the ride id comes from the launching intent, a presenter is asked for
 * that ride, and it answers through the view callbacks that fill the summary texts and draw the
 * route on an AMap map. The map sits above a bottom sheet, and tapping the sheet's handle toggles
 * the sheet while resizing the map between 65% of screen height and full height. The activity's
 * resume, pause, save-state and destroy callbacks are passed on to the MapView. Every view
 * callback posts its work through runOnUiThread, so views change on the main thread whatever
 * thread calls it.
 */
package com.elberex.tianshu.library.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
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
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.elberex.tianshu.library.R;
import com.elberex.tianshu.library.TianshuManager;
import com.elberex.tianshu.library.base.BaseActivity;
import com.elberex.tianshu.library.bean.DbBean.MT_riding;
import com.elberex.tianshu.library.constant.Constant;
import com.elberex.tianshu.library.presenter.RidingDetailPresenter;
import com.elberex.tianshu.library.tools.TSUtils;
import com.elberex.tianshu.library.utils.MMKVTools;
import com.elberex.tianshu.library.utils.StatusBarUtil;
import com.elberex.tianshu.library.utils.TimeUtils;
import com.elberex.tianshu.library.view.RidingDetailView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RidingDetailActivity extends BaseActivity implements RidingDetailView {
    /**
     * Stays -1 when the intent has no ridingId extra, and is still passed to the presenter in that
     * case.
     */
    private long ridingId=-1;

    private AMap aMap;
    ImageView btBack;
    RelativeLayout titleBar;
    CoordinatorLayout rlContent;
    LinearLayout llBottomSheet;
    MapView mMapView;
    RelativeLayout handle;
    TextView tvMile;
    TextView tvTime;
    TextView tvTopSpeed;
    TextView tvTopRoadSpeed;
    TextView tvUserName;
    TextView tvRidingTime, tvType;
    CircleImageView ivUser;
    private BottomSheetBehavior bottomSheetBehavior;
    private RidingDetailPresenter presenter;
    private Polyline trackPolyline;
    /**
     * Built once, on the first non-empty track, and then kept; each drawTrackLine call adds its
     * points to this same options object before adding a polyline from it.
     */
    private PolylineOptions trackPolylineOptions;


    @Override
    public int getLayoutResId() {
        return R.layout.riding_detail_activity;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        StatusBarUtil.fitTitleBar(this, rlContent);
        StatusBarUtil.makeStatusBarTransparent(this);
        super.initStatusBar();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The hasExtra check plus the -1 default in getLongExtra both leave ridingId at -1 when
        // the extra is absent.
        if (getIntent().hasExtra("ridingId")) {
            ridingId = getIntent().getLongExtra("ridingId", -1);
        }
        btBack = findViewById(R.id.bt_back);
        titleBar = findViewById(R.id.titleBar);
        rlContent = findViewById(R.id.rl_content);
        llBottomSheet = findViewById(R.id.ll_bottom_sheet);
        mMapView = findViewById(R.id.map);
        llBottomSheet = findViewById(R.id.ll_bottom_sheet);
        handle = findViewById(R.id.handle);
        ivUser = findViewById(R.id.iv_user);
        tvUserName = findViewById(R.id.tv_user_name);
        tvRidingTime = findViewById(R.id.tv_riding_time);
        tvType = findViewById(R.id.tv_type);
        tvMile = findViewById(R.id.tv_mile);
        tvTime = findViewById(R.id.tv_time);
        tvTopSpeed = findViewById(R.id.tv_top_speed);
        tvTopRoadSpeed = findViewById(R.id.tv_top_road_speed);
        // The sheet is set up after the views are looked up because its handle listener resizes
        // mMapView, which must already be found.
        initBottomSheetDialog();
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The map must exist before the presenter is asked for data, because drawTrackLine uses
        // aMap for the polyline, markers and camera.
        initMap(savedInstanceState);
        if (presenter == null) {
            presenter = new RidingDetailPresenter(this, this);
        }
        presenter.getData(ridingId);
        // Three seconds after start the map is set to 65% of screen height, the same size the
        // handle gives when expanding; for a 2000px screen that is 1300px. runOnUiThread keeps the
        // layout change on the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        ViewGroup.LayoutParams params = mMapView.getLayoutParams();
                        int screenHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.65);
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = screenHeight;
                        mMapView.setLayoutParams(params);
                    }
                });
            }
        }, 3000);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    private void initBottomSheetDialog() {
        // 获取底部 Sheet 的行为
        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheet);
        // The peek height is 20% of the screen, so on a 2000px screen the collapsed sheet shows
        // 400px.
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // 设置底部 Sheet 的折叠高度
        bottomSheetBehavior.setPeekHeight((int) (screenHeight * 0.2));
        // 设置底部 Sheet 是否可隐藏
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        // Only the collapsed and expanded states are toggled; a tap while the sheet is in any
        // other state does nothing.
        handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    // With the sheet expanded the map is shrunk to 65% of screen height. In the
                    // collapsed branch below it goes back to filling its parent.
                    ViewGroup.LayoutParams params = mMapView.getLayoutParams();
                    int screenHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.65);
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = screenHeight;
                    mMapView.setLayoutParams(params);
                } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    ViewGroup.LayoutParams params = mMapView.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mMapView.setLayoutParams(params);
                }
            }
        });
        // The sheet starts expanded, but the map keeps its layout size until the delayed resize in
        // initView runs.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }


    private void initMap(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState); // 创建地图，实现地图生命周期管理
        aMap = mMapView.getMap();
        // Location is enabled here, again inside setMapSetting, and once more after it, so the
        // last call wins with the same value.
        aMap.setMyLocationEnabled(true);
        setMapSetting(aMap);
        aMap.setMyLocationEnabled(true);
        // Both camera callbacks are empty, so camera moves trigger no work.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()，实现地图生命周期管理
        if (mMapView != null)
            mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the reference on destroy leaves nothing here that calls the presenter again.
        if (presenter != null) {
            presenter = null;
        }
        //在activity执行onDestroy时必须调用mMapView.onDestroy()，实现地图生命周期管理
        if (mMapView != null)
            mMapView.onDestroy();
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
        //在activity执行onPause时必须调用mMapView.onPause ()，实现地图生命周期管理
        if (mMapView != null)
            mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        if (mMapView != null)
            mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void updateRidingInfo(MT_riding record) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            // The nickname comes from the shared TianshuManager.tsUserInfo, and a null name is
            // shown as an empty string.
            tvUserName.setText(TianshuManager.tsUserInfo.getNickName() == null ? "" : (TianshuManager.tsUserInfo.getNickName()));
            // The avatar is loaded as a bitmap with disk caching of all variants. user_icon is
            // shown while loading and again if the load fails.
            Glide.with(RidingDetailActivity.this)
                    .asBitmap()
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.user_icon)
                            .error(R.mipmap.user_icon))
                    .load(TianshuManager.tsUserInfo.getIcon())
                    .into(ivUser);
            // Start and stop values go through TimeUtils.getTime and are then formatted to minute
            // precision, then shown as "start - stop".
            String startTime= TimeUtils.convertLongToDate(TimeUtils.getTime(record.getStartTime()),"yyyy-MM-dd HH:mm");
            String stopTime= TimeUtils.convertLongToDate(TimeUtils.getTime(record.getStopTime()),"yyyy-MM-dd HH:mm");
            tvRidingTime.setText(startTime+" - "+stopTime);
            // Any type other than Constant.RIDING_FREE is labelled as route riding.
            tvType.setText(record.getType() == Constant.RIDING_FREE ? "自由骑行" : "路线骑行");
            tvMile.setText(""+ TSUtils.doubleToString(record.getTotalMile()));
            tvTime.setText(TimeUtils.convertSecondsToTime(Long.valueOf(record.getTotalTime())));
            // The speed texts are filled with the record's max speed and its average speed, in
            // that order.
            tvTopSpeed.setText(""+record.getMaxSpeed());
            tvTopRoadSpeed.setText(""+record.getAvSpeed());
            }
        });
    }

    @Override
    public void drawTrackLine(ArrayList<LatLng> latLng) {
        runOnUiThread(() -> {
            // An empty list returns before anything is drawn; this also keeps the get(0) and
            // get(size - 1) calls below from failing.
            if (latLng.isEmpty()) {
                return;
            }
            if (trackPolylineOptions == null) {
                trackPolylineOptions = new PolylineOptions()
                        .width(10)
                        .zIndex(1)
                        .color(Constant.lineColorBlack);//轨迹样式
            }
            trackPolylineOptions.addAll(latLng);
            // Each call adds a new polyline to the map; the returned handle replaces any previous
            // one in trackPolyline.
            trackPolyline = aMap.addPolyline(trackPolylineOptions);
            // The camera is fitted to the bounds of these points with 200px of padding. The zoom
            // level set in setMapSetting caps how close a short track can be shown.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(latLng), 200));
            MarkerOptions startMarkerOption = new MarkerOptions();
            // The start marker sits at the first point and the end marker at the last, so a
            // one-point track puts both at the same spot. Their zIndex of 2 keeps them above the
            // line at zIndex 1.
            startMarkerOption.position(latLng.get(0));
            startMarkerOption.draggable(false);
            startMarkerOption.icon(BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.mipmap.ic_start)));
            startMarkerOption.zIndex(2);
            aMap.addMarker(startMarkerOption);
            MarkerOptions endMarkerOption = new MarkerOptions();
            endMarkerOption.position(latLng.get(latLng.size() - 1));
            endMarkerOption.draggable(false);
            endMarkerOption.icon(BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.mipmap.ic_stop)));
            endMarkerOption.setFlat(false);
            endMarkerOption.zIndex(2);
            aMap.addMarker(endMarkerOption);
        });
    }

    /**
     * 计算坐标点的地图范围
     *
     * @param pointlist 坐标点列表
     * @return 包含给出坐标点的最小地图范围
     */
    private LatLngBounds getBounds(List<LatLng> pointlist) {
        // Every point is added to the builder so the result covers all of them. A null list skips
        // the loop, though drawTrackLine only calls this with a non-empty list.
        LatLngBounds.Builder b = LatLngBounds.builder();
        if (pointlist == null) {
            return b.build();
        }
        for (int i = 0; i < pointlist.size(); i++) {
            b.include(pointlist.get(i));
        }
        return b.build();
    }

    @Override
    public void showProgress() {
        // Progress show and hide are both posted to the main thread, because the base-class views
        // can only be touched there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressView();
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
     * 设置地图
     *
     * @param aMap
     */
    public void setMapSetting(AMap aMap) {
        // The map type is whatever MMKVTools.getMapType returns, so it follows the stored
        // preference rather than a fixed type.
        aMap.setMapType(MMKVTools.getMapType());
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(6);//设置定位蓝点的Style
        // The location refresh interval is given in milliseconds, so the location is updated once
        // per second.
        myLocationStyle.interval(1000);
        // The location dot is hidden even though location stays enabled, so only the drawn track
        // and its markers mark positions.
        myLocationStyle.showMyLocation(false);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示系统定位蓝点;
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Zoom is capped at level 19, which also limits how far the bounds fit in drawTrackLine
        // can zoom in.
        aMap.setMaxZoomLevel(19);
    }

}
