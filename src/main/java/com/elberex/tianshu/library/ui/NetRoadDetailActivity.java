/*
 * Displays one stored road on an AMap map as a track line with point markers, and shows a point's
 * details in a bottom sheet when its marker is tapped. initView binds the views, creates the
 * presenter once, and sets up the map and the sheet. initData starts the presenter with the
 * "localRoadId" extra, and onResume asks it to load data again. The presenter calls back into
 * drawTrackLine, drawMarker and the progress methods, which all post their work with
 * runOnUiThread. The activity shares presenter.trackMarkerPoints and presenter.markerDrawList with
 * the presenter, and the map type stored through MMKVTools picks black or white line and marker
 * styles.
 */
package com.elberex.tianshu.library.ui;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.elberex.tianshu.library.R;
import com.elberex.tianshu.library.base.BaseActivity;
import com.elberex.tianshu.library.bean.DbBean.MT_local_point;
import com.elberex.tianshu.library.constant.Constant;
import com.elberex.tianshu.library.presenter.NetRoadDetailPresenter;
import com.elberex.tianshu.library.tools.TSUtils;
import com.elberex.tianshu.library.utils.MMKVTools;
import com.elberex.tianshu.library.utils.StatusBarUtil;
import com.elberex.tianshu.library.view.NetRoadDetailView;
import com.elberex.tianshu.library.widget.SelectLayerDialog;

import java.util.ArrayList;
import java.util.List;

public class NetRoadDetailActivity extends BaseActivity implements NetRoadDetailView {

    CoordinatorLayout rlContent;
    ImageView btBack;
    ImageView ivLayer;
    ImageView ivCorrect;

    MapView mapView;
    //--------底部标记列表
    RelativeLayout handle;
    TextView tvPointName;
    TextView tvErrorType;
    TextView tvSpeedCal;
    TextView tvPointNum;
    TextView tvPointLocation;
    TextView tvPointMile;
    TextView tvPointSectionMile;
    TextView tvPointAltitude;
    LinearLayout llBottomSheet;
    /**
     * Created only in initView and set to null in onDestroy; showPointInfo, drawMarker and the
     * layer callback read its lists directly.
     */
    private NetRoadDetailPresenter presenter;
    /**
     * Holds only the polyline from the latest drawTrackLine call, so the layer dialog recolours
     * that one line.
     */
    private Polyline trackPolyline;
    private PolylineOptions trackPolylineOptions;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Point currently shown in the bottom sheet, set each time showPointInfo runs.
     */
    private MT_local_point selectPoint;
    private AMap aMap;
    /**
     * Track from the last drawTrackLine call, kept even when empty; it stays null until the first
     * track arrives, which the recentre button checks.
     */
    private ArrayList<LatLng> locations;
    /**
     * Inflated again on every drawMarker call and turned into a bitmap icon, so one marker's view
     * is never reused for another.
     */
    private View markerView = null;
    private SelectLayerDialog selectLayerDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.net_road_detail_activity;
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
        rlContent = findViewById(R.id.rl_content);
        btBack = findViewById(R.id.bt_back);
        ivLayer = findViewById(R.id.iv_layer);
        ivCorrect = findViewById(R.id.iv_correct);
        mapView = findViewById(R.id.map_view);
        //--------底部标记列表
        handle = findViewById(R.id.handle);
        tvPointName = findViewById(R.id.tv_point_name);
        tvErrorType = findViewById(R.id.tv_error_type);
        tvSpeedCal = findViewById(R.id.tv_speed_cal);
        tvPointNum = findViewById(R.id.tv_point_num);
        tvPointLocation = findViewById(R.id.tv_point_location);
        tvPointMile = findViewById(R.id.tv_point_mile);
        tvPointSectionMile = findViewById(R.id.tv_point_section_mile);
        tvPointAltitude = findViewById(R.id.tv_point_altitude);
        llBottomSheet = findViewById(R.id.ll_bottom_sheet);

