/*
 * Runs in the background to gather location fixes and count riding seconds for one riding record,
 * passing both to a DataCallback. onStartCommand takes the riding id, and onBind or onRebind loads
 * the MT_riding from the database and seeds the counter with its total time. initLocation starts
 * the AmapLocation listener, and startCountDown starts a one-second timer. Fixes are passed on
 * only while the record's riding type is RIDING_START, which startTimer sets and pauseCountDown
 * changes to RIDING_PAUSE. The static checkValidLocation filters jumpy fixes for callers.
 */
package com.elberex.tianshu.library.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.elberex.tianshu.library.bean.DbBean.MT_riding;
import com.elberex.tianshu.library.constant.Constant;
import com.elberex.tianshu.library.location.AmapLocation;
import com.elberex.tianshu.library.tools.TSDBTools;
import com.elberex.tianshu.library.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 后台服务实现定位计时数据采集
 */
public class RidingLocationService extends Service {
    public static final String TAG = "RidingLocationService";
    public Context mContext = this;
    private RidingLocationBinder mRidingLocationBinder;
    private MT_riding mt_riding;
    private AmapLocation aMapLocation;
    /**
     * Read from the ridingId extra, which yields -1 when the extra is absent; if binding happens
     * before any start intent it stays 0 and the database lookup uses that.
     */
    private long ridingId;

    private Object lock;

