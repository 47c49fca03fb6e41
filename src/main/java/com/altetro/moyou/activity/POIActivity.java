/*
 * Shows a map of nearby places for one category, passed in as the "name" intent extra, and lets
 * the user tap one and start navigation in an external map app. setContentView configures the map
 * and starts a location client; its listener saves each fix's latitude and longitude to shared
 * preferences under "lat" and "lng". setMap reads those saved values, centres the location dot on
 * them and starts a nearby keyword search; poiListener then adds a marker for each result, with
 * its PoiInfo attached under "info". Tapping a marker reads that PoiInfo back, fills the detail
 * panel with the distance from the saved position, and stores the target in gdLat/gdLng for the
 * navigation button. Lifecycle methods forward to the MapView and release the location client and
 * the searcher.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.receiver.NetBroadcastReceiver;
import com.altetro.moyou.utils.GPS;
import com.altetro.moyou.utils.GPSConverterUtils;
import com.altetro.moyou.utils.MapNaviUtils;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.widget.InfoDialog;
import com.altetro.moyou.widget.MapSelectDialog;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The category string in name drives three separate if-chains: the search keyword in setMap, the
 * marker icon in poiListener, and the enlarged icon in the marker click handler. A new category
 * has to be added to all three, or it gets no search, a null icon or a blank info window.
 */
public class POIActivity extends BaseActivity {

    private final String TAG = "POIActivity";

    private MapView mapView;

    private BaiduMap mBaiduMap;

    private MyLocationConfiguration.LocationMode mCurrentMode;

    public LocationClient mLocationClient = null;

    private MyLocationListener myLocationListener;

    /**
     * Written only by MyLocationListener, and read there only to compare against Double.MIN_VALUE.
     */
    private double mCurrentLat = 0.0;// 当前位置的纬度

    private PoiSearch mPoiSearch;

    /**
     * Category label from the "name" extra. If the extra is absent it is null, no branch of the
     * if-chains matches, and no search is started.
     */
    private String name;

    /**
     * Holds the position of the tapped POI, not the device's position; it is the far end of the
     * distance shown in the panel.
     */
    private LatLng mLatLngSelf;

    //控件
    @BindView(R.id.poi_detail)
    RelativeLayout mPoiDetail;
    @BindView(R.id.llDaohang)
    LinearLayout llDaohang;

    @BindView(R.id.tvMakerName)
    TextView tvMakerName;

    @BindView(R.id.poi_address)
    TextView poi_address;

    @BindView(R.id.poi_dis)
    TextView poi_dis;

    @BindView(R.id.imgLeft)
    ImageView imgLeft;

    @BindView(R.id.tvTitleName)
    TextView tvTitleName;


