/*
 * Shows a saved route read-only on an AMap map: its track as one polyline, its points as labelled
 * markers, and a bottom sheet with details for a tapped point. initView binds the views, creates
 * the presenter with this activity as its view, and sets up the map and the sheet. initData then
 * passes the route id from the intent to presenter.start. The drawTrackLine and drawMarker
 * callbacks post their work to the UI thread. Each marker carries its MT_local_point, so a tap
 * opens showPointInfo. The presenter's trackMarkerPoints and markerDrawList are read and changed
 * here, and the persisted map type picks the line colour and marker layout.
 */
package com.elberex.tianshu.library.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.elberex.tianshu.library.presenter.MakeRoadDetailPresenter;
import com.elberex.tianshu.library.tools.TSUtils;
import com.elberex.tianshu.library.utils.LogUtils;
import com.elberex.tianshu.library.utils.MMKVTools;
import com.elberex.tianshu.library.utils.StatusBarUtil;
import com.elberex.tianshu.library.view.MakeRoadDetailView;
import com.elberex.tianshu.library.widget.SelectLayerDialog;

import java.util.ArrayList;
import java.util.List;

public class MakeRoadDetailActivity extends BaseActivity implements MakeRoadDetailView {

    CoordinatorLayout rlContent;
    ImageView btBack;
    TextView btSave;
    ImageView ivLayer;
    ImageView ivCorrect;
    MapView mapView;
    RelativeLayout handle;
    LinearLayout llBottomSheet;
    TextView tvPointName;
    TextView tvErrorType;
    TextView tvSpeedCal;
    TextView tvPointNum;
    TextView tvPointLocation;
    TextView tvPointMile;
    TextView tvPointSectionMile;
    TextView tvPointAltitude;

