/*
 * Runs one ride that is in progress: start loads the ride and its stored points, marks the ride
 * started, then starts and binds RidingLocationService. Location fixes from the service move to
 * the UI thread, where they update mileage, heading and speed on the ride bean and the view. Every
 * fifth time tick saves the latest fix as a point, and ticks on a longer cycle upload unreported
 * points. The bean, the in-memory mileage and LastLocation are shared by these callbacks, and the
 * mileage and last point are also kept in MMKV under the ride id. finishRiding validates the ride,
 * ends it, stops the service, uploads the summary and remaining points, and opens the detail
 * screen.
 */
package com.elberex.tianshu.library.presenter;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.elberex.tianshu.library.bean.DbBean.MT_point;
import com.elberex.tianshu.library.bean.DbBean.MT_riding;
import com.elberex.tianshu.library.constant.Constant;
import com.elberex.tianshu.library.okhttp.BaseCallback;
import com.elberex.tianshu.library.okhttp.HttpUtils;
import com.elberex.tianshu.library.okhttp.NetWorkUtil;
import com.elberex.tianshu.library.service.RidingLocationService;
import com.elberex.tianshu.library.tools.TSDBTools;
import com.elberex.tianshu.library.tools.TSUtils;
import com.elberex.tianshu.library.ui.RidingDetailActivity;
import com.elberex.tianshu.library.utils.GPS;
import com.elberex.tianshu.library.utils.GPSUtils;
import com.elberex.tianshu.library.utils.GsonUtils;
import com.elberex.tianshu.library.utils.LogUtils;
import com.elberex.tianshu.library.utils.MMKVTools;
import com.elberex.tianshu.library.utils.TimeUtils;
import com.elberex.tianshu.library.utils.ToastUtil;
import com.elberex.tianshu.library.view.RidingView;

import java.util.ArrayList;
import java.util.List;

public class FreeRidingPresenter extends EmptyPresenter {
    private long ridingId;
    private MT_riding ridingBean;
    /**
     * In-memory copy of the ride's points; start replaces it with the stored list, and savePoint
     * appends each new point before writing it to the database.
     */
    private List<MT_point> trackPoints = new ArrayList<>();
    private Context context;
    private RidingView view;
    private Intent intentService;
    private RidingLocationService ridingLocationService;
    private boolean isBind;
    /**
     * Next suffix for point names; drawTrack seeds it with the stored point count so names
     * continue, e.g. 12 stored points make the next name p12.
     */
    private Long pointCounter = 0L;
    /**
     * Running distance for this ride. loadData seeds it from the bean, calculateMile grows it, and
     * savePoint reloads it from MMKV once a last location exists.
     */
    private double totalMile;
    /**
     * Threshold read from MMKV; finishRiding rejects a ride whose total mileage is below it.
     */
    private double minDistance;

    public FreeRidingPresenter(Context context, RidingView view) {
        super(context, view);
        this.context = context;
        this.view = view;
    }

    /**
     * Order matters here. The bean must be loaded before its type is set and persisted. The
     * service is started before binding so it keeps running on its own after an unbind. drawTrack
     * runs last so pointCounter reflects the stored points.
     */
    public void start(long ridingId) {
        this.ridingId = ridingId;
        ridingBean = TSDBTools.getRidingById(ridingId);
        trackPoints = TSDBTools.getPointByRidingId(ridingId);
        ridingBean.setRidingType(Constant.RIDING_START);
        updateRiding();
        startLocationService();
        bindLocationService();
        loadData();
        drawTrack();
        LogUtils.e("红米崩溃问题日志,loadData");
    }

    private void loadData() {
        if (ridingBean != null) {
            view.updateTime(TimeUtils.convertSecondsToTime(ridingBean.getTotalTime()));
            view.updateTotalMile(ridingBean.getTotalMile());
            view.updateTopSpeed(ridingBean.getMaxSpeed());
            view.updateAvSpeed(ridingBean.getAvSpeed());
            totalMile = ridingBean.getTotalMile();
        }
        minDistance = MMKVTools.getMinDistance();
    }

    public MT_riding getRidingBean() {
        return ridingBean;
    }

    public void setRidingBean(MT_riding ridingBean) {
        this.ridingBean = ridingBean;
    }

    private void startLocationService() {
        // The ride id travels as the "ridingId" extra, and this same intent is reused for binding
        // and for stopService.
        intentService = new Intent(context, RidingLocationService.class);
        intentService.putExtra("ridingId", ridingId);
        context.startService(intentService);
    }