        // Guards against creating a second presenter if initView runs again on the same instance.
        if (presenter == null) {
            presenter = new NetRoadDetailPresenter(this, this);
        }
        initMap(savedInstanceState);
        initBottomSheetDialog();
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivCorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recentres on the full track. Nothing happens until a non-empty track has
                // arrived.
                if (locations == null || locations.isEmpty()) {
                    return;
                }
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(locations), 100));
            }
        });
        ivLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLayerDialog();
            }
        });
    }

    /**
     * Fills the sheet from the point and expands it. For a danger value outside 0–3, errorText
     * stays null and the label is cleared. The section distance is this point's rallyMile minus
     * that of list element index-2, the point before it when index counts from 1. For example,
     * index 3 subtracts the rallyMile of trackMarkerPoints.get(1), and index 1 or lower shows 0.
     */
    private void showPointInfo(MT_local_point tb_point) {
        llBottomSheet.setVisibility(View.VISIBLE);
        selectPoint = tb_point;
        tvPointName.setText(tb_point.name);
        String errorText = null;
        switch (tb_point.danger) {
            case 0:
                errorText = "无危险";
                break;
            case 1:
                errorText = "1级 (轻度危险)";
                break;
            case 2:
                errorText = "2级 (中度危险)";
                break;
            case 3:
                errorText = "3级 (重度危险)";
                break;
        }
        tvErrorType.setText(errorText);

        // Start points show their limit even when it is 0, as "起点(0km)", and end points show "终点".
        // Other points show the limit truncated by the int cast, so 60.7 becomes "60km", or "未配置"
        // when the limit is not positive.
        String speedText = "未配置";
        if (tb_point.type == Constant.SZ) {
            speedText = "起点(" + (int) tb_point.limitSpeed + "km)";
        }
        if (tb_point.type == Constant.FZ) {
            speedText = "终点";
        }

        if (tb_point.limitSpeed > 0) {
            if (tb_point.type != Constant.SZ && tb_point.type != Constant.FZ) {
                speedText = (int) tb_point.limitSpeed + "km";
            }
        }
        tvSpeedCal.setText(speedText);
        tvPointNum.setText("" + tb_point.index);
        // Both coordinates are printed with eight decimals in the default locale's format.
        tvPointLocation.setText("Lon" + String.format("%.8f", tb_point.longitude) + ",Lat" + String.format("%.8f", tb_point.latitude));
        tvPointMile.setText(TSUtils.doubleToString(tb_point.rallyMile) + "km");
        double sectionMile = 0;
        if (tb_point.index > 1) {
            sectionMile = tb_point.rallyMile - presenter.trackMarkerPoints.get(tb_point.index - 2).rallyMile;
        }
        tvPointSectionMile.setText(TSUtils.doubleToString(sectionMile) + "km");
        tvPointAltitude.setText(tb_point.altitude + "");
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * The mapView.onCreate call must come before getMap and before the lifecycle forwarding in
     * onResume, onPause and onSaveInstanceState.
     */
    private void initMap(Bundle savedInstanceState) {
        //初始化地图组件（生命周期管理）
        mapView.onCreate(savedInstanceState);

        //初始化地图
        aMap = mapView.getMap();
        setMapSetting(aMap);
        aMap.setMyLocationEnabled(true);

        // Each marker's object is the MT_local_point that drawMarker attached, so the cast
        // recovers the tapped point. Returning false leaves the map's default marker-click
        // handling in place.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(com.amap.api.maps.model.Marker marker) {
                MT_local_point tb_point = (MT_local_point) marker.getObject();
                showPointInfo(tb_point);
                return false;
            }
        });
    }

    /**
     * Applies the saved map type first, so it matches the styles that drawTrackLine and drawMarker
     * choose by reading the same stored value.
     */
    public void setMapSetting(AMap aMap) {
        aMap.setMapType(MMKVTools.getMapType());
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(6);

        myLocationStyle.interval(1000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        // Location tracking stays enabled, but the location dot itself is not drawn.
        myLocationStyle.showMyLocation(false);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);

        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Caps zooming at level 19, which also limits how close the bounds-fitting camera moves
        // can zoom on a short track.
        aMap.setMaxZoomLevel(19);
    }

    /**
     * The dialog and its callback are built once and reused. Choice 1 selects the normal map and
     * choice 2 satellite; any other value changes nothing.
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
                            // The type is saved before markers are redrawn, because drawMarker
                            // reads the stored type to choose its layout.
                            MMKVTools.setMapType(AMap.MAP_TYPE_NORMAL);
                            if (trackPolyline != null) trackPolyline.setColor(Constant.lineColorBlack);
                            // The old markers are removed and the list is cleared before
                            // redrawing, because drawMarker appends to markerDrawList and would
                            // otherwise leave duplicates. Called on the UI thread, drawMarker's
                            // runOnUiThread runs at once, so the redraw happens immediately.
                            for (int i = 0; i < presenter.markerDrawList.size(); i++) {
                                presenter.markerDrawList.get(i).remove();
                            }
                            presenter.markerDrawList.clear();
                            for (int i = 0; i < presenter.trackMarkerPoints.size(); i++) {
                                drawMarker(presenter.trackMarkerPoints.get(i), i);
                            }
                            break;
                        case 2:
                            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                            MMKVTools.setMapType(AMap.MAP_TYPE_SATELLITE);
                            if (trackPolyline != null) trackPolyline.setColor(Constant.lineColorWhite);//设置成员变量颜色属性
                            for (int i = 0; i < presenter.markerDrawList.size(); i++) {
                                presenter.markerDrawList.get(i).remove();
                            }
                            presenter.markerDrawList.clear();
                            for (int i = 0; i < presenter.trackMarkerPoints.size(); i++) {
                                drawMarker(presenter.trackMarkerPoints.get(i), i);
                            }
                            break;
                    }
                }
            });
        }
        selectLayerDialog.show();
    }

    /**
     * With a peek height of 0, the collapsed state would be invisible anyway, so the callback
     * turns collapse into hidden. Visibility is toggled alongside the sheet state because
     * showPointInfo makes the sheet VISIBLE before expanding it.
     */
    private void initBottomSheetDialog() {
        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheet);
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // 折叠时直接隐藏
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    llBottomSheet.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                //滑动时调用。我们暂时不需要
            }
        });
        // Tapping the handle closes the sheet the same way a collapse does.
        handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                llBottomSheet.setVisibility(View.INVISIBLE);
            }
        });
        // The sheet starts hidden until a marker is tapped.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        llBottomSheet.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        // A missing extra yields road id 0.
        presenter.start(getIntent().getLongExtra("localRoadId", 0));
    }

    @Override
    public void initListener() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        if (presenter != null) {
            // Runs on every resume, so returning to this screen asks the presenter to load again.
            presenter.loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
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
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void drawTrackLine(ArrayList<LatLng> locations) {
        runOnUiThread(() -> {
            this.locations = locations;
            if (locations.isEmpty()) {
                return;
            }
            switch (MMKVTools.getMapType()) {
                case AMap.MAP_TYPE_NORMAL:
                    trackPolylineOptions = new PolylineOptions().width(10).zIndex(2).color(Constant.lineColorBlack);
                    break;
                case AMap.MAP_TYPE_SATELLITE:
                    trackPolylineOptions = new PolylineOptions().width(10).zIndex(2).color(Constant.lineColorWhite);
                    break;
            }
            trackPolylineOptions.addAll(locations);
            trackPolyline = aMap.addPolyline(trackPolylineOptions);
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(locations), 100));
        });
    }


    /**
     * A null list builds bounds from no points. Both callers check that the list is non-empty
     * before calling.
     */
    private LatLngBounds getBounds(List<LatLng> pointlist) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (pointlist == null) {
            return builder.build();
        }
        for (int i = 0; i < pointlist.size(); i++) {
            // 把所有点都include进去（LatLng类型）
            builder.include(pointlist.get(i));
        }
        return builder.build();
    }

    @Override
    public void drawMarker(MT_local_point tb_point, int index) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MarkerOptions optMarker = new MarkerOptions();
                optMarker.position(new LatLng(tb_point.latitude, tb_point.longitude));
                optMarker.draggable(false);
                switch (MMKVTools.getMapType()) {
                    case AMap.MAP_TYPE_NORMAL:
                        markerView = ViewGroup.inflate(NetRoadDetailActivity.this, R.layout.ts_map_markerview, null);
                        break;
                    case AMap.MAP_TYPE_SATELLITE:
                        markerView = ViewGroup.inflate(NetRoadDetailActivity.this, R.layout.ts_map_markerview_white, null); //获取自定义View
                        break;
                }
                ((TextView) markerView.findViewById(R.id.tv_mark)).setText(TextUtils.isEmpty(tb_point.name) ? "" : tb_point.name.substring(0, 1));
                if (index == 0) {
                    ((TextView) markerView.findViewById(R.id.tv_mark)).setText("起");
                } else if (index == presenter.trackMarkerPoints.size() - 1) {

                    ((TextView) markerView.findViewById(R.id.tv_mark)).setTextColor(getColor(R.color.white));
                    ((TextView) markerView.findViewById(R.id.tv_mark)).setBackground(getDrawable(R.drawable.ts_bg_maker_red));
                    ((TextView) markerView.findViewById(R.id.tv_mark)).setText("止");
                }
                String speed = "";
                // End points never show a speed label, and neither does a limit of exactly 0.
                if (tb_point.limitSpeed != 0 && tb_point.type != Constant.FZ) {
                    speed = "限速" + (int) tb_point.limitSpeed;
                }
                String errorText = "";

                // Danger 0 or any value outside 1–3 leaves errorText empty, so no danger label is
                // shown.
                switch (tb_point.danger) {
                    case 1:
                        errorText = "轻度危险";
                        break;
                    case 2:
                        errorText = "中度危险";
                        break;
                    case 3:
                        errorText = "重度危险";
                        break;
                }

                // Empty labels are set INVISIBLE rather than GONE, so the icon keeps its layout
                // size.
                if (!TextUtils.isEmpty(speed)) {
                    ((TextView) markerView.findViewById(R.id.tv_speed)).setVisibility(View.VISIBLE);
                    ((TextView) markerView.findViewById(R.id.tv_speed)).setText(speed);
                } else {
                    ((TextView) markerView.findViewById(R.id.tv_speed)).setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(errorText)) {
                    ((TextView) markerView.findViewById(R.id.tv_error)).setVisibility(View.VISIBLE);
                    ((TextView) markerView.findViewById(R.id.tv_error)).setText(errorText);
                } else {
                    ((TextView) markerView.findViewById(R.id.tv_error)).setVisibility(View.INVISIBLE);
                }
                // fromView captures the view as it is at this moment, so all text changes must be
                // made before this call.
                optMarker.icon(BitmapDescriptorFactory.fromView(markerView));
                // Anchoring at the centre places the icon's middle on the point's coordinate.
                optMarker.anchor(0.5f, 0.5f);
                optMarker.zIndex(2);
                Marker marker = aMap.addMarker(optMarker);
                // Attaching the point lets the marker-click listener show its details without
                // looking it up.
                marker.setObject(tb_point);
                // Recording the marker lets a layer change remove it before drawing again.
                presenter.markerDrawList.add(marker);
            }
        });
    }

    /**
     * Does nothing; start and end labels are handled inside drawMarker by index.
     */
    @Override
    public void drawMarkerStart(MT_local_point tb_point) {

    }

    @Override
    public void drawMarkerEnd(MT_local_point tb_point) {

    }

    @Override
    public void updateMarkRoad(com.amap.api.maps.model.Marker marker, int index) {

    }

    /**
     * Posted to the UI thread so the presenter can call it from a background thread.
     */
    @Override
    public void showProgress() {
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


}