    @Override
    protected void setContentView() {
        // The layout is set first so that the findViewById call below can find mapView.
        setView(R.layout.activity_poi,false,-1);

        mapView = findViewById(R.id.mapView);

        // 判断是否联网
        boolean networkAvailable = NetBroadcastReceiver.netOk;

        // The network check only shows a toast; map and location setup carries on either way.
        if (networkAvailable == false) {

            ToastUtils.showToasts("网络出走了，请稍后再试");
        }

        mBaiduMap = mapView.getMap();

        // Starts at zoom level 16. In FOLLOWING mode the map then recentres on location updates.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(16);

        mBaiduMap.setMapStatus(mapStatusUpdate);

        // 不显示缩放控件
        mapView.showZoomControls(false);

        // 不显示比例尺
        mapView.showScaleControl(false);

        // 开启定位图层
        mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;

        mBaiduMap.setMyLocationEnabled(true);
        // Direction is enabled (true) and null keeps the SDK's default location icon.
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, null));

        // 定位初始化
        try {

            // If the constructor throws, mLocationClient stays null, so both the option block
            // below and the stop in onDestroy are skipped.
            mLocationClient = new LocationClient(getApplicationContext());
        } catch (Exception e) {

            e.printStackTrace();
        }

        //接收内容的类型名称
        name = getIntent().getStringExtra("name");

        // The same name value later picks the search keyword and both icon sets.
        tvTitleName.setText(name);

        GlobalKt.log(TAG,"name------>"+name);

        if (mLocationClient != null) {

            // 设置定位的相关配置
            LocationClientOption option = new LocationClientOption();

            // 打开高精度定位模式,默认设置为低功耗
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

            // 打开gps
            option.setOpenGps(true);

            // bd09ll gives fixes in the same BD-09 latitude/longitude the map and POI results use.
            // The scan span set next is 1000000 ms, which is 1000 s or about 16.7 minutes between
            // periodic fixes.
            option.setCoorType("bd09ll");

            // 设置扫描间隔，单位是毫秒
            option.setScanSpan(1000000);

            option.setOpenGps(true);

            // 设置是否需要地址信息，默认为无地址
            option.setIsNeedAddress(true);

            // 配合上面的高精度定位模式，可以将精准位置名称获取出来
            option.setIsNeedLocationDescribe(true);

            // 设置是否需要周边POI信息
            option.setIsNeedLocationPoiList(true);

            // 设置是否需要设备方向
            option.setNeedDeviceDirect(true);

            // kill进程后关闭service
            option.setIgnoreKillProcess(false);

            // 设置配置属性
            mLocationClient.setLocOption(option);

            // 注册定位监听
            myLocationListener = new MyLocationListener();
            // The listener is registered before start() so the first fix reaches it and gets
            // written to preferences.
            mLocationClient.registerLocationListener(myLocationListener);

            // 开始定位
            mLocationClient.start();
        }

        // 绑定POI Searcher，检索用
        mPoiSearch = PoiSearch.newInstance();

        // The result listener must be attached before setMap calls searchNearby, or the first
        // results would have nowhere to go.
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);

        // Runs right after start(). Fixes arrive asynchronously, so the search is centred on
        // whatever lat/lng an earlier fix saved, not on the fix just requested.
        setMap();

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {

                // Only overlays created in poiListener carry extra info. A marker without it does
                // nothing, but the click is still consumed.
                Bundle extraInfo = marker.getExtraInfo();

                if (extraInfo != null ) {

                    // The "info" key must match the key poiListener uses when it builds the
                    // bundle.
                    PoiInfo info = extraInfo.getParcelable("info");

                    tvMakerName.setText(info.getName());

                    poi_address.setText(info.getAddress());

                    // The distance starts from the last fix saved by MyLocationListener, with "0"
                    // given as the default for either coordinate.
                    LatLng mLatLngWD= new LatLng(Double.parseDouble(SharePreferenceUtils.getString(mContext,"lat","0")),
                            Double.parseDouble(SharePreferenceUtils.getString(mContext,"lng","0")));

                    mLatLngSelf = new LatLng(info.location.latitude, info.location.longitude);

                    // DistanceUtil returns metres; the branch below picks the unit.
                    double distance = DistanceUtil.getDistance(mLatLngWD, mLatLngSelf);

                    GlobalKt.log(TAG,"didididididi:" + "marker:"+mLatLngSelf+"-------"+info.location.latitude+"----"+info.location.longitude+"---"+distance);

                    String dis;
                    // Example: 850.4 m formats with %.0f as "850米", and 12340 m becomes 12.34 and
                    // formats as "12.34km".
                    if (distance < 1000) {
                        dis = String.format("%.0f", distance) + "米";
                    } else {
                        dis = String.format("%.2f", (distance / 1000)) + "km";
                    }

                    poi_dis.setText("距我" + dis);

                    // 自定义覆盖物
                    final ImageView imageView = new ImageView(POIActivity.this);
                    // Mirrors the category chain in poiListener but uses the large icons. If
                    // nothing matches, the view has no background and the info window draws an
                    // empty bitmap.
                    if("停车场".equals(name)){
                        imageView.setBackgroundResource(R.mipmap.stopcarbig);
                    }else if("加油站".equals(name)){
                        imageView.setBackgroundResource(R.mipmap.imgjyzbig);
                    }else if("充电桩".equals(name)){
                        imageView.setBackgroundResource(R.mipmap.imgcdzbig);
                    }else if("洗车".equals(name)){
                        imageView.setBackgroundResource(R.mipmap.imgxcbig);
                    }else if("美食".equals(name)){
                        imageView.setBackgroundResource(R.mipmap.imgfoodbig);
                    }else if("酒店".equals(name)){
                        imageView.setBackgroundResource(R.mipmap.imghotelbig);
                    }else if("超市".equals(name)){
                        imageView.setBackgroundResource(R.mipmap.imgcsbig);
                    }else if("药店".equals(name)){
                        imageView.setBackgroundResource(R.mipmap.imgydbig);
                    }else if("银行".equals(name)){
                        imageView.setBackgroundResource(R.mipmap.imgyhbig);
                    }else if("景点".equals(name)){
                        imageView.setBackgroundResource(R.mipmap.imgjdbig);
                    }else if("KTV".equals(name)){
                        imageView.setBackgroundResource(R.mipmap.imgchanggebig);
                    }else if("ATM".equals(name)){
                        imageView.setBackgroundResource(R.mipmap.imgtikuanjibig);
                    }else if("电影院".equals(name)){
                        imageView.setBackgroundResource(R.mipmap.imgdybig);
                    }else if("美容美发".equals(name)){
                        imageView.setBackgroundResource(R.mipmap.imgmeirongbig);
                    }else if("公交站".equals(name)){
                        imageView.setBackgroundResource(R.mipmap.imggjbig);
                    }else if("地铁站".equals(name)){
                        imageView.setBackgroundResource(R.mipmap.imgdtbig);
                    }else if("火车站".equals(name)){
                        imageView.setBackgroundResource(R.mipmap.imghcbig);
                    }else if("机场".equals(name)){
                        imageView.setBackgroundResource(R.mipmap.imgfjbig);
                    }

                    // The ImageView is rendered into a bitmap here, so it never needs to be added
                    // to a layout.
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                            .fromView(imageView);

                    LatLng lng = new LatLng(info.location.latitude, info.location.longitude);

                    // Every marker tap overwrites these. The navigation click reads them when it
                    // runs, so it always targets the most recently tapped POI.
                    gdLat =info.location.latitude;
                    gdLng =info.location.longitude;

                    InfoWindow.OnInfoWindowClickListener onInfoWindowClickListener = new InfoWindow.OnInfoWindowClickListener() {

                        @Override
                        public void onInfoWindowClick() {

                            mPoiDetail.setVisibility(View.GONE);

                            mBaiduMap.hideInfoWindow();
                        }
                    };

                    // The info window is drawn 20 pixels above the POI. Tapping it hides both the
                    // window and the detail panel, as a tap on the map does.
                    InfoWindow mInfoWindow = new InfoWindow(bitmapDescriptor, lng, 20, onInfoWindowClickListener);

                    mBaiduMap.showInfoWindow(mInfoWindow);

                    // Passing true only makes the detail panel visible.
                    whetherToShowDetailInfo(lng, true);


                    // The click listener is replaced on each marker tap; it reads gdLat/gdLng when
                    // clicked rather than capturing them here.
                    llDaohang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //导航
                            new MapSelectDialog(mContext).show(type -> {

                                // type is the map app picked in MapSelectDialog. Each branch
                                // either launches that app or offers a download page when it is
                                // not installed.
                                switch (type) {

                                    case BaiDu: {

                                        // This branch passes the BD-09 coordinates unchanged,
                                        // while the GaoDe and Tencent branches run them through
                                        // bd09_To_Gcj02 first.
                                        if (MapNaviUtils.isBaiduMapInstalled(mContext)) {

                                            MapNaviUtils.openBaiDuNavi1(mContext,0,0,null,gdLat,gdLng,"");

                                        } else {

                                            // The trailing null gives the dialog no action for its
                                            // cancel button.
                                            new InfoDialog(mContext).show("您还未安装百度地图,是否下载百度地图？", "",
                                                    "取消", "下载", new Function0<Unit>() {

                                                        @Override
                                                        public Unit invoke() {

                                                            Intent intent=new Intent("android.intent.action.VIEW", Uri.parse("http://map.baidu.com/zt/client/index/"));

                                                            mContext.startActivity(intent);

                                                            return null;
                                                        }
                                                    }, null);
                                        }

                                        break;

                                    }

                                    case GaoDe: {

                                        if (MapNaviUtils.isGdMapInstalled(mContext)) {

                                            // The conversion is done per click from the stored
                                            // BD-09 values, so gdLat/gdLng themselves stay in
                                            // BD-09.
                                            GPS gps = GPSConverterUtils.bd09_To_Gcj02(gdLat, gdLng);

                                            MapNaviUtils.openGaoDeNavi(mContext, 0, 0, null,gps.getLat(), gps.getLon(),"");

                                        } else {

                                            new InfoDialog(mContext).show("您还未安装高德地图,下载高德地图？", "",
                                                    "取消", "下载", new Function0<Unit>() {

                                                        @Override
                                                        public Unit invoke() {

                                                            Intent intent=new Intent("android.intent.action.VIEW", Uri.parse("http://www.autonavi.com/"));

                                                            mContext.startActivity(intent);

                                                            return null;
                                                        }
                                                    }, null);
                                        }

                                        break;
                                    }

                                    case Tencent: {

                                        if (MapNaviUtils.isTecentMapInstalled(mContext)) {

                                            // Same conversion as the GaoDe branch before the
                                            // coordinates are passed on.
                                            GPS gps = GPSConverterUtils.bd09_To_Gcj02(gdLat, gdLng);

                                            MapNaviUtils.openTencentMap(mContext,0,0,null,gps.getLat(), gps.getLon(),"");

                                        } else {

                                            new InfoDialog(mContext).show("您还未安装腾讯地图,是否下载腾讯地图？", "",
                                                    "取消", "下载", new Function0<Unit>() {

                                                        @Override
                                                        public Unit invoke() {

                                                            Intent intent=new Intent("android.intent.action.VIEW", Uri.parse("https://map.qq.com/mobile/"));
                                                            mContext.startActivity(intent);

                                                            return null;
                                                        }
                                                    }, null);

                                        }

                                        break;

                                    }
                                }
                            });

                        }
                    });

                }


                // Returns true for every marker, including ones without extra info.
                return true;
            }
        });

        // A tap on empty map closes the detail panel and any open info window.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng mLatLngWD) {

                mPoiDetail.setVisibility(View.GONE);

                mBaiduMap.hideInfoWindow();

            }

            // Taps on the base map's own POI labels are ignored.
            @Override
            public void onMapPoiClick(MapPoi poi) {

            }

        });

        // The back arrow closes the screen, which runs onDestroy's teardown.
        imgLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();

            }

        });
    }

    /**
     * 0.0 until the first marker tap; set in the marker click handler and read by the navigation
     * dialog.
     */
    double gdLat;
    double gdLng;

    /**
     * Places the location dot at the saved position and starts one nearby search for the current
     * category; the results arrive later in poiListener.
     */
    private void setMap() {

        // With nothing saved yet, both strings fall back to "0", so the dot and the search centre
        // are at 0,0.
        LatLng mLatLng= new LatLng(Double.parseDouble(SharePreferenceUtils.getString(mContext,"lat","0")),
                Double.parseDouble(SharePreferenceUtils.getString(mContext,"lng","0")));

        MyLocationData locData = new MyLocationData.Builder()
                .latitude(mLatLng.latitude).longitude(mLatLng.longitude).build();

        // Seeds the location dot before any new fix arrives; MyLocationListener later replaces it
        // with live data.
        mBaiduMap.setMyLocationData(locData);

        // There are 18 categories. The first 16 ask for 10 results within 10000 m (10 km) with the
        // keyword equal to name; the last two differ as noted.
        if("停车场".equals(name)){

            mPoiSearch.searchNearby((new PoiNearbySearchOption()).pageCapacity(10).radius(10000).location(mLatLng).keyword("停车场"));
        }else if("加油站".equals(name)){

            mPoiSearch.searchNearby((new PoiNearbySearchOption()).pageCapacity(10).radius(10000).location(mLatLng).keyword("加油站"));
        }else if("充电桩".equals(name)){

            mPoiSearch.searchNearby((new PoiNearbySearchOption()).pageCapacity(10).radius(10000).location(mLatLng).keyword("充电桩"));
        }else if("洗车".equals(name)){

            mPoiSearch.searchNearby((new PoiNearbySearchOption()).pageCapacity(10).radius(10000).location(mLatLng).keyword("洗车"));
        }else if("美食".equals(name)){

            mPoiSearch.searchNearby((new PoiNearbySearchOption()).pageCapacity(10).radius(10000).location(mLatLng).keyword("美食"));
        }else if("酒店".equals(name)){

            mPoiSearch.searchNearby((new PoiNearbySearchOption()).pageCapacity(10).radius(10000).location(mLatLng).keyword("酒店"));
        }else if("超市".equals(name)){

            mPoiSearch.searchNearby((new PoiNearbySearchOption()).pageCapacity(10).radius(10000).location(mLatLng).keyword("超市"));
        }else if("药店".equals(name)){

            mPoiSearch.searchNearby((new PoiNearbySearchOption()).pageCapacity(10).radius(10000).location(mLatLng).keyword("药店"));
        }else if("银行".equals(name)){

            mPoiSearch.searchNearby((new PoiNearbySearchOption()).pageCapacity(10).radius(10000).location(mLatLng).keyword("银行"));
        }else if("景点".equals(name)){

            mPoiSearch.searchNearby((new PoiNearbySearchOption()).pageCapacity(10).radius(10000).location(mLatLng).keyword("景点"));
        }else if("KTV".equals(name)){

            mPoiSearch.searchNearby((new PoiNearbySearchOption()).pageCapacity(10).radius(10000).location(mLatLng).keyword("KTV"));
        }else if("ATM".equals(name)){

            mPoiSearch.searchNearby((new PoiNearbySearchOption()).pageCapacity(10).radius(10000).location(mLatLng).keyword("ATM"));
        }else if("电影院".equals(name)){

            mPoiSearch.searchNearby((new PoiNearbySearchOption()).pageCapacity(10).radius(10000).location(mLatLng).keyword("电影院"));
        }else if("美容美发".equals(name)){

            mPoiSearch.searchNearby((new PoiNearbySearchOption()).pageCapacity(10).radius(10000).location(mLatLng).keyword("美容美发"));
        }else if("公交站".equals(name)){

            mPoiSearch.searchNearby((new PoiNearbySearchOption()).pageCapacity(10).radius(10000).location(mLatLng).keyword("公交站"));
        }else if("地铁站".equals(name)){

            mPoiSearch.searchNearby((new PoiNearbySearchOption()).pageCapacity(10).radius(10000).location(mLatLng).keyword("地铁站"));
        }else if("火车站".equals(name)){

            // Railway stations: only 2 results, sorted nearest first.
            mPoiSearch.searchNearby((new PoiNearbySearchOption()).pageCapacity(2).radius(10000).location(mLatLng).sortType(PoiSortType.distance_from_near_to_far).keyword("火车站"));
        }else if("机场".equals(name)){

            // Airports: a single result, but with the radius widened to 100000 m (100 km).
            mPoiSearch.searchNearby((new PoiNearbySearchOption()).pageCapacity(1).radius(100000).location(mLatLng).keyword("机场"));
        }

        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration
                .LocationMode.FOLLOWING, true,null);

        // Reapplies the same FOLLOWING configuration set in setContentView.
        mBaiduMap.setMyLocationConfiguration(config);

    }

    /**
     * Receives the nearby search results and turns each PoiInfo into a category-icon marker that
     * carries the PoiInfo for the marker click handler.
     */
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {

        public void onGetPoiResult(PoiResult result) {

            // onDestroy sets mBaiduMap to null, so results that arrive after teardown are dropped
            // here.
            if (mBaiduMap == null) {

                return;
            }

            // When the search finds nothing or fails, getAllPoi() is null and no markers are
            // drawn.
            if (result.getAllPoi() != null) {

                List<PoiInfo> allPoi = result.getAllPoi();

                if(allPoi != null){

                    for (PoiInfo info : allPoi) {
                        GlobalKt.log(TAG, "poi检索address---" + info.address);
                        GlobalKt.log(TAG, "poi检索location---" + info.location);
                        GlobalKt.log(TAG, "poi检索phoneNum---" + info.phoneNum);
                        GlobalKt.log(TAG, "poi检索postCode---" + info.postCode);
                        GlobalKt.log(TAG, "poi检索uid---" + info.uid);
                        GlobalKt.log(TAG, "poi检索city---" + info.city);
                        GlobalKt.log(TAG, "poi检索name---" + info.name);

                        // Results come in the search's BD-09 coordinates, so they can be placed on
                        // the map directly.
                        LatLng latlng = new LatLng(info.location.latitude, info.location.longitude);

                        // Stays null if name matches no category.
                        BitmapDescriptor bitmaps= null;

                        if("停车场".equals(name)){
                            bitmaps= BitmapDescriptorFactory.fromResource(R.mipmap.stopcar);
                        }else if("加油站".equals(name)){
                            bitmaps= BitmapDescriptorFactory.fromResource(R.mipmap.imgjyz);
                        }else if("充电桩".equals(name)){
                            bitmaps= BitmapDescriptorFactory.fromResource(R.mipmap.imgcdz);
                        }else if("洗车".equals(name)){
                            bitmaps= BitmapDescriptorFactory.fromResource(R.mipmap.imgxc);
                        }else if("美食".equals(name)){
                            bitmaps= BitmapDescriptorFactory.fromResource(R.mipmap.imgfood);
                        }else if("酒店".equals(name)){
                            bitmaps= BitmapDescriptorFactory.fromResource(R.mipmap.imghotel);
                        }else if("超市".equals(name)){
                            bitmaps= BitmapDescriptorFactory.fromResource(R.mipmap.imgcs);
                        }else if("药店".equals(name)){
                            bitmaps= BitmapDescriptorFactory.fromResource(R.mipmap.imgyd);
                        }else if("银行".equals(name)){
                            bitmaps= BitmapDescriptorFactory.fromResource(R.mipmap.imgyh);
                        }else if("景点".equals(name)){
                            bitmaps= BitmapDescriptorFactory.fromResource(R.mipmap.imgjd);
                        }else if("KTV".equals(name)){
                            bitmaps= BitmapDescriptorFactory.fromResource(R.mipmap.imgchangge);
                        }else if("ATM".equals(name)){
                            bitmaps= BitmapDescriptorFactory.fromResource(R.mipmap.imgtikuanji);
                        }else if("电影院".equals(name)){
                            bitmaps= BitmapDescriptorFactory.fromResource(R.mipmap.imgdy);
                        }else if("美容美发".equals(name)){
                            bitmaps= BitmapDescriptorFactory.fromResource(R.mipmap.imgmeirong);
                        }else if("公交站".equals(name)){
                            bitmaps= BitmapDescriptorFactory.fromResource(R.mipmap.imggj);
                        }else if("地铁站".equals(name)){
                            bitmaps= BitmapDescriptorFactory.fromResource(R.mipmap.imgdt);
                        }else if("火车站".equals(name)){
                            bitmaps= BitmapDescriptorFactory.fromResource(R.mipmap.imghc);
                        }else if("机场".equals(name)){
                            bitmaps= BitmapDescriptorFactory.fromResource(R.mipmap.imgfj);
                        }

                        // zIndex 9 sets the markers' drawing order among the map's overlays.
                        OverlayOptions options = new MarkerOptions().position(latlng).zIndex(9).icon(bitmaps);

                        mBaiduMap.addOverlay(options);

                        // The marker click handler reads this PoiInfo back with
                        // getParcelable("info").
                        Bundle bundle = new Bundle();

                        bundle.putParcelable("info", info);

                        // The bundle is attached to the overlay returned by this call, so this is
                        // the marker that responds to taps.
                        Overlay overlay = mBaiduMap.addOverlay(options);

                        overlay.setExtraInfo(bundle);
                    }
                }
            }
        }

        // Detail searches are never started on this screen, so this only logs. The other two
        // callbacks are empty.
        public void onGetPoiDetailResult(PoiDetailResult result) {

            GlobalKt.log(TAG, "result" + result.toString());

        }

        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }

        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

    };

    /**
     * Shows or hides the POI detail panel; the marker click handler is the only caller and always
     * passes true.
     */
    private void whetherToShowDetailInfo(LatLng point, boolean isShow) {

        if (isShow) {

            mPoiDetail.setVisibility(android.view.View.VISIBLE);

        } else {
            mPoiDetail.setVisibility(android.view.View.GONE);
        }

    }

    @Override
    protected void onPause() {

        // The map is paused before the base class.
        mapView.onPause();

        super.onPause();
    }

    @Override
    protected void onResume() {

        // The map resumes here so it redraws when the screen returns.
        mapView.onResume();

        super.onResume();
    }

    @Override
    protected void onDestroy() {

        // Teardown turns off the location layer, then stops and releases the location client and
        // searcher, and destroys the MapView last.
        mBaiduMap.setMyLocationEnabled(false);

        // After this, poiListener ignores late search results.
        mBaiduMap = null;

        if (mLocationClient != null) {

            // 退出时销毁定位
            mLocationClient.stop();

            // Unregistering after stop() makes sure no more fixes reach this listener.
            mLocationClient.unRegisterLocationListener(myLocationListener);

            mLocationClient = null;

        }

        // 释放poi检索的资源
        if (mPoiSearch != null) {

            // Frees the searcher so no further results are delivered.
            mPoiSearch.destroy();

            mPoiSearch = null;

        }

        // MapView's own destroy must run before the reference is dropped.
        mapView.onDestroy();

        mapView = null;

        super.onDestroy();

    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        /**
         * Called for each fix: it saves the position for later searches and distance checks, and
         * moves the location dot.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.e(TAG, "onReceiveLocation: ");

            // Stored only so it can be compared with Double.MIN_VALUE below.
            mCurrentLat = location.getLatitude();

            // Double.MIN_VALUE is used as the "no latitude" marker. Only other values overwrite
            // the saved "lat" and "lng".
            if (Double.MIN_VALUE != mCurrentLat) {
                // Stored as strings by concatenating with ""; setMap and the marker click handler
                // parse them back with Double.parseDouble.
                SharePreferenceUtils.setString(mContext,"lat",""+location.getLatitude());
                SharePreferenceUtils.setString(mContext,"lng",""+location.getLongitude());
            }

            // Unlike setMap's seed data, this includes the accuracy radius and device direction,
            // so the dot shows a heading.
            MyLocationData locData = new MyLocationData.Builder()

                    .accuracy(location.getRadius())

                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.getDirection()).latitude(location.getLatitude())

                    .longitude(location.getLongitude()).build();

            // 设置定位数据
            mBaiduMap.setMyLocationData(locData);

        }

    }

}