    private void bindLocationService() {
        Log.d("ServiceBinding", "Binding service");
        // isBind records whether bindService accepted the request; onServiceConnected and
        // onServiceDisconnected overwrite it later.
        isBind = context.bindService(intentService, serviceConnection, Context.BIND_AUTO_CREATE);
        Log.d("ServiceBinding", "Bound: " + isBind);
    }

    public final int TimeDelay = 5;
    /**
     * Handler on the thread that creates the presenter; stopLocationService clears its queue.
     */
    private Handler mHandler = new Handler();
    /**
     * Counts timeChange callbacks since the service connected; updateDBLocation uses it to decide
     * when to save (every 5th tick) and when to try an upload (every UPLOAD_TIMES ticks).
     */
    private int tickCount = 0;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ridingLocationService = ((RidingLocationService.RidingLocationBinder) service).getService();
            ridingLocationService.initLocation(1);
            ridingLocationService.startCountDown();
            ridingLocationService.setDataCallback(new RidingLocationService.DataCallback() {
                @Override
                public void locationChange(Location location) {
                    // currentLocation keeps the raw fix for updateDBLocation, even when
                    // postHandlerLocation later drops it for having zero coordinates.
                    currentLocation = location;
                    postHandlerLocation(location);
                }

                @Override
                public void timeChange(Long time) {
                    // time is the ride's elapsed seconds as reported by the service. It is stored
                    // on the bean, where calculateSpeed reads it for the average.
                    ridingBean.setTotalTime(time);
                    view.updateTime(TimeUtils.convertSecondsToTime(time));
                    // Points are recorded only while the ride is running; a paused ride still
                    // counts ticks.
                    if (ridingBean.getRidingType() == Constant.RIDING_START) {
                        UpdatePoint();
                    }
                    // Incremented after UpdatePoint, so the first tick runs with tickCount 0,
                    // which both saves a point and checks for an upload.
                    tickCount++;
                }

                @Override
                public void errorLocation() {
                    // Every valid fix in postHandlerLocation resets locationErrorNum. The toast
                    // therefore appears after 10 errors with no valid fix between them, and then
                    // the count starts over.
                    locationErrorNum++;
                    if(locationErrorNum == 10){
                        ToastUtil.getInstance(context).show("定位信号弱，请检查位置信息是否打开");
                        locationErrorNum = 0;
                    }
                }
            });

