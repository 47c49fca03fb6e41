/*
 * Runs a ride-recording screen around a bound background location service. The service's Messenger
 * delivers clock ticks, and its location fixes arrive as broadcasts. The activity turns each fix
 * into a stored track point, a route polyline on the map, and live distance and speed figures. The
 * current ride is one stored CycleEntity row plus its LocEntity rows, and the receiver reloads
 * them on every fix, so the database, not memory, carries the ride across pauses and restarts. The
 * first usable fix requests a server ride id, and every later point is posted with it. Stopping a
 * long enough ride shows a summary, snapshots the fitted route, uploads the picture through a
 * signed form post and reports the finished ride before the stored rows are deleted.
 */
package com.altetro.moyou.activity;

import android.app.Notification;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.altetro.moyou.Dao.GreenDaoManager;
import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.BucketsInfoResponse;
import com.altetro.moyou.bean.beanDao.CycleEntity;
import com.altetro.moyou.bean.beanDao.LatEntity;
import com.altetro.moyou.bean.beanDao.LocEntity;
import com.altetro.moyou.bean.event.GpsStatusEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.gen.CycleEntityDao;
import com.altetro.moyou.gen.LocEntityDao;
import com.altetro.moyou.listener.CountDownTimerListener;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.listener.MyOrientationListener;
import com.altetro.moyou.service.MyDownloadService;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.GpsStatusUtils;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.PowerIgoreSettingsUtils;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.utils.ViewUtils;
import com.altetro.moyou.utils.share.SharePopUtil;
import com.altetro.moyou.utils.vedio.utils.UIUtils;
import com.altetro.moyou.widget.ConfirmDialog;
import com.altetro.moyou.widget.InfoDialog;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every control it wires up, and dispatches on the view id in
 * onClick.
 */
