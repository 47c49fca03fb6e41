/*
 * Edits a stored road by working on a backup copy of it. backRoadData creates or reuses that copy
 * on a worker thread, then starts and binds RoadLocationService, loads points and markers, and
 * draws the track. Service callbacks drive recording: each location updates totalMile and
 * currentAngle on the UI thread, and each time tick may save a new point every TimeDelay ticks.
 * Users can also add marker points or pick two points to select a stretch for deletion. saveRoad
 * keeps the edited copy and calls delLocalRoad on the original id, while cancelSaveRoad deletes
 * the copy. Recording runs only while mLocalRoad.type is RIDING_START and markerDrawList is not
 * empty.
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
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.elberex.tianshu.library.bean.DbBean.MT_local_point;
import com.elberex.tianshu.library.bean.DbBean.MT_local_road;
import com.elberex.tianshu.library.constant.Constant;
import com.elberex.tianshu.library.pointLocalFinder.PointLocalFinder;
import com.elberex.tianshu.library.pointLocalFinder.PointLocalLocation;
import com.elberex.tianshu.library.service.RidingLocationService;
import com.elberex.tianshu.library.service.RoadLocationService;
import com.elberex.tianshu.library.tools.TSDBTools;
import com.elberex.tianshu.library.tools.TSUtils;
import com.elberex.tianshu.library.ui.MakeRoadActivity;
import com.elberex.tianshu.library.utils.LogUtils;
import com.elberex.tianshu.library.utils.MMKVTools;
import com.elberex.tianshu.library.utils.TimeUtils;
import com.elberex.tianshu.library.utils.ToastUtil;
import com.elberex.tianshu.library.view.MakeRoadView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MakeRoadPresenter extends EmptyPresenter {
    /**
     * All points of the road being edited, in load and append order. savePoint and saveMarkerPoint
     * take the last element's rallyMile as the base for sectionDistance. loadData replaces this
     * list instead of clearing it.
     */
    public List<MT_local_point> trackPoints = new ArrayList<>();
    /**
     * Marker points (type 2), numbered from 1 through their index field.
     */
    public List<MT_local_point> trackMarkerPoints = new ArrayList<>();
    /**
     * Id of the backup copy that receives every edit; localRoadIdReal holds the id of the original
     * road.
     */
    public Long localRoadId;
    public int currentAngle;
    public Location LastLocation;
    public double totalMile;
    public MT_local_road mLocalRoad;
    public Location currentLocation;
    private Context context;
    private Long localRoadIdReal;
    /**
     * Number used for the next "p" point name. drawTrack resets it to the loaded point count, so
     * with 12 loaded points the next name is "p12".
     */
    private Long pointNameCounter = 0L;
    /**
     * Number of service ticks between attempts to record a track point.
     */
    public final int TimeDelay = 5;

    /**
     * This class only destroys and clears these markers, in loadData. updateDBLocation and
     * parseLocation do nothing while the list is empty.
     */
    public List<Marker> markerDrawList = new ArrayList<>();
    private Handler mHandler = new Handler();
    public int mapAngle;

    /**
     * Counts errorLocation callbacks. It returns to 0 after the tenth error, when the toast is
     * shown, and whenever a valid location arrives.
     */
    private int locationErrorNum = 0;
    private MakeRoadView aboutView;
    /**
     * Becomes true only when updateDBLocation appended a point during the current tick.
     */
    private boolean saveStatus = false;
    /**
     * Incremented after each timeChange callback and tested modulo TimeDelay to decide when to try
     * recording.
     */
    private int timeTickCount = 0;
    private RoadLocationService roadLocationService;
    private PointLocalFinder pointLocalFinder;
    private Intent intentService;

    public MakeRoadPresenter(Context context, MakeRoadView att) {
        super(context, att);
        this.context = context;
        this.aboutView = att;
    }

    /**
     * Stores the editing flag and the original road id through MMKVTools, then starts the service.
     * The service must start before binding, because bindLocationService reuses the intentService
     * that startLocationService creates.
     */
    public void start() {
        LogUtils.e("编辑路书，开始定位");
        MMKVTools.setMakeRoadStatus(true);
        MMKVTools.setMakeRoadId(localRoadIdReal);
        startLocationService();
        bindLocationService();
    }

    /**
     * Builds or refreshes the nearest-point finder on a background thread. It reloads only when
     * the point count differs, for example 40 points in the finder against 42 in trackPoints. A
     * list with the same size but other content is not reloaded.
     */
    public void initPointInFind() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                aboutView.showProgress();
                if (pointLocalFinder != null) {
                    if (pointLocalFinder.locations.size() != trackPoints.size()) {
                        pointLocalFinder.locations = trackPoints;
                        pointLocalFinder.reload();
                    }
                } else {
                    pointLocalFinder = new PointLocalFinder();
                    pointLocalFinder.locations = trackPoints;
                    pointLocalFinder.reload();
                }
                aboutView.hideProgress();
            }
        }).start();
    }

    /**
     * Reuses a backup found by getLocalRoadBack. Otherwise it clones the road and its points into
     * a new backup record. All later loading, drawing and recording then target the backup id.
     */
    public void backRoadData(final long roadId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                aboutView.showProgress();
                ((MakeRoadActivity) aboutView).setLoadingCancelEnable(false);
                MT_local_road roadBack = null;
                LogUtils.e("编辑路书，备份数据");
                roadBack = TSDBTools.getLocalRoadBack(roadId);
                if (roadBack == null) {
                    mLocalRoad = TSDBTools.getLocalRoad(roadId);
                    // The clone gets no id of its own and is linked to the original through
                    // realRoadId with isBack set to 1. The id of the saved copy, roadBack._id,
                    // then becomes the roadId of every copied point.
                    mLocalRoad._id = null;
                    mLocalRoad.realRoadId = roadId;
                    mLocalRoad.isBack = 1;
                    roadBack = TSDBTools.saveLocalRoad(mLocalRoad, context);

                    List<MT_local_point> points = TSDBTools.getPointByLocalRoadId(roadId);
                    for (int i = 0; i < points.size(); i++) {
                        points.get(i)._id = null;
                        points.get(i).roadId = roadBack._id;
                    }
                    TSDBTools.saveLocalRoadPoints(points);
                }
                LogUtils.e("编辑路书，备份数据backRoadId:" + roadBack._id);
                // Both ids must be set before start() and loadData(): startLocationService passes
                // localRoadId to the service as an extra, and loadData reads from it.
                localRoadId = roadBack._id;
                localRoadIdReal = roadId;
                LogUtils.e("编辑路书，备份数据完成");
                start();
                loadData();
                drawTrack(true);
                aboutView.showRunImg();
                aboutView.hideProgress();
            }
        }).start();
    }


    /**
     * Reloads the road, its points and its markers from the database, destroys the markers drawn
     * earlier, and numbers the markers 1..n as it draws them.
     */
    public void loadData() {
        LogUtils.e("编辑路书，读取数据准备绘制,localRoadId=" + localRoadId);
        mLocalRoad = TSDBTools.getLocalRoad(localRoadId);
        if (mLocalRoad != null)
            LogUtils.e("mLocalRoad = " + mLocalRoad.name);
        else
            LogUtils.e("mLocalRoad = NULL");

        // New lists are created rather than cleared. Other holders of the old list, such as
        // pointLocalFinder.locations, keep the old contents, and initPointInFind detects this only
        // through the size check.
        trackPoints = new ArrayList<>();
        trackMarkerPoints = new ArrayList<>();

        for (int i = 0; i < markerDrawList.size(); i++)
            markerDrawList.get(i).destroy();
        markerDrawList.clear();
        if (mLocalRoad != null) {
            trackPoints = TSDBTools.getPointByLocalRoadId(localRoadId);
            trackMarkerPoints = TSDBTools.getMarkerPointByLocalRoadId(localRoadId);
        }
        for (int i = 0; i < trackMarkerPoints.size(); i++) {
            trackMarkerPoints.get(i).index = i + 1;
            aboutView.drawMarker(trackMarkerPoints.get(i));
        }
        totalMile = mLocalRoad.distance;
        aboutView.updateTotalMile(totalMile);
    }

    /**
     * The road type decides whether ticks record points and whether locations add mileage, so the
     * type is saved right away.
     */
    public void pauseRiding() {
        roadLocationService.pauseCountDown();
        mLocalRoad.type = Constant.RIDING_PAUSE;
        updateRoad();
    }

    public void startRiding() {
        roadLocationService.startCountDown();
        mLocalRoad.type = Constant.RIDING_START;
        updateRoad();
    }

    /**
     * 启动定位服务
     */
    private void startLocationService() {
        intentService = new Intent(context, RoadLocationService.class);
        intentService.putExtra("localRoadId", localRoadId);
        context.startService(intentService);
    }

    private void bindLocationService() {
        context.bindService(intentService, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Stops the countdown, then unbinds. An unbind that fails, for example when the service is not
     * bound, is caught and logged. On API 21 and up, every job the app scheduled is cancelled
     * before the service stops. RidingLocationService is also stopped if it is running, and all
     * pending handler callbacks are removed.
     */
    public void stopLocationService() {
        if (roadLocationService != null) {
            roadLocationService.stopCountDown();
        }

        //先解绑定服务
        try {
            context.unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //再停止服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler jobScheduler;
            jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobScheduler.cancelAll();
            context.stopService(intentService);
        } else {
            context.stopService(intentService);
        }
        if (RidingLocationService.isRunning) {
            Intent intent = new Intent(context, RidingLocationService.class);
            context.stopService(intent);
        }
        roadLocationService = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * On connection, starts location updates and the countdown and registers the callbacks that
     * feed this presenter.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            roadLocationService = ((RoadLocationService.RidingLocationBinder) service).getService();
            roadLocationService.initLocation(3);
            roadLocationService.startCountDown();
            roadLocationService.setDataCallback(new RoadLocationService.DataCallback() {
                @Override
                public void locationChange(Location location) {
                    currentLocation = location;
                    // currentLocation is stored at once on the callback thread, while the view
                    // update and mileage work run later on the UI thread.
                    postHandlerLocation(location);
                }

                @Override
                public void timeChange(Long duration) {
                    // The counter is incremented only after UpdatePoint runs, so the first tick
                    // sees 0, and 0 % TimeDelay == 0 tries to record a point at once.
                    mLocalRoad.duration = duration;
                    aboutView.updateTime(TimeUtils.convertSecondsToTime(duration));
                    if (mLocalRoad.type == Constant.RIDING_START) {
                        UpdatePoint();
                    }
                    timeTickCount++;
                }

                @Override
                public void errorLocation() {
                    Log.e("RidingLocationService", "onLocationChanged2");
                    locationErrorNum++;
                    // A toast appears on every tenth error, for example after errors 10 and 20,
                    // unless a valid location resets the count in between.
                    if (locationErrorNum == 10) {
                        ToastUtil.getInstance(context).show("定位信号弱，请检查位置信息是否打开");
                        locationErrorNum = 0;
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            roadLocationService = null;
        }
    };

    /**
     * Requires context to be an Activity. Locations with a latitude or longitude of exactly 0 are
     * ignored and do not reset the error count.
     */
    public void postHandlerLocation(final Location location) {
        ((Activity) context).runOnUiThread(() -> {
            if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
                locationErrorNum = 0;
                aboutView.updateLocation(location);
                parseLocation(location);
            }
        });
    }

    /**
     * isShow selects the initial full draw over the incremental one. Either way, point naming
     * continues after the existing points.
     */
    public void drawTrack(boolean isShow) {
        LogUtils.e("编辑路书，绘制路线");
        if (trackPoints != null) {
            pointNameCounter = Long.valueOf(trackPoints.size());
            ArrayList<LatLng> latLngs = new ArrayList<>();
            for (int i = 0; i < trackPoints.size(); i++) {
                latLngs.add(new LatLng(trackPoints.get(i).latitude, trackPoints.get(i).longitude));
            }
            if (isShow) {
                aboutView.drawTrackLineFirst(latLngs);
            } else {
                aboutView.drawTrackLine(latLngs);
            }
        }
        LogUtils.e("编辑路书，路线绘制成功");
    }

    private void UpdatePoint() {
        updateDBLocation();
    }

    /**
     * Called once per tick while riding. It tries to append a point only when timeTickCount is a
     * multiple of TimeDelay, and afterwards updates the point's speed, azimuth and time fields.
     */
    public void updateDBLocation() {
        if (markerDrawList.isEmpty()) { //未开始
            return;
        }
        Location currentLocation = this.currentLocation;
        if (currentLocation == null || currentLocation.getLatitude() == 0 || currentLocation.getLongitude() == 0) {
            return;
        }
        MT_local_point dbLocalRoadPoint = null;
        saveStatus = false;

        // When the distance or speed check fails, the count is set to TimeDelay - 1, and
        // timeChange then raises it to TimeDelay, so the next tick tries again. Example: a try at
        // 10 fails, the count goes to 4 and then 5, the try at 5 succeeds, the count goes to 6,
        // and the next try comes at 10.
        if (timeTickCount % TimeDelay == 0) {
            LogUtils.e("应该记录一个点");
            if (!trackPoints.isEmpty()) {
                // calculateLineDistance gives metres between the last stored point and the current
                // fix. Android's getSpeed is in metres per second, so the speed limit of 5 equals
                // 18 km/h.
                double distance = AMapUtils.calculateLineDistance(new LatLng(trackPoints.get(trackPoints.size() - 1).getLatitude(), trackPoints.get(trackPoints.size() - 1).getLongitude()), new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
                // 与上一个点的距离大于2.5 并且速度大于5
                if (distance > 2.5 && currentLocation.getSpeed() > 5) {
                    dbLocalRoadPoint = addPoint(currentLocation, 1);
                    saveStatus = true;
                    aboutView.drawTrackLine(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
                    LogUtils.e("落点，index" + timeTickCount);
                } else {
                    //下一次计时继续判断
                    timeTickCount = TimeDelay - 1;
                    LogUtils.e("未落点,之后每个点判断，直到落点为止重新计数，index" + timeTickCount);
                }
            } else {
                // With no points yet, the first valid fix is always recorded, whatever its speed
                // or distance.
                dbLocalRoadPoint = addPoint(currentLocation, 1);
                saveStatus = true;
                aboutView.drawTrackLine(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
                LogUtils.e("落第一个点");
            }
        }

        // This placeholder is never saved, because saveStatus stays false whenever no point was
        // appended.
        if (dbLocalRoadPoint == null) { //需要返回一个的，避免报错
            dbLocalRoadPoint = new MT_local_point();
            dbLocalRoadPoint.altitude = currentLocation.getAltitude();
            dbLocalRoadPoint.latitude = currentLocation.getLatitude();
            dbLocalRoadPoint.longitude = currentLocation.getLongitude();
            dbLocalRoadPoint.createTime = TimeUtils.getCurDataTime();
        }

        //当前状态
        double speed = currentLocation.getSpeed();
        String curDataTime = TimeUtils.getCurDataTime();

        dbLocalRoadPoint.speed = TSUtils.speedToString(speed);
        dbLocalRoadPoint.azimuth = String.valueOf(currentAngle);
        dbLocalRoadPoint.occurTime = curDataTime;

        // The road distance is synced from totalMile. The point, already inserted by savePoint, is
        // saved again so its speed, azimuth and occurTime, set after the insert, are stored too.
        if (saveStatus) {
            mLocalRoad.distance = totalMile;
            updateRoad();
            TSDBTools.saveOrUpdateLocalRoadPoint(dbLocalRoadPoint);
        }
    }


    /**
     * Locale.US makes the formatted text use '.', so Double.parseDouble accepts it. For example,
     * 12.3456 becomes "12.35" and then 12.35.
     */
    public MT_local_point addPoint(Location location, int type) {
        MT_local_point point = savePoint(location, type);
        if (point != null) {
            aboutView.updateTotalMile(Double.parseDouble(String.format(Locale.US, "%.2f", totalMile)));
        } else {
            LogUtils.e("存储点失败");
        }
        return point;
    }

    /**
     * A new point always has a null name here, so it always gets "p" plus the counter.
     * sectionDistance is the mileage added since the last point in trackPoints. The point is added
     * to trackPoints before the database save, so it stays in memory even when the save fails and
     * null is returned.
     */
    public MT_local_point savePoint(Location location, int type) {
        MT_local_point localRoadPoint = new MT_local_point();
        localRoadPoint.altitude = location.getAltitude();
        localRoadPoint.latitude = location.getLatitude();
        localRoadPoint.longitude = location.getLongitude();
        // The address is read from the location extras under the key "adress".
        localRoadPoint.adress = location.getExtras().getString("adress");
        localRoadPoint.type = type;

        if (localRoadPoint.name == null) {
            localRoadPoint.name = "p" + pointNameCounter;
            pointNameCounter++;
        }

        localRoadPoint.rallyMile = totalMile;
        localRoadPoint.createTime = TimeUtils.getCurDataTime();
        localRoadPoint.roadId = localRoadId;

        if (!trackPoints.isEmpty()) {
            localRoadPoint.sectionDistance = localRoadPoint.rallyMile - trackPoints.get(trackPoints.size() - 1).rallyMile;
        }
        if (trackPoints == null) {
            trackPoints = new ArrayList<>();
        }
        trackPoints.add(localRoadPoint);
        if (TSDBTools.saveLocalRoadPoint(localRoadPoint)) {
            return localRoadPoint;
        }
        return null;
    }

    /**
     * Mileage and angle are both measured against LastLocation, so LastLocation must be replaced
     * last. While paused, this method returns before that step. After resuming, the first segment
     * is therefore measured from the last position before the pause.
     */
    public void parseLocation(final Location loc) {
        if (mLocalRoad.type != Constant.RIDING_START) {
            return;
        }
        if (markerDrawList.isEmpty()) { //未开始
            return;
        }

        calculateMile(loc);
        calculateAngle(loc);
        updateRoad();
        LastLocation = loc;
    }

    /**
     * The heading changes only when the position moved since the previous fix. An identical
     * position keeps the previous angle, and the first fix leaves it unchanged.
     */
    public void calculateAngle(Location loc) {
        try {
            Location l = LastLocation;
            if (loc == null || loc.getLatitude() == 0) {
                return;
            }
            if (l != null && (l.getLongitude() != loc.getLongitude() || l.getLatitude() != loc.getLatitude())) {
                this.currentAngle = TSUtils.getAngle(l.getLongitude(), l.getLatitude(), loc.getLongitude(), loc.getLatitude());
            }
        } catch (Exception e) {
            LogUtils.e("calculateCog---> error:" + e.toString());
        }
    }

    public void updateRoad() {
        TSDBTools.saveOrUpdateLocalRoad(mLocalRoad);
    }

    /**
     * The first fix after LastLocation is null only seeds the base and adds no distance.
     */
    private void calculateMile(Location location) {
        try {
            if (LastLocation == null) {
                return;
            }
            double dis = TSUtils.getDistanceByGD(location.getLatitude(), location.getLongitude(), LastLocation.getLatitude(), LastLocation.getLongitude());
            totalMile += dis;
            aboutView.updateTotalMile(totalMile);
        } catch (Exception e) {
            LogUtils.e("calculateMile---> error:" + e.toString());
        }
    }


    /**
     * Adds a named marker at the current position, draws it and extends the track line. After the
     * attempt, the road distance and the point are saved again.
     */
    public void addMarkerPoint() {
        Location location = currentLocation;
        if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
            MT_local_point point = saveMarkerPoint(location);
            if (point != null) {
                aboutView.drawTrackLine(new LatLng(location.getLatitude(), location.getLongitude()));
                aboutView.updateTotalMile(Double.parseDouble(String.format(Locale.US, "%.2f", totalMile)));
                aboutView.drawMarker(point);
                aboutView.showAddMarkerToast();
            } else {
                LogUtils.e("存储点失败");
            }
            mLocalRoad.distance = totalMile;
            updateRoad();
            TSDBTools.saveOrUpdateLocalRoadPoint(point);
        }
    }


    /**
     * Marker points use type 2. The first marker gets one fixed name and later ones another. Each
     * marker is added to both lists, and its index is the new marker count, which matches the
     * numbering in loadData.
     */
    private MT_local_point saveMarkerPoint(Location location) {
        MT_local_point localRoadPoint = new MT_local_point();
        localRoadPoint.altitude = location.getAltitude();
        localRoadPoint.latitude = location.getLatitude();
        localRoadPoint.longitude = location.getLongitude();
        localRoadPoint.adress = location.getExtras().getString("adress");
        localRoadPoint.type = 2;
        if (localRoadPoint.name == null) {
            if (trackMarkerPoints.isEmpty()) {
                localRoadPoint.name = "起点";
            } else {
                localRoadPoint.name = "新建点";
            }
        }

        localRoadPoint.rallyMile = totalMile;
        if (trackPoints.isEmpty()) {
            localRoadPoint.sectionDistance = 0;
            localRoadPoint.mile = 0;
        } else {
            localRoadPoint.sectionDistance = totalMile - trackPoints.get(trackPoints.size() - 1).rallyMile;
        }
        localRoadPoint.createTime = TimeUtils.getCurDataTime();
        localRoadPoint.roadId = localRoadId;

        localRoadPoint.speed = TSUtils.speedToString(location.getSpeed());
        localRoadPoint.azimuth = String.valueOf(currentAngle);
        localRoadPoint.occurTime = TimeUtils.getCurDataTime();

        if (trackMarkerPoints == null) {
            trackMarkerPoints = new ArrayList<>();
        }
        trackMarkerPoints.add(localRoadPoint);
        trackPoints.add(localRoadPoint);
        localRoadPoint.index = trackMarkerPoints.size();

        if (TSDBTools.saveLocalRoadPoint(localRoadPoint)) {
            return localRoadPoint;
        }
        return null;
    }

    /**
     * Marks the backup copy as ended and clears its isBack flag, so it becomes the kept road, then
     * calls delLocalRoad on the original id. The Activity finishes after a one-second delay.
     */
    public void saveRoad() {
        aboutView.showProgress();
        MMKVTools.setMakeRoadId(-1L);
        MMKVTools.setMakeRoadStatus(false);
        mLocalRoad.type = Constant.RIDING_END;
        mLocalRoad.isBack = 0;
        updateRoad();
        TSDBTools.delLocalRoad(localRoadIdReal);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                aboutView.hideProgress();
                ((Activity) context).finish();
            }
        }, 1000);
    }

    /**
     * The original road is deleted only when its name is empty. The backup copy is always deleted.
     */
    public void cancelSaveRoad() {
        aboutView.showProgress();
        MT_local_road mt_local_road = TSDBTools.getLocalRoad(localRoadIdReal);
        if (mt_local_road != null && TextUtils.isEmpty(mt_local_road.name)) {
            TSDBTools.delLocalRoad(localRoadIdReal);
        }

        MMKVTools.setMakeRoadId(-1L);
        MMKVTools.setMakeRoadStatus(false);
        TSDBTools.delLocalRoad(localRoadId);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                aboutView.hideProgress();
                ((Activity) context).finish();
            }
        }, 1000);
    }

    /**
     * Holds at most two markers chosen for deletion. findPoint checks its size after
     * aboutView.addDelMarker, so the view must add the marker to it for the range step to run.
     */
    public List<Marker> delMarkeList = new ArrayList<>();

    /**
     * Needs initPointInFind to have built pointLocalFinder, and expects at least one candidate
     * from findLocations. The loop finds the candidate nearest the tapped position, starting from
     * the first one.
     */
    public void findPoint(LatLng markerLatLng) {
        LogUtils.e("delMarkeList.size:" + delMarkeList.size());
        if (delMarkeList.size() >= 2) {
            return;
        }
        double findLinePointDisStart = 0;
        List<PointLocalLocation> locations = pointLocalFinder.findLocations(markerLatLng.latitude, markerLatLng.longitude);
        LogUtils.e("locations:" + locations.size());
        int selectPoint = 0;
        for (int i = 0; i < locations.size(); i++) {
            LatLng latLng2 = new LatLng(locations.get(i).getLatitude(), locations.get(i).getLongitude());
            // The first location starts the minimum search.
            if (i == 0) {
                findLinePointDisStart = AMapUtils.calculateLineDistance(markerLatLng, latLng2);
                selectPoint = i;
            }
            if (findLinePointDisStart > AMapUtils.calculateLineDistance(markerLatLng, latLng2)) {
                //大于最小值，记录index,重新计算最小值
                findLinePointDisStart = AMapUtils.calculateLineDistance(markerLatLng, latLng2);
                selectPoint = i;
            }
        }

        MT_local_point localPointByCord = TSDBTools.getPointByLocalRoadPointId(locations.get(selectPoint).getPointId());
        LogUtils.e("selectPoint_name:" + locations.size());
        aboutView.addDelMarker(localPointByCord);
        // Once two points are chosen, their ids are ordered before the range query. For example,
        // ids 120 and 85 give small 85 and large 120, and the points in that range are drawn as
        // the deletion line.
        if (delMarkeList.size() == 2) {
            Long largePointId = ((MT_local_point) delMarkeList.get(1).getObject())._id;
            Long smallPointId = ((MT_local_point) delMarkeList.get(0).getObject())._id;
            if (((MT_local_point) delMarkeList.get(0).getObject())._id > ((MT_local_point) delMarkeList.get(1).getObject())._id) {
                largePointId = ((MT_local_point) delMarkeList.get(0).getObject())._id;
                smallPointId = ((MT_local_point) delMarkeList.get(1).getObject())._id;
            }
            List<MT_local_point> localLine = TSDBTools.getLocalLine(smallPointId, largePointId, localRoadId);
            if (localLine != null) {
                aboutView.drawDelLine(localLine);
                aboutView.updateDelInfo(localLine);
            }
        } else {
            aboutView.clearDelLine();
        }
    }

    /**
     * Same selection flow, but takes an already known point instead of searching near a
     * coordinate.
     */
    public void findPoint(MT_local_point point) {
        LogUtils.e("" + delMarkeList.size());
        if (delMarkeList.size() >= 2) {
            return;
        }

        aboutView.addDelMarker(point);

        if (delMarkeList.size() == 2) {
            Long largePointId = ((MT_local_point) delMarkeList.get(1).getObject())._id;
            Long smallPointId = ((MT_local_point) delMarkeList.get(0).getObject())._id;
            if (((MT_local_point) delMarkeList.get(0).getObject())._id > ((MT_local_point) delMarkeList.get(1).getObject())._id) {
                largePointId = ((MT_local_point) delMarkeList.get(0).getObject())._id;
                smallPointId = ((MT_local_point) delMarkeList.get(1).getObject())._id;
            }
            List<MT_local_point> localLine = TSDBTools.getLocalLine(smallPointId, largePointId, localRoadId);
            if (localLine != null) {
                aboutView.drawDelLine(localLine);
                aboutView.updateDelInfo(localLine);
            }
        } else {
            aboutView.clearDelLine();
        }
    }

    public void onDestory() {
        stopLocationService();
    }

    /**
     * Recomputes mileage from coordinates in list order. For three points 10 and 15 apart,
     * rallyMile becomes 0, 10, 25 and sectionDistance becomes 0, 10, 15. The road and all points
     * are then written back.
     */
    public void mixPointMile() {
        List<MT_local_point> localPoints = new ArrayList<>();
        localPoints.addAll(trackPoints);
        double sectionDis = 0;
        double dis = 0;
        for (int i = 0; i < localPoints.size(); i++) {
            if (i > 0) {
                sectionDis = TSUtils.getDistanceByGD(localPoints.get(i).getLatitude(), localPoints.get(i).getLongitude(),
                        localPoints.get(i - 1).getLatitude(), localPoints.get(i - 1).getLongitude());
                dis += sectionDis;
            }
            localPoints.get(i).rallyMile = dis;
            localPoints.get(i).sectionDistance = sectionDis;
        }
        mLocalRoad.distance = dis;
        updateRoad();
        TSDBTools.saveOrUpdateLocalRoad(mLocalRoad);
        TSDBTools.updateLocalRoadPoint(localPoints);
    }

    /**
     * Removes from memory only the points whose _id lies between the first and last ids of list,
     * both included. The list must be ordered with its smallest id first. The database is not
     * changed here.
     */
    public void delLocalPointList(List<MT_local_point> list) {
        trackPoints.removeIf(point -> point._id >= list.get(0)._id && point._id <= list.get(list.size() - 1)._id);
    }
}
