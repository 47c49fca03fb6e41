/*
 * Runs the screen where a road is recorded on an AMap map and then edited. The activity wires its
 * buttons, the map and a bottom sheet to a MakeRoadPresenter. The presenter holds the road record,
 * the recorded points and the marker lists, and calls back through the MakeRoadView methods to
 * draw the track, markers, location and mileage. Recording state lives in
 * presenter.mLocalRoad.type, and changeType toggles it between start and pause. changeMakeRoadType
 * switches between two modes: mode 1 records and inspects marker points, and mode 2 lets the user
 * pick two markers so the track between them can be deleted and the mileage recomputed. Several
 * view callbacks post their UI work through runOnUiThread.
 */
package com.elberex.tianshu.library.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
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
import com.elberex.tianshu.library.bean.DbBean.MT_local_road;
import com.elberex.tianshu.library.constant.Constant;
import com.elberex.tianshu.library.presenter.MakeRoadPresenter;
import com.elberex.tianshu.library.tools.TSDBTools;
import com.elberex.tianshu.library.tools.TSUtils;
import com.elberex.tianshu.library.utils.DoubleClickUtils;
import com.elberex.tianshu.library.utils.LogUtils;
import com.elberex.tianshu.library.utils.MMKVTools;
import com.elberex.tianshu.library.utils.PermissionUtil;
import com.elberex.tianshu.library.utils.PowerIgoreSettingsUtils;
import com.elberex.tianshu.library.utils.StatusBarUtil;
import com.elberex.tianshu.library.utils.ToastUtil;
import com.elberex.tianshu.library.view.MakeRoadView;
import com.elberex.tianshu.library.widget.ConfirmDialog;
import com.elberex.tianshu.library.widget.RoadPointMoreDialog;
import com.elberex.tianshu.library.widget.SaveRoadDialog;
import com.elberex.tianshu.library.widget.SelectLayerDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fills the BaseActivity hooks (layout id, status bar, initView, initData, initListener) and
 * forwards the map lifecycle to mapView. initData reads the presenter that initView creates.
 */
public class MakeRoadActivity extends BaseActivity implements MakeRoadView {
    /**
     * Written as a plain string and placed in locationPermission, so the background permission is
     * checked and requested together with the foreground ones.
     */
    public static final String ACCESS_BACKGROUND_LOCATION = "android.permission.ACCESS_BACKGROUND_LOCATION";
    /**
     * Passed to both PermissionUtil.haveAllPermissions and checkLocationPermissions in checkPer,
     * so one missing entry triggers a request for the whole set.
     */
    public static final String[] locationPermission = {
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.FOREGROUND_SERVICE",
            ACCESS_BACKGROUND_LOCATION,
    };
    /**
     * Delete-selection markers use zIndex 4, above normal markers (1), the location marker (2) and
     * the track and delete polylines (2), so a selected point is always drawn on top.
     */
    public static final int DEL_MARKER_ZINDEX = 4;
    LinearLayout btAddMarkerPoint;
    LinearLayout btDel;
    LinearLayout btConfiguration;

    LinearLayout btLocation;
    LinearLayout btDelSelectPoint;
    LinearLayout btDelCancel;

    CoordinatorLayout rlContent;
    TextView tvSpeedCal;
    TextView tvErrorType;
    ImageView btBack;
    TextView btSave;
    TextView tvLocationInfo;
    ImageView btPause;
    ImageView ivLayer;
    ImageView ivCorrect;
    ImageView ivOverview;
    MapView mapView;
    TextView tvMile;
    TextView tvPointName;
    TextView tvPointNum;
    TextView tvPointLocation;
    TextView tvPointMile;
    TextView tvPointSectionMile;
    TextView tvPointAltitude;
    RelativeLayout handle;
    LinearLayout llBottomSheet;
    LinearLayout llMile;
    LinearLayout llDelPoint;

    TextView tvCurrentMile;
    TextView tvDelMile;
    TextView tvRepairMile;
    TextView tvUpdateMile;
    LinearLayout llDelInfo;
    private AMap aMap;
    private PolylineOptions trackPolylineOptions;
    private Polyline trackPolyline;
    private PolylineOptions delPolylineOptions;
    private Polyline delPolyline;
    private View markerView;
    private MakeRoadPresenter presenter;
    /**
     * Last camera bearing reported by onCameraChange. updateLocation adds it when rotating the
     * location marker, so the arrow stays correct while the map itself is rotated.
     */
    private float mapBearing = 360;
    private BottomSheetBehavior bottomSheetBehavior;
    private RoadPointMoreDialog roadPointMoreDialog;
    private MT_local_point moreDialogPoint;
    private MT_local_point selectPoint;
    /**
     * Request code for the battery optimization prompt, matched by requestCode in
     * onActivityResult.
     */
    private final int BATTERYOPTIMIZATIONS = 1212;
    /**
     * Set in onActivityResult from the RoadPointActivity result and used once in onResume to
     * center the camera, then cleared.
     */
    private MT_local_point movePoint;
    /**
     * Makes updateLocation center the camera only once, on the first fix while no track has been
     * drawn.
     */
    private boolean isFistLocation = true;
    private Marker locationMarker;
    private SelectLayerDialog selectLayerDialog;
    /**
     * onStart skips the reload on the first start because initData loads the road; every later
     * start reloads and redraws it.
     */
    public boolean isFirstLoad = true;
    /**
     * Zoom reused by every camera move in this screen, refreshed from onCameraChangeFinish so
     * programmatic moves keep the user's zoom.
     */
    private float mapLevel = 15;
    /**
     * Follow mode: set by the correct-position button, cleared by any map touch in mode 1; while
     * true, each location update animates the camera onto the marker.
     */
    private boolean myLocationIsMove = false;
    private float tempBear = 0;
    /**
     * Remaining-road mileage shown in delete mode. updateDelInfo adds to it, and it is reset to 0
     * on entering mode 2 or when a selected point is deselected.
     */
    double showUpdateMile = 0;
    /**
     * Points last handed to drawDelLine, which are the points removed when the delete button is
     * confirmed; null until the presenter has drawn a delete line.
     */
    private List<MT_local_point> mtLocalPoints;

