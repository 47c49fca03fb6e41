/*
 * Shows a vehicle's recorded driving trace on an AMap map for a chosen time range and replays it
 * point by point. The query range is today, the last three days, the last seven days or a custom
 * start and end. Each query runs a chain: getSplitTraceList fetches trip segments into the list,
 * getLocAddressAndMile adds their addresses and mileage, getAllTracePointList fetches GPS points,
 * converts them to map coordinates and colours them by speed, and processSplitTraceList redraws
 * through initTrace. The shared lists traceSplitList, points, colorList and locationList are
 * rebuilt by every query. Playback runs through runCar, which reschedules itself every rate
 * milliseconds on a main-thread handler, while a bottom drawer and a share screenshot sit on top.
 */
package com.altetro.moyou.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.StoreCarLocationBean;
import com.altetro.moyou.bean.TracePointBean;
import com.altetro.moyou.bean.TraceSplitBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.databinding.ActivityTraceBinding;
import com.altetro.moyou.databinding.ItemTraceBinding;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.listener.ResultListener;
import com.altetro.moyou.utils.BigDecimalUtils;
import com.altetro.moyou.utils.DateUtil;
import com.altetro.moyou.utils.DisplayUtil;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ViewSizeChangeAnimation;
import com.altetro.moyou.widget.ShareSelectDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single screen for trace viewing. It listens to its own buttons through onClick and to the two
 * time fields through TextWatcher, so the confirm button is re-enabled each time either field
 * changes.
 */
