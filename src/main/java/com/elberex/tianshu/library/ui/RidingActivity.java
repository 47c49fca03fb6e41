/*
 * Shows the riding home screen: an AMap map with the user's own position marker, buttons that open
 * other riding screens, and a chosen route drawn as one polyline with labelled waypoint markers.
 * initView binds the views, creates the presenter, configures the map and fetches the riding
 * settings. After each camera move the visible area, converted with GPSUtils.gcj_To_Gps84, goes to
 * the presenter, and showRoadData keeps the hot roads that come back for the route dialog. Picking
 * a route loads its points from the server or the local database; both paths fill trackPoints and
 * trackMarkerPoints, draw the line and markers, then redraw the position marker. Each onResume
 * starts location when permissions are held and retries one riding left un-uploaded, and onPause
 * tears the location client down again.
 */
package com.elberex.tianshu.library.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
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
import com.google.gson.JsonObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.elberex.tianshu.library.R;
import com.elberex.tianshu.library.TianshuManager;
import com.elberex.tianshu.library.base.BaseActivity;
import com.elberex.tianshu.library.bean.DbBean.MT_local_point;
import com.elberex.tianshu.library.bean.DbBean.MT_local_road;
import com.elberex.tianshu.library.bean.DbBean.MT_point;
import com.elberex.tianshu.library.bean.DbBean.MT_riding;
import com.elberex.tianshu.library.bean.res.HotRoadBean;
import com.elberex.tianshu.library.bean.res.RoadPointBean;
import com.elberex.tianshu.library.bean.res.SettingInfo;
import com.elberex.tianshu.library.constant.Constant;
import com.elberex.tianshu.library.location.AmapLocation;
import com.elberex.tianshu.library.okhttp.BaseCallback;
import com.elberex.tianshu.library.okhttp.HttpUtils;
import com.elberex.tianshu.library.okhttp.NetWorkUtil;
import com.elberex.tianshu.library.presenter.RidingPresenter;
import com.elberex.tianshu.library.tools.TSDBTools;
import com.elberex.tianshu.library.utils.GPS;
import com.elberex.tianshu.library.utils.GPSUtils;
import com.elberex.tianshu.library.utils.GsonUtils;
import com.elberex.tianshu.library.utils.LogUtils;
import com.elberex.tianshu.library.utils.MMKVTools;
import com.elberex.tianshu.library.utils.PermissionUtil;
import com.elberex.tianshu.library.utils.StatusBarUtil;
import com.elberex.tianshu.library.utils.ToastUtil;
import com.elberex.tianshu.library.view.RidingView;
import com.elberex.tianshu.library.widget.RoadListDialog;
import com.elberex.tianshu.library.widget.SelectLayerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName RidingActivity
 * @Description 骑行 首页
 */
public class RidingActivity extends BaseActivity implements RidingView {

    public static final String ACCESS_BACKGROUND_LOCATION = "android.permission.ACCESS_BACKGROUND_LOCATION";

    ImageView btBack;
    TextView btMyRoad;
    ImageView ivRidingSetting;
    LinearLayout titleBar;
    RelativeLayout rlContent;
    ImageView ivLayer;
    ImageView ivCorrect;

    MapView mMapView;

    private RidingPresenter presenter;
    LinearLayout btRidingFree;
    LinearLayout btRidingRoad;
    LinearLayout btRecord;
    TextView btRank;
    LinearLayout llRiding;


    /**
     * Last successful fix, built in mLocationListener from AMap coordinates with speed in km/h. It
     * is null until the first fix arrives, and a latitude of 0 counts as no usable position for
     * the recentre button and drawMyLocation.
     */
    private Location GDlocation;//高德定位 location
    /**
     * Location client. startLocation creates it and onPause destroys and nulls it, so the null
     * check in startLocation lets the next onResume build a fresh one.
     */
    private AmapLocation aMapLocation;//高德定位
    /**
     * Custom marker for the user's position. It must be nulled whenever aMap.clear() runs, because
     * clear removes it from the map and drawMyLocation only creates a new one when this is null.
     */
    private Marker locationMarker;//定位 marker
    /**
     * Zoom used whenever the camera recentres on the user. It starts at 13 and is overwritten with
     * the current zoom after every finished camera move, so recentring keeps whatever zoom the
     * user last chose.
     */
    private float mapLevel = 13;//地图级别，用于判断