            isBind = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this only when the service's process ends unexpectedly; unbindService
            // does not trigger it.
            ridingLocationService = null;
            isBind = false;
        }
    };

    /**
     * Tears down in this order: stop the countdown, unbind, drop the service reference, cancel all
     * of the app's JobScheduler jobs on API 21+, stop the service, stop it again with a fresh
     * intent if it still reports isRunning, then clear pending handler work.
     */
    public void stopLocationService() {
        if (isBind) {
            if (ridingLocationService != null) {
                ridingLocationService.stopCountDown();
            }
            // unbindService throws IllegalArgumentException if the connection is not registered;
            // that and any other exception is only logged.
            try {
                context.unbindService(serviceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ridingLocationService = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                jobScheduler.cancelAll();
                context.stopService(intentService);
            } else {
                context.stopService(intentService);
            }
            if (RidingLocationService.isRunning) {
                Intent serviceIntent = new Intent(context, RidingLocationService.class);
                context.stopService(serviceIntent);
            }
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
        } else {
            // When not bound, intentService may never have been created, so a fresh intent is used
            // to stop the service.
            Intent serviceIntent = new Intent(context, RidingLocationService.class);
            context.stopService(serviceIntent);
        }
    }

    /**
     * Redraws the whole stored track as one line, and sets pointCounter to the stored count before
     * any new point is named.
     */
    private void drawTrack() {
        if (trackPoints != null) {
            pointCounter = (long) trackPoints.size();
            ArrayList<LatLng> latList = new ArrayList<>();

            for (int i = 0; i < trackPoints.size(); i++) {
                latList.add(new LatLng(trackPoints.get(i).latitude, trackPoints.get(i).longitude));
            }
            view.drawTrackLine(latList);
        }
    }

    private void UpdatePoint() {
        updateDBLocation();
    }

    public int currentAngle;

    public Location currentLocation;
    private boolean saveStatus = false;

    /**
     * Runs once per tick while riding, and skips fixes with a zero latitude or longitude. When
     * tickCount is a multiple of 5, the fix goes through addPoint (saved and drawn) and is then
     * updated with speed, azimuth and occur time. On other ticks a throwaway point gets the same
     * fields, but nothing is written.
     */
    private void updateDBLocation() {
        if (currentLocation == null) {
            return;
        }

        double longitude = currentLocation.getLongitude();
        double latitude = currentLocation.getLatitude();

        if (longitude == 0 || latitude == 0) {
            return;
        }

        MT_point point = null;
        saveStatus = false;
        if (tickCount % 5 == 0) {
            point = addPoint(currentLocation, 1);
            saveStatus = true;
        }

        if (point == null) {
            point = new MT_point();

            point.altitude = currentLocation.getAltitude();
            point.latitude = currentLocation.getLatitude();
            point.longitude = currentLocation.getLongitude();
            point.createTime = TimeUtils.getCurDataTime();
        }

        // Every point built here gets reportFail = 1, whether it is saved or discarded.
        point.reportFail = 1;
        double speed = currentLocation.getSpeed();
        String p_time = TimeUtils.getCurDataTime();
        point.speed = TSUtils.speedToString(speed);
        point.azimuth = String.valueOf(currentAngle);
        point.occurTime = p_time;
        if (saveStatus) {
            TSDBTools.saveOrUpdatePoint(point);
        }

        // With UPLOAD_TIMES at 15, the check runs on ticks 0, 15, 30 and so on, and only when the
        // network is available.
        if (tickCount % UPLOAD_TIMES == 0 && NetWorkUtil.isNetworkAvailable(context)) {//每达到上传地图点的倍数就进行上传操作
            List<MT_point> failReportPoint = TSDBTools.getFailReportPoint(ridingId);
            // Uploads only when more than 5 points are pending, that is at least 6; smaller
            // batches wait for a later check or for finishRiding.
            if (failReportPoint != null && failReportPoint.size() > 5) {
                List<MT_point> list = new ArrayList<>();
                String ids = "";
                for (int i = 0; i < failReportPoint.size(); i++) {
                    MT_point p = failReportPoint.get(i);
                    // Coordinates are converted in place on the loaded point objects before they
                    // are serialized.
                    GPS gps = GPSUtils.gcj_To_Gps84(p.latitude, p.longitude);
                    p.longitude = gps.getLon();
                    p.latitude = gps.getLat();
                    list.add(p);
                    // Builds a comma-separated id list: ids 3, 4, 5 give "3,4,5,", and the
                    // trailing comma is trimmed below to "3,4,5".
                    ids = ids + p._id + ",";
                }

                if (!"".equals(ids)) {
                    ids = ids.substring(0, ids.length() - 1);
                }
                uploadPoints(GsonUtils.getJson(list), ids);
                list.clear();
            }
        }
    }

    public static int UPLOAD_TIMES = 15;

    /**
     * Sends the point array as the "locations" field of a JSON object. Only on success are the
     * listed ids passed to updatePointsByIds; a failure changes nothing here.
     */
    private void uploadPoints(final String json, final String ids) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            return;
        }
        HttpUtils.uploadPointsForSec("{\"locations\":" + json + "}", new BaseCallback(context) {
            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onSuccess(String result) {
                TSDBTools.updatePointsByIds(ids);
            }
        });
    }

    /**
     * Same as uploadPoints, but success also marks the ride as reported. Points are sent as
     * given; the caller converts coordinates.
     */
    private void uploadPointsEnd(final String json, final String ids) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            return;
        }
        HttpUtils.uploadPointsForSec("{\"locations\":" + json + "}", new BaseCallback(context) {
            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onSuccess(String result) {
                TSDBTools.updatePointsByIds(ids);
                ridingBean.setReportPoint(true);
                TSDBTools.updateRiding(ridingBean);
            }
        });
    }

    /**
     * Saves the fix as a point and records it in MMKV as the ride's most recent point, even if the
     * save failed. Only on success does it extend the drawn line and refresh the mileage display.
     */
    public MT_point addPoint(Location location, int type) {
        MT_point point = savePoint(location, type);
        MMKVTools.setRecentLastPoint(ridingId, location);
        if (point != null) {
            view.drawTrackLine(new LatLng(location.getLatitude(), location.getLongitude()));
            view.updateTotalMile(totalMile);
        } else {
            LogUtils.e("存储点失败");
        }
        return point;
    }

    /**
     * The point is appended to trackPoints before the database write, so a failed save leaves it
     * in memory while the method returns null.
     */
    public MT_point savePoint(Location location, int type) {
        MT_point point = new MT_point();

        point.altitude = location.getAltitude();
        point.latitude = location.getLatitude();
        point.longitude = location.getLongitude();

        point.type = type;
        if (point.name == null) {
            // The name uses the current counter, and the post-increment then advances it.
            point.name = "p" + (pointCounter++);
        }

        // After a restart LastLocation is empty, so it is restored from the ride's most recent
        // point in MMKV.
        if (LastLocation == null && MMKVTools.getRecentLastPoint(ridingId) != null) {
            LastLocation = MMKVTools.getRecentLastPoint(ridingId);
        }

        if (LastLocation != null) {
            // Reloads totalMile from the per-ride MMKV key that calculateMile writes, e.g.
            // "TOTAL_MILE_INFO42" for ride id 42.
            totalMile = MMKVTools.getTotalMileInfo("TOTAL_MILE_INFO" + ridingId);
        }

        point.createTime = TimeUtils.getCurDataTime();
        point.driveId = ridingId;
        if (trackPoints == null) {
            trackPoints = new ArrayList<>();
        }
        trackPoints.add(point);

        boolean flag = TSDBTools.savePoint(point);

        if (flag) {
            return point;
        } else {
            return null;
        }

    }

    private int locationErrorNum = 0;

    /**
     * context must be an Activity because of the cast, and the work moves to its UI thread. Fixes
     * that are null or have a zero latitude or longitude are dropped without touching any state.
     */
    public void postHandlerLocation(final Location location) {
        ((Activity) context).runOnUiThread(() -> {
            if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
                locationErrorNum = 0;
                view.updateLocation(location);
                parseLocation(location);
            }
        });
    }

    public Location LastLocation;

    /**
     * calculateMile and calculateAngle compare against the previous fix, so LastLocation is
     * replaced only at the end. calculateSpeed runs after calculateMile so the average uses the
     * new distance.
     */
    public void parseLocation(Location location) {
        calculateMile(location);
        view.updateSpeed(location.getSpeed());
        calculateAngle(location);
        calculateSpeed(location);
        updateRiding();

        LastLocation = location;
    }

    private void calculateSpeed(Location location) {
        if (ridingBean.getMaxSpeed() < location.getSpeed()) {
            ridingBean.setMaxSpeed(location.getSpeed());
        }
        // The average comes from totalMile and the bean's total time, which timeChange keeps
        // current.
        ridingBean.setAvSpeed(TSUtils.calculateAverageSpeed(totalMile, ridingBean.getTotalTime()));

        view.updateTopSpeed(ridingBean.getMaxSpeed());
        view.updateAvSpeed(ridingBean.getAvSpeed());
    }

    /**
     * Adds the distance from the previous fix to totalMile and saves it to MMKV under the ride's
     * key, where savePoint can restore it. The first fix only leads to LastLocation being set.
     */
    private void calculateMile(Location location) {
        try {
            if (LastLocation == null) {
                return;
            }
            double distance2 = TSUtils.getDistance2(location.getLatitude(), location.getLongitude(), LastLocation.getLatitude(), LastLocation.getLongitude());
            totalMile += distance2;
            MMKVTools.setTotalMileInfo("TOTAL_MILE_INFO" + ridingId, totalMile);
            ridingBean.setTotalMile(totalMile);
            view.updateTotalMile(totalMile);
        } catch (Exception e) {
            LogUtils.e("calculateMile---> error:" + e.toString());
        }
    }

    public int mapAngle;

    /**
     * 计算角度
     */
    public void calculateAngle(Location location) {
        try {
            Location lastLocation = LastLocation;
            Location currentLocation = location;

            if (currentLocation == null || currentLocation.getLatitude() == 0) {
                return;
            }

            // The heading changes only when the position has moved; an identical fix keeps the
            // previous currentAngle, which updateDBLocation writes as the azimuth.
            if (lastLocation != null && (lastLocation.getLongitude() != currentLocation.getLongitude() || lastLocation.getLatitude() != currentLocation.getLatitude())) {
                currentAngle = TSUtils.getAngle(lastLocation.getLongitude(), lastLocation.getLatitude(), currentLocation.getLongitude(), currentLocation.getLatitude());
            }
        } catch (Exception e) {
            LogUtils.e("calculateCog---> error:" + e.toString());
        }
    }

    /**
     * The service countdown is paused only when the service is connected, but the RIDING_PAUSE
     * state is persisted either way.
     */
    public void pauseRiding() {
        if (ridingLocationService != null) {
            ridingLocationService.pauseCountDown();
        }
        ridingBean.setRidingType(Constant.RIDING_PAUSE);
        updateRiding();
    }

    /**
     * Resumes a paused ride; as with pausing, the countdown call needs a connected service, while
     * the state change is always persisted.
     */
    public void startRiding() {
        if (ridingLocationService != null) {
            ridingLocationService.startCountDown();
        }
        ridingBean.setRidingType(Constant.RIDING_START);
        updateRiding();
    }

    private void updateRiding() {
        TSDBTools.updateRiding(ridingBean);
    }

    /**
     * Two checks can stop the finish: checkTime on the start and stop times, and a total mileage
     * below minDistance. On either one the view shows a dialog, and the stop time set here stays
     * only on the in-memory bean.
     */
    public void finishRiding() {
        ridingBean.setStopTime(TimeUtils.getCurDataTime());

        if (!TimeUtils.checkTime(ridingBean.getStartTime(), ridingBean.getStopTime())) {
            view.showTimeErrorDialog();
            return;
        }

        //骑行距离校验
        if (ridingBean.getTotalMile() < minDistance) {
            view.showErrorRiding();
            return;
        }


        ridingBean.setRidingType(Constant.RIDING_END);
        updateRiding();
        // Resets the stored last ride id to -1 and the riding status to false.
        MMKVTools.setLastRidingId(-1L);
        MMKVTools.setRidingStatus(false);

        stopLocationService();
        view.showProgress();
        // The upload runnable and the delayed navigation are both posted to the current thread's
        // looper. The detail screen opens after 2000 ms whether or not the uploads have answered.
        new Handler().post(finishRidingRunnble);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.hideProgress();
                context.startActivity(new Intent(context, RidingDetailActivity.class).putExtra("ridingId", ridingId));
                ((Activity) context).finish();
            }
        }, 2000);
    }

    /**
     * Sends the ride summary, then every remaining unreported point no matter how few, converted
     * the same way as in updateDBLocation.
     */
    Runnable finishRidingRunnble = new Runnable() {
        @Override
        public void run() {
            List<MT_point> failReportPoint = TSDBTools.getFailReportPoint(ridingId);
            uploadRiding();
            List<MT_point> list = new ArrayList<>();
            String ids = "";
            for (int i = 0; i < failReportPoint.size(); i++) {
                MT_point p = failReportPoint.get(i);
                GPS gps = GPSUtils.gcj_To_Gps84(p.latitude, p.longitude);
                p.longitude = gps.getLon();
                p.latitude = gps.getLat();
                list.add(p);
                ids = ids + p._id + ",";
            }

            if (!"".equals(ids)) {
                ids = ids.substring(0, ids.length() - 1);
            }
            uploadPointsEnd(GsonUtils.getJson(list), ids);
            list.clear();
        }
    };

    /**
     * Deletes the ride from the database and clears the stored current-ride state; it does not
     * stop the location service.
     */
    public void removeRiding() {
        TSDBTools.delRiding(ridingBean);
        MMKVTools.setLastRidingId(-1L);
        MMKVTools.setRidingStatus(false);
    }

    /**
     * Posts duration, distance, speeds and end time keyed by the bean's id. The progress indicator
     * hides on either outcome, and only success sets upload to 1 and persists it.
     */
    private void uploadRiding() {
        view.showProgress();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("avgSpeed", ridingBean.getAvSpeed());
        jsonObject.addProperty("distance", ridingBean.getTotalMile());
        jsonObject.addProperty("driveId", ridingBean.getId());
        jsonObject.addProperty("duration", ridingBean.getTotalTime());
        jsonObject.addProperty("endTime", ridingBean.getStopTime());
        jsonObject.addProperty("maxSpeed", ridingBean.getMaxSpeed());
        HttpUtils.endRiding(jsonObject.toString(), new BaseCallback(context) {
            @Override
            public void onFailure(String msg) {
                view.hideProgress();
            }

            @Override
            public void onSuccess(String result) {
                view.hideProgress();
                ridingBean.setUpload(1);
                updateRiding();
            }
        });
    }

}
