/*
 * Runs a demo vehicle screen on a Baidu map that always shows one fixed point and ignores the live
 * location feed. Setup runs once in setContentView: the binding is created, initMap copies a
 * custom style from assets, starts a periodic LocationClient and draws the fixed point, and
 * initListener wires every button. The level buttons and most tiles only show an "unsupported"
 * toast. Data, trace and message tiles open other screens with an isVR flag, the find-car text
 * opens a navigation-app chooser aimed at the fixed point, and back closes the screen. onDestroy
 * stops the location client and destroys the map view.
 */
package com.altetro.moyou.activity.vr;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import androidx.databinding.DataBindingUtil;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.altetro.moyou.R;
import com.altetro.moyou.activity.DrivingDataActivity2;
import com.altetro.moyou.activity.MsgActivity;
import com.altetro.moyou.activity.carnet.Trace2Activity;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.databinding.ActivityVrCarNetBinding;
import com.altetro.moyou.utils.CommonUtil;
import com.altetro.moyou.utils.GPS;
import com.altetro.moyou.utils.GPSConverterUtils;
import com.altetro.moyou.utils.MapNaviUtils;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.widget.InfoDialog;
import com.altetro.moyou.widget.MapSelectDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class VrCarnetActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "VrCarnetActivity";
    private ActivityVrCarNetBinding binding;
    private BaiduMap mBaiduMap;
    /**
     * Registered with mLocationClient in initMap and unregistered in onDestroy; the same instance
     * must be used for both calls.
     */
    private BDLocationListener myListener = new BDLocationListener();
    /**
     * Never reassigned in this class, so it stays true: changeLevel always toasts and every
     * started screen receives isVR=true.
     */
    private boolean isVR = true;
    /**
     * Index 0 is latitude and index 1 is longitude; the same pair feeds the location dot, the
     * marker and the find-car navigation target, which showNavDialog treats as bd09 coordinates.
     */
    private double[] vr_latlngs = new double[]{36.16656, 120.44513};
    /**
     * Stays null if the constructor in initMap throws; initMap and onDestroy both check it for
     * null before use.
     */
    private LocationClient mLocationClient = null;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_vr_car_net, false, -1);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vr_car_net);
        setStatusBarPadding(binding);
        // initMap and initListener both read views from binding, so they must run after the
        // DataBindingUtil call above.
        initMap();
        initListener();
        binding.cltLow.setIsOpen();//默认有一个模式选择

        // An unset "VRFirst" reads as 0, so the notice appears on every launch until its confirm
        // callback writes 1; no other path in this class writes the flag.
        if (SharePreferenceUtils.getInt(this, "VRFirst", 0) == 0) {
            //首次进入时提示虚拟体验须知
            new InfoDialog(this)
                    .show("虚拟体验须知",
                            "您的当前车辆为虚拟体验车，其数据和功能仅供参考。设备加装及盗抢保障服务购买可咨询客服了解。",
                            "",
                            "我知道了", () -> {
                                SharePreferenceUtils.setInt(this, "VRFirst", 1);
                                return null;
                            }, null);
        }
    }

    private void initListener() {
        // All four level buttons share changeLevel, so none of them changes a level here; each tap
        // only shows the unsupported toast while isVR is true.
        binding.cltLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeLevel();
            }
        });
        binding.cltMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeLevel();
            }
        });
        binding.cltHight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeLevel();
            }
        });
        binding.cltHightMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeLevel();
            }
        });
        binding.rlDataVR.setOnClickListener(this);
        binding.rlYjMsgDataVR.setOnClickListener(this);
        binding.rlTraceVR.setOnClickListener(this);
        binding.tvFindCarVR.setOnClickListener(this);
        binding.ivBackVR.setOnClickListener(this);

        // These two tiles are not in onClick's list of five ids, so tapping them falls through to
        // the unsupported toast.
        binding.rlHistoryStopVR.setOnClickListener(this);
        binding.rlSafeFence.setOnClickListener(this);
    }

    /**
     * If isVR were false, the method would do nothing.
     */
    private void changeLevel() {
        if (isVR) {
            ToastUtils.showToasts("虚拟体验暂不支持");
        }
    }


    private void initMap() {
        // Any exception from the style copy is only logged, so the rest of the map setup still
        // runs.
        try {
            String customStyleFilePath = getCustomStyleFilePath(mContext, "custom_map_config.sty");
            GlobalKt.log(TAG, "个性化地图customStyleFilePath：" + customStyleFilePath);
            binding.mapViewVR.setMapCustomStylePath(customStyleFilePath);
            binding.mapViewVR.setMapCustomStyleEnable(true);
        } catch (Exception e) {
            e.printStackTrace();
            GlobalKt.log(TAG, "个性化地图报错：" + e.getMessage());
        }
        binding.mapViewVR.showZoomControls(false);//关闭 地图缩放按钮
        binding.mapViewVR.showScaleControl(false);//关闭 比例尺
        // Besides the two switches above, the map view's child at index 1 is hidden when it is an
        // ImageView or ZoomControls; any other type or a missing child leaves it untouched.
        View child = binding.mapViewVR.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mBaiduMap = binding.mapViewVR.getMap();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17));
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // If construction throws, mLocationClient stays null and the whole option block, including
        // start(), is skipped.
        try {
            mLocationClient = new LocationClient(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
            GlobalKt.log(TAG, "mLocationClient异常=" + e.toString());
        }
        if (null != mLocationClient) {
            //注册监听函数
            mLocationClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            //可选，设置定位模式，默认高精度
//LocationMode.Hight_Accuracy：高精度；
//LocationMode. Battery_Saving：低功耗；
//LocationMode. Device_Sensors：仅使用设备；
            option.setCoorType("bd09ll");
            //可选，设置返回经纬度坐标类型，默认gcj02
//gcj02：国测局坐标；
//bd09ll：百度经纬度坐标；
//bd09：百度墨卡托坐标；
//海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
            option.setScanSpan(10000);
            //可选，设置发起定位请求的间隔，int类型，单位ms
//如果设置为0，则代表单次定位，即仅定位一次，默认为0
//如果设置非0，需设置1000ms以上才有效
            option.setIsNeedAddress(true);
            //可选，设置是否使用gps，默认false
//使用高精度和仅用设备两种定位模式的，参数必须设置为true
            option.setOpenGps(true);
            //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
            option.setLocationNotify(true);
            //可选，定位SDK内部是一个service，并放到了独立进程。
//设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
            option.setIgnoreKillProcess(true);
            //可选，设置是否收集Crash信息，默认收集，即参数为false
            option.SetIgnoreCacheException(false);
            //可选，如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
            option.setWifiCacheTimeOut(5 * 60 * 1000);
            //可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
            option.setEnableSimulateGps(false);
            // Options are applied before start() so the first request already uses them; with the
            // 10000 ms span the client keeps requesting until onDestroy stops it.
            mLocationClient.setLocOption(option);
            //开始定位
            mLocationClient.start();
        }

        // The same bitmap serves as both the location-layer icon and the overlay marker drawn
        // below.
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.icon_bike2);
        // FOLLOWING mode with direction enabled; the two zeros are the accuracy circle fill and
        // stroke colours.
        MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING, true, mCurrentMarker,
                0, 0);
        mBaiduMap.setMyLocationConfiguration(myLocationConfiguration);
        UiSettings mUiSettings = mBaiduMap.getUiSettings();
        // With gestures off the user cannot pan, zoom, rotate or tilt, so the view stays on the
        // fixed point at zoom 17.
        mUiSettings.setAllGesturesEnabled(false);// 所有手势
        mUiSettings.setOverlookingGesturesEnabled(false); // 俯视手势
        mUiSettings.setZoomGesturesEnabled(false);//缩放手势

        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 构造定位数据,绘制定位点
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(1000)
                .latitude(vr_latlngs[0])
                .longitude(vr_latlngs[1])
                .build();
        // 设置定位数据
        mBaiduMap.setMyLocationData(locData);
        // Built from the same fixed pair as the location data above, so the marker and the
        // location dot coincide.
        LatLng point = new LatLng(vr_latlngs[0], vr_latlngs[1]);//地图标点定位经纬度
        MarkerOptions option1 = new MarkerOptions()
                .position(point)
                .icon(mCurrentMarker);
        // clear() drops earlier overlays so only this marker remains; the location layer is then
        // switched off, leaving just the marker visible.
        mBaiduMap.clear();
        mBaiduMap.addOverlay(option1);
        mBaiduMap.setMyLocationEnabled(false); // 隐藏底座上的圆点

    }

    /**
     * 将个性化地图资源拷贝到用户指定的目录
     *
     * @param context  程序Context
     * @param fileName 待拷贝的个性化地图资源文件
     * @return 拷贝成功后的个性化地图资源路径；关闭流失败时返回null
     */
    private String getCustomStyleFilePath(Context context, String fileName) {
        // The streams are declared outside try so finally can close whichever of them were opened.
        InputStream is = null;
        FileOutputStream os = null;
        String filePath = null;
        try {
            is = context.getAssets().open(fileName);

            // The asset is copied through one buffer whose size comes from available(), then
            // written out in one call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);

            filePath = context.getFilesDir()
                    .getAbsolutePath();
            File cacheFile = new File(filePath + "/" + fileName);
            // Deleting first means each launch writes a fresh copy, so a changed asset replaces
            // the old file.
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            cacheFile.createNewFile();
            os = new FileOutputStream(cacheFile);
            os.write(buffer);

        } catch (IOException e) {
            // Copy errors are logged, not thrown, so initMap's catch block never sees them.
            GlobalKt.log(TAG, "[getCustomStyleFilePath] copy failed :" + e.getMessage());
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                GlobalKt.log(TAG, "[getCustomStyleFilePath] Close stream failed :" + e.getMessage());
                return null;
            }
        }
        // For example, with fileName "custom_map_config.sty" the result is the app's files
        // directory path followed by "/custom_map_config.sty".
        return filePath + "/" + fileName;
    }

    @Override
    public void onClick(View view) {
        // Exactly these five ids go to jumpPage; any other view using this listener gets the
        // unsupported toast.
        if (view.getId() == R.id.rlYjMsgDataVR || view.getId() == R.id.tvFindCarVR || view.getId() == R.id.rlTraceVR || view.getId() == R.id.rlDataVR || view.getId() == R.id.ivBackVR) {
            jumpPage(view);
            return;
        }
        ToastUtils.showToasts("虚拟体验暂不支持");

    }

    /**
     * Back finishes the screen, three tiles start other screens behind a repeat-tap guard, and
     * find-car opens the chooser without that guard.
     */
    private void jumpPage(View view) {
        switch (view.getId()) {
            case R.id.ivBackVR:
                finish();
                break;

            case R.id.rlDataVR:
                // The tap is dropped whenever CommonUtil.isFastClick() returns true, so this
                // screen starts only when it returns false.
                if (!CommonUtil.isFastClick()) {
                    Intent intent = new Intent(mActivity, DrivingDataActivity2.class);
                    // Sends the isVR flag, always true here, under the key "isVR".
                    intent.putExtra("isVR", isVR);
                    startActivity(intent);
                }
                break;
            case R.id.rlTraceVR:
                if (!CommonUtil.isFastClick()) {
                    Intent intent = new Intent(mActivity, Trace2Activity.class);
                    intent.putExtra("isVR", isVR);
                    startActivity(intent);
                }
                break;
            case R.id.rlYjMsgDataVR:
                if (!CommonUtil.isFastClick()) {
                    Intent intent = new Intent(mActivity, MsgActivity.class);
                    // Besides isVR, the message screen gets the string "2" under "MsgPageType".
                    intent.putExtra("MsgPageType", "2");
                    intent.putExtra("isVR", isVR);
                    startActivity(intent);
                }
                break;
            case R.id.tvFindCarVR:
                // The fixed pair is the navigation destination; nothing from the live location
                // feed is used.
                showNavDialog(vr_latlngs[0], vr_latlngs[1]);
                break;
        }
    }

    /**
     * 选择导航app
     * 高德地图 火星 gcj02
     * 百度地图 百度 bd09
     * 腾讯地图 火星 gcj02
     */
    private void showNavDialog(double latitude, double longitude) {
        // Logs longitude before latitude, the reverse of the parameter order.
        GlobalKt.log(TAG, "showNavDialog: end---->" + longitude + "," + latitude);
        // The callback receives the chosen app. If it is installed, navigation starts; otherwise a
        // dialog offers a download, and confirming it opens a page with an ACTION_VIEW intent.
        new MapSelectDialog(mActivity).show(select -> {
            switch (select) {
                case GaoDe:
                    if (MapNaviUtils.isGdMapInstalled(mActivity)) {
                        //高德地图使用的坐标系是 gcj02 国测局，所以需要转换一下
                        final GPS gpsEnd = GPSConverterUtils.bd09_To_Gcj02(latitude, longitude);
                        MapNaviUtils.openGaoDeNavi(mActivity, 0, 0, null, gpsEnd.getLat(), gpsEnd.getLon(),
                                "车辆位置");
                    } else {
                        new InfoDialog(mActivity)
                                .show("您还未安装高德地图,下载高德地图？", "", "取消",
                                        "下载", () -> {
                                            mActivity.startActivity(new Intent("android.intent.action.VIEW",
                                                    android.net.Uri.parse("http://www.autonavi.com/")));
                                            return null;
                                        }, null);
                    }
                    break;
                case Tencent:
                    if (MapNaviUtils.isTecentMapInstalled(mActivity)) {
                        //腾讯地图使用的坐标系是 gcj02 国测局，所以需要转换一下
                        final GPS gpsEnd = GPSConverterUtils.bd09_To_Gcj02(latitude, longitude);
                        MapNaviUtils.openTencentMap(mActivity, 0, 0, null, gpsEnd.getLat(), gpsEnd.getLon(), "车辆位置");
                    } else {
                        new InfoDialog(mActivity)
                                .show("您还未安装腾讯地图,是否下载腾讯地图？", "", "取消",
                                        "下载", () -> {
                                            mActivity.startActivity(new Intent("android.intent.action.VIEW",
                                                    android.net.Uri.parse("https://map.qq.com/mobile/")));
                                            return null;
                                        }, null);
                    }
                    break;
                case BaiDu:
                    if (MapNaviUtils.isBaiduMapInstalled(mActivity)) {
                        // No conversion here because the pair is already bd09; the destination
                        // name is passed as an empty string.
                        MapNaviUtils.openBaiDuNavi1(mActivity, 0, 0, null, latitude, longitude,
                                "");
                    } else {
                        new InfoDialog(mActivity)
                                .show("您还未安装百度地图,是否下载百度地图？", "", "取消",
                                        "下载", () -> {
                                            mActivity.startActivity(new Intent("android.intent.action.VIEW",
                                                    android.net.Uri.parse("http://map.baidu.com/zt/client/index/")));
                                            return null;
                                        }, null);
                    }
                    break;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // 停止定位
        if (null != mLocationClient) {
            // Stops the ten-second periodic requests started in initMap before the listener is
            // removed and the field cleared.
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient = null;
        }

        // 关闭定位图层
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
            mBaiduMap = null;
        }
        // activity 销毁时同时销毁地图控件
        if (binding.mapViewVR != null) {
            // The map view has its own lifecycle, so it is destroyed here before
            // super.onDestroy().
            binding.mapViewVR.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 实时定位监听
     */
    public class BDLocationListener extends BDAbstractLocationListener {
        public BDLocationListener() {
        }

        /**
         * Called by the location client for each fix. Only the province is read and nothing is
         * stored, so the map keeps showing the fixed pair set in initMap.
         */
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            bdLocation.getProvince();
        }
    }
}
