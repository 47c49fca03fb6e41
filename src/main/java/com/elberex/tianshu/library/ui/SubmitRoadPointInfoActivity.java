/*
 * Shows one recorded road on an AMap map, with a bottom sheet that gives details for a tapped
 * point. The presenter, built in initView, is started in initData with the road id and line status
 * from the intent, and it fills the screen through the MakeRoadDetailView callbacks:
 * drawTrackLine, drawMarker, drawMarkerStart, setTypeString and the progress methods. Most
 * callbacks post their work with runOnUiThread. The presenter's markerDrawList and
 * trackMarkerPoints are shared with this activity, which reads and rebuilds them when the map
 * layer changes. MapView lifecycle calls are forwarded from the activity's own lifecycle methods.
 */
package com.elberex.tianshu.library.ui;

import android.content.Intent;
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
import com.elberex.tianshu.library.presenter.SubmitRoadPointInfoPresenter;
import com.elberex.tianshu.library.tools.TSUtils;
import com.elberex.tianshu.library.utils.MMKVTools;
import com.elberex.tianshu.library.utils.StatusBarUtil;
import com.elberex.tianshu.library.view.MakeRoadDetailView;
import com.elberex.tianshu.library.widget.SelectLayerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 道路点信息
 */
public class SubmitRoadPointInfoActivity extends BaseActivity implements MakeRoadDetailView {

    /**
     * Created in initView with this activity as both context and view, and set to null in
     * onDestroy; it owns the point and marker lists that the drawing and layer-switch code read.
     */
    private SubmitRoadPointInfoPresenter presenter;

    /**
     * Bound in initView through findViewById; errorInfoLayout comes from the view id v1.
     */
    CoordinatorLayout rlContent;
    ImageView btBack;
    TextView btSave;
    ImageView ivLayer;
    ImageView ivCorrect;
    MapView mapView;
    TextView tvTitle;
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
    RelativeLayout errorInfoLayout;
    TextView tvErrorInfo;

    /**
     * Comes from mapView in initMap; drawTrackLine, drawMarker and the camera moves use it with no
     * null check, so initMap must run before any draw callback.
     */
    private AMap aMap;
    private SelectLayerDialog selectLayerDialog;
    /**
     * Stays null until drawTrackLine receives a non-empty list, which is why the layer switch
     * checks it before recoloring.
     */
    private Polyline trackPolyline;
    private PolylineOptions trackPolylineOptions;
    /**
     * The last list given to drawTrackLine, kept so the correct button can refit the camera to the
     * whole track.
     */
    private ArrayList<LatLng> locations;
    private BottomSheetBehavior bottomSheetBehavior;
    private MT_local_point selectPoint;

    /**
     * Shared by drawMarker calls; each call inflates a fresh view into it before reading it.
     */
    private View markerView = null;