public class TraceActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    final String tag = "TraceActivity";
    /**
     * Data-binding root for activity_trace; every view access in this class goes through it, so it
     * must be set before initMap and initView run.
     */
    ActivityTraceBinding binding;
    /**
     * Map controller taken from the MapView in initMap; it is nulled in onDestroy, so map calls
     * after destruction fall into the surrounding try blocks.
     */
    private AMap gaodeMap;
    /**
     * Every trip segment returned for the current query, in server order; cleared at the start of
     * each new query.
     */
    List<TraceSplitBean> traceSplitList = new ArrayList<>();
    /**
     * The segments shown in the list so far, always a prefix of traceSplitList in the same order,
     * so a list position is also a valid index into traceSplitList.
     */
    List<TraceSplitBean> traceSplitPageList = new ArrayList<>();
    /**
     * Address results of the last address request, two per segment (start, then end), matched back
     * to segments by position.
     */
    private List<StoreCarLocationBean> addressList = new ArrayList<>();
    /**
     * Map-coordinate points after GPS conversion, one per entry of locationList at the same index;
     * the polyline, the car marker and the camera bounds all read from it.
     */
    private List<LatLng> points = new ArrayList<>();//定义数组
    private List<List<LatLng>> pointsArry = new ArrayList<>();//定义数组
    /**
     * One colour per point, index-aligned with points, passed as the polyline's per-vertex
     * colours.
     */
    private List<Integer> colorList = new ArrayList<>();//定义数组
    private List<List<Integer>> colorArry = new ArrayList<>();//定义数组
    /**
     * Raw track points as returned by the server, in the same order as points; distances and
     * timestamps are read from here, not from the converted coordinates.
     */
    private List<TracePointBean> locationList = new ArrayList<>();//定义数组
    private List<List<TracePointBean>> locationListArry = new ArrayList<>();//定义数组
    /**
     * Polyline width in pixels, read from the dp_5 dimension in initData.
     */
    private int line;//线宽
    private SmoothMoveMarker smoothMarker;
    private BitmapDescriptor startBmp;
    private BitmapDescriptor endBmp;
    private String today;
    private Marker carMarker;
    /**
     * Snapshot of points.size() taken in initTrace; the play, speed and replay buttons need at
     * least 2 and drawing needs at least 1, so it must be refreshed by initTrace after points
     * change.
     */
    private int locationSize;
    private String carUserId;
    /**
     * Index of the segment picked in the list, used as an index into traceSplitList by initInfoUi
     * and runCar when a single segment is shown, and by moveToPosition for scrolling.
     */
    int indexCur;
    /**
     * Total duration in whole minutes for the summary panel, rounded from totalSec; 91 shows as 1
     * hour 31 minutes.
     */
    private int totalMin;//累计分钟
    /**
     * Total distance in metres for the summary panel, either summed from consecutive raw points or
     * taken from the selected segment's mileage.
     */
    private double totalMile;//累计米
    /**
     * Distance covered so far during playback, in metres, reset whenever playback restarts or
     * finishes.
     */
    private double totalMileCurr;//累计米
    /**
     * Elapsed seconds so far during playback, despite the name, shown as hours and minutes by
     * dividing by 3600 and 60.
     */
    private int totalMinCurr;//累计秒
    /**
     * Total seconds behind totalMin and the average speed, summed from segment start and end
     * times.
     */
    private double totalSec;//累计秒
    /**
     * Timestamp of the last point counted into totalMinCurr; empty means no point has been counted
     * since playback started.
     */
    private String lastGpsTimeStamp = "";//上一轨迹时间戳
    /**
     * Heading in degrees for the car marker, from getAngle between consecutive points or from a
     * point's own orientation for the first point.
     */
    private double ori;//角度

    /**
     * Query types stored in queryFlag; each request builder maps them to a start and end time, and
     * QUERY_CUSTOM reads the two time fields.
     */
    private final int QUERY_TODAY = 101;//今天
    private final int QUERY_DAY3 = 102;//最近三天
    private final int QUERY_DAY7 = 103;//最近七天
    private final int QUERY_CUSTOM = 104;//自定义时间
    /**
     * Playback step lengths in milliseconds, used both as the handler delay and the marker
     * animation length; a smaller value plays faster, so RATE_DOUBLE_FAST at 20 ms is five times
     * RATE_NORMAL at 100 ms.
     */
    private final int RATE_DOUBLE_SLOW = 500;//1/5速
    private final int RATE_SLOW = 200;//半速
    private final int RATE_NORMAL = 100;//1倍速
    private final int RATE_FAST = 50;//2倍速
    private final int RATE_DOUBLE_FAST = 20;//5倍速
    /**
     * Current query type; initData sets it to QUERY_TODAY and initInput may then override it with
     * QUERY_CUSTOM, so that call order matters.
     */
    private int queryFlag;//查询类型
    /**
     * Index into points of the next point runCar will move to; wraps back to 0 when playback ends.
     */
    private int currentIndex = 0;//当前下标
    /**
     * Active step length in milliseconds, one of the RATE constants; the left and right buttons
     * step it through that ladder and initTrace resets it to RATE_NORMAL.
     */
    private int rate = 100;//播放间隔毫秒
    /**
     * Number of list pages loaded, 1-based; the load-more listener uses it to slice traceSplitList
     * into blocks of ten.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;
    /**
     * Drawer state flag: when true, toggleDrawer shrinks the drawer to the dp_87 height and flips
     * it to false; list taps only act while it is true.
     */
    boolean isDrawerUp = false;
    /**
     * True while the whole query range is shown; false after a single segment is picked, which
     * makes initInfoUi and runCar use the indexCur segment's times and mileage.
     */
    boolean isShowAllPoint = true;
    private boolean specialSplit = false;
    /**
     * Set when the last address request failed; refreshSplitTraceLayout then shows the empty view
     * instead of the list.
     */
    private boolean addressError = false;
    /**
     * Touch positions for the drawer swipe: mPosY is set on press, mCurPosY follows the finger,
     * and their difference on release gives the direction.
     */
    private float mCurPosY;
    private float mPosY;
    /**
     * Whether playback is running; toggled by the play button and cleared by initTrace and by
     * runCar when the last point is reached.
     */
    private boolean isRun;
    /**
     * Range passed in by the caller as "start - end"; when present, the screen opens in
     * custom-range mode with both fields filled.
     */
    private String dateRegin;

    /**
     * Drives playback: each message runs one runCar step, and runCar posts the next message after
     * rate milliseconds, so clearing this handler's queue stops playback.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            runCar();
        }
    };

    /**
     * Runs recyclerviewScroll after the drawer animation, so the list's scroll lock matches the
     * drawer state once the resize has finished.
     */
    private Handler handlerCrv = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            recyclerviewScroll(isDrawerUp);
        }
    };

    /**
     * Delays the map screenshot so it is taken after the redraw started by share().
     */
    private Handler handlerScreenShot = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mapScreenShot();
        }
    };

    /**
     * Delivers mileage-ready signals to getUpdateMile; it holds the activity only through a weak
     * reference, so a cleared reference makes handleMessage a no-op.
     */
    public static class HandlerUpdate extends Handler {
        private WeakReference<TraceActivity> reference;

        public HandlerUpdate(TraceActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips the update when the activity has already been collected.
            if (reference == null || reference.get() == null) {
                return;
            }
            reference.get().getUpdateMile(msg);
        }
    }

    /**
     * Message codes compared only by equality in getUpdateMile: the first marks an update message,
     * the other two tag the segment-mileage and total-mileage signals.
     */
    private static final int UPDATE_MSG = 0b11010000110;
    private static final int UPDATE_MSG_ARG1 = 0b11010000111;
    private static final int UPDATE_MSG_ARG2 = 0b11010001000;
    /**
     * Callers invoke handleMessage on it directly rather than posting, so getUpdateMile runs at
     * once on the caller's thread.
     */
    private HandlerUpdate handlerUpdate = new HandlerUpdate(this);
    /**
     * Completion flags for the two mileage sources; getSplitTraceAndAllTracePoint clears both, and
     * getUpdateMile acts only once both are set.
     */
    private boolean isGetALLMile = false;
    private boolean isGetSplit = false;

    /**
     * 获取更新信息
     */
    private void getUpdateMile(Message msg) {
        // Gives the last segment whatever total distance the other segments don't account for, so
        // the segment mileages add up to the overview total. It needs two signals: arg1 from
        // getMile (sent only when there are at most three segments) and arg2 from initInfoUi. Each
        // sender clears its flag just before sending, so the combined check fires on the second
        // signal.
        if (msg.what != UPDATE_MSG) {
            return;
        }
        if (msg.arg1 == UPDATE_MSG_ARG1) {
            isGetSplit = true;
        }

        if (msg.arg2 == UPDATE_MSG_ARG2) {
            isGetALLMile = true;
        }

        // Only the overview is adjusted; in single-segment mode the segment mileages stay as the
        // server sent them.
        if (isGetALLMile && isGetSplit) {
            if (isShowAllPoint) {
                // Starts from the total distance rounded through StringUtil.getMoneyValue in
                // kilometres and converted back to metres.
                double allMile = Double.parseDouble(StringUtil.getMoneyValue(totalMile / 1000)) * 1000;
                // Example: a 12000 m total with segments of 5000 and 4000 m leaves 3000 m for the
                // third, last segment. A missing mileage counts as 0.
                for (int i = 0; i < traceSplitList.size(); i++) {
                    double mil = 0;
                    if (Judge.p(traceSplitList.get(i).getMile())) {
                        mil = Double.valueOf(traceSplitList.get(i).getMile());
                    }
                    // Subtracts every segment except the last one.
                    if (traceSplitList.size() >= 1 && i < traceSplitList.size() - 1) {
                        allMile = allMile - mil;
                    }
                    // The last segment is overwritten only when the remainder is not negative;
                    // otherwise it keeps the server's mileage.
                    if (allMile >= 0 && traceSplitList.size() >= 1 && i == traceSplitList.size() - 1) {
                        traceSplitList.get(i).setMile(String.valueOf(allMile));
                    }
                }
            }
        }
    }

    /**
     * Builds the screen and starts the first query. Order matters: the map and list exist before
     * any drawing, initTrace runs once with empty points to leave the controls disabled, and
     * initData runs before initInput so a passed-in range can replace the default "today" query.
     */
    @Override
    protected void setContentView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_trace);
        setStatusBarPadding(binding);
        getIntent().getStringExtra("imei");
        carUserId = getIntent().getStringExtra("carUserId");
        GlobalKt.log(tag, "carUserId=" + carUserId);

        // Forwards the activity's saved state to the MapView and sets up the map before any
        // overlay is added.
        initMap();
        initView();
        // Forcing the flag true makes the next toggleDrawer shrink the drawer to the dp_87 height
        // and leave the flag false.
        isDrawerUp = true;
        toggleDrawer();

        // Clears the map and sets the panel to its empty, disabled look, because no points are
        // loaded yet.
        initTrace();
        refreshSplitTraceLayout();

        // All these views share onClick, which tells them apart by view id.
        setClickLsn(this, binding.ivBack, binding.llCur, binding.tvToday, binding.tvDay3
                , binding.tvDay7, binding.tvStartTime, binding.tvEndTime, binding.tvOk, binding.llLeft, binding.ivPlay
                , binding.llRight, binding.vShadow, binding.llReplay, binding.llFold, binding.llReset, binding.ivShare
                , binding.rlContactKf);
        // Any edit to either time field re-evaluates the confirm button through afterTextChanged.
        setTextChangeLsn(this, binding.tvStartTime, binding.tvEndTime);

        //上下滑动收起展开抽屉
        binding.rlDrawer.setOnTouchListener((v, event) -> {
            // A release more than 30 px below the press point collapses an open drawer, and more
            // than 30 px above it expands a collapsed one. Anything shorter is treated as a tap.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mCurPosY = mPosY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mCurPosY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    GlobalKt.log(tag, "ACTION_UP ");
                    // Returning true consumes the gesture, so the drawer's own click handling is
                    // skipped only when a swipe actually toggled it.
                    if (mCurPosY - mPosY > 0 && (Math.abs(mCurPosY - mPosY) > 30) && isDrawerUp) {
                        GlobalKt.log(tag, "下滑");
                        toggleDrawer();
                        return true;
                    }
                    if (mCurPosY - mPosY < 0 && (Math.abs(mCurPosY - mPosY) > 30) && !isDrawerUp) {
                        GlobalKt.log(tag, "上滑");
                        toggleDrawer();
                        return true;
                    }
                    break;
            }
            // Returning false lets taps on the drawer still reach its children.
            return false;//true后不能点击
        });
        // Must run before initInput, because it resets queryFlag to QUERY_TODAY.
        initData();
        initInput();
        // A "today" query needs at least 30 minutes since midnight to pass checkTime; at 00:20 the
        // screen shows the no-data layout and sends no request.
        if (queryFlag == QUERY_TODAY
                && (!checkTime(GlobalKt.getSdf().format(new Date()) + " 00:00", GlobalKt.getSdf3().format(new Date())))) {
            showNoDataLayout(true);
            return;
        }
        // Starts the segment and point requests for whichever range queryFlag now selects.
        getSplitTraceAndAllTracePoint();
    }

    /**
     * Sets the range widgets from the optional "dateRegin" extra: with a range, it fills both
     * fields and selects custom mode; without one, it highlights "today" and clears the fields.
     */
    private void initInput() {
        dateRegin = getIntent().getStringExtra("dateRegin");
        if (Judge.p(dateRegin)) {
            // Expects exactly "start - end", split on " - " into the two time fields.
            String[] dateArry = dateRegin.split(" - ");
            binding.tvStartTime.setText(StringUtil.ifEmp(dateArry[0]));
            binding.tvEndTime.setText(StringUtil.ifEmp(dateArry[1]));
            // The three preset labels are all reset to the grey, 14-size, normal style, since none
            // of them is active in custom mode.
            queryFlag = QUERY_CUSTOM;
            binding.tvToday.setTextColor(Color.parseColor("#666666"));
            binding.tvToday.setTextSize(14);
            binding.tvToday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            binding.tvDay3.setTextColor(Color.parseColor("#666666"));
            binding.tvDay3.setTextSize(14);
            binding.tvDay3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            binding.tvDay7.setTextColor(Color.parseColor("#666666"));
            binding.tvDay7.setTextSize(14);
            binding.tvDay7.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            binding.tvCur.setText(binding.tvStartTime.getText().toString() + " - " + binding.tvEndTime.getText().toString());
            binding.llPopup.setVisibility(View.GONE);
            binding.ivCur.setImageResource(R.mipmap.ic_arrow_down_grey);
        } else {
            // The "today" preset is highlighted in green, 16 size and bold; the other two are set
            // to the normal style.
            queryFlag = QUERY_TODAY;
            binding.tvToday.setTextColor(Color.parseColor("#2DDB7A"));
            binding.tvToday.setTextSize(16);
            binding.tvToday.setTypeface(Typeface.DEFAULT_BOLD);
            binding.tvDay3.setTextColor(Color.parseColor("#666666"));
            binding.tvDay3.setTextSize(14);
            binding.tvDay3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            binding.tvDay7.setTextColor(Color.parseColor("#666666"));
            binding.tvDay7.setTextSize(14);
            binding.tvDay7.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            binding.tvStartTime.setText("");
            binding.tvEndTime.setText("");
            binding.tvCur.setText("今天");
            binding.llPopup.setVisibility(View.GONE);
            binding.ivCur.setImageResource(R.mipmap.ic_arrow_down_grey);
        }
    }


    @Override
    protected void onResume() {
        // AMap's MapView must get the activity's lifecycle calls to resume and pause its
        // rendering.
        binding.mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        binding.mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops pending playback steps and screenshots before the map is released, so no queued
        // message touches the nulled map. Exceptions during teardown are ignored.
        super.onDestroy();
        try {
            handler.removeCallbacksAndMessages(null);
            handlerScreenShot.removeCallbacksAndMessages(null);
            //清理地图上所有覆盖物
            gaodeMap.clear();
            gaodeMap = null;
            binding.mapView.onDestroy();
        } catch (Exception e) {
        }
    }

    /**
     * Handles every clickable view of the screen, told apart by id. Play, speed, replay and reset
     * need at least two loaded points, and each preset or confirm tap resets to the overview,
     * clears the old points and starts a new query.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.ivPlay:
                // Playback needs a segment between two points, so one point or none does nothing.
                if (locationSize < 2) {
                    return;
                }
                isRun = !isRun;
                if (isRun) {
                    binding.ivPlay.setImageResource(R.mipmap.ic_pause_big);
                    // Clears any queued step before starting, so a fresh chain never runs next to
                    // an old one.
                    handler.removeCallbacksAndMessages(null);
                    runCar();
                    binding.llCtrl.setVisibility(View.VISIBLE);
                    binding.tvSpeedDes.setText("当前速度");
                } else {
                    binding.ivPlay.setImageResource(R.mipmap.ic_play_big);
                    handler.removeCallbacksAndMessages(null);
                }
                break;

            case R.id.ivShare:
                share();
                break;

            case R.id.llCur:
            case R.id.vShadow:
                // The range popup and its arrow icon are toggled together.
                if (binding.llPopup.getVisibility() == View.VISIBLE) {
                    binding.llPopup.setVisibility(View.GONE);
                    binding.ivCur.setImageResource(R.mipmap.ic_arrow_down_grey);
                } else {
                    binding.llPopup.setVisibility(View.VISIBLE);
                    binding.ivCur.setImageResource(R.mipmap.ic_arrow_up_grey);
                }
                break;

            case R.id.llFold:
                toggleDrawer();
                break;

            case R.id.llLeft:
                // Left steps one rung slower: 20→50→100→200→500 ms. At 500 ms it hits the default
                // branch and stays, and the icons show the current rung.
                if (locationSize < 2) {
                    return;
                }
                // rate always holds one of the RATE constants here, as only these branches and
                // initTrace assign it.
                switch (rate) {
                    case RATE_DOUBLE_FAST:
                        rate = RATE_FAST;
                        binding.ivLeft.setImageResource(R.mipmap.ic_left_1);
                        binding.ivRight.setImageResource(R.mipmap.ic_right_2);
                        break;

                    case RATE_FAST:
                        rate = RATE_NORMAL;
                        binding.ivLeft.setImageResource(R.mipmap.ic_left_1);
                        binding.ivRight.setImageResource(R.mipmap.ic_right_1);
                        break;

                    case RATE_NORMAL:
                        rate = RATE_SLOW;
                        binding.ivLeft.setImageResource(R.mipmap.ic_left_2);
                        binding.ivRight.setImageResource(R.mipmap.ic_right_1);
                        break;

                    case RATE_SLOW:
                        rate = RATE_DOUBLE_SLOW;
                        binding.ivLeft.setImageResource(R.mipmap.ic_left_3);
                        binding.ivRight.setImageResource(R.mipmap.ic_right_1);
                        break;

                    default:
                        break;
                }
                break;

            case R.id.llReplay:
                if (locationSize < 2) {
                    return;
                }
                // Replay redraws and rewinds playback to the first point without fetching data
                // again.
                initTrace();
                break;

            case R.id.llReset:
                // Reset goes back to the full-range view: it clears the totals so initInfoUi
                // recomputes them, and it fetches segments and points again.
                isShowAllPoint = true;
                totalMile = 0;
                totalMin = 0;
                points.clear();//重置后运行轨迹基于点拾取的数组
                initTrace();
                // The request is asynchronous; the adapter refresh and scroll below act on the
                // lists that getSplitTraceAndAllTracePoint has just cleared.
                getSplitTraceAndAllTracePoint();
                binding.crv.getAdapter().notifyDataSetChanged();
                refreshSplitTraceLayout();
                indexCur = 0;
                moveToPosition();
                // Same forced-collapse pattern as in setContentView: the flag is set true so
                // toggleDrawer shrinks the drawer.
                isDrawerUp = true;
                toggleDrawer();
                break;

            case R.id.llRight:
                if (locationSize < 2) {
                    return;
                }
                // Right steps one rung faster: 500→200→100→50→20 ms. At 20 ms it hits the default
                // branch and stays.
                switch (rate) {
                    case RATE_FAST:
                        rate = RATE_DOUBLE_FAST;
                        binding.ivLeft.setImageResource(R.mipmap.ic_left_1);
                        binding.ivRight.setImageResource(R.mipmap.ic_right_3);
                        break;

                    case RATE_NORMAL:
                        rate = RATE_FAST;
                        binding.ivLeft.setImageResource(R.mipmap.ic_left_1);
                        binding.ivRight.setImageResource(R.mipmap.ic_right_2);
                        break;

                    case RATE_SLOW:
                        rate = RATE_NORMAL;
                        binding.ivLeft.setImageResource(R.mipmap.ic_left_1);
                        binding.ivRight.setImageResource(R.mipmap.ic_right_1);
                        break;

                    case RATE_DOUBLE_SLOW:
                        rate = RATE_SLOW;
                        binding.ivLeft.setImageResource(R.mipmap.ic_left_2);
                        binding.ivRight.setImageResource(R.mipmap.ic_right_1);
                        break;

                    default:
                        break;
                }

                break;

            case R.id.tvDay3:
                // Each preset first returns to the overview and clears the old points, so the map
                // is blank until the new query's points arrive.
                isShowAllPoint = true;
                points.clear();//重置后运行轨迹基于点拾取的数组
                initTrace();
                // queryFlag must be set before getSplitTraceAndAllTracePoint, which reads it to
                // build the request range.
                queryFlag = QUERY_DAY3;
                binding.tvToday.setTextColor(Color.parseColor("#666666"));
                binding.tvToday.setTextSize(14);
                binding.tvToday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                binding.tvDay3.setTextColor(Color.parseColor("#2DDB7A"));
                binding.tvDay3.setTextSize(16);
                binding.tvDay3.setTypeface(Typeface.DEFAULT_BOLD);
                binding.tvDay7.setTextColor(Color.parseColor("#666666"));
                binding.tvDay7.setTextSize(14);
                binding.tvDay7.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                binding.tvStartTime.setText("");
                binding.tvEndTime.setText("");
                binding.tvCur.setText("最近三天");
                binding.llPopup.setVisibility(View.GONE);
                binding.ivCur.setImageResource(R.mipmap.ic_arrow_down_grey);
                getSplitTraceAndAllTracePoint();
                break;

            case R.id.tvDay7:
                isShowAllPoint = true;
                points.clear();//重置后运行轨迹基于点拾取的数组
                initTrace();
                queryFlag = QUERY_DAY7;
                binding.tvToday.setTextColor(Color.parseColor("#666666"));
                binding.tvToday.setTextSize(14);
                binding.tvToday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                binding.tvDay3.setTextColor(Color.parseColor("#666666"));
                binding.tvDay3.setTextSize(14);
                binding.tvDay3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                binding.tvDay7.setTextColor(Color.parseColor("#2DDB7A"));
                binding.tvDay7.setTextSize(16);
                binding.tvDay7.setTypeface(Typeface.DEFAULT_BOLD);
                binding.tvStartTime.setText("");
                binding.tvEndTime.setText("");
                binding.tvCur.setText("最近七天");
                binding.llPopup.setVisibility(View.GONE);
                binding.ivCur.setImageResource(R.mipmap.ic_arrow_down_grey);
                getSplitTraceAndAllTracePoint();
                break;

            case R.id.tvStartTime:
                showStartPicker();
                break;

            case R.id.tvEndTime:
                showEndPicker();
                break;

            case R.id.tvToday:
                // Same 30-minutes-since-midnight rule as at startup; before that, the tap is
                // ignored and checkTime shows its message.
                if (!checkTime(GlobalKt.getSdf().format(new Date()) + " 00:00", GlobalKt.getSdf3().format(new Date()))) {
                    return;
                }
                isShowAllPoint = true;//搜索今天还原回标志
                points.clear();//重置后运行轨迹基于点拾取的数组
                initTrace();
                queryFlag = QUERY_TODAY;
                binding.tvToday.setTextColor(Color.parseColor("#2DDB7A"));
                binding.tvToday.setTextSize(16);
                binding.tvToday.setTypeface(Typeface.DEFAULT_BOLD);
                binding.tvDay3.setTextColor(Color.parseColor("#666666"));
                binding.tvDay3.setTextSize(14);
                binding.tvDay3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                binding.tvDay7.setTextColor(Color.parseColor("#666666"));
                binding.tvDay7.setTextSize(14);
                binding.tvDay7.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                binding.tvStartTime.setText("");
                binding.tvEndTime.setText("");
                binding.tvCur.setText("今天");
                binding.llPopup.setVisibility(View.GONE);
                binding.ivCur.setImageResource(R.mipmap.ic_arrow_down_grey);
                getSplitTraceAndAllTracePoint();
                break;

            case R.id.rlContactKf:
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                dialIntent.setData(Uri.parse("tel:4000000000"));//唤起拨号键盘界面
                startActivity(dialIntent);
                break;

            case R.id.tvOk:
                // Both fields must hold text; the button is also disabled by checkBtnEnable when
                // either is empty.
                if (Judge.n(binding.tvStartTime.getText().toString()) || Judge.n(binding.tvEndTime.getText().toString())) {
                    return;
                }
                // Rejects an inverted range, a span of one month or more, and a span under 30
                // minutes; checkTime shows its own message.
                boolean result = checkTime(binding.tvStartTime.getText().toString(), binding.tvEndTime.getText().toString());
                if (!result) {
                    return;
                }
                isShowAllPoint = true;
                points.clear();//重置后运行轨迹基于点拾取的数组
                initTrace();
                // Custom mode takes its range from the two text fields when the requests are
                // built, so they must not be changed before the requests run.
                queryFlag = QUERY_CUSTOM;
                binding.tvToday.setTextColor(Color.parseColor("#666666"));
                binding.tvToday.setTextSize(14);
                binding.tvToday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                binding.tvDay3.setTextColor(Color.parseColor("#666666"));
                binding.tvDay3.setTextSize(14);
                binding.tvDay3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                binding.tvDay7.setTextColor(Color.parseColor("#666666"));
                binding.tvDay7.setTextSize(14);
                binding.tvDay7.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                binding.tvCur.setText(binding.tvStartTime.getText().toString() + " - " + binding.tvEndTime.getText().toString());
                binding.llPopup.setVisibility(View.GONE);
                binding.ivCur.setImageResource(R.mipmap.ic_arrow_down_grey);
                getSplitTraceAndAllTracePoint();
                break;

            default:
                break;
        }
    }

    /**
     * Hides the drawer, the info panel and the contact row when there is nothing to show. The
     * drawer's animation is cleared first so a running resize can't make it visible again.
     */
    private void showNoDataLayout(boolean show) {
        if (show) {
            binding.rlDrawer.clearAnimation();
            binding.rlDrawer.setVisibility(View.GONE);
            binding.llInfo.setVisibility(View.GONE);
            binding.rlContactKf.setVisibility(View.GONE);
        } else {
            binding.rlDrawer.setVisibility(View.VISIBLE);
            binding.llInfo.setVisibility(View.VISIBLE);
            binding.rlContactKf.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Validates a range given as strings in GlobalKt's sdf6 format. A start after the end fails,
     * and so does an end at or beyond start plus one calendar month. An end earlier than start
     * plus 30 minutes also fails. If either string can't be parsed, the exception is logged and
     * the range is accepted.
     */
    private boolean checkTime(String startTime, String endTime) {
        try {
            Date startDate = GlobalKt.getSdf6().parse(startTime);
            Date endDate = GlobalKt.getSdf6().parse(endTime);
            // Equal start and end pass this test but are caught by the 30-minute rule below.
            if (startDate.after(endDate)) {
                showToast("开始时间不能晚于结束时间");
                return false;
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            calendar.add(calendar.MONTH, 1);
            // With start on the 10th at 08:00, an end on the 10th of the next month at 08:00 or
            // later is rejected, because start plus one month is not after it.
            if (!calendar.getTime().after(endDate)) {
                showToast("时间跨度不能超过一个月");
                return false;
            }

            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(startDate);
            calendar2.add(calendar2.MINUTE, 30);
            // Example: 08:00 to 08:20 is rejected, since 08:30 is after 08:20; 08:00 to 08:30
            // passes.
            if (calendar2.getTime().after(endDate)) {
                showToast("请保持选择的时间范围大于30分钟");
                return false;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached by valid ranges and by unparseable ones alike.
        return true;
    }

    /**
     * Opens a year-month-day-hour-minute picker for the start field, preset to its current value
     * when that parses, else to now. Choices are limited to the last six months up to now.
     */
    private void showStartPicker() {
        Calendar calendar = Calendar.getInstance();
        if (Judge.p(binding.tvStartTime.getText().toString())) {
            try {
                Date date = GlobalKt.getSdf6().parse(binding.tvStartTime.getText().toString());
                calendar.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The lower bound of the picker is now minus six months, and the upper bound is the
        // current moment.
        Calendar startDate2 = Calendar.getInstance();
        startDate2.setTime(new Date());
        startDate2.add(startDate2.MONTH, -6);

        TimePickerBuilder pickerViewBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                try {
                    // A start later than the chosen end is refused and the field keeps its old
                    // value; with no end chosen yet, any start is taken.
                    if (Judge.p(binding.tvEndTime.getText().toString()) && (date.after(GlobalKt.getSdf6().parse(binding.tvEndTime.getText().toString())))) {
                        showToast("开始时间不能晚于结束时间");
                        return;
                    }
                    binding.tvStartTime.setText(GlobalKt.getSdf6().format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        Calendar endDate = Calendar.getInstance();
        // The six flags turn on year, month, day, hour and minute and turn off seconds, matching
        // the minute-precision text that sdf6 writes.
        TimePickerBuilder timePickerBuilder = pickerViewBuilder.setDate(calendar).setRangDate(startDate2, endDate).setType(new boolean[]{true, true, true, true, true, false})
                .isCenterLabel(false)
                .setDividerColor(Color.BLUE);
        timePickerBuilder.build().show();
    }

    /**
     * End-time counterpart of showStartPicker, with the same six-month window. An end earlier than
     * the chosen start is refused.
     */
    private void showEndPicker() {
        Calendar calendar = Calendar.getInstance();
        if (Judge.p(binding.tvEndTime.getText().toString())) {
            try {
                Date date = GlobalKt.getSdf6().parse(binding.tvEndTime.getText().toString());
                calendar.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        Calendar startDate2 = Calendar.getInstance();
        startDate2.setTime(new Date());
        startDate2.add(startDate2.MONTH, -6);

        TimePickerBuilder pickerViewBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                try {
                    // With no start chosen yet, any end is taken; the fuller range rules are
                    // checked later by checkTime on confirm.
                    if (Judge.p(binding.tvStartTime.getText().toString()) && date.before(GlobalKt.getSdf6().parse(binding.tvStartTime.getText().toString()))) {
                        showToast("结束时间不能早于开始时间");
                        return;
                    }
                    binding.tvEndTime.setText(GlobalKt.getSdf6().format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        Calendar endDate = Calendar.getInstance();
        TimePickerBuilder timePickerBuilder = pickerViewBuilder.setDate(calendar).setRangDate(startDate2, endDate).setType(new boolean[]{true, true, true, true, true, false})
                .isCenterLabel(false)
                .setDividerColor(Color.BLUE);
        timePickerBuilder.build().show();
    }

    /**
     * Loads the fixed resources for drawing (line width and the start and end icons) and sets the
     * default "today" query.
     */
    private void initData() {
        line = (int) getResources().getDimension(R.dimen.dp_5); //线宽
        // Created once here and reused by every drawTraceBase call.
        startBmp = BitmapDescriptorFactory.fromResource(R.mipmap.ic_trace_start);
        endBmp = BitmapDescriptorFactory.fromResource(R.mipmap.ic_trace_end);
        today = GlobalKt.getSdf().format(new Date());
        // Resets any earlier query type; initInput runs after this and may switch to custom.
        queryFlag = QUERY_TODAY;
        binding.tvCur.setText("今天");
    }

    /**
     * Creates the map, applies the custom style from asset files and turns off tilt, rotate, zoom
     * buttons, compass and scale bar. It must run before anything draws on gaodeMap.
     */
    private void initMap() {
        binding.mapView.onCreate(savedInstanceState);
        // Keeps parent views from taking touch events from the map, so pans and zooms stay on the
        // map.
        binding.mapView.requestDisallowInterceptTouchEvent(true);
        gaodeMap = binding.mapView.getMap();
        setCustomMap(mActivity);

        gaodeMap.getUiSettings().setTiltGesturesEnabled(false);
        gaodeMap.getUiSettings().setRotateGesturesEnabled(false);
        gaodeMap.getUiSettings().setZoomControlsEnabled(false);
        gaodeMap.getUiSettings().setCompassEnabled(false);
        gaodeMap.getUiSettings().setScaleControlsEnabled(false);//显示缩放尺子
        gaodeMap.getUiSettings().setLogoBottomMargin(-50);
        // points is still empty here, so getScaleZoom returns 12 and the camera starts at zoom 10.
        // Later queries reframe through drawTraceBase.
        gaodeMap.moveCamera(CameraUpdateFactory.zoomTo(getScaleZoom() - 2));
    }

    /**
     * Sets up the segment list: paging through the load-more control, and an adapter that binds
     * each row's date header, time span, addresses, mileage and duration. It also wires the taps
     * that focus the map on one segment.
     */
    private void initView() {
        binding.srl.setEnableRefresh(false);
        binding.srl.setEnableLoadmore(false);
        // Pull-to-refresh stays off; load-more is turned on later by refreshSplitTraceLayout once
        // the list has data.
        binding.srl.setOnLoadmoreListener(refreshLayout -> {
            // Pages are ten segments. With 25 segments, the first load-more gets indices 10 to 19
            // and the second gets 20 to 24. The third sees 3*10 ≥ 25 and reports no more data.
            if (pageIndex * 10 >= traceSplitList.size()) {
                GlobalKt.log(tag, "[refreshLayout] finishLoadmoreWithNoMoreData");
                binding.srl.finishLoadmoreWithNoMoreData();
                return;
            }

            // pageIndex grows before the slice is taken, so the new slice runs from
            // (pageIndex-1)*10 to pageIndex*10, cut off at the list size.
            pageIndex++;
            List<TraceSplitBean> traceSplitPageList2 = new ArrayList<>();
            int size = pageSize * pageIndex;
            if (pageSize * pageIndex > traceSplitList.size()) {
                size = traceSplitList.size();
            }
            for (int i = (pageIndex - 1) * pageSize; i < size; i++) {
                traceSplitPageList2.add(traceSplitList.get(i));
            }

            showProgressDialog();
            // Only this page's addresses are fetched; its rows join the visible list when the
            // address call reports back.
            getLocAddress(traceSplitPageList2, new ResultListener() {
                @Override
                public void onResult(boolean ok) {
                    traceSplitPageList.addAll(traceSplitPageList2);
                    binding.crv.getAdapter().notifyDataSetChanged();
                    refreshSplitTraceLayout();
                    dismissProgressDialog();
                }
            });
        });

        // Rows are bound from traceSplitPageList; the item binding is created from
        // ItemTraceBinding for each holder.
        binding.crv.setAdapter(traceSplitPageList, () -> ItemTraceBinding.inflate(getLayoutInflater())
                , (holder, index) -> {
                    ItemTraceBinding itemBinding = (ItemTraceBinding) holder.getViewBinding();
                    TraceSplitBean bean = traceSplitPageList.get(index);
                    // Takes the date part of an ISO-like "dateTtime" timestamp by turning T into a
                    // space and keeping the text before the first space.
                    String startDate = bean.getStartDateTime().replace("T", " ").split(" ")[0];
                    // A date header is shown only on the first row of each day. Row index-1 in
                    // traceSplitList is the previous visible row, since the page list is a prefix
                    // of it.
                    if (index > 0) {
                        String lastDate = traceSplitList.get(index - 1).getStartDateTime().replace("T", " ").split(" ")[0];
                        if (startDate.equals(lastDate)) {
                            itemBinding.tvDate.setVisibility(View.GONE);
                        } else {
                            itemBinding.tvDate.setVisibility(View.VISIBLE);
                            itemBinding.tvDate.setText(StringUtil.ifEmp(startDate) + " " + DateUtil.getWeek(startDate));
                        }
                    } else {
                        itemBinding.tvDate.setVisibility(View.VISIBLE);
                        itemBinding.tvDate.setText(StringUtil.ifEmp(startDate) + " " + DateUtil.getWeek(startDate));
                    }

                    // The extra bar appears for a segment that is still in progress or was cut off
                    // by the query range, with a label for each case; other rows get a spacer
                    // instead.
                    if (bean.isCutOff() || bean.isDriving()) {
                        itemBinding.llCompleteTrace.setVisibility(View.VISIBLE);
                        itemBinding.tvDriving.setVisibility(bean.isDriving() ? View.VISIBLE : View.GONE);
                        itemBinding.llLookCompleteTrace.setVisibility(bean.isCutOff() ? View.VISIBLE : View.GONE);
                        itemBinding.vSpace.setVisibility(View.GONE);
                    } else {
                        itemBinding.llCompleteTrace.setVisibility(View.GONE);
                        itemBinding.vSpace.setVisibility(View.VISIBLE);
                    }
                    // The selected segment gets a green-bordered background, so selection shows up
                    // only after the adapter rebinds.
                    itemBinding.llBg.setBackgroundResource(bean.isSelected() ? R.drawable.bg_white_shadow_grey_border_green_corner4 : R.drawable.bg_white_shadow_grey_corner4);
                    // DateUtil.sameDate is called with modes 1, 2 and 3 on the start and end, and
                    // the three results choose how much of the end time is printed.
                    boolean sameDay = DateUtil.sameDate(bean.getStartDateTime(), bean.getEndDateTime(), 1);
                    boolean sameMonth = DateUtil.sameDate(bean.getStartDateTime(), bean.getEndDateTime(), 2);
                    boolean sameYear = DateUtil.sameDate(bean.getStartDateTime(), bean.getEndDateTime(), 3);
                    Date endDateResize = null;
                    try {
                        endDateResize = GlobalKt.getSdf3().parse(bean.getEndDateTime().replace("T", " "));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String tmDate = "";
                    if (Judge.p(bean.getEndDateTime()) && endDateResize != null) {
                        tmDate = GlobalKt.getSdf9().format(endDateResize);
                    }
                    // With a timestamp present, substring(11) drops the "yyyy-MM-ddT" part and
                    // keeps the time of day.
                    String start = StringUtil.ifEmp(Judge.p(bean.getStartDateTime()) ? bean.getStartDateTime().substring(11) : bean.getStartDateTime().replace("T", " "));
                    String end = StringUtil.ifEmp(Judge.p(bean.getEndDateTime()) ? bean.getEndDateTime().substring(11) : bean.getEndDateTime().replace("T", " "));

                    // This text is set again a few lines below; the later setText at the end of
                    // the branches is the one that stays.
                    if (sameDay && sameMonth && sameYear) {
                        itemBinding.tvTimeDuration.setText(start + " - " + end);
                    }
                    if (sameDay && sameMonth && !sameYear) {
                        end = DateUtil.dateDiff(bean.getStartDateTime().replace("T", " "), bean.getEndDateTime().replace("T", " "), "yyyy-MM-dd HH:mm:ss") > 1 ? tmDate.substring(8) : "次日 " + tmDate.substring(11);
                        if (!Judge.p(bean.getEndDateTime())) {
                            end = StringUtil.ifEmp(bean.getEndDateTime().replace("T", " "));
                        }
                    }
                    if (sameDay && !sameMonth) {
                        end = tmDate.substring(5);
                        if (!Judge.p(bean.getEndDateTime())) {
                            end = StringUtil.ifEmp(bean.getEndDateTime().replace("T", " "));
                        }
                    }
                    if (!sameDay) {
                        end = tmDate;
                        if (!Judge.p(bean.getEndDateTime())) {
                            end = StringUtil.ifEmp(bean.getEndDateTime().replace("T", " "));
                        }
                    }
                    // start is always the start's time of day, while end was widened above when
                    // the segment runs past its start day.
                    itemBinding.tvTimeDuration.setText(start + " - " + end);
                    itemBinding.tvStartAddr.setText(StringUtil.ifEmp(bean.getStartAddress()));
                    itemBinding.tvEndAddr.setText(StringUtil.ifEmp(bean.getEndAddress()));
                    // Distance in metres, shown as "0 m" when not positive, as kilometres through
                    // StringUtil.getMoneyValue above 1000 m (2500 → 2.5 km scale), and as whole
                    // metres otherwise.
                    double mile = Double.parseDouble(StringUtil.ifZero(bean.getMile()));
                    if (mile <= 0) {
                        itemBinding.tvMile.setText("0");
                        itemBinding.tvMileUnit.setText("m");
                    } else if (mile > 1000) {
                        itemBinding.tvMile.setText(StringUtil.ifZero(StringUtil.getMoneyValue(mile / 1000)));
                        itemBinding.tvMileUnit.setText("km");
                    } else {
                        itemBinding.tvMile.setText(StringUtil.ifZero(BigDecimalUtils.round(String.valueOf(mile), 0)));
                        itemBinding.tvMileUnit.setText("m");
                    }
                    // getMin holds seconds, as set from DateUtil.getSecondDiff; 3725 splits into 1
                    // hour, 2 minutes and 5 seconds.
                    int times = bean.getMin();
                    int hour = times / (60 * 60);
                    int min = times % (60 * 60) / 60;
                    int miao = times % (60 * 60) % 60;

                    // The hour and minute parts are hidden when zero, so 45 seconds shows only the
                    // seconds part.
                    if (hour > 0) {
                        itemBinding.tvHour.setVisibility(View.VISIBLE);
                        itemBinding.tvHourUnit.setVisibility(View.VISIBLE);
                        itemBinding.tvHour.setText("" + hour);
                    } else {
                        itemBinding.tvHour.setVisibility(View.GONE);
                        itemBinding.tvHourUnit.setVisibility(View.GONE);
                    }

                    if (min > 0) {
                        itemBinding.tvMin.setVisibility(View.VISIBLE);
                        itemBinding.tvMinUnit.setVisibility(View.VISIBLE);
                        itemBinding.tvMin.setText(min > 0 ? "" + min : "0");
                    } else {
                        itemBinding.tvMin.setVisibility(View.GONE);
                        itemBinding.tvMinUnit.setVisibility(View.GONE);
                    }

                    // For any non-negative duration the seconds part is shown, as "0" when there
                    // are no leftover seconds.
                    if (miao >= 0) {
                        itemBinding.tvSecond.setVisibility(View.VISIBLE);
                        itemBinding.tvSecondUnit.setVisibility(View.VISIBLE);
                        itemBinding.tvSecond.setText(miao > 0 ? "" + miao : "0");
                    } else {
                        itemBinding.tvSecond.setVisibility(View.GONE);
                        itemBinding.tvSecondUnit.setVisibility(View.GONE);
                    }

                    //查看完整轨迹
                    itemBinding.llLookCompleteTrace.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Shows the full, uncut version of a segment that the query range cut
                            // off, and also serves in-progress segments. Like a row tap, it acts
                            // only while the drawer flag is true.
                            if (!isDrawerUp) {
                                return;
                            }
                            // Leaving overview mode makes initInfoUi read this segment's own
                            // mileage and times through indexCur.
                            isShowAllPoint = false;

                            //更新选中状态
                            for (int i = 0; i < traceSplitPageList.size(); i++) {
                                traceSplitPageList.get(i).setSelected(i == index);
                            }
                            indexCur = index;
                            // Restores the uncut start and end saved by getSplitTraceList, then
                            // widens the range fields to cover them.
                            if (bean.isCutOff()) {
                                if (Judge.p(bean.getStartDateTimeComplete())) {
                                    bean.setStartDateTime(bean.getStartDateTimeComplete());
                                }
                                String sDateTime = bean.getStartDateTime();  //完整的开始时间

                                if (Judge.p(bean.getEndDateTimeComplete())) {
                                    bean.setEndDateTime(bean.getEndDateTimeComplete());
                                }
                                String eDateTime = bean.getEndDateTime();  //完整的结束时间

                                // The first segment's start and the last segment's end form the
                                // default search range.
                                String searchStartTime = traceSplitList.get(0).getStartDateTime();  //搜索开始时间
                                String searchEndTime = traceSplitList.get(traceSplitList.size() - 1).getEndDateTime();  //搜索结束时间

                                // Only the first and last segments can be cut. For the first
                                // segment the range starts at its restored start and runs to the
                                // list's end; for a later one it runs from the list's start to
                                // this segment's restored end.
                                if (traceSplitList.size() >= 1 && index == 0) {  //当前点了开始段
                                    searchStartTime = bean.getStartDateTime();  //搜索开始时间
                                    searchEndTime = traceSplitList.get(traceSplitList.size() - 1).getEndDateTime();  //搜索结束时间
                                } else if (index != 0) {  //当前点了结束段
                                    searchStartTime = traceSplitList.get(0).getStartDateTime();  //搜索开始时间
                                    searchEndTime = bean.getEndDateTime();  //搜索结束时间
                                }

                                GlobalKt.log(tag, "搜索开始=" + sDateTime.substring(0, 16));
                                // The first 16 characters keep "yyyy-MM-dd HH:mm", the minute
                                // precision of the range fields.
                                binding.tvStartTime.setText(searchStartTime.replace("T", " ").substring(0, 16));
                                binding.tvEndTime.setText(searchEndTime.replace("T", " ").substring(0, 16));
                                binding.tvCur.setText(binding.tvStartTime.getText().toString() + " - " + binding.tvEndTime.getText().toString());
                                // Loads only this segment's full points; its callback redraws
                                // through initTrace.
                                getTracePointList(sDateTime, eDateTime);
                                // Once widened, the segment is no longer marked cut off, and its
                                // duration is recomputed in seconds from the restored times.
                                bean.setCutOff(false);
                                bean.setMin(DateUtil.getSecondDiff(sDateTime, eDateTime));
                            } else {
                                getTracePointList(bean.getStartDateTime(), bean.getEndDateTime());
                            }
                            // Refreshes addresses and mileage, then redraws the row and the trace
                            // when both requests have answered.
                            getLocAddressAndMile(new ResultListener() {
                                @Override
                                public void onResult(boolean ok) {
                                    binding.crv.getAdapter().notifyItemChanged(index);
                                    initTrace();//初始化轨迹
                                    dismissProgressDialog();
                                }
                            });
                            // Collapses the drawer the same way as elsewhere: the flag is forced
                            // true so toggleDrawer shrinks it.
                            isDrawerUp = true;
                            toggleDrawer();
                        }
                    });


                    //列表点击跳转选中相应轨迹
                    itemBinding.getRoot().setOnClickListener(v -> {
                        try {
                            // Taps are ignored while the drawer is collapsed, so a drag on a short
                            // drawer doesn't select a segment.
                            if (!isDrawerUp) {
                                return;
                            }
                            isShowAllPoint = false;

                            //更新选中状态
                            for (int i = 0; i < traceSplitPageList.size(); i++) {
                                traceSplitPageList.get(i).setSelected(i == index);
                            }
                            // A full rebind is needed because the selection background can change
                            // on any row.
                            binding.crv.getAdapter().notifyDataSetChanged();

                            // indexCur is set before moveToPosition and before the point request,
                            // since both read it.
                            indexCur = index;
                            moveToPosition();
                            isDrawerUp = true;
                            toggleDrawer();
                            // The segment's points replace the whole-range points;
                            // getTracePointList's callback redraws the map for this segment only.
                            getTracePointList(traceSplitPageList.get(index).getStartDateTime(), traceSplitPageList.get(index).getEndDateTime());//初始化轨迹
                        } catch (Exception e) {
                            GlobalKt.log(tag, " 列表点击跳转 异常：" + e.getMessage());
                        }
                    });

                });
    }

    /**
     * Updates the header count, load-more state and the choice between the list and the empty
     * view. An address error always shows the empty view.
     */
    private void refreshSplitTraceLayout() {
        if (addressError) {
            binding.tvTraceNum.setText("");
            binding.llEmpty.setVisibility(View.VISIBLE);
            binding.crv.setVisibility(View.GONE);
        } else {
            // The count covers every segment of the query, not just the rows loaded so far.
            binding.tvTraceNum.setText(traceSplitList.size() > 0 ? "· " + traceSplitList.size() : "· 0");

            // Re-arms load-more and clears any earlier "no more data" state, so the listener can
            // check the page count again.
            if (traceSplitList.size() >= traceSplitPageList.size()) {
                GlobalKt.log(tag, "[refreshLayout] finishLoadmore");
                binding.srl.resetNoMoreData();
                binding.srl.finishLoadmore();
                binding.srl.setEnableLoadmore(true);
            }

            // The list is shown when at least one row is loaded, and the empty view otherwise.
            if (Judge.p(traceSplitPageList)) {
                binding.llEmpty.setVisibility(View.GONE);
                binding.crv.setVisibility(View.VISIBLE);
            } else {
                binding.llEmpty.setVisibility(View.VISIBLE);
                binding.crv.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 最后拖底了
     */
    private void processSplitTraceList() {
        // When points came back but no segments did, one synthetic segment is built from the first
        // to the last point so the list and totals have something to show. Otherwise the existing
        // segments are displayed straight away.
        if (Judge.p(locationList) && Judge.n(traceSplitList)) {//当前没有轨迹却有点信息
            specialSplit = true;
            // The synthetic segment takes its start and end coordinates and timestamps from the
            // first and last raw points.
            TraceSplitBean splitTraceBean = new TraceSplitBean();
            splitTraceBean.setStartLat(locationList.get(0).getGG_Lat());
            splitTraceBean.setStartLng(locationList.get(0).getGG_Lng());
            splitTraceBean.setStartDateTime(locationList.get(0).getGpsTimeStamp());
            splitTraceBean.setEndLat(locationList.get(locationList.size() - 1).getGG_Lat());
            splitTraceBean.setEndLng(locationList.get(locationList.size() - 1).getGG_Lng());
            splitTraceBean.setEndDateTime(locationList.get(locationList.size() - 1).getGpsTimeStamp());
            traceSplitList.add(splitTraceBean);
            // Durations are stored as seconds from DateUtil.getSecondDiff between each segment's
            // start and end.
            for (int i = 0; i < traceSplitList.size(); i++) {
                TraceSplitBean bean = traceSplitList.get(i);
                int times = DateUtil.getSecondDiff(traceSplitList.get(i).getStartDateTime(), traceSplitList.get(i).getEndDateTime());
                bean.setMin(times);
                GlobalKt.log(tag, "miao="+bean.getMin());
            }
            // The synthetic segment is the only one, so it fills the visible list as one page.
            traceSplitPageList.addAll(traceSplitList);

            // Its address and mileage are fetched before the list, scroll position and map are
            // refreshed.
            getLocAddressAndMile(new ResultListener() {
                @Override
                public void onResult(boolean ok) {

                    binding.crv.getAdapter().notifyDataSetChanged();

                    indexCur = 0;
                    moveToPosition();

                    refreshSplitTraceLayout();
                    initTrace();//初始化轨迹
                    isDrawerUp = true;
                    toggleDrawer();
                    dismissProgressDialog();
                }
            });
        } else {
            // Normal path: segments already carry addresses and mileage from getSplitTraceList, so
            // the list and map are refreshed at once with the first segment in view.
            specialSplit = false;
            binding.crv.getAdapter().notifyDataSetChanged();

            indexCur = 0;
            moveToPosition();

            refreshSplitTraceLayout();
            GlobalKt.log(tag, "结束加载=1");
            initTrace();//初始化轨迹
            isDrawerUp = true;
            toggleDrawer();
            GlobalKt.log(tag, "结束加载=2");
            dismissProgressDialog();
        }

        // This runs at once, before the async branch's callback, and hides the drawer and panel
        // whenever no raw points were loaded.
        showNoDataLayout(Judge.n(locationList));
    }


    /**
     * 获取时间段内轨迹列表和所有轨迹点
     */
    private void getSplitTraceAndAllTracePoint() {
        // Runs a whole-range query: segments first, then all points, then processSplitTraceList.
        // The progress dialog shown here is dismissed at the end of that chain or on failure.
        showProgressDialog();
        pageIndex = 1;

        // Both lists are emptied before the request, so the list is blank while it loads; paging
        // restarts at page 1.
        traceSplitList.clear();
        traceSplitPageList.clear();

        // Clears both mileage flags so a leftover signal from the previous query can't trigger
        // getUpdateMile.
        isGetSplit = false;
        isGetALLMile = false;
        getSplitTraceList(new ResultListener() {
            @Override
            public void onResult(boolean ok) {
                // Points are fetched only after segments succeed; a failure, such as the one-month
                // span error, shows the no-data layout.
                if (ok) {
                    getAllTracePointList(new ResultListener() {
                        @Override
                        public void onResult(boolean ok) {
                            // Points have arrived by now, and the list is rebound before
                            // processSplitTraceList decides whether to build a synthetic segment.
                            binding.crv.getAdapter().notifyDataSetChanged();
                            processSplitTraceList();
                        }
                    });
                } else {
                    dismissProgressDialog();
                    showNoDataLayout(true);
                }
            }
        });
    }


    /**
     * 点位外扩开始时间结束时间
     */
    private void updateSplitTime() {
        if (Judge.n(traceSplitList)) {
            if (traceSplitList.size() == 0) {
                return;
            }
        }
        for (int i = 0; i < locationList.size(); i++) {
            TracePointBean bean = locationList.get(i);
            try {
                if (i == 0) {
                    TraceSplitBean splitBean = traceSplitList.get(i);
                    Date startDateLocal = GlobalKt.getSdf3().parse(bean.getGpsTimeStamp().replace("T", " "));
                    Date startDateSplitTrace = (splitBean.getStartDateTime().length() > 16) ? GlobalKt.getSdf3().parse(splitBean.getStartDateTime().replace("T", " ")) : GlobalKt.getSdf6().parse(splitBean.getStartDateTime().replace("T", " "));
                    if (DateUtil.getSecondDiffByTimeStamp(startDateSplitTrace.getTime(), startDateLocal.getTime()) < 0) {
                        splitBean.setStartDateTime(bean.getGpsTimeStamp());
                    }
                    splitBean.setMin(DateUtil.getSecondDiff(splitBean.getStartDateTime(), splitBean.getEndDateTime()));
                }

                if (i == locationList.size() - 1) {
                    TraceSplitBean splitBean = traceSplitList.get(traceSplitList.size() - 1);
                    Date endDate = GlobalKt.getSdf3().parse(bean.getGpsTimeStamp().replace("T", " "));
                    Date endDateSplitTrace = (splitBean.getEndDateTime().length() > 16) ? GlobalKt.getSdf3().parse(splitBean.getEndDateTime().replace("T", " ")) : GlobalKt.getSdf6().parse(splitBean.getEndDateTime().replace("T", " "));

                    if (DateUtil.getSecondDiffByTimeStamp(endDateSplitTrace.getTime(), endDate.getTime()) > 0) {
                        splitBean.setEndDateTime(bean.getGpsTimeStamp());
                    }
                    splitBean.setMin(DateUtil.getSecondDiff(splitBean.getStartDateTime(), splitBean.getEndDateTime()));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取分段轨迹列表，时间跨度大于一个月不能查询
     */
    private void getSplitTraceList(ResultListener listener) {
        // Requests the trip segments for the range chosen by queryFlag. The first and last are
        // clamped to that range, durations are set in seconds, and the first ten become the first
        // page. Addresses and mileage for that page are requested before the listener is told the
        // result.
        traceSplitList.clear();
        JSONObject jsonObject = new JSONObject();
        String startDate = "";
        String endDate = "";
        try {
            // Preset ranges run from midnight of the first day to the current moment: today only,
            // today plus the two days before, or today plus the six days before.
            if (queryFlag == QUERY_TODAY) {
                startDate = GlobalKt.getSdf().format(new Date()) + " 00:00:00";
                endDate = GlobalKt.getSdf3().format(new Date());
            } else if (queryFlag == QUERY_DAY3) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -2);
                startDate = GlobalKt.getSdf().format(calendar.getTime()) + " 00:00:00";
                endDate = GlobalKt.getSdf3().format(new Date());
            } else if (queryFlag == QUERY_DAY7) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -6);
                startDate = GlobalKt.getSdf().format(calendar.getTime()) + " 00:00:00";
                endDate = GlobalKt.getSdf3().format(new Date());
            } else if (queryFlag == QUERY_CUSTOM) {
                startDate = binding.tvStartTime.getText().toString();
                if (startDate.length() <= 16) {
                    startDate = startDate + ":00";
                }
                endDate = binding.tvEndTime.getText().toString();
                if (endDate.length() <= 16) {
                    endDate = endDate + ":59";
                }
            }

            // Results are requested in ascending time order, which makes index 0 the earliest
            // segment and the last index the latest.
            jsonObject.put("beginDate", startDate);
            jsonObject.put("endDate", endDate);
            jsonObject.put("deviceNumber", getIntent().getStringExtra("imei"));
            jsonObject.put("isASC", true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Effectively-final copies for the callback, which compares segment bounds against the
        // range actually requested.
        String finalStartDate = startDate;
        String finalEndDate = endDate;
        Http3.httpGet("https://gateway.example/api/v2/UserDevice/querydriverecordsection"
                , jsonObject, tag + " 获取分段轨迹列表"
                , mActivity
                , new HttpCallback() {
                    @Override
                    public void onError(String error, String e, int code) {
                        // Any network failure is reported as "no data" to the caller.
                        listener.onResult(false);
                    }

                    @Override
                    public void onResponse(String response, int code) {
                        try {
                            JSONObject resultObject = new JSONObject(response);
                            int ret = resultObject.optInt("ret");
                            // A ret of 0 means success; the "data" array is appended as
                            // TraceSplitBean objects.
                            if (ret == 0) {
                                traceSplitList.addAll(JsonUtil.json2List(resultObject.getJSONArray("data").toString(), TraceSplitBean.class));

                                if (traceSplitList != null) {
                                    for (int i = 0; i < traceSplitList.size(); i++) {
                                        TraceSplitBean bean = traceSplitList.get(i);
                                        bean.setCutOff(false);
                                        // Only the first segment can start before the range. When
                                        // the comparison of its start with the range start comes
                                        // out negative, its full start is saved, the segment is
                                        // marked cut off and its shown start is clamped to the
                                        // range start.
                                        if (i == 0) {
                                            Date startDateSplitBean = GlobalKt.getSdf3().parse(bean.getStartDateTime().replace("T", " "));
                                            Date startDateMoyou = GlobalKt.getSdf3().parse(finalStartDate);
                                            if (DateUtil.getSecondDiffByTimeStamp(startDateSplitBean.getTime(), startDateMoyou.getTime()) < 0) {
                                                bean.setStartDateTimeComplete(bean.getStartDateTime());  //完整开始时间
                                                bean.setCutOff(true);
                                                bean.setStartDateTime(finalStartDate);
                                            }
                                        }

                                        // This test is true only at the last index; with a single
                                        // segment, that segment is both first and last and can be
                                        // clamped at both ends.
                                        if ((traceSplitList.size() > 1 && i == traceSplitList.size() - 1) || traceSplitList.size() == 1) {
                                            Date endDateSplitBean = GlobalKt.getSdf3().parse(bean.getEndDateTime().replace("T", " "));
                                            Date endDateMoyou = GlobalKt.getSdf3().parse(finalEndDate);
                                            if (DateUtil.getSecondDiffByTimeStamp(endDateSplitBean.getTime(), endDateMoyou.getTime()) > 0) {
                                                bean.setEndDateTimeComplete(bean.getEndDateTime());  //完整结束时间
                                                bean.setCutOff(true);
                                                bean.setEndDateTime(finalEndDate);
                                            }
                                        }
                                        // The duration follows the clamped bounds, so a cut
                                        // segment shows only the part inside the range.
                                        int times = DateUtil.getSecondDiff(bean.getStartDateTime(), bean.getEndDateTime());
                                        bean.setMin(times);
                                    }
                                }

                                // The first page holds at most ten segments; later ones are added
                                // by the load-more listener.
                                if (traceSplitList.size() <= 10) {
                                    traceSplitPageList.addAll(traceSplitList);
                                } else {
                                    for (int i = 0; i < 10; i++) {
                                        traceSplitPageList.add(traceSplitList.get(i));
                                    }
                                }

                                // With an empty page, no address or mileage request is sent and
                                // the caller is told it succeeded.
                                if (Judge.p(traceSplitPageList)) {
                                    getLocAddressAndMile(listener);
                                } else {
                                    listener.onResult(true);
                                }
                            } else {
                                // Only the one-month-span message from the server counts as
                                // failure; any other error message lets the chain go on to fetch
                                // points.
                                String msg = resultObject.optString("message");
                                if ("时间跨度不能超过一个月".equals(msg)) {
                                    listener.onResult(false);
                                } else {
                                    listener.onResult(true);
                                }
                            }
                        } catch (Exception e) {
                            GlobalKt.log(tag, " 获取分段轨迹列表 异常：" + e.getMessage());
                        }
                    }
                });
    }

    private void getTracePointList2(String startDate, String endDate) {
        totalMile = 0;
        totalMin = 0;
        points.clear();
        colorList.clear();
        locationList.clear();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("startDateTime", startDate);
            jsonObject.put("endDateTime", endDate);
            jsonObject.put("imei", getIntent().getStringExtra("imei"));
            jsonObject.put("maxValue", 99999999);
            jsonObject.put("isNeedMileage", false);
            jsonObject.put("carUserId", carUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://gateway.example/api/v1/deviceformobile/GetArcTrackByImeiV2"
                , jsonObject
                , null
                , 0
                , tag + " 获取轨迹点"
                , mActivity
                , 1
                , 30000L
                , new HttpCallback() {

                    @Override
                    public void onBefore(int code) {
                        showProgressDialog();
                    }

                    @Override
                    public void onAfter(int code) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(String error, String e, int code) {
                        initTrace();//初始化轨迹
                    }

                    @Override
                    public void onResponse(String response, int code) {
                        try {
                            super.onResponse(response, code);
                            JSONObject resultObject = new JSONObject(response);
                            if (!"1".equals(resultObject.optString("ret"))) {
                                JSONArray array = resultObject.optJSONArray("data");
                                if (Judge.p(array)) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = (JSONObject) array.get(i);
                                        if (Judge.p(object)) {
                                            List<TracePointBean> pointBeans = JsonUtil.json2List(object.getJSONArray("locations").toString(), TracePointBean.class);
                                            if (Judge.p(pointBeans) && pointBeans.size() > 0) {
                                                pointBeans.get(0).setSplitStartPoint(true);//其他坐标段首个为分段开始点
                                                locationList.addAll(pointBeans);
                                                locationListArry.add(pointBeans);
                                            }
                                        }
                                    }
                                }

                                CoordinateConverter converter = new CoordinateConverter(mContext);//GPS 转高德
                                for (int i = 0; i < locationListArry.size(); i++) {
                                    List<TracePointBean> pointBeans = locationListArry.get(i);
                                    List<LatLng> pointss = new ArrayList<>();
                                    List<Integer> colorLists = new ArrayList<>();
                                    for (int j = 0; j < pointBeans.size(); j++) {
                                        TracePointBean bean = pointBeans.get(j);
                                        LatLng sourceLatLng = new LatLng(bean.getGG_Lat(), bean.getGG_Lng());
                                        converter.from(CoordinateConverter.CoordType.GPS);
                                        converter.coord(sourceLatLng);
                                        pointss.add(converter.convert());
                                        points.add(converter.convert());

                                        if (bean.getSpeed() < 20) {
                                            colorLists.add(Color.parseColor("#36B6E7"));
                                        } else if (bean.getSpeed() < 40) {
                                            colorLists.add(Color.parseColor("#83CD4D"));
                                        } else if (bean.getSpeed() < 60) {
                                            colorLists.add(Color.parseColor("#C4C434"));
                                        } else if (bean.getSpeed() < 80) {
                                            colorLists.add(Color.parseColor("#FFB91E"));
                                        } else if (bean.getSpeed() < 100) {
                                            colorLists.add(Color.parseColor("#FF7C35"));
                                        } else if (bean.getSpeed() < 120) {
                                            colorLists.add(Color.parseColor("#FF4A4A"));
                                        } else {
                                            colorLists.add(Color.parseColor("#C21A1A"));
                                        }
                                    }
                                    colorArry.add(colorLists);
                                    pointsArry.add(pointss);
                                }
                            } else {
                                dismissProgressDialog();
                                String msg = resultObject.optString("message");
                                if (msg.equals("请求错误")) {
                                    msg = "该时间段没有数据";
                                }
                                showToast(msg);
                            }

                            refreshSplitTraceLayout();
                            initTrace();//初始化轨迹
                        } catch (Exception e) {
                            GlobalKt.log(tag, " 获取轨迹点 异常：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Loads the points of one time window (a single segment) and replaces points, colorList and
     * locationList with them. Both the response and the error path end in initTrace, so the map is
     * redrawn either way.
     */
    void getTracePointList(String startDate, String endDate) {
        // The totals are zeroed first so initInfoUi takes the values from the selected segment,
        // and the old points are cleared before the request starts.
        totalMile = 0;
        totalMin = 0;
        points.clear();
        colorList.clear();
        locationList.clear();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("startDateTime", startDate);
            jsonObject.put("endDateTime", endDate);
            jsonObject.put("imei", getIntent().getStringExtra("imei"));
            jsonObject.put("maxValue", 99999999);
            jsonObject.put("isNeedMileage", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://gateway.example/api/v1/deviceformobile/GetArcTrackByImeiV2"
                , jsonObject
                , null
                , 0
                , tag + " 获取轨迹点"
                , mActivity
                , 1
                , 30000L
                , new HttpCallback() {

                    @Override
                    public void onBefore(int code) {
                        showProgressDialog();
                    }

                    @Override
                    public void onAfter(int code) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(String error, String e, int code) {
                        initTrace();//初始化轨迹
                    }

                    @Override
                    public void onResponse(String response, int code) {
                        try {
                            super.onResponse(response, code);
                            JSONObject resultObject = new JSONObject(response);
                            // Any ret other than "1" is treated as success; "data" is a single
                            // object whose "locations" array holds the points.
                            if (!"1".equals(resultObject.optString("ret"))) {
                                JSONObject object = resultObject.optJSONObject("data");
                                if (Judge.p(object)) {
                                    List<TracePointBean> pointBeans = JsonUtil.json2List(object.getJSONArray("locations").toString(), TracePointBean.class);
                                    locationList.addAll(pointBeans);
                                }

                                // The server gives GPS (WGS-84) coordinates, which are converted
                                // to AMap's coordinate system before drawing, because AMap renders
                                // in its own system.
                                CoordinateConverter converter = new CoordinateConverter(mContext);//GPS 转高德
                                for (int j = 0; j < locationList.size(); j++) {
                                    TracePointBean bean = locationList.get(j);
                                    LatLng sourceLatLng = new LatLng(bean.getGG_Lat(), bean.getGG_Lng());
                                    converter.from(CoordinateConverter.CoordType.GPS);
                                    converter.coord(sourceLatLng);
                                    points.add(converter.convert());

                                    // Speed bands choose the colour: below 20, 20 to 39, 40 to 59,
                                    // 60 to 79, 80 to 99, 100 to 119, and 120 or more. A speed of
                                    // 45 falls in the third band.
                                    if (bean.getSpeed() < 20) {
                                        colorList.add(Color.parseColor("#36B6E7"));
                                    } else if (bean.getSpeed() < 40) {
                                        colorList.add(Color.parseColor("#83CD4D"));
                                    } else if (bean.getSpeed() < 60) {
                                        colorList.add(Color.parseColor("#C4C434"));
                                    } else if (bean.getSpeed() < 80) {
                                        colorList.add(Color.parseColor("#FFB91E"));
                                    } else if (bean.getSpeed() < 100) {
                                        colorList.add(Color.parseColor("#FF7C35"));
                                    } else if (bean.getSpeed() < 120) {
                                        colorList.add(Color.parseColor("#FF4A4A"));
                                    } else {
                                        colorList.add(Color.parseColor("#C21A1A"));
                                    }
                                }
                            } else {
                                // A "request error" message is shown to the user as "no data for
                                // this period".
                                dismissProgressDialog();
                                String msg = resultObject.optString("message");
                                if (msg.equals("请求错误")) {
                                    msg = "该时间段没有数据";
                                }
                                showToast(msg);
                            }

                            // The map and panel are refreshed even on a server error, which shows
                            // an empty trace.
                            refreshSplitTraceLayout();
                            initTrace();//初始化轨迹
                        } catch (Exception e) {
                            GlobalKt.log(tag, " 获取轨迹点 异常：" + e.getMessage());
                        }
                    }
                });
    }

    private void getAllTracePointList2(ResultListener listener) {
        totalMile = 0;
        totalMin = 0;
        points.clear();
        pointsArry.clear();
        colorList.clear();
        colorArry.clear();
        locationList.clear();
        locationListArry.clear();
        JSONObject jsonObject = new JSONObject();
        try {
            if (queryFlag == QUERY_TODAY) {
                jsonObject.put("startDateTime", GlobalKt.getSdf().format(new Date()) + " 00:00:00");
                jsonObject.put("endDateTime", GlobalKt.getSdf3().format(new Date()));
            } else if (queryFlag == QUERY_DAY3) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -2);
                jsonObject.put("startDateTime", GlobalKt.getSdf().format(calendar.getTime()) + " 00:00:00");
                jsonObject.put("endDateTime", GlobalKt.getSdf3().format(new Date()));
            } else if (queryFlag == QUERY_DAY7) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -6);
                jsonObject.put("startDateTime", GlobalKt.getSdf().format(calendar.getTime()) + " 00:00:00");
                jsonObject.put("endDateTime", GlobalKt.getSdf3().format(new Date()));
            } else if (queryFlag == QUERY_CUSTOM) {
                String startDate = binding.tvStartTime.getText().toString();
                if (startDate.length() <= 16) {
                    startDate = startDate + ":00";
                }
                String endDate = binding.tvEndTime.getText().toString();
                if (endDate.length() <= 16) {
                    endDate = endDate + ":59";
                }
                jsonObject.put("startDateTime", startDate);
                jsonObject.put("endDateTime", endDate);
            }

            jsonObject.put("imei", getIntent().getStringExtra("imei"));
            jsonObject.put("maxValue", 99999999);
            jsonObject.put("isNeedMileage", false);
            jsonObject.put("carUserId", carUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://gateway.example/api/v1/deviceformobile/GetArcTrackByImeiV2"
                , jsonObject
                , null
                , 0
                , tag + " 获取全部轨迹点"
                , mActivity
                , 1
                , 30000L
                , new HttpCallback() {

                    @Override
                    public void onError(String error, String e, int code) {
                        listener.onResult(false);
                    }

                    @Override
                    public void onResponse(String response, int code) {
                        try {
                            super.onResponse(response, code);
                            JSONObject resultObject = new JSONObject(response);
                            if (!"1".equals(resultObject.optString("ret"))) {
                                JSONArray array = resultObject.optJSONArray("data");
                                if (Judge.p(array)) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = (JSONObject) array.get(i);
                                        if (Judge.p(object)) {
                                            List<TracePointBean> pointBeans = JsonUtil.json2List(object.getJSONArray("locations").toString(), TracePointBean.class);
                                            if (Judge.p(pointBeans) && pointBeans.size() > 0) {
                                                pointBeans.get(0).setSplitStartPoint(true);
                                                locationList.addAll(pointBeans);
                                                locationListArry.add(pointBeans);
                                            }
                                        }
                                    }
                                }

                                GlobalKt.log(tag, " 获取全部轨迹点locationList：" + locationList.size());
                                GlobalKt.log(tag, " 获取全部轨迹点locationListArry：" + locationListArry.get(0).size());

                                CoordinateConverter converter = new CoordinateConverter(mContext);//GPS 转高德
                                for (int i = 0; i < locationListArry.size(); i++) {
                                    List<TracePointBean> pointBeans = locationListArry.get(i);
                                    List<LatLng> pointss = new ArrayList<>();
                                    List<Integer> colorLists = new ArrayList<>();
                                    for (int j = 0; j < pointBeans.size(); j++) {
                                        TracePointBean bean = pointBeans.get(j);
                                        LatLng sourceLatLng = new LatLng(bean.getGG_Lat(), bean.getGG_Lng());
                                        converter.from(CoordinateConverter.CoordType.GPS);
                                        converter.coord(sourceLatLng);
                                        pointss.add(converter.convert());
                                        points.add(converter.convert());

                                        if (bean.getSpeed() < 20) {
                                            colorLists.add(Color.parseColor("#36B6E7"));
                                        } else if (bean.getSpeed() < 40) {
                                            colorLists.add(Color.parseColor("#83CD4D"));
                                        } else if (bean.getSpeed() < 60) {
                                            colorLists.add(Color.parseColor("#C4C434"));
                                        } else if (bean.getSpeed() < 80) {
                                            colorLists.add(Color.parseColor("#FFB91E"));
                                        } else if (bean.getSpeed() < 100) {
                                            colorLists.add(Color.parseColor("#FF7C35"));
                                        } else if (bean.getSpeed() < 120) {
                                            colorLists.add(Color.parseColor("#FF4A4A"));
                                        } else {
                                            colorLists.add(Color.parseColor("#C21A1A"));
                                        }
                                    }
                                    colorArry.add(colorLists);
                                    pointsArry.add(pointss);
                                }
                            } else {
                                dismissProgressDialog();
                                String msg = resultObject.optString("message");
                                if (msg.equals("请求错误")) {
                                    msg = "该时间段没有数据";
                                }
                                showToast(msg);
                            }
                            listener.onResult(true);
                        } catch (JSONException e) {
                            GlobalKt.log(tag, " 获取全部轨迹点 异常：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Loads every point for the query range, built from queryFlag as in getSplitTraceList. It
     * fills locationList, points and colorList in step, one entry each per point, then tells the
     * listener so processSplitTraceList can draw.
     */
    private void getAllTracePointList(ResultListener listener) {
        totalMile = 0;
        totalMin = 0;
        points.clear();
        colorList.clear();
        locationList.clear();
        JSONObject jsonObject = new JSONObject();
        try {
            // Preset ranges use the same midnight-to-now bounds as the segment request, so
            // segments and points cover the same window.
            if (queryFlag == QUERY_TODAY) {
                jsonObject.put("startDateTime", GlobalKt.getSdf().format(new Date()) + " 00:00:00");
                jsonObject.put("endDateTime", GlobalKt.getSdf3().format(new Date()));
            } else if (queryFlag == QUERY_DAY3) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -2);
                jsonObject.put("startDateTime", GlobalKt.getSdf().format(calendar.getTime()) + " 00:00:00");
                jsonObject.put("endDateTime", GlobalKt.getSdf3().format(new Date()));
            } else if (queryFlag == QUERY_DAY7) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -6);
                jsonObject.put("startDateTime", GlobalKt.getSdf().format(calendar.getTime()) + " 00:00:00");
                jsonObject.put("endDateTime", GlobalKt.getSdf3().format(new Date()));
            } else if (queryFlag == QUERY_CUSTOM) {
                // Custom bounds get the same ":00" and ":59" padding as in getSplitTraceList.
                String startDate = binding.tvStartTime.getText().toString();
                if (startDate.length() <= 16) {
                    startDate = startDate + ":00";
                }
                String endDate = binding.tvEndTime.getText().toString();
                if (endDate.length() <= 16) {
                    endDate = endDate + ":59";
                }
                jsonObject.put("startDateTime", startDate);
                jsonObject.put("endDateTime", endDate);
            }

            jsonObject.put("imei", getIntent().getStringExtra("imei"));
            jsonObject.put("maxValue", 99999999);
            jsonObject.put("isNeedMileage", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://gateway.example/api/v1/deviceformobile/GetArcTrackByImeiV2"
                , jsonObject
                , null
                , 0
                , tag + " 获取全部轨迹点"
                , mActivity
                , 1
                , 30000L
                , new HttpCallback() {

                    // On a network error the map is reset to empty, and the caller hears false but
                    // still goes on to processSplitTraceList.
                    @Override
                    public void onError(String error, String e, int code) {
                        initTrace();//初始化轨迹
                        listener.onResult(false);
                    }

                    @Override
                    public void onResponse(String response, int code) {
                        try {
                            super.onResponse(response, code);
                            JSONObject resultObject = new JSONObject(response);
                            // Treats any ret except "1" as success and reads the single "data"
                            // object's "locations" array.
                            if (!"1".equals(resultObject.optString("ret"))) {
                                JSONObject object = resultObject.optJSONObject("data");
                                if (Judge.p(object)) {
                                    locationList.addAll(JsonUtil.json2List(object.getJSONArray("locations").toString(), TracePointBean.class));
                                }

                                // Converts each GPS point to AMap coordinates; points keeps the
                                // converted values while locationList keeps the raw ones used for
                                // distances.
                                CoordinateConverter converter = new CoordinateConverter(mContext);//GPS 转高德
                                for (int j = 0; j < locationList.size(); j++) {
                                    TracePointBean bean = locationList.get(j);
                                    LatLng sourceLatLng = new LatLng(bean.getGG_Lat(), bean.getGG_Lng());
                                    converter.from(CoordinateConverter.CoordType.GPS);
                                    converter.coord(sourceLatLng);
                                    points.add(converter.convert());

                                    // Same seven speed bands as in getTracePointList, so the
                                    // colours of the full trace and of a single segment match.
                                    if (bean.getSpeed() < 20) {
                                        colorList.add(Color.parseColor("#36B6E7"));
                                    } else if (bean.getSpeed() < 40) {
                                        colorList.add(Color.parseColor("#83CD4D"));
                                    } else if (bean.getSpeed() < 60) {
                                        colorList.add(Color.parseColor("#C4C434"));
                                    } else if (bean.getSpeed() < 80) {
                                        colorList.add(Color.parseColor("#FFB91E"));
                                    } else if (bean.getSpeed() < 100) {
                                        colorList.add(Color.parseColor("#FF7C35"));
                                    } else if (bean.getSpeed() < 120) {
                                        colorList.add(Color.parseColor("#FF4A4A"));
                                    } else {
                                        colorList.add(Color.parseColor("#C21A1A"));
                                    }
                                }
                            } else {
                                dismissProgressDialog();
                                String msg = resultObject.optString("message");
                                if (msg.equals("请求错误")) {
                                    msg = "该时间段没有数据";
                                }
                                showToast(msg);
                            }
                            // The listener hears true even when the server returned an error
                            // message, so processSplitTraceList still runs and shows the no-data
                            // state.
                            listener.onResult(true);
                        } catch (Exception e) {
                            GlobalKt.log(tag, " 获取全部轨迹点 异常：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取轨迹百度地址和轨迹里程
     */
    void getLocAddressAndMile(ResultListener listener) {
        // Runs the address and mileage requests in parallel and calls the listener once, after
        // both have answered. Each callback increments the shared counter, and only the one that
        // reaches 2 goes on, whichever order they finish in.
        AtomicInteger atomicInteger = new AtomicInteger(0);
        getLocAddress(traceSplitPageList, new ResultListener() {
            @Override
            public void onResult(boolean ok) {
                if (atomicInteger.incrementAndGet() == 2) {
                    listener.onResult(true);
                }
            }
        });
        getMile(new ResultListener() {
            @Override
            public void onResult(boolean ok) {
                if (atomicInteger.incrementAndGet() == 2) {
                    listener.onResult(true);
                }
            }
        });
    }

    /**
     * 获取轨迹里程
     */
    private void getMile(ResultListener listener) {
        if (Judge.n(traceSplitList)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            // One section per segment in traceSplitList, each with its start, end and device id.
            // Mileage comes back in the same order.
            for (int i = 0; i < traceSplitList.size(); i++) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("startDateTime", traceSplitList.get(i).getStartDateTime());
                jsonObject1.put("endDateTime", traceSplitList.get(i).getEndDateTime());
                jsonObject1.put("imei", getIntent().getStringExtra("imei"));
                array.put(jsonObject1);
            }
            jsonObject.put("sections", array);
            jsonObject.put("maxValue", 999999);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Http3.httpPostString("https://gateway.example/api/v2/device/GetArcSectionMileage"
                , jsonObject
                , null
                , 0
                , tag + " 获取轨迹里程"
                , mActivity
                , 1
                , 120 * 1000L
                , new HttpCallback() {

                    @Override
                    public void onError(String error, String e, int code) {
                        listener.onResult(false);
                    }

                    @Override
                    public void onResponse(String response, int code) {
                        // The segments may have been cleared by a newer query while this request
                        // ran; then the list is only rebound.
                        if (Judge.n(traceSplitList)) {
                            binding.crv.getAdapter().notifyDataSetChanged();
                            return;
                        }
                        try {
                            JSONObject resultObject = new JSONObject(response);
                            int ret = resultObject.optInt("ret");
                            if (ret == 0) {
                                JSONArray array = resultObject.optJSONArray("data");
                                if (Judge.p(array)) {
                                    // Mileage item i is assigned to segment i, so the response is
                                    // expected to list sections in request order.
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jsonObject = (JSONObject) array.get(i);
                                        traceSplitList.get(i).setMile(jsonObject.optString("mileage"));
                                    }

                                    // The segment-mileage signal for getUpdateMile is sent only
                                    // when there are three segments or fewer, so the last-segment
                                    // fix-up never happens for longer lists.
                                    if (traceSplitList.size() <= 3) {
                                        isGetSplit = false;
                                        Message msg = new Message();
                                        msg.what = UPDATE_MSG;
                                        msg.arg1 = UPDATE_MSG_ARG1;
                                        handlerUpdate.handleMessage(msg);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            GlobalKt.log(tag, " 获取轨迹里程 异常：" + e.getMessage());
                        }
                        // Reached after success, a non-zero ret or a parse exception alike, so
                        // getLocAddressAndMile's counter still advances.
                        listener.onResult(true);
                    }
                });
    }

    /**
     * 获取地址
     */
    private void getLocAddress(List<TraceSplitBean> paramsList, ResultListener listener) {
        if (Judge.n(traceSplitList)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Each segment i puts its start at key index 2i and its end at 2i+1, so segment 3 uses
            // data[6] and data[7].
            for (int i = 0; i < paramsList.size(); i++) {
                jsonObject.put(String.format("data[%s].lat", i * 2), paramsList.get(i).getStartLat());
                jsonObject.put(String.format("data[%s].lng", i * 2), paramsList.get(i).getStartLng());
                jsonObject.put(String.format("data[%s].lat", i * 2 + 1), paramsList.get(i).getEndLat());
                jsonObject.put(String.format("data[%s].lng", i * 2 + 1), paramsList.get(i).getEndLng());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cleared right before the request, so only this response's addresses are matched below.
        addressList.clear();
        Http3.httpGet("https://gateway.example/api/v1/baidu/getCoorAndNear"
                , jsonObject
                , null
                , 0
                , tag + " 根据百度坐标解析地址"
                , mActivity
                , 1
                , 20000L
                , new HttpCallback() {

                    @Override
                    public void onError(String error, String e, int code) {
                        GlobalKt.log(tag, "[getLocAddress] onError:" + error);
                        pageIndex = (pageIndex > 0) ? pageIndex-- : 0;
                        listener.onResult(false);
                        addressError = true;
                    }

                    @Override
                    public void onResponse(String response, int code) {
                        // A response resets the error flag even if parsing fails below.
                        addressError = false;
                        try {
                            // Addresses come back in key order: even positions are starts and odd
                            // positions are ends, so position 5 is segment 2's end address.
                            addressList.addAll(JsonUtil.json2List(response, StoreCarLocationBean.class));
                            if (Judge.p(addressList)) {
                                for (int i = 0; i < addressList.size(); i++) {
                                    if ((i % 2 == 0)) {
                                        paramsList.get(i / 2).setStartAddress(addressList.get(i).getAddress());
                                    } else {
                                        paramsList.get(i / 2).setEndAddress(addressList.get(i).getAddress());
                                    }
                                }
                            } else {
                                pageIndex = (pageIndex > 0) ? pageIndex-- : 0;
                            }
                        } catch (Exception e) {
                            GlobalKt.log(tag, " 根据百度坐标解析地址 异常：" + e.getMessage());
                            pageIndex = (pageIndex > 0) ? pageIndex-- : 0;
                        }

                        // The listener is told after any response, whatever the parse outcome,
                        // which lets a load-more page be added to the list.
                        listener.onResult(true);
                    }
                });
    }


    /**
     * Draws the loaded trace: it frames the camera on all points, adds the speed-coloured
     * polyline, the start and end markers and the car marker at the start. It relies on points,
     * colorList and locationSize being in step, as left by initTrace.
     */
    public void drawTraceBase() {
        if (locationSize >= 1) {
            // The bounds include every point, so the camera framing covers the whole trace.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < points.size(); i++) {
                builder.include(points.get(i));
            }
            // Padding in pixels is left 200, right 200, top 120 and bottom 720, so the fitted
            // trace sits above the lower part of the map.
            gaodeMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), 200, 200, 120, 120 * 6));
            // colorValues gives each vertex its colour from colorList by index, and the gradient
            // blends between neighbouring colours.
            PolylineOptions polylineOptions = new PolylineOptions().width(line).addAll(points);
            polylineOptions.colorValues(colorList);
            polylineOptions.useGradient(true);//设置多段颜色渐变
            gaodeMap.addPolyline(polylineOptions);

            //添加起终点
            LatLng start = new LatLng(points.get(0).latitude, points.get(0).longitude);
            // Both icons are anchored at bottom centre, so the tip of each pin sits on the point.
            LatLng end = new LatLng(points.get(points.size() - 1).latitude, points.get(points.size() - 1).longitude);
            MarkerOptions markerOptions = new MarkerOptions().position(start).icon(startBmp).anchor(0.5f, 1f);
            gaodeMap.addMarker(markerOptions);
            MarkerOptions markerOptions2 = new MarkerOptions().position(end).icon(endBmp).anchor(0.5f, 1f);
            gaodeMap.addMarker(markerOptions2);

            //小车
            BitmapDescriptor itemBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_trace_car);
            // The car is anchored at its centre so it turns in place, and it starts facing the
            // current heading in ori.
            MarkerOptions checkOverlay = new MarkerOptions()
                    .position(start)
                    .icon(itemBitmap)
                    .anchor(0.5f, 0.5f)//默认[0.5,1]
                    .rotateAngle((float) ori);//旋转角度0-360
            carMarker = gaodeMap.addMarker(checkOverlay);
        }
    }

    /**
     * Resets playback and redraws the current points from scratch: it rewinds to the first point
     * at normal speed, stops queued steps and clears every overlay. It then refreshes the summary
     * and redraws. Every data change must call this, since it is the only place that refreshes
     * locationSize.
     */
    void initTrace() {
        try {
            // locationSize is taken from points, so a query that cleared points leaves play, speed
            // and replay inactive.
            locationSize = points.size();
            GlobalKt.log(tag, "[initTrace] 数量：" + locationSize);
            totalMileCurr = 0;
            totalMinCurr = 0;
            lastGpsTimeStamp = "";
            currentIndex = 0;//重置后从头开始
            // Playback speed always returns to the 100 ms step, which initInfoUi's default icons
            // show.
            rate = RATE_NORMAL;//初始化为1倍速
            isRun = false;
            // Drops any pending runCar step; without this, a queued step would keep moving the car
            // after the redraw.
            handler.removeCallbacksAndMessages(null);
            //清理地图上所有覆盖物
            gaodeMap.clear();

            // The panel goes back to totals and average speed, not live playback values.
            initInfoUi();//重置后display重置为平均值

            // Draws on the just-cleared map, so overlays never stack across redraws.
            drawTraceBase();

        } catch (Exception e) {
            GlobalKt.log(tag, "[initTrace] 异常：" + e.getMessage());
        }
    }

    /**
     * Fills the summary panel and control icons after a redraw. In overview mode it sums the
     * distance from the raw points and the time from all segments, and it sends the total-mileage
     * signal. In single-segment mode it uses the selected segment's mileage and times.
     */
    private void initInfoUi() {
        try {
            binding.ivPlay.setImageResource(R.mipmap.ic_play_big);
            binding.llCtrl.setVisibility(View.INVISIBLE);
            // Control icons show as enabled when at least one point is loaded, and as disabled
            // otherwise.
            if (locationSize >= 1) {
                binding.ivReplay.setImageResource(R.mipmap.ic_replay);
                binding.ivLeft.setImageResource(R.mipmap.ic_left_1);
                binding.ivRight.setImageResource(R.mipmap.ic_right_1);
            } else {
                binding.ivReplay.setImageResource(R.mipmap.ic_replay_disable);
                binding.ivLeft.setImageResource(R.mipmap.ic_left_1_disable);
                binding.ivRight.setImageResource(R.mipmap.ic_right_1_disable);
            }

            // The start-end time row appears only when there are both points and segments;
            // otherwise a single, empty current-time label is shown.
            if (locationSize >= 1 && traceSplitList.size() >= 1) {
                binding.llTimeRegion.setVisibility(View.VISIBLE);
                binding.tvTimeCurr.setVisibility(View.GONE);
            } else {
                binding.llTimeRegion.setVisibility(View.GONE);
                binding.tvTimeCurr.setVisibility(View.VISIBLE);
                binding.tvTimeStart.setText("");
                binding.tvTimeEnd.setText("");
                binding.tvTimeCurr.setText("");
            }

            // In overview mode the totals are recomputed only while totalMile is zero, so a reset,
            // preset or query zeroes it first to force recomputing.
            if (isShowAllPoint) {
                // Distance is the sum of straight-line metres between each raw point and the next;
                // with 3 points it adds two legs.
                if (totalMile == 0 && points.size() > 0) {
                    for (int i = 0; i < points.size(); i++) {
                        if (i != points.size() - 1) {
                            totalMile = totalMile + getDistance(locationList.get(i).getGG_Lat(), locationList.get(i).getGG_Lng(), locationList.get(i + 1).getGG_Lat(), locationList.get(i + 1).getGG_Lng());
                        }
                    }
                    totalSec = 0;
                    // Time is the sum of segment durations in seconds, so gaps between trips
                    // aren't counted.
                    for (int i = 0; i < traceSplitList.size(); i++) {
                        totalSec += DateUtil.getSecondDiff(traceSplitList.get(i).getStartDateTime(), traceSplitList.get(i).getEndDateTime());
                    }
                    // Rounded to whole minutes by BigDecimalUtils.round; 5400 seconds gives 90
                    // minutes.
                    totalMin = Integer.parseInt(BigDecimalUtils.round(totalSec / 60 + "", 0));
                }

                if (Judge.p(traceSplitList)) {
                    String startTimeLong = traceSplitList.get(0).getStartDateTime();
                    String endTimeLong = traceSplitList.get(traceSplitList.size() - 1).getEndDateTime();
                    binding.tvTimeStart.setText(GlobalKt.getSdf8().format(GlobalKt.getSdf3().parse(startTimeLong.replace("T", " "))));
                    binding.tvTimeEnd.setText(GlobalKt.getSdf8().format(GlobalKt.getSdf3().parse(endTimeLong.replace("T", " "))));
                }

                // Sends the total-mileage signal; getUpdateMile shares out the remainder once the
                // segment-mileage signal has also arrived.
                isGetALLMile = false;
                Message msg = new Message();
                msg.what = UPDATE_MSG;
                msg.arg2 = UPDATE_MSG_ARG2;
                handlerUpdate.handleMessage(msg);
            } else if (Judge.p(traceSplitList)) {
                // A missing mileage is read as zero through StringUtil.ifZero.
                totalMile = Double.parseDouble(StringUtil.ifZero(traceSplitList.get(indexCur).getMile()));
                totalSec = DateUtil.getSecondDiff(traceSplitList.get(indexCur).getStartDateTime(), traceSplitList.get(indexCur).getEndDateTime());
                totalMin = Integer.parseInt(BigDecimalUtils.round(totalSec / 60 + "", 0));
                binding.tvTimeStart.setText(GlobalKt.getSdf8().format(GlobalKt.getSdf3().parse(traceSplitList.get(indexCur).getStartDateTime().replace("T", " "))));
                binding.tvTimeEnd.setText(GlobalKt.getSdf8().format(GlobalKt.getSdf3().parse(traceSplitList.get(indexCur).getEndDateTime().replace("T", " "))));
            }

            // Hours and minutes come from totalMin: 91 minutes shows as 1 and 31.
            binding.tvMile.setText(StringUtil.ifZero(StringUtil.getMoneyValue(totalMile / 1000)));
            binding.tvHour.setText(StringUtil.ifOneZero((totalMin / 60) + ""));
            binding.tvMin.setText(StringUtil.ifOneZero((totalMin % 60) + ""));
            double curSpeed = 0;
            // Average speed is metres per second times 3.6, in km/h; 12000 m over 1800 s gives 24
            // km/h. Zero distance or zero time leaves it at 0.
            if (totalMile != 0 && totalSec != 0) {
                curSpeed = totalMile / totalSec * 3.6;
            }
            binding.tvSpeed.setText(BigDecimalUtils.round(curSpeed + "", 0));
            binding.tvSpeedDes.setText("平均速度");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs one playback step and schedules the next. Each step moves the car to the next point,
     * turns it toward that point and adds the leg's distance and time to the live panel. After the
     * last point it shows the final totals, puts the car at the end and rewinds currentIndex.
     */
    public void runCar() {
        // Fewer than two points can't be replayed, so the map is just redrawn.
        if (locationSize <= 1) {
            initTrace();
            return;
        }
        LatLng next = null;
        // The end-of-trace branch stops the chain by removing queued steps and not posting a new
        // one.
        if (currentIndex >= locationSize) {
            isRun = false;
            next = points.get(locationSize - 1);
            handler.removeCallbacksAndMessages(null);
            binding.ivPlay.setImageResource(R.mipmap.ic_play_big);
            binding.tvMile.setText(StringUtil.ifZero(StringUtil.getMoneyValue(totalMile / 1000)));
            binding.tvHour.setText(StringUtil.ifOneZero((totalMin / 60) + ""));
            binding.tvMin.setText(StringUtil.ifOneZero((totalMin % 60) + ""));
            // The final speed shown is the speed of the last raw point.
            binding.tvSpeed.setText(StringUtil.ifZero(StringUtil.getMoneyValue(locationList.get(locationSize - 1).getSpeed())));
            if (traceSplitList.size() > 0) {
                try {
                    if (isShowAllPoint) {
                        String endTimeLong = traceSplitList.get(traceSplitList.size() - 1).getEndDateTime();
                        binding.tvTimeCurr.setText(GlobalKt.getSdf8().format(GlobalKt.getSdf3().parse(endTimeLong.replace("T", " "))));
                    } else {
                        binding.tvTimeCurr.setText(GlobalKt.getSdf8().format(GlobalKt.getSdf3().parse(traceSplitList.get(indexCur).getEndDateTime().replace("T", " "))));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // The counters rewind here, so the next play starts from the first point.
            currentIndex = 0;
            totalMinCurr = 0;
            lastGpsTimeStamp = "";
            totalMileCurr = 0;
            // Puts the car exactly on the last point, since step animations may not have finished.
            carMarker.setPosition(next);
            carMarker.setRotateAngle((float) ori);
            showToast("轨迹播放完毕");
        } else {
            // The panel switches from the start-end row to a single running-time label for the
            // rest of playback.
            if (points.size() >= 2) {
                binding.llTimeRegion.setVisibility(View.GONE);
                binding.tvTimeCurr.setVisibility(View.VISIBLE);
                try {
                    // DateUtil.getSecondDiff is used as seconds from its first argument to its
                    // second. A point time inside the query range is shown as is, and one outside
                    // is clamped to the range start or end.
                    if (traceSplitList.size() > 0) {
                        String endTimeLong = traceSplitList.get(traceSplitList.size() - 1).getEndDateTime();
                        String startTimeLong = traceSplitList.get(0).getStartDateTime();
                        String timeCurr = (locationList.get(currentIndex)).getGpsTimeStamp();
                        int startDiff = DateUtil.getSecondDiff(startTimeLong, timeCurr);
                        int endDiff = DateUtil.getSecondDiff(endTimeLong, timeCurr);
                        if (startDiff >= 0 && endDiff <= 0) {
                            binding.tvTimeCurr.setText(GlobalKt.getSdf8().format(GlobalKt.getSdf3().parse(timeCurr.replace("T", " "))));
                        } else if (endDiff > 0) {
                            binding.tvTimeCurr.setText(GlobalKt.getSdf8().format(GlobalKt.getSdf3().parse(endTimeLong.replace("T", " "))));
                        } else if (startDiff < 0) {
                            binding.tvTimeCurr.setText(GlobalKt.getSdf8().format(GlobalKt.getSdf3().parse(startTimeLong.replace("T", " "))));
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                next = points.get(currentIndex);

                // For every point after the first, the heading is the direction from the previous
                // point. The first point uses the orientation reported with it.
                if (currentIndex > 0) {
                    ori = getAngle(points.get(currentIndex - 1), next);//上一点朝向本点的角度
                    // Distance is not added across a point flagged as the start of a split
                    // segment, so the jump between separate trips isn't counted as driving.
                    if (!locationList.get(currentIndex).isSplitStartPoint()) {
                        totalMileCurr = totalMileCurr + getDistance(locationList.get(currentIndex - 1).getGG_Lat(), locationList.get(currentIndex - 1).getGG_Lng(), locationList.get(currentIndex).getGG_Lat(), locationList.get(currentIndex).getGG_Lng());
                    }
                    binding.tvMile.setText(StringUtil.ifZero(StringUtil.getMoneyValue(totalMileCurr / 1000)));
                    String gpsTimeStamp = locationList.get(currentIndex).getGpsTimeStamp();
                    int diff = 0;
                    // Finds the segment that contains this point's time, then counts seconds from
                    // the later of that segment's start and the last counted point. Example: with
                    // segments 08:00–08:30 and 09:00–09:20, a step from 08:29 to 09:01 adds 60
                    // seconds, not 32 minutes.
                    for (int i = 0; i < traceSplitList.size(); i++) {
                        TraceSplitBean bean = traceSplitList.get(i);
                        String startTime = bean.getStartDateTime();
                        String endTime = bean.getEndDateTime();
                        if (DateUtil.getSecondDiff(startTime, gpsTimeStamp) < 0 || DateUtil.getSecondDiff(endTime, gpsTimeStamp) > 0) {
                            continue;
                        }
                        // At the first counted point of playback, counting starts from its
                        // segment's start.
                        if (Judge.n(lastGpsTimeStamp)) {
                            lastGpsTimeStamp = startTime;
                        } else if (DateUtil.getSecondDiff(startTime, lastGpsTimeStamp) < 0) {
                            lastGpsTimeStamp = startTime;
                        }
                        // lastGpsTimeStamp moves to this point, so the next step counts only its
                        // own interval.
                        diff = DateUtil.getSecondDiff(lastGpsTimeStamp, gpsTimeStamp);
                        lastGpsTimeStamp = gpsTimeStamp;
                        break;
                    }
                    // totalMinCurr is in seconds, so 3725 shows as 1 hour and 2 minutes.
                    totalMinCurr = totalMinCurr + diff;//累计秒
                    binding.tvHour.setText(StringUtil.ifOneZero((totalMinCurr / 3600) + ""));
                    binding.tvMin.setText(StringUtil.ifOneZero((totalMinCurr % 3600 / 60) + ""));
                } else {
                    ori = (float) locationList.get(currentIndex).getOri();
                }
                binding.tvSpeed.setText(StringUtil.ifZero(StringUtil.getMoneyValue(locationList.get(currentIndex).getSpeed())));

                // The next step is posted after rate milliseconds, and the marker animation lasts
                // the same time, so each move ends as the next begins.
                currentIndex++;
                handler.sendEmptyMessageDelayed(0, rate);

                // The animation slides the marker to the point at constant speed over the step
                // length.
                TranslateAnimation animation = new TranslateAnimation(next);
                animation.setDuration(rate);
                animation.setInterpolator(new LinearInterpolator());//匀速
                carMarker.setAnimation(animation);
                carMarker.setRotateAngle((float) ori);
                carMarker.startAnimation();
            }
        }
        // The camera follows the car on every step, including the last one, which ends on the
        // final point.
        gaodeMap.animateCamera(CameraUpdateFactory.changeLatLng(next));
    }

    /**
     * Resizes the drawer over 300 ms to the dp_87 height when the flag is true, or to the height
     * of vBlock when it is false, and then flips the flag. It does nothing while the drawer is
     * hidden by the no-data layout.
     */
    void toggleDrawer() {
        if (binding.rlDrawer.getVisibility() == View.GONE) {
            return;
        }
        Animation anim = new ViewSizeChangeAnimation(mActivity, binding.rlDrawer, isDrawerUp ? (int) getResources().getDimension(R.dimen.dp_87) : binding.vBlock.getHeight());
        anim.setDuration(300);
        binding.rlDrawer.startAnimation(anim);
        isDrawerUp = !isDrawerUp;
        // The 350 ms delay is longer than the 300 ms animation, so the list's scroll lock is
        // applied after the resize ends.
        handlerCrv.sendEmptyMessageDelayed(0, 350);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    /**
     * Only the final text matters, so the other two TextWatcher callbacks are empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        checkBtnEnable();
    }


    /**
     * Enables the confirm button and turns it green only when both time fields have text;
     * otherwise it is disabled and grey.
     */
    private void checkBtnEnable() {
        GlobalKt.log(tag, "[checkBtnEnable]");
        if (Judge.p(binding.tvStartTime.getText().toString()) && Judge.p(binding.tvEndTime.getText().toString())) {
            binding.tvOk.setEnabled(true);
            binding.tvOk.setBackgroundResource(R.drawable.bg_green_corner2);
        } else {
            binding.tvOk.setEnabled(false);
            binding.tvOk.setBackgroundResource(R.drawable.bg_aaaaaa_corner2);
        }
    }

    /**
     * Requires at least one point. It redraws the full trace and resets playback, then takes the
     * screenshot 400 ms later on handlerScreenShot.
     */
    private void share() {
        if (locationSize < 1) {
            return;
        }
        initTrace();//初始化轨迹
        showProgressDialog();
        handlerScreenShot.sendEmptyMessageDelayed(0, 400);
    }

    /**
     * Captures the map and opens the share dialog with the user's avatar and nickname from
     * preferences, plus the panel's current values. The image is saved as a PNG in a "moyou"
     * folder under public Downloads and deleted when the dialog closes.
     */
    private void mapScreenShot() {
        // All texts are read before the asynchronous capture, so the dialog shows the values
        // present when sharing began.
        String avatar = SharePreferenceUtils.getString(mContext, "photoFile", "");
        String nickName = SharePreferenceUtils.getString(mContext, "nickname", "");
        String tmStart = binding.tvTimeStart.getText().toString();
        String tmEnd = binding.tvTimeEnd.getText().toString();
        String tvMile = binding.tvMile.getText().toString();
        String tvHour = binding.tvHour.getText().toString();
        String tvMin = binding.tvMin.getText().toString();
        String tvSpeed = binding.tvSpeed.getText().toString();
        // AMap reports the capture through the two-argument callback, which does all the work; the
        // one-argument variant only logs.
        gaodeMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                GlobalKt.log(tag, "[onMapScreenShot] 1");
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int arg) {
                GlobalKt.log(tag, "[onMapScreenShot] 2  status=" + arg);
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                // No dialog is opened after a null capture or once the activity is destroyed, and
                // the progress dialog stays up in the null case.
                if (null == bitmap) {
                    return;
                }
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();
                try {
                    ShareSelectDialog shareSelectDialog = new ShareSelectDialog(mActivity);
                    shareSelectDialog.show(binding.mapView.getMeasuredWidth(), binding.mapView.getMeasuredHeight(), avatar, nickName, tmStart + " - " + tmEnd, tvMile, tvHour, tvMin, tvSpeed);

                    // mkdir creates only the last folder level; Downloads itself is expected to
                    // exist.
                    File bitmapFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "moyou");
                    if (!bitmapFile.exists()) {
                        bitmapFile.mkdir();
                    }
                    // File names use the capture time down to the second, so two shares in the
                    // same second share one name.
                    String picPath = bitmapFile.getAbsolutePath() + "/" + format.format(new Date()) + ".png";
                    FileOutputStream fos = new FileOutputStream(picPath);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    try {
                        fos.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // The dialog shows the saved file by path, so the file must be fully written
                    // and closed first.
                    shareSelectDialog.showMapPic(picPath, false);
                    // The image is a temporary file that lives only as long as the dialog.
                    shareSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            try {
                                File file = new File(picPath);
                                if (file.exists()) {
                                    file.delete();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Puts a new layout manager on the list, one that refuses vertical scrolling when canScroll is
     * false, then scrolls the selected row back into view. It also turns the refresh layout off
     * when the list can't scroll, so drags go to the drawer.
     */
    private void recyclerviewScroll(boolean canScroll) {
        // The argument is the flag as it stands after toggleDrawer has flipped it, so a
        // just-collapsed drawer gets the locked manager.
        if (!canScroll) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            binding.crv.setLayoutManager(linearLayoutManager);
            moveToPosition();
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            binding.crv.setLayoutManager(linearLayoutManager);
            moveToPosition();
        }
        // When false, the refresh layout stops handling drags, so vertical gestures on a collapsed
        // drawer aren't consumed as load-more pulls.
        binding.srl.setEnabled(canScroll);//控制下拉是否消耗
    }

    /**
     * 置顶
     */
    public void moveToPosition() {
        // Brings row indexCur near the top of the list. If it is already laid out, the list
        // scrolls by its top offset plus 40 dp; with rows 3 to 7 visible and indexCur 5, that is
        // child 2. Otherwise scrollToPosition just brings it into view.
        int firstItem = binding.crv.getChildLayoutPosition(binding.crv.getChildAt(0));
        int lastItem = binding.crv.getChildLayoutPosition(binding.crv.getChildAt(binding.crv.getChildCount() - 1));

        if (indexCur >= firstItem && indexCur <= lastItem) {
            int top = binding.crv.getChildAt(indexCur - firstItem).getTop();
            binding.crv.scrollBy(0, top + DisplayUtil.dip2px(mContext, 40));
        } else {
            binding.crv.scrollToPosition(indexCur);
        }
    }

    private static byte[] getAssetsStyle(Context context, String fileName) {
        InputStream is = null;
        byte[] buffer = null;
        try {
            is = context.getResources().getAssets().open(fileName);
            buffer = new byte[is.available()];
            is.read(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }

    /**
     * Copies an asset into the app's private files folder, replacing any existing copy, and
     * returns its path there. AMap's custom style reads style data from file paths, not from
     * assets.
     */
    private String getCustomStyleFilePath(Context context, String styleName) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        String targetPath = null;
        try {
            inputStream = context.getAssets().open(styleName);
            // available() is used as the asset's full size, and the asset is read in one call.
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);
            targetPath = context.getFilesDir().getAbsolutePath();
            File file = new File(targetPath + "/" + styleName);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            outputStream = new FileOutputStream(file);
            outputStream.write(b);
        } catch (IOException e) {
            GlobalKt.log(tag, "[getCustomStyleFilePath] copy failed :" + e.getMessage());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                GlobalKt.log(tag, "[getCustomStyleFilePath] Close stream failed :" + e.getMessage());
                return null;
            }
        }
        return targetPath + "/" + styleName;
    }

    /**
     * 通过自定义样式文件自定义地图样式
     */
    private void setCustomMap(Context activity) {
        // Turns on the custom map style from two asset files copied to internal storage; it needs
        // gaodeMap, so it must run after getMap in initMap.
        gaodeMap.setCustomMapStyle(
                new CustomMapStyleOptions()
                        .setEnable(true)
                        .setStyleDataPath(
                                getCustomStyleFilePath(activity, "style.data"))
                        .setStyleExtraPath(
                                getCustomStyleFilePath(activity, "style_extra.data")));
    }


    /**
     * 根据两点坐标获取角度
     */
    private double getAngle(LatLng lastPoint, LatLng currentPoint) {
        // Heading in degrees between two map points, from the arctangent of the lat/lng slope.
        // Heading north gives 0 and south gives 180. A step with equal changes in latitude and
        // longitude gives 45 − 90 = −45 when going north-east, and 45 + 180 − 90 = 135 when going
        // south-west.
        double slope = getSlope(lastPoint, currentPoint);
        if (slope == Double.MAX_VALUE) {
            if (currentPoint.latitude > lastPoint.latitude) {// 向正北走
                return 0;
            }
            return 180;
        }
        float deltAngle = 0;
        // When the latitude change and the slope have opposite signs, atan has landed in the
        // opposite half-plane, so 180 degrees is added.
        if ((currentPoint.latitude - lastPoint.latitude) * slope < 0) {// 第二、三象限
            deltAngle = 180;
        }
        double radio = Math.atan(slope);
        return 180 * (radio / Math.PI) + deltAngle - 90;
    }

    /**
     * 计算两点连线的斜率，经度相同时返回Double.MAX_VALUE
     */
    private double getSlope(LatLng lastPoint, LatLng currentPoint) {
        // Slope is the latitude change divided by the longitude change; the same longitude returns
        // Double.MAX_VALUE so getAngle can handle due north or south without dividing by zero.
        if (currentPoint.longitude == lastPoint.longitude) {
            return Double.MAX_VALUE;
        }
        return (currentPoint.latitude - lastPoint.latitude) / (currentPoint.longitude - lastPoint.longitude);
    }

    /**
     * 计算缩放比
     */
    private float getScaleZoom() {
        // Chooses a zoom level from the larger side of the points' bounding box, in metres. No
        // points gives 12, a 30 km span gives 11 and a 150 m span gives 19.
        if (Judge.n(points)) {
            return 12;
        }
        // The starting values lie outside any valid latitude or longitude, so the first point
        // always replaces them.
        double maxLat = -10000;
        double maxLng = -10000;
        double minLat = 10000;
        double minLng = 10000;
        for (int i = 0; i < points.size(); i++) {
            LatLng coordinate = points.get(i);
            double lng = coordinate.longitude;
            double lat = coordinate.latitude;
            if (lng > maxLng) {
                maxLng = lng;
            }
            if (lng < minLng) {
                minLng = lng;
            }
            if (lat > maxLat) {
                maxLat = lat;
            }
            if (lat < minLat) {
                minLat = lat;
            }

        }

        // Both sides are measured from the top-left corner with AMapUtils.calculateLineDistance:
        // down to the bottom along one longitude, and across to the right along one latitude.
        double dVertical = AMapUtils.calculateLineDistance(new LatLng(maxLat, minLng), new LatLng(minLat, minLng));
        double dHorizontal = AMapUtils.calculateLineDistance(new LatLng(maxLat, minLng), new LatLng(maxLat, maxLng));
        GlobalKt.log(tag, "[getScaleZoom] 水平距离：left=" + minLng + " right=" + maxLng + " top=" + maxLat + " bottom=" + minLat);
        GlobalKt.log(tag, "[getScaleZoom] 水平距离：" + (dHorizontal / 1000) + "公里");
        GlobalKt.log(tag, "[getScaleZoom] 垂直距离：" + (dVertical / 1000) + "公里");
        // Only the larger side counts, so a tall, narrow trace is zoomed by its height.
        double getRadius = dHorizontal < dVertical ? dVertical : dHorizontal;
        if (getRadius > 2000 * 1000) {
            return 5;
        } else if (getRadius > 1000 * 1000) {
            return 6;
        } else if (getRadius > 500 * 1000) {
            return 7;
        } else if (getRadius > 200 * 1000) {
            return 8;
        } else if (getRadius > 100 * 1000) {
            return 9;
        } else if (getRadius > 50 * 1000) {
            return 10;
        } else if (getRadius > 25 * 1000) {
            return 11;
        } else if (getRadius > 20 * 1000) {
            return 12;
        } else if (getRadius > 10 * 1000) {
            return 13;
        } else if (getRadius > 5 * 1000) {
            return 14;
        } else if (getRadius > 2 * 1000) {
            return 15;
        } else if (getRadius > 1 * 1000) {
            return 16;
        } else if (getRadius > 500) {
            return 17;
        } else if (getRadius > 200) {
            return 18;
        } else {
            return 19;
        }
    }

    /**
     * 获取两点间距离-单位米
     */
    public double getDistance(double S, double W, double E, double N) {
        // Straight-line metres between two coordinates through Location.distanceBetween, with the
        // four arguments passed as start latitude, start longitude, end latitude and end
        // longitude. If the call throws, 0 is returned.
        float[] results = new float[1];
        try {
            Location.distanceBetween(S, W, E, N, results);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results[0];
    }

}
