/*
 * Runs a ride-tracking session as a bound Android service, using the Baidu location SDK for fixes
 * and GreenDao for the ride record (CycleEntity) and its track points (LocEntity). onCreate builds
 * the foreground notification and DAOs; onBind and onRebind load or create the ride record through
 * queryExistData, then initLocation creates the client, registers the listener and starts
 * foreground location. Each fix goes through a branch chosen by the record's first-location,
 * suspend and stop flags: it resets, accumulates distance or just rebroadcasts the position. A
 * java.util.Timer counts seconds into the static timer_couting, which the location callback also
 * writes into the record and resets, and each tick goes to the bound client's Messenger.
 */
package com.altetro.moyou.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.altetro.moyou.Dao.GreenDaoManager;
import com.altetro.moyou.R;
import com.altetro.moyou.activity.MyTrackActivity;
import com.altetro.moyou.bean.beanDao.CycleEntity;
import com.altetro.moyou.bean.beanDao.LatEntity;
import com.altetro.moyou.bean.beanDao.LocEntity;
import com.altetro.moyou.bean.event.GpsStatusEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.gen.CycleEntityDao;
import com.altetro.moyou.gen.LocEntityDao;
import com.altetro.moyou.listener.CountDownTimerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public class MyDownloadService extends Service {

    public static final String TAG = "ghq_MyDownloadService";
    public Context mContext = this;
    private static CountDownTimerListener mCountDownTimerListener;
    public static MyDownloadService downloadService;
    private Timer timer;
    private MyTimerTask timerTask;
    // 计时时间
    private static long mTimeSec;
    /**
     * Elapsed ride seconds; static and shared by the timer thread, the location callback (copied
     * into the record's total time, reset to 0 on the first fix) and onRebind, which restores it
     * from the record.
     */
    private static long timer_couting;
    /**
     * Timer period in milliseconds, so each tick adds one second.
     */
    private static final long timer_unit = 1000;

    // 初试距离
    private static long mDistination_total;
    /**
     * Set true by every lifecycle entry point and false only in onDestroy.
     */
    public static boolean isRunning = false;

    LocationClient client = null;
    private static LocationClientOption mOption;
    /**
     * Replaced by a new object on every initLocation call; stop returns early while it is still
     * null, so stopping before the first bind does nothing.
     */
    private Object objLock;
    private Notification notification;
    private Messenger messenger;
    private Intent intentBroad;

    /**
     * Last accepted point that distances are measured from; it starts at 0,0 and is replaced by
     * the first accurate fix.
     */
    LatLng last = new LatLng(0.0d, 0.0d);
    /**
     * Holds recent accurate fixes and is cleared whenever it reaches three entries.
     */
    List<LatLng> points = new ArrayList<LatLng>();
    private double newMaxSpeed = 0.0d;
    /**
     * Running distance in metres; the record stores it divided by 1000 as kilometres.
     */
    private double mTotleDis = 0.0d;
    private CycleEntity cycleentity;
    private CycleEntityDao cycleentityDao;
    private LocEntityDao locEntityDao;
    /**
     * When true, onDestroy starts the service again; set through DownloadBinder.setStopStatus.
     */
    public static boolean sign;// 停止服务时先开启一个服务
    /**
     * 0 after a reset, 1 while counting, 2 after a pause.
     */
    private int timerStatus = 0;
    private SimpleDateFormat df_;
    private NotificationUtils mNotificationUtils;
    private DownloadBinder mDownloadBinder;


    @Override
    public void onCreate() {
        isRunning = true;
        super.onCreate();
        mContext = this;
        downloadService = this;
        df_ = new SimpleDateFormat("HH:mm:ss");
        mDownloadBinder = new DownloadBinder();
        showNotification();
        cycleentityDao= GreenDaoManager.getInstance().getSession().getCycleEntityDao();
        locEntityDao= GreenDaoManager.getInstance().getSession().getLocEntityDao();
        Log.d("ghq_my", "onCreate:    ghq_MyDownloadService");

        Log.d("TAG", "DownloadService=onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand");
        isRunning = true;
        mContext = this;
        return START_STICKY;

    }

    @Override
    public IBinder onBind(Intent intent) {
        isRunning = true;
        if (cycleentity == null) {
            cycleentity = queryExistData();
        }
        initLocation(mContext);
        Log.d("ghq_my", "service onBind:  ghq_MyDownloadService");
        return mDownloadBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (client != null) {
            client.disableLocInForeground(true);
        }
        if (cycleentity != null) {
            cycleentity = null;
        }
        if (messenger != null) {
            messenger = null;
        }
        Log.e("ghq_my", "service onUnbind   ghq_MyDownloadService");
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        isRunning = true;
        if (cycleentity == null) {
            Log.d("ghq_my", "onRebind: 执行 queryExistData "  + " 因为 cycleentity == null   ghq_MyDownloadService");
            cycleentity = queryExistData();
            timer_couting = cycleentity.getTotalTime();
        }

        initLocation(mContext);
        Log.e("ghq_my", "service onRebind: ghq_MyDownloadService");
        super.onRebind(intent);
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        super.onDestroy();
        Log.d("ghq_MyDownloadService", "服务onDestroy");
        stop();
        if (downloadService == this) {
            downloadService = null;
        }
        if (sign) {
            Intent x = new Intent(getApplicationContext(), MyDownloadService.class);
            startService(x);
        }
    }

    /**
     * 网络是否连接
     *
     * @return
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null) {
            return networkInfo.isAvailable();
        }


        return false;
    }

    /**
     * The client is created only once, but the listener is registered and start() called on every
     * bind or rebind; the broadcast intent is rebuilt with the action that receivers filter on.
     */
    private void initLocation(Context context) {
        objLock = new Object();
        synchronized (objLock) {
            if (client == null) {
                try {
                    client = new LocationClient(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (client != null) {
                    client.setLocOption(getDefaultLocationClientOption());
                }
            }
        }
        registerListener(BDAblistener);
        start();
        intentBroad = new Intent();
        intentBroad.setAction("com.example.maptrack.Service.DownloadService");
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        boolean isSuccess = false;
        if (listener != null && client != null) {
            client.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Cached in a static field, so the options are built once per process: high-accuracy mode,
     * bd09ll coordinates, a fix every 5000 ms, GPS on, with address, POI, direction and altitude
     * data.
     */
    public LocationClientOption getDefaultLocationClientOption() {
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            mOption.setCoorType("bd09ll");
            mOption.setScanSpan(5000);
            mOption.setIsNeedAddress(true);
            mOption.setIsNeedLocationDescribe(true);
            mOption.setNeedDeviceDirect(true);
            mOption.setLocationNotify(false);
            mOption.setIgnoreKillProcess(true);
            mOption.setIsNeedLocationDescribe(true);
            mOption.setIsNeedLocationPoiList(true);
            mOption.SetIgnoreCacheException(false);
            mOption.setOpenGps(true);
            mOption.setIsNeedAltitude(true);
        }
        return mOption;
    }

    /**
     * Starts the client and asks for an immediate fix only if it is not running, but always
     * re-enables foreground location with id 1001 and the service notification.
     */
    public void start() {
        synchronized (objLock) {
            if (client != null) {
                GlobalKt.log("ghq_MyDownloadService", "开启定位");
                if (!client.isStarted()) {
                    client.start();
                    client.requestLocation();
                }
                client.enableLocInForeground(1001, notification);
            }
        }
    }

    /**
     * A stopped client is restarted and put back into foreground mode before the fix is requested.
     */
    public void requestLocation() {
        if (client != null) {
            if (client.isStarted()) {
                client.requestLocation();
            } else {
                GlobalKt.log("ghq_MyDownloadService", "再次开启定位");
                client.restart();
                client.requestLocation();
                client.enableLocInForeground(1001, notification);
            }

        }
    }

    /**
     * 实现实位回调监听
     */
    private BDAbstractLocationListener BDAblistener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.d(TAG, "onReceiveLocation: 定位回调 ");
            float accuracy = location.getRadius();
            EventBus.getDefault().post(new GpsStatusEvent(accuracy));

            String latitude = location.getLatitude() + "";
            String longitude = location.getLongitude()+"";
            LatEntity latEntity = new LatEntity();
            latEntity.setLatitude(location.getLatitude());
            latEntity.setLongitude(location.getLongitude());
            latEntity.setDirection(location.getDirection());
            latEntity.setSpeed(location.getSpeed());
            latEntity.setRadius(location.getRadius());
            latEntity.setAltitude(location.getAltitude());

            // Validity is judged from the latitude's text: it must contain a decimal point and no
            // exponent, so a value printed as "1.0E-5" goes to the restart branch.
            if (String.valueOf(latitude).contains(".")&&!String.valueOf(latitude).contains("E")) {


                cycleentityDao= GreenDaoManager.getInstance().getSession().getCycleEntityDao();

                // 解绑后实体已置空，等待重新绑定
                if (cycleentity == null) {
                    // Between an unbind and the next bind the record is null, so fixes are
                    // dropped.
                    return;
                }

                // First-fix branch, taken only while the record is neither suspended nor stopped;
                // it resets counters and sends the region data to the screen.
                if (cycleentity.getIsFirstLoc()&&!cycleentity.getIsSuspend()&&!cycleentity.getIsStop() ) {//第一次定位,把从服务里获得的数据回传给activity

                    timer_couting=0;

                    GlobalKt.log("ghq_MyDownloadService", "ll--4-");
                    // A fix with a radius over 50 m yields null, so nothing is stored or broadcast
                    // until an accurate first fix arrives.
                    LatLng latLng1 = getMostAccuracyLocation(location);
                    if (latLng1 == null) {
                        return;
                    }
                    // Distance is zeroed only here, so pauses and later fixes keep accumulating
                    // onto the same total.
                    mTotleDis =0;//第一次定位才清空数据
                    last =latLng1;

                    String city = location.getCity();    //获取城市
                    String cityCode = location.getCityCode();    //获取城市码
                    String county = location.getDistrict();    //获取县
                    String province = location.getProvince();//省
                    String provinceCode = location.getAdCode();//得到区县Code

                    cycleentity.setTotalDistance(0);//清空数据
                    cycleentity.setMaxSpeed(location.getSpeed());
                    cycleentity.setAvSpeed(0);

                    cycleentity.setIsActivityStart(false);
                    cycleentity.setFistLocTime(new Date().getTime());
                    cycleentity.setTotalTime(timer_couting);
                    cycleentityDao.update(cycleentity);

                    // The region extras stay on the reused intent, so later broadcasts carry them
                    // along with each new location.
                    intentBroad.putExtra("BDLocation", latEntity);
                    intentBroad.putExtra("BDLocation_city", city);
                    intentBroad.putExtra("BDLocation_cityCode", cityCode);
                    intentBroad.putExtra("BDLocation_county", county);
                    intentBroad.putExtra("BDLocation_province",province);
                    intentBroad.putExtra("BDLocation_provinceCode", provinceCode);
                    sendBroadcast(intentBroad);

                } else if (!cycleentity.getIsFirstLoc()&&!cycleentity.getIsSuspend()&&!cycleentity.getIsStop()) {//有初始位置之后
                    GlobalKt.log("ghq_MyDownloadService", "ll--2-" + df_.format(new Date()) + "纬度=" + location.getLatitude() + "经度=" + location.getLongitude() + "速度=" + location.getSpeed());

                    // When the activity flag is set, the position is re-sent at once and the flag
                    // cleared, even if the move turns out to be under 5 m.
                    if (cycleentity.getIsActivityStart()) {//准备活动返回时没有若果定位到没有把数据传给activity里的界面 下次定位回调时再再发送位置过去给界面
                        GlobalKt.log("ghq_MyDownloadService", "定位可见=" + cycleentity.getIsActivityStart());

                        cycleentity.setIsActivityStart(false);


                        cycleentityDao.update(cycleentity);

                        intentBroad.putExtra("BDLocation", latEntity);
                        sendBroadcast(intentBroad);


                    }
                    LatLng latLng2 = new LatLng(location.getLatitude(), location.getLongitude());


                    // Moves under 5 m from the last accepted point are dropped without updating
                    // it, so slow drift is counted once it totals 5 m from that point.
                    if (DistanceUtil.getDistance(last, latLng2) < 5) {//移动不足5米则忽略
                        return;
                    }


                    LocEntity locEntity = new LocEntity();
                    locEntity.setLatitude(location.getLatitude());
                    locEntity.setLongitude(location.getLongitude());
                    locEntity.setAltitude(location.getAltitude());
                    // Negative speeds are stored as 0.
                    locEntity.setCurSpeed(location.getSpeed() > 0 ? location.getSpeed() : 0);
                    locEntity.setRadius(location.getRadius());
                    locEntity.setDirection(location.getDirection());
                    locEntity.setParentId(cycleentity.getId());
                    locEntityDao.insert(locEntity);



                    // Example: 1200 m so far plus a 30 m step gives 1230 m, stored as 1.23 km
                    // together with the current counter.
                    double num = DistanceUtil.getDistance(last, latLng2);
                    mTotleDis += num ;
                    double totalKm = mTotleDis / 1000;
                    cycleentity.setTotalDistance(totalKm);
                    cycleentity.setTotalTime(timer_couting);
                    cycleentityDao.update(cycleentity);
                    // The reference point advances only after a point has been stored.
                    last = latLng2;


                    intentBroad.putExtra("BDLocation", latEntity);
                    sendBroadcast(intentBroad);

                }else if (cycleentity.getIsStop() &&!cycleentity.getIssave()) {//结束后最后一次位置


                    intentBroad.putExtra("BDLocation", latEntity);
                    sendBroadcast(intentBroad);

                }

            } else {//定位数据出错时
                // The result of getLocType is not used; only the restart has an effect.
                client.restart();

                location.getLocType();

            }
        }
    };

    /**
     * 停止定位
     */
    public void stop() {
        if (objLock == null) {
            return;
        }

        synchronized (objLock) {

            GlobalKt.log("ghq_MyDownloadService", "stop");
            if (client != null && client.isStarted()) {
                if (cycleentity != null && !cycleentity.getIsStop() && cycleentity.getId() != null) {//服务停止时设置结束位正在位true
                    cycleentity.setIsStop(true);

                    cycleentityDao.update(cycleentity);
                }
                client.disableLocInForeground(true);//取消前台定位服务

                client.unRegisterLocationListener(BDAblistener);
                client.stop();

                notification = null;
                BDAblistener = null;
                timer_couting = 0;
                if (timer != null) {
                    timer.cancel();
                }
                if (timerTask != null) {
                    timerTask.cancel();
                }


            }
        }
    }


    /**
     * Rejects fixes with a radius over 50 m; an accepted fix also becomes the distance reference,
     * and the third buffered point clears the buffer.
     */
    private LatLng getMostAccuracyLocation(BDLocation location) {//筛除不精确的定位点
        GlobalKt.log("ghq_MyDownloadService", "ll===" + location.getRadius());
        if (location.getRadius() > 50) {
            return null;
        }
        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
        points.add(ll);
        last = ll;
        GlobalKt.log("ghq_MyDownloadService", "ll===" + ll + ";" + points.size());
        if (points.size() >= 3) {
            points.clear();
        }

        return ll;
    }

    /**
     * With the record null, location callbacks return early.
     */
    public void setCycleEntityNull() {
        cycleentity = null;
    }

    /**
     * Timer ticks are sent to this messenger; onUnbind clears it.
     */
    public void addMessengerClient(Messenger messenger) {
        this.messenger = messenger;
    }

    /**
     * Handed out by onBind so a bound client can reach the service and set the static restart
     * flag.
     */
    public class DownloadBinder extends Binder {

        public void setStopStatus(boolean stop) {
            sign = stop;
        }

        public MyDownloadService getService() {
            return MyDownloadService.this;
        }
    }
    /**
     * On API 26 and above the builder comes from NotificationUtils so it belongs to a channel;
     * below that it is built directly, and both open MyTrackActivity through an immutable pending
     * intent.
     */
    private void showNotification() {
        if (Build.VERSION.SDK_INT >= 26) {
            mNotificationUtils = new NotificationUtils(mContext);
            Intent intent = new Intent(mContext, MyTrackActivity.class);
            Notification.Builder builder = mNotificationUtils.getAndroidChannelNotification(
                    "骑行后台定位", "骑行中");
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(pendingIntent);
            notification = builder.build();
        } else {
            Notification.Builder builder = new Notification.Builder(mContext);//前台服务通知栏
            Intent intent = new Intent(mContext, MyTrackActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(pendingIntent)
                    .setContentTitle("骑行后台定位")
                    .setSmallIcon(R.mipmap.cycle_startimg)
                    .setContentText("骑行中")
                    .setWhen(System.currentTimeMillis());
            notification = builder.build();
        }

        notification.defaults = Notification.DEFAULT_SOUND;
    }

    // Service中 将Activity中的监听传递过来
    public static MyDownloadService getInstance(CountDownTimerListener countDownTimerListener, long timeSum) {

        if (downloadService == null) {
            downloadService = new MyDownloadService();
        }
        setCountDownTimerListener(countDownTimerListener);
        if (mTimeSec != 0) {
            mTimeSec = 0;
        }
        return downloadService;
    }

    /**
     * 监听回调
     *
     * @param countDownTimerListener
     */
    public static void setCountDownTimerListener(CountDownTimerListener countDownTimerListener) {

        mCountDownTimerListener = countDownTimerListener;
    }

    /**
     * timerStatus状态
     */
    private void initTimerStatus() {

        timer_couting = mDistination_total;
        timerStatus = 0;// 计时
    }

    public void startCountDown() {

        timerStatus = 1;// 计时
        startTimer();
    }

    /**
     * The counter is kept, so a later startCountDown resumes from the same second.
     */
    public void pauseCountDown() {

        // 暂停
        timer.cancel();
        timerStatus = 2;
    }

    /**
     * Any previous timer is cancelled first so only one task ticks; the first tick runs
     * immediately (delay 0), then one every 1000 ms.
     */
    private void startTimer() {

        if (timer != null) {
            timer.purge();
            timer.cancel();
        }
        timer = new Timer();
        timerTask = new MyTimerTask();
        timer.scheduleAtFixedRate(timerTask, 0, timer_unit);
    }

    /**
     * Nothing is reset if the timer was never started.
     */
    public void stopCountDown() {

        if (timer != null) {
            timer.cancel();
            initTimerStatus();
        }
    }

    /**
     * 返回 计时时间
     *
     */
    public long getCountingTime() {

        return timer_couting;
    }

    /**
     * 返回计时 Status
     *
     */
    public int getTimerStatus() {

        return timerStatus;
    }

    /**
     * Counts up to 5 * 60 * 60 = 18000 s (five hours); the tick that reaches 18000 pauses the
     * timer, and each tick sends message 1211 with the seconds in arg1.
     */
    private class MyTimerTask extends TimerTask {

        /**
         * 每隔 1 s 回调一次
         */
        @Override
        public void run() {

            if (timer_couting < 5 * 60 * 60) {
                timer_couting += 1;
                if (timer_couting == 5 * 60 * 60) {//达到最大时间自动暂停
                    pauseCountDown();
                }
                if (messenger != null) {
                    Message msg = Message.obtain();
                    msg.what = 1211;
                    msg.arg1 = (int) timer_couting;
                    try {
                        messenger.send(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Other threads can set the shared counter to 0 (first fix, stop); a tick that then
            // reads 0 cancels itself and resets the status.
            if (timer_couting == 0) {
                cancel();
                initTimerStatus();
            }

        }

    }

    /**
     * Reads at most one ride row; if any exists, all points and rides are deleted first, and
     * either way a new active record with zero totals is inserted, whose id becomes the parent id
     * of later points.
     */
    public CycleEntity queryExistData() {

        cycleentityDao=  GreenDaoManager.getInstance().getSession().getCycleEntityDao();
        QueryBuilder<CycleEntity> qb = cycleentityDao.queryBuilder();
        List<CycleEntity> list_cycle=qb.limit(1).build().list();
        locEntityDao= GreenDaoManager.getInstance().getSession().getLocEntityDao();
        Log.d("ghq_MyDownloadService", "数据=" + list_cycle.size()+"=");
        if (list_cycle.size() > 0){
            Log.d("ghq_MyDownloadService", "数据=" + list_cycle.size() +"="+list_cycle.get(0).getTotalTime()+"=" );

            locEntityDao.deleteAll();
            cycleentityDao.deleteAll();
            cycleentity = new CycleEntity();
            cycleentity.setIsFirstLoc(true);
            cycleentity.setIsStart(true);

            cycleentity.setIsSuspend(false);
            cycleentity.setIsStop(false);
            cycleentity.setTotalDistance(0.0);
            cycleentity.setTotalTime(0);
            cycleentity.setFistLocTime(0);
            cycleentityDao.insert(cycleentity);

            GlobalKt.log("ghq_my", "queryExistData: 先删除后  无数据 新增一条    ghq_MyDownloadService");

        }else {
        cycleentity = new CycleEntity();
        cycleentity.setIsFirstLoc(true);
        cycleentity.setIsStart(true);

        cycleentity.setIsSuspend(false);
        cycleentity.setIsStop(false);
        cycleentity.setTotalDistance(0.0);
        cycleentity.setTotalTime(0);
        cycleentity.setFistLocTime(0);

        cycleentityDao.insert(cycleentity);

            Log.e("ghq_my", "queryExistData:  数据表 无数据 新增一条    ghq_MyDownloadService");
        }

        Log.d("ghq_my", "queryExistData: cycleentity == null " + "Id " + cycleentity.getId() + "---" + cycleentity.getCycleId()+"   ghq_MyDownloadService");
        return cycleentity;
    }
}