    @Override
    public int getLayoutResId() {
        return R.layout.make_road_detail_activity;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);//沉浸式状态栏
        StatusBarUtil.fitTitleBar(this, rlContent);
        StatusBarUtil.makeStatusBarTransparent(this);
        super.initStatusBar();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rlContent = (CoordinatorLayout) findViewById(R.id.rl_content);
        btBack = (ImageView) findViewById(R.id.bt_back);
        btSave = (TextView) findViewById(R.id.bt_save);
        ivLayer = (ImageView) findViewById(R.id.iv_layer);
        ivCorrect = (ImageView) findViewById(R.id.iv_correct);
        mapView = (MapView) findViewById(R.id.map_view);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        handle = (RelativeLayout) findViewById(R.id.handle);
        tvPointName = (TextView) findViewById(R.id.tv_point_name);
        tvErrorType = (TextView) findViewById(R.id.tv_error_type);
        tvSpeedCal = (TextView) findViewById(R.id.tv_speed_cal);
        tvPointNum = (TextView) findViewById(R.id.tv_point_num);
        tvPointLocation = (TextView) findViewById(R.id.tv_point_location);
        tvPointMile = (TextView) findViewById(R.id.tv_point_mile);
        tvPointSectionMile = (TextView) findViewById(R.id.tv_point_section_mile);
        tvPointAltitude = (TextView) findViewById(R.id.tv_point_altitude);
        llBottomSheet = (LinearLayout) findViewById(R.id.ll_bottom_sheet);
        errorInfoLayout = (RelativeLayout) findViewById(R.id.v1);
        tvErrorInfo = (TextView) findViewById(R.id.tv_error_info);
        // The null check makes a repeated initView call keep the existing presenter and its lists.
        if (presenter == null) {
            presenter = new SubmitRoadPointInfoPresenter(this, this);
        }
        // The map is set up before the bottom sheet and listeners so that aMap already exists when
        // any callback draws.
        initMap(savedInstanceState);
        initBottomSheetDialog();
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Moves the camera so every track point fits inside the view, with 100 px padding.
        ivCorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示轨迹路线的中心点
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(locations), 100));
            }
        });
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until the presenter has data to show; otherwise passes it as a
                // Serializable under the key "submitRoad".
                if (presenter.getShowData() == null) return;
                Bundle bundle = new Bundle();
                bundle.putSerializable("submitRoad", presenter.getShowData());
                startActivity(SubmitRoadDetailActivity.class, bundle);
            }
        });
        ivLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLayerDialog();
            }
        });
        // On this screen the save button only opens the detail page, so its label is replaced.
        btSave.setText("详情");
    }


    /**
     * Fills the bottom sheet for a tapped marker's point and expands it. A danger value outside 0
     * to 3 leaves errorType null, which clears the text.
     */
    private void showPointInfo(MT_local_point point) {
        llBottomSheet.setVisibility(View.VISIBLE);
        selectPoint = point;
        //当前点信息显示
        tvPointName.setText(point.name);

        String errorType = null;
        switch (point.danger) {
            case 0:
                errorType = "无危险";
                break;
            case 1:
                errorType = "1级 (轻度危险)";
                break;
            case 2:
                errorType = "2级 (中度危险)";
                break;
            case 3:
                errorType = "3级 (重度危险)";
                break;
        }
        tvErrorType.setText(errorType);

        // The start type shows its limit cut to an int, for example 60.7 becomes "起点(60km)"; the
        // end type shows "终点", and any other type falls back to "未配置".
        String speedCal = point.type == Constant.SZ ? "起点(" + (int) point.limitSpeed + "km)" : "未配置";
        speedCal = point.type == Constant.FZ ? "终点" : speedCal;
        // A middle point with a positive limit overrides the fallback, for example limitSpeed 40.0
        // shows "40km"; a limit of 0 keeps "未配置".
        String speed = speedCal;
        //起点终点状态判断
        if (point.limitSpeed > 0 && point.type != Constant.SZ && point.type != Constant.FZ) {
            speed = (int) point.limitSpeed + "km";
        }
        tvSpeedCal.setText(speed);

        tvPointNum.setText(point.index + "");
        // Longitude is shown before latitude, each with eight decimals.
        tvPointLocation.setText("Lon" + String.format("%.8f", point.longitude) + ",Lat" + String.format("%.8f", point.latitude));
        tvPointMile.setText(TSUtils.doubleToString(point.rallyMile) + "km");

        //区间里程=当前点里程-上一个点里程
        double sectionMile = 0;
        // index is 1-based, so the previous point sits at list position index - 2. For example,
        // index 3 with rallyMile 5.2 and the point before it at 4.0 gives 1.2 km, and index 1
        // gives 0. This relies on trackMarkerPoints being in index order with no gaps.
        if (point.index > 1) {
            MT_local_point lastPoint = presenter.trackMarkerPoints.get(point.index - 2);
            sectionMile = point.rallyMile - lastPoint.rallyMile;
        }
        tvPointSectionMile.setText(TSUtils.doubleToString(sectionMile) + "km");
        tvPointAltitude.setText(point.altitude + "");
        // Any collapse is turned into hidden by the callback in initBottomSheetDialog, so the
        // sheet is either fully expanded or gone.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }


    /**
     * mapView.onCreate must get the saved state before getMap is called.
     */
    private void initMap(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        setMapSetting(aMap);
        aMap.setMyLocationEnabled(true);

        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The marker's object is the MT_local_point attached when the marker was drawn.
                // Returning false lets the map's default marker click handling run as well.
                showPointInfo((MT_local_point) marker.getObject());
                return false;
            }
        });
    }

    /**
     * Applies the persisted map type and a location style that keeps location updates every 1000
     * ms but hides the own-position marker. It also removes the zoom buttons and caps zoom at 19.
     */
    public void setMapSetting(AMap aMap) {
        aMap.setMapType(MMKVTools.getMapType());
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(6);
        myLocationStyle.interval(1000);
        myLocationStyle.showMyLocation(false);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMaxZoomLevel(19f);
    }

    private void showLayerDialog() {
        // The dialog and its callback are created once and reused on later taps.
        if (selectLayerDialog == null) {
            selectLayerDialog = new SelectLayerDialog(this);
            selectLayerDialog.setCallback(new SelectLayerDialog.SelectLayerCallback() {
                @Override
                public void selectMapType(int maptype) {
                    // Both branches persist the new type first, because drawMarker picks its
                    // layout from MMKVTools.getMapType. The track is recolored black on the normal
                    // map and white on the satellite map. Every drawn marker is removed and
                    // redrawn in the new style. Any other type is ignored.
                    switch (maptype) {
                        case AMap.MAP_TYPE_NORMAL:
                            //普通地图
                            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                            MMKVTools.setMapType(AMap.MAP_TYPE_NORMAL);
                            //重置标记点UI
                            if (trackPolyline != null) trackPolyline.setColor(Constant.lineColorBlack);
                            // Removes each marker from the map, including any added by
                            // drawMarkerStart, before the list is emptied.
                            for (int i = 0; i < presenter.markerDrawList.size(); i++) {
                                presenter.markerDrawList.get(i).remove();
                            }
                            // Clearing is required because drawMarker appends each new marker to
                            // this same list.
                            presenter.markerDrawList.clear();
                            // Passing the list position as the index keeps the start and end
                            // labels on the first and last points.
                            for (int i = 0; i < presenter.trackMarkerPoints.size(); i++) {
                                drawMarker(presenter.trackMarkerPoints.get(i), i);
                            }
                            break;
                        case AMap.MAP_TYPE_SATELLITE:
                            //卫星地图
                            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                            MMKVTools.setMapType(AMap.MAP_TYPE_SATELLITE);
                            //重置标记点UI
                            if (trackPolyline != null) trackPolyline.setColor(Constant.lineColorWhite);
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


    private void initBottomSheetDialog() {
        // A peek height of 0 together with hideable means a collapsed sheet shows nothing.
        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheet);
        bottomSheetBehavior.setPeekHeight(0);//这样底部条就隐藏了
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                //折叠时直接隐藏
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    llBottomSheet.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
        // Tapping the handle closes the sheet. The view is also set invisible so it cannot take
        // touches.
        handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // If the extras are missing, the road id defaults to 0 and the line status to -1.
        presenter.start(getIntent().getLongExtra("localRoadId", 0),getIntent().getIntExtra("lineStatus",-1));
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the map resumes rendering together with the activity.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // mapView.onDestroy releases the map and its overlays.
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
        // The map's own state is saved into the same bundle that initMap passes back to
        // mapView.onCreate.
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }


    @Override
    public void drawTrackLine(ArrayList<LatLng> locations) {
        // The list is stored before the empty check, so the correct button always uses the latest
        // list. An empty list draws nothing and does not move the camera. Each non-empty call adds
        // a new polyline, and trackPolyline refers to the latest one.
        runOnUiThread(() -> {
            this.locations = locations;
            if (locations.isEmpty()) return;

            // Only the normal and satellite types build new options, each with width 10 and
            // z-index 2, in the color that contrasts with that map background.
            switch (MMKVTools.getMapType()) {
                case AMap.MAP_TYPE_NORMAL:
                    this.trackPolylineOptions = new PolylineOptions().width(10f).zIndex(2).color(Constant.lineColorBlack);
                    break;
                case AMap.MAP_TYPE_SATELLITE:
                    this.trackPolylineOptions = new PolylineOptions().width(10f).zIndex(2).color(Constant.lineColorWhite);
                    break;
            }

            trackPolylineOptions.addAll(locations);
            this.trackPolyline = aMap.addPolyline(trackPolylineOptions);
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(locations), 100));
        });
    }

    @Override
    public void setTypeString(final String typeString, String auditRemark) {
        // The title always shows the status text. Only "未通过" reveals the error row, and the reason
        // line is filled in only when auditRemark is not empty.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvTitle.setText(typeString);
                if(typeString.equals("未通过")){
                    errorInfoLayout.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(auditRemark)){
                        tvErrorInfo.setText("审核原因："+auditRemark);
                    }
                }
            }
        });
    }

    /**
     * Builds bounds covering every point in the list; a null list gives a builder with no points
     * included.
     */
    private LatLngBounds getBounds(List<LatLng> pointlist) {
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        if (pointlist == null) return boundsBuilder.build();
        for (int i = 0; i < pointlist.size(); i++) {
            boundsBuilder.include(pointlist.get(i));
        }
        return boundsBuilder.build();
    }

    @Override
    public void drawMarker(MT_local_point tb_point, int index) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MarkerOptions options = new MarkerOptions();
                options.position(new LatLng(tb_point.latitude, tb_point.longitude));
                options.draggable(false);
                switch (MMKVTools.getMapType()) {
                    case AMap.MAP_TYPE_NORMAL:
                        markerView = ViewGroup.inflate(SubmitRoadPointInfoActivity.this, R.layout.ts_map_markerview, null);
                        break;
                    case AMap.MAP_TYPE_SATELLITE:
                        markerView = ViewGroup.inflate(SubmitRoadPointInfoActivity.this, R.layout.ts_map_markerview_white, null);
                        break;
                }
                TextView tv_mark = (TextView) markerView.findViewById(R.id.tv_mark);
                // Shows only the first character of the name; an empty or null name gives an empty
                // label.
                tv_mark.setText(TextUtils.isEmpty(tb_point.name) ? "" : tb_point.name.substring(0,1));
                //首尾判断
                if (index == 0) {
                    ((TextView) markerView.findViewById(R.id.tv_mark)).setText("起");
                }else if (index == presenter.trackMarkerPoints.size() - 1) {
                    ((TextView) markerView.findViewById(R.id.tv_mark)).setTextColor(getColor(R.color.white));
                    ((TextView) markerView.findViewById(R.id.tv_mark)).setBackground(getDrawable(R.drawable.ts_bg_maker_red));
                    ((TextView) markerView.findViewById(R.id.tv_mark)).setText("止");
                }

                String speed = "";
                String danger = "";
                // The end point never shows a limit, and a limit of 0 shows none.
                if (tb_point.limitSpeed != 0 && tb_point.type != Constant.FZ) {
                    speed = "限速" + (int) tb_point.limitSpeed + "";
                }
                switch (tb_point.danger) {
                    case 0:
                        danger = "";
                        break;
                    case 1:
                        danger = "轻度危险";
                        break;
                    case 2:
                        danger = "中度危险";
                        break;
                    case 3:
                        danger = "重度危险";
                        break;
                }
                // INVISIBLE rather than GONE keeps the icon layout the same size whether or not a
                // label is present.
                if(!TextUtils.isEmpty(speed)){
                    ((TextView) markerView.findViewById(R.id.tv_speed)).setVisibility(View.VISIBLE);
                    ((TextView) markerView.findViewById(R.id.tv_speed)).setText(speed);
                }else {
                    ((TextView) markerView.findViewById(R.id.tv_speed)).setVisibility(View.INVISIBLE);
                }

                if(!TextUtils.isEmpty(danger)){
                    ((TextView) markerView.findViewById(R.id.tv_error)).setVisibility(View.VISIBLE);
                    ((TextView) markerView.findViewById(R.id.tv_error)).setText(danger);
                }else {
                    ((TextView) markerView.findViewById(R.id.tv_error)).setVisibility(View.INVISIBLE);
                }

                // The icon is centered on the coordinate and drawn at z-index 2, the same level as
                // the track line.
                options.icon(BitmapDescriptorFactory.fromView(markerView));
                options.anchor(0.5f, 0.5f);
                options.zIndex(2);
                Marker m = aMap.addMarker(options);
                m.setObject(tb_point);
                presenter.markerDrawList.add(m);
            }
        });
    }

    @Override
    public void drawMarkerStart(MT_local_point tb_point) {
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(tb_point.latitude, tb_point.longitude));
        options.title(tb_point.name).snippet(tb_point.createTime);
        options.draggable(false);
        View markerView = ViewGroup.inflate(SubmitRoadPointInfoActivity.this, R.layout.ts_map_markerview, null);
        TextView tv_mark = (TextView) markerView.findViewById(R.id.tv_mark);
        tv_mark.setText(tb_point.name == null ? "" : tb_point.name);
        options.icon(BitmapDescriptorFactory.fromView(markerView));
        options.zIndex(1);
        Marker m = aMap.addMarker(options);
        m.setObject(tb_point);
        presenter.markerDrawList.add(m);
    }

    @Override
    public void drawMarkerEnd(MT_local_point mt_local_point) {

    }

    @Override
    public void updateMarkRoad(Marker markerRoad, int i) {
        runOnUiThread(()->{
            markerRoad.getIcons().clear();
            View markerView = ViewGroup.inflate(SubmitRoadPointInfoActivity.this, R.layout.ts_map_markerview, null);
            TextView tv_mark = (TextView) markerView.findViewById(R.id.tv_mark);
            tv_mark.setText(markerRoad.getTitle() == null ? "" : markerRoad.getTitle());
            markerRoad.setIcon(BitmapDescriptorFactory.fromView(markerView));
        });
    }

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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