    private AMap aMap;
    private MakeRoadDetailPresenter presenter;
    /**
     * Holds the last list given to drawTrackLine, even an empty one, so the recenter button fits
     * the camera to the track currently shown.
     */
    private ArrayList<LatLng> locations;
    private PolylineOptions trackPolylineOptions;
    private Polyline trackPolyline;
    /**
     * Reassigned on every drawMarker call; it is only a template that is turned into a bitmap
     * icon, so one field can serve every marker.
     */
    private View markerView = null;
    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * Set each time showPointInfo fills the sheet.
     */
    private MT_local_point selectPoint;
    private SelectLayerDialog selectLayerDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.make_road_detail_activity;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setAndroidNativeLightStatusBar(MakeRoadDetailActivity.this, true);
        StatusBarUtil.fitTitleBar(this, rlContent);
        StatusBarUtil.makeStatusBarTransparent(this);
        super.initStatusBar();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {

        rlContent = (CoordinatorLayout) findViewById(R.id.rl_content);
        btBack = (ImageView) findViewById(R.id.bt_back);
        btSave = (TextView) findViewById(R.id.bt_save);
        ivLayer = (ImageView) findViewById(R.id.iv_layer);
        ivCorrect = (ImageView) findViewById(R.id.iv_correct);
        mapView = (MapView) findViewById(R.id.map_view);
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

        // Created only once, so a second initView keeps the same presenter and its lists of points
        // and markers.
        if (presenter == null) {
            presenter = new MakeRoadDetailPresenter(this, this);
        }

        // initMap must run after mapView is bound, and the bottom sheet after llBottomSheet and
        // handle are bound; both rely on the lookups above.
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
                // This fits the camera to the whole track with 100 px padding, using the locations
                // stored by drawTrackLine. Nothing happens until a non-empty track has arrived.
                if (locations == null || locations.isEmpty()) {
                    return;
                }
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(locations), 100));
            }
        });
        // Shows progress, waits 1000 ms on a main-thread Handler, then opens MakeRoadActivity with
        // the same route id under "localRoadId" and closes this screen.
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress();
                LogUtils.e("编辑路书");
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // onDestroy nulls presenter, so if the screen is destroyed within that
                        // second the delayed task stops before it reads mLocalRoad.
                        if (presenter == null) {
                            return;
                        }
                        hideProgress();
                        Bundle bundle = new Bundle();
                        bundle.putLong("localRoadId", presenter.mLocalRoad._id);
                        startActivity(MakeRoadActivity.class, bundle);
                        finish();
                    }
                }, 1000);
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
     * Fills the bottom sheet from one point, then shows and expands it. The danger levels 0 to 3
     * map to fixed labels; any other value sets null text.
     */
    private void showPointInfo(MT_local_point tb_point) {
        llBottomSheet.setVisibility(View.VISIBLE);
        selectPoint = tb_point;
        tvPointName.setText(tb_point.name);
        String errorType = null;
        switch (tb_point.danger) {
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
        // A positive limit is cut to an int, e.g. 60.7 gives "60km". A start point (Constant.SZ)
        // replaces this with a start label that includes the limit. An end point (Constant.FZ)
        // shows only an end label.
        String speedCal = tb_point.limitSpeed > 0 ? (int) tb_point.limitSpeed + "km" : "未配置";
        if (tb_point.type == Constant.SZ) {
            speedCal = "起点" + "(" + (int) tb_point.limitSpeed + "km)";
        }

        if (tb_point.type == Constant.FZ) {
            speedCal = "终点";
        }
        tvSpeedCal.setText(speedCal);
        tvPointNum.setText(tb_point.index + "");
        // Longitude comes first, then latitude, each with eight decimals.
        tvPointLocation.setText("Lon" + String.format("%.8f", tb_point.longitude)
                + "," + "Lat" + String.format("%.8f", tb_point.latitude));

        tvPointMile.setText(TSUtils.doubleToString(tb_point.rallyMile) + "km");
        double sectionMile = 0;
        // index is treated as 1-based in trackMarkerPoints, so the previous point sits at index -
        // 2. For example, index 3 with rallyMile 12.5 and a previous rallyMile of 10.0 gives a
        // section of 2.5 km. The first point shows 0.
        if (tb_point.index > 1) {
            MT_local_point last_tb_point = presenter.trackMarkerPoints.get(tb_point.index - 2);

            sectionMile = tb_point.rallyMile - last_tb_point.rallyMile;
        }
        tvPointSectionMile.setText(TSUtils.doubleToString(sectionMile) + "km");

        tvPointAltitude.setText(tb_point.altitude + "");
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * 设置地图
     *
     * @param savedInstanceState
     */
    private void initMap(Bundle savedInstanceState) {
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        setMapSetting(aMap);
        aMap.setMyLocationEnabled(true);
        // The marker object is the MT_local_point attached in drawMarker. Returning false does not
        // consume the click, so the map's default marker handling still runs after the sheet
        // opens.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                MT_local_point marker_tb_point = (MT_local_point) marker.getObject();

                showPointInfo(marker_tb_point);
                return false;
            }
        });
    }

    /**
     * Applies the persisted map type and a location style with a 1000 ms interval that keeps the
     * location dot hidden. It also turns off zoom buttons and caps zoom at 19.
     */
    public void setMapSetting(AMap aMap) {

        aMap.setMapType(MMKVTools.getMapType());

        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(6);

        myLocationStyle.interval(1000);
        //隐藏我的位置标记
        myLocationStyle.showMyLocation(false);
        aMap.setMyLocationStyle(myLocationStyle);
        // 设置允许获取我的位置
        aMap.setMyLocationEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);


        aMap.setMaxZoomLevel(19);

    }

    /**
     * The dialog and its callback are built on first use and then reused. Choosing normal or
     * satellite switches the base map and persists the choice. It then recolours the track and
     * removes and redraws every marker. Choosing night changes nothing.
     */
    private void showLayerDialog() {
        if (selectLayerDialog == null) {
            selectLayerDialog = new SelectLayerDialog(this);

            selectLayerDialog.setCallback(new SelectLayerDialog.SelectLayerCallback() {
                @Override
                public void selectMapType(int maptype) {
                    switch (maptype) {
                        case AMap.MAP_TYPE_NORMAL:
                            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                            // This is persisted before the redraw below because drawMarker reads
                            // MMKVTools.getMapType to choose the black or white marker layout.
                            MMKVTools.setMapType(AMap.MAP_TYPE_NORMAL);
                            if (trackPolyline != null) {
                                trackPolyline.setColor(Constant.lineColorBlack);
                            }
                            for (int i = 0; i < presenter.markerDrawList.size(); i++) {
                                presenter.markerDrawList.get(i).remove();
                            }
                            presenter.markerDrawList.clear();
                            // Passing i as the index lets drawMarker apply the start label to the
                            // first point and the end label to the last one again.
                            for (int i = 0; i < presenter.trackMarkerPoints.size(); i++) {
                                drawMarker(presenter.trackMarkerPoints.get(i), i);
                            }
                            break;
                        case AMap.MAP_TYPE_NIGHT:
                            break;
                        case AMap.MAP_TYPE_SATELLITE:
                            // 显示卫星图
                            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                            MMKVTools.setMapType(AMap.MAP_TYPE_SATELLITE);
                            if (trackPolyline != null) {
                                trackPolyline.setColor(Constant.lineColorWhite);
                            }
                            for (int i = 0; i < presenter.markerDrawList.size(); i++) {
                                presenter.markerDrawList.get(i).remove();
                            }
                            presenter.markerDrawList.clear();
                            for (int i = 0; i < presenter.trackMarkerPoints.size(); i++) {
                                drawMarker(presenter.trackMarkerPoints.get(i), i);
                            }
                            break;
                        default:
                    }

                }
            });
        }
        selectLayerDialog.show();
    }

    /**
     * With peek height 0 and hiding allowed, the sheet has no visible collapsed strip.
     */
    private void initBottomSheetDialog() {

        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheet);
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Any move to collapsed is turned into hidden, so the sheet is either fully
                // expanded or gone. Visibility is set to INVISIBLE together with each hide, and
                // showPointInfo sets it back to VISIBLE.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    llBottomSheet.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }

        });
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
        // If the extra is missing, 0 is passed to the presenter.
        long localRoadId = getIntent().getLongExtra("localRoadId", 0L);
        presenter.start(localRoadId);
    }


    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mapView. onResume ()
        if (mapView != null) {
            mapView.onResume();
        }
        // Runs on every resume, including the first one right after initData has called start.
        if (presenter != null) {
            presenter.loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the reference lets the pending save task see null and stop.
        if (presenter != null) {
            presenter = null;
        }
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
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
        //在activity执行onPause时执行mapView. onPause ()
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
        // Runs on the UI thread because map objects are changed here. The list is stored before
        // the empty check, so an empty track still replaces the old list and disables the recenter
        // button.
        runOnUiThread(() -> {
            this.locations = locations;

            if (locations.isEmpty()) {
                return;
            }
            // The colour follows the persisted map type: black on the normal map and white on
            // satellite. Width 10 and zIndex 2 match the markers' zIndex.
            int mapType = MMKVTools.getMapType();
            switch (mapType) {
                case AMap.MAP_TYPE_NORMAL:
                    trackPolylineOptions = new PolylineOptions()
                            .width(10f)
                            .zIndex(2f)
                            .color(Constant.lineColorBlack);
                    break;
                case AMap.MAP_TYPE_NIGHT:
                    break;
                case AMap.MAP_TYPE_SATELLITE:
                    trackPolylineOptions = new PolylineOptions()
                            .width(10f)
                            .zIndex(2f)
                            .color(Constant.lineColorWhite);
                    break;
                default:
            }

            trackPolylineOptions.addAll(locations);
            trackPolyline = aMap.addPolyline(trackPolylineOptions);
            // Fits the camera to every track point with 100 px padding, the same framing the
            // recenter button uses.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(locations), 100));
        });

    }

    /**
     * Grows the bounds to include each point in list order. A null list builds from an empty
     * builder; the callers here only pass non-empty lists.
     */
    private LatLngBounds getBounds(List<LatLng> pointlist) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (pointlist == null) {
            return builder.build();
        }
        for (int i = 0; i < pointlist.size(); i++) {
            builder.include(pointlist.get(i));
        }
        return builder.build();
    }

    /**
     * Builds one marker icon from an inflated layout. The layout is chosen by the persisted map
     * type, and its label is the first character of the name, or empty when the name is empty.
     */
    @Override
    public void drawMarker(MT_local_point tb_point, int index) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.position(new LatLng(tb_point.latitude, tb_point.longitude));
                //拖动点
                markerOption.draggable(false);
                int mapType = MMKVTools.getMapType();
                switch (mapType) {
                    case AMap.MAP_TYPE_NORMAL:
                        markerView = ViewGroup.inflate(MakeRoadDetailActivity.this, R.layout.ts_map_markerview, null);
                        break;
                    case AMap.MAP_TYPE_NIGHT:
                        break;
                    case AMap.MAP_TYPE_SATELLITE:
                        markerView = ViewGroup.inflate(MakeRoadDetailActivity.this, R.layout.ts_map_markerview_white, null);
                        break;
                    default:
                }

                ((TextView) markerView.findViewById(R.id.tv_mark))
                        .setText(TextUtils.isEmpty(tb_point.name) ? "" : tb_point.name.substring(0, 1));

                // Index 0 always gets the start label, even when it is also the last point,
                // because the end check sits in the else branch. The last index of
                // trackMarkerPoints gets white text on a red background with the end label.
                if (index == 0) {
                    ((TextView) markerView.findViewById(R.id.tv_mark)).setText("起");
                } else {
                    if (index == presenter.trackMarkerPoints.size() - 1) {
                        ((TextView) markerView.findViewById(R.id.tv_mark)).setTextColor(getColor(R.color.white));
                        ((TextView) markerView.findViewById(R.id.tv_mark)).setBackground(getDrawable(R.drawable.ts_bg_maker_red));
                        ((TextView) markerView.findViewById(R.id.tv_mark)).setText("止");
                    }
                }
                String speed = "";

                // A limit is shown only when it is non-zero and the point is not an end point. For
                // example, 40.0 becomes the speed label plus "40".
                if (tb_point.limitSpeed != 0 && tb_point.type != Constant.FZ) {
                    speed = "限速" + (int) tb_point.limitSpeed;
                }
                String error = "";
                switch (tb_point.danger) {
                    case 0:
                        error = "";
                        break;
                    case 1:
                        error = "轻度危险";
                        break;
                    case 2:
                        error = "中度危险";
                        break;
                    case 3:
                        error = "重度危险";
                        break;
                }

                // Empty labels are set INVISIBLE rather than GONE, so they still keep their space
                // in the icon.
                if (!TextUtils.isEmpty(speed)) {
                    ((TextView) markerView.findViewById(R.id.tv_speed)).setVisibility(View.VISIBLE);
                    ((TextView) markerView.findViewById(R.id.tv_speed)).setText(speed);

                } else {

                    ((TextView) markerView.findViewById(R.id.tv_speed)).setVisibility(View.INVISIBLE);

                }
                if (!TextUtils.isEmpty(error)) {
                    ((TextView) markerView.findViewById(R.id.tv_error)).setVisibility(View.VISIBLE);
                    ((TextView) markerView.findViewById(R.id.tv_error)).setText(error);

                } else {

                    ((TextView) markerView.findViewById(R.id.tv_error)).setVisibility(View.INVISIBLE);

                }

                markerOption.icon(BitmapDescriptorFactory.fromView(markerView));
                // The icon is centred on the coordinate and shares zIndex 2 with the track line.
                markerOption.anchor(0.5f, 0.5f);

                markerOption.zIndex(2.0f);

                Marker marker = aMap.addMarker(markerOption);
                // Attaching the point lets the click listener in initMap recover it for
                // showPointInfo.
                marker.setObject(tb_point);

                // Recorded in the presenter's list so that a layer change can remove every drawn
                // marker before redrawing.
                presenter.markerDrawList.add(marker);

            }
        });

    }

    /**
     * These view callbacks have no effect on this read-only screen.
     */
    @Override
    public void updateMarkRoad(Marker marker, int order_index) {

    }

    @Override
    public void setTypeString(String type2, String type) {

    }


    @Override
    public void drawMarkerStart(MT_local_point tb_point) {

    }

    @Override
    public void drawMarkerEnd(MT_local_point tb_point) {

    }


    /**
     * Posts to the UI thread, so this can be called from any thread; hideProgress works the same
     * way.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
