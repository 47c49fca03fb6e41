/*
 * Shows one vehicle's position on a Baidu map, found by the imei from the Intent, in one of two
 * modes held in the shared AppContext.locCurType. In the filtered mode, getLocationData(1) fetches
 * the current device record only to learn its latest timestamp, asks the track endpoint for the
 * day before it, and keeps the last track point as screenLocBean. In the other mode,
 * getCarLocation fetches the current record into storeCarLocationBean. Both paths end in refresh
 * methods that set the status and time labels, pass coordinates through
 * CoordinateTransformUtil.wgs84tobd09, place a single car marker and request an address for the
 * info window. Button clicks read whichever bean is loaded to recenter the map or hand the
 * destination to a navigation app, and a popup switches the mode and reloads.
 */
package com.altetro.moyou.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.altetro.moyou.R;
import com.altetro.moyou.adapter.SortTypeAdapter;
import com.altetro.moyou.application.AppContext;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.ScreenLocBean;
import com.altetro.moyou.bean.StoreCarLocationBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.CoordinateTransformUtil;
import com.altetro.moyou.utils.DisplayUtil;
import com.altetro.moyou.utils.GPS;
import com.altetro.moyou.utils.GPSConverterUtils;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.widget.AutoTextView;
import com.altetro.moyou.widget.InfoDialog;
import com.altetro.moyou.widget.MapSelectDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.altetro.moyou.common.GlobalKt.log;
import static com.altetro.moyou.utils.Judge.n;
import static com.altetro.moyou.utils.Judge.p;
import static com.altetro.moyou.utils.MapNaviUtils.isBaiduMapInstalled;
import static com.altetro.moyou.utils.MapNaviUtils.isGdMapInstalled;
import static com.altetro.moyou.utils.MapNaviUtils.isTecentMapInstalled;
import static com.altetro.moyou.utils.MapNaviUtils.openBaiDuNavi1;
import static com.altetro.moyou.utils.MapNaviUtils.openGaoDeNavi;
import static com.altetro.moyou.utils.MapNaviUtils.openTencentMap;

/**
 * State lives in two beans: storeCarLocationBean from the current-device request and screenLocBean
 * from the last track point. The mode string in AppContext.locCurType decides which one the clicks
 * and refreshes read, and the network callbacks return early once the activity is destroyed.
 */
public class MapDetailActivity extends BaseActivity {


    /**
     * Last track point from getArcTrackByImei; stays null until a track response with at least one
     * location arrives, so the filtered-mode click paths fall back to storeCarLocationBean while
     * it is null.
     */
    private ScreenLocBean screenLocBean;
    /**
     * Current device record; it may first come from the Intent extra, is replaced by each
     * current-device response with ret 0, and is set back to null by refreshCarLocation(false,
     * ...).
     */
    private StoreCarLocationBean storeCarLocationBean;
    /**
     * Created anew on each showPopup call; the adapter's selection callback dismisses it.
     */
    private PopupWindow popupWindow;
    private SortTypeAdapter adapter;

    private final String TAG = "MapDetailActivity";

    /**
     * Not bound with BindView: it is looked up in setContentView right after the layout is set,
     * because initMap needs it before any request starts.
     */
    TextureMapView mMapView;
    @BindView(R.id.tvCarStatus)
    AutoTextView tvCarStatus;
    @BindView(R.id.tvCarStayTime)
    AutoTextView tvCarStayTime;
    @BindView(R.id.ivscreen)
    ImageView ivScreen;
    /**
     * Taken from mMapView in initMap and nulled in onDestroy; every refresh method and the address
     * callback draw on it.
     */
    private BaiduMap mBaiduMap;
    /**
     * Address label inflated anew by each info-window refresh; an address response writes into
     * whichever instance is current when it arrives.
     */
    private TextView screenAddress;
    /**
     * Status labels indexed by getSbcStatus(): codes 1 to 4 pick their own entry, and any other
     * code, including 0 or a negative value, shows entry 0.
     */
    private String[] StateArray = new String[]{"未启动", "离线", "休眠省电", "在线", "冻结"};
    /**
     * Toggled by marker clicks in the unfiltered mode; when false, refreshInfoWindow hides the
     * window instead of requesting an address.
     */
    private boolean infoWindowFlag = true;
    /**
     * Same toggle for the filtered mode, read by refreshScreenInfoWindow.
     */
    private boolean infoScreenWindowFlag = true;
    /**
     * Device identifier from the Intent; sent as the imei parameter of the current-device and
     * track requests.
     */
    private String imei;
    /**
     * Sent with the track request; in the track response it also decides how data is read: as a
     * JSON array when Judge.p(carUserId) is true, otherwise as a single object.
     */
    private String carUserId;