    @Override
    public int getLayoutResId() {
        return R.layout.make_road_activity;
    }

    @Override
    protected void initStatusBar() {
        // Light status bar icons, the title bar padded below the status bar through rlContent,
        // then a transparent status bar before the base setup runs.
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        StatusBarUtil.fitTitleBar(this, rlContent);
        StatusBarUtil.makeStatusBarTransparent(this);
        super.initStatusBar();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binds every view by id; all later listeners and mode switches assume these fields are
        // set.
        rlContent = (CoordinatorLayout) findViewById(R.id.rl_content);
        btBack = (ImageView) findViewById(R.id.bt_back);
        btSave = (TextView) findViewById(R.id.bt_save);
        tvLocationInfo = (TextView) findViewById(R.id.tv_location_info);
        btPause = (ImageView) findViewById(R.id.bt_pause);
        ivLayer = (ImageView) findViewById(R.id.iv_layer);
        ivCorrect = (ImageView) findViewById(R.id.iv_correct);
        ivOverview = (ImageView) findViewById(R.id.iv_overview);
        mapView = (MapView) findViewById(R.id.map_view);
        tvMile = (TextView) findViewById(R.id.tv_mile);
        btAddMarkerPoint = (LinearLayout) findViewById(R.id.bt_addMarkerPoint);
        //下面的
        handle = (RelativeLayout) findViewById(R.id.handle);
        tvPointName = (TextView) findViewById(R.id.tv_point_name);
        tvErrorType = (TextView) findViewById(R.id.tv_error_type);
        tvSpeedCal = (TextView) findViewById(R.id.tv_speed_cal);
        tvPointNum = (TextView) findViewById(R.id.tv_point_num);
        tvPointLocation = (TextView) findViewById(R.id.tv_point_location);
        tvPointMile = (TextView) findViewById(R.id.tv_point_mile);
        tvPointSectionMile = (TextView) findViewById(R.id.tv_point_section_mile);
        tvPointAltitude = (TextView) findViewById(R.id.tv_point_altitude);
        btConfiguration = (LinearLayout) findViewById(R.id.bt_configuration);
        btLocation = (LinearLayout) findViewById(R.id.bt_location);
        btDel = (LinearLayout) findViewById(R.id.bt_del);
        llBottomSheet = (LinearLayout) findViewById(R.id.ll_bottom_sheet);
        llMile = (LinearLayout) findViewById(R.id.ll_mile);
        btDelSelectPoint = (LinearLayout) findViewById(R.id.bt_del_select_point);
        btDelCancel = (LinearLayout) findViewById(R.id.bt_del_cancel);
        llDelPoint = (LinearLayout) findViewById(R.id.ll_del_point);

        tvCurrentMile = (TextView) findViewById(R.id.tv_current_mile);
        tvDelMile = (TextView) findViewById(R.id.tv_del_mile);
        tvRepairMile = (TextView) findViewById(R.id.tv_repair_mile);
        tvUpdateMile = (TextView) findViewById(R.id.tv_update_mile);
        llDelInfo = (LinearLayout) findViewById(R.id.ll_del_info);


        // Created only once per activity instance; onDestroy releases it and sets it to null.
        if (presenter == null) {
            presenter = new MakeRoadPresenter(this, this);
        }
        // The map must exist before changeMakeRoadType(1) below, which installs map listeners on
        // aMap.
        initMap(savedInstanceState);
        initBottomSheetDialog();
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a second tap within 1000 ms so the save prompt cannot open twice.
                if (DoubleClickUtils.isDoubleClickInSeconds(1000)) {
                    return;
                }
                // Pauses recording first, so the save prompt always works on a paused road.
                if (presenter.mLocalRoad.type == Constant.RIDING_START) {
                    changeType();
                }
                showConfimSaveRoadDialog(presenter.mLocalRoad);
            }
        });
        ivCorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No fix has arrived yet; the next check covers a fix whose latitude is still 0.
                if (presenter.currentLocation == null) {
                    ToastUtil.getInstance(getApplicationContext()).show("设备未定位，请确保打开位置信息");
                    return;
                }
                if (presenter.currentLocation.getLatitude() == 0) {
                    ToastUtil.getInstance(getApplicationContext()).show("设备未定位，请确保信号通畅");
                    return;
                }
                LatLng latLng = new LatLng(presenter.currentLocation.getLatitude(), presenter.currentLocation.getLongitude());

                // Centers on the current fix at the user's last zoom with the map laid flat.
                CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(mapLevel).tilt(0).build();
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                // Turns follow mode on, so updateLocation keeps the camera on the marker until the
                // map is touched.
                myLocationIsMove = true;
            }
        });
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isDoubleClickInSeconds(1000)) {
                    return;
                }
                // Saving is only allowed while paused; the toast asks the user to pause first.
                if (presenter.mLocalRoad.type == Constant.RIDING_START) {
                    ToastUtil.getInstance(getApplicationContext()).show("暂停里程即可保存");
                } else {
                    showSaveRoadDIalog(presenter.mLocalRoad);
                }
            }
        });
        ivLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DoubleClickUtils.isDoubleClickInSeconds(1000)) {
                    return;
                }
                showLayerDialog();
            }
        });
        ivOverview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DoubleClickUtils.isDoubleClickInSeconds(1000)) {
                    return;
                }
                // Opens the point overview for this road with request code 1234. Its MOVE_LOCATION
                // result is matched by resultCode in onActivityResult, not by this request code.
                Bundle bundle = new Bundle();
                bundle.putLong("localRoadId", presenter.mLocalRoad._id);
                startActivityForResult(RoadPointActivity.class, bundle, 1234);
            }
        });
        btPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isDoubleClickInSeconds(1000)) {
                    return;
                }
                changeType();
            }
        });
        // Starts in recording mode, then asks for any missing location permissions.
        changeMakeRoadType(1);
        checkPer();
    }

    private void checkPer() {
        // Requests permissions only when at least one in the list is missing; the result is left
        // to the base class.
        if (!PermissionUtil.haveAllPermissions(this, locationPermission)){
            PermissionUtil.checkLocationPermissions(this, locationPermission, 123);
        }
    }

    /**
     * Asks whether to save on leaving. Confirm saves at once when the road already has a name,
     * otherwise it opens the name dialog; cancel hands the road to presenter.cancelSaveRoad.
     */
    private void showConfimSaveRoadDialog(MT_local_road data) {
        showConfimDialog("温馨提示", "是否保存路书？", "取消", "保存", true, new ConfirmDialog.CommDialogCallback() {
            @Override
            public void confim() {
                //做路书保存
                if (data.name != null) {
                    presenter.saveRoad();
                    return;
                }
                // Opens the name dialog through runOnUiThread, since it is shown from inside the
                // confirm dialog's callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSaveRoadDIalog(data);
                    }
                });
            }

            @Override
            public void cancel() {
                presenter.cancelSaveRoad();
            }
        });
    }

    private SaveRoadDialog saveRoadDialog;

    /**
     * A named road is saved at once. An unnamed one gets the SaveRoadDialog, which is built once
     * and reused, so its callback keeps the road passed on the first call; every caller here
     * passes presenter.mLocalRoad.
     */
    private void showSaveRoadDIalog(MT_local_road data) {
        if (data.name != null) {
            presenter.saveRoad();
            return;
        }
        if (saveRoadDialog == null) {
            saveRoadDialog = new SaveRoadDialog(this);
            saveRoadDialog.setCallback(new SaveRoadDialog.InputDialogCallback() {
                @Override
                public void cancel(String content) {
                    saveRoadDialog.dismiss();
                    presenter.cancelSaveRoad();
                }

                @Override
                public void ok(String content) {
                    // The entered text becomes the road name before saving, so later saves take
                    // the direct path above.
                    data.name = content;
                    presenter.saveRoad();
                }
            });
        }
        saveRoadDialog.show("", "", "", "");
    }

    /**
     * Fills the bottom sheet for a tapped marker and keeps it in selectPoint, so onResume can
     * refresh the sheet after the point is edited elsewhere.
     */
    private void showPointInfo(MT_local_point mt_local_point) {
        llBottomSheet.setVisibility(View.VISIBLE);
        selectPoint = mt_local_point;
        tvPointName.setText(mt_local_point.name);
        String errorType = null;
        // Danger levels 0 to 3 map to labels. Any other value leaves errorType null, and the text
        // view is set to null.
        switch (mt_local_point.danger) {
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
        // The speed label defaults to "not configured". Constant.SZ points always show their
        // limit, Constant.FZ points show a fixed label, and other points show the limit only when
        // it is above 0. For example, limitSpeed 60.7 on another type is cut to "60km".
        String speedCal = "未配置";
        if (mt_local_point.type == Constant.SZ) {
            speedCal = "起点(" + (int) mt_local_point.limitSpeed + "km)";
        }
        if (mt_local_point.type == Constant.FZ) {
            speedCal = "终点";
        }
        if (mt_local_point.limitSpeed > 0) {
            if (mt_local_point.type != Constant.SZ && mt_local_point.type != Constant.FZ) {
                speedCal = (int) mt_local_point.limitSpeed + "km";
            }
        }
        tvSpeedCal.setText(speedCal);
        tvPointNum.setText("" + mt_local_point.index);
        tvPointLocation.setText("Lon" + String.format("%.8f", mt_local_point.longitude) + "," + "Lat" + String.format("%.8f", mt_local_point.latitude));
        tvPointMile.setText(TSUtils.doubleToString(mt_local_point.rallyMile) + "km");
        double currentMile = 0;
        // Indexes are 1-based and trackMarkerPoints is read as ordered by index, so the previous
        // point sits at index - 2. For index 3 the section is rallyMile minus
        // trackMarkerPoints.get(1).rallyMile; index 1 keeps 0.
        if (mt_local_point.index > 1) {
            currentMile = mt_local_point.rallyMile - this.presenter.trackMarkerPoints.get(mt_local_point.index - 2).rallyMile;
        }
        tvPointSectionMile.setText(TSUtils.doubleToString(currentMile) + "km");
        tvPointAltitude.setText("" + mt_local_point.altitude);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // The three sheet buttons are rebound on every call so their listeners capture the point
        // now shown.
        btConfiguration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording is paused before the settings screen opens; its result is handled in
                // onActivityResult and the sheet is refreshed in onResume.
                if (presenter.mLocalRoad.type == Constant.RIDING_START) {
                    changeType();
                }
                Bundle bundle = new Bundle();
                bundle.putLong("_id", mt_local_point._id);
                startActivityForResult(PointSettingActivity.class, bundle, 1);
            }
        });
        btDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRoadPointMoreDialog(mt_local_point);
            }
        });
        btLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LatLng latLng = new LatLng(mt_local_point.getLatitude(), mt_local_point.getLongitude());
                CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(mapLevel).tilt(0).build();
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        });
    }

    /**
     * The dialog is created once. Its callbacks read moreDialogPoint instead of capturing the
     * parameter, so each action applies to the point from the latest call.
     */
    private void showRoadPointMoreDialog(MT_local_point point) {
        if (roadPointMoreDialog == null) {
            roadPointMoreDialog = new RoadPointMoreDialog(this);
            roadPointMoreDialog.setCallback(new RoadPointMoreDialog.RoadPointMoreDialogCallback() {
                @Override
                public void pointSetting() {
                    if (presenter.mLocalRoad.type == Constant.RIDING_START) {
                        changeType();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putLong("_id", moreDialogPoint._id);
                    startActivityForResult(PointSettingActivity.class, bundle, 1);
                    roadPointMoreDialog.dismiss();
                }

                @Override
                public void pointLocation() {
                    LatLng latLng = new LatLng(moreDialogPoint.getLatitude(), moreDialogPoint.getLongitude());
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(mapLevel).tilt(0).build();
                    aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    roadPointMoreDialog.dismiss();
                }

                @Override
                public void pointDelList() {
                    // Pauses recording before the list-based delete screen opens; a
                    // REQUEST_DEL_POINT_MAP result from that screen switches to map delete mode.
                    if (presenter.mLocalRoad.type == Constant.RIDING_START) {
                        changeType();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putLong("_id", moreDialogPoint._id);
                    bundle.putLong("localRoadId", presenter.mLocalRoad._id);
                    startActivityForResult(DelPointActivity.class, bundle, 1);
                    roadPointMoreDialog.dismiss();
                }

                // Collapsing lets the sheet callback turn it into hidden and invisible, then the
                // screen enters map delete mode.
                @Override
                public void pointDelMap() {
                    roadPointMoreDialog.dismiss();
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    changeMakeRoadType(2);
                }
            });
        }
        moreDialogPoint = point;
        roadPointMoreDialog.show(true);
    }

    /**
     * The button shows the action that is available: the play icon after pausing and the pause
     * icon after starting. The presenter changes mLocalRoad.type.
     */
    private void changeType() {
        if (presenter.mLocalRoad.type == Constant.RIDING_START) {
            btPause.setImageDrawable(getDrawable(R.mipmap.iv_play));
            presenter.pauseRiding();
        } else {
            btPause.setImageDrawable(getDrawable(R.mipmap.iv_pause));
            presenter.startRiding();
        }
    }

    /**
     * Sets the icon from the stored type after a reload. Any type other than start is set to
     * pause, so the field only holds the two riding states afterwards.
     */
    @Override
    public void showRunImg() {
        if (presenter.mLocalRoad.type == Constant.RIDING_START) {
            presenter.mLocalRoad.type = Constant.RIDING_START;
            btPause.setImageDrawable(getDrawable(R.mipmap.iv_pause));
        } else {
            presenter.mLocalRoad.type = Constant.RIDING_PAUSE;
            btPause.setImageDrawable(getDrawable(R.mipmap.iv_play));
        }
    }

    /**
     * mapView.onCreate must run before getMap, and the saved state is passed along so the map
     * restores itself.
     */
    private void initMap(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        aMap.setMyLocationEnabled(true);
        setMapSetting(aMap);
        aMap.setMyLocationEnabled(true);
        // Keeps mapBearing current on every camera change and mapLevel on each finished change; a
        // null position is skipped.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                if (cameraPosition == null) {
                    return;
                }
                mapBearing = cameraPosition.bearing;
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                mapLevel = cameraPosition.zoom;
            }
        });
    }

    /**
     * Applies the stored map type and a location style polled every 1000 ms with the built-in
     * location dot hidden, because updateLocation draws its own marker. Zoom buttons are off and
     * zoom is capped at 19.
     */
    public void setMapSetting(AMap aMap) {
        aMap.setMapType(MMKVTools.getMapType());
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(6);
        myLocationStyle.interval(1000L);
        myLocationStyle.showMyLocation(false);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMaxZoomLevel(19);
    }

    /**
     * The layer dialog and its callback are built once. Choice 1 selects the normal map and choice
     * 2 the satellite map; any other value does nothing.
     */
    private void showLayerDialog() {
        if (selectLayerDialog == null) {
            selectLayerDialog = new SelectLayerDialog(this);
            selectLayerDialog.setCallback(new SelectLayerDialog.SelectLayerCallback() {
                @Override
                public void selectMapType(int mapType) {
                    switch (mapType) {
                        case 1:
                            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                            // The type is stored before markers are redrawn, because drawMarker
                            // picks its layout from the stored type; the track color is switched
                            // to stay readable on the new background.
                            MMKVTools.setMapType(AMap.MAP_TYPE_NORMAL);
                            if (trackPolyline != null) {
                                trackPolyline.setColor(Constant.lineColorBlack);
                            }
                            // Every normal marker is removed and drawn again from
                            // trackMarkerPoints; delete-selection markers in delMarkeList are not
                            // touched.
                            for (int i = 0; i < presenter.markerDrawList.size(); i++) {
                                presenter.markerDrawList.get(i).remove();
                            }
                            presenter.markerDrawList.clear();
                            for (int i = 0; i < presenter.trackMarkerPoints.size(); i++) {
                                drawMarker(presenter.trackMarkerPoints.get(i));
                            }
                            break;
                        case 2:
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
                                drawMarker(presenter.trackMarkerPoints.get(i));
                            }
                            break;
                    }
                }
            });
        }
        selectLayerDialog.show();
    }

    private void initBottomSheetDialog() {
        // Peek height 0 with hiding enabled, so the sheet is either fully expanded or gone.
        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheet);
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int i) {
                // A collapsed sheet with peek 0 would show nothing, so collapsing is turned into
                // hidden and invisible, the state showPointInfo expects to expand from.
                if (i == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    llBottomSheet.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onSlide(View view, float v) {
            }
        });
        handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                llBottomSheet.setVisibility(View.INVISIBLE);
            }
        });
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        llBottomSheet.setVisibility(View.INVISIBLE);
        // The empty listener makes the sheet clickable, so taps on its background are consumed
        // instead of reaching views behind it.
        llBottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void initData() {
        // Loads the road whose id came in the intent, 0 when the extra is absent.
        presenter.backRoadData(getIntent().getLongExtra("localRoadId", 0));
        // On API 23 and later, asks once per launch to lift battery optimization when it is still
        // on; the result is handled under BATTERYOPTIMIZATIONS in onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PowerIgoreSettingsUtils.isIgnoringBatteryOptimizations(this)) {
                showConfimDialog("温馨提示", "此功能需在后台持续定位，请允许应用关闭电池优化，并在设置页面允许应用始终运行在后台！", "取消", "允许", true, new ConfirmDialog.CommDialogCallback() {
                    @Override
                    public void confim() {
                        PowerIgoreSettingsUtils.requestIgnoreBatteryOptimizations(MakeRoadActivity.this, BATTERYOPTIMIZATIONS);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the map, then centers on the point picked in the overview screen.
        // onActivityResult runs before onResume, so movePoint is already set.
        if (mapView != null) mapView.onResume();
        if (movePoint != null) {
            LatLng latLng = new LatLng(movePoint.getLatitude(), movePoint.getLongitude());
            CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(mapLevel).tilt(0).build();
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            movePoint = null;
        }
        // When the sheet is open, it is refilled from the reloaded point with the same _id, so
        // edits made in the settings screen show up; onStart has reloaded the data by now.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            if (selectPoint != null) {
                for (int i = 0; i < presenter.trackMarkerPoints.size(); i++) {
                    // _id is compared with equals, so the comparison is by value.
                    if (selectPoint._id.equals(presenter.trackMarkerPoints.get(i)._id)) {
                        showPointInfo(presenter.trackMarkerPoints.get(i));
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter and sets it to null before destroying the map; callbacks that
        // still reference presenter afterwards would see null.
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestory();
            presenter = null;
        }
        if (mapView != null) mapView.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every start after the first syncs the pause icon and reloads and redraws the road, so
        // changes made in child screens appear; the track is not reloaded when localRoadId is
        // null.
        if (!isFirstLoad) {
            if (presenter != null) {
                showRunImg();
                LogUtils.e("不是第一次进入,准备加载路线数据");
                if (presenter.localRoadId != null) {
                    presenter.loadData();
                    presenter.drawTrack(true);
                }
            }
        }
        isFirstLoad = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) mapView.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same as the back button, including pausing and the save prompt,
        // and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            btBack.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view needs its own state saved so initMap can restore it.
        if (mapView != null) mapView.onSaveInstanceState(outState);
    }

    @Override
    public void updateTotalMile(double mile) {
        // Shows the total mileage formatted by TSUtils.doubleToString.
        runOnUiThread(() -> tvMile.setText("" + TSUtils.doubleToString(mile)));
    }

    @Override
    public void updateTime(String time) {
        // Elapsed time is not shown on this screen.
        runOnUiThread(() -> {

        });
    }

    @Override
    public void updateLocation(Location location) {
        // Only the text update is posted to the UI thread; the marker and camera work below runs
        // on the calling thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvLocationInfo.setText("当前定位: Lon" + String.format("%.8f", location.getLongitude()) + "," + "Lat" + String.format("%.8f", location.getLatitude()) + "      海拔: " + (int) location.getAltitude() + "米");
            }
        });
        if (aMap == null) {
            return;
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // The marker is created on the first fix from an inflated layout, centered on the
        // position, and added with zIndex 2 over the track.
        if (locationMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.draggable(false);
            View view = View.inflate(this, R.layout.ts_my_location_markerview, null);
            markerOptions.icon(BitmapDescriptorFactory.fromView(view));
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.zIndex(2);
            locationMarker = aMap.addMarker(markerOptions);
        } else {
            // Rotates only above 5 in the units of Location.getSpeed, where a heading is reliable.
            // With currentAngle 90 and mapBearing 360, 360 - 90 + 360 = 630, wrapped once to 270.
            if (presenter.currentLocation.getSpeed() > 5) {
                tempBear = 360 - presenter.currentAngle + mapBearing;
                if (tempBear > 360) {
                    tempBear = tempBear - 360;
                }
                locationMarker.setRotateAngle(tempBear);
            }
            locationMarker.setPosition(latLng);
        }
        // The location marker never takes clicks, so the marker click handlers only see route
        // markers.
        locationMarker.setClickable(false);
        if (myLocationIsMove) {
            // The map heading follows the travel heading only when they differ by more than 10
            // degrees at speed above 5. With mapAngle 40, a heading of 47 is ignored and 55 is
            // adopted.
            if (Math.abs(presenter.currentAngle - presenter.mapAngle) > 10 && presenter.currentLocation.getSpeed() > 5) {
                presenter.mapAngle = presenter.currentAngle;
            }
            LogUtils.e("updateMapAngle" + presenter.mapAngle);
            CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(locationMarker.getPosition().latitude, locationMarker.getPosition().longitude)).zoom(mapLevel).tilt(0).bearing(presenter.mapAngle).build();
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition((cameraPosition)));
        }

        // Centers the camera on the first fix only while no track points are drawn; later fixes
        // leave the camera alone unless follow mode is on.
        if (trackPolyline == null || trackPolyline.getOptions().getPoints().isEmpty()) {
            if (isFistLocation) {
                LogUtils.e("updateMapAngle" + presenter.currentAngle);
                CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(locationMarker.getPosition().latitude, locationMarker.getPosition().longitude)).zoom(mapLevel).tilt(0).bearing(presenter.currentAngle).build();
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition((cameraPosition)));
                isFistLocation = false;
            }
        }
    }

    @Override
    public void drawTrackLine(ArrayList<LatLng> trackPoints) {
        runOnUiThread(() -> {
            // The whole track is redrawn from the list. The old line is removed first so only one
            // track polyline stays on the map.
            if (trackPolyline != null) {
                trackPolyline.remove();
                trackPolyline = null;
            }
            int mapType = MMKVTools.getMapType();
            switch (mapType) {
                case AMap.MAP_TYPE_NORMAL:
                    trackPolylineOptions = new PolylineOptions().width(10).zIndex(2).color(Constant.lineColorBlack);
                    break;
                case AMap.MAP_TYPE_SATELLITE:
                    trackPolylineOptions = new PolylineOptions().width(10).zIndex(2).color(Constant.lineColorWhite);
                    break;
            }
            // trackPolylineOptions keeps these points, so later single-point calls to
            // drawTrackLine(LatLng) extend this track.
            trackPolylineOptions.addAll(trackPoints);
            trackPolyline = aMap.addPolyline(trackPolylineOptions);
        });
    }

    @Override
    public void drawTrackLineFirst(ArrayList<LatLng> trackPoints) {
        runOnUiThread(() -> {
            if (trackPolyline != null) {
                trackPolyline.remove();
                trackPolyline = null;
            }
            int mapType = MMKVTools.getMapType();
            switch (mapType) {
                case AMap.MAP_TYPE_NORMAL:
                    trackPolylineOptions = new PolylineOptions().width(10).zIndex(2).color(Constant.lineColorBlack);
                    break;
                case AMap.MAP_TYPE_SATELLITE:
                    trackPolylineOptions = new PolylineOptions().width(10).zIndex(2).color(Constant.lineColorWhite);
                    break;
            }
            // Same as drawTrackLine(ArrayList), then fits the camera to the new line.
            trackPolylineOptions.addAll(trackPoints);
            trackPolyline = aMap.addPolyline(trackPolylineOptions);
            showAllRoadLine();
        });
    }

    /**
     * Builds bounds that include every point in the list, with no points added when the list is
     * null.
     */
    private LatLngBounds getBounds(List<LatLng> pointlist) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (pointlist == null) {
            return builder.build();
        }
        for (int i = 0; i < pointlist.size(); i++) {
            LatLng p = pointlist.get(i);
            builder.include(p);
        }
        return builder.build();
    }

    @Override
    public void drawTrackLine(LatLng latLng) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The options are created only on the first call and then shared, so each new fix
                // is appended to every point drawn so far.
                if (trackPolylineOptions == null) {
                    int mapType = MMKVTools.getMapType();
                    switch (mapType) {
                        case AMap.MAP_TYPE_NORMAL:
                            trackPolylineOptions = new PolylineOptions().width(10).zIndex(2).color(Constant.lineColorBlack);
                            break;
                        case AMap.MAP_TYPE_SATELLITE:
                            trackPolylineOptions = new PolylineOptions().width(10).zIndex(2).color(Constant.lineColorWhite);
                            break;
                    }
                }
                trackPolylineOptions.add(latLng);
                if (trackPolyline != null) {
                    // A polyline cannot be changed through its options after adding, so the old
                    // line is removed and a new one is added with all points.
                    trackPolyline.remove();
                }
                trackPolyline = aMap.addPolyline(trackPolylineOptions);
            }
        });
    }

    @Override
    public void addDelMarker(MT_local_point mt_local_point) {
        // Marks a point chosen in delete mode. The point is stored on the marker so the mode 2
        // click handler can match it by _id, and the marker joins presenter.delMarkeList.
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(mt_local_point.latitude, mt_local_point.longitude));
        options.draggable(false);
        markerView = ViewGroup.inflate(this, R.layout.ts_del_markerview, null);
        options.icon(BitmapDescriptorFactory.fromView(markerView));
        options.zIndex(DEL_MARKER_ZINDEX);
        options.anchor(0.5f, 0.5f);
        Marker marker = aMap.addMarker(options);
        // Raised above other markers so the selection stays visible where markers overlap.
        marker.setToTop();
        marker.setObject(mt_local_point);
        presenter.delMarkeList.add(marker);
    }

    @Override
    public void drawMarker(MT_local_point tb_point) {
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(tb_point.latitude, tb_point.longitude));
        options.draggable(false);
        // The layout depends on the stored map type, with a white variant for satellite;
        // showLayerDialog redraws all markers after changing it.
        int mapType = MMKVTools.getMapType();
        switch (mapType) {
            case AMap.MAP_TYPE_NORMAL:
                markerView = ViewGroup.inflate(this, R.layout.ts_map_markerview, null);
                break;
            case AMap.MAP_TYPE_SATELLITE:
                markerView = ViewGroup.inflate(this, R.layout.ts_map_markerview_white, null);
                break;
        }
        TextView textView = (TextView) markerView.findViewById(R.id.tv_mark);
        String name = tb_point.name;
        // The marker shows only the first character of the name, or nothing when the name is null
        // or empty.
        textView.setText(TextUtils.isEmpty(name) ? "" : tb_point.name.substring(0, 1));

        String speed = "";
        // A speed label appears for any nonzero limit except on Constant.FZ points; a limit of
        // 80.9 shows as 80.
        if (tb_point.limitSpeed != 0 && tb_point.type != Constant.FZ) {
            speed = "限速" + (int) tb_point.limitSpeed;
        }
        String danger = "";
        switch (tb_point.danger) {
            case 0:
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
        // Missing labels are set INVISIBLE, not GONE, so the icon keeps the same size and the 0.5
        // anchor stays centered.
        if (!TextUtils.isEmpty(speed)) {
            ((TextView) markerView.findViewById(R.id.tv_speed)).setVisibility(View.VISIBLE);
            ((TextView) markerView.findViewById(R.id.tv_speed)).setText(speed);
        } else {
            ((TextView) markerView.findViewById(R.id.tv_speed)).setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(danger)) {
            ((TextView) markerView.findViewById(R.id.tv_error)).setVisibility(View.VISIBLE);
            ((TextView) markerView.findViewById(R.id.tv_error)).setText(danger);
        } else {
            ((TextView) markerView.findViewById(R.id.tv_error)).setVisibility(View.INVISIBLE);
        }
        options.icon(BitmapDescriptorFactory.fromView(markerView));
        options.anchor(0.5f, 0.5f);
        options.zIndex(1);
        // The point is attached to the marker and the marker is kept in markerDrawList, so the
        // layer switch and mode changes can reach it.
        Marker marker = aMap.addMarker(options);
        marker.setObject(tb_point);
        presenter.markerDrawList.add(marker);
    }

    @Override
    public void drawMarkerStart(MT_local_point tb_point) {
        // Unlike drawMarker, this shows the full name, sets title and snippet, always uses the
        // normal layout and leaves the default anchor.
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(tb_point.latitude, tb_point.longitude));
        options.title(tb_point.name).snippet(tb_point.createTime);
        options.draggable(false);
        View view = ViewGroup.inflate(this, R.layout.ts_map_markerview, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_mark);
        textView.setText(tb_point.name == null ? "" : tb_point.name);
        options.icon(BitmapDescriptorFactory.fromView(view));
        options.zIndex(1);
        Marker marker = aMap.addMarker(options);
        marker.setObject(tb_point);
        presenter.markerDrawList.add(marker);
    }

    @Override
    public void updateMarkRoad(Marker marker, int del){
        // Posts an empty task; the marker and value are not used.
        runOnUiThread(()->{

        });
    }

    @Override
    public void drawMarkerEnd(MT_local_point tb_point) {

    }

    @Override
    public void showProgress() {
        // The base class progress view is shown on the UI thread, so the presenter can call this
        // from a worker.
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are left to the base class; checkPer's request needs no extra handling here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Child screens are told apart by resultCode. REQUEST_DEL_POINT_MAP opens map delete mode.
        if (resultCode == Constant.REQUEST_DEL_POINT_MAP) {
            changeMakeRoadType(2);
        }
        // Finds the point with the returned id in trackMarkerPoints; the camera moves in onResume.
        // An absent extra or an unknown id leaves movePoint unchanged.
        if (resultCode == RoadPointActivity.MOVE_LOCATION) {
            if (data != null) {
                if (data.hasExtra("pointId")) {
                    for (int i = 0; i < presenter.trackMarkerPoints.size(); i++) {
                        MT_local_point trackPoint = presenter.trackMarkerPoints.get(i);
                        if (data.getLongExtra("pointId", -1) == trackPoint._id) {
                            movePoint = trackPoint;
                        }
                    }
                }
            }
        }
        // After the battery prompt returns, the power settings screen opens whatever the user
        // chose; the whitelist state is only logged.
        if (requestCode == BATTERYOPTIMIZATIONS) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LogUtils.e("用户已是否白名单" + PowerIgoreSettingsUtils.isIgnoringBatteryOptimizations(this));
                PowerIgoreSettingsUtils.goPowerSettingsActivity(this);
            }
        }
    }

    /**
     * Type 1 is recording mode; any other value enters delete mode.
     */
    private void changeMakeRoadType(int type) {
        if (type == 1) {
            ivLayer.setVisibility(View.VISIBLE);
            ivOverview.setVisibility(View.VISIBLE);
            llMile.setVisibility(View.VISIBLE);
            btAddMarkerPoint.setVisibility(View.VISIBLE);
            llDelPoint.setVisibility(View.GONE);
            llDelInfo.setVisibility(View.GONE);
            // The list is cleared without removing markers from the map, so callers coming from
            // delete mode remove them first, as the delete and cancel buttons do.
            presenter.delMarkeList.clear();
            for (int i = 0; i < presenter.markerDrawList.size(); i++) {
                presenter.markerDrawList.get(i).setClickable(true);
            }
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Opens the sheet for the tapped point. Returning false keeps the map's
                    // default marker click handling.
                    showPointInfo((MT_local_point) marker.getObject());
                    return false;
                }
            });
            // Replaces any earlier map click handling with a listener that does nothing.
            aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                }
            });
            btAddMarkerPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Points are only added while recording; otherwise a toast says recording must
                    // start first.
                    if (presenter.mLocalRoad.type == Constant.RIDING_START) {
                        presenter.addMarkerPoint();
                        if (presenter.currentLocation == null) {
                            ToastUtil.getInstance(getApplicationContext()).show("设备未定位，请确保打开位置信息");
                            return;
                        }
                        if (presenter.currentLocation.getLatitude() == 0) {
                            ToastUtil.getInstance(getApplicationContext()).show("设备未定位，请确保信号通畅");
                            return;
                        }
                    } else {
                        ToastUtil.getInstance(MakeRoadActivity.this).show("制作路线开始后才可以落点");
                    }
                }
            });
            // Any touch on the map turns follow mode off, so the user can pan without the camera
            // jumping back.
            aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
                @Override
                public void onTouch(MotionEvent motionEvent) {
                    myLocationIsMove = false;
                }
            });
        } else {
            // Recording is paused before delete mode so the track cannot change during selection.
            if (presenter.mLocalRoad.type == Constant.RIDING_START) {
                changeType();
            }
            presenter.initPointInFind();
            ivLayer.setVisibility(View.GONE);
            ivOverview.setVisibility(View.GONE);
            llMile.setVisibility(View.GONE);
            btAddMarkerPoint.setVisibility(View.GONE);
            llDelPoint.setVisibility(View.VISIBLE);
            llDelInfo.setVisibility(View.VISIBLE);
            // Labels restart from the full road: current and updated mileage equal the road
            // distance, deleted and repaired mileage are 0.
            tvCurrentMile.setText(TSUtils.doubleToString(presenter.mLocalRoad.distance));
            tvDelMile.setText("0.0");
            tvRepairMile.setText("0.0");
            showUpdateMile = 0;
            tvUpdateMile.setText(TSUtils.doubleToString(presenter.mLocalRoad.distance));
            // Tapping a selected point deselects it: the matching delete marker and the delete
            // line go away and the labels return to the full road. Any other marker is passed to
            // presenter.findPoint. Both paths return true and consume the click.
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    LogUtils.e("点击了marker");
                    Iterator<Marker> iterator = presenter.delMarkeList.iterator();
                    while (iterator.hasNext()) {
                        Marker mark = iterator.next();
                        MT_local_point point = (MT_local_point) marker.getObject();
                        MT_local_point listPoint = (MT_local_point) mark.getObject();
                        if (point._id.equals(listPoint._id)) {
                            LogUtils.e("DEL_MARKER_ZINDEX");
                            iterator.remove();
                            mark.remove();
                            clearDelLine();
                            tvCurrentMile.setText(TSUtils.doubleToString(presenter.mLocalRoad.distance));
                            tvDelMile.setText("0.0");
                            tvRepairMile.setText("0.0");
                            tvUpdateMile.setText(TSUtils.doubleToString(presenter.mLocalRoad.distance));
                            showUpdateMile = 0;
                            return true;
                        }
                    }
                    LogUtils.e("findPoint");
                    presenter.findPoint((MT_local_point) marker.getObject());
                    return true;
                }
            });
            // Every press is turned into a map coordinate and passed to presenter.findPoint,
            // including the press that starts a drag or pinch.
            aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
                @Override
                public void onTouch(MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        LatLng touchLatLng = aMap.getProjection().fromScreenLocation(new Point((int) motionEvent.getX(), (int) motionEvent.getY()));
                        presenter.findPoint(touchLatLng);
                    }
                }
            });
            btDelSelectPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exactly two points must be chosen. mtLocalPoints stays null until
                    // drawDelLine has run, and an empty list means the two points are adjacent
                    // with nothing between them.
                    if (presenter.delMarkeList.size() != 2) {
                        ToastUtil.getInstance(MakeRoadActivity.this).show("请选中两个点位，才能删除路线");
                        return;
                    }
                    if (mtLocalPoints == null ){
                        return;
                    }
                    if (mtLocalPoints.size()<1){
                        ToastUtil.getInstance(MakeRoadActivity.this).show("所选择的两点是紧邻的，无需删除");
                        return;
                    }
                    // The points are removed from the database first, then from the presenter's
                    // lists, and then the mileage is recomputed before leaving delete mode.
                    TSDBTools.delLocalPointList(mtLocalPoints);
                    presenter.delLocalPointList(mtLocalPoints);
                    presenter.mixPointMile();
                    Iterator<Marker> iterator = presenter.delMarkeList.iterator();
                    while (iterator.hasNext()) {
                        Marker marker = iterator.next();
                        iterator.remove();
                        marker.remove();
                    }
                    clearDelLine();
                    // Back to recording mode, then the road is reloaded and redrawn from the
                    // updated data.
                    changeMakeRoadType(1);
                    if (presenter != null) {
                        presenter.loadData();
                        presenter.drawTrack(true);
                    }
                }
            });
            btDelCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel removes the selection markers from the map before clearing the list,
                    // then drops the delete line and returns to recording mode.
                    for (int i = 0; i < presenter.delMarkeList.size(); i++) {
                        presenter.delMarkeList.get(i).remove();
                    }
                    presenter.delMarkeList.clear();
                    clearDelLine();
                    changeMakeRoadType(1);
                }
            });
        }
    }

    @Override
    public void drawDelLine(List<MT_local_point> points) {
        runOnUiThread(() -> {
            mtLocalPoints = points;
            ArrayList<LatLng> latLngList = new ArrayList<>();
            for (int i = 0; i < points.size(); i++) {
                LatLng latLng = new LatLng(points.get(i).latitude,points.get(i).longitude);
                latLngList.add(latLng);
            }
            if (delPolyline != null) {
                delPolyline.remove();
                delPolyline = null;
            }
            delPolylineOptions = new PolylineOptions().width(20).zIndex(2)
                    .color(Color.argb(255, 255, 0, 0));
            delPolylineOptions.addAll(latLngList);
            delPolyline = aMap.addPolyline(delPolylineOptions);
        });
    }

    @Override
    public void clearDelLine() {

        // Only the line is removed; mtLocalPoints keeps the last selection until drawDelLine
        // replaces it.
        if (delPolyline != null) {

            delPolyline.remove();
            delPolyline = null;
        }
    }

    @Override
    public void updateDelInfo(List<MT_local_point> localPoints) {
        // Works on a copy of presenter.trackPoints. localPoints itself is edited in place and must
        // hold at least one point.
        List<MT_local_point> sourcePoints = new ArrayList<>();
        List<MT_local_point> changePoints = new ArrayList<>();
        sourcePoints.addAll(presenter.trackPoints);
        // The two chosen endpoints are kept on the road unless one of them is the track's own
        // first or last point. A selection of ids 2 to 5 on a track of 1 to 6 becomes 3 to 4.
        if (!(localPoints.get(0)._id.equals(sourcePoints.get(0)._id))){
            localPoints.remove(0);
        }
        if (!(localPoints.get(localPoints.size()-1)._id.equals(sourcePoints.get(sourcePoints.size()-1)._id))){
            localPoints.remove(localPoints.size()-1);
        }
        if (!localPoints.isEmpty()) {
            // Drops every point whose _id lies between the first and last remaining selected ids,
            // which relies on _id rising along the track. In the example, points 1, 2, 5 and 6
            // remain.
            sourcePoints.removeIf(point->point._id>=localPoints.get(0)._id&&point._id<=localPoints.get(localPoints.size()-1)._id);
        }
        // Adds the distance between each pair of neighbouring remaining points, so 2 to 5 counts
        // as one straight link. The sum is added to the current showUpdateMile rather than
        // replacing it.
        for (int i = 0; i < sourcePoints.size(); i++) {
            if (i > 0) {
                showUpdateMile+=TSUtils.getDistanceByGD(sourcePoints.get(i).getLatitude(),sourcePoints.get(i).getLongitude(),sourcePoints.get(i-1).getLatitude(),sourcePoints.get(i-1).getLongitude());
            }
        }
        // Repaired mileage is the presenter's total minus the remaining mileage, and the remaining
        // mileage is shown beside it.
        tvRepairMile.setText(TSUtils.doubleToString(presenter.totalMile-showUpdateMile));
        tvUpdateMile.setText(TSUtils.doubleToString(showUpdateMile));
    }

    @Override
    public void showAddMarkerToast() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows a toast with a custom layout confirming that a point was added, posted to
                // the UI thread.
                ToastUtil.getInstance(MakeRoadActivity.this).showMsg(R.layout.add_marker_layout, "打点成功");
            }
        });
    }

    @Override
    public void showAllRoadLine() {
        // Fits the camera to every point of the track with 100 pixels of padding; nothing happens
        // before a track polyline exists.
        if (trackPolyline != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(trackPolyline.getPoints()), 100));
        }
    }
}
