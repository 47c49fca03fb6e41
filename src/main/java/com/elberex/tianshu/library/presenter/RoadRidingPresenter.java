/*
 * Runs one road-book riding session: start reads the riding and its route from the database,
 * starts and binds RidingLocationService, then draws the route, its marker points and any saved
 * track. The service calls back with fixes, which run on the UI thread through parseLocation
 * (mileage, heading, speeds, speed limits, danger points and waypoint arrival), and with timer
 * ticks, which go to UpdatePoint. UpdatePoint saves track points on tick multiples and uploads
 * unreported points every UPLOAD_DELAY ticks. The open speed-limit section lives in
 * tb_speed_secIndex, opened by checkSpeedSection and cleared by outSpeedsection. finishRiding
 * validates the ride, stops the service, uploads the summary and remaining points, then opens the
 * detail screen.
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

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.elberex.tianshu.library.bean.DbBean.MT_point;
import com.elberex.tianshu.library.bean.DbBean.MT_riding;
import com.elberex.tianshu.library.bean.DbBean.MT_speed_secIndex;
import com.elberex.tianshu.library.constant.Constant;
import com.elberex.tianshu.library.okhttp.BaseCallback;
import com.elberex.tianshu.library.okhttp.HttpUtils;
import com.elberex.tianshu.library.okhttp.NetWorkUtil;
import com.elberex.tianshu.library.pointRidingFinder.PointRidingFinder;
import com.elberex.tianshu.library.pointRidingFinder.PointRidingLocation;
import com.elberex.tianshu.library.service.RidingLocationService;
import com.elberex.tianshu.library.testUtils.TestDemo;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RoadRidingPresenter extends EmptyPresenter {
    private RidingView view;
    private long ridingId;
    private MT_riding ridingBean;
    private long roadReviewId;
    /**
     * The highest-danger point found in range by switchErrorTarget; it keeps its old value when no
     * danger point is in range.
     */
    public MT_point errorPoint;
    public int mapAngle;
    /**
     * Bearing from LastLocation to the newest fix, set by calculateAngle and written as the
     * azimuth of every point built in updateDBLocation.
     */
    public int currentAngle;
    /**
     * Previous valid fix, used by calculateMile and calculateAngle; replaced at the end of each
     * parseLocation stats step and restored from MMKV in savePoint when null.
     */
    public Location LastLocation;
    /**
     * Minimum total mileage finishRiding requires before it will end the ride, read from MMKV in
     * loadData.
     */
    private double minDistance;
    /**
     * Built in loadData over roadMarkerPoints; each PointRidingLocation it returns carries an
     * index into that list.
     */
    private PointRidingFinder pointRidingFinder;

    /**
     * Loaded from the database in both start and loadData; savePoint appends every new point, even
     * when the database save fails.
     */
    private List<MT_point> trackPoints = new ArrayList<MT_point>();//行驶轨迹点
    /**
     * Counts weak-signal callbacks; any valid fix and every toast reset it, so the toast appears
     * once per 10 weak callbacks with no valid fix between them.
     */
    private int locationErrorNum;
    /**
     * Holds the road points whose type is above 1; after loadData each one's index equals its
     * position in this list.
     */
    public List<MT_point> roadMarkerPoints = new ArrayList<MT_point>();//地图标记点
    public List<MT_point> roadPoints = new ArrayList<MT_point>();//路书点

    public List<Marker> markerDrawList = new ArrayList<>();

    /**
     * Marker points whose parsed pointAttr.danger is above 0; switchErrorTarget scans them on
     * every fix.
     */
    public List<MT_point> errorList = new ArrayList<>();

    private Intent intentService;
    private boolean isBind;
    private Context context;
    /**
     * Sequence number for generated point names; drawTrack seeds it with the saved track size, so
     * with 12 saved points the next name is "p12".
     */
    private Long aName = 0l;
    /**
     * Incremented once per timer tick from the service; the modulo checks in updateDBLocation pick
     * save and upload ticks from it.
     */
    private int timeTickCount;
    /**
     * Distance ridden so far, seeded from ridingBean, increased by calculateMile and re-read from
     * MMKV in savePoint.
     */
    private double totalMile;
    /**
     * Without an open speed section, a track point is saved only on ticks that are multiples of 5,
     * e.g. ticks 5, 10 and 15.
     */
    public final int indexDelay = 5;
    /**
     * Any count modulo 1 is 0, so while a speed section is open every tick saves a point.
     */
    public final int sec_landDelay = 1;
    /**
     * Unreported points are checked for upload on ticks that are multiples of this value and only
     * when the network is available.
     */
    public static int UPLOAD_DELAY = 15;//坐标上传 的频率

    /**
     * Marker point currently handled by the arrival loop in parseLocation.
     */
    private MT_point arrvidePoint;
    /**
     * Latest raw fix from the service, stored before any validity check; a zero latitude or
     * longitude makes UpdatePoint skip saving.
     */
    public Location currentLocation;


    public RoadRidingPresenter(Context context, RidingView view) {
        super(context, view);
        this.context = context;
        this.view = view;
    }

    /**
     * Needs a riding with this id in the database, because ridingBean is used without a null check
     * right away. loadData must run before drawRoad, since roadPoints and roadMarkerPoints are
     * filled there.
     */
    public void start(long ridingId, long roadReviewId) {
        this.ridingId = ridingId;
        this.roadReviewId = roadReviewId;
        this.ridingBean = TSDBTools.getRidingById(ridingId);
        this.trackPoints = TSDBTools.getPointByRidingId(this.ridingId);
        ridingBean.setRidingType(Constant.RIDING_START);
        updateRiding();
        // startLocationService creates intentService, which bindLocationService then uses, so
        // these two calls must stay in this order.
        startLocationService();
        bindLocationService();
        //初始化
        loadData();
        //绘制路线和标记点
        drawRoad();
        // drawTrack checks trackPoints for null again; this check only skips the call.
        if (trackPoints != null)
            drawTrack();
    }

    /**
     * 绘制地图路线、以及标点点
     */
    private void drawRoad() {
        // Every road point, markers included, goes into the route line in the order the database
        // returned them.
        List<LatLng> list = new ArrayList<>();
        for (int i = 0; i < roadPoints.size(); i++) {
            MT_point point = roadPoints.get(i);
            list.add(new LatLng(point.latitude, point.longitude));
        }
        view.drawRoadLine(list);
        drawMarkerPoint();
    }

    /**
     * 标注点
     */
    public void drawMarkerPoint() {
        // The position i passed to the view equals the marker's index assigned in loadData.
        for (int i = 0; i < roadMarkerPoints.size(); i++) {
            view.drawMarker(roadMarkerPoints.get(i), i);
        }
    }


    /**
     * 初始化数据
     */
    private void loadData() {
        // When no riding was found, the view keeps its defaults and totalMile is not seeded.
        if (ridingBean != null) {
            view.updateTime(TimeUtils.convertSecondsToTime(ridingBean.getTotalTime()));
            view.updateTotalMile(ridingBean.getTotalMile());
            view.updateTopSpeed(ridingBean.getMaxSpeed());
            view.updateAvSpeed(ridingBean.getAvSpeed());
            totalMile = ridingBean.getTotalMile();
        }
        minDistance = MMKVTools.getMinDistance();
        trackPoints = TSDBTools.getPointByRidingId(ridingId);
        roadPoints = TSDBTools.getPointByRoadId(roadReviewId);
        for (int i = 0; i < roadPoints.size(); i++) {
            // Only points with type above 1 get pointAttr parsed from pointAttrStr, so marker and
            // danger code can read pointAttr while plain route points leave it unset.
            if (roadPoints.get(i).type > 1) {
                roadPoints.get(i).pointAttr = GsonUtils.getBean(roadPoints.get(i).pointAttrStr,
                        MT_point.PointAttr.class);
                roadMarkerPoints.add(roadPoints.get(i));

                // Parsing the JSON must give a non-null pointAttr here, because danger is read
                // without a check.
                if (roadPoints.get(i).pointAttr.danger > 0) {
                    errorList.add(roadPoints.get(i));
                }
            }
        }
        // Numbers markers 0 to n-1 so that finder indices, the markers' index fields and oldIndex
        // all refer to the same positions.
        int k = 0;
        for (int i = 0; i < this.roadMarkerPoints.size(); i++) {
            roadMarkerPoints.get(i).index = k;
            k++;
        }
        //点位到达判定
        pointRidingFinder = new PointRidingFinder();
        // The finder gets the same list object, so isPass flags set by updateDBData are on the
        // objects it holds; parseLocation calls reload again after each newly passed point.
        pointRidingFinder.locations = roadMarkerPoints;
        pointRidingFinder.reload();
    }

    public MT_riding getRidingBean() {
        return ridingBean;
    }

    public void setRidingBean(MT_riding ridingBean) {
        this.ridingBean = ridingBean;
    }

    /**
     * 开启定位
     */
    private void startLocationService() {
        // Started with startService, so the service keeps running while unbound;
        // stopLocationService stops it explicitly.
        intentService = new Intent(context, RidingLocationService.class);
        intentService.putExtra("ridingId", ridingId);
        context.startService(intentService);
    }

    /**
     * 绑定定位服务
     */
    private void bindLocationService() {
        // Holds the result of bindService; onServiceConnected sets it to true again once the
        // binder arrives.
        isBind = context.bindService(intentService, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    // Service
    private RidingLocationService ridingLocationService;
    // Service Connection
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName arg0, IBinder binder) {
            // The binder must be a RidingLocationBinder; after the cast the location mode is set
            // and the ride timer starts before the callbacks are registered.
            ridingLocationService = ((RidingLocationService.RidingLocationBinder) binder).getService();
            ridingLocationService.initLocation(2);
            ridingLocationService.startCountDown();//骑行计时器
            ridingLocationService.setDataCallback(new RidingLocationService.DataCallback() {
                @Override
                public void locationChange(Location location) {
                    // The fix is kept in currentLocation at once, even if invalid, while the
                    // checks and map work are posted to the UI thread.
                    LogUtils.i("locationChange," + "lat" + location.getLatitude() + ",lon" + location.getLongitude());
                    currentLocation = location;
                    postHandlerLocation(location);
                }

                @Override
                public void timeChange(Long time) {
                    // The service reports the total ride time, which is stored in ridingBean and
                    // shown as a time via convertSecondsToTime.
                    ridingBean.setTotalTime(time);
                    view.updateTime(TimeUtils.convertSecondsToTime(time));
                    // Ticks are counted in every state, but points are saved only while the ride
                    // state is RIDING_START, so pausing stops track saving.
                    timeTickCount++;
                    if (ridingBean.getRidingType() == Constant.RIDING_START) {
                        UpdatePoint();//更新位置点
                    }
                }

                @Override
                public void errorLocation() {
                    //当定位信号弱时 执行此方法
                    locationErrorNum++;
                    // The toast shows on the 10th weak callback, then the count starts over.
                    if (locationErrorNum == 10) {
                        ToastUtil.getInstance(context).show("定位信号弱，请检查位置信息是否打开");
                        locationErrorNum = 0;
                    }
                }
            });
            isBind = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Clearing the service reference makes pauseRiding and startRiding skip their timer
            // calls until the service connects again.
            ridingLocationService = null;
            isBind = false;
        }
    };

    /**
     * 关闭定位
     */
    public void stopLocationService() {
        // Runs only when isBind is true; if binding failed, nothing here stops or unbinds the
        // service.
        if (isBind) {
            if (ridingLocationService != null) {
                ridingLocationService.stopCountDown();
            }
            // unbindService throws IllegalArgumentException for a connection that is not
            // registered, so the call is wrapped and the rest of the shutdown still runs.
            try {
                context.unbindService(serviceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On API 21 and later, all jobs this app scheduled with JobScheduler are cancelled
            // first; both branches then stop the service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                jobScheduler.cancelAll();
                context.stopService(intentService);
            } else {
                context.stopService(intentService);
            }
            // If the service's static isRunning flag is still set, a second stop request is sent
            // with a new intent.
            if (RidingLocationService.isRunning) {
                Intent stopIntent = new Intent(context, RidingLocationService.class);
                context.stopService(stopIntent);
            }

            ridingLocationService = null;
            // Only clears mHandler; the Handlers created in finishRiding are separate and keep
            // their posts.
            if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * 绘制轨迹
     */
    private void drawTrack() {
        if (trackPoints != null) {
            // Continues point naming after the saved points, e.g. 40 saved points make the next
            // name "p40".
            aName = Long.valueOf(trackPoints.size());//点名称更新
            ArrayList<LatLng> list = new ArrayList<>();
            for (int i = 0; i < trackPoints.size(); i++) {
                list.add(new LatLng(trackPoints.get(i).latitude, trackPoints.get(i).longitude));
            }
            view.drawTrackLine(list);
        }
    }

    /**
     * Saves only when the latest fix has nonzero coordinates; otherwise the speed-limit view is
     * hidden.
     */
    private void UpdatePoint() {
        //视情况判断 更新
        if (currentLocation != null
                && currentLocation.getLatitude() != 0 && currentLocation.getLongitude() != 0) {
            updateDBLocation();//把位置信息更新到数据库
        } else {
            view.dismissLimitSpeedView();
        }
    }

    private boolean saveStatus = false;

    /**
     * Tick 10 with no open section saves a point (10 % 5 == 0); tick 11 builds a point in memory
     * only, which is then dropped; with a section open every tick saves.
     */
    private void updateDBLocation() {
        if (currentLocation == null
                || currentLocation.getLatitude() == 0 || currentLocation.getLongitude() == 0) return;
        MT_point point = null;
        saveStatus = false;
        if (timeTickCount % indexDelay == 0 || (tb_speed_secIndex != null && timeTickCount % sec_landDelay == 0)) {
            point = addPoint(currentLocation, 1);
            saveStatus = true;
        }
        // Off a save tick this point is only filled in and never stored, because saveStatus stays
        // false.
        if (point == null) {
            point = new MT_point();
            point.altitude = currentLocation.getAltitude();
            point.latitude = currentLocation.getLatitude();
            point.longitude = currentLocation.getLongitude();
            point.createTime = TimeUtils.getCurDataTime();
        }
        // On save ticks the point from addPoint is already stored by savePoint; this second save
        // adds reportFail, speed, azimuth and occurTime to it.
        point.reportFail = 1;
        double speed = currentLocation.getSpeed();
        String occurTime = TimeUtils.getCurDataTime();
        point.speed = TSUtils.speedToString(speed);
        point.azimuth = String.valueOf(currentAngle);
        point.occurTime = occurTime;
        if (saveStatus)
            TSDBTools.saveOrUpdatePoint(point);

        // Tick 15 is also a multiple of 5, so a point is saved and then an upload is checked on
        // the same tick.
        if (timeTickCount % UPLOAD_DELAY == 0 && NetWorkUtil.isNetworkAvailable(context)) {
            List<MT_point> failReportPoint = TSDBTools.getFailReportPoint(ridingId);
            // Needs more than 5 waiting points, so 5 are held back and 6 are sent together.
            if (failReportPoint != null && failReportPoint.size() > 5) {
                List<MT_point> list = new ArrayList<>();
                String ids = "";
                for (int i = 0; i < failReportPoint.size(); i++) {
                    MT_point mt_point = failReportPoint.get(i);
                    // Coordinates go through gcj_To_Gps84 before upload, overwriting the fields on
                    // the loaded objects.
                    GPS gps = GPSUtils.gcj_To_Gps84(mt_point.latitude, mt_point.longitude);
                    mt_point.longitude = gps.getLon();
                    mt_point.latitude = gps.getLat();
                    list.add(mt_point);
                    ids = ids + mt_point._id + ",";
                }
                // Drops the trailing comma, e.g. "3,4,5," becomes "3,4,5".
                if (!"".equals(ids)) ids = ids.substring(0, ids.length() - 1);
                uploadPoints(GsonUtils.getJson(list), ids);
                list.clear();
            }
        }
    }

    private void uploadPoints(final String arr, final String ids) {
        // Wraps the JSON array as {"locations": [...]} for uploadPointsForSec.
        String jsonStr = "{\"locations\":" + arr + "}";
        HttpUtils.uploadPointsForSec(jsonStr, new BaseCallback(context) {
            @Override
            public void onSuccess(String result) {
                // Only a successful upload updates these ids; on failure nothing changes, so the
                // same rows remain for getFailReportPoint.
                TSDBTools.updatePointsByIds(ids);
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    /**
     * Final upload: success updates the point ids and also marks the riding as reported and saves
     * it.
     */
    private void uploadPointsEnd(final String arr, final String ids) {
        String jsonStr = "{\"locations\":" + arr + "}";
        HttpUtils.uploadPointsForSec(jsonStr, new BaseCallback(context) {
            @Override
            public void onSuccess(String result) {
                TSDBTools.updatePointsByIds(ids);
                ridingBean.setReportPoint(true);
                TSDBTools.updateRiding(ridingBean);
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    /**
     * 添加点
     *
     * @param mLatLng
     * @return
     */
    public MT_point addPoint(Location mLatLng, int type) {
        MT_point point = savePoint(mLatLng, type);
        // The location is stored in MMKV as the latest point even when the database save failed.
        MMKVTools.setRecentLastPoint(ridingId, mLatLng);
        // The map line and mileage display are updated only for a point that was saved.
        if (point != null) {
            view.drawTrackLine(new LatLng(mLatLng.getLatitude(), mLatLng.getLongitude()));
            view.updateTotalMile(totalMile);
        }
        return point;
    }

    /**
     * 保存轨迹点
     *
     * @param point
     * @return
     */
    public MT_point savePoint(Location point, int type) {
        MT_point pt = new MT_point();
        pt.altitude = point.getAltitude();
        pt.latitude = point.getLatitude();
        pt.longitude = point.getLongitude();
        pt.type = type;
        // An unset name gets "p" plus the counter, and the counter goes up by one.
        if (pt.name == null) {
            pt.name = "p" + aName++;
        }
        // On the first save with no previous fix, the last location stored in MMKV for this riding
        // is used.
        if (LastLocation == null) {
            if (MMKVTools.getRecentLastPoint(ridingId) != null) {
                LastLocation = MMKVTools.getRecentLastPoint(ridingId);
            }
        }
        if (LastLocation != null) {
            // Reloads mileage from the MMKV key that calculateMile writes after every fix, e.g.
            // "TOTAL_MILE_INFO" plus the riding id.
            totalMile = MMKVTools.getTotalMileInfo("TOTAL_MILE_INFO" + ridingId);
        }
        pt.createTime = TimeUtils.getCurDataTime();
        pt.driveId = ridingId;
        if (trackPoints == null) trackPoints = new ArrayList<>();
        trackPoints.add(pt);
        // Returns null when the database save fails, so addPoint skips drawing and
        // updateDBLocation builds its own point.
        boolean isSuccess = TSDBTools.savePoint(pt);
        if (isSuccess)
            return pt;
        return null;
    }

    /**
     * Only cleared in stopLocationService; nothing shown posts to it.
     */
    private Handler mHandler = new Handler();

    /**
     * 在主线程处理定位
     */
    public void postHandlerLocation(final Location location) {
        ((Activity) context).runOnUiThread(() -> {
            // A fix with zero latitude or longitude is ignored and does not reset the weak-signal
            // count; context must be an Activity for the cast above.
            if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
                locationErrorNum = 0;
                view.updateLocation(location);
                parseLocation(location);
            }
        });
    }


    private int all_limitSpeed = 0;//整个限速区间的限速

    public void parseLocation(Location location) {
        calculateMile(location);
        view.updateSpeed(location.getSpeed());
        calculateAngle(location);
        calculateSpeed(location);
        LogUtils.e("calculateSpeedLimit");
        calculateSpeedLimit(location);
        LogUtils.e("updateRiding");
        updateRiding();
        LastLocation = location;
        LogUtils.e("更新LastLocation");
        // Finds the highest-danger point whose range contains this fix; the warning below uses
        // danger 0 when none is found.
        MT_point target = switchErrorTarget(location);//危险点检测
        if (target != null) {
            if (errorPoint != target) {
                errorPoint = target;
            }
        }

        if (target != null) {
            view.showWarnAnimation(target.pointAttr.danger);
        } else {
            view.showWarnAnimation(0);
        }
        // The finder returns the marker points near this fix; null ends processing for this fix.
        List<PointRidingLocation> pointRidingLocationList = pointRidingFinder.findLocations(location.getLatitude(), location.getLongitude());

        if (pointRidingLocationList == null) return;
        // True when every nearby point is already passed, and also true for an empty list.
        boolean isAllPass = true;

        for (int i = 0; i < pointRidingLocationList.size(); i++) {
            if (!pointRidingLocationList.get(i).isPass()) isAllPass = false;
        }
        int canEatIndex = checkCanEatPoint(isAllPass, pointRidingLocationList);

        if (pointRidingLocationList != null && !pointRidingLocationList.isEmpty()) {
            for (int i = 0; i < pointRidingLocationList.size(); i++) {
                // Each finder result is mapped back to its marker through the index assigned in
                // loadData.
                arrvidePoint = roadMarkerPoints.get(pointRidingLocationList.get(i).getIndex());
                //现在到达点 所有的点位置(集合)都通过了

                if (isAllPass) {
                    //判断点是否可以吃
                    if (canEatIndex == arrvidePoint.index) {
                        // Handles a point already passed: it is processed again only if it differs
                        // from the last one eaten. With oldIndex 3 and nearby A (index 4), A is
                        // processed and oldIndex becomes 4; the next fix near A gives -1 and is
                        // skipped.
                        changeToastType(1);
                        // Replays section entry (2) or exit (3) for the passed point; -1 means no
                        // section change.
                        int ret = checkInSpeedSec(arrvidePoint);
                        if (ret > 0) {
                            // On exit, the point's own limit is used unless a whole-route limit is
                            // set.
                            if (ret == 3) {
                                if (all_limitSpeed == 0) {
                                    playVoice(ret, (int) arrvidePoint.limitSpeed);
                                } else {
                                    playVoice(2, all_limitSpeed);
                                }
                            } else
                                playVoice(ret, (int) arrvidePoint.limitSpeed);
                        } else {
                            // Without a section change, points of type 3 and above call playVoice
                            // with 1.
                            if (arrvidePoint.type >= 3) {
                                playVoice(1, (int) arrvidePoint.limitSpeed);
                            }
                        }
                        //更新最近一次吃过点的 index
                        oldIndex = arrvidePoint.index;
                    }
                } else {
                    // Here at least one nearby point is unpassed; already-passed points are
                    // skipped, and each unpassed point becomes the last eaten one and then goes
                    // through the speed checks.
                    if (arrvidePoint.isPass) {
                        //到达无需判断
                        LogUtils.i("到达航点" + arrvidePoint.name + ",已通过,不继续逻辑处理");
                    } else {
                        //更新最近一次吃过点的 index
                        oldIndex = arrvidePoint.index;

                        //当前点的类型
                        int type = arrvidePoint.type;

                        // -1 means no voice; playVoice ignores values below 2.
                        int sectionState = -1;
                        //点类型的判断
                        if (arrvidePoint.type != Constant.DSS && arrvidePoint.type != Constant.ASS) {
                            //限速区域的判断
                            if (arrvidePoint.limitSpeedType == 1 && arrvidePoint.limitSpeed > 0) {
                                // Entering the same limit that is already open leaves sectionState
                                // at -1, so no voice plays.
                                if (tb_speed_secIndex != null) {
                                    // A different limit opens a new section through
                                    // checkInSpeedSec, which replaces tb_speed_secIndex.
                                    if (tb_speed_secIndex.getLimitSpeed() != arrvidePoint.limitSpeed) {
                                        //出区
                                        changeToastType(2);
                                        checkInSpeedSec(arrvidePoint);
                                        //入区
                                        sectionState = 2;
                                    }
                                } else {
                                    //第一次入区
                                    changeToastType(2);
                                    checkInSpeedSec(arrvidePoint);
                                    sectionState = 2;
                                }
                            } else if (arrvidePoint.limitSpeedType == 2) {
                                //出区
                                changeToastType(2);
                                // limitSpeedType 2 closes any open section and plays the exit
                                // voice.
                                outSpeedsection();
                                sectionState = 3;
                            } else {
                                //点不是限速区也属于点 更新状态和时间
                                sectionState = checkInSpeedSec(arrvidePoint);
                                if (sectionState <= 0)
                                    sectionState = 1;
                            }
                            // Has no effect once toastType has reached 2, since changeToastType
                            // only raises it.
                            changeToastType(1);
                            // When all_limitSpeed is 0, the exit voice gets the point's
                            // limitSpeedType as its number argument.
                            if (sectionState == 3) {
                                if (all_limitSpeed == 0) {
                                    playVoice(sectionState, (int) arrvidePoint.limitSpeedType);
                                } else {
                                    playVoice(2, all_limitSpeed);
                                }
                            } else {
                                playVoice(sectionState, (int) arrvidePoint.limitSpeed);
                            }
                        }
                        //状态的更新
                        updateDBData(location, arrvidePoint);
                        // Runs after updateDBData has marked the point passed, so the finder
                        // reloads with the new state.
                        if (pointRidingFinder != null) pointRidingFinder.reload();
                        //出入限速区的处理 + 点的状态的更新流程 完毕
                    }
                }
            }
        }
    }

    public int isSecSpeed = 0;//1 限速区内   0 限速区外 2 限速区内超速

    /**
     * Display limit, reset to 0 on every fix and set to the section limit rounded up, e.g. 59.5
     * shows as 60.
     */
    private double _limitSpeed = 0;

    /**
     * With a limit of 60, getSpeed 61 gives state 2 (over the limit), 60.5 and 60 give state 1;
     * the raw getSpeed value is compared with the stored limit as is.
     */
    private void calculateSpeedLimit(Location location) {
        try {
            //遇到无效定位数据时，需隐藏限速view显示
            if (location == null || location.getLatitude() == 0 || location.getLongitude() == 0) {
                // An invalid fix hides the limit view and leaves the previous isSecSpeed and
                // _limitSpeed.
                view.dismissLimitSpeedView();
                LogUtils.e("calculateSpeedLimit,location == null");
                return;
            }
            //做相应的逻辑都是以当前时间段的速度为依据 currentSpeed
            _limitSpeed = 0;
            isSecSpeed = 0;
            double currentSpeed = location.getSpeed();
            int showState = 0;
            if (tb_speed_secIndex != null) {
                //如果在限速区内的话
                BigDecimal limitSpeedB = BigDecimal.valueOf(tb_speed_secIndex.getLimitSpeed());
                //判断当前速度与限速的比较
                LogUtils.e("限速区内 ！= null," + tb_speed_secIndex.getName() + ",speed:" + currentSpeed);

                if (currentSpeed >= limitSpeedB.doubleValue() + 1) {
                    //限速区内超速
                    isSecSpeed = 2;
                } else if (currentSpeed <= limitSpeedB.doubleValue()) {
                    //限速区内正常
                    isSecSpeed = 1;
                } else {
                    //给默认值
                    isSecSpeed = 1;
                }
                // Only an open section sets showState 1, so the limit view is shown only inside a
                // section.
                showState = 1;
            } else if (tb_speed_secIndex == null && all_limitSpeed != 0) {
                BigDecimal limitSpeedB = BigDecimal.valueOf(all_limitSpeed);
                if (currentSpeed >= limitSpeedB.doubleValue() + 1) {
                    //限速区内超速
                    isSecSpeed = 2;
                } else if (currentSpeed <= limitSpeedB.doubleValue()) {
                    //限速区内正常
                    isSecSpeed = 1;
                } else {
                    //给默认值
                    isSecSpeed = 1;
                }
            } else if (tb_speed_secIndex == null) {
                //不在限速区内的话
                isSecSpeed = 0;
            }
            if (showState == 0) {
                view.dismissLimitSpeedView();
            } else if (showState == 1) {
                // Exceptions here are logged and the view keeps its last state.
                _limitSpeed = tb_speed_secIndex != null ? (int) Math.ceil(tb_speed_secIndex.getLimitSpeed()) : _limitSpeed;
                view.showLimitSpeed(isSecSpeed, currentSpeed, _limitSpeed, showState);
            }
        } catch (Exception e) {
            LogUtils.e("calculateSpeedLimit---> error:" + e.toString());
        }
    }

    /**
     * Index of the marker eaten most recently; -1 before any, so the first nearby marker can be
     * eaten.
     */
    public int oldIndex = -1;
    /**
     * Open speed section; non-null means inside a section, and it also makes updateDBLocation save
     * every tick.
     */
    private MT_speed_secIndex tb_speed_secIndex = null;

    /**
     * Each loop pass overwrites the result, so only the last nearby entry decides: with oldIndex
     * 2, [2,5] gives 5 and [5,2] gives -1. An index error is logged and the value reached so far
     * is returned.
     */
    public int checkCanEatPoint(boolean isAllPass, List<PointRidingLocation> pointRidingLocationList) {
        int canEatIndex = -1;
        if (isAllPass) {
            try {
                for (int i = 0; i < pointRidingLocationList.size(); i++) {
                    MT_point point = roadMarkerPoints.get(pointRidingLocationList.get(i).getIndex());
                    if (oldIndex != point.index) {
                        canEatIndex = point.index;
                    } else {
                        canEatIndex = -1;
                    }
                }
            } catch (Exception error) {
                LogUtils.e("canEatIndex---> error:" + error.toString(), error);
            }
        }
        return canEatIndex;
    }

    /**
     * playVoice records the last entry or exit voice (2 or 3) and its limit number here.
     */
    private int showPlaySec = 0;//当前播放的路段
    private int showLimitSpeed = 0;//限速区最近一次播放的上限速度


    /**
     * Marks the marker passed with the current time and speed; the speed is an empty string when
     * location is null. Errors are only logged, so the point can stay unpassed.
     */
    public void updateDBData(Location location, MT_point arrvidePoint) {
        try {
            //挂起/过点时更新
            String speed = "";
            if (location != null) {
                speed = TSUtils.speedToString(location.getSpeed());
            }
            arrvidePoint.isPass = true;
            arrvidePoint.updateTime = TimeUtils.getCurDataTime();
            arrvidePoint.passTime = TimeUtils.getCurDataTime();
            arrvidePoint.speed = speed;
            TSDBTools.saveOrUpdatePoint(arrvidePoint);
        } catch (Exception e) {
            LogUtils.e("updateDBData---> error:" + e.toString());
        }
    }

    /**
     * Returns 2 when a new section is opened, 3 when an open section is closed by a non-limit
     * point, and -1 for no change (same limit already open, no open section, or an exception).
     */
    private int checkInSpeedSec(MT_point point) {
        int ret = -1;
        try {
            if (point.limitSpeedType == 1 && point.limitSpeed > 0) {
                if (tb_speed_secIndex != null) {
                    //存在限速路段的区域
                    if (tb_speed_secIndex.getLimitSpeed() == point.limitSpeed) {
                        // A section with an equal limit is already open, so nothing is opened
                        // again.
                        return ret;
                    } else {
                        changeToastType(2);
                        checkSpeedSection(point);
                    }
                } else {
                    changeToastType(2);
                    checkSpeedSection(point);
                }
                ret = 2;
            } else {
                if (point.limitSpeedType != 1 && tb_speed_secIndex != null) {
                    changeToastType(2);
                    outSpeedsection();
                    ret = 3;
                    // The section was just cleared, so this nested call opens nothing and returns
                    // -1; ret stays 3.
                    checkInSpeedSec(point);
                }
            }
        } catch (Exception e) {
            ret = -1;
        }
        return ret;
    }

    public void playVoice(int playMusic, int limidSpeed) {
        // Values 0 and below, and 1, reach neither branch, so no voice is passed to the view.
        if (playMusic <= 0) return;
        if (playMusic > 1) {
            switch (playMusic) {
                case VOICE_IN_SPEED:
                    showPlaySec = playMusic;
                    showLimitSpeed = limidSpeed;
                    // The message string is built but only the voice number is sent to the view.
                    String msg = "前方路段限速" + limidSpeed;
                    break;
                case VOICE_OUT_SPEED:
                    showPlaySec = playMusic;
                    showLimitSpeed = limidSpeed;
                    break;
                default:
                    break;
            }
            view.playVoice(playMusic);
        }
    }

    public final int VOICE_PASS_POINT = 1;
    /**
     * These two values match the 2 and 3 returned by checkInSpeedSec, so its result can go
     * straight into playVoice.
     */
    public final int VOICE_IN_SPEED = 2;//入区
    public final int VOICE_OUT_SPEED = 3;//出区
    public final int VOICE_ROAD_END = 4;
    public final int VOICE_LIMIT_SPEED = 5;
    public final int VOICE_ERROR1 = 6;
    public final int VOICE_ERROR2 = 7;
    public final int VOICE_ERROR3 = 8;
    public final int OUT_ERROR = 9;

    private void checkSpeedSection(MT_point point) {
        // Without a current fix, the section record stores speed and position as 0.
        double speed = 0, lon = 0, lat = 0;
        if (currentLocation != null) {
            speed = currentLocation.getSpeed();
            lon = currentLocation.getLongitude();
            lat = currentLocation.getLatitude();
        }
        // The (int) casts keep only the low 32 bits of the point and road ids; the entry time and
        // the current millisecond clock are recorded.
        tb_speed_secIndex = new MT_speed_secIndex((int) point.id, (int) roadReviewId,
                point.name, point.limitSpeed, point.limitSpeedType, lon, lat,
                speed, TimeUtils.getCurDataTime(), -1, 0.0, 0, 0, 0, false, System.currentTimeMillis());
        TSDBTools.saveOrUpdateSpeedSec(tb_speed_secIndex);
    }


    private void outSpeedsection() {
        // Stamps the exit time on the open record and saves it; the field is cleared even when no
        // section was open.
        if (tb_speed_secIndex != null) {
            tb_speed_secIndex.setOutTime(TimeUtils.getCurDataTime());
            TSDBTools.saveOrUpdateSpeedSec(tb_speed_secIndex);
        }
        tb_speed_secIndex = null;
    }


    /**
     * Posted by finishRiding after the service has stopped; it sends the riding summary, then
     * every unreported point, even fewer than six, and records success through uploadPointsEnd.
     */
    Runnable finishRidingRunnble = new Runnable() {
        @Override
        public void run() {
            List<MT_point> failPoint = TSDBTools.getFailReportPoint(ridingId);
            uploadRiding();
            List<MT_point> list = new ArrayList<>();
            String ids = "";
            for (int i = 0; i < failPoint.size(); i++) {
                MT_point mt_point = failPoint.get(i);
                GPS gps = GPSUtils.gcj_To_Gps84(mt_point.latitude, mt_point.longitude);
                mt_point.longitude = gps.getLon();
                mt_point.latitude = gps.getLat();
                list.add(mt_point);
                ids = ids + mt_point._id + ",";
            }
            // Same trimming as the periodic upload: "7,8," becomes "7,8"; with no points the ids
            // stay empty and an empty array is sent.
            if (!"".equals(ids)) ids = ids.substring(0, ids.length() - 1);
            uploadPointsEnd(GsonUtils.getJson(list), ids);
            list.clear();
        }
    };


    /**
     * Only raised, never lowered, by changeToastType.
     */
    private int toastType;

    private void changeToastType(int toasttype) {
        // From 1, a request of 2 sets 2; a later request of 1 leaves it at 2.
        if (toastType < toasttype) {
            toastType = toasttype;
        }
    }

    /**
     * 找出危险系数最高的危险点
     *
     * @param location
     * @return
     */
    private MT_point switchErrorTarget(Location location) {
        try {
            // A route with no danger points is skipped at once.
            if (errorList.isEmpty()) {
                LogUtils.e("switchErrorTarget：没有危险点");
                return null;
            }
            MT_point maxPoint = null;
            for (int i = 0; i < errorList.size(); i++) {
                // Rounded distance in meters between the fix and the point, compared with that
                // point's dangerRange, bounds included. Example: A (danger 2, 30 m, range 50) and
                // B (danger 3, 80 m, range 100) are both in range, and B wins.
                if (Math.round(AMapUtils.calculateLineDistance(new LatLng(location.getLatitude(),
                        location.getLongitude()), new LatLng(errorList.get(i).latitude, errorList.get(i).longitude)))
                        <= errorList.get(i).pointAttr.getDangerRange()) {
                    if (maxPoint == null) {
                        maxPoint = errorList.get(i);
                        LogUtils.e("危险点：" + maxPoint.getPointName());
                    } else {
                        // Strictly greater, so on equal danger the earlier point in errorList is
                        // kept.
                        if (errorList.get(i).pointAttr.danger > maxPoint.pointAttr.danger) {
                            maxPoint = errorList.get(i);
                            LogUtils.e("危险点：" + maxPoint.getPointName());
                        }
                    }
                }
            }
            return maxPoint;
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        return null;
    }


    /**
     * 计算时间和速度
     */
    private void calculateSpeed(Location location) {
        //速度
        if (ridingBean.getMaxSpeed() < location.getSpeed()) {
            // The fastest speed is kept on the riding and the average is computed again from
            // totalMile and total time on every valid fix.
            ridingBean.setMaxSpeed(location.getSpeed());
        }
        ridingBean.setAvSpeed(TSUtils.calculateAverageSpeed(totalMile, ridingBean.getTotalTime()));
        view.updateTopSpeed(ridingBean.getMaxSpeed());
        view.updateAvSpeed(ridingBean.getAvSpeed());
    }

    /**
     * 计算里程
     */
    private void calculateMile(Location location) {
        try {
            double distance = 0;
            // The first fix with no previous one adds no distance.
            if (LastLocation == null) {
                LogUtils.e("LastLocation == null");
                return;
            }
            distance = TSUtils.getDistance2(location.getLatitude(), location.getLongitude(), LastLocation.getLatitude(), LastLocation.getLongitude());
            LogUtils.e("distance == " + distance);
            totalMile += distance;
            LogUtils.e("totalMile == " + totalMile);
            // Saved to MMKV per riding after every fix, so savePoint and a later session read the
            // same total.
            MMKVTools.setTotalMileInfo("TOTAL_MILE_INFO" + ridingId, totalMile);
            ridingBean.setTotalMile(totalMile);
            view.updateTotalMile(totalMile);
        } catch (Exception e) {
            LogUtils.e("calculateMile---> error:" + e.toString(), e);
        }
    }

    /**
     * 计算行驶方向角度
     *
     * @param curLocation
     */
    public void calculateAngle(Location curLocation) {
        try {
            Location lastLocation = LastLocation;
            // Only latitude 0 is checked here; parseLocation has already filtered zero longitude.
            if (curLocation == null || curLocation.getLatitude() == 0) {
                return;
            } else if (lastLocation != null) {
                // When the position has not changed, the previous heading is kept.
                if (lastLocation.getLongitude() != curLocation.getLongitude() ||
                        lastLocation.getLatitude() != curLocation.getLatitude()) {
                    currentAngle = TSUtils.getAngle(lastLocation.getLongitude(),
                            lastLocation.getLatitude(), curLocation.getLongitude(), curLocation.getLatitude());
                }
            }
        } catch (Exception e) {
            LogUtils.e("calculateAngle---> error:" + e.toString(), e);
        }
    }

    public void test() {
        // Pauses the ride before handing this presenter to TestDemo.testLoad.
        pauseRiding();
        TestDemo.testLoad(this, context);
    }

    /**
     * 暂停骑行
     */
    public void pauseRiding() {
        if (ridingLocationService != null)
            ridingLocationService.pauseCountDown();
        // RIDING_PAUSE stops timeChange from calling UpdatePoint; fixes are still parsed and
        // mileage still grows.
        ridingBean.setRidingType(Constant.RIDING_PAUSE);
        updateRiding();
    }

    /**
     * 开始骑行
     */
    public void startRiding() {
        // Restarts the service timer and, through RIDING_START, resumes point saving on ticks.
        if (ridingLocationService != null) ridingLocationService.startCountDown();
        ridingBean.setRidingType(Constant.RIDING_START);
        updateRiding();
    }

    /**
     * Writes every ridingBean change to the database; pause, start, finish and each valid fix go
     * through here.
     */
    private void updateRiding() {
        TSDBTools.updateRiding(ridingBean);
    }

    /**
     * 结束骑行
     */
    public void finishRiding() {
        ridingBean.setStopTime(TimeUtils.getCurDataTime());
        // A stop time that fails checkTime against the start time shows a dialog and leaves the
        // ride running.
        if (!TimeUtils.checkTime(ridingBean.getStartTime(), ridingBean.getStopTime())) {
            view.showTimeErrorDialog();
            return;
        }
        // With minDistance 500 and 320 ridden, the ride is not ended and an error is shown.
        if (ridingBean.getTotalMile() < minDistance) {
            view.showErrorRiding();
            return;
        }
        ridingBean.setRidingType(Constant.RIDING_END);
        updateRiding();
        // Clears the stored active riding id and status so it is not treated as ongoing.
        MMKVTools.setLastRidingId(-1L);
        MMKVTools.setRidingStatus(false);
        // The service stops before the uploads, so no ticks or fixes arrive while they run.
        stopLocationService();
        view.showProgress();
        new Handler().post(finishRidingRunnble);
        // The detail screen opens 2000 ms later whether or not the uploads have answered, and this
        // Activity is finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                context.startActivity(new Intent(context, RidingDetailActivity.class)
                        .putExtra("ridingId", ridingId));
                ((Activity) context).finish();
            }
        }, 2000);
    }

    /**
     * 删除本次骑行
     */
    public void removeRiding() {
        // Deletes the riding and clears the stored active state; the location service is left
        // running.
        TSDBTools.delRiding(ridingBean);
        MMKVTools.setLastRidingId(-1L);
        MMKVTools.setRidingStatus(false);
    }


    /**
     * 上传骑行情况
     */
    private void uploadRiding() {
        // On success the riding is marked uploaded and saved; on failure only the progress view is
        // hidden.
        view.showProgress();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("avgSpeed", Double.valueOf(ridingBean.getAvSpeed()));
        jsonObject.addProperty("distance", Double.valueOf(ridingBean.getTotalMile()));
        jsonObject.addProperty("driveId", ridingBean.getId());
        jsonObject.addProperty("duration", Long.valueOf(ridingBean.getTotalTime()));
        jsonObject.addProperty("endTime", ridingBean.getStopTime());
        jsonObject.addProperty("maxSpeed", Double.valueOf(ridingBean.getMaxSpeed()));
        HttpUtils.endRiding(jsonObject.toString(), new BaseCallback(context) {
            @Override
            public void onSuccess(String result) {
                view.hideProgress();
                ridingBean.setUpload(1);
                updateRiding();
            }

            @Override
            public void onFailure(String error) {
                view.hideProgress();
            }
        });
    }
}