    /**
     * Order matters here: the layout must be set before findViewById, and initMap must run before
     * getLocationData because the responses draw on mBaiduMap. The first load uses the mode
     * already stored in AppContext.locCurType, and the screen icon is set to match that mode.
     */
    @Override
    protected void setContentView() {
        log(TAG, "setContentView");
        setView(R.layout.activity_map_detail, true, -1);
        mMapView = findViewById(R.id.mapView_detail);
        initMap();
        // Any exception while reading the extras or starting the load is only logged, leaving the
        // map at its initial zoom with no marker.
        try {
            imei = getIntent().getStringExtra("imei");
            carUserId = getIntent().getStringExtra("carUserId");
            storeCarLocationBean = (StoreCarLocationBean) getIntent().getSerializableExtra("storeCarLocationBean");
            if ("过滤基站定位".equals(AppContext.locCurType)) {
                getLocationData(1);
                ivScreen.setImageDrawable(getDrawable(R.mipmap.icon_screen_after));
            } else {
                getLocationData(0);
                ivScreen.setImageDrawable(getDrawable(R.mipmap.icon_screen_normal));
            }
        } catch (Exception e) {
            log(TAG, e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        mMapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Turns off the location layer before the view is destroyed and nulls both references; the
     * catch keeps super.onDestroy() reachable if either reference is already null.
     */
    @Override
    public void onDestroy() {
        try {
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
     * Dispatches the five buttons. ivCurLoc and llGuide choose coordinates the same way: in the
     * filtered mode screenLocBean if it is loaded, else storeCarLocationBean; in the other mode
     * only storeCarLocationBean. With neither loaded a toast is shown and nothing else happens.
     */
    @OnClick({R.id.ivBack, R.id.ivCurLoc, R.id.ivRefresh, R.id.ivscreen, R.id.llGuide})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivCurLoc:
                if ("过滤基站定位".equals(AppContext.locCurType)) {
                    // wgs84tobd09 takes longitude then latitude and its result is read as [0]
                    // longitude, [1] latitude, which is why the builder below reads index 1 for
                    // latitude.
                    double[] wgs84tobd09;
                    if (screenLocBean == null) {
                        if (storeCarLocationBean == null) {
                            ToastUtils.showToasts("没有相关数据");
                            return;
                        }
                        wgs84tobd09 = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(StringUtil.ifZero("" + storeCarLocationBean.getgG_Lng())), Double.parseDouble(StringUtil.ifZero("" + storeCarLocationBean.getgG_Lat())));
                    } else {
                        wgs84tobd09 = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(StringUtil.ifZero("" + screenLocBean.getgG_Lng())), Double.parseDouble(StringUtil.ifZero("" + screenLocBean.getgG_Lat())));
                    }
                    // The location layer is enabled just around setMyLocationData so that the
                    // FOLLOWING mode set in initMap can move the map to this point.
                    mBaiduMap.setMyLocationEnabled(true);
                    MyLocationData locData = new MyLocationData.Builder()
                            .accuracy(1000)
                            .latitude(wgs84tobd09[1])
                            .longitude(wgs84tobd09[0]).build();
                    mBaiduMap.setMyLocationData(locData);
                } else {
                    if (storeCarLocationBean == null) {
                        ToastUtils.showToasts("没有相关数据");
                        return;
                    }
                    double[] wgs84tobd09 = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(StringUtil.ifZero("" + storeCarLocationBean.getgG_Lng())), Double.parseDouble(StringUtil.ifZero("" + storeCarLocationBean.getgG_Lat())));
                    mBaiduMap.setMyLocationEnabled(true);
                    MyLocationData locData = new MyLocationData.Builder()
                            .accuracy(1000)
                            .latitude(wgs84tobd09[1])
                            .longitude(wgs84tobd09[0]).build();
                    mBaiduMap.setMyLocationData(locData);
                }
                // Switched off again after either branch, so the location dot is hidden while the
                // car marker stays where the refresh methods put it.
                mBaiduMap.setMyLocationEnabled(false);
                break;
            // Reloads in the current mode, with the same dispatch as setContentView.
            case R.id.ivRefresh:
                if ("过滤基站定位".equals(AppContext.locCurType)) {
                    getLocationData(1);
                } else {
                    getLocationData(0);
                }
                break;
            case R.id.ivscreen:
                showPopup();
                break;
            case R.id.llGuide:
                // In the filtered mode the coordinates are computed before the dialog opens, so
                // the lambda captures them as they are now rather than reading the beans when an
                // app is chosen.
                double[] wgs84tobd09;
                if ("过滤基站定位".equals(AppContext.locCurType)) {
                    if (screenLocBean == null) {
                        if (storeCarLocationBean == null) {
                            ToastUtils.showToasts("没有相关数据");
                            return;
                        }
                        wgs84tobd09 = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(StringUtil.ifZero("" + storeCarLocationBean.getgG_Lng())), Double.parseDouble(StringUtil.ifZero("" + storeCarLocationBean.getgG_Lat())));
                    } else {
                        wgs84tobd09 = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(StringUtil.ifZero("" + screenLocBean.getgG_Lng())), Double.parseDouble(StringUtil.ifZero("" + screenLocBean.getgG_Lat())));
                    }
                    // Each choice either launches the installed app with the destination or shows
                    // a dialog whose confirm action opens a download page through an ACTION_VIEW
                    // intent.
                    new MapSelectDialog(mContext).show(select -> {
                        switch (select) {
                            case BaiDu:
                                if (isBaiduMapInstalled(mContext)) {
                                    openBaiDuNavi1(mContext, 0, 0, null, wgs84tobd09[1], wgs84tobd09[0], "");
                                } else {
                                    new InfoDialog(mContext).show("您还未安装百度地图,是否下载百度地图？", "", "取消", "下载", new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://map.baidu.com/zt/client/index/")));
                                            return null;
                                        }
                                    }, null);
                                }
                                break;
                            case GaoDe:
                                //高德 百度坐标转02
                                if (isGdMapInstalled(mContext)) {
                                    // The GaoDe and Tencent cases take a destination converted
                                    // with bd09_To_Gcj02, so the BD-09 pair is converted again,
                                    // passing latitude first.
                                    GPS gps = GPSConverterUtils.bd09_To_Gcj02(wgs84tobd09[1], wgs84tobd09[0]);
                                    openGaoDeNavi(mContext, 0, 0, null, gps.getLat(), gps.getLon(), "");
                                } else {
                                    new InfoDialog(mContext).show("您还未安装高德地图,下载高德地图？", "", "取消", "下载", new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.autonavi.com/")));
                                            return null;
                                        }
                                    }, null);
                                }
                                break;
                            case Tencent:
                                if (isTecentMapInstalled(mContext)) {
                                    GPS gps = GPSConverterUtils.bd09_To_Gcj02(wgs84tobd09[1], wgs84tobd09[0]);
                                    openTencentMap(mContext, 0, 0, null, gps.getLat(), gps.getLon(), "");
                                } else {
                                    new InfoDialog(mContext).show("您还未安装腾讯地图,是否下载腾讯地图？", "", "取消", "下载", new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://map.qq.com/mobile/")));
                                            return null;
                                        }
                                    }, null);
                                }
                                break;
                        }
                    });
                } else {
                    if (storeCarLocationBean == null) {
                        ToastUtils.showToasts("没有相关数据");
                        return;
                    }
                    // In the unfiltered mode the coordinates are read from storeCarLocationBean
                    // inside each case instead: BaiDu converts with wgs84tobd09, while GaoDe and
                    // Tencent convert the raw values with gps84_To_Gcj02, which takes latitude
                    // first.
                    new MapSelectDialog(mContext).show(select -> {
                        switch (select) {
                            case BaiDu:
                                if (isBaiduMapInstalled(mContext)) {
                                    double[] wgs84tobd0922 = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(StringUtil.ifZero("" + storeCarLocationBean.getgG_Lng())), Double.parseDouble(StringUtil.ifZero("" + storeCarLocationBean.getgG_Lat())));
                                    openBaiDuNavi1(mContext, 0, 0, null, wgs84tobd0922[1], wgs84tobd0922[0], "");
                                } else {
                                    new InfoDialog(mContext).show("您还未安装百度地图,是否下载百度地图？", "", "取消", "下载", new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://map.baidu.com/zt/client/index/")));
                                            return null;
                                        }
                                    }, null);
                                }
                                break;
                            case GaoDe:
                                //高德 84转02
                                if (isGdMapInstalled(mContext)) {
                                    // Unlike the other paths, the getters' values go to
                                    // StringUtil.ifZero directly, without the empty-string
                                    // concatenation.
                                    GPS gps = GPSConverterUtils.gps84_To_Gcj02(Double.parseDouble(StringUtil.ifZero(storeCarLocationBean.getgG_Lat())), Double.parseDouble(StringUtil.ifZero(storeCarLocationBean.getgG_Lng())));
                                    openGaoDeNavi(mContext, 0, 0, null, gps.getLat(), gps.getLon(), "");
                                } else {
                                    new InfoDialog(mContext).show("您还未安装高德地图,下载高德地图？", "", "取消", "下载", new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.autonavi.com/")));
                                            return null;
                                        }
                                    }, null);
                                }
                                break;
                            case Tencent:
                                //腾讯 84转02
                                if (isTecentMapInstalled(mContext)) {
                                    GPS gps = GPSConverterUtils.gps84_To_Gcj02(Double.parseDouble(StringUtil.ifZero(storeCarLocationBean.getgG_Lat())), Double.parseDouble(StringUtil.ifZero(storeCarLocationBean.getgG_Lng())));
                                    openTencentMap(mContext, 0, 0, null, gps.getLat(), gps.getLon(), "");
                                } else {
                                    new InfoDialog(mContext).show("您还未安装腾讯地图,是否下载腾讯地图？", "", "取消", "下载", new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://map.qq.com/mobile/")));
                                            return null;
                                        }
                                    }, null);
                                }
                                break;
                        }
                    });
                }
                break;
        }
    }

    /**
     * Builds the mode picker each time it opens: a RecyclerView listing sortTypeList inside a
     * focusable popup anchored under ivScreen. Choosing an entry switches AppContext.locCurType
     * and reloads only if it differs from the current mode; choosing the current one just closes
     * the popup.
     */
    private void showPopup() {
        RecyclerView childView = new RecyclerView(mActivity);
        childView.setLayoutManager(new LinearLayoutManager(mActivity));
        childView.setBackgroundResource(R.mipmap.bg_screen_loc);
        childView.setPadding(0, DisplayUtil.dip2px(getActivity(), 7), 0, DisplayUtil.dip2px(getActivity(), 7));
        childView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        adapter = new SortTypeAdapter(mActivity, sortTypeList, (position, id) -> {
            // Only index == position acts; choosing the active entry breaks out of the loop, and
            // before the popup closes the adapter's highlight is synced to locCurType.
            for (int i = 0; i < sortTypeList.size(); i++) {
                if (i == position) {
                    if (!AppContext.locCurType.equals(sortTypeList.get(i))) {
                        AppContext.locCurType = sortTypeList.get(i);
                        if ("过滤基站定位".equals(AppContext.locCurType)) {
                            ivScreen.setImageDrawable(getDrawable(R.mipmap.icon_screen_after));
                            getLocationData(1);
                        } else {
                            ivScreen.setImageDrawable(getDrawable(R.mipmap.icon_screen_normal));
                            getLocationData(0);
                        }
                    } else {
                        break;
                    }
                }
                if (adapter != null) {
                    adapter.setCurItem(AppContext.locCurType);
                }
            }
            popupWindow.dismiss();
        });
        adapter.setCurItem(AppContext.locCurType);
        childView.setAdapter(adapter);
        popupWindow = new PopupWindow(childView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(childView);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that outside touches, enabled above, can dismiss the
        // popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Measured with unspecified specs so its width is known before showing. The x offset, icon
        // width minus list width, lines up the right edges: a 300px list under a 60px icon is
        // shifted 240px left. The y offset is 1dp.
        childView.measure(0, 0);
        popupWindow.showAsDropDown(ivScreen, -childView.getMeasuredWidth() + ivScreen.getWidth(), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
    }

    /**
     * Mode names shown in the picker; the first entry is the string compared against
     * AppContext.locCurType throughout this class to mean the filtered mode.
     */
    public List<String> sortTypeList = new ArrayList<String>() {
        {
            add("过滤基站定位");
            add("展示所有定位");
        }
    };

    /**
     * Mode 0 loads the current record and shows it directly, or resets the view through
     * refreshCarLocation(false, false) when p(imei) is false. Mode 1 fetches the same record only
     * to learn its latest timestamp, then asks getArcTrackByImei for the day before it.
     */
    private void getLocationData(int mode) {
        if (mode == 0) {
            if (p(imei)) {
                getCarLocation();
            } else {
                refreshCarLocation(false, false);
            }
        } else {
            JSONObject jsonObject1 = new JSONObject();
            try {
                jsonObject1.put("imei", imei);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Http3.httpGet("https://api-gateway.example/api/v1/deviceformobile/GetCurrentDeviceByIMEIV2", jsonObject1, TAG + "获取门店车辆的实时地理位置信息", getActivity(), new HttpCallback() {
                @Override
                public void onError(String msg, String obj, int code) {
                    super.onError(msg, obj, code);
                    log(TAG, "[getCarLocation] onError: " + msg);
                }

                // This callback does not redraw anything itself; it only derives the time window
                // and hands off to the track request.
                @Override
                public void onResponse(String s, int code) {
                    log(TAG, "[getCarLocation] onResponse: " + s);
                    if (isDestroyed()) {
                        return;
                    }
                    JsonObject asJsonObject = new JsonParser().parse(s).getAsJsonObject();
                    String asString = asJsonObject.get("ret").getAsString();
                    if (asString.equals("0")) {
                        // A ret other than 0 leaves the previous bean in place, so the window
                        // below may come from an earlier response or the Intent extra. When the
                        // condition below fails, no track is requested and the screen keeps its
                        // state.
                        storeCarLocationBean = (StoreCarLocationBean) JsonUtil.getJsonObject(s, StoreCarLocationBean.class, "data");
                    }
                    if (storeCarLocationBean != null && (!n(storeCarLocationBean.getLastTimeStamp()) || !n(storeCarLocationBean.getGpsTimeStamp()))) {
                        // The GPS timestamp is used unless n() holds for it, in which case the
                        // last timestamp is used; a GPS value containing the year-one placeholder
                        // the code checks for is replaced by the current time.
                        String endTime = storeCarLocationBean.getGpsTimeStamp();
                        if (n(storeCarLocationBean.getGpsTimeStamp())) {
                            endTime = storeCarLocationBean.getLastTimeStamp();
                        } else {
                            if (endTime.contains("0001-01-01")) {
                                endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                            }
                        }
                        // The split expects a date and a time separated by a space once T is
                        // replaced, with the date as year-month-day. The start keeps the same time
                        // of day one calendar day earlier, and Calendar.add rolls month and year,
                        // so the first day of a month yields the last day of the one before.
                        endTime = endTime.replace("T", " ");
                        log(TAG, "最后时间=" + endTime);
                        Calendar calendar = Calendar.getInstance();
                        String[] dt = endTime.split(" ");
                        String dateString = dt[0];
                        String[] dateStrings = dateString.split("-");
                        //设置日历
                        calendar.set(Integer.parseInt(dateStrings[0]),
                                Integer.parseInt(dateStrings[1]) - 1,
                                Integer.parseInt(dateStrings[2]));
                        //减去一天
                        calendar.add(Calendar.DATE, -1);
                        //日期减去一天后格式化
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String startTime = simpleDateFormat.format(calendar.getTime()).concat(" " + dt[1]);
                        getArcTrackByImei(startTime, endTime);
                    }
                }
            });
        }
    }

    /**
     * Requests track points between the two times and keeps the last point of the locations list
     * as screenLocBean. An empty result or a ret other than 0 calls
     * refreshScreenCarLocation(false), which falls back to the current record; a JSONException is
     * only printed, leaving the screen as it was.
     */
    private void getArcTrackByImei(String startTime, String endTime) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("imei", imei);
            jsonObject.put("startDatetime", startTime);
            jsonObject.put("endDatetime", endTime);
            jsonObject.put("maxValue", 100000);
            jsonObject.put("carUserId", carUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://api-gateway.example/api/v1/deviceformobile/GetArcTrackByImeiV2", jsonObject, TAG + " 获取轨迹回放", mActivity, new HttpCallback() {
            @Override
            public void onError(String msg, String obj, int code) {
                super.onError(msg, obj, code);
                // Nothing is redrawn on a failed track request, so the previous marker and labels
                // stay.
                if (isDestroyed()) {
                    return;
                }
            }

            @Override
            public void onResponse(String jsonObject2, int code) {
                if (isDestroyed()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(jsonObject2);
                    if (jsonObject.getString("ret").equals("0")) {
                        // With Judge.p(carUserId) true, data is an array and only its last
                        // element's locations are read; otherwise data is a single object.
                        if (Judge.p(carUserId)) {
                            JSONArray data = jsonObject.getJSONArray("data");
                            if (data == null || data.length() <= 0) {
                                refreshScreenCarLocation(false);
                                return;
                            }
                            JSONObject data2 = (JSONObject) data.get(data.length() - 1);
                            List lists = JsonUtil.getJsonList(data2, ScreenLocBean.class, "locations");
                            if (lists == null || lists.size() == 0) {
                                refreshScreenCarLocation(false);
                            } else {
                                // The last entry of locations is taken as the most recent point,
                                // so the server's list order decides which point is shown.
                                screenLocBean = (ScreenLocBean) lists.get(lists.size() - 1);
                                refreshScreenCarLocation(true);
                            }
                        } else {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (n(data)) {
                                refreshScreenCarLocation(false);
                                return;
                            }
                            List lists = JsonUtil.getJsonList(data, ScreenLocBean.class, "locations");
                            if (lists == null || lists.size() == 0) {
                                refreshScreenCarLocation(false);
                            } else {
                                screenLocBean = (ScreenLocBean) lists.get(lists.size() - 1);
                                refreshScreenCarLocation(true);
                            }
                        }
                    } else {
                        refreshScreenCarLocation(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Applies the custom style copied out of assets, hides the zoom and scale controls, zooms to
     * level 17 and sets FOLLOWING location mode, which later setMyLocationData calls rely on to
     * move the map. Style failures are logged and setup continues with the default style.
     */
    private void initMap() {
        //个性化
        try {
            String customfile = "custom_map_config.sty";
            String customStyleFilePath = getCustomStyleFilePath(mContext, customfile);
            log(TAG, "个性化地图customStyleFilePath：" + customStyleFilePath);
            mMapView.setMapCustomStylePath(customStyleFilePath);
            mMapView.setMapCustomStyleEnable(true);

        } catch (Exception e) {
            e.printStackTrace();
            log(TAG, "个性化地图报错：" + e.getMessage());
        }
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        mBaiduMap = mMapView.getMap();
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17.0f);
        mBaiduMap.setMapStatus(msu);
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null, 0, 0));
        //点击车辆标记时切换信息弹窗的显示
        mBaiduMap.setOnMarkerClickListener(marker -> {
            if ("过滤基站定位".equals(AppContext.locCurType)) {
                if (p(screenLocBean)) {
                    infoScreenWindowFlag = !infoScreenWindowFlag;
                    refreshScreenInfoWindow();
                }
            } else {
                if (p(storeCarLocationBean)) {
                    infoWindowFlag = !infoWindowFlag;
                    refreshInfoWindow();
                }
            }
            return true;
        });
    }

    /**
     * 将assets中的个性化地图文件复制到应用文件目录，并返回其路径
     *
     * @param context    上下文
     * @param customfile 个性化地图文件名称
     * @return 复制后的文件路径
     */
    private String getCustomStyleFilePath(Context context, String customfile) {
        InputStream inputStream = null;
        String parentPath = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = context.getAssets()
                    .open(customfile);
            // The buffer is sized by available() and filled with one read call.
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);
            parentPath = context.getFilesDir()
                    .getAbsolutePath();
            File file = new File(parentPath + "/" + customfile);
            // Any earlier copy is deleted first, so each call writes the asset afresh.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            outputStream = new FileOutputStream(file);
            outputStream.write(b);
        } catch (IOException e) {
            log(TAG, "[getCustomStyleFilePath] copy failed :" + e.getMessage());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                log(TAG, "[getCustomStyleFilePath] Close stream failed :" + e.getMessage());
                // Only a failure while closing makes the method return null; otherwise the
                // composed path is returned.
                return null;
            }
        }
        return parentPath + "/" + customfile;
    }

    /**
     * Fetches the current record for imei. ret 0 stores the data object and shows it with
     * refreshCarLocation(true, false); any other ret or a network error resets the view with
     * refreshCarLocation(false, false).
     */
    private void getCarLocation() {
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("imei", imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://api-gateway.example/api/v1/deviceformobile/GetCurrentDeviceByIMEIV2", jsonObject1, TAG + "获取门店车辆的实时地理位置信息", getActivity(), new HttpCallback() {
            @Override
            public void onError(String msg, String obj, int code) {
                super.onError(msg, obj, code);
                log(TAG, "[getCarLocation] onError: " + msg);
                if (isDestroyed()) {
                    return;
                }
                refreshCarLocation(false, false);
            }

            @Override
            public void onResponse(String s, int code) {
                log(TAG, "[getCarLocation] onResponse: " + s);
                if (isDestroyed()) {
                    return;
                }
                // Parsed with Gson only to read ret; the data object is mapped separately by
                // JsonUtil.
                JsonObject asJsonObject = new JsonParser().parse(s).getAsJsonObject();
                String asString = asJsonObject.get("ret").getAsString();
                if (asString.equals("0")) {
                    storeCarLocationBean = (StoreCarLocationBean) JsonUtil.getJsonObject(s, StoreCarLocationBean.class, "data");
                    refreshCarLocation(true, false);
                } else {
                    refreshCarLocation(false, false);
                }
            }
        });
    }

    /**
     * Renders storeCarLocationBean: the stay-time label, the status label and, when both
     * coordinates are present, the marker and info window. isScreenLoc is true only when called as
     * the fallback from refreshScreenCarLocation(false), which has already shown its own toast, so
     * this one's toast is skipped. With no usable location it clears the labels, overlays and info
     * window and points the location data at a fixed fallback coordinate with the layer off.
     */
    private void refreshCarLocation(boolean locationIsOk, boolean isScreenLoc) {
        if (locationIsOk) {
            if (p(storeCarLocationBean.getLastTimeStamp()) && storeCarLocationBean != null && storeCarLocationBean.getSbcStatus() != 0) {
                try {
                    // Strict parsing serves as a format check: a malformed timestamp throws and
                    // blanks the label; on success the raw text with T replaced by a space is
                    // shown.
                    GlobalKt.getSdf3().setLenient(false);
                    Date date = GlobalKt.getSdf3().parse(storeCarLocationBean.getLastTimeStamp().replace("T", " "));
                    tvCarStayTime.setText(storeCarLocationBean.getLastTimeStamp().replace("T", " "));
                } catch (Exception e) {
                    tvCarStayTime.setText("");
                }
            } else {
                tvCarStayTime.setText("");
            }
            switch (storeCarLocationBean.getSbcStatus()) {
                default:
                    tvCarStatus.setText(StateArray[0]);
                    break;
                case 1:
                    tvCarStatus.setText(StateArray[1]);
                    break;
                case 2:
                    tvCarStatus.setText(StateArray[2]);
                    break;
                case 3:
                    tvCarStatus.setText(StateArray[3]);
                    break;
                case 4:
                    tvCarStatus.setText(StateArray[4]);
                    break;
            }
            if (!isScreenLoc) {
                ToastUtils.showToasts("已展示最新定位");
            }
            if (storeCarLocationBean.getgG_Lng() != null && storeCarLocationBean.getgG_Lat() != null) {
                refreshCarLocation();
                refreshInfoWindow();
            } else {
                tvCarStayTime.setText("");
                tvCarStatus.setText("未启用");
                // The fixed fallback coordinate goes through the same conversion as real data;
                // disabling the layer right after leaves no location dot visible.
                double[] wgs84tobd09 = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(StringUtil.ifZero("116.39126261912035")), Double.parseDouble(StringUtil.ifZero("39.90750676293579")));
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(1000)
                        .latitude(wgs84tobd09[1])
                        .longitude(wgs84tobd09[0]).build();
                mBaiduMap.setMyLocationData(locData);
                mBaiduMap.setMyLocationEnabled(false);
                mBaiduMap.clear();
                mBaiduMap.hideInfoWindow();
            }
        } else {
            // Clearing the bean here means later clicks report no data until a request succeeds
            // again.
            storeCarLocationBean = null;
            tvCarStayTime.setText("");
            tvCarStatus.setText("未启用");
            double[] wgs84tobd09 = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(StringUtil.ifZero("116.39126261912035")), Double.parseDouble(StringUtil.ifZero("39.90750676293579")));
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(1000)
                    .latitude(wgs84tobd09[1])
                    .longitude(wgs84tobd09[0]).build();
            mBaiduMap.setMyLocationData(locData);
            mBaiduMap.setMyLocationEnabled(false);
            mBaiduMap.clear();
            mBaiduMap.hideInfoWindow();
        }
    }

    /**
     * Renders the filtered point. The time text comes from screenLocBean's GPS timestamp, but the
     * status, and whether the time is shown at all, still depend on storeCarLocationBean, so with
     * no current record the time is blank and the status shows entry 0. When false it falls back
     * to the current record: refreshCarLocation(true, true) if one is loaded, else the reset path.
     */
    private void refreshScreenCarLocation(boolean b) {
        if (b) {
            if (p(screenLocBean.getGpsTimeStamp()) && storeCarLocationBean != null && storeCarLocationBean.getSbcStatus() != 0) {
                try {
                    //严格校验时间格式
                    GlobalKt.getSdf3().setLenient(false);
                    Date date = GlobalKt.getSdf3().parse(screenLocBean.getGpsTimeStamp().replace("T", " "));
                    tvCarStayTime.setText(screenLocBean.getGpsTimeStamp().replace("T", " "));
                } catch (Exception e) {
                    tvCarStayTime.setText("");
                }
            } else {
                tvCarStayTime.setText("");
            }
            if (storeCarLocationBean != null) {
                switch (storeCarLocationBean.getSbcStatus()) {
                    default:
                        tvCarStatus.setText(StateArray[0]);
                        break;
                    case 1:
                        tvCarStatus.setText(StateArray[1]);
                        break;
                    case 2:
                        tvCarStatus.setText(StateArray[2]);
                        break;
                    case 3:
                        tvCarStatus.setText(StateArray[3]);
                        break;
                    case 4:
                        tvCarStatus.setText(StateArray[4]);
                        break;
                }
            } else {
                tvCarStatus.setText(StateArray[0]);
            }
            ToastUtils.showToasts("已过滤基站定位，为您展示最近的非基站定位");
            refreshScreenCarLocation();
            refreshScreenInfoWindow();
        } else {
            tvCarStayTime.setText("");
            // refreshCarLocation, called next on both paths, overwrites both labels again.
            tvCarStatus.setText("未启动");
            ToastUtils.showToasts("最近无非基站定位，已为您展示最新定位");
            if (storeCarLocationBean != null)
                refreshCarLocation(true, true);
            else
                refreshCarLocation(false, true);
        }
    }

    /**
     * Moves the map to screenLocBean's point through the location data, then clears all overlays
     * before adding one, so only a single car marker is ever on the map.
     */
    private void refreshScreenCarLocation() {
        mBaiduMap.setMyLocationEnabled(true);
        double[] wgs84tobd09 = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(StringUtil.ifZero("" + screenLocBean.getgG_Lng())), Double.parseDouble(StringUtil.ifZero("" + screenLocBean.getgG_Lat())));
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(1000)
                .latitude(wgs84tobd09[1])
                .longitude(wgs84tobd09[0]).build();
        mBaiduMap.setMyLocationData(locData);
        mBaiduMap.setMyLocationEnabled(false); //是否显示定位图层
        LatLng ll = new LatLng(wgs84tobd09[1], wgs84tobd09[0]);
        BitmapDescriptor loc = BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_car_logo);
        OverlayOptions option = new MarkerOptions()
                .position(ll)
                .icon(loc);
        mBaiduMap.clear();
        mBaiduMap.addOverlay(option);
    }

    /**
     * Same as the filtered variant but for storeCarLocationBean; the overlays are replaced only
     * when the icon descriptor was created, otherwise the old marker stays.
     */
    private void refreshCarLocation() {
        mBaiduMap.setMyLocationEnabled(true);
        double[] wgs84tobd09 = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(StringUtil.ifZero("" + storeCarLocationBean.getgG_Lng())), Double.parseDouble(StringUtil.ifZero("" + storeCarLocationBean.getgG_Lat())));
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(1000)
                .latitude(wgs84tobd09[1])
                .longitude(wgs84tobd09[0]).build();
        mBaiduMap.setMyLocationData(locData);
        mBaiduMap.setMyLocationEnabled(false); //是否显示定位图层
        LatLng ll = new LatLng(wgs84tobd09[1], wgs84tobd09[0]);
        BitmapDescriptor loc = BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_car_logo);
        if (loc != null) {
            OverlayOptions option = new MarkerOptions()
                    .position(ll)
                    .icon(loc);
            mBaiduMap.clear();
            mBaiduMap.addOverlay(option);
        }
    }

    /**
     * Either requests the address for the current record into a fresh label or hides the window
     * when the toggle is off; because it runs after each successful refresh, a reload with the
     * toggle off keeps the window hidden.
     */
    private void refreshInfoWindow() {
        if (infoWindowFlag) {
            screenAddress = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_car_address, null, false);
            getBaiduCoorAndNear(0, storeCarLocationBean.getgG_Lat(), storeCarLocationBean.getgG_Lng());
        } else {
            mBaiduMap.hideInfoWindow();
        }
    }

    private void refreshScreenInfoWindow() {
        if (infoScreenWindowFlag) {
            screenAddress = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_car_address, null, false);
            // Concatenating with an empty string turns the coordinates into strings;
            // getBaiduCoorAndNear parses them back with Double.parseDouble.
            getBaiduCoorAndNear(1, screenLocBean.getgG_Lat() + "", screenLocBean.getgG_Lng() + "");
        } else {
            mBaiduMap.hideInfoWindow();
        }
    }

    /**
     * Sends one point as data[0].lat and data[0].lng in the query string and shows the first
     * returned address in an InfoWindow. Mode 0 places the window at storeCarLocationBean's point
     * and mode 1 at screenLocBean's, both re-read and converted when the response arrives rather
     * than taken from the arguments; if either argument is empty no request is made.
     */
    private void getBaiduCoorAndNear(int mode, String lat, String lng) {
        JSONObject obj = new JSONObject();
        if (!StringUtil.isEmpty(lat) && !StringUtil.isEmpty(lng)) {
            Http3.httpGet("https://api-gateway.example/api/v1/baidu/getCoorAndNear" +
                            "?data[0].lat=" + Double.parseDouble(lat) +
                            "&data[0].lng=" + Double.parseDouble(lng),
                    obj, 0, TAG + " 百度逆解析接口", mActivity, 0, new HttpCallback() {
                        @Override
                        public void onError(String msg, String obj, int code) {
                            super.onError(msg, obj, code);
                        }

                        @Override
                        public void onResponse(String s, int code) {
                            if (isDestroyed()) {
                                return;
                            }
                            try {
                                JSONArray jsonArray = new JSONArray(s);
                                JSONObject addressObj = jsonArray.getJSONObject(0);
                                String address = addressObj.getString("address");
                                // An empty address leaves any existing window untouched. The
                                // address is stored on storeCarLocationBean in both modes.
                                if (StringUtil.isEmpty(address))
                                    return;
                                if (storeCarLocationBean != null)
                                    storeCarLocationBean.setAddress(address);
                                // Guards against a label that was never inflated or a map already
                                // released in onDestroy.
                                if (screenAddress == null || mBaiduMap == null)
                                    return;
                                screenAddress.setText(address);
                                double[] wgs84tobd09 = null;
                                if (mode == 0 && storeCarLocationBean != null) {
                                    wgs84tobd09 = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(StringUtil.ifZero("" + storeCarLocationBean.getgG_Lng())), Double.parseDouble(StringUtil.ifZero("" + storeCarLocationBean.getgG_Lat())));
                                } else if (mode == 1 && screenLocBean != null) {
                                    wgs84tobd09 = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(StringUtil.ifZero("" + screenLocBean.getgG_Lng())), Double.parseDouble(StringUtil.ifZero("" + screenLocBean.getgG_Lat())));
                                } else {
                                    return;
                                }
                                // -80 is the y-axis offset handed to InfoWindow, measured from the
                                // marker's converted point.
                                InfoWindow infoWindow = new InfoWindow(screenAddress, new LatLng(wgs84tobd09[1], wgs84tobd09[0]), -80);
                                mBaiduMap.showInfoWindow(infoWindow);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }
}