    private AMap aMap;
    RoadListDialog roadListDialog;
    /**
     * Hot road data last delivered through showRoadData. It is handed to RoadListDialog and may
     * still be null if no data has arrived yet.
     */
    private HotRoadBean hotRoadBean;
    //自绘线路
    private Polyline trackPolyline;
    /**
     * Options for the route line, rebuilt on every drawLine call.
     */
    private PolylineOptions trackPolylineOptions;
    //骑行的点
    public List<MT_point> trackPoints = new ArrayList<>();
    /**
     * Only the points with a type greater than 1, in route order. Their list positions decide the
     * start and end labels in drawMarker, and a layer switch redraws them from this list.
     */
    public List<MT_point> trackMarkerPoints = new ArrayList<>();
    /**
     * Markers currently drawn for trackMarkerPoints. Keeping them lets a layer switch remove
     * exactly these markers and leave the route line and the position marker in place.
     */
    public List<Marker> markerDrawList = new ArrayList<>();
    /**
     * Reused between drawMarker calls: each call inflates the layout that matches the stored map
     * type into this field before it is rendered to a bitmap.
     */
    private View markerView = null;
    private SelectLayerDialog selectLayerDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.riding_activity;
    }

    /**
     * The StatusBarUtil light-bar, rlContent fitting and transparency steps run before the base
     * class status bar setup.
     */
    @Override
    protected void initStatusBar() {
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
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

    /**
     * Binds every view, creates the presenter only if none exists yet, and hands the saved state
     * to the MapView before the map is fetched and configured. getRidingSetting runs last, so the
     * riding thresholds are refreshed each time the screen is built.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        btBack = (ImageView) findViewById(R.id.bt_back);
        btMyRoad = (TextView) findViewById(R.id.bt_my_road);
        ivRidingSetting = (ImageView) findViewById(R.id.iv_riding_setting);
        titleBar = (LinearLayout) findViewById(R.id.titleBar);
        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        ivLayer = (ImageView) findViewById(R.id.iv_layer);
        ivCorrect = (ImageView) findViewById(R.id.iv_correct);
        mMapView = (MapView) findViewById(R.id.map);
        btRidingFree = (LinearLayout) findViewById(R.id.bt_riding_free);
        btRidingRoad = (LinearLayout) findViewById(R.id.bt_riding_road);
        btRecord = (LinearLayout) findViewById(R.id.bt_record);
        btRank = (TextView) findViewById(R.id.bt_rank);
        llRiding = (LinearLayout) findViewById(R.id.ll_riding);
        if (presenter == null) {
            presenter = new RidingPresenter(this, this);
        }
        // The MapView lifecycle starts here. onResume, onPause, onSaveInstanceState and onDestroy
        // below forward the remaining stages.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        setMapSetting(aMap);
        //点击返回
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }

        });

        //我的路线
        btMyRoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(RoadActivity.class, null);
            }

        });

        //设置按钮
        ivRidingSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                startActivity(RoadSettingActivity.class,null);

            }

        });

        //图层按钮--点击弹框切换地图样式
        ivLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showLayerDialog();
            }

        });

        //定位按钮--点击更新地图中心点
        ivCorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Recentring needs a fix. Null means location has not reported yet, and a latitude
                // of 0 is taken as a position without signal.
                if (GDlocation == null) {
                    ToastUtil.getInstance(getApplicationContext()).show("设备未定位，请确保打开位置信息");
                    return;
                }
                //信号不准
                if (GDlocation.getLatitude() == 0) {
                    ToastUtil.getInstance(getApplicationContext()).show("设备未定位，请确保信号通畅");
                    return;
                }
                final LatLng p = new LatLng(GDlocation.getLatitude(), GDlocation.getLongitude());
                // The current zoom is kept in mapLevel, and rotation and tilt are reset to 0 so
                // the map faces north and lies flat.
                CameraPosition cp = new CameraPosition.Builder().target(p)
                        .zoom(mapLevel).bearing(0).tilt(0).build();
                aMap.moveCamera(CameraUpdateFactory
                        .newCameraPosition(cp));
            }

        });

        //自由骑行按钮
        btRidingFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!NetWorkUtil.isNetworkAvailable(RidingActivity.this)) {
                    ToastUtil.getInstance(RidingActivity.this).show("网络异常,请检查网络");
                }
                String[] permissions = new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                };
                // Request code 123 matches the check in onRequestPermissionsResult. The free
                // riding screen opens only when both location permissions are already held.
                boolean has = PermissionUtil.checkPermissions(RidingActivity.this, permissions, 123);
                if (has) {
                    startActivity(FreeRidingActivity.class, null);
                }
            }

        });

        //路线骑行按钮
        btRidingRoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!NetWorkUtil.isNetworkAvailable(RidingActivity.this)) {
                    ToastUtil.getInstance(RidingActivity.this).show("网络异常,请检查网络");
                }
                String[] permissions = new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                };
                // Same permission gate as free riding. When permissions are held, the route list
                // dialog opens instead of a new screen.
                boolean has = PermissionUtil.checkPermissions(RidingActivity.this, permissions, 123);
                if (has) {
                    showRoadListDialog();
                }
            }

        });

        //骑行记录按钮
        btRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(MyRidingActivity.class, null);
            }

        });

        //骑行排行榜按钮
        btRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(RankActivity.class, null);
            }

        });

        // Info windows use a custom layout: the title is always shown, and the snippet line only
        // when the marker has non-empty snippet text. getInfoWindow supplies the whole window, so
        // getInfoContents returns null.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                View infoWindow = LayoutInflater.from(RidingActivity.this).inflate(
                        R.layout.ts_info_window, null);

                TextView title = infoWindow.findViewById(R.id.title);
                TextView snippet = infoWindow.findViewById(R.id.snippet);

                title.setText(marker.getTitle());

                if (!TextUtils.isEmpty(marker.getSnippet())) {
                    snippet.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(snippet, View.VISIBLE);
                    snippet.setText(marker.getSnippet());
                }

                return infoWindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

        //地图 marker 点击监听
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                // Each click toggles both the info window and its enabled state, so a second click
                // on the same marker hides the window again.
                if (!marker.isInfoWindowShown()) {
                    marker.setInfoWindowEnable(true);
                    marker.showInfoWindow();
                } else {
                    marker.hideInfoWindow();
                    marker.setInfoWindowEnable(false);
                }

                // The user's own marker never shows an info window, so it is hidden and disabled
                // again after the toggle above.
                if (locationMarker != null && marker.getId().equals(locationMarker.getId())) {
                    marker.hideInfoWindow();
                    marker.setInfoWindowEnable(false);
                }

                // Returning false leaves the click unconsumed, so the map still applies its
                // default marker-click handling.
                return false;
            }
        });

        getRidingSetting();


    }


    /**
     * 加载在线线路框
     */
    private void showRoadListDialog() {
        // A second dialog is skipped while one is showing. Otherwise a new instance is built with
        // the current hot roads and the last fix, either of which may be null.
        if (roadListDialog != null && roadListDialog.isVisible()) {
            return;
        }
        roadListDialog = new RoadListDialog();
        roadListDialog.setHotRoadData(hotRoadBean, GDlocation);
        roadListDialog.setCallback(new RoadListDialog.RoadListCallback() {
            @Override
            public void roadSelect(Long roadId, int type) {
                queryRoadPointInfo(roadId, type);
            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        roadListDialog.show(fragmentManager, null);
        VdsAgent.showDialogFragment(roadListDialog, fragmentManager, null);
    }

    /**
     * 查询路线的点和信息
     *
     * @param roadId
     */
    private void queryRoadPointInfo(Long roadId, int type) {
        // Type 0 loads the route from the server and type 1 from the local database; any other
        // value does nothing.
        if (type == 0) {//联网路线
            getHotRoad(roadId);
        } else if (type == 1) {//本地路线
            showSelectRoadInMap(TSDBTools.getLocalRoad(roadId), TSDBTools.getPointByLocalRoadId(roadId));
        }

    }


    /**
     * 获取线路详情
     *
     * @param roadId 线路id
     */
    private void getHotRoad(Long roadId) {
        // Progress is shown here and hidden in both callbacks. The request body carries the road
        // id under the name roadReviewId.
        showProgress();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("roadReviewId", roadId);

        HttpUtils.getRoadPoint(jsonObject.toString(),
                new BaseCallback(this) {
                    @Override
                    public void onSuccess(String data) {
                        hideProgress();
                        RoadPointBean roadPointBean = GsonUtils.getBean(data, RoadPointBean.class);
                        //在地图展示这条路线
                        showSelectRoadInMap(roadPointBean);

                    }

                    @Override
                    public void onFailure(String msg) {
                        hideProgress();
                    }
                });


    }


    /**
     * Replaces whatever route is shown. The lists, the marker references and the whole map are
     * cleared first, then the line, the markers and the position marker are drawn again.
     */
    private void showSelectRoadInMap(RoadPointBean roadPointBean) {
        trackPoints.clear();
        trackMarkerPoints.clear();
        markerDrawList.clear();
        // aMap.clear() below also removes the position marker, so its reference is dropped here to
        // make drawMyLocation create a new one.
        locationMarker = null;
        aMap.clear();

        // trackPoints now refers to the response list itself, so later edits to these points
        // change the parsed bean.
        trackPoints = roadPointBean.getData();
        //筛选非轨迹点
        for (int i = 0; i < roadPointBean.getData().size(); i++) {
            // Types above 1 are the waypoints that get markers; lower types only shape the line.
            if (roadPointBean.getData().get(i).type > 1) {
                trackMarkerPoints.add(roadPointBean.getData().get(i));
            }
        }
        ArrayList<LatLng> pointlist = new ArrayList<>();

        for (int i = 0; i < trackPoints.size(); i++) {
            // Server points go through GPSUtils.gps84_To_Gcj02 before drawing, while the
            // local-road overload below draws its stored coordinates as they are.
            GPS gcj02 = GPSUtils.gps84_To_Gcj02(trackPoints.get(i).getLatitude(), trackPoints.get(i).getLongitude());
            pointlist.add(new LatLng(gcj02.getLat(), gcj02.getLon()));
        }
        drawLine(pointlist);

        // A speed limit carries forward along the markers. An SZ point with a positive limit sets
        // it, an FZ point ends it, and every marker in between, the SZ point included, gets
        // limitSpeedType 1 and that limit. With markers SZ(40), A, FZ, B, the first two get 40,
        // while FZ and B keep their own values. Here -1 means no active limit.
        double limitSpeed = -1;
        //画标记点
        for (int i = 0; i < trackMarkerPoints.size(); i++) {
            MT_point mt_point = (trackMarkerPoints.get(i));
            if (mt_point.type == Constant.SZ && mt_point.pointAttr.getLimitSpeed() > 0) {
                limitSpeed = mt_point.pointAttr.getLimitSpeed();

            } else if (mt_point.type == Constant.FZ) {
                limitSpeed = -1;
            }
            if (limitSpeed != -1) {
                //限速
                trackMarkerPoints.get(i).limitSpeedType = 1;
                trackMarkerPoints.get(i).limitSpeed = limitSpeed;
            }
            // Marker coordinates are overwritten in place with the converted values, and index
            // becomes the 1-based marker position. These points therefore already hold map
            // coordinates when a layer switch redraws them.
            GPS gcj02 = GPSUtils.gps84_To_Gcj02(trackMarkerPoints.get(i).getLatitude(), trackMarkerPoints.get(i).getLongitude());
            trackMarkerPoints.get(i).index = i + 1;
            trackMarkerPoints.get(i).latitude = gcj02.getLat();
            trackMarkerPoints.get(i).longitude = gcj02.getLon();
            drawMarker(trackMarkerPoints.get(i), i);
        }

        // Drawn last so the position marker returns after the map clear.
        drawMyLocation();
    }

    /**
     * Local-road version: each stored MT_local_point is copied into a new MT_point. The creator
     * comes from the signed-in account, and a PointAttr is built from the point's danger, limit
     * and type plus the danger range stored by getRidingSetting.
     */
    private void showSelectRoadInMap(MT_local_road roadBean, List<MT_local_point> roadPointList) {
        trackPoints.clear();
        trackMarkerPoints.clear();
        markerDrawList.clear();
        locationMarker = null;
        aMap.clear();
        for (int i = 0; i < roadPointList.size(); i++) {
            MT_point mt_point = new MT_point();
            mt_point.name = roadPointList.get(i).name;
            mt_point.type = roadPointList.get(i).type;
            // roadId is filled with the point's own _id, not with the road's id.
            mt_point.roadId = roadPointList.get(i)._id;
            mt_point.altitude = roadPointList.get(i).altitude;
            mt_point.mile = roadPointList.get(i).rallyMile;
            mt_point.longitude = roadPointList.get(i).longitude;
            mt_point.latitude = roadPointList.get(i).latitude;
            mt_point.createTime = roadPointList.get(i).createTime;
            mt_point.creater = TianshuManager.tsUserInfo.getAccountId();
            mt_point.azimuth = roadPointList.get(i).azimuth;
            mt_point.danger = roadPointList.get(i).danger;
            MT_point.PointAttr pointAttr = new MT_point.PointAttr();
            pointAttr.setDanger(roadPointList.get(i).danger);
            pointAttr.setDangerRange(MMKVTools.getMinDangerRange());
            // The stored limit is truncated to an int here, so 39.9 becomes 39.
            pointAttr.setLimitSpeed((int)(roadPointList.get(i).limitSpeed));
            pointAttr.setType(roadPointList.get(i).type);
            mt_point.pointAttr = pointAttr;

            // Same waypoint filter as the server path: only types above 1 become markers, but
            // every point goes into the line.
            if (mt_point.type > 1) {
                trackMarkerPoints.add(mt_point);
            }
            trackPoints.add(mt_point);

        }
        ArrayList<LatLng> pointlist = new ArrayList<>();

        for (int i = 0; i < trackPoints.size(); i++) {
            // Stored local coordinates are drawn without conversion.
            pointlist.add(new LatLng(trackPoints.get(i).getLatitude(), trackPoints.get(i).getLongitude()));
        }
        drawLine(pointlist);

        // Same carry-forward limit rule as the server path. It runs before any marker is drawn,
        // because drawMarker reads limitSpeed.
        double limitSpeed = -1;
        for (int i = 0; i < trackMarkerPoints.size(); i++) {
            MT_point mt_point = (trackMarkerPoints.get(i));
            if (mt_point.type == Constant.SZ && mt_point.pointAttr.getLimitSpeed() > 0) {
                limitSpeed = mt_point.pointAttr.getLimitSpeed();

            } else if (mt_point.type == Constant.FZ) {
                limitSpeed = -1;
            }
            if (limitSpeed != -1) {
                //限速
                trackMarkerPoints.get(i).limitSpeedType = 1;
                trackMarkerPoints.get(i).limitSpeed = limitSpeed;
            }
        }

        // Markers get their 1-based index and are drawn in list order, since drawMarker compares
        // the passed index with the size of trackMarkerPoints.
        for (int i = 0; i < trackMarkerPoints.size(); i++) {
            trackMarkerPoints.get(i).index = i + 1;
            trackMarkerPoints.get(i).latitude = trackMarkerPoints.get(i).getLatitude();
            trackMarkerPoints.get(i).longitude = trackMarkerPoints.get(i).getLongitude();
            //画标记点
            drawMarker(trackMarkerPoints.get(i), i);
        }
        drawMyLocation();
    }

    //画标记点
    @Override
    public void drawMarker(MT_point point, int index) {
        // Builds the marker image from a view. The layout follows the stored map type, and the
        // badge shows the first character of the name, a start mark at index 0, or a red end mark
        // at the last index of trackMarkerPoints. Speed and danger lines appear only when set. The
        // marker carries the point as its object and is recorded in markerDrawList.
        final MarkerOptions mo = new MarkerOptions();
        mo.position(new LatLng(point.latitude, point.longitude));
        mo.title(point.name);
        mo.draggable(false);

        switch (MMKVTools.getMapType()) {
            case AMap.MAP_TYPE_NORMAL:
                markerView = ViewGroup.inflate(this, R.layout.ts_map_markerview, null);
                break;
            case AMap.MAP_TYPE_SATELLITE:
                markerView = ViewGroup.inflate(this, R.layout.ts_map_markerview_white, null);
                break;

        }
        ((TextView) markerView.findViewById(R.id.tv_mark)).setText(TextUtils.isEmpty(point.name) ? "" : point.name.substring(0, 1));
        // index is compared against trackMarkerPoints, so callers must pass positions from that
        // list. With a single marker, index 0 takes the start label and the end branch is never
        // reached.
        if (index == 0) {
            ((TextView) markerView.findViewById(R.id.tv_mark)).setText("起");
        } else if (index == (trackMarkerPoints.size() - 1)) {
            ((TextView) markerView.findViewById(R.id.tv_mark)).setTextColor(getColor(R.color.white));
            ((TextView) markerView.findViewById(R.id.tv_mark)).setBackground(getDrawable(R.drawable.ts_bg_maker_red));
            ((TextView) markerView.findViewById(R.id.tv_mark)).setText("止");
        }
        String Speed = "";
        // A limit of 0 means none and hides the speed line; any other value is appended to the
        // limit prefix.
        if (point.limitSpeed == 0) {
            Speed = "";
        } else {
            Speed = "限速" + point.limitSpeed;
        }

        // Danger levels 1 to 3 map to light, medium and severe warnings; 0 and any other value
        // show no warning line.
        int warnType = point.pointAttr.danger;
        String warn = "";
        switch (warnType) {
            case 0:
                break;
            case 1:
                warn = "轻度危险";
                break;
            case 2:
                warn = "中度危险";
                break;
            case 3:
                warn = "重度危险";
                break;

        }
        if (!TextUtils.isEmpty(Speed)) {
            TextView speedView = (TextView) markerView.findViewById(R.id.tv_speed);
            speedView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(speedView, View.VISIBLE);
            ((TextView) markerView.findViewById(R.id.tv_speed)).setText(Speed);
        } else {
            TextView speedView = (TextView) markerView.findViewById(R.id.tv_speed);
            // INVISIBLE keeps the line's space, so the marker image keeps the same layout with or
            // without a speed line.
            speedView.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(speedView, View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(warn)) {

            TextView errorView = (TextView) markerView.findViewById(R.id.tv_error);
            errorView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(errorView, View.VISIBLE);
            ((TextView) markerView.findViewById(R.id.tv_error)).setText(warn);
        } else {

            TextView errorView = (TextView) markerView.findViewById(R.id.tv_error);
            errorView.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(errorView, View.INVISIBLE);
        }
        // The view is rendered to a bitmap icon centred on the point. zIndex 1 keeps it below the
        // position marker, which uses 2.
        mo.icon(BitmapDescriptorFactory.fromView(markerView));
        mo.anchor(0.5f, 0.5f);

        mo.zIndex(1);
        Marker marker = aMap.addMarker(mo);
        marker.setObject(point);
        markerDrawList.add(marker);
    }

    //在地图上绘制直线
    public void drawLine(ArrayList<LatLng> pointlist) {
        // Runs on the UI thread. The previous route line is removed first so only one is shown,
        // then the camera fits all points with 200 pixels of padding.
        runOnUiThread(() -> {
            if (trackPolyline != null) {
                trackPolyline.remove();
                trackPolyline = null;
            }
            trackPolylineOptions = new PolylineOptions().width(10).zIndex(1).color(Constant.roadColor);
            trackPolylineOptions.addAll(pointlist);
            trackPolyline = aMap.addPolyline(trackPolylineOptions);
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(pointlist), 200));
        });

    }

    /**
     * 根据一个网格范围创建一个显示所有区域的视图界面
     */
    private LatLngBounds getBounds(List<LatLng> pointlist) {

        // Every point is included in the bounds; with a null list, none is included.
        LatLngBounds.Builder b = LatLngBounds.builder();
        if (pointlist == null) {
            return b.build();

        }
        for (int i = 0; i < pointlist.size(); i++) {
            b.include(pointlist.get(i));
        }
        return b.build();

    }

    /**
     * Starts location only when both permissions are already held. Otherwise nothing starts here,
     * and onRequestPermissionsResult for code 123 starts it once coarse location is granted.
     */
    private void checkPer() {
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        boolean has = PermissionUtil.checkPermissions(this, permissions, 123);
        if (has) {
            startLocation();
        }

    }

    /**
     * 获取骑行配置
     */
    private void getRidingSetting() {

        // Stores the minimum distance, the danger range and the serialized point attributes
        // through MMKVTools. The danger range is read back when local routes build their
        // PointAttr, and a failure changes nothing.
        HttpUtils.getRideSetting("", new BaseCallback(this) {
            @Override
            public void onSuccess(String data) {
                SettingInfo info = GsonUtils.getBean(data, SettingInfo.class);
                MMKVTools.setMinDistance(info.getData().getMinDistance());
                MMKVTools.setMinDangerRange(info.getData().getDangerRange());
                MMKVTools.setMinCheckinRange(GsonUtils.getJson(info.getData().getPointAttrs()));
            }

            @Override
            public void onFailure(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

            }
        });

    }

    /**
     * 图层选择 maptype 1.标准地图 2.卫星地图
     */
    private void showLayerDialog() {
        // The dialog is created once and reused, and its callback stays bound to this activity.
        if (selectLayerDialog == null) {
            selectLayerDialog = new SelectLayerDialog(this);
            selectLayerDialog.setCallback(new SelectLayerDialog.SelectLayerCallback() {
                @Override
                public void selectMapType(int maptype) {
                    // Map types 1 and 2 are saved as they are and must match the AMap type read
                    // back in drawMarker. The type is stored before the markers are redrawn, so
                    // each marker gets the layout for the new layer, for example the white layout
                    // on satellite. Any other value is ignored.
                    switch (maptype) {
                        case 1:
                            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                            MMKVTools.setMapType(1);
                            for (int i = 0; i < markerDrawList.size(); i++) {
                                markerDrawList.get(i).remove();
                            }
                            markerDrawList.clear();
                            for (int i = 0; i < trackMarkerPoints.size(); i++) {
                                drawMarker(trackMarkerPoints.get(i), i);
                            }
                            break;
                        case 2:
                            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                            MMKVTools.setMapType(2);
                            for (int i = 0; i < markerDrawList.size(); i++) {
                                markerDrawList.get(i).remove();
                            }
                            markerDrawList.clear();
                            for (int i = 0; i < trackMarkerPoints.size(); i++) {
                                drawMarker(trackMarkerPoints.get(i), i);
                            }
                            break;

                    }
                }
            });

        }

        selectLayerDialog.show();
    }

    /**
     * 处理未上传骑行
     */

    private void getNoUploadRiding() {
        // Handles one riding per call. Its summary is sent first; then, if failed points remain,
        // those are sent in one batch. When none remain, the riding is marked as having its points
        // reported.
        MT_riding riding = TSDBTools.getFailReportRiding();
        if (riding == null) {
            return;
        }
        // uploadRiding is asynchronous, so the point check below runs without waiting for it.
        uploadRiding(riding);

        if (checkUpLocation(riding.getId())) {//数据已经上传完全
            riding.setReportPoint(true);
            TSDBTools.updateRiding(riding);
            return;
        }

        ArrayList<MT_point> list = new ArrayList<>();

        List<MT_point> points = TSDBTools.getFailReportPoint(riding.getId());
        String points_id = "";
        for (int i = 0; i < points.size(); i++) {
            MT_point point = points.get(i);
            // Each point is converted with gcj_To_Gps84 in place, so the objects read from the
            // database now hold the converted coordinates.
            GPS gps = GPSUtils.gcj_To_Gps84(point.latitude, point.longitude);
            point.longitude = gps.getLon();
            point.latitude = gps.getLat();
            list.add(point);
            // Ids are joined with commas and the trailing comma is removed: ids 5 and 9 give
            // "5,9," and then "5,9". With no points, the string stays empty.
            points_id += point._id + ",";
        }
        if (!"".equals(points_id)) {
            points_id = points_id.substring(0, points_id.length() - 1);
        }

        uploadPoints(GsonUtils.getJson(list), points_id, riding);

        // The list was already serialized, so clearing it does not change the request body.
        list.clear();

    }

    /**
     * 批量上传点
     */

    private void uploadPoints(String str, final String ids, MT_riding mt_riding) {
        // Wraps the JSON array in a locations object, so [..] becomes {"locations":[..]}. On
        // success, the listed ids are marked uploaded and the riding is flagged as point-reported;
        // on failure, nothing is updated.
        String arr = "{\"locations\":" + str + "}";
        HttpUtils.uploadPointsForSec(arr, new BaseCallback(this) {
            @Override
            public void onSuccess(String data) {
                TSDBTools.updatePointsByIds(ids);
                mt_riding.setReportPoint(true);
                TSDBTools.updateRiding(mt_riding);
            }

            @Override
            public void onFailure(String msg) {

            }
        });

    }

    /**
     * 检查点上传是否正常
     */
    private boolean checkUpLocation(Long rideId) {
        // True only when the database holds no failed points for this riding.
        return TSDBTools.getFailReportPointCount(rideId) < 1;
    }

    /**
     * 上传骑行
     *
     * @param riding
     */
    private void uploadRiding(final MT_riding riding) {
        // Sends the stored summary fields keyed by the riding id. On success the riding is saved
        // with upload set to 1; on failure it is left as it is.
        JsonObject json = new JsonObject();
        json.addProperty("avgSpeed", riding.getAvSpeed());
        json.addProperty("distance", riding.getTotalMile());
        json.addProperty("driveId", riding.getId());
        json.addProperty("duration", riding.getTotalTime());
        json.addProperty("endTime", riding.getStopTime());
        json.addProperty("maxSpeed", riding.getMaxSpeed());

        HttpUtils.endRiding(json.toString(), new BaseCallback(this) {
            @Override
            public void onSuccess(String data) {
                riding.setUpload(1);
                TSDBTools.updateRiding(riding);
            }

            @Override
            public void onFailure(String msg) {

            }
        });

    }




    @Override
    protected void onResume() {
        // Re-applies the stored map type each time the screen returns. It then starts location if
        // permitted and retries unsent riding data; onPause stops location again.
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
        if (aMap != null) {
            aMap.setMapType(MMKVTools.getMapType());
        }

        checkPer();
        getNoUploadRiding();

    }

    @Override
    protected void onDestroy() {
        // Drops the presenter and destroys the MapView. The location client has already been
        // released in onPause.
        super.onDestroy();
        if (presenter != null) {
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
        // Location is released on every pause and recreated by the next onResume, so updates
        // arrive only while the screen is in the foreground.
        if (aMapLocation != null) {
            aMapLocation.ondestory();
            aMapLocation = null;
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
     * MMKVTools is initialised before the first map type read. Zoom buttons are turned off and
     * zoom is capped at 19, and the camera listener drives both mapLevel and the hot-road queries.
     */
    public void setMapSetting(AMap aMap) {
        MMKVTools.init(getApplicationContext());
        aMap.setMapType(MMKVTools.getMapType());
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(6);
        myLocationStyle.interval(60000);
        // The built-in location dot is hidden, and drawMyLocation draws the custom position marker
        // instead; the interval set above is 60000 ms.
        myLocationStyle.showMyLocation(false);
        aMap.setMyLocationStyle(myLocationStyle);
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMaxZoomLevel(19);//最大缩放级别
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // After each finished move, the zoom is kept for recentring. The visible corners
                // are converted with gcj_To_Gps84 and passed to the presenter as south-west
                // latitude and longitude, then north-east, to load hot roads for that area.
                mapLevel = cameraPosition.zoom;
                LatLngBounds latLngBounds = aMap.getProjection().getVisibleRegion().latLngBounds;
                LatLng southwest = latLngBounds.southwest;
                LatLng northeast = latLngBounds.northeast;
                GPS southWestGps = GPSUtils.gcj_To_Gps84(southwest.latitude, southwest.longitude);
                GPS northEastGps = GPSUtils.gcj_To_Gps84(northeast.latitude, northeast.longitude);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        presenter.getHotRoad(southWestGps.getLat(), southWestGps.getLon(), northEastGps.getLat(), northEastGps.getLon());

                    }
                });
            }
        });
    }

    /**
     * 绘制我的位置 marker
     */
    public void drawMyLocation() {
        // Nothing is drawn without a fix or with a zero coordinate. The marker is created once at
        // zIndex 2, above the route markers at 1, and only moved afterwards; its info window is
        // always disabled.
        if (GDlocation == null || GDlocation.getLatitude() == 0 || GDlocation.getLongitude() == 0) {
            return;
        }
        LatLng latLng = new LatLng(GDlocation.getLatitude(), GDlocation.getLongitude());
        if (locationMarker == null) {
            final MarkerOptions mo = new MarkerOptions();
            mo.position(latLng);
            mo.draggable(false);
            View view = ViewGroup.inflate(this, R.layout.ts_my_location_markerview, null);
            mo.icon(BitmapDescriptorFactory.fromView(view));
            mo.zIndex(2);
            locationMarker = aMap.addMarker(mo);
        } else {
            locationMarker.setPosition(latLng);
        }
        locationMarker.setInfoWindowEnable(false);
    }

    @Override
    public void showRoadData(HotRoadBean hotRoadBean) {
        // Keeps the data for the route dialog. If the screen was opened with a type extra, the
        // dialog opens with the first data and the extra is removed, so later area loads do not
        // reopen it.
        this.hotRoadBean = hotRoadBean;
        if (getIntent().hasExtra("type")) {
            showRoadListDialog();
            getIntent().removeExtra("type");
        }

    }

    @Override
    public void showProgress() {
        // Both progress methods post to the UI thread, so callers on any thread can use them.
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

    /****以下是不需要的******/
    @Override
    public void updateLocation(Location location) {

    }

    /**
     * This and the neighbouring RidingView callbacks have empty bodies, so such calls have no
     * effect on this screen.
     */
    @Override
    public void updateSpeed(float speed) {

    }

    @Override
    public void updateTopSpeed(double topSpeed) {

    }

    @Override
    public void showLimitSpeed(int isSecSpeed, double calSpeed, double limitSpeed,
                               int type) {

    }

    @Override
    public void dismissLimitSpeedView() {

    }

    @Override
    public void showErrorRiding() {

    }

    @Override
    public void updateTotalMile(double mile) {

    }

    @Override
    public void updateAvSpeed(double avSpeed) {

    }

    @Override
    public void updateTime(String time) {

    }

    @Override
    public void showWarnAnimation(int danger) {

    }

    @Override
    public void playVoice(int type) {

    }

    @Override
    public void drawTrackLine(LatLng latLng) {

    }

    @Override
    public void drawTrackLine(ArrayList<LatLng> latLngs) {

    }

    @Override
    public void showTimeErrorDialog() {

    }

    @Override
    public void drawRoadLine(List<LatLng> points) {

    }

    @Override
    public void drawErrorListPoint(List<MT_point> errorPointList) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 123 is handled, and only on Android 6.0 or later, where runtime
        // permissions exist. The decision rests on coarse location alone: if it was denied, a
        // dialog leads to the app settings; if it was granted, location starts.
        if (requestCode == 123 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //有权限没有通过，需要申请
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                showDialogTipUserGoToAppSettting(this, "定位权限权限不可用", "请在-应用设置-权限-中，允许应用使用定位权限来获取您的位置信息");

            } else {
                startLocation();
            }
        }
    }

    private void startLocation() {
        // Returns early when a client already exists, so repeated calls from onResume and the
        // permission result start only one client.
        if (aMapLocation != null) {
            return;
        }
        aMapLocation = new AmapLocation(this);
        try {
            // The arguments 60000, false and 1 are passed to AmapLocation as given. An exception
            // here is logged, and the listener is still attached and started.
            aMapLocation.initLocation(60000, false, 1);
        } catch (Exception e) {
            LogUtils.e("error:" + e.toString(), e);
        }

        aMapLocation.setLocationListener(mLocationListener, 1);
        aMapLocation.start();
    }

    AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            VdsAgent.onLocationChanged(this, loc);
            if (loc != null) {
                if (null != loc) {
                    // Error code 0 is a successful fix. Other codes are dropped, and GDlocation
                    // keeps its previous value.
                    if (loc.getErrorCode() == 0) {
                        Log.i("AMapLocation", "1");
                        Location location = new Location("GD");
                        location.setTime(loc.getTime());
                        location.setLongitude(loc.getLongitude());
                        location.setLatitude(loc.getLatitude());
                        location.setAltitude(loc.getAltitude());
                        // AMap speed in m/s becomes km/h, rounded down: 5.5 m/s gives 19.8, which
                        // is stored as 19.
                        double v = Math.floor(loc.getSpeed() * 3.6);
                        location.setSpeed((float) v);
                        GDlocation = location;
                        // Every fix moves the position marker and recentres the camera at the
                        // current zoom, with rotation and tilt reset.
                        drawMyLocation();
                        final LatLng p = new LatLng(GDlocation.getLatitude(), GDlocation.getLongitude());
                        CameraPosition cp = new CameraPosition.Builder().target(p)
                                .zoom(mapLevel).bearing(0).tilt(0).build();
                        aMap.moveCamera(CameraUpdateFactory
                                .newCameraPosition(cp));
                    }
                }
            }
        }
    };

    /**
     * Holds the last dialog shown by showDialogTipUserGoToAppSettting.
     */
    static AlertDialog dialog;

    /**
     * The dialog cannot be dismissed by back or by outside taps. The positive button opens the
     * app's settings page, and the negative one only closes the dialog.
     */
    public static void showDialogTipUserGoToAppSettting(final Activity context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("立即开启", (dialogInterface, which) -> {
                    VdsAgent.lambdaOnDialogClick(dialogInterface, which);
                    // 跳转到应用设置界面
                    goToAppSetting(context);
                })
                .setNegativeButton("暂不开启", (dialogInterface, which) -> {
                    VdsAgent.lambdaOnDialogClick(dialogInterface, which);
                })
                .setCancelable(false);
        AlertDialog shownDialog = builder.show();
        VdsAgent.showAlertDialogBuilder(builder, shownDialog);
        dialog = shownDialog;
    }

    /**
     * 跳转到当前应用的设置界面
     */
    private static void goToAppSetting(Activity context) {
        // Opens the system details page for this package. Request code 123 comes back to
        // onActivityResult, which only calls super.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivityForResult(intent, 123);
    }


}