public class MyTrackActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "ghq_" + "MyTrackActivity";


    private TextureMapView mapview;
    private ImageView ivMapPic;
    private ImageView cycle_back;
    private ViewGroup rl_container;
    private ImageView cycle_share;
    private ImageView cycle_mapImg;
    private TextView cycle_totalMileage;
    private TextView cycle_pjspeedNum;
    private TextView cycle_timeNum;
    private TextView cycle_maxspeedNum;
    private LinearLayout cycle_mapback;
    private ImageView cycle_stopbtn;
    private ImageView cycle_continuebtn;
    private ImageView cycle_suspendbtn;
    private ImageView cycle_questionImg;
    private TextView cycle_questionTxt;
    private RelativeLayout trackmap_info;
    private RelativeLayout trackmap_detail;
    private FrameLayout flbtn;
    private TextView tvdistance;
    private TextView tvNickName;
    private TextView tvPiSpeed;
    private TextView tvDuration;
    private TextView tvCicleDateTime;
    private ImageView ivHeadView;
    /**
     * Marker icons. startBD marks the first route point; finishBD marks the end point and is also
     * the custom my-location icon. Both are recycled at the end of onDestroy, after the map that
     * draws them is gone.
     */
    BitmapDescriptor startBD = BitmapDescriptorFactory.fromResource(R.mipmap.cycle_startimg);
    BitmapDescriptor finishBD = BitmapDescriptorFactory.fromResource(R.mipmap.cycle_rideimg);
    private String fileUrl;
    private View mViewSavePicRiding2circle;
    private TextView ivPubRiding2circle;
    private ImageView ivShare;
    private ImageView ivBack;

    private boolean isStartTime = false;

    private SensorManager mSensorManager;


    private ImageView cyclemapGps_img;
    private ImageView cyclemapGpsImg;
    private TextView cyclemapPJSpeed;
    private TextView cyclemapTime;
    private TextView cyclemapMaxSpeed;
    private LinearLayout cycle_mapDataLL;
    private RelativeLayout cycle_mapRL;
    private Intent intentService;
    private MyLocationData locData;
    private DecimalFormat df;
    /**
     * Copied from the stored row's first-fix flag on every broadcast. When no server ride exists,
     * it picks which toast text explains why.
     */
    private volatile boolean isFirstLoc = false;//判断是不是第一次有效定位
    private List<CycleEntity> cyclelist;
    private CycleEntity cycle_entity;
    private MyOrientationListener myOrientationListener;
    private GpsStatusUtils gpsUtils;
    private int gpscount;
    private BaiduMap mBaiduMap;
    /**
     * Latest route overlay; every redraw clears the map and replaces it with a new polyline.
     */
    Polyline mPolyline;

    //是否按了停止按钮停止记录
    private boolean isStopListener = false;
    private PowerManager.WakeLock wakeLock;
    private IntentFilter filter;
    private Notification notification;

    /**
     * Last shown position, kept so orientation changes can redraw the heading arrow at the same
     * spot without a new fix.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    //定义数组接收坐标点
    List<LatLng> points = new ArrayList<LatLng>();
    LatLng last = new LatLng(0.0, 0.0);
    /**
     * Every fix speed seen since this activity was created. It is sorted on each fix, so its last
     * element is the maximum; nothing here empties it between rides.
     */
    List<Double> maxSpeedList = new ArrayList<>();
    //分享弹窗是否已关闭
    private boolean hasDismiss = true;
    //mapstatusbuilder需要
    float mCurrentZoom = 18f;
    /**
     * Copy of the service's counting time in seconds, refreshed on each clock tick in freshTime.
     */
    private long time = 0;//计时时间

    private MyDownloadService downloadService;


    /**
     * Handler message codes. MSG_TIME refreshes the clock; SAVE is sent by the render callback in
     * getZoomScale to fit the route and take the snapshot.
     */
    private final int MSG_TIME = 1211;
    private final int SAVE = 1221;

    /**
     * Created while the activity is constructed, so it runs on the main thread. The Messenger
     * built on it is handed to the service when it connects.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TIME://刷新时间
                    if (msg != null)
                        freshTime(msg.arg1);
                    break;
                case SAVE://保存
                    //显示全程路线后截图
                    if (points != null) {
                        //定义地图状态
                        if (mBaiduMap != null) {
                            // Bounds covering every in-memory point, so the snapshot frames the
                            // full route.
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            for (LatLng latLng : points) {
                                builder = builder.include(latLng);
                            }
                            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
                            mBaiduMap.animateMapStatus(mapStatusUpdate);
                        }
                    }
                    // The handler can still deliver after the screen is gone, so it stops before
                    // touching a destroyed activity's map.
                    if (isDestroyed())
                        return;
                    if (mBaiduMap != null) {
                        mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                                               @Override
                                               public void onSnapshotReady(Bitmap bitmap) {
                                                   // saveImageToGallery yields a path or null. A path
                                                   // continues to upLoadPic. Null restores the location
                                                   // layer that getZoomScale switched off, closes the
                                                   // progress dialog and reports the failure.
                                                   String path = ViewUtils.saveImageToGallery(MyTrackActivity.this, bitmap);
                                                   if (path != null) {
                                                       upLoadPic(path);
                                                   } else {
                                                       mBaiduMap.setMyLocationEnabled(true);
                                                       dismissProgressDialog();
                                                       Toast.makeText(MyTrackActivity.this, "轨迹保存失败", Toast.LENGTH_SHORT).show();
                                                   }
                                               }
                                           }

                        );
                    }

                    break;
            }
        }
    };
    /**
     * Time of the last accepted stop tap in milliseconds. A tap within 2000 ms of it is rejected,
     * and resetting it to 0 lets the next tap through at once.
     */
    private long stopTimes;
    private final int PERMISSION_REQUEST = 10;
    /**
     * Turns true only after the server answers the start request. Continue, pause, stop and the
     * leave dialog all check it before touching the timer or the stored row.
     */
    private boolean startTrack = false;
    private LocationManager locationManager;
    private final int BATTERYOPTIMIZATIONS = 1212;
    /**
     * Connection to the started location service. It stays bound until ToUnbindService, which also
     * clears downloadService so the null checks elsewhere skip service calls.
     */
    private ServiceConnection mConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            Log.d("ghq_my", "activity onServiceConnected: service : " + service.getClass().getSimpleName() + "   " + TAG);
            dismissProgressDialog();
            // The cast only works because the service runs in this process and returns its own
            // binder type.
            downloadService = ((MyDownloadService.DownloadBinder) service).getService();

            //启动获取定位信息
            downloadService.requestLocation();

            // Hands over the Messenger wrapping the handler above, which is how MSG_TIME messages
            // reach this screen.
            downloadService.addMessengerClient(messenger);
            //显示当前计时
            cycle_timeNum.setText(formatTime(downloadService.getCountingTime()));
            // Shows the running time at once instead of waiting for the next tick.
            cyclemapTime.setText(formatTime(downloadService.getCountingTime()));

            Log.e("ghq_my", "activity onServiceConnected: end end end ");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.d("ghq_my", "activity onServiceDisconnected: ComponentName :    " + TAG);
            // Android calls this only when the connection is lost unexpectedly, not on unbind;
            // clearing the reference makes later service calls behind null checks skip.
            downloadService = null;
        }
    };
    private LocEntityDao locEntityDao;
    private CycleEntityDao cycleEntityDao;
    private Messenger messenger;
    private boolean isCanShare = false;
    /**
     * Set while the start request is in flight, so fixes arriving in the meantime do not post a
     * second start; both callbacks clear it.
     */
    private boolean isStartPending = false;
    /**
     * Selects the "previous ride ended" wording in ShowDialog and its reset-and-continue branch
     * for the decline choice.
     */
    private boolean isFail = false;

    @Override
    protected void setContentView() {
        // Inflates the ride layout through the base class.
        setView(R.layout.activity_cycle, false, -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the display on for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; GPS accuracy events arrive in onEvent.
        EventBus.getDefault().register(this);
        //开启服务
        startLocationService();
        // The DAOs must exist before the receiver or any button touches the database.
        initDbDataDao();
        gpsUtils = GpsStatusUtils.getInstance(this);

        // Must be built before the service connects, since onServiceConnected registers it with
        // the service.
        messenger = new Messenger(handler);
        // Views are bound before any listener or map call below uses them.
        initView();
        cycle_back.setOnClickListener(this);//关闭Aty
        // 初始化地图
        if (mBaiduMap == null) {
            mBaiduMap = mapview.getMap();
            mBaiduMap.setMyLocationEnabled(true);
        }

        // FOLLOWING keeps the camera on each new my-location point, with the heading shown and
        // finishBD drawn as the location icon.
        MyLocationConfiguration.LocationMode locationMode = MyLocationConfiguration.LocationMode.FOLLOWING;

        MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration(
                locationMode,
                true,

                finishBD);
        mBaiduMap.setMyLocationConfiguration(myLocationConfiguration);
        // With location services off, no ride can start. Either dialog choice stores the
        // showLocationAllow flag and closes the screen; one of them first opens the system
        // location settings. Listeners are not wired and the service is not bound.
        if (!isLocationEnabled()) {
            new InfoDialog(mActivity).show(
                    "允许“摩友”访问您的位置吗？",
                    "“摩友”需要访问您的定位服务，以便使您正常使用车辆定位功能。",
                    "暂不允许",
                    "允许",
                    false,
                    new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            SharePreferenceUtils.setString(mActivity, "showLocationAllow", "1");
                            Intent set = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(set);
                            finish();
                            return null;
                        }
                    },
                    new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            SharePreferenceUtils.setString(mActivity, "showLocationAllow", "1");
                            finish();
                            return null;
                        }
                    }

            );
        } else {
            initListener();//设置监听
            // Warns up front about the five-hour limit enforced in freshTime.
            ToastUtils.showToasts("5小时后记录自动结束", 5000);
            //初始化数字
            df = new DecimalFormat("0.00");

            // Build.VERSION_CODES.M（23）
            if (Build.VERSION.SDK_INT >= 23) {
                // On Android 6 and later, if the app is not exempt from battery optimisation, it
                // asks for the exemption; the answer returns to onActivityResult under
                // BATTERYOPTIMIZATIONS.
                boolean whiteListMatters = PowerIgoreSettingsUtils.isIgnoringBatteryOptimizations(this);
                GlobalKt.log("TAG", "白名单" + whiteListMatters);
                if (!whiteListMatters)
                    PowerIgoreSettingsUtils.requestIgnoreBatteryOptimizations(this, BATTERYOPTIMIZATIONS);
            }

            // Binding only happens on this branch, so a screen closed by the location dialog never
            // binds.
            bindLocationService();
        }


    }


    /**
     * Both DAOs come from the shared GreenDao session. The activity treats the first CycleEntity
     * row, read with limit(1), as the current ride, and all LocEntity rows as its points.
     */
    private void initDbDataDao() {
        locEntityDao = GreenDaoManager.getInstance()
                .getSession().getLocEntityDao();
        cycleEntityDao = GreenDaoManager.getInstance()
                .getSession().getCycleEntityDao();
    }


    /**
     * 启动服务
     */
    private void startLocationService() {
        //启动DownloadService，实现后台定位
        intentService = new Intent(this, MyDownloadService.class);
        // Starting the service before binding keeps it alive after unbind, until toStopService
        // stops it.
        startService(intentService);
    }

    /**
     * Binds with intentService, so startLocationService must have run first.
     */
    private void bindLocationService() {
        Log.d(TAG, "bindLocationService: =============");
        new Intent(this, MyDownloadService.class);
        //绑定到DownloadService
        bindService(intentService, mConn, Context.BIND_AUTO_CREATE);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Summary-panel views are looked up inside trackmap_detail. Only the three summary buttons
        // get listeners here; the ride controls get theirs in initListener, once location is known
        // to be on.
        cyclemapPJSpeed = (TextView) findViewById(R.id.cyclemap_pjspeed);
        cyclemapTime = (TextView) findViewById(R.id.cyclemap_time);
        cyclemapMaxSpeed = (TextView) findViewById(R.id.cyclemap_maxspeed);
        cyclemapGpsImg = (ImageView) findViewById(R.id.cyclemap_gpsImg);
        cyclemapGps_img = (ImageView) findViewById(R.id.cyclemap_gps_Img);
        mapview = (TextureMapView) findViewById(R.id.cycle_mapview);
        ivMapPic = (ImageView) findViewById(R.id.ivMapPic);
        cycle_back = (ImageView) findViewById(R.id.cycle_back);
        rl_container = (ViewGroup) findViewById(R.id.rl_container);
        cycle_share = (ImageView) findViewById(R.id.cycle_share);

        cycle_totalMileage = (TextView) findViewById(R.id.cycle_totalMileage);
        cycle_mapImg = (ImageView) findViewById(R.id.cycle_mapImg);

        cycle_questionImg = (ImageView) findViewById(R.id.cycle_questionImg);
        cycle_pjspeedNum = (TextView) findViewById(R.id.cycle_pjspeedNum);
        cycle_questionTxt = (TextView) findViewById(R.id.cycle_questionTxt);
        cycle_timeNum = (TextView) findViewById(R.id.cycle_timeNum);
        cycle_maxspeedNum = (TextView) findViewById(R.id.cycle_maxspeedNum);
        cycle_continuebtn = (ImageView) findViewById(R.id.cycle_continuebtn);
        cycle_suspendbtn = (ImageView) findViewById(R.id.cycle_suspendbtn);
        cycle_stopbtn = (ImageView) findViewById(R.id.cycle_stopbtn);
        cycle_mapDataLL = (LinearLayout) findViewById(R.id.cycle_mapDataLL);
        cycle_mapback = (LinearLayout) findViewById(R.id.cycle_mapback);
        trackmap_info = (RelativeLayout) findViewById(R.id.trackmap_info);
        trackmap_detail = (RelativeLayout) findViewById(R.id.trackmap_detail);
        tvdistance = (TextView) trackmap_detail.findViewById(R.id.tv_distance);
        tvNickName = (TextView) trackmap_detail.findViewById(R.id.tv_nickname);
        tvPiSpeed = (TextView) trackmap_detail.findViewById(R.id.tv_pispeed);
        tvCicleDateTime = (TextView) trackmap_detail.findViewById(R.id.tv_date_time);
        tvDuration = (TextView) trackmap_detail.findViewById(R.id.tv_duration);
        ivHeadView = (ImageView) trackmap_detail.findViewById(R.id.iv_head);
        ivBack = (ImageView) trackmap_detail.findViewById(R.id.iv_back);
        ivShare = (ImageView) trackmap_detail.findViewById(R.id.iv_share);
        mViewSavePicRiding2circle = trackmap_detail.findViewById(R.id.view_save_pic_riding2circle);
        ivPubRiding2circle = (TextView) trackmap_detail.findViewById(R.id.iv_pub_riding2circle);
        flbtn = (FrameLayout) trackmap_detail.findViewById(R.id.flbtn);

        ivPubRiding2circle.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
    }


    /**
     * 开始记录
     *
     * @param cityName
     * @param cityCode
     * @param countyName
     * @param placeholder
     * @param proName
     */
    //开始骑行请求接口
    private void StartTrack(String cityName, String cityCode, String countyName, String placeholder, String proName, String proCode) {
        // Sends the province, city and county from the fix along with the stored user id. The
        // returned id becomes the ride id used by sendPoint and the finish call.
        Log.d("ghq_my", "StartTrack: --------------");
        // Raised before the request and cleared in both callbacks, so a failed start lets the next
        // fix try again.
        isStartPending = true;
        showProgressDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cityCode", cityCode);
            jsonObject.put("cityName", cityName);
            jsonObject.put("countyName", countyName);
            jsonObject.put("proCode", proCode);
            jsonObject.put("proName", proName);
            jsonObject.put("userId", SharePreferenceUtils.getString(this, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpPostString("https://app-gw.example/api/v1/trail/start-trail", jsonObject, TAG + "开始骑行", getActivity(), new HttpCallback() {
            @Override
            public void onError(String errorMsg, String description, int code) {
                super.onError(errorMsg, description, code);
                isStartPending = false;
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                isStartPending = false;
                // A response for a destroyed screen is dropped.
                if (isDestroyed()) return;
                try {
                    // If no broadcast has loaded the ride yet, it uses the stored row, or a new
                    // unsaved entity whose id is null.
                    if (cycle_entity == null) {
                        cycle_entity = getCycleEntityWithoutInit();
                    }
                    JSONObject jsonObject1 = new JSONObject(response);
                    String opt = jsonObject1.optString("id");
                    GlobalKt.log(TAG, opt);
                    // The field is cleared, but a new row is stored with its first-fix flag set.
                    // The next broadcast reloads that flag as true and takes the branch that
                    // records the starting point.
                    isFirstLoc = false;
                    startTrack = true;
                    cycle_entity.setIsFirstLoc(false);
                    cycle_entity.setFistLocTime(new Date().getTime());

                    // The service timer starts only here, once a ride id exists, and is skipped
                    // when its status is already 1.
                    if (downloadService != null && downloadService.getTimerStatus() != 1) {
                        downloadService.startCountDown();
                    }

                    cycle_entity.setCycleId(opt);
                    // A null id means the entity was never inserted. It is inserted with zeroed
                    // totals and start flags, which also overwrites the first-fix time set a few
                    // lines up with 0. An existing row just takes the new ride id.
                    if (cycle_entity.getId() == null) {
                        //是第一个，开始记录
                        cycle_entity.setIsFirstLoc(true);
                        cycle_entity.setIsStart(true);
                        cycle_entity.setIsSuspend(false);
                        cycle_entity.setIsStop(false);
                        //初始化各个值
                        cycle_entity.setTotalDistance(0.00);
                        cycle_entity.setTotalTime(0l);
                        cycle_entity.setFistLocTime(0);
                        cycleEntityDao.insert(cycle_entity);
                    } else {
                        cycleEntityDao.update(cycle_entity);
                    }

                    // Shows the riding controls, with only pause offered.
                    setUIRidding();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the battery-optimisation exemption request made in onCreate.
        if (requestCode == BATTERYOPTIMIZATIONS) {

            // If the user granted the exemption, the app additionally opens the power settings
            // screen through the helper.
            if (resultCode == RESULT_OK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (PowerIgoreSettingsUtils.isIgnoringBatteryOptimizations(this)) {
                        PowerIgoreSettingsUtils.goPowerSettingsActivity(this);

                    }
                }

            }
        }
    }

    /**
     * 地图界面的监听事件
     */
    private void initListener() {

        //给底部按钮设置事件

        cycle_continuebtn.setOnClickListener(this);//继续记录
        cycle_suspendbtn.setOnClickListener(this);//暂停记录
        cycle_stopbtn.setOnClickListener(this);//停止记录
        cycle_mapImg.setOnClickListener(this);//展开下方记录一栏
        cycle_mapback.setOnClickListener(this);//return计数
        cycle_questionImg.setOnClickListener(this);//问号按钮说明

    }

    /**
     * Runs on every MSG_TIME tick. The displayed time always comes from the service, and nothing
     * happens before the service is bound.
     */
    private void freshTime(int countingTime1) {
        if (downloadService == null) {
            return;
        }
        // Kept in the field as well as shown in both clock views.
        time = downloadService.getCountingTime();
        cycle_timeNum.setText(formatTime(downloadService.getCountingTime()));
        cyclemapTime.setText(formatTime(downloadService.getCountingTime()));

        //超过5小时自动结束
        if (downloadService.getCountingTime() >= (60 * 60 * 5)) {
            downloadService.pauseCountDown();
            cycle_entity.setIsStop(true);
            cycle_entity.setStopLocTime((60 * 60 * 5));
            cycle_entity.setTotalTime((60 * 60 * 5));
            cycleEntityDao.update(cycle_entity);
            ShowDialog();
        }

    }

    /**
     * Treats its argument as a count of seconds. For example, 3725 gives hour 1, 3725 % 3600 / 60
     * = 2 minutes and 3725 % 60 = 5 seconds, shown as 01:02:05. Hours are not wrapped, so 90000
     * shows 25:00:00.
     */
    private String formatTime(long millis) {
        if (decimalFormat == null) decimalFormat = new DecimalFormat("00");
        long  hour  = millis / 3600;
        long min    = millis % 3600 / 60;
        long second = millis % 60;
        return decimalFormat.format(hour) + ":" +
                decimalFormat.format(min) + ":" +
                decimalFormat.format(second);
    }

    /**
     * Two-digit formatter, created lazily on the first formatTime call.
     */
    private DecimalFormat decimalFormat;


    /**
     * 版本大于等于6.0时申请权限成功回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only logs for this request code; other codes fall through to the base class.
            case PERMISSION_REQUEST: {
                GlobalKt.log(TAG, "允许了");

            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //设置地图监听
    @Override
    protected void onResume() {
        // The map view resumes before the location layer is switched back on; onPause switches it
        // off.
        mapview.onResume();

        mBaiduMap.setMyLocationEnabled(true);

        super.onResume();
        GlobalKt.log("TAG", "onResume0");
        // Once the map has loaded, the controls are placed from the display size in raw pixels and
        // the zoom is reset to 19. On a 1920-pixel-tall screen, for example, the scale bar sits at
        // y 1285 and the zoom controls at y 1120.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                mapview.setScaleControlPosition(new Point(20,
                        getWindowManager().getDefaultDisplay().getHeight() - 635));
                mapview.setZoomControlsPosition(new Point(getWindowManager().getDefaultDisplay().getWidth() - 125,
                        getWindowManager().getDefaultDisplay().getHeight() - 800));
                Point point = new Point(70, 260);
                mBaiduMap.setCompassPosition(point);
                MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(19).build());

                mBaiduMap.setMapStatus(u);
            }
        });
        // With GPS on, gpscount becomes 1, and updateGpsStatus shows the best-signal icons because
        // 1 is not above 30. With GPS off, the utility is asked to open it instead.
        if (GpsStatusUtils.isGpsOpened()) {
            if (GpsStatusUtils.isGpsOpened()) {
                gpscount = 1;
            } else {
                gpscount = 0;
            }

            updateGpsStatus(gpscount);
        } else {
            GpsStatusUtils.openGPS(this);
        }

        // The receiver is recreated here and removed in onPause, so fixes reach this screen only
        // while it is in the foreground. The first fix after a resume rebuilds the route from the
        // database.
        if (intentService != null) {
            //初始化BroadcastReceiver子类
            receiver = new MyReceiver();
            //实例化过滤器
            filter = new IntentFilter();
            //过滤器中添加action,与MyDownloadService中发送广播的action一致
            filter.addAction("com.example.maptrack.Service.DownloadService");
            //注册广播
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Android 13 (TIRAMISU) added this flag; RECEIVER_NOT_EXPORTED stops other apps
                // from delivering to this receiver.
                registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, filter);
            }

            if (downloadService != null) {
                // Refreshes the clock right away when returning to a bound service.
                freshTime((int) downloadService.getCountingTime());
            }
        }
        if (downloadService != null) {
            //启动获取定位信息
            downloadService.requestLocation();
        }

        // Records in the stored row that this screen is in the foreground. It is only written for
        // a row that was already inserted (id not null), and onPause writes false.
        if (cycle_entity != null && cycleEntityDao != null && cycle_entity.getId() != null) {
            cycle_entity.setIsActivityStart(true);
            cycleEntityDao.update(cycle_entity);
        }

    }

    private MyReceiver receiver;

    @Override
    protected void onPause() {
        super.onPause();

        if (receiver != null) {
            //移除广播
            try {
                // Unregistering a receiver that is not registered throws, hence the catch.
                // Clearing the field lets onResume register a fresh one.
                unregisterReceiver(receiver);
                receiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        GlobalKt.log("ghq_my", "onpause   " + TAG);
        // Switches the location layer off while in the background; onResume turns it back on.
        mBaiduMap.setMyLocationEnabled(false);

        if (cycle_entity != null && cycleEntityDao != null && cycle_entity.getId() != null) {
            cycle_entity.setIsActivityStart(false);
            cycleEntityDao.update(cycle_entity);
        }
    }

    /**
     * Reads the secure LOCATION_MODE setting. Any mode except off counts as enabled, and a missing
     * setting counts as disabled.
     */
    private boolean isLocationEnabled() {

        int locationMode = 0;

        try {
            locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        return locationMode != Settings.Secure.LOCATION_MODE_OFF;

    }


    @Override
    public void onClick(final View v) {


        switch (v.getId()) {
            case R.id.cycle_back://返回则取消骑行
                // The back arrow goes through the same leave confirmation as the back key.
                goLeave();

                break;


            case R.id.cycle_questionImg://问号
                startActivity(TrackExplainActivity.class);
                break;
            case R.id.cycle_continuebtn://继续
                // Resuming needs a server ride. The row is updated only if it was inserted, the
                // timer restarts unless its status is 1, and the receiver starts accepting fixes
                // again.
                if (startTrack) {
                    if (cycle_entity != null) {
                        cycle_entity.setIsStop(false);
                        cycle_entity.setIsSuspend(false);

                        if (cycle_entity.getId() != null)
                            cycleEntityDao.update(cycle_entity);

                    }

                    if (downloadService != null && downloadService.getTimerStatus() != 1) {
                        downloadService.startCountDown();
                    }
                    setUIRidding();
                    isStopListener = false;
                    isStartTime = true;
                } else {
                    // Until a first fix has been flagged, the toast blames weak GPS; after that it
                    // reports a failed start.
                    ToastUtils.showToasts(!isFirstLoc ? "当前位置GPS信号弱，定位点暂未获取" : "开启骑行失败，请稍后重新开启");
                }
                break;
            case R.id.cycle_mapImg:
                cycle_mapDataLL.setVisibility(View.GONE);
                // The orientation listener and the route fit run only on the first tap, since both
                // sit inside the null check. Later taps only hide the data panel.
                if (myOrientationListener == null) {
                    //启动方向监听
                    myOrientationListener = new MyOrientationListener(MyTrackActivity.this);
                    if (!myOrientationListener.isStart()) {
                        myOrientationListener.start();
                        myOrientationListener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
                            @Override
                            public void onOrientationChanged(float x) {
                                GlobalKt.log("myOrientationListener", x);
                                // Each heading change redraws the arrow at the last position kept
                                // by locateAndZoom.
                                locData = new MyLocationData.Builder()
                                        .accuracy(0)
                                        .direction(x)
                                        .latitude(mCurrentLat)
                                        .longitude(mCurrentLon).build();
                                mBaiduMap.setMyLocationData(locData);
                            }
                        });

                    }
                    if (points != null) {
                        //显示全程路线
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        for (LatLng latLng : points) {
                            builder = builder.include(latLng);
                        }
                        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
                        mBaiduMap.animateMapStatus(mapStatusUpdate);
                    }
                }
                break;
            case R.id.cycle_mapback://返回计数界面
                cycle_mapDataLL.setVisibility(View.VISIBLE);

                break;
            case R.id.cycle_stopbtn://停止骑行
                // Rejects repeat stop taps. If a tap is accepted at time t, another at t+1500 ms
                // gets the duplicate toast. The dialog callbacks and the not-started branch reset
                // stopTimes to 0, so the next tap passes.
                if (System.currentTimeMillis() - stopTimes > 2000) {
                    stopTimes = System.currentTimeMillis();
                    if (startTrack) {
                        double distance = 0;
                        // Totals are frozen in the stored row before deciding what to do. The
                        // timer is paused, the row is marked stopped and unsaved, and the
                        // service's counted seconds become both the total and the stop time.
                        if (cycle_entity != null && cycle_entity.getId() != null) {
                            distance = cycle_entity.getTotalDistance();
                            Log.d("TAG", distance + "千米");

                            downloadService.pauseCountDown();
                            cycle_entity.setIsSuspend(false);
                            cycle_entity.setIsStop(true);
                            cycle_entity.setIssave(false);
                            cycle_entity.setTotalTime(downloadService.getCountingTime());
                            //停止记录时间
                            cycle_entity.setStopLocTime(downloadService.getCountingTime());
                            cycleEntityDao.update(cycle_entity);
                        }

                        isStopListener = true;
                        // Rides under 0.05 of distance (the log above labels it kilometres) or
                        // under 60 counted seconds cannot be saved. Without an inserted row the
                        // distance stays 0, so this dialog appears.
                        if (distance < 0.05 || downloadService.getCountingTime() < 60) {
                            new InfoDialog(mActivity)
                                    .show("本次骑行时间或距离过短，无法保存记录，确定结束吗？",
                                           "",
                                            "结束",
                                            "继续骑行",
                                            false,
                                            new Function0<Unit>() {
                                                @Override
                                                public Unit invoke() {
                                                    // Resume choice: undoes the stop in the timer, the
                                                    // row and the controls. setMapUIRidding then sees
                                                    // isStop false and keeps the live map panel.
                                                    stopTimes = 0;
                                                    if (downloadService.getTimerStatus() != 1) {
                                                        downloadService.startCountDown();
                                                    }
                                                    setUIRidding();
                                                    isStopListener = false;
                                                    cycle_entity.setIsStop(false);
                                                    cycleEntityDao.update(cycle_entity);
                                                    setMapUIRidding();
                                                    return null;
                                                }
                                            },
                                            new Function0<Unit>() {
                                                @Override
                                                public Unit invoke() {
                                                    // Discard choice: the timer is stopped, every stored
                                                    // point and ride row is deleted, and the service
                                                    // drops its entity and is unbound and stopped before
                                                    // the screen closes.
                                                    stopTimes = 0;
                                                    downloadService.stopCountDown();
                                                    //将本次骑行的record删除
                                                    locEntityDao.deleteAll();
                                                    cycleEntityDao.deleteAll();
                                                    cycle_entity = null;
                                                    downloadService.setCycleEntityNull();
                                                    if (downloadService != null) {
                                                        ToUnbindService();
                                                        setMapUIRidding();
                                                        toStopService();
                                                    }
                                                    finish();

                                                    return null;
                                                }
                                            }
                                    );


                        } else {

                            // Save path. The summary panel is filled and shown while cycle_entity
                            // is still marked stopped, and the service is stopped. After 500 ms,
                            // toDetailSaveRecord starts the fit, snapshot and upload chain.
                            BandDetailData();
                            setMapUIRidding();
                            showProgressDialog();
                            if (downloadService != null) {
                                downloadService.stopCountDown();
                                downloadService.setCycleEntityNull();
                                ToUnbindService();
                                toStopService();
                            }
                            cycle_stopbtn.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    toDetailSaveRecord();
                                }
                            }, 500);
                        }
                    } else {
                        // Without a server ride, there is nothing to stop; the reset lets the next
                        // tap through at once.
                        ToastUtils.showToasts("骑行开启失败，请稍后重新开启");
                        stopTimes = 0;
                    }
                } else {
                    // Shown for taps inside the 2000 ms window.
                    ToastUtils.showToasts("请勿重复操作");
                }
                break;

            case R.id.cycle_suspendbtn:
                if (startTrack) {
                    // isStopListener makes the receiver ignore fixes while paused; continue clears
                    // it.
                    isStopListener = true;
                    if (downloadService != null && downloadService != null) {
                        downloadService.pauseCountDown();
                    }
                    if (cycle_entity != null && cycle_entity.getId() != null) {
                        // Pause stores the counted seconds as both the total and the suspend time.
                        cycle_entity.setTotalTime(downloadService.getCountingTime());
                        cycle_entity.setSuspendLocTime(downloadService.getCountingTime());
                        Log.d("TAG", "暂停_时间=" + cycle_entity.getSuspendLocTime());
                        cycle_entity.setIsSuspend(true);
                        cycle_entity.setIsStop(false);
                        cycleEntityDao.update(cycle_entity);
                    }
                    //点击暂停
                    setUINotRidding();
                } else {
                    // With no ride yet, pause also asks the service for another location, so a new
                    // fix can trigger another start attempt.
                    ToastUtils.showToasts(!isFirstLoc ? "当前位置GPS信号弱，定位点暂未获取" : "开启骑行失败，请稍后重新开启");
                    if (downloadService != null) {
                        downloadService.requestLocation();
                    }
                }

                break;
            case R.id.iv_pub_riding2circle://分享轨迹图
                // fileUrl is set only after a successful image upload. The cached image is shown
                // over the summary and the buttons are hidden until the share popup closes;
                // hasDismiss tracks this for the back key.
                showProgressDialog();
                GlideUtils.showImageCache(mContext, fileUrl, ivMapPic, new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        ivMapPic.setImageDrawable(resource);
                        ivMapPic.setVisibility(View.VISIBLE);
                        dismissProgressDialog();
                        hasDismiss = false;
                        flbtn.setVisibility(View.GONE);//分享页面，隐藏所有按钮

                        SharePopUtil.doShare(getActivity(), rl_container, new SharePopUtil.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                ivMapPic.setVisibility(View.GONE);
                                flbtn.setVisibility(View.VISIBLE);
                                hasDismiss = true;
                            }
                        });
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        dismissProgressDialog();
                    }
                });


                break;
            case R.id.iv_back:
                // The summary's back button closes the screen; the stored rows are handled by the
                // finish call.
                finish();
                break;
        }
    }

    /**
     * Paused state: continue and stop are offered and pause is hidden.
     */
    private void setUINotRidding() {
        cycle_questionTxt.setText("暂停中");
        cycle_suspendbtn.setVisibility(View.INVISIBLE);
        cycle_continuebtn.setVisibility(View.VISIBLE);
        cycle_stopbtn.setVisibility(View.VISIBLE);

    }


    /**
     * Reads the points back from the database rather than the in-memory list, so the fit covers
     * every stored point of the ride.
     */
    private void toDetailSaveRecord() {
        //保存
        List<LocEntity> list = locEntityDao.queryBuilder().build().list();
        GlobalKt.log("TAG", list.size() + "起始点米");
        List<LatLng> latlist = new ArrayList<>();
        for (LocEntity map : list) {
            LatLng latLng = new LatLng(map.getLatitude(), map.getLongitude());
            latlist.add(latLng);
        }

        //保存
        getZoomScale(latlist);
    }

    /**
     * Frames the route and arms the snapshot. With no points, it closes the progress dialog and
     * returns, so no snapshot is taken.
     */
    public void getZoomScale(List<LatLng> lanList) {

        if (lanList == null || lanList.size() == 0) {
            dismissProgressDialog();
            return;
        }
        LatLng preLatLng = lanList.get(0);

        double max_lg = preLatLng.longitude;
        double min_lg = preLatLng.longitude;
        double max_lt = preLatLng.latitude;
        double min_lt = preLatLng.longitude;

        SharePreferenceUtils.setString(this, "坐标0", "" + preLatLng.latitude + preLatLng.longitude);
        for (int i = 1; i < lanList.size(); i++) {
            LatLng nowLatLng = lanList.get(i);
            max_lg = Math.max(max_lg, nowLatLng.longitude);
            min_lg = Math.min(min_lg, nowLatLng.longitude);
            max_lt = Math.max(max_lt, nowLatLng.latitude);
            min_lt = Math.min(min_lg, nowLatLng.latitude);
        }

        double aveLatitude = (max_lt + min_lt) / 2;
        double aveLongitude = (max_lg + min_lg) / 2;
        LatLng max = new LatLng(max_lt, max_lg);
        LatLng min = new LatLng(min_lt, min_lg);
        int diatance = (int) DistanceUtil.getDistance(max, min);


        int[] levelScale = new int[]{50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000};
        int j;
        for (j = 0; j < levelScale.length; j++) {
            if (levelScale[j] - diatance > 0)
                break;
        }

        LatLng ll = new LatLng(aveLatitude, aveLongitude);

        /**
         * 地图渲染完成的回调接口
         */
        mBaiduMap.setOnMapRenderCallbadk(new BaiduMap.OnMapRenderCallback() {
            @Override
            public void onMapRenderFinished() {
                if (isDestroyed())

                    return;
                // The render callback sends SAVE only while the ride is marked stopped, then
                // removes itself, so one save chain runs per stop.
                if (cycle_entity != null && cycle_entity.getIsStop()) {
                    SharePreferenceUtils.setString(MyTrackActivity.this, "animateMapStatusCallback", "Callback--" + System.currentTimeMillis());
                    if (handler != null)
                        handler.sendEmptyMessage(SAVE);
                    mBaiduMap.setOnMapRenderCallbadk(null);
                }


            }
        });


        // Turning off the location layer keeps the rider icon out of the snapshot; the failure
        // branch in the SAVE handler turns it back on.
        mBaiduMap.setMyLocationEnabled(false);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : lanList) {
            builder.include(latLng);
        }

        // setMapStatus applies the fitted bounds immediately, with 40, 120, 40 and 315 dp of
        // padding converted to pixels, and the render callback armed above catches the resulting
        // frame.
        LatLngBounds bounds = builder.build();
        //改变地图状态
        mBaiduMap.setMapStatus(MapStatusUpdateFactory
                .newLatLngZoom(bounds, UIUtils.dp2Px(40),
                        UIUtils.dp2Px(120), UIUtils.dp2Px(40),
                        UIUtils.dp2Px(315)));


    }

    /**
     * Builds a camera update that fits all the given points with 40 dp of padding on every side.
     */
    public MapStatusUpdate setLatLngBounds(List<LatLng> listLatLng, TextureMapView mv) {
        LatLngBounds latLngBounds = new LatLngBounds.Builder().
                include(listLatLng).
                build();
        return MapStatusUpdateFactory.
                newLatLngZoom(latLngBounds, UIUtils.dp2Px(40),
                        UIUtils.dp2Px(40), UIUtils.dp2Px(40),
                        UIUtils.dp2Px(40));
    }


    /**
     * Moves the arrow and centres the camera on the fix at mCurrentZoom (18), and updates the
     * position that orientation changes reuse.
     */
    private void locateAndZoom(LatEntity locEntity, LatLng ll) {
        mCurrentLat = locEntity.getLatitude();
        mCurrentLon = locEntity.getLongitude();
        locData = new MyLocationData.Builder()
                .accuracy(0)//定位准确度，个人感觉没用
                .direction(locEntity.getDirection())//方向信息，顺时针0-360°,逆时针360°
                .latitude(mCurrentLat)//纬度
                .longitude(mCurrentLon)//经度
                .build();
        mBaiduMap.setMyLocationData(locData);
        //设置地图状态
        MapStatus.Builder builder = new MapStatus.Builder();
        //设置地图中心点、缩放比例（地图的状态）
        builder.target(ll).zoom(mCurrentZoom);
        //改变地图状态     newMapstatus：返回对指定地图状态描述的mapstatus对象。
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    //发送点
    private void sendPoint(LatEntity locEntity, CycleEntity cycleEntity) {
        // Posts one point tagged with the server ride id. A failure only reaches the base
        // callback, and the point is not resent, though it stays in the database.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lat", locEntity.getLatitude());
            jsonObject.put("lng", locEntity.getLongitude());
            jsonObject.put("speed", locEntity.getSpeed());
            jsonObject.put("trailId", cycleEntity.getCycleId());
            jsonObject.put("userId", SharePreferenceUtils.getString(mContext, "id"));
            Http3.httpPostString("https://app-gw.example/api/v1/trail/point", jsonObject, 0, TAG + "上传骑行轨迹点", getActivity(), 0, new HttpCallback() {
                @Override
                public void onResponse(String response, int id) throws JSONException {
                    super.onResponse(response, id);
                }

                @Override
                public void onError(String errorMsg, String description, int code) {
                    super.onError(errorMsg, description, code);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * cancelAll drops every job this app has scheduled. The service is then stopped through
     * intentService, and again with a fresh intent while MyDownloadService.isRunning still reads
     * true.
     */
    private void toStopService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler mJobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            mJobScheduler.cancelAll();
            Log.i("TAG", "关服务");
            stopService(intentService);
        } else {
            stopService(intentService);
        }

        if (MyDownloadService.isRunning) {
            Intent downloadServiceIntent = new Intent(MyTrackActivity.this, MyDownloadService.class);
            stopService(downloadServiceIntent);
        }
    }

    /**
     * Unbinding a connection that is not bound throws, hence the catch. downloadService is always
     * cleared afterwards, so later null checks skip the service.
     */
    private void ToUnbindService() {
        try {
            unbindService(mConn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        downloadService = null;
    }


    /**
     * Reached when the five-hour limit in freshTime ends a ride.
     */
    private void ShowDialog() {
        //显示结束后的对话框
        GlobalKt.log(TAG, "NoTime走—");
        String mes = "本次骑行已经结束，是否保存记录？";
        if (isFail) {
            mes = "上次骑行已经结束，是否保存记录？";
        }
        // Rides under 0.05 of distance can only be discarded: the exit choice deletes the stored
        // rows, stops the service and closes the screen. The isFail case skips this and always
        // offers to save.
        if (cycle_entity.getTotalDistance() < 0.05 && !isFail) {
            new ConfirmDialog(mActivity).show("骑行距离过短，无法保存记录",
                    "退出",
                    false,
                    new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            cycle_entity = null;
                            if (downloadService != null) {
                                downloadService.setCycleEntityNull();
                                downloadService.stopCountDown();
                                ToUnbindService();
                                toStopService();
                            }
                            cycleEntityDao.deleteAll();
                            locEntityDao.deleteAll();
                            finish();
                            return null;
                        }
                    });
            return;
        }
        new InfoDialog(mActivity).show(mes,
               "",
                "不保存",
                "保存",
                false,
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // Save choice: runs the same sequence as the stop button's save path,
                        // including the 500 ms delay before the snapshot chain.
                        BandDetailData();
                        setMapUIRidding();
                        if (downloadService != null) {
                            downloadService.stopCountDown();
                            downloadService.setCycleEntityNull();

                        }

                        ToUnbindService();
                        toStopService();
                        mapview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                toDetailSaveRecord();
                            }
                        }, 500);

                        return null;
                    }
                },
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // With isFail set, declining does not close the screen. The map and stored
                        // points are cleared, and the same row is reset to a fresh ride with the
                        // first-fix flag on, so the next fix records a new start.
                        if (isFail) {
                            isFail = false;
                            setUIRidding();
                            if (mBaiduMap != null)
                                mBaiduMap.clear();

                            locEntityDao.deleteAll();

                            cycle_entity.setIsFirstLoc(true);
                            cycle_entity.setIsStart(true);
                            cycle_entity.setIsStop(false);
                            cycle_entity.setIsSuspend(false);
                            cycle_entity.setFistLocTime(0);
                            cycle_entity.setSuspendLocTime(0);
                            cycle_entity.setStopLocTime(0);
                            cycle_entity.setTotalTime(0);
                            cycle_entity.setTotalDistance(0.00);
                            cycle_entity.setMaxSpeed(0.00);
                            cycle_entity.setAvSpeed(0.00);
                            cycle_entity.setIssave(false);
                            cycleEntityDao.update(cycle_entity);
                            time = 0;
                            if (downloadService != null) {
                                downloadService.stopCountDown();
                            }
                            isStopListener = false;
                            setMapUIRidding();
                        } else {
                            // Otherwise, declining deletes everything stored and closes the
                            // screen.
                            if (downloadService != null) {

                                downloadService.stopCountDown();
                                ToUnbindService();
                                toStopService();
                            }
                            cycleEntityDao.deleteAll();
                            locEntityDao.deleteAll();
                            finish();
                        }
                        return null;
                    }
                }
        );
    }



    /**
     * Back first closes an open share popup, then returns from the full-screen map to the data
     * panel, then closes the summary screen, and otherwise asks before abandoning the ride.
     * Returning true consumes every key, not only back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!hasDismiss)
                SharePopUtil.setDismissed();
            else if (trackmap_info.getVisibility() == View.VISIBLE && cycle_mapDataLL.getVisibility() == View.GONE) {
                cycle_mapDataLL.setVisibility(View.VISIBLE);
            } else if (trackmap_detail.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                goLeave();
            }
        }
        return true;
    }

    /**
     * With location services off, it closes at once without touching the stored rows.
     */
    private void goLeave() {
        if (isLocationEnabled()){


            new InfoDialog(mActivity)
                    .show("若此时退出将无法保存记录，确定退出吗？",
                           "",
                            "退出",
                            "继续骑行",
                            false,
                            new Function0<Unit>() {
                                @Override
                                public Unit invoke() {

                                    if (startTrack){

                                        isStopListener = false;
                                        // Continue choice: restarts the timer unless its status is
                                        // 1 and clears the pause and stop flags, but only once the
                                        // server ride exists.
                                        if (downloadService.getTimerStatus() != 1) {
                                            downloadService.startCountDown();
                                        }
                                        cycle_entity.setIsSuspend(false);
                                        cycle_entity.setIsStop(false);
                                        cycleEntityDao.update(cycle_entity);
                                        //继续骑行
                                        setUIRidding();

                                    }else {
                                        ToastUtils.showToasts(isFirstLoc ? "开启骑行失败，请稍后重新开启" : "当前位置GPS信号弱，定位点暂未获取");
                                    }
                                    return null;
                                }
                            },
                            new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    // Abandon choice: fixes are ignored from here on, the service
                                    // is stopped, and the ride row and all its points are deleted
                                    // before the screen closes.
                                    isStopListener = true;
                                    GlobalKt.log(TAG ,"停=");

                                    cycle_entity = null;

                                    if (downloadService != null) {
                                        downloadService.setCycleEntityNull();
                                        downloadService.stopCountDown();
                                        ToUnbindService();
                                        //停止所有正在运行的作业,停止服务
                                        toStopService();
                                    }
                                    cycleEntityDao.deleteAll();
                                    locEntityDao.deleteAll();
                                    finish();
                                    return null;
                                }
                            }
                    );
        }else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops onEvent deliveries before the views and map are released.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        GlobalKt.log("TAG", "TrackActivity==onDestroy");

        if (downloadService != null) {
            // Unbinds while the service is still referenced; ToUnbindService clears
            // downloadService.
            ToUnbindService();
        }
                if (handler != null) {
            // Null-checked senders, such as the render callback, stop posting once the handler is
            // dropped.
            handler = null;
        }

        if (downloadService != null) {
            downloadService.stopCountDown();
            downloadService = null;
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            Log.i(TAG, "call releaseWakeLock");
            wakeLock.release();
            wakeLock = null;
        }

        //释放points
        if (null != points) {

            points = null;

        }
        if (mPolyline != null) {
            mPolyline = null;
        }
        if (last != null) {
            last = null;
        }
        if (locData != null) {
            locData = null;
        }

        // Stops the sensor listener started from the full-screen map button.
        if (myOrientationListener != null) {
            myOrientationListener.stop();
        }

        mBaiduMap.setMyLocationEnabled(false);
        mapview.onDestroy();
        mapview = null;


        // Descriptors are recycled last, after the map that used them is destroyed.
        startBD.recycle();
        finishBD.recycle();
    }

    /**
     * 记录开始
     */
    public void setUIRidding() {
        // Riding state: only pause is offered; continue and stop are hidden until a pause.
        cycle_questionTxt.setText("骑行中");
        cycle_suspendbtn.setVisibility(View.VISIBLE);
        cycle_continuebtn.setVisibility(View.INVISIBLE);
        cycle_stopbtn.setVisibility(View.INVISIBLE);
    }

    /**
     * A stopped ride replaces the live map panel with the summary panel. Any other state shows the
     * live panel.
     */
    public void setMapUIRidding() {

        if (cycle_entity != null && cycle_entity.getIsStop()) {
            cycle_mapDataLL.setVisibility(View.GONE);
            trackmap_info.setVisibility(View.GONE);
            trackmap_detail.setVisibility(View.VISIBLE);
        } else {
            trackmap_info.setVisibility(View.VISIBLE);
            trackmap_detail.setVisibility(View.GONE);
        }

    }

    /**
     * Loads the single stored ride row, or creates an unsaved entity with a null id, and keeps it
     * in cycle_entity. StartTrack uses that null id to choose insert over update.
     */
    public CycleEntity getCycleEntityWithoutInit() {
        List<CycleEntity> cycleEntityList = cycleEntityDao.queryBuilder().limit(1).build().list();
        if (cycleEntityList.size() > 0) {
            //不等于0则肯定等于1

            cycle_entity = cycleEntityList.get(0);
        } else {
            //没查到，重新new
            cycle_entity = new CycleEntity();
        }
        return cycle_entity;
    }

    /**
     * Uses the in-memory points, which the receiver rebuilt from the database. With none, it shows
     * a toast and leaves the summary texts and end marker unset.
     */
    private void BandDetailData() {

        //在终点放置标记
        MarkerOptions markerOptions = new MarkerOptions();
        if (points.size() == 0) {
            ToastUtils.showToasts("记录不存在");
            return;
        } else {
            markerOptions.position(points.get(points.size() - 1));
        }

        markerOptions.icon(finishBD);
        mBaiduMap.addOverlay(markerOptions);
        if (cycle_entity != null) {

            double get = cycle_entity.getTotalDistance();
            tvdistance.setText(df.format(get));
            tvPiSpeed.setText(df.format(cycle_entity.getAvSpeed()));
            // Total time is in seconds, so 5400 shows as 01:30:00.
            tvDuration.setText(formatTime(cycle_entity.getTotalTime()));
            tvCicleDateTime.setText(formatDateTime(cycle_entity.getFistLocTime()));
        }

        String nickname = SharePreferenceUtils.getString(this, "nickname");
        tvNickName.setText(nickname);
        String photoFile = SharePreferenceUtils.getString(this, "photoFile");
        GlideUtils.showImageCircle(mContext, ivHeadView, photoFile, R.mipmap.user_default_logo, R.mipmap.user_default_logo);


    }

    /**
     * Formats epoch milliseconds in the device's default time zone; a stored first-fix time of 0
     * formats as the epoch origin.
     */
    private CharSequence formatDateTime(long time) {
        Date utilDate = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String sd = sdf.format(utilDate);

        return sd;
    }

    /**
     * First step of the image upload: asks the server for the storage host and signed upload
     * fields for the given bucket, then passes the file to uploadPic.
     */
    private void upLoadPic(String path) {

        String fileType = "1";
        Map<String, String> fileTypeMap = new HashMap<>();
        fileTypeMap.put("fileType", fileType);

        Map<String, File> fileMap = new HashMap<>();
        File file = new File(path);
        // Keyed by file name; the map is built here but only the file itself is passed on.
        fileMap.put(file.getName(), file);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bucketName", "example-bucket");

            jsonObject.put("appCode", "YOUR_APP_CODE");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpPostString("https://open-api.example/api/v1/buckets",
                jsonObject, TAG + " 取上传图片的Oss路径，拿到路径后就可以上传图片了", getActivity(), new HttpCallback() {
                    @Override
                    public void onError(String errorMsg, String description, int code) {
                        super.onError(errorMsg, description, code);
                        GlobalKt.log("PublishArticleActivity", "获取图片buckets失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // Gson maps the body onto BucketsInfoResponse; only a response that
                        // carries a data object continues the chain.
                        BucketsInfoResponse bucketsInfoResponse = new Gson().fromJson(response,
                                BucketsInfoResponse.class);
                        if (bucketsInfoResponse != null) {
                            BucketsInfoResponse.DataBean data = bucketsInfoResponse.getData();
                            if (data != null) {
                                uploadPic(data, file);
                            }
                        }

                    }

                });
    }

    /**
     * Second step: posts the snapshot straight to the storage host using the signed fields, under
     * a freshly generated object key.
     */
    private void uploadPic(BucketsInfoResponse.DataBean data, File file) {

        GlobalKt.log(TAG, "FILEPATH=" + file.getPath());

        final String nextImageName = makeOssPicName(file);
        // 生成OKHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();

        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        // The access id, policy and signature from the bucket response authorise this key, and the
        // file part is added last.
        RequestBody requestBodyBuilder = new MultipartBody
                .Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("OSSAccessKeyId", data.getAccessId())
                .addFormDataPart("key", nextImageName)
                .addFormDataPart("policy", data.getPolicy())
                .addFormDataPart("signature", data.getSignature())
                .addFormDataPart("callback", "")
                .addFormDataPart("file", file.getName(), fileBody)

                .build();
        final Request request = new Request
                .Builder()
                .url(data.getHost())
                .post(requestBodyBuilder)
                .build();

        // 生成Call对象，并设置回调函数
        Call call = okHttpClient.newCall(request);
        // OkHttp runs these callbacks on a background thread, so dialog changes are posted to the
        // UI thread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (isDestroyed())
                    return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                GlobalKt.log(TAG, "[上传图片] onResponse: " + response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                    }
                });

                if (isDestroyed() && response.body() != null) {
                    return;
                }
                // Only 204 No Content counts as success. The public address is the host joined to
                // the generated key with the file separator, and it is then sent to the finish
                // call.
                if (response.code() == 204) {
                    fileUrl = data.getHost() + File.separator + nextImageName;
                    upDataToFinishRiding(fileUrl);
                }
            }

        });
    }

    /**
     * The current time is formatted and parsed back into milliseconds, then a random number from 0
     * to 99 and the original extension are appended. For example, 1000 ms, random 42 and a.jpg
     * give 100042.jpg.
     */
    private String makeOssPicName(File file) {
        //文件名：时间戳 + 随机数 + 原扩展名
        int randomNum = (int) (Math.random() * 100);
        java.text.SimpleDateFormat sf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        String dateStr = sf.format(new Date());
        Date date = null;
        try {
            date = sf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "" + date.getTime() + randomNum + "." +

                file.getName().substring(file.getName().lastIndexOf(".") + 1);
    }

    /**
     * Final step: reports the finished ride with its picture. Numbers are sent as strings with two
     * decimals, for example 3.456 becomes "3.46".
     */
    private void upDataToFinishRiding(String imgUrl) {
        JSONObject jsonObject = new JSONObject();
        try {
            DecimalFormat format = new DecimalFormat("0.00");
            try {
                // Average speed is distance divided by hours. For example, 12.5 over 1800 seconds
                // gives 12.5 / 0.5 = 25.00. A zero total time keeps the stored value.
                if (cycle_entity.getTotalTime() != 0) {
                    cycle_entity.setAvSpeed(cycle_entity.getTotalDistance() / ((double) cycle_entity.getTotalTime() / (60 * 60)));
                }
            } catch (Exception ignored) {
            }

            jsonObject.put("avgSpeed", "" + format.format(cycle_entity.getAvSpeed()));
            jsonObject.put("drivingTime", "" + cycle_entity.getTotalTime());
            jsonObject.put("id", "" + cycle_entity.getCycleId());
            jsonObject.put("maxSpeed", "" + format.format(cycle_entity.getMaxSpeed()));
            jsonObject.put("mile", format.format(cycle_entity.getTotalDistance()));
            jsonObject.put("trailPicture", imgUrl);
            Http3.httpPostString("https://app-gw.example/api/v1/trail/finish-trail", jsonObject,
                    TAG + "App骑行结束", getActivity(), new HttpCallback() {
                        @Override
                        public void onError(String errorMsg, String description, int code) {
                            super.onError(errorMsg, description, code);
                            dismissProgressDialog();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The stored ride is deleted only after the server accepts the finish;
                            // on error, the rows remain.
                            cycle_entity = null;
                            cycleEntityDao.deleteAll();
                            locEntityDao.deleteAll();

                            if (!isFinishing() && !isDestroyed()) {
                                mViewSavePicRiding2circle.setVisibility(View.GONE);
                            }
                            dismissProgressDialog();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
        }


    }

    /**
     * EventBus delivers these on the main thread, so the icons can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GpsStatusEvent gpsStatusEvent) {
        updateGpsStatus(gpsStatusEvent.getRadius());
    }


    /**
     * Maps an accuracy radius to signal icons: below 0 is no signal, above 70 is weak, above 30 is
     * medium, otherwise best. For example, 45 shows medium and exactly 30 shows best.
     */
    private void updateGpsStatus(float gpsStatus) {
        if (gpsStatus < 0) {
            cyclemapGpsImg.setImageResource(R.mipmap.map_signalno);
            cyclemapGps_img.setImageResource(R.mipmap.map_signalno_w);
        } else if (gpsStatus > 70) {
            cyclemapGpsImg.setImageResource(R.mipmap.map_signalweak);
            cyclemapGps_img.setImageResource(R.mipmap.map_signalweak_w);
        } else if (gpsStatus > 30) {
            cyclemapGpsImg.setImageResource(R.mipmap.map_signalmedium);
            cyclemapGps_img.setImageResource(R.mipmap.map_signalmedium_w);
        } else {
            cyclemapGpsImg.setImageResource(R.mipmap.map_signalbetter);
            cyclemapGps_img.setImageResource(R.mipmap.map_signalbetter_w);
        }
    }

    private class MyCountDownLisener implements CountDownTimerListener {


        @Override
        public void onChange() {

        }
    }

    /**
     * 广播接收器
     *
     */
    public class MyReceiver extends BroadcastReceiver {
        /**
         * Recreated on each resume. loclist holds the stored points read on each broadcast,
         * locEntitie the last row built, and newMaxSpeed the latest maximum.
         */
        private List<LocEntity> loclist;
        private LocEntity locEntitie;
        private double newMaxSpeed = 0;


        /**
         * Handles one location fix from the service: reloads the ride from the database, may start
         * the server ride, then records either the first point or a further point and redraws.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive: -----> ");
            LatEntity serializableExtra =  (LatEntity) intent.getSerializableExtra("BDLocation");
            // Reloads the ride row on every fix so changes written elsewhere are seen. With no
            // row, a new unsaved entity with a null id is used.
            List<CycleEntity> list1 = cycleEntityDao.queryBuilder().limit(1).build().list();
            if (list1.size() > 0) {
                cycle_entity = list1.get(0);
            } else {
                cycle_entity = new CycleEntity();
            }

            isFirstLoc = cycle_entity.getIsFirstLoc();

            // 在收到广播时，加载一下ORM数据库。不然别的activity删除之后，返回此activity时，数据库的数据没有删除导致未理解的错误

            loclist = locEntityDao.queryBuilder().build().list();
            // 用数据库中的点重建轨迹
            Log.d("TAG", "ll--2-" + loclist.size());
            // points is cleared and refilled only when stored rows exist. With none, whatever is
            // already in memory is kept.
            if (loclist.size() > 0) {
                points.clear();
                for (int i = 0; i < loclist.size(); i++) {
                    LocEntity map = loclist.get(i);
                    double latitude = map.getLatitude();
                    double longitude = map.getLongitude();
                    LatLng latLng = new LatLng(latitude, longitude);
                    points.add(latLng);
                }
            } else {
                loclist = new ArrayList<>();
            }

            // No fix is drawn or stored while paused or stopped, after onDestroy clears the map
            // view, or for a broadcast without a fix. The reload above still runs in those cases.
            if (serializableExtra == null || mapview == null || isStopListener) {
                Log.d("TAG", "停MyLocationListener");
                return;
            }


            // Retries the server start on each fix until a ride id exists, but not while a start
            // request is pending or once this screen has started the ride.
            if (!isStartPending && ((isFirstLoc && !startTrack) || TextUtils.isEmpty(cycle_entity.getCycleId()))) {
                String cityName = intent.getStringExtra("BDLocation_city");
                String cityCode = intent.getStringExtra("BDLocation_cityCode");
                String countyName = intent.getStringExtra("BDLocation_county");
                String proName = intent.getStringExtra("BDLocation_province");
                String proCode = intent.getStringExtra("BDLocation_provinceCode");

                StartTrack(cityName, cityCode, countyName, "", proName, proCode);
            }

            // First fix of a ride: shown on the map, stored as a point with the row's id as
            // parent, speeds seeded with its speed, and the row's first-fix flag cleared so later
            // fixes take the drawing branch.
            if (isFirstLoc) {

                //获取当前的经纬度并展示到地图上
                locData = new MyLocationData.Builder()
                        .accuracy(0)//定位准确度，个人感觉没用
                        .direction(serializableExtra.getDirection())//方向信息，顺时针0-360°,逆时针360°
                        .latitude(serializableExtra.getLatitude())//纬度
                        .longitude(serializableExtra.getLongitude())//经度
                        .build();

                mBaiduMap.setMyLocationData(locData);

                //第一次定位,存数据库
                LatLng latLng = new LatLng(serializableExtra.getLatitude(), serializableExtra.getLongitude());
                //把点添加到集合中
                points.add(latLng);
                locateAndZoom(serializableExtra, latLng);

                locEntitie = new LocEntity();

                // Older stored points are deleted before the starting point is inserted.
                if (loclist.size() > 0) {
                    locEntityDao.deleteAll();
                }
                //显示平均速度
                cyclemapPJSpeed.setText(df.format(serializableExtra.getSpeed()));

                // Distance starts at 0.00 for a new ride.
                cycle_totalMileage.setText(df.format(0.00));

                //设置各个参数
                locEntitie.setLatitude(serializableExtra.getLatitude());
                locEntitie.setLongitude(serializableExtra.getLongitude());
                locEntitie.setAltitude(serializableExtra.getAltitude());
                locEntitie.setCurSpeed(serializableExtra.getSpeed());
                locEntitie.setRadius(serializableExtra.getRadius());
                locEntitie.setDirection(serializableExtra.getDirection());
                locEntitie.setParentId(cycle_entity.getId());////把cycle的id传进locentity，左联右查询


                //设置平均速度和最大速度

                cycle_entity.setAvSpeed(serializableExtra.getSpeed());
                cycle_entity.setMaxSpeed(serializableExtra.getSpeed());//先让maxspeed和avspeed相同
                //底部

                cycle_maxspeedNum.setText(df.format(serializableExtra.getSpeed()));

                cycle_pjspeedNum.setText(df.format(serializableExtra.getSpeed()));

                locEntityDao.insert(locEntitie);

                cycle_entity.setIsFirstLoc(false);
                cycle_entity.setIssave(false);
                // Persists the cleared first-fix flag; without it, every broadcast would reload
                // the flag as true and restart the track.
                cycleEntityDao.update(cycle_entity);

                //第一次在map界面放坐标点
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(points.get(0));

                markerOptions.icon(startBD);
                // Returns after the start marker, so the first fix never reaches the drawing
                // branch.
                mBaiduMap.addOverlay(markerOptions);
                return;

            }


            //已有轨迹点时继续绘制
            if (points.size() >= 1) {
                // A stopped but unsaved ride freezes here. Fixes stop being recorded, the controls
                // switch to paused, the final route is redrawn, and the custom location style is
                // removed.
                if (cycle_entity.getIsStop() && !cycle_entity.getIssave()) {
                    isStopListener = true;
                    setUINotRidding();
                    LatLng latLng = new LatLng(serializableExtra.getLatitude(), serializableExtra.getLongitude());
                    locateAndZoom(serializableExtra, latLng);

                    mBaiduMap.clear();

                    //绘制点标记
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(points.get(0));

                    markerOptions.icon(startBD);
                    mBaiduMap.addOverlay(markerOptions);

                    PolylineOptions polyline = new PolylineOptions().width(12).color(0xFF24CB81).points(points);
                    mPolyline = (Polyline) mBaiduMap.addOverlay(polyline);

                    mBaiduMap.setMyLocationConfiguration(null);

                    cycleEntityDao.update(cycle_entity);
                } else {

                    //立即将其写入数据库
                    locEntitie = new LocEntity();
                    locEntitie.setLatitude(serializableExtra.getLatitude());
                    locEntitie.setLongitude(serializableExtra.getLongitude());
                    locEntitie.setAltitude(serializableExtra.getAltitude());
                    locEntitie.setCurSpeed(serializableExtra.getSpeed());
                    locEntitie.setRadius(serializableExtra.getRadius());
                    locEntitie.setDirection(serializableExtra.getDirection());
                    locEntitie.setParentId(cycle_entity.getId());////把cycle的id传进locentity，左联右查询
                    locEntityDao.insert(locEntitie);

                    isStartTime = true;

                    LatLng latLng = new LatLng(serializableExtra.getLatitude(), serializableExtra.getLongitude());
                    locateAndZoom(serializableExtra, latLng);

                    // Clearing removes every overlay, so the start marker and the whole polyline
                    // are added again on each fix.
                    mBaiduMap.clear();

                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(points.get(0));

                    markerOptions.icon(startBD);
                    mBaiduMap.addOverlay(markerOptions);

                    //绘制折线
                    PolylineOptions polyline = new PolylineOptions().width(12).color(0xFF24CB81).points(points);
                    mPolyline = (Polyline) mBaiduMap.addOverlay(polyline);


                    // While the full-screen map is open (data panel hidden), the camera refits to
                    // the whole route after every point.
                    if (cycle_mapDataLL.getVisibility() == View.GONE) {

                        //加点完成，显示全程路线
                        if (points != null) {
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            for (LatLng latLng0 : points) {
                                builder = builder.include(latLng0);
                            }
                            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
                            mBaiduMap.animateMapStatus(mapStatusUpdate);
                        }
                    }

                    //当前总里程
                    double totalDistance = cycle_entity.getTotalDistance();
                    cycle_totalMileage.setText(df.format(totalDistance));

                    //计算平均速度
                    double currentSpeed = 0;
                    // Average speed is distance over hours. In this class, total time is written
                    // only on pause, stop or the five-hour limit, so 3 over 1800 stored seconds
                    // shows 6.00 until the next such write.
                    if (cycle_entity.getTotalTime() != 0) {
                        currentSpeed = cycle_entity.getTotalDistance() / ((double) cycle_entity.getTotalTime() / (60 * 60));
                    }
                    Double currentSpeed1 = (double) serializableExtra.getSpeed();
                    maxSpeedList.add(currentSpeed1);

                    // Sorting puts the largest speed last. For example, speeds 12, 30 and 18 sort
                    // to 12, 18, 30, giving a maximum of 30.
                    Collections.sort(maxSpeedList);

                    newMaxSpeed = maxSpeedList.get(maxSpeedList.size() - 1);//排序之后拿到最大值

                    cycle_entity.setMaxSpeed(newMaxSpeed);//更新maxspeed
                    cycle_entity.setAvSpeed(currentSpeed);//更新avspeed

                    // Both speeds are saved to the row, which the finish call later reads.
                    cycleEntityDao.update(cycle_entity);
                    //最大速度和平均速度
                    cyclemapMaxSpeed.setText(df.format(newMaxSpeed));
                    cycle_maxspeedNum.setText(df.format(newMaxSpeed));

                    cyclemapPJSpeed.setText(df.format(currentSpeed));

                    cycle_pjspeedNum.setText(df.format(currentSpeed));

                    // Each point drawn during a running ride is also posted to the server under
                    // the ride id.
                    sendPoint(serializableExtra,cycle_entity);
                }
            }


        }
    }

}
