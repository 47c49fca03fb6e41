/*
 * Runs in the background to gather location fixes and count seconds while a local road is
 * recorded, passing them to a DataCallback. onStartCommand reads localRoadId, and onBind or
 * onRebind loads the MT_local_road. initLocation starts AmapLocation, and startCountDown starts a
 * one-second timer and sets the road's type to RIDING_START. Fixes reach the callback only while
 * that type holds, and each one carries an address string in its extras. The counter is not seeded
 * from the stored road; it continues from the static field's current value.
 */
package com.elberex.tianshu.library.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.elberex.tianshu.library.bean.DbBean.MT_local_road;
import com.elberex.tianshu.library.constant.Constant;
import com.elberex.tianshu.library.location.AmapLocation;
import com.elberex.tianshu.library.tools.TSDBTools;
import com.elberex.tianshu.library.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 后台服务实现定位计时数据采集
 */
public class RoadLocationService extends Service {
    public static final String TAG = "RoadLocationService";
    public Context mContext = this;
    private RidingLocationBinder mRidingLocationBinder;
    private MT_local_road mt_local_road;
    /**
     * Boxed id from the localRoadId extra, -1 when the extra is absent; stays null if no start
     * intent arrived before binding.
     */
    private Long localRoadId;
    private AmapLocation aMapLocation;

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
        if (null != intent) {
            localRoadId = intent.getLongExtra("localRoadId", -1);
        }
        return START_STICKY;
    }

    public class RidingLocationBinder extends Binder {
        public RoadLocationService getService() {
            return RoadLocationService.this;
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        isRunning = true;
        // The road is fetched only while the field is null, so repeated binds reuse the same
        // object.
        if (null == mt_local_road) {
            mt_local_road = TSDBTools.getLocalRoad(localRoadId);
        }
        Log.d(TAG, "onBind:  RoadLocationService");
        return mRidingLocationBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (null != aMapLocation) {
            aMapLocation.ondestory();
            aMapLocation = null;
        }
        if (null == mt_local_road)
            mt_local_road = null;
        if (null != dataCallback)
            dataCallback = null;
        // Returning true sends later binds through onRebind. Location is already released and the
        // callback dropped, so callers must call initLocation and setDataCallback again.
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        isRunning = true;
        if (null == mt_local_road) {
            mt_local_road = TSDBTools.getLocalRoad(localRoadId);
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
                    LogUtils.e("error:" + e.toString());
                }
                aMapLocation.setLocationListener(mLocationListener, locationtype);
                aMapLocation.start();//开始定位
            }
        }

    }

    public void stop() {
        if (null == lock) {
            return;
        }
        synchronized (lock) {
            Log.i(TAG, "stop: ");
            if (null != aMapLocation) {
                aMapLocation.ondestory();
                aMapLocation = null;
                // Zeroes the shared counter and cancels the timer only when a location client was
                // running.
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
            // The road must be started through startCountDown before any fix is forwarded; fixes
            // that arrive while paused are dropped.
            if (mt_local_road.type != Constant.RIDING_START) {
                return;
            }
            if (null != location) { //GPS_Updated
                if (null != location && location.getErrorCode() == 0) {

                    Location loc1 = new Location("GD");
                    loc1.setTime(location.getTime());
                    loc1.setLongitude(location.getLongitude());
                    loc1.setLatitude(location.getLatitude());
                    loc1.setAltitude(location.getAltitude());
                    loc1.setBearing(location.getBearing());
                    // Speed is multiplied by 3.6 and floored to whole km/h: 5.5 gives 19.
                    loc1.setSpeed((float) Math.floor(location.getSpeed() * 3.6));
                    Bundle bundle = new Bundle();
                    // Province, city and district are joined without separators under the key
                    // adress, so parts A, B, C give ABC.
                    bundle.putString("adress", location.getProvince() + location.getCity() + location.getDistrict());
                    loc1.setExtras(bundle);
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
     * Static: shared by every instance of this service, and not reset when recording starts.
     */
    private static long riding_time;

    private void initTimerStatus() {
        riding_time = mDistination_total;
    }

    public void startCountDown() {
        startTimer();
    }

    public void pauseCountDown() {
        // Marking the road paused makes the listener drop further fixes; a cancelled Timer cannot
        // restart, so startTimer makes a new one.
        timer.cancel();
        mt_local_road.type = Constant.RIDING_PAUSE;
    }

    private void startTimer() {
        mt_local_road.type = Constant.RIDING_START;
        if (null != timer) {
            timer.purge();
            timer.cancel();
        }

        timer = new Timer();
        timerTask = new MyTimerTask();
        // The first tick fires at once, then every 1000 ms, each adding one second; from 0 the
        // callback sees 1, 2, 3.
        timer.scheduleAtFixedRate(timerTask, 0, timer_unit);
    }

    public void stopCountDown() {
        if (null != timer) {
            timer.cancel();
            // Sets the counter to mDistination_total, while stop sets it to zero.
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
            // Runs on the Timer thread, so timeChange is not called on the main thread.
            riding_time++;
            if (null != dataCallback)
                dataCallback.timeChange(riding_time);
            if (riding_time == 0) {
                cancel();
                initTimerStatus();
            }
        }
    }

}