    /**
     * Static flag for other code to test; true from creation, start or bind until onDestroy.
     */
    public static boolean isRunning = false;

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        mContext = this;
        mRidingLocationBinder = new RidingLocationBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand");
        isRunning = true;
        mContext = this;
        // START_STICKY lets the system restart the service with a null intent, in which case the
        // previous ridingId is kept.
        if (null != intent) {
            ridingId = intent.getLongExtra("ridingId", -1);
        }
        return START_STICKY;
    }

    public class RidingLocationBinder extends Binder {
        public RidingLocationService getService() {
            return RidingLocationService.this;
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        isRunning = true;
        // The record is loaded once per instance, and its total time becomes the starting count so
        // a resumed ride keeps counting from its stored total.
        if (null == mt_riding) {
            mt_riding = TSDBTools.getRidingById(ridingId);
                /*是否开始用riding_time记录累计运行时间*/
            riding_time = mt_riding.getTotalTime();
        }
        Log.d(TAG, "onBind:  RidingLocationService");
        return mRidingLocationBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (null != aMapLocation) {
            aMapLocation.ondestory();
            aMapLocation = null;
        }
        if (null == mt_riding)
            mt_riding = null;
        if (null != dataCallback)
            dataCallback = null;
        // Returning true sends later binds through onRebind. Location is already released and the
        // callback dropped, so callers must call initLocation and setDataCallback again.
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        isRunning = true;
        if (null == mt_riding) {
            mt_riding = TSDBTools.getRidingById(ridingId);
                /*是否开始用riding_time记录累计运行时间*/
            riding_time = mt_riding.getTotalTime();
        }
        Log.e(TAG, "onRebind");
        super.onRebind(intent);
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        stop();

    }

    /**
     * Creates and starts the location client only when none exists; a second call while one is
     * running changes nothing.
     */
    public void initLocation(int locationtype) {
        lock = new Object();
        synchronized (lock) {
            if (null == aMapLocation) {
                try {
                    aMapLocation = new AmapLocation(mContext);
                    aMapLocation.initLocation(1, true, locationtype);
                } catch (Exception e) {
                    Log.e(TAG, "onRebind");
                }
                aMapLocation.setLocationListener(mLocationListener, locationtype);
                aMapLocation.start();//开始定位
            }
        }

    }

    public void stop() {
        // Nothing to release if initLocation never ran.
        if (null == lock){
            return;
        }
        synchronized (lock) {
            Log.i(TAG, "stop: ");
            if (null != aMapLocation) {
                aMapLocation.ondestory();
                aMapLocation = null;
                // Stopping also zeroes the shared counter and cancels the timer, but only when a
                // location client exists.
                riding_time = 0;
                if (null != timer)
                    timer.cancel();
                if (null != timerTask)
                    timerTask.cancel();
            }
        }
    }

    AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {

            // Fixes that arrive while paused or stopped are dropped, not queued.
            if (mt_riding.getRidingType() != Constant.RIDING_START) {
                return;
            }
            if (null != location) { //GPS_Updated
                // A null fix or a non-zero error code is reported through errorLocation instead.
                if (null != location && location.getErrorCode() == 0) {

                    Location loc1 = new Location("GD");
                    loc1.setTime(location.getTime());
                    loc1.setLongitude(location.getLongitude());
                    loc1.setLatitude(location.getLatitude());
                    loc1.setAltitude(location.getAltitude());
                    loc1.setBearing(location.getBearing());
                    // Speed is multiplied by 3.6 and floored, turning metres per second into whole
                    // km/h: 5.5 gives 19.8 and then 19.
                    loc1.setSpeed((float) Math.floor(location.getSpeed() * 3.6));
                    loc1.setAltitude(location.getAltitude());
                    if (null != dataCallback) {
                        dataCallback.locationChange(loc1);
                    }
                } else {
                    if (null != dataCallback) {
                        dataCallback.errorLocation();
                    }
                }
            } else {
                if (null != dataCallback) {
                    dataCallback.errorLocation();
                }
            }
        }
    };


    /**
     * 骑行计时相关
     */
    private Timer timer;
    private MyTimerTask timerTask;
    private static final long timer_unit = 1000;
    private static long mDistination_total;
    /**
     * Static, so the count is shared by every instance of this service within the process.
     */
    private static long riding_time;

    private void initTimerStatus() {
        // Resets the counter to mDistination_total rather than to zero.
        riding_time = mDistination_total;
    }

    public void startCountDown() {
        Log.e(TAG, "startCountDown");
        startTimer();
    }

    public void pauseCountDown() {
        Log.e(TAG, "pauseCountDown");
        // Cancelling ends this Timer for good; startTimer builds a new one on resume.
        timer.cancel();
        mt_riding.setRidingType(Constant.RIDING_PAUSE);
    }

    private void startTimer() {
        Log.e(TAG, "startTimer");
        mt_riding.setRidingType(Constant.RIDING_START);
        // A cancelled java.util.Timer cannot be scheduled again, so any old timer is cancelled and
        // replaced.
        if (null != timer) {
            timer.purge();
            timer.cancel();
        }

        timer = new Timer();
        timerTask = new MyTimerTask();
        // Fixed rate with no delay: the first tick fires at once, then one per second, each adding
        // 1. From a stored total of 120 the callback sees 121, 122, 123.
        timer.scheduleAtFixedRate(timerTask, 0, timer_unit);
    }

    public void stopCountDown() {
        Log.e(TAG, "stopCountDown");
        if (null != timer) {
            timer.cancel();
            initTimerStatus();
        }
    }

    public long getCountingTime() {
        return riding_time;
    }

    public void setDataCallback(DataCallback cb) {
        dataCallback = cb;
    }

    public DataCallback getDataCallback() {
        return dataCallback;
    }

    private DataCallback dataCallback = null;


    public interface DataCallback {
        //更新数据
        void timeChange(Long countingTime);

        void locationChange(Location loc);

        void errorLocation();
    }

    private class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's own thread, so timeChange is called off the main thread.
            riding_time++;
            if (null != dataCallback)
                dataCallback.timeChange(riding_time);
            if (riding_time == 0) {
                cancel();
                initTimerStatus();
            }
        }
    }
    /**
     * Last accepted fix, shared by all callers of checkValidLocation.
     */
    public static Location preAngerLocation;
    /**
     * Counts fixes rejected in a row; volatile so every thread reads the latest value.
     */
    private static volatile int wrongNum = 0;

    /**
     * A fix more than 200 metres from the last accepted one is treated as drift: the old fix is
     * returned with the new time and wrongNum grows. After 10 rejections in a row, the next fix is
     * accepted at any distance and the count resets. Null or zero-coordinate input, or any
     * exception, returns the last accepted fix unchanged, which is null before the first
     * acceptance.
     */
    public static Location checkValidLocation(Location location) {
        try {
            if (location == null || location.getLatitude() == 0 || location.getLongitude() == 0) {

            } else if (preAngerLocation != null && preAngerLocation.getLatitude() != 0 && wrongNum < 10 && Math.abs((double) AMapUtils.calculateLineDistance(new LatLng(location.getLatitude(), location.getLongitude()), new LatLng(preAngerLocation.getLatitude(), preAngerLocation.getLongitude()))) > 200) {
                LogUtils.e("跳动距离过大，视为飘点");
                //跳动距离过大，视为飘点
                wrongNum++;
                //只更新时间
                preAngerLocation.setTime(location.getTime());
                return preAngerLocation;
            } else {
                wrongNum = 0;
                preAngerLocation = location;
                location.setTime(location.getTime());
                LogUtils.e("正常点返回");
                return preAngerLocation;
            }
        } catch (Exception e) {

        }
        return preAngerLocation;

    }
}
