/*
 * Shows a riding group on a Baidu map: the device's own position, the other members as avatar
 * markers, and an optional group destination, all refreshed by a polling loop. Each valid fix
 * reaches BDLocationListener, which stores the coordinates and calls sendMyLocation,
 * getOtherLocation and refreshMyLocation, then has myLocationHandler repeat the cycle 30 s later.
 * The group detail response rebuilds personInfoBeans (the same list the member adapter shows),
 * destinationOption and otherOptions. Redraws clear the map and re-add the destination, the other
 * members and the own marker in that order. Highlighting another member from the list or the map
 * pauses polling and opens an info card; closing the card, tapping the map or pressing back
 * resumes it. EventBus events bring a chosen destination, member refresh requests and group exit.
 */
package com.altetro.moyou.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.google.gson.Gson;
import com.altetro.moyou.R;
import com.altetro.moyou.adapter.CycleGroupPresonAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.AddressBean;
import com.altetro.moyou.bean.CyclePersonInfoBean;
import com.altetro.moyou.bean.ExitGroupEvent;
import com.altetro.moyou.bean.GroupInfoBean;
import com.altetro.moyou.bean.LeaveTeamEvent;
import com.altetro.moyou.bean.RefreshMemberEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.listener.MyOrientationListener;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.ClipboardUtil;
import com.altetro.moyou.utils.DisplayUtil;
import com.altetro.moyou.utils.GPS;
import com.altetro.moyou.utils.GPSConverterUtils;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.MapNaviUtils;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.utils.share.SharePopUtil;
import com.altetro.moyou.widget.InfoDialog;
import com.altetro.moyou.widget.MapSelectDialog;
import com.altetro.moyou.widget.ShareCycleGroupDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MapGroupCycleActivity extends BaseActivity {

    private final String TAG = MapGroupCycleActivity.class.getSimpleName();
    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.imgRight)
    ImageView imgRight;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.ivCurLoc)
    ImageView ivCurLoc;
    @BindView(R.id.ivAllView)
    ImageView ivAllView;
    @BindView(R.id.ivRefresh)
    ImageView ivRefresh;
    @BindView(R.id.tv_destination)
    TextView tvDestination;
    @BindView(R.id.tv_destination_edit)
    TextView tvDestinationEdit;
    @BindView(R.id.ll_destination)
    LinearLayout llDestination;
    @BindView(R.id.tv_group_change)
    TextView tvGroupChange;
    @BindView(R.id.iv_group_change)
    ImageView ivGroupChange;
    @BindView(R.id.v_info_line)
    View vInfoLine;
    @BindView(R.id.ll_go_destination)
    LinearLayout llGoDestination;
    @BindView(R.id.rlv_group_person)
    RecyclerView rlvGroupPerson;
    @BindView(R.id.tv_fresh_time)
    TextView tvFreshTime;
    @BindView(R.id.iv_person_state)
    ImageView ivPersonState;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.iv_goto_other)
    ImageView ivGotoOther;
    @BindView(R.id.tv_my_dis)
    TextView tvMyDis;
    @BindView(R.id.tv_destination_navigation)
    TextView tvDestinationNavigation;
    @BindView(R.id.ll_info_destination)
    LinearLayout llInfoDestination;
    @BindView(R.id.ll_info_my_dis)
    LinearLayout llInfoMyDis;
    @BindView(R.id.tv_des_dis)
    TextView tvDesDis;
    @BindView(R.id.ll_destination_dis)
    LinearLayout llDestinationDis;
    @BindView(R.id.ll_map_menu)
    LinearLayout llMapMenu;
    @BindView(R.id.ll_person_info)
    LinearLayout llPersonInfo;
    @BindView(R.id.ll_other)
    LinearLayout llOther;
    @BindView(R.id.iv_person_head)
    ImageView ivPersonHead;
    /**
     * Own entry from the latest group detail response, or null until a response lists a member
     * whose userId matches. sendMyLocation, the leader checks in onClick and the name on the own
     * marker all read it, so each of them is skipped or degraded before that first response.
     */
    private CyclePersonInfoBean myCyclePersonInfoBean;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    /**
     * Latest valid fix, in the bd09ll coordinates requested by startLocation. Both stay 0 until
     * the first valid fix, and onReceiveLocation tests mCurrentLat == 0 to know that no fix has
     * been stored yet.
     */
    private double mCurrentLat, mCurrentLon;
    private BDLocationListener myListener = new BDLocationListener();
    private CycleGroupPresonAdapter presonAdapter;
    private BitmapDescriptor destinationBitmap;
    private MarkerOptions destinationOption;
    /**
     * Marker options for every member except the device user, rebuilt as a new list on each
     * refreshOtherLocation call and re-added after every map clear.
     */
    private ArrayList<OverlayOptions> otherOptions;
    /**
     * Own marker built by refreshMyLocation at the current fix; setPersonInfo measures distances
     * from its position.
     */
    private MarkerOptions myOption;
    private MarkerOptions headMarker;
    /**
     * Last heading from the orientation sensor, kept so that the ivCurLoc button can rebuild
     * location data without waiting for the next sensor event.
     */
    private float currentX;
    /**
     * Drives the polling loop. Each message asks the location client for a new fix, and the
     * listener reschedules the next message after handling it. Each message also refreshes the
     * group detail. Removing this handler's messages is how the highlight modes pause polling, and
     * sendEmptyMessage(0) resumes it at once.
     */
    private Handler myLocationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (Judge.p(mLocationClient) && !isDestroyed()) {
                mLocationClient.requestLocation();
            }
            if (!isDestroyed()) {
                getOtherLocation(isFirstLocation);
            }
            super.handleMessage(msg);
        }
    };
    private MyOrientationListener myOrientationListener;
    /**
     * Member marker last enlarged by a tap on the map. A scaleX of exactly 1.5 is the only record
     * that it is still highlighted, and the click, close and back handlers test that value before
     * they shrink it and resume polling.
     */
    private Marker marker;
    private MyLocationConfiguration locationConfigurationNormal;
    private MyLocationConfiguration locationConfigurationFollow;
    private View myMarkerView;
    private View otherView;
    /**
     * True while the member list is collapsed; the first tap on the toggle expands it and flips
     * the flag.
     */
    private boolean isClose = true;
    private GroupInfoBean groupInfoBean;
    /**
     * Raw group JSON. It starts as the "groupData" intent extra and is replaced by each successful
     * detail response. The settings screen receives it.
     */
    private String response;
    private ShareCycleGroupDialog shareCycleGroupDialog;
    private AddressBean addressBean;
    private String nickname;
    private String userId;
    /**
     * This same list object is handed to the adapter in initView, so getOtherLocation clears and
     * refills it in place and then calls notifyDataSetChanged instead of passing a new list.
     */
    private ArrayList<CyclePersonInfoBean> personInfoBeans = new ArrayList<>();
    /**
     * Enlarged marker for a member chosen from the list. It is non-null only while that highlight
     * is drawn, and the click handlers test it to decide whether a full redraw without it is
     * needed.
     */
    private MarkerOptions tempOptions;

    private String locationCity;

    /**
     * True until the first valid fix has been fully handled. While it is true, a detail response
     * also uploads the own position and builds the location-layer icon and configurations.
     */
    private boolean isFirstLocation = true;
    /**
     * Copied from the detail response's isFull field (1 means full); it blocks the invite action
     * in the member list.
     */
    private boolean isFullGroup = false;

    @Override
    protected void setContentView() {
        GlobalKt.log(TAG, "setContentView");
        setView(R.layout.activity_map_group_cycle, false, true, -1);
        imgRight.setImageDrawable(getDrawable(R.mipmap.ic_cycle_menu));
        imgRight.setVisibility(View.VISIBLE);
        EventBus.getDefault().register(this);
        titleTv.setText("组队");

        getData();

        initMap();
        initView();
        startLocation();
        initData();
    }


    /**
     * Reads the stored user id and the "groupData" extra. The raw JSON is kept in response, so
     * settings can still be opened with the launch data until the first detail response replaces
     * it. A missing or malformed extra only prints a stack trace.
     */
    private void getData() {
        userId = SharePreferenceUtils.getString(getActivity(), "id");
        if (getIntent() != null) {

            try {
                response = getIntent().getStringExtra("groupData");
                JSONObject object = new JSONObject(response);
                object.getString("groupId");
                object.getString("groupName");
                object.getString("memberNumber");
                object.getString("password");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sets up the horizontal member list. Its click callback treats type 1 as the invite action.
     * Any other type is a member entry at position, and the map focuses on that member.
     */
    private void initView() {
        destinationBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_destination);
        rlvGroupPerson.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        presonAdapter = new CycleGroupPresonAdapter(this, false, personInfoBeans, new OnItemClickListener() {
            @Override
            public void onItemClick(int position, int type) {
                if (type == 1) {
                    if (isFullGroup) {
                        ToastUtils.showToasts("队伍已满");
                        return;
                    }
                    // A password of 0 is treated as unknown, just like a missing groupInfoBean, so
                    // no invite text is copied before a detail response gives a real password.
                    if (groupInfoBean == null || groupInfoBean.getPassword() == 0) {
                        ToastUtils.showToasts("口令信息异常");
                        return;
                    }
                    if (shareCycleGroupDialog == null) {
                        shareCycleGroupDialog = new ShareCycleGroupDialog(getActivity());
                    }
                    // The invite text goes to the clipboard on every tap, even when the share
                    // dialog is already showing and is not opened again.
                    ClipboardUtil.copy(getActivity(), buildCopyText("" + groupInfoBean.getPassword()));
                    if (!shareCycleGroupDialog.isShowing()) {
                        shareCycleGroupDialog.show(new ShareCycleGroupDialog.OnGotoWechatListener() {
                            @Override
                            public void click() {
                                SharePopUtil.gotoWechat(getActivity());
                            }
                        });
                    }
                } else {
                    CyclePersonInfoBean personInfoBean = personInfoBeans.get(position);
                    // A member at exactly 0,0 has no reported position yet. The own entry also
                    // shows 0,0 when getOtherLocation copied mCurrentLat and mCurrentLon before
                    // any fix.
                    if (personInfoBean.getLat() == 0 && personInfoBean.getLng() == 0) {
                        ToastUtils.showToasts("位置获取中...");
                        return;
                    }
                    // Polling stops while another member is shown, so the next refresh cannot
                    // redraw over the highlight.
                    if (personInfoBean.getUserId().equals(userId)) {
                        // The own entry only centers the map at zoom 18 and opens the card;
                        // polling keeps running because no highlight marker is drawn.
                        setUserMapCenter(null, new LatLng(personInfoBean.getLat(), personInfoBean.getLng()));
                        setPersonInfo(true, personInfoBean);
                    } else {
                        myLocationHandler.removeCallbacksAndMessages(null);
                        // Built before the asynchronous bitmap load, so the callback uses the
                        // position the member had when tapped even if personInfoBeans changes
                        // meanwhile.
                        LatLng point = new LatLng(Double.parseDouble(StringUtil.ifZero("" + personInfoBean.getLat())), Double.parseDouble(StringUtil.ifZero("" + personInfoBean.getLng())));
                        getClickOtherMarkerBitmap(personInfoBean, new LoadBitmapListener() {
                            @Override
                            public void call(BitmapDescriptor bitmapDescriptor) {
                                // The highlighted copy is drawn at 1.5 times size with the same
                                // 0.8 vertical anchor as the normal member markers, so it sits
                                // over the same point.
                                tempOptions = new MarkerOptions()
                                        .position(point)
                                        .scaleX(1.5f)
                                        .scaleY(1.5f)
                                        .icon(bitmapDescriptor)
                                        .anchor(0.5f, 0.8f);

                                if (tempOptions != null) {
                                    mBaiduMap.clear();
                                    if (destinationOption != null) {
                                        mBaiduMap.addOverlay(destinationOption);
                                    }
                                    if (otherOptions != null) {
                                        for (OverlayOptions option : otherOptions) {
                                            // Positions are compared by their string form, so the
                                            // member's normal marker is left out and only the
                                            // enlarged copy is drawn at that point.
                                            if (!((MarkerOptions) option).getPosition().toString().equals(tempOptions.getPosition().toString())) {
                                                mBaiduMap.addOverlay(option);
                                            }
                                        }
                                    }
                                    if (myOption != null) {
                                        mBaiduMap.addOverlay(myOption);
                                    }
                                    mBaiduMap.addOverlay(tempOptions);
                                }
                                // With an own marker, the map is fitted to show both the device
                                // user and the member; otherwise it just centers on the member at
                                // zoom 18.
                                if (myOption != null) {
                                    setUserMapCenter(myOption.getPosition(), tempOptions.getPosition());
                                } else {
                                    setUserMapCenter(null, tempOptions.getPosition());
                                }
                                llMapMenu.setVisibility(View.GONE);
                                setPersonInfo(false, personInfoBean);
                            }
                        });
                    }
                }
            }
        });
        rlvGroupPerson.setAdapter(presonAdapter);
    }

    /**
     * Wraps the password in the two fixed phrases; for example, password 123456 gives the first
     * phrase, then 123456, then the second phrase.
     */
    private String buildCopyText(String password) {
        StringBuilder sb = new StringBuilder();
        sb.append("打开「摩友」输入队伍口令：");
        sb.append(password);
        sb.append(" 加入队伍，开始位置共享");
        return sb.toString();
    }

    private void initData() {
        nickname = SharePreferenceUtils.getString(mContext, "nickname");
    }

    /**
     * Creates and starts the sensor listener only once, even though both detail callbacks may call
     * it on the first response.
     */
    private void initOrientationListener() {
        if (myOrientationListener == null) {
            myOrientationListener = new MyOrientationListener(this);
            if (!myOrientationListener.isStart()) {
                myOrientationListener.start();

                //设置方向传感器监听
                myOrientationListener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
                    @Override
                    public void onOrientationChanged(float x) {
                        if (locationConfigurationNormal == null || mBaiduMap == null) {
                            return;
                        }
                        // Reapplying the NORMAL configuration on every heading change ends the
                        // FOLLOWING mode that the ivCurLoc button switches on at the next sensor
                        // event.
                        mBaiduMap.setMyLocationEnabled(true);
                        mBaiduMap.setMyLocationConfiguration(locationConfigurationNormal);

                        currentX = x;
                        if (mBaiduMap != null) {
                            // 构造定位数据
                            MyLocationData locData = new MyLocationData.Builder()
                                    .direction(x)// 设置定位数据的方向信息
                                    .accuracy(0)
                                    // 此处设置开发者获取到的方向信息，顺时针0-360
                                    .latitude(Double.parseDouble(StringUtil.ifZero("" + mCurrentLat)))
                                    .longitude(Double.parseDouble(StringUtil.ifZero("" + mCurrentLon))).build();
                            // 设置定位数据
                            mBaiduMap.setMyLocationData(locData);
                        }
                    }
                });
            }
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // A failure to create the client is only printed, and mLocationClient then stays null. The
        // handler and getMyLocation check for null before requesting a fix.
        try {
            mLocationClient = new LocationClient(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mLocationClient != null) {
            //定位初始化
            LocationClientOption option = new LocationClientOption();
            //设置定位模式，高精度，低功耗，仅设备
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            //设置返回定位结果是百度经纬度 ,默认gcj02
            option.setCoorType("bd09ll");
            //定位时间间隔
            option.setScanSpan(-1);
            //打开GPS
            option.setOpenGps(true);
            //设置停止定位时是否忽略杀死定位进程
            option.setIgnoreKillProcess(true);
            //设置是否忽略缓存异常
            option.SetIgnoreCacheException(false);
            //设置 wifi 缓存时间
            option.setWifiCacheTimeOut(5 * 60 * 1000);
            //不接受GPS仿真结果
            option.setEnableSimulateGps(false);
            // Repeated fixes in this class are requested by myLocationHandler and getMyLocation
            // through requestLocation, after this single start.
            mLocationClient.setLocOption(option);
            //注册监听
            mLocationClient.registerLocationListener(myListener);
            mLocationClient.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //重新绘制加载地图
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //暂停地图的绘制
        mMapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        // Stops every source of further work before the map is released: location callbacks,
        // events, pending polls and the sensor. The try block ensures super.onDestroy still runs
        // if one step throws.
        try {
            if (mLocationClient != null) {
                mLocationClient.unRegisterLocationListener(myListener);
                mLocationClient = null;
            }
            EventBus.getDefault().unregister(this);
            // Without this, a pending 30 s poll message could fire after destruction;
            // handleMessage also checks isDestroyed for the same reason.
            myLocationHandler.removeCallbacksAndMessages(null);
            if (myOrientationListener != null) {
                myOrientationListener.stop();
            }
            mBaiduMap.setMyLocationEnabled(false);
            mBaiduMap = null;
            mMapView.onDestroy();
            mMapView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * The settings, close and destination buttons first end any highlight, so that polling and the
     * normal overlays are back before the card is hidden or another screen opens.
     */
    @OnClick({R.id.imgRight, R.id.ivCurLoc, R.id.ivRefresh, R.id.iv_close, R.id.iv_group_change, R.id.tv_group_change, R.id.ll_go_destination, R.id.tv_destination_edit, R.id.tv_destination_navigation, R.id.ivAllView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgRight:
                resumePollingAndRedraw();
                if (marker != null && marker.getScaleX() == 1.5f) {
                    marker.setScale(1f);
                    llMapMenu.setVisibility(View.VISIBLE);
                }
                llMapMenu.setVisibility(View.VISIBLE);
                llOther.setVisibility(View.VISIBLE);
                llPersonInfo.setVisibility(View.GONE);

                // groupInfoBean is set only by a successful detail response, so the settings
                // screen always receives the members and own entry from that response.
                if (groupInfoBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("groupData", response);
                    bundle.putSerializable("data", personInfoBeans);
                    bundle.putSerializable("selfData", myCyclePersonInfoBean);
                    startActivity(GroupCycleSettingActivity.class, bundle);
                } else {
                    ToastUtils.showToasts("数据加载中...");
                }
                break;
            case R.id.ll_go_destination:
            case R.id.tv_destination_edit:
                // A list highlight is drawn with polling stopped. Polling is resumed here unless a
                // map marker is also enlarged, because that case is resumed below when the marker
                // shrinks.
                if (tempOptions != null) {
                    if (marker == null || marker.getScaleX() != 1.5f) {
                        myLocationHandler.sendEmptyMessage(0);
                    }
                    mBaiduMap.clear();
                    if (destinationOption != null) {
                        mBaiduMap.addOverlay(destinationOption);
                    }
                    if (otherOptions != null) {
                        mBaiduMap.addOverlays(otherOptions);
                    }
                    if (myOption != null) {
                        mBaiduMap.addOverlay(myOption);
                    }
                    tempOptions = null;
                    llMapMenu.setVisibility(View.VISIBLE);
                }

                // The leader check needs the detail data, so nothing else happens until a response
                // has arrived.
                if (groupInfoBean == null) {
                    ToastUtils.showToasts("队伍信息更新中...");
                    return;
                }
                if (marker != null && marker.getScaleX() == 1.5f) {
                    marker.setScale(1f);
                    llMapMenu.setVisibility(View.VISIBLE);
                    myLocationHandler.sendEmptyMessage(0);
                }
                llOther.setVisibility(View.VISIBLE);
                llMapMenu.setVisibility(View.VISIBLE);
                llPersonInfo.setVisibility(View.GONE);
                // Only the leader (isLeader other than 0) may pick a destination. When the own
                // entry is not yet known, the check is skipped.
                if (myCyclePersonInfoBean != null && myCyclePersonInfoBean.getIsLeader() == 0) {
                    ToastUtils.showToasts("队员无法设置目的地");
                    return;
                }
                // The city from the current session's fix is preferred. Otherwise the city saved
                // in preferences is used, and without either the picker is not opened.
                if (StringUtil.isEmpty(locationCity)) {
                    if (Judge.n(SharePreferenceUtils.getString(mContext, "city", null))) {
                        ToastUtils.showToasts("当前定位不能为空");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("locationCity", SharePreferenceUtils.getString(mContext, "city", ""));
                    bundle.putSerializable("groupInfo", groupInfoBean);
                    startActivity(AddressSelectGroupCycleActivity.class, bundle);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("locationCity", locationCity);
                bundle.putSerializable("groupInfo", groupInfoBean);
                startActivity(AddressSelectGroupCycleActivity.class, bundle);
                break;
            case R.id.iv_group_change:
            case R.id.tv_group_change:
                //展开或收起队员列表
                if (isClose) {
                    tvGroupChange.setText("收起");
                    ivGroupChange.setImageDrawable(getDrawable(R.mipmap.ic_down));

                    rlvGroupPerson.setVisibility(View.VISIBLE);
                } else {
                    tvGroupChange.setText("展开");
                    ivGroupChange.setImageDrawable(getDrawable(R.mipmap.ic_top));
                    rlvGroupPerson.setVisibility(View.GONE);
                }
                isClose = !isClose;
                break;
            // Navigates to the destination from the last detail response or AddressBean event;
            // destinationNavigation shows a toast when the coordinates are null.
            case R.id.tv_destination_navigation:
                //目的地导航
                destinationNavigation(addressBean.getLatLng());
                break;

            case R.id.ivCurLoc:
                //回到当前位置
                if (mBaiduMap == null) {
                    return;
                }
                // FOLLOWING mode recenters the map on the new location data. It lasts until the
                // orientation listener puts back the NORMAL configuration.
                mBaiduMap.setMyLocationConfiguration(locationConfigurationFollow);
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(0)
                        .direction(currentX)// 设置定位数据的方向信息
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .latitude(Double.parseDouble(StringUtil.ifZero("" + mCurrentLat)))
                        .longitude(Double.parseDouble(StringUtil.ifZero("" + mCurrentLon))).build();
                // 设置定位数据
                mBaiduMap.setMyLocationData(locData);
                break;
            case R.id.ivRefresh:
                //旋转特效
                //参数依次为：
                //开始角度，结束角度，x轴的伸缩模式，x轴的伸缩值，y轴的伸缩模式，y轴的伸缩值
                RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                LinearInterpolator interpolator = new LinearInterpolator();//匀速旋转
                rotateAnimation.setInterpolator(interpolator);//设置插值器
                // A repeat count of 5 gives 6 turns of 400 ms each, so the icon spins for about
                // 2.4 s, whether or not the fix arrives sooner.
                rotateAnimation.setRepeatCount(5);//旋转次数
                rotateAnimation.setDuration(400);//设置旋转时长
                ivRefresh.startAnimation(rotateAnimation);

                // Cancels the pending poll and asks for a fix at once; onReceiveLocation then
                // schedules the next poll 30 s later.
                getMyLocation();
                break;
            case R.id.ivAllView:
                // Members still at 0,0 are left out, so the map is fitted only to members that
                // have reported a position.
                if (Judge.p(personInfoBeans)) {
                    ArrayList<LatLng> latLngList = new ArrayList<>();
                    for (CyclePersonInfoBean info : personInfoBeans) {
                        if (info.getLat() == 0 && info.getLng() == 0) {
                            continue;
                        }
                        latLngList.add(new LatLng(info.getLat(), info.getLng()));
                    }
                    setMapCenter(latLngList);
                }
                break;
            // Same reset as the back key while the info card is open: resume polling, shrink an
            // enlarged marker, and restore the menu and list panels.
            case R.id.iv_close:
                resumePollingAndRedraw();
                if (marker != null && marker.getScaleX() == 1.5f) {
                    marker.setScale(1f);
                    llMapMenu.setVisibility(View.VISIBLE);
                }
                llOther.setVisibility(View.VISIBLE);
                llMapMenu.setVisibility(View.VISIBLE);
                llPersonInfo.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Lets the user choose a navigation app for the given point. If the chosen app is missing, a
     * dialog offers to open its download page with ACTION_VIEW.
     */
    public void destinationNavigation(final LatLng latLng) {
        if (latLng == null) {
            ToastUtils.showToasts("导航位置信息为空");
            return;
        }
        new MapSelectDialog(mContext).show(mapType -> {
            switch (mapType) {
                case BaiDu:
                    if (MapNaviUtils.isBaiduMapInstalled(mContext)) {
                        // BaiDu receives the coordinates as stored, in the bd09ll form requested
                        // in startLocation.
                        MapNaviUtils.openBaiDuNavi1(mContext, 0, 0, null, Double.parseDouble(StringUtil.ifZero("" + latLng.latitude)), Double.parseDouble(StringUtil.ifZero("" + latLng.longitude)), "");
                    } else {
                        new InfoDialog(mContext).show("您还未安装百度地图,是否下载百度地图？", "", "取消", "下载", () -> {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri uri = Uri.parse("http://map.baidu.com/zt/client/index/");
                            intent.setData(uri);
                            mContext.startActivity(intent);
                            return null;
                        }, null);
                    }
                    break;
                case GaoDe:
                    if (MapNaviUtils.isGdMapInstalled(mContext)) {
                        // GaoDe and Tencent receive the output of GPSConverterUtils.bd09_To_Gcj02
                        // instead of the raw coordinates.
                        GPS gpsGaoDe = GPSConverterUtils.bd09_To_Gcj02(Double.parseDouble(StringUtil.ifZero("" + latLng.latitude)), Double.parseDouble(StringUtil.ifZero("" + latLng.longitude)));
                        MapNaviUtils.openGaoDeNavi(mContext, 0, 0, null, gpsGaoDe.getLat(), gpsGaoDe.getLon(), "");
                    } else {
                        new InfoDialog(mContext).show("您还未安装高德地图,下载高德地图？", "", "取消", "下载", () -> {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri uri = Uri.parse("http://www.autonavi.com/");
                            intent.setData(uri);
                            mContext.startActivity(intent);
                            return null;
                        }, null);
                    }
                    break;
                case Tencent:
                    if (MapNaviUtils.isTecentMapInstalled(mContext)) {
                        GPS gpsTencent = GPSConverterUtils.bd09_To_Gcj02(Double.parseDouble(StringUtil.ifZero("" + latLng.latitude)), Double.parseDouble(StringUtil.ifZero("" + latLng.longitude)));
                        MapNaviUtils.openTencentMap(mContext, 0, 0, null, gpsTencent.getLat(), gpsTencent.getLon(), "");
                    } else {
                        new InfoDialog(mContext).show("您还未安装腾讯地图,是否下载腾讯地图？", "", "取消", "下载", () -> {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri uri = Uri.parse("https://map.qq.com/mobile/");
                            intent.setData(uri);
                            mContext.startActivity(intent);
                            return null;
                        }, null);
                    }
                    break;
            }
        });
    }


    /**
     * maxLatLng 目标点1
     * minLatLng 目标点2
     *
     * @param maxLatLng
     * @param minLatLng
     */
    private void setUserMapCenter(LatLng maxLatLng, LatLng minLatLng) {
        // With a null first point, the map jumps to the second point at zoom 18 without animation.
        // With two points, it animates to bounds that contain both.
        if (maxLatLng == null) {
            //设置地图中心点以及缩放级别
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(minLatLng).zoom(18).build());
            mBaiduMap.setMapStatus(u);
        } else {
            List<LatLng> points = new ArrayList<>();
            points.add(maxLatLng);
            points.add(minLatLng);
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng latLng : points) {
                builder = builder.include(latLng);
            }
            // The bounds are fitted into the map view's size minus DisplayUtil.dip2px of 200
            // horizontally and 400 vertically. For example, if dip2px returns 600 and 1200 on a
            // 1080 × 2000 px map, the points fit in 480 × 800 px, which keeps them away from the
            // overlaid panels.
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth() - DisplayUtil.dip2px(this, 200), mMapView.getHeight() - DisplayUtil.dip2px(this, 400));
            mBaiduMap.animateMapStatus(mapStatusUpdate);
        }
    }

    /**
     * Same fitting as the two-point case of setUserMapCenter, applied to any number of points, and
     * always animated.
     */
    private void setMapCenter(List<LatLng> points) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : points) {
            builder = builder.include(latLng);
        }
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth() - DisplayUtil.dip2px(this, 200), mMapView.getHeight() - DisplayUtil.dip2px(this, 400));
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * A failed style file copy is only logged, and the map then uses its default style. The
     * remaining setup still runs, because the handlers below are needed whatever the style.
     */
    private void initMap() {
        try {
            String styleFilePath = getCustomStyleFilePath(mContext, "custom_map_config.sty");
            GlobalKt.log(TAG, "个性化地图customStyleFilePath：" + styleFilePath);
            mMapView.setMapCustomStylePath(styleFilePath);
            mMapView.setMapCustomStyleEnable(true);
        } catch (Exception e) {
            e.printStackTrace();
            GlobalKt.log(TAG, "个性化地图报错：" + e.getMessage());
        }

        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        //获取地图控制器
        mBaiduMap = mMapView.getMap();
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false); //禁用3d地图
        //普通地图 ,mBaiduMap是地图控制器对象
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //实时交通图
        mBaiduMap.setTrafficEnabled(false);
        // 设置地图是否显示3D楼块
        mBaiduMap.setBuildingsEnabled(false);
        // This starting zoom applies until the first fix or selection moves the camera.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17));
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        //点击定位marker事件
        mBaiduMap.setOnMyLocationClickListener(new BaiduMap.OnMyLocationClickListener() {
            @Override
            public boolean onMyLocationClick() {
                // Tapping the own location icon ends any highlight first, then shows the own card
                // with the menu hidden.
                resumePollingAndRedraw();
                if (marker != null) {
                    marker.setScale(1f);
                }
                if (myCyclePersonInfoBean != null) {
                    setPersonInfo(true, myCyclePersonInfoBean);
                }
                llMapMenu.setVisibility(View.GONE);
                // Returning false leaves the tap to any further handling by the map SDK.
                return false;
            }
        });
        //点击Marker弹出窗口气泡
        mBaiduMap.setOnMarkerClickListener(marker -> {
            // Any list highlight is removed before the tapped marker is handled, whichever marker
            // was tapped.
            if (tempOptions != null) {
                if (MapGroupCycleActivity.this.marker == null || MapGroupCycleActivity.this.marker.getScaleX() != 1.5f) {
                    myLocationHandler.sendEmptyMessage(0);
                }
                mBaiduMap.clear();
                if (destinationOption != null) {
                    mBaiduMap.addOverlay(destinationOption);
                }
                if (otherOptions != null) {
                    mBaiduMap.addOverlays(otherOptions);
                }
                if (myOption != null) {
                    mBaiduMap.addOverlay(myOption);
                }
                tempOptions = null;
                llMapMenu.setVisibility(View.VISIBLE);
            }

            Bundle extraInfo = marker.getExtraInfo();
            // Only member markers carry extraInfo. The destination marker and my own marker are
            // ignored here, apart from the redraw and polling resume above.
            if (extraInfo != null) {
                if (MapGroupCycleActivity.this.marker != null && MapGroupCycleActivity.this.marker.getScaleX() == 1.5f) {
                    MapGroupCycleActivity.this.marker.setScale(1f);
                }
                // Only one member marker stays enlarged: the previous one is shrunk, and polling
                // pauses while this one is highlighted.
                marker.setScale(1.5f);
                myLocationHandler.removeCallbacksAndMessages(null);
                llMapMenu.setVisibility(View.GONE);
                MapGroupCycleActivity.this.marker = marker;
                CyclePersonInfoBean info = (CyclePersonInfoBean) extraInfo.getSerializable("info");
                setPersonInfo(false, info);
            }
            // Returning true marks the tap as handled, including taps on the destination and own
            // markers.
            return true;
        });
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             * @param point 点击的地理坐标
             */
            @Override
            public void onMapClick(LatLng point) {
                // Polling resumes only when a highlight was active, because in that case it had
                // been paused.
                if ((marker != null && marker.getScaleX() == 1.5f) || tempOptions != null) {
                    myLocationHandler.sendEmptyMessage(0);
                }
                if (tempOptions != null) {
                    mBaiduMap.clear();
                    if (destinationOption != null) {
                        mBaiduMap.addOverlay(destinationOption);
                    }
                    if (otherOptions != null) {
                        mBaiduMap.addOverlays(otherOptions);
                    }
                    if (myOption != null) {
                        mBaiduMap.addOverlay(myOption);
                    }
                    tempOptions = null;
                    llMapMenu.setVisibility(View.VISIBLE);
                }
                if (marker != null && marker.getScaleX() == 1.5f) {
                    marker.setScale(1f);
                    llMapMenu.setVisibility(View.VISIBLE);
                }
                llOther.setVisibility(View.VISIBLE);
                llPersonInfo.setVisibility(View.GONE);
                llMapMenu.setVisibility(View.VISIBLE);
            }

            /**
             * 地图内 Poi 单击事件回调函数
             * @param mapPoi 点击的 poi 信息
             */
            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
            }
        });

    }

    /**
     * 将assets中的个性化地图样式文件复制到应用files目录，并返回该文件路径
     *
     * @param context
     * @param customStyleFilePath
     * @return
     */
    private String getCustomStyleFilePath(Context context, String customStyleFilePath) {
        // Copies the style asset into the app's files directory, replacing any earlier copy,
        // because the map takes the style as a file path.
        String parentPath = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            inputStream = context.getAssets().open(customStyleFilePath);

            // The whole asset is read in one call into a buffer sized by available().
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);

            parentPath = context.getFilesDir().getAbsolutePath();
            File file = new File(parentPath + "/" + customStyleFilePath);
            if (file.exists()) {
                file.delete();
            }

            file.createNewFile();

            outputStream = new FileOutputStream(file);
            outputStream.write(b);
        } catch (IOException e) {
            GlobalKt.log(TAG, "[getCustomStyleFilePath] copy failed :" + e.getMessage());
        } finally {
            try {
                if (null != inputStream) inputStream.close();
                if (null != outputStream) outputStream.close();
            } catch (IOException e) {
                GlobalKt.log(TAG, "[getCustomStyleFilePath] Close stream failed :" + e.getMessage());

                // A failure to close a stream makes the method return null, while a failed copy is
                // only logged.
                return null;
            }
        }

        return parentPath + "/" + customStyleFilePath;
    }

    /**
     * Callback through which the marker builders deliver a rendered icon. Some callers get it on
     * the same call and others later on the UI thread.
     */
    private interface LoadBitmapListener {
        void call(BitmapDescriptor bitmapDescriptor);
    }


    /**
     * Fills the bottom card for a member and hides the list panel. Its distance rows depend on
     * isMine and on whether a destination exists. All distances are measured from myOption, which
     * must already exist.
     */
    public void setPersonInfo(boolean isMine, CyclePersonInfoBean bean) {
        llOther.setVisibility(View.GONE);
        GlideUtils.showImageCircle(mContext, ivPersonHead, bean.getPhotoFile(), R.mipmap.user_default_logo, R.mipmap.user_default_logo);
        llPersonInfo.setVisibility(View.VISIBLE);

        if (isMine) {
            ivGotoOther.setVisibility(View.GONE);
        } else {
            ivGotoOther.setVisibility(View.VISIBLE);
        }
        tvPersonName.setText(bean.getNickName());
        ivPersonState.setImageDrawable(getDrawable(bean.getIsOnLine() == 0 ? R.mipmap.ic_person_state_off : R.mipmap.ic_person_state_on));
        tvFreshTime.setText("更新时间：" + bean.getLastUpdatedAt());

        // The four layouts are: own without destination (no distance rows), other without
        // destination (distance to me), own with destination (distance to destination), and other
        // with destination (both distances and the divider).
        if (addressBean == null) {
            if (isMine) {
                llInfoDestination.setVisibility(View.GONE);
            } else {
                llInfoDestination.setVisibility(View.VISIBLE);
                llInfoMyDis.setVisibility(View.VISIBLE);
                vInfoLine.setVisibility(View.GONE);
                llDestinationDis.setVisibility(View.GONE);

                String distance = MapNaviUtils.getDistance(new LatLng(bean.getLat(), bean.getLng()), myOption.getPosition());
                tvMyDis.setText(distance);
            }
        } else {
            if (isMine) {
                llInfoDestination.setVisibility(View.VISIBLE);
                llInfoMyDis.setVisibility(View.GONE);
                vInfoLine.setVisibility(View.GONE);
                llDestinationDis.setVisibility(View.VISIBLE);

                String distance = MapNaviUtils.getDistance(myOption.getPosition(), destinationOption.getPosition());
                tvDesDis.setText(distance);
            } else {
                llInfoDestination.setVisibility(View.VISIBLE);
                llInfoMyDis.setVisibility(View.VISIBLE);
                vInfoLine.setVisibility(View.VISIBLE);
                llDestinationDis.setVisibility(View.VISIBLE);

                String myDistance = MapNaviUtils.getDistance(new LatLng(bean.getLat(), bean.getLng()), myOption.getPosition());
                tvMyDis.setText(myDistance);
                String desDistance = MapNaviUtils.getDistance(new LatLng(bean.getLat(), bean.getLng()), destinationOption.getPosition());
                tvDesDis.setText(desDistance);
            }
        }

        // The listener is replaced on each call, so the button always navigates to the member
        // shown last.
        ivGotoOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //导航到该队员位置
                destinationNavigation(new LatLng(bean.getLat(), bean.getLng()));
            }
        });
    }

    /**
     * Manual refresh: pending polls are cancelled so that only the fix requested here leads to the
     * next scheduled poll.
     */
    private void getMyLocation() {
        myLocationHandler.removeCallbacksAndMessages(null);
        if (mLocationClient != null) {
            mLocationClient.requestLocation();
        }
    }

    /**
     * Fetches the group detail for userId and rebuilds the member list, the title, the destination
     * and the member markers. The isFirstLocation parameter decides whether first-time setup also
     * runs.
     */
    private void getOtherLocation(boolean isFirstLocation) {
        JSONObject param = new JSONObject();
        try {
            param.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http3.httpGet("https://app-gw.example/api/v1/group/detail", param, 0, TAG + "队伍详情", getActivity(), 0,
                new HttpCallback() {

                    @Override
                    public void onError(String msg, String errorCode, int requestCode) {
                        super.onError(msg, errorCode, requestCode);
                        GlobalKt.log(TAG, "[getCarLocation] onError: " + msg);
                        if (isDestroyed()) {
                            return;
                        }
                        // While the info card is visible, results are dropped so that the shown
                        // member and the highlight are not redrawn away; the card is closed by its
                        // own handlers.
                        if (llPersonInfo.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        // Even when the detail request fails, the first attempt still builds the
                        // location-layer configurations, so the own location icon appears.
                        if (isFirstLocation) {
                            getMarkerBitmap(1, new LoadBitmapListener() {
                                @Override
                                public void call(BitmapDescriptor bitmapDescriptor) {
                                    locationConfigurationFollow = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, bitmapDescriptor);
                                    locationConfigurationNormal = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, bitmapDescriptor);
                                    if (mBaiduMap == null) {
                                        return;
                                    }
                                    mBaiduMap.setMyLocationConfiguration(locationConfigurationFollow);

                                    initOrientationListener();
                                }
                            });
                        }
                        // For these three error codes, the exit dialog is raised through
                        // ExitGroupEvent and polling stops for good.
                        if ("4005".equals(errorCode) || "4006".equals(errorCode) || "4007".equals(errorCode)) {
                            EventBus.getDefault().post(new ExitGroupEvent(msg));
                            myLocationHandler.removeCallbacksAndMessages(null);
                        }
                    }

                    @Override
                    public void onResponse(String response, int requestCode) {
                        GlobalKt.log(TAG, "[getCarLocation] onResponse: " + response);
                        if (isDestroyed()) {
                            return;
                        }
                        if (llPersonInfo.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        // Cleared before parsing, so the list only ever holds members from this
                        // response.
                        personInfoBeans.clear();
                        groupInfoBean = new Gson().fromJson(response, GroupInfoBean.class);
                        MapGroupCycleActivity.this.response = response;
                        // The member count is added to the title only when it is positive: for
                        // example, "Ride" with 4 members gives "Ride(4人)".
                        if (Judge.p(groupInfoBean.getGroupName())) {
                            if (groupInfoBean.getMemberNumber() > 0) {
                                titleTv.setText(groupInfoBean.getGroupName() + "(" + groupInfoBean.getMemberNumber() + "人)");
                            } else {
                                titleTv.setText(groupInfoBean.getGroupName());
                            }
                        }
                        // With an address, the destination panel and marker are rebuilt from the
                        // group coordinates; without one, both are cleared so that no stale
                        // destination stays drawn.
                        if (Judge.p(groupInfoBean.getAddress())) {
                            llGoDestination.setVisibility(View.GONE);
                            llDestination.setVisibility(View.VISIBLE);
                            tvDestination.setText(groupInfoBean.getAddress());

                            if (addressBean == null) {
                                addressBean = new AddressBean();
                            }
                            addressBean.setLatLng(new LatLng(groupInfoBean.getGroupLat(), groupInfoBean.getGroupLng()));
                            addressBean.setAddress(groupInfoBean.getAddress());
                            LatLng destinationLatLng = new LatLng(Double.parseDouble(StringUtil.ifZero("" + addressBean.getLatLng().latitude)), Double.parseDouble(StringUtil.ifZero("" + addressBean.getLatLng().longitude)));
                            destinationOption = new MarkerOptions().position(destinationLatLng)
                                    .yOffset(-10)
                                    .icon(destinationBitmap);
                        } else {
                            llGoDestination.setVisibility(View.VISIBLE);
                            llDestination.setVisibility(View.GONE);
                            addressBean = null;
                            destinationOption = null;
                        }
                        llGoDestination.setClickable(true);

                        // Members keep the response order. Only the own entry is altered, and it
                        // receives the device position instead of the server's.
                        if (groupInfoBean != null && Judge.p(groupInfoBean.getGroupMemberVOList())) {
                            for (CyclePersonInfoBean item : groupInfoBean.getGroupMemberVOList()) {
                                if (item.getUserId().equals(userId)) {
                                    myCyclePersonInfoBean = item;
                                    // A non-leader cannot edit the destination, but still sees the
                                    // go-to-destination row while no address is set.
                                    if (myCyclePersonInfoBean.getIsLeader() == 0) {
                                        tvDestinationEdit.setVisibility(View.GONE);
                                        if (!Judge.p(groupInfoBean.getAddress())) {
                                            llGoDestination.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        tvDestinationEdit.setVisibility(View.VISIBLE);
                                    }
                                    myCyclePersonInfoBean.setLat(mCurrentLat);
                                    myCyclePersonInfoBean.setLng(mCurrentLon);
                                    personInfoBeans.add(myCyclePersonInfoBean);
                                    // Called inside the loop so that myOption exists before
                                    // setPersonInfo or refreshOtherLocation redraw with it.
                                    refreshMyLocation();
                                    if (isFirstLocation) {
                                        // On the first fix myCyclePersonInfoBean was still null
                                        // when onReceiveLocation called sendMyLocation, so the
                                        // first upload happens here, once the own entry is known.
                                        sendMyLocation();
                                        getMarkerBitmap(1, new LoadBitmapListener() {
                                            @Override
                                            public void call(BitmapDescriptor bitmapDescriptor) {
                                                locationConfigurationFollow = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, bitmapDescriptor);
                                                locationConfigurationNormal = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, bitmapDescriptor);
                                                if (mBaiduMap == null) {
                                                    return;
                                                }
                                                mBaiduMap.setMyLocationConfiguration(locationConfigurationFollow);

                                                initOrientationListener();
                                            }
                                        });
                                    }
                                } else {
                                    personInfoBeans.add(item);
                                }
                            }
                        }

                        // isFull and the adapter are updated only when at least one member was
                        // parsed.
                        if (Judge.p(personInfoBeans)) {
                            isFullGroup = groupInfoBean.getIsFull() == 1 ? true : false;
                            presonAdapter.setIsMaxPerson(isFullGroup);
                            presonAdapter.notifyDataSetChanged();
                        }
                        // Member markers are rebuilt even for an empty list, which leaves
                        // otherOptions empty.
                        refreshOtherLocation(personInfoBeans);


                    }
                });
    }

    /**
     * Uploads the coordinates stored in myCyclePersonInfoBean, which getOtherLocation copied from
     * mCurrentLat and mCurrentLon. It does nothing until the own entry is known, and both
     * callbacks only log.
     */
    private void sendMyLocation() {
        if (myCyclePersonInfoBean == null) {
            return;
        }
        JSONObject param = new JSONObject();
        try {
            param.put("userId", userId);
            param.put("lat", myCyclePersonInfoBean.getLat());
            param.put("lng", myCyclePersonInfoBean.getLng());
            param.put("memberId", myCyclePersonInfoBean.getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http3.httpPostString("https://app-gw.example/api/v1/group/user/update", param, 0, TAG + "更新用户信息（位置)", getActivity(), 0,
                new HttpCallback() {

                    @Override
                    public void onError(String msg, String errorCode, int requestCode) {
                        super.onError(msg, errorCode, requestCode);
                        GlobalKt.log(TAG, "[getCarLocation] onError: " + msg);
                        if (isDestroyed()) {
                            return;
                        }
                    }

                    @Override
                    public void onResponse(String response, int requestCode) {

                        GlobalKt.log(TAG, "[getCarLocation] onResponse: " + response);
                        if (isDestroyed()) {
                            return;
                        }
                    }
                });
    }

    /**
     * Renders one marker per positioned member other than the device user, each on a worker
     * thread. Each finished marker is added and the whole map redrawn, so with three members the
     * map is redrawn three times and the last redraw shows all of them.
     */
    private void refreshOtherLocation(ArrayList<CyclePersonInfoBean> personInfoBeans) {
        otherOptions = new ArrayList<>();
        for (int i = 0; i < personInfoBeans.size(); i++) {
            final CyclePersonInfoBean infoBean = personInfoBeans.get(i);
            if (infoBean.getLat() == 0 && infoBean.getLng() == 0) {
                continue;
            }
            if (infoBean.getUserId().equals(userId)) {
                continue;
            }
            getOtherMarkerBitmap(infoBean, new LoadBitmapListener() {
                @Override
                public void call(BitmapDescriptor bitmapDescriptor) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", infoBean);
                    MarkerOptions options = new MarkerOptions()
                            .position(new LatLng(infoBean.getLat(), infoBean.getLng()))
                            .icon(bitmapDescriptor)
                            .extraInfo(bundle)
                            .anchor(0.5f, 0.8f);
                    // Each marker carries its member bean under "info", which the marker click
                    // listener reads back to open the card.
                    otherOptions.add(options);

                    if (mBaiduMap == null) {
                        return;
                    }
                    mBaiduMap.clear();
                    if (destinationOption != null) {
                        mBaiduMap.addOverlay(destinationOption);
                    }
                    mBaiduMap.addOverlays(otherOptions);
                    if (myOption != null) {
                        mBaiduMap.addOverlay(myOption);
                    }
                }
            });
        }
    }

    /**
     * Renders the own marker view. Mode 0 shows the name label and returns the icon in the same
     * call, which refreshMyLocation relies on. Mode 1 shows the avatar and returns asynchronously
     * once the avatar is loaded on a worker thread. Either mode returns the icon at once while the
     * own entry is unknown.
     */
    private void getMarkerBitmap(final int mode, final LoadBitmapListener cusListener) {
        if (myMarkerView == null) {
            myMarkerView = (View) LayoutInflater.from(mContext).inflate(R.layout.layout_maker_cycle_group, mMapView, false);
        }
        RelativeLayout llHead = myMarkerView.findViewById(R.id.ll_head);
        LinearLayout llName = myMarkerView.findViewById(R.id.ll_name);
        TextView tvMonitorHint = myMarkerView.findViewById(R.id.tv_monitor_hint);
        ImageView ivHead = myMarkerView.findViewById(R.id.iv_head);
        TextView tvPersonName = myMarkerView.findViewById(R.id.tv_name);
        if (mode == 0) {
            llName.setVisibility(View.VISIBLE);
            llHead.setVisibility(View.GONE);
        } else {
            llName.setVisibility(View.GONE);
            llHead.setVisibility(View.VISIBLE);
        }
        if (myCyclePersonInfoBean != null) {
            tvPersonName.setText(myCyclePersonInfoBean.getNickName() + "");
            tvMonitorHint.setVisibility(myCyclePersonInfoBean.getIsLeader() == 1 ? View.VISIBLE : View.GONE);
            if (mode == 0) {
                cusListener.call(BitmapDescriptorFactory.fromView(myMarkerView));
            } else {
                // The avatar is loaded off the UI thread, and the view is updated and rendered
                // back on it, because views may only be changed there.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = null;
                        if (Judge.n(myCyclePersonInfoBean.getPhotoFile())) {
                            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.user_default_logo);
                        } else {
                            bitmap = GlideUtils.getImageCircle(getActivity(), myCyclePersonInfoBean.getPhotoFile(), R.mipmap.user_default_logo, R.mipmap.user_default_logo);
                        }
                        Bitmap finalImageCircle = bitmap;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageView ivHead = myMarkerView.findViewById(R.id.iv_head);
                                ivHead.setImageBitmap(finalImageCircle);

                                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(myMarkerView);
                                if (bitmapDescriptor == null) {
                                    return;
                                }
                                if (cusListener != null) {
                                    cusListener.call(bitmapDescriptor);
                                }
                            }
                        });
                    }
                }).start();
            }
        } else {
            cusListener.call(BitmapDescriptorFactory.fromView(myMarkerView));
        }
    }


    /**
     * Builds a member marker icon from one shared view. Loading happens on worker threads, but
     * each render runs as one UI-thread task, so every snapshot holds only the texts and avatar
     * set for its own member.
     */
    private void getOtherMarkerBitmap(final CyclePersonInfoBean bean, final LoadBitmapListener cusListener) {
        if (otherView == null) {
            otherView = (View) LayoutInflater.from(mContext).inflate(R.layout.layout_maker_cycle_group_other, mMapView, false);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap photo = GlideUtils.getImageCircle(getActivity(), bean.getPhotoFile(), R.drawable.bg_bar_chart_item_selected, R.mipmap.user_default_logo);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageView ivHead = otherView.findViewById(R.id.iv_head);
                        TextView tvPersonName = otherView.findViewById(R.id.tv_name);
                        TextView tvMonitorHint = otherView.findViewById(R.id.tv_monitor_hint);

                        // Offline members (isOnLine 0) get a name prefix, grey text and a faded
                        // avatar, so they stand apart on the map.
                        if (bean.getIsOnLine() == 0) {
                            //离线
                            tvPersonName.setText("[离线]" + bean.getNickName());
                            tvPersonName.setTextColor(Color.parseColor("#FF999999"));
                            ivHead.setAlpha(0.4f);
                            tvMonitorHint.setBackground(getDrawable(R.drawable.bg_grey_corner6));
                        }else {
                            tvPersonName.setText(bean.getNickName());
                            tvPersonName.setTextColor(Color.parseColor("#FF333333"));
                            ivHead.setAlpha(1.0f);
                            tvMonitorHint.setBackground(getDrawable(R.drawable.bg_ffff9e33_corner6));
                        }
                        tvMonitorHint.setVisibility(bean.getIsLeader() == 1 ? View.VISIBLE : View.GONE);

                        if (photo == null) {
                            ivHead.setImageDrawable(getDrawable(R.mipmap.user_default_logo));
                        } else {
                            ivHead.setImageBitmap(photo);
                        }
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(otherView);
                        if (bitmapDescriptor == null) {
                            return;
                        }
                        if (cusListener != null) {
                            cusListener.call(bitmapDescriptor);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Builds the enlarged icon for a member chosen from the list. The icon is produced whether the
     * avatar loads or fails, so the highlight always appears, with the default image if needed.
     */
    private synchronized void getClickOtherMarkerBitmap(CyclePersonInfoBean bean, LoadBitmapListener listener1) {
        if (otherView == null) {
            otherView = (View) LayoutInflater.from(mContext).inflate(R.layout.layout_maker_cycle_group_other, mMapView, false);
        }
        ImageView ivHead = otherView.findViewById(R.id.iv_head);
        TextView tvPersonName = otherView.findViewById(R.id.tv_name);
        TextView tvMonitorHint = otherView.findViewById(R.id.tv_monitor_hint);
        if (bean.getIsOnLine() == 0) {
            //离线
            tvPersonName.setText("[离线]" + bean.getNickName());
            tvPersonName.setTextColor(Color.parseColor("#FF999999"));
            ivHead.setAlpha(0.4f);
            tvMonitorHint.setBackground(getDrawable(R.drawable.bg_grey_corner6));
        }else {
            tvPersonName.setText(bean.getNickName());
            tvPersonName.setTextColor(Color.parseColor("#FF333333"));
            ivHead.setAlpha(1.0f);
            tvMonitorHint.setBackground(getDrawable(R.drawable.bg_ffff9e33_corner6));
        }
        tvMonitorHint.setVisibility(bean.getIsLeader() == 1 ? View.VISIBLE : View.GONE);
        GlideUtils.showImageCircle(this, ivHead, bean.getPhotoFile(), R.mipmap.user_default_logo, R.mipmap.user_default_logo, new GlideUtils.LoadClickListener() {
            @Override
            public void loadSuccess() {
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(otherView);
                listener1.call(bitmapDescriptor);
            }

            @Override
            public void loadFail() {
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(otherView);
                listener1.call(bitmapDescriptor);
            }
        });
    }

    /**
     * Rebuilds the own marker at the current fix and redraws the map. Mode 0 of getMarkerBitmap
     * sets myOption within the call, so the addOverlay below draws the new marker.
     */
    private void refreshMyLocation() {
        LatLng point = new LatLng(Double.parseDouble(StringUtil.ifZero("" + mCurrentLat)),
                Double.parseDouble(StringUtil.ifZero("" + mCurrentLon)));

        getMarkerBitmap(0, new LoadBitmapListener() {
            @Override
            public void call(BitmapDescriptor bitmapDescriptor) {
                myOption = new MarkerOptions()
                        .position(point)
                        .yOffset(-100)
                        .icon(bitmapDescriptor);
            }
        });

        mBaiduMap.clear();
        if (destinationOption != null) {
            mBaiduMap.addOverlay(destinationOption);
        }
        if (otherOptions != null && otherOptions.size() != 0) {
            mBaiduMap.addOverlays(otherOptions);
        }
        mBaiduMap.addOverlay(myOption);
    }


    /**
     * Handles a destination chosen elsewhere: an empty address is ignored; otherwise the
     * destination is stored and drawn, and the map is fitted to the own marker and the
     * destination, or just centered on the destination.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressBean addressBean) {
        if (!StringUtil.isEmpty(addressBean.getAddress())) {
            this.addressBean = addressBean;
            llGoDestination.setVisibility(View.GONE);
            llDestination.setVisibility(View.VISIBLE);
            tvDestination.setText(addressBean.getAddress());

            BitmapDescriptor destinationBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_destination);
            LatLng destinationLatLng = new LatLng(Double.parseDouble(StringUtil.ifZero("" + this.addressBean.getLatLng().latitude)), Double.parseDouble(StringUtil.ifZero("" + this.addressBean.getLatLng().longitude)));
            destinationOption = new MarkerOptions().position(destinationLatLng)
                    .yOffset(-10)
                    .icon(destinationBitmap);
            mBaiduMap.clear();
            mBaiduMap.addOverlay(destinationOption);
            if (otherOptions != null && otherOptions.size() != 0) {
                mBaiduMap.addOverlays(otherOptions);
            }
            if (myOption != null) {
                mBaiduMap.addOverlay(myOption);
            }
            if (myOption != null && myOption.getPosition() != null) {
                setUserMapCenter(myOption.getPosition(), destinationLatLng);
            } else {
                setUserMapCenter(null, destinationLatLng);
            }
        }
    }

    /**
     * Received both from other screens and from this activity's own exit dialog, which posts it
     * right before leaving.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LeaveTeamEvent event) {
        finish();
    }

    /**
     * Passes false, so the refresh does not repeat the first-time upload or rebuild the
     * location-layer icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMemberEvent event) {
        getOtherLocation(false);
    }

    /**
     * On confirm, LeaveTeamEvent is posted, the group start screen opens, and this activity
     * finishes unless it was already destroyed by that event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExitGroupEvent event) {
        new InfoDialog(mActivity).show("提醒！", event.getMsg(), "", "确认退出", "#FF2DDB7A", () -> {
            Intent intent = new Intent(getActivity(), CycleGroupStartActivity.class);
            EventBus.getDefault().post(new LeaveTeamEvent());
            startActivity(intent);
            if (!isDestroyed()) {
                finish();
            }
            return null;
        }, null);
    }

    /**
     * Ends a highlight: polling resumes when a member marker is enlarged or a member chosen from
     * the list is drawn (tempOptions), and for the latter the normal overlays are redrawn.
     */
    private void resumePollingAndRedraw() {
        // The check happens before the state is cleared, because clearing tempOptions first would
        // hide the reason to resume.
        if ((marker != null && marker.getScaleX() == 1.5f) || tempOptions != null) {
            myLocationHandler.sendEmptyMessage(0);
        }
        if (tempOptions != null) {
            mBaiduMap.clear();
            if (destinationOption != null) {
                mBaiduMap.addOverlay(destinationOption);
            }
            if (otherOptions != null) {
                mBaiduMap.addOverlays(otherOptions);
            }
            if (myOption != null) {
                mBaiduMap.addOverlay(myOption);
            }
            tempOptions = null;
        }
    }

    /**
     * While a member card is open, back closes it and resumes polling instead of leaving the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (llPersonInfo.getVisibility() == View.VISIBLE) {
            resumePollingAndRedraw();
            if (marker != null && marker.getScaleX() == 1.5f) {
                marker.setScale(1f);
                llMapMenu.setVisibility(View.VISIBLE);
            }
            llOther.setVisibility(View.VISIBLE);
            llPersonInfo.setVisibility(View.GONE);
            llMapMenu.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

 /**
 * 百度地图定位接口
 *
 */
 private class BDLocationListener extends BDAbstractLocationListener {
 /**
  * Entry point of every fix, from startLocation, from the handler's polls and from the manual
  * refresh.
  */
 @Override
 public void onReceiveLocation(BDLocation location) {
 // Before any stored fix, the location layer receives the reported position at once, and
 // isFirstLocation is forced back to true, so the first valid fix repeats the first-time setup.
 if (mCurrentLat == 0) {
     // 构造定位数据
     MyLocationData locData = new MyLocationData.Builder()
             .accuracy(0f)
             .direction(currentX)// 设置定位数据的方向信息
             // 此处设置开发者获取到的方向信息，顺时针0-360
             .latitude(Double.parseDouble(StringUtil.ifZero("" + location.getLatitude())))
             .longitude(Double.parseDouble(StringUtil.ifZero("" + location.getLongitude()))).build();
     // 设置定位数据
     mBaiduMap.setMyLocationData(locData);
     isFirstLocation = true;
 }
 // The Baidu SDK reports a failed fix with Double.MIN_VALUE coordinates. Such a fix keeps the last
 // stored position and only schedules the next attempt 30 s later.
 if (Double.MIN_VALUE == location.getLatitude()) {
     myLocationHandler.sendEmptyMessageDelayed(0, 30000);
     return;
 }
 // Only fixes with a valid latitude get this far, so mCurrentLat and mCurrentLon never hold the
 // failure marker.
 mCurrentLat = location.getLatitude();
 mCurrentLon = location.getLongitude();


 // The fix is also written to preferences as strings, where other screens can read the last
 // position.
 SharePreferenceUtils.setString(mContext, "lat", "" + location.getLatitude());
 SharePreferenceUtils.setString(mContext, "lng", "" + location.getLongitude());
 // Stored for the destination picker, which prefers it over the city saved in preferences.
 locationCity = location.getCity();
 // Upload, detail fetch, own marker redraw, then the next poll 30 s later. Clearing
 // isFirstLocation afterwards lets the detail request started here still carry the first-time
 // flag.
 sendMyLocation();
 getOtherLocation(isFirstLocation);
 refreshMyLocation();
 myLocationHandler.sendEmptyMessageDelayed(0, 30000);

 isFirstLocation = false;
 }
 }
}
