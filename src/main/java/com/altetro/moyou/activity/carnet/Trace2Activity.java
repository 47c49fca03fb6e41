/*
 * Shows a vehicle's past trace on an AMap view for a chosen time window: today, the last three
 * days, the last seven days, or a custom range. Points come from a remote service, or from a
 * bundled asset in demo mode (isVR). AllTracePointHandle cuts them into segments wherever two
 * points are more than 330 seconds apart. splitList computes each segment's seconds and metres and
 * fills the first list page, cutOffSplie flags segments that may continue past the window, and
 * updateUIData turns segment points into grouped map coordinates and speed colours. initTrace
 * redraws the map from those lists and resets playback, which runCar then steps through on a
 * handler. The lists traceSplitList, pointsArry, colorArry and locationSplitListArry are shared by
 * all of these, so updateUIData must fill the three drawing lists before initTrace or runCar read
 * them.
 */
package com.altetro.moyou.activity.carnet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.amap.api.maps.MapsInitializer;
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
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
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
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.utils.ViewSizeChangeAnimation;
import com.altetro.moyou.widget.ShareSelectDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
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

import static com.altetro.moyou.common.GlobalKt.log;
import static com.altetro.moyou.utils.DateUtil.dateDiff;
import static com.altetro.moyou.utils.DateUtil.getWeek;
import static com.altetro.moyou.utils.Judge.n;
import static com.altetro.moyou.utils.Judge.p;
import static com.altetro.moyou.utils.StringUtil.getMoneyValue;
import static com.altetro.moyou.utils.StringUtil.ifEmp;
import static com.altetro.moyou.utils.StringUtil.ifOneZero;
import static com.altetro.moyou.utils.StringUtil.ifZero;

/**
 * 轨迹
 */
public class Trace2Activity extends BaseActivity implements View.OnClickListener, TextWatcher, GeocodeSearch.OnGeocodeSearchListener {

    private final String tag = "Trace2Activity";
    private ActivityTraceBinding binding;
    private String carUserId;
    /**
     * Parses the raw gpsTimeStamp values, which carry a literal T between date and time, into
     * epoch milliseconds stored on each point; other code instead replaces the T with a space
     * before handing the text to the GlobalKt formats.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    private GeocodeSearch geocoderSearch;
    /**
     * traceSplitList holds every segment built from the last response, while traceSplitPageList is
     * the prefix of it that the RecyclerView shows, grown by ten per load-more. Because the page
     * list is always filled from the start of traceSplitList in order, a row position in the page
     * equals the same index in the full list, which initInfoUi relies on when it reads
     * traceSplitList.get(indexCur).
     */
    List<TraceSplitBean> traceSplitList = new ArrayList<>(), traceSplitPageList = new ArrayList<>();//分割轨迹段List
    private List<StoreCarLocationBean> addressList = new ArrayList<>();

    /**
     * One entry per group of consecutive segments sharing an imei, holding map-converted
     * coordinates; colorArry holds a speed colour per coordinate at the same indexes, and
     * drawTraceBase pairs pointsArry.get(i) with colorArry.get(i) for each polyline.
     */
    private List<List<LatLng>> pointsArry = new ArrayList<>();//可以多段绘制
    private List<List<Integer>> colorArry = new ArrayList<>();
    /**
     * Polyline width in pixels, read from the dp_5 dimension in initData.
     */
    private int line;

    /**
     * Raw points per group, parallel to pointsArry: runCar takes positions from pointsArry but
     * times, speeds and distances from this list at the same group and point indexes, and
     * initTrace counts its points into locationSize.
     */
    private List<List<TracePointBean>> locationSplitListArry = new ArrayList<>();//有可能多辆车
    private AMap gaodeMap;
    private BitmapDescriptor startBmp, endBmp;
    private String today;

    /**
     * queryFlag holds one of these four codes and decides in getAllTracePointList how the request
     * window is built; only QUERY_CUSTOM reads the two time fields.
     */
    private final int QUERY_TODAY = 101, QUERY_DAY3 = 102, QUERY_DAY7 = 103, QUERY_CUSTOM = 104;
    private int queryFlag;//101今天 102最近三天 103最近七天 104自定义
    /**
     * The "start - end" text passed in the intent; when present, initInput splits it on " - " and
     * starts the screen in custom-range mode.
     */
    private String dateRegin;//自定义时间段

    /**
     * Milliseconds between playback steps, also used as the marker animation length, so a smaller
     * value plays faster; llLeft and llRight move one rung along 500, 200, 100, 50, 20 and stop at
     * either end because the end values have no case in their switches.
     */
    private final int RATE_DOUBLE_SLOW = 500, RATE_SLOW = 200, RATE_NORMAL = 100, RATE_FAST = 50, RATE_DOUBLE_FAST = 20;
    /**
     * currentSplie indexes a group in locationSplitListArry and currentIndex a point inside it;
     * runCar advances them one point per step and initTrace sets both back to 0.
     */
    private int currentSplie = 0, currentIndex = 0, rate = RATE_NORMAL;
    /**
     * Heading in degrees applied to the car marker; runCar sets it from getAngle or from the first
     * point's ori, and drawTraceBase reuses the last value when it creates the marker.
     */
    private double ori;
    private SmoothMoveMarker smoothMarker;

    /**
     * Touch Y at ACTION_DOWN and at the latest ACTION_MOVE on the drawer; their difference decides
     * whether a gesture counts as a vertical swipe of more than 30 pixels.
     */
    private float mPosY;
    private float mCurPosY;

    /**
     * totalMile is in metres and totalMin in whole minutes for the whole shown range or the
     * selected segment; the Curr values grow during playback, and totalMinCurr counts seconds and
     * is shown by dividing by 3600 and 60.
     */
    private double totalMile;//总里程
    private double totalSec;//总行驶秒数
    private int totalMin;//总行驶分钟数
    private double totalMileCurr;//当前行驶里程
    private int totalMinCurr;//当前行驶秒数
    private String lastGpsTimeStamp = "";
    /**
     * Number of points across all groups, recomputed by initTrace; playback buttons do nothing
     * below 2 and share refuses below 1.
     */
    private int locationSize;//点数量

    /**
     * pageIndex is the number of list pages already shown; load-more compares pageIndex * 10 with
     * the full segment count.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;
    /**
     * isShowAllPoint chooses whether initInfoUi shows totals for all segments or only for the
     * segment at indexCur; isRun tracks whether playback is stepping; addressError makes
     * refreshSplitTraceLayout show the empty layout; isVR switches data loading to the bundled
     * asset.
     */
    boolean isDrawerUp = false, isShowAllPoint = true, isRun, addressError = false, isVR;
    int indexCur;//当前选择第几个，取消选择是0
    /**
     * Re-created by drawTraceBase on every redraw, because initTrace calls gaodeMap.clear() before
     * drawing and that removes all markers.
     */
    private Marker carMarker = null;

    /**
     * Points that the response returned before inputBeginTime or after inputEndTime; the request
     * window is padded by six minutes so such points can exist, and cutOffSplie and
     * getAllTracePointList2 test them to decide whether the first or last segment continues
     * outside the chosen range.
     */
    private List<TracePointBean> beforeBeginPoint, afterEndPoint;
    private String inputBeginDate, inputEndDate;
    /**
     * Epoch milliseconds of the unpadded range the user asked for, set in getAllTracePointList and
     * used to sort points into the window or the two edge lists.
     */
    private long inputBeginTime, inputEndTime;
    /**
     * Intent value defaulting to -1; only the value 0 matters, making demo mode report no data
     * without reading the asset.
     */
    private int hasData;

    private Handler addressHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void setContentView() {
        // The steps below must run in this order: the map and list need the binding, initData sets
        // defaults that initInput may override, and the today check needs queryFlag to be final
        // before any request.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_trace);
        setStatusBarPadding(binding);
        carUserId = getIntent().getStringExtra("carUserId");
        isVR = getIntent().getBooleanExtra("isVR",false);
        hasData = getIntent().getIntExtra("hasData",-1);
        log(tag, "carUserId=" + carUserId);
        initMap();
        initView();
        isDrawerUp = true;
        // With both segment lists still empty this shows the empty placeholder until data arrives.
        refreshSplitTraceLayout();
        setClickLsn(this, binding.ivBack, binding.llCur, binding.tvToday, binding.tvDay3, binding.tvDay7, binding.tvStartTime, binding.tvEndTime, binding.tvOk, binding.llLeft, binding.ivPlay, binding.llRight, binding.vShadow,
                binding.llReplay, binding.llFold, binding.llReset, binding.ivShare, binding.rlContactKf);
        setTextChangeLsn(this, binding.tvStartTime, binding.tvEndTime);
        // The listener consumes ACTION_UP only for a downward swipe of more than 30 px while
        // isDrawerUp is true, or an upward swipe of more than 30 px while it is false; for
        // example, down at y 100 and up at y 150 is a 50 px downward swipe. All other events
        // return false so taps still reach the drawer's children.
        binding.rlDrawer.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mCurPosY = mPosY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mCurPosY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    log(tag, "ACTION_UP ");
                    //向下滑动
                    if (mCurPosY - mPosY > 0 && (Math.abs(mCurPosY - mPosY) > 30)) {
                        if (isDrawerUp) {
                            log(tag, "下滑");
                            return true;
                        }
                    } else if (mCurPosY - mPosY < 0 && (Math.abs(mCurPosY - mPosY) > 30)) {
                        if (!isDrawerUp) {
                            log(tag, "上滑");
                            return true;
                        }
                    }
                    break;
            }
            return false;
        });
        initData();
        initInput();
        // Today's range runs from midnight to now, so during the first 30 minutes after midnight
        // checkTime rejects it with a toast, the no-data layout is shown and no request is made.
        if (queryFlag == QUERY_TODAY && !checkTime(GlobalKt.getSdf().format(new Date()) + " 00:00", GlobalKt.getSdf3().format(new Date()))) {
            showNoDataLayout(true);
            return;
        }
        getSplitTraceAndAllTracePoint();
    }

    /**
     * 获取本地虚拟轨迹数据
     * @param lsn
     */
    private void getLocalVRData(ResultListener lsn){
        // Demo mode with hasData 0 reports failure at once, so the caller shows the no-data layout
        // without the asset being read.
        if (hasData == 0){
            ToastUtils.showToasts("该时间段没有数据");
            lsn.onResult(false);
            return;
        }
        // The asset is read line by line and joined without line breaks; if reading fails the
        // partial text is still handed to the JSON parser, whose failure then reports false.
        StringBuilder builder = new StringBuilder();
        try {
            InputStream is = getResources().getAssets().open("vrdata/virtualTrackPlay.json");
            InputStreamReader inputStreamReader = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = reader.readLine())!= null){
                builder.append(line);
            }
            reader.close();
            inputStreamReader.close();
            is.close();
        } catch (IOException e){
            e.printStackTrace();
        }
        String s = builder.toString();
        try {
            // On success AllTracePointHandle appends segments to traceSplitList and the listener
            // gets true even if no segment survived; the caller checks traceSplitList.size()
            // itself.
            JSONArray list = new JSONArray(s);
            if (n(list)) {
                lsn.onResult(false);
                return;
            }
            AllTracePointHandle(list);
            lsn.onResult(true);
        } catch (JSONException | ParseException e) {
            e.printStackTrace();
            lsn.onResult(false);
        }
    }

    /**
     * dateRegin must hold two parts separated by " - ", which fill the two time fields; in that
     * case all three quick-range buttons are drawn unselected and the header shows the range,
     * otherwise Today is drawn selected and the fields are cleared.
     */
    private void initInput() {
        dateRegin = getIntent().getStringExtra("dateRegin");
        if (p(dateRegin)) {
            String[] split = dateRegin.split(" - ");
            binding.tvStartTime.setText(ifEmp(split[0]));
            binding.tvEndTime.setText(ifEmp(split[1]));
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
        } else {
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
        }
        // Either way the range popup starts closed with the down arrow.
        binding.llPopup.setVisibility(View.GONE);
        binding.ivCur.setImageResource(R.mipmap.ic_arrow_down_grey);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvOk:
                // The range must pass checkTime before any state changes; then pointsArry is
                // cleared and initTrace resets the map and playback, queryFlag becomes custom so
                // getAllTracePointList reads the two text fields, and the popup closes before the
                // request.
                if (!n(binding.tvStartTime.getText().toString()) && !n(binding.tvEndTime.getText().toString())) {
                    if (checkTime(binding.tvStartTime.getText().toString(), binding.tvEndTime.getText().toString())) {
                        isShowAllPoint = true;
                        pointsArry.clear();
                        initTrace();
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
                    }
                }
                break;
            case R.id.tvToday:
                // The same 30-minute minimum as at start-up applies to today's range; if it fails
                // nothing changes.
                if (!checkTime(GlobalKt.getSdf().format(new Date()) + " 00:00", GlobalKt.getSdf3().format(new Date()))) {
                    return;
                }
                isShowAllPoint = true;
                pointsArry.clear();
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
                // Clearing the fields for quick ranges fires afterTextChanged, which disables the
                // confirm button until both fields are picked again.
                binding.tvStartTime.setText("");
                binding.tvEndTime.setText("");
                binding.tvCur.setText("今天");
                binding.llPopup.setVisibility(View.GONE);
                binding.ivCur.setImageResource(R.mipmap.ic_arrow_down_grey);
                getSplitTraceAndAllTracePoint();
                break;
            case R.id.tvDay3:
                isShowAllPoint = true;
                pointsArry.clear();
                initTrace();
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
                pointsArry.clear();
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
            case R.id.llCur:
            case R.id.vShadow:
                // llCur and vShadow both toggle the range popup and swap the arrow icon to match
                // its state.
                if (binding.llPopup.getVisibility() == View.VISIBLE) {
                    binding.llPopup.setVisibility(View.GONE);
                    binding.ivCur.setImageResource(R.mipmap.ic_arrow_down_grey);
                } else {
                    binding.llPopup.setVisibility(View.VISIBLE);
                    binding.ivCur.setImageResource(R.mipmap.ic_arrow_up_grey);
                }
                break;
            case R.id.llReplay://重播
                // Replay resets playback to the first point through initTrace; with fewer than 2
                // points there is nothing to play.
                if (locationSize < 2) return;
                initTrace();
                break;
            case R.id.llLeft://倍数--
                if (locationSize < 2) return;
                // Moves one rung slower, for example RATE_NORMAL 100 ms becomes RATE_SLOW 200 ms;
                // the icons show how many rungs the rate sits from normal.
                switch (rate) {
                    case RATE_SLOW:
                        rate = RATE_DOUBLE_SLOW;
                        binding.ivLeft.setImageResource(R.mipmap.ic_left_3);
                        binding.ivRight.setImageResource(R.mipmap.ic_right_1);
                        break;
                    case RATE_NORMAL:
                        rate = RATE_SLOW;
                        binding.ivLeft.setImageResource(R.mipmap.ic_left_2);
                        binding.ivRight.setImageResource(R.mipmap.ic_right_1);
                        break;
                    case RATE_FAST:
                        rate = RATE_NORMAL;
                        binding.ivLeft.setImageResource(R.mipmap.ic_left_1);
                        binding.ivRight.setImageResource(R.mipmap.ic_right_1);
                        break;
                    case RATE_DOUBLE_FAST:
                        rate = RATE_FAST;
                        binding.ivLeft.setImageResource(R.mipmap.ic_left_1);
                        binding.ivRight.setImageResource(R.mipmap.ic_right_2);
                        break;
                }
                break;
            case R.id.llRight://倍数++
                if (locationSize < 2) return;
                // Moves one rung faster, for example RATE_FAST 50 ms becomes RATE_DOUBLE_FAST 20
                // ms; at 20 ms there is no case and the rate stays.
                switch (rate) {
                    case RATE_DOUBLE_SLOW:
                        rate = RATE_SLOW;
                        binding.ivLeft.setImageResource(R.mipmap.ic_left_2);
                        binding.ivRight.setImageResource(R.mipmap.ic_right_1);
                        break;
                    case RATE_SLOW:
                        rate = RATE_NORMAL;
                        binding.ivLeft.setImageResource(R.mipmap.ic_left_1);
                        binding.ivRight.setImageResource(R.mipmap.ic_right_1);
                        break;
                    case RATE_NORMAL:
                        rate = RATE_FAST;
                        binding.ivLeft.setImageResource(R.mipmap.ic_left_1);
                        binding.ivRight.setImageResource(R.mipmap.ic_right_2);
                        break;
                    case RATE_FAST:
                        rate = RATE_DOUBLE_FAST;
                        binding.ivLeft.setImageResource(R.mipmap.ic_left_1);
                        binding.ivRight.setImageResource(R.mipmap.ic_right_3);
                        break;
                }
                break;
            case R.id.ivPlay:
                if (locationSize < 2) return;
                // Pending step messages are removed before runCar so only one chain of steps runs;
                // pausing removes them without touching currentSplie or currentIndex, so pressing
                // play again continues from the same point.
                isRun = !isRun;
                if (isRun) {
                    binding.ivPlay.setImageResource(R.mipmap.ic_pause_big);
                    handler.removeCallbacksAndMessages(null);
                    runCar();
                    binding.llCtrl.setVisibility(View.VISIBLE);
                    binding.tvSpeedDes.setText("当前速度");
                } else {
                    binding.ivPlay.setImageResource(R.mipmap.ic_play_big);
                    handler.removeCallbacksAndMessages(null);
                }
                break;
            case R.id.llFold://折叠
                toggleDrawer();
                break;
            case R.id.ivShare:
                share();
                break;
            case R.id.llReset://重置
                // Reset zeroes the totals and empties the drawing lists so initTrace runs with
                // locationSize 0, then unselects the page row at indexCur and rebuilds everything
                // from all segments through updateUIData; indexCur is read before it is set back
                // to 0.
                showProgressDialog();
                isShowAllPoint = true;
                totalMile = 0;
                totalMin = 0;
                pointsArry.clear();
                colorArry.clear();
                locationSplitListArry.clear();
                initTrace();
                traceSplitPageList.get(indexCur).setSelected(false);
                updateUIData(traceSplitList, null);
                indexCur = 0;
                dismissProgressDialog();
                break;
            case R.id.rlContactKf:
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                phoneIntent.setData(Uri.parse("tel:4000000000"));
                startActivity(phoneIntent);
                break;
        }
    }

    /**
     * Extends a segment flagged as cut off by fetching three-hour windows before its start
     * (finalIsbegin true) or after its end, with countCompleteResult counting rounds.
     * getAllTracePointList2 reports true when the joined points reach the window's far edge, which
     * asks for another round; after the fourth such round, or on false, the cut-off flag is
     * cleared, stats are recomputed, the time fields are updated and arrList is redrawn.
     * Exceptions from parsing the segment times end the process silently.
     */
    void handlerCompleteTrace(boolean finalIsbegin, TraceSplitBean item, int index, List<TraceSplitBean> arrList, AtomicInteger countCompleteResult) {
        try {
            Calendar instance = Calendar.getInstance();
            String begin = null, end = null;
            if (finalIsbegin) {
                instance.setTime(GlobalKt.getSdf3().parse(item.getStartDateTime().replace("T"," ")));
                // Each round moves the far edge by 3 hours per count: count 1 looks 3 hours beyond
                // the segment edge, 2 looks 6 hours, and 4 looks 12 hours. The near edge is the
                // previous round's far edge, so each round fetches only 3 new hours.
                instance.add(Calendar.HOUR, -3 * countCompleteResult.get());
                begin = GlobalKt.getSdf3().format(instance.getTime());
                instance.add(Calendar.HOUR, 3);
                end = GlobalKt.getSdf3().format(instance.getTime());
            } else {
                // End side: with countCompleteResult 1 and a segment ending at 10:00 the window is
                // 10:00 to 13:00, and with 2 it is 13:00 to 16:00.
                instance.setTime(GlobalKt.getSdf3().parse(item.getEndDateTime().replace("T"," ")));
                instance.add(Calendar.HOUR, 3 * countCompleteResult.get());
                end = GlobalKt.getSdf3().format(instance.getTime());
                instance.add(Calendar.HOUR, -3);
                begin = GlobalKt.getSdf3().format(instance.getTime());
            }
            String finalBegin = begin;
            String finalEnd = end;
            final boolean finalIsbegin2 = finalIsbegin;
            getAllTracePointList2(finalBegin, finalEnd, finalIsbegin, new ResultListener() {
                @Override
                public void onResult(boolean flag) {
                    if (flag) {
                        //如果增加3小时返回空数据则按切割点算
                        countCompleteResult.getAndIncrement();
                        log(tag, "循环次数==" + countCompleteResult.get());
                        // The counter is incremented before this test, so round four's success
                        // brings it to 5 and stops the loop; each side therefore fetches at most
                        // four windows, twelve hours in all.
                        if (countCompleteResult.get() > 4) {
                            // When the start side finishes and the same segment is also cut off at
                            // its end, the counter goes back to 1 and the end side begins; the
                            // redraw below still runs now with the start-extended points and runs
                            // again when the end side finishes.
                            if (finalIsbegin2) {
                                item.setStartCutOff(false);
                                if (item.isEndCutOff()) {
                                    countCompleteResult.set(1);
                                    handlerCompleteTrace(false, item, index, arrList, countCompleteResult);
                                }
                            } else {
                                item.setEndCutOff(false);
                            }
                            // Points were inserted into segments, so every segment's start, end,
                            // seconds and metres are recomputed before they are displayed.
                            if (traceSplitList.size() > 0) splitListArry();
                            if (finalIsbegin2) {
                                // The extended start and the last segment's end are written back
                                // in the first 16 characters, date plus hours and minutes, and
                                // setText also re-runs checkBtnEnable through the text watcher.
                                binding.tvStartTime.setText(item.getStartDateTime().replace("T"," ").substring(0, 16));
                                binding.tvEndTime.setText(traceSplitList.get(traceSplitList.size() - 1).getEndDateTime().replace("T"," ").substring(0, 16));
                            } else {
                                binding.tvStartTime.setText(traceSplitList.get(0).getStartDateTime().replace("T"," ").substring(0, 16));
                                binding.tvEndTime.setText(item.getEndDateTime().replace("T"," ").substring(0, 16));
                            }
                            binding.tvCur.setText(binding.tvStartTime.getText().toString() + " - " + binding.tvEndTime.getText().toString());
                            // Redraws only arrList, here the single extended segment, and
                            // refreshes its row at index.
                            updateUIData(arrList, index);
                        } else {
                            handlerCompleteTrace(finalIsbegin2, item, index, arrList, countCompleteResult);
                        }
                    } else {
                        // A false result, meaning no data, an error, or a join that stopped before
                        // the window edge, finishes this side at once with the same steps as the
                        // round-limit case above.
                        log(tag, "循环次数=" + countCompleteResult.get() + "=" + finalIsbegin2);
                        if (finalIsbegin2) {
                            item.setStartCutOff(false);
                            if (item.isEndCutOff()) {
                                countCompleteResult.set(1);
                                handlerCompleteTrace(false, item, index, arrList, countCompleteResult);
                            }
                        } else {
                            item.setEndCutOff(false);
                        }
                        if (traceSplitList.size() > 0) splitListArry();
                        if (finalIsbegin2) {
                            binding.tvStartTime.setText(item.getStartDateTime().replace("T"," ").substring(0, 16));
                            binding.tvEndTime.setText(traceSplitList.get(traceSplitList.size() - 1).getEndDateTime().replace("T"," ").substring(0, 16));
                        } else {
                            binding.tvStartTime.setText(traceSplitList.get(0).getStartDateTime().replace("T"," ").substring(0, 16));
                            binding.tvEndTime.setText(item.getEndDateTime().replace("T"," ").substring(0, 16));
                        }
                        binding.tvCur.setText(binding.tvStartTime.getText().toString() + " - " + binding.tvEndTime.getText().toString());
                        updateUIData(arrList, index);
                    }
                }
            });
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void share() {
        if (locationSize < 1) {
            ToastUtils.showToasts("该时间段没有数据");
            return;
        }
        // initTrace redraws the whole trace and fits the camera to it; the capture is sent 400 ms
        // later through handlerScreenShot so it is taken after that camera move has had time to
        // run.
        initTrace();
        showProgressDialog();
        handlerScreenShot.sendEmptyMessageDelayed(0, 400);
    }
    /**
     * 弹分享框地图截图
     */
    private void mapScreenShot() {
        // The stats texts are read before the asynchronous capture so the share card shows the
        // values visible when sharing started.
        String photoUrl = SharePreferenceUtils.getString(mContext, "photoFile", "");
        String carNo = SharePreferenceUtils.getString(mContext, "nickname", "");
        String timeStr = binding.tvTimeStart.getText().toString() + " - " + binding.tvTimeEnd.getText().toString();
        String mile = binding.tvMile.getText().toString();
        String hour = binding.tvHour.getText().toString();
        String min = binding.tvMin.getText().toString();
        String speed = binding.tvSpeed.getText().toString();
        gaodeMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                log(tag, "[onMapScreenShot] 1");
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {
                log(tag, "[onMapScreenShot] 2  status=" + i);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                // A missing bitmap or a destroyed activity ends the callback before any dialog or
                // file is created.
                if (null == bitmap || isDestroyed()) {
                    return;
                }
                try {
                    ShareSelectDialog shareSelectDialog = new ShareSelectDialog(mActivity);
                    shareSelectDialog.show(binding.mapView.getMeasuredWidth(), binding.mapView.getMeasuredHeight(), photoUrl, carNo, timeStr, mile, hour, min, speed);
                    // The PNG goes to a moyou folder under the public Downloads directory with a
                    // timestamped name; PNG is lossless, so the quality argument 80 has no effect.
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "moyou");
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    String screenshotDir = file.getAbsolutePath() + "/" + dateFormat.format(new Date()) + ".png";
                    FileOutputStream fos = new FileOutputStream(screenshotDir);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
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
                    dismissProgressDialog();
                    shareSelectDialog.showMapPic(screenshotDir,isVR);
                    // The file exists only while the share dialog is open; dismissing it deletes
                    // the screenshot.
                    shareSelectDialog.setOnDismissListener(di -> {
                        try {
                            File bmFile = new File(screenshotDir);
                            if (bmFile.exists()) {
                                bmFile.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * true hides the drawer, info panel and contact button, clearing any running drawer animation
     * first; false shows all three again.
     */
    private void showNoDataLayout(boolean isShow) {
        if (isShow) {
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
     * Accepts a range only if begin is not after end, the span is under one calendar month and at
     * least 30 minutes. For example 08:00 to 08:20 fails the 30-minute rule, and the 5th of one
     * month to the 5th of the next fails the month rule because begin plus one month is not after
     * end. A parse failure is swallowed and the range is accepted.
     */
    private boolean checkTime(String begin, String end) {
        try {
            Date beginDate = GlobalKt.getSdf6().parse(begin);
            Date endDate = GlobalKt.getSdf6().parse(end);
            if (beginDate.after(endDate)) {
                showToast("开始时间不能晚于结束时间");
                return false;
            }
            Calendar endCal = Calendar.getInstance();
            endCal.setTime(beginDate);
            endCal.add(Calendar.MONTH, 1);
            if (!endCal.getTime().after(endDate)) {
                showToast("时间跨度不能超过一个月");
                return false;
            }
            Calendar minCal = Calendar.getInstance();
            minCal.setTime(beginDate);
            minCal.add(Calendar.MINUTE, 30);
            if (minCal.getTime().after(endDate)) {
                showToast("请保持选择的时间范围大于30分钟");
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Opens a year-to-minute picker (no seconds) starting at the current field value or now,
     * limited to the last six months up to now; a start later than the chosen end is refused with
     * a toast, otherwise the field gets the sdf6 text that checkTime and getAllTracePointList read
     * back.
     */
    private void showStartPicker() {
        Calendar selectedDate = Calendar.getInstance();
        if (p(binding.tvStartTime.getText().toString())) {
            try {
                selectedDate.setTime(GlobalKt.getSdf6().parse(binding.tvStartTime.getText().toString()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(new Date());
        startDate.add(Calendar.MONTH, -6);
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                try {
                    if (p(binding.tvEndTime.getText().toString()) && date.after(GlobalKt.getSdf6().parse(binding.tvEndTime.getText().toString()))) {
                        showToast("开始时间不能晚于结束时间");
                        return;
                    }
                    binding.tvStartTime.setText(GlobalKt.getSdf6().format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, Calendar.getInstance())
                .setType(new boolean[]{true, true, true, true, true, false})
                .isCenterLabel(false)
                .setDividerColor(0xFF0000FF)
                .build();
        pvTime.show();
    }

    /**
     * Same picker for the end field; an end earlier than the chosen start is refused with a toast.
     */
    private void showEndPicker() {
        Calendar selectedDate = Calendar.getInstance();
        if (p(binding.tvEndTime.getText().toString())) {
            try {
                selectedDate.setTime(GlobalKt.getSdf6().parse(binding.tvEndTime.getText().toString()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(new Date());
        startDate.add(Calendar.MONTH, -6);
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                try {
                    if (p(binding.tvStartTime.getText().toString()) && date.before(GlobalKt.getSdf6().parse(binding.tvStartTime.getText().toString()))) {
                        showToast("结束时间不能早于开始时间");
                        return;
                    }
                    binding.tvEndTime.setText(GlobalKt.getSdf6().format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, Calendar.getInstance())
                .setType(new boolean[]{true, true, true, true, true, false})
                .isCenterLabel(false)
                .setDividerColor(0xFF0000FF)
                .build();
        pvTime.show();
    }

    private void initData() {
        // Caches the line width and the start and end icons once; the icons are reused on every
        // redraw by drawTraceBase.
        line = (int) getResources().getDimension(R.dimen.dp_5);
        startBmp = BitmapDescriptorFactory.fromResource(R.mipmap.ic_trace_start);//start
        endBmp = BitmapDescriptorFactory.fromResource(R.mipmap.ic_trace_end);//end
        today = GlobalKt.getSdf().format(new Date());
        // Today is the default here; initInput, which runs later, switches to custom when the
        // intent carries a range.
        queryFlag = QUERY_TODAY;
        binding.tvCur.setText("今天");
    }

    private void initMap() {
        // The AMap SDK requires these privacy consent calls before the map view and GeocodeSearch
        // are used, so they come first.
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        ServiceSettings.updatePrivacyShow(getApplicationContext(),true,true);
        ServiceSettings.updatePrivacyAgree(getApplicationContext(), true);
        // The MapView must get onCreate before getMap; onResume, onPause and onDestroy below
        // forward the rest of its lifecycle.
        binding.mapView.onCreate(savedInstanceState);
        binding.mapView.requestDisallowInterceptTouchEvent(true);
        gaodeMap = binding.mapView.getMap();
        setCustomMap(mActivity);
        gaodeMap.getUiSettings().setTiltGesturesEnabled(false);//是否允许倾斜
        gaodeMap.getUiSettings().setRotateGesturesEnabled(false);//旋转
        gaodeMap.getUiSettings().setZoomControlsEnabled(false);//是否显示缩放按钮
        gaodeMap.getUiSettings().setCompassEnabled(false);//是否显示指南针
        gaodeMap.getUiSettings().setScaleControlsEnabled(false);//是否显示比例尺控件
        gaodeMap.getUiSettings().setLogoBottomMargin(100);//logo底部边距
        // pointsArry is still empty when this runs, so this zoom is only the starting view until
        // drawTraceBase fits the camera to real points.
        gaodeMap.moveCamera(CameraUpdateFactory.zoomTo(getScaleZoom() - 2));//移动比例尺
        String mapContentApprovalNumber = gaodeMap.getMapContentApprovalNumber();//底图审图号
        binding.tvMapApprovalNumber.setText(!p(mapContentApprovalNumber) ? "" : mapContentApprovalNumber);
        try {
            // If construction throws, only the message is logged and geocoderSearch stays unset.
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
            String rCode = e.getMessage();
            log(tag, "rCode" + rCode);
        }
    }

    private void initView() {
        // Pull-to-refresh stays off; load-more starts off and is switched on by
        // refreshSplitTraceLayout once data exists.
        binding.srl.setEnableRefresh(false);
        binding.srl.setEnableLoadmore(false);
        binding.srl.setOnLoadmoreListener(refreshLayout -> {
            // Pages hold 10 segments. With 23 segments, the first load-more sets pageIndex 2 and
            // copies indexes 10 to 19; the next sets 3 and copies 20 to 22, since freeSize is
            // clamped to 23; after that 3 * 10 >= 23 ends loading.
            if (pageIndex * 10 >= traceSplitList.size()) {
                log(tag, "[refreshLayout] finishLoadmoreWithNoMoreData");
                binding.srl.finishLoadmoreWithNoMoreData();
            } else {
                pageIndex++;
                List<TraceSplitBean> splitList = new ArrayList<>();
                int freeSize = (pageIndex) * 10;
                if (freeSize > traceSplitList.size()) {
                    freeSize = traceSplitList.size();
                }
                for (int i = (pageIndex - 1) * 10; i < freeSize; i++) {
                    splitList.add(traceSplitList.get(i));
                }
                showProgressDialog();
                if (p(splitList)) {
                    traceSplitPageList.addAll(splitList);
                    // Only the new rows are announced, starting at the old page size, and only
                    // they get address lookups, so rows already shown keep their addresses.
                    binding.crv.getAdapter().notifyItemRangeInserted(traceSplitPageList.size() - splitList.size(), splitList.size());
                    getAddresses(splitList);
                    refreshSplitTraceLayout();
                    dismissProgressDialog();
                }
            }
        });
        binding.crv.setAdapter(traceSplitPageList, () -> ItemTraceBinding.inflate(getLayoutInflater()), (vh, position) -> {
            log(tag, "index=" + position + "==" + traceSplitPageList.size() + "--=" + traceSplitList.size());
            ItemTraceBinding itemBinding = (ItemTraceBinding) vh.getViewBinding();
            TraceSplitBean item = traceSplitPageList.get(position);

            // A date header is shown on the first row and wherever a row's start date differs from
            // the row above, so same-day segments are grouped under one header.
            String sameDate = item.getStartDateTime().replace("T"," ").split(" ")[0];
            if (position > 0) {
                String sameDate2 = traceSplitPageList.get(position - 1).getStartDateTime().replace("T"," ").split(" ")[0];
                if (sameDate.equals(sameDate2)) {
                    itemBinding.tvDate.setVisibility(View.GONE);
                } else {
                    itemBinding.tvDate.setVisibility(View.VISIBLE);
                    itemBinding.tvDate.setText(ifEmp(sameDate) + " " + getWeek(sameDate));
                }
            } else {
                itemBinding.tvDate.setVisibility(View.VISIBLE);
                itemBinding.tvDate.setText(ifEmp(sameDate) + " " + getWeek(sameDate));
            }
            // The extra row appears for segments that are cut off at either edge or still driving;
            // the link to load the complete trace shows only for cut-off segments.
            if (item.isStartCutOff() || item.isEndCutOff() || item.isDriving()) {
                itemBinding.llCompleteTrace.setVisibility(View.VISIBLE);
                itemBinding.tvDriving.setVisibility(item.isDriving() ? View.VISIBLE : View.GONE);
                itemBinding.llLookCompleteTrace.setVisibility(item.isStartCutOff() || item.isEndCutOff() ? View.VISIBLE : View.GONE);
                itemBinding.vSpace.setVisibility(View.GONE);
            } else {
                itemBinding.llCompleteTrace.setVisibility(View.GONE);
                itemBinding.vSpace.setVisibility(View.VISIBLE);
            }
            itemBinding.llBg.setBackgroundResource(item.isSelected() ? R.drawable.bg_white_shadow_grey_border_green_corner4 : R.drawable.bg_white_shadow_grey_corner4);
            // DateUtil.sameDate is called at levels 1, 2 and 3 for year, month and day; the four
            // cases below pick how much of the end time to show.
            boolean isSameYear = DateUtil.sameDate(item.getStartDateTime(), item.getEndDateTime(), 1);//是否是同一年
            boolean isSameMonth = DateUtil.sameDate(item.getStartDateTime(), item.getEndDateTime(), 2);//是否是同一个月
            boolean isSameDay = DateUtil.sameDate(item.getStartDateTime(), item.getEndDateTime(), 3);//是否是同一天
            Date endDate = null;
            try {
                endDate = GlobalKt.getSdf3().parse(item.getEndDateTime().replace("T"," "));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String endDateTime = "";
            if (p(item.getEndDateTime()) && endDate != null) {
                endDateTime = GlobalKt.getSdf9().format(endDate);
            }
            String hisEndTime = "";
            // substring(11) of a yyyy-MM-ddTHH:mm:ss timestamp keeps HH:mm:ss, so a same-day
            // segment reads like 08:10:05 - 08:45:30.
            String strBegin = ifEmp(p(item.getStartDateTime()) ? item.getStartDateTime().substring(11):item.getStartDateTime().replace("T", " "));
            String strEnd = ifEmp(p(item.getEndDateTime()) ? item.getEndDateTime().substring(11):item.getEndDateTime().replace("T", " "));
            if (isSameYear && isSameMonth && isSameDay) {//同年同月同日
                hisEndTime = strBegin + " - " + strEnd;
                itemBinding.tvTimeDuration.setText(hisEndTime);
            }
            if (isSameYear && isSameMonth && !isSameDay) {//同年同月不同日
                // Within one month, an end more than dateDiff 1 away shows the tail of the sdf9
                // text, otherwise the next-day label and the time.
                hisEndTime = dateDiff(item.getStartDateTime().replace("T"," "), item.getEndDateTime().replace("T", " "), "yyyy-MM-dd HH:mm:ss") > 1 ? endDateTime.substring(8) : "次日 " + endDateTime.substring(11);
                if (!p(item.getEndDateTime())) {
                    hisEndTime = ifEmp(item.getEndDateTime().replace("T", " "));
                }
                hisEndTime = strBegin + " - " + hisEndTime;
                itemBinding.tvTimeDuration.setText(hisEndTime);
            }
            if (isSameYear && !isSameMonth) {//同年不同月
                hisEndTime = endDateTime.substring(5);
                if (!p(item.getEndDateTime())) {
                    hisEndTime = ifEmp(item.getEndDateTime().replace("T", " "));
                }
                hisEndTime = strBegin + " - " + hisEndTime;
                itemBinding.tvTimeDuration.setText(hisEndTime);
            }
            if (!isSameYear) {//不同年
                hisEndTime = !p(item.getEndDateTime()) ? ifEmp(item.getEndDateTime().replace("T", " ")) : endDateTime;
                hisEndTime = strBegin + " - " + hisEndTime;
                itemBinding.tvTimeDuration.setText(hisEndTime);
            }
            itemBinding.tvStartAddr.setText(ifEmp(item.getStartAddress()));
            itemBinding.tvEndAddr.setText(ifEmp(item.getEndAddress()));
            // Mile holds metres: 0 or less shows 0 m, above 1000 shows kilometres (1534.2 becomes
            // getMoneyValue(1.5342) km), and anything else shows metres rounded to no decimals.
            double mile = Double.parseDouble(ifZero(item.getMile()));
            if (mile <= 0) {
                itemBinding.tvMile.setText("0");
                itemBinding.tvMileUnit.setText("m");
            } else {
                if (mile > 1000) {
                    itemBinding.tvMile.setText(ifZero(getMoneyValue(mile / 1000)));
                    itemBinding.tvMileUnit.setText("km");
                } else {
                    itemBinding.tvMile.setText(ifZero(BigDecimalUtils.round(String.valueOf(mile), 0)));
                    itemBinding.tvMileUnit.setText("m");
                }
            }
            // getMin holds seconds here, set by splitList; 3725 gives 1 h, 2 min, 5 s. Hours and
            // minutes are hidden when 0, while the seconds test is always true because s cannot be
            // negative.
            int second = item.getMin();
            int h = second / 3600;
            int m = second % 3600 / 60;
            int s = second % 3600 % 60;
            if (h > 0) {
                itemBinding.tvHour.setVisibility(View.VISIBLE);
                itemBinding.tvHourUnit.setVisibility(View.VISIBLE);
                itemBinding.tvHour.setText(h > 0 ? h + "" : "0");
            } else {
                itemBinding.tvHour.setVisibility(View.GONE);
                itemBinding.tvHourUnit.setVisibility(View.GONE);
            }
            if (m > 0) {
                itemBinding.tvMin.setVisibility(View.VISIBLE);
                itemBinding.tvMinUnit.setVisibility(View.VISIBLE);
                itemBinding.tvMin.setText(m > 0 ? m + "" : "0");
            } else {
                itemBinding.tvMin.setVisibility(View.GONE);
                itemBinding.tvMinUnit.setVisibility(View.GONE);
            }
            if (s >= 0) {
                itemBinding.tvSecond.setVisibility(View.VISIBLE);
                itemBinding.tvSecondUnit.setVisibility(View.VISIBLE);
                itemBinding.tvSecond.setText(s > 0 ? s + "" : "0");
            } else {
                itemBinding.tvSecond.setVisibility(View.GONE);
                itemBinding.tvSecondUnit.setVisibility(View.GONE);
            }
            // Ignored while isDrawerUp is false. Marks only this row selected and switches the
            // totals to single-segment mode, then extends the segment in a one-item list so only
            // it is redrawn; the start side is extended only for row 0, other start-cut rows go to
            // the end side.
            itemBinding.llLookCompleteTrace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (!isDrawerUp) return;
                        isShowAllPoint = false;
                        for (int i = 0; i < traceSplitPageList.size(); i++) {
                            traceSplitPageList.get(i).setSelected(i == position);
                        }
                        indexCur = position;
                        if (item.isStartCutOff()) {
                            countCompleteResult.set(1);
                            List<TraceSplitBean> arrItem = new ArrayList<>();
                            arrItem.add(item);
                            handlerCompleteTrace(position == 0, item, position, arrItem, countCompleteResult);
                        } else if (item.isEndCutOff()) {
                            countCompleteResult.set(1);
                            List<TraceSplitBean> arrItem = new ArrayList<>();
                            arrItem.add(item);
                            int dataSize = traceSplitPageList.size();
                            handlerCompleteTrace(false, item, position, arrItem, countCompleteResult);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // A plain row tap selects the row and redraws only that segment, again only while
            // isDrawerUp is true.
            itemBinding.getRoot().setOnClickListener(v -> {
                try {
                    if (!isDrawerUp) return;
                    isShowAllPoint = false;
                    for (int i = 0; i < traceSplitPageList.size(); i++) {
                        traceSplitPageList.get(i).setSelected(i == position);
                    }
                    indexCur = position;
                    List<TraceSplitBean> arrItem = new ArrayList<>();
                    arrItem.add(traceSplitPageList.get(position));
                    updateUIData(arrItem, null);
                } catch (Exception e) {
                    log(tag, " 列表点击跳转 异常：" + e.getMessage());
                }
            });
        });
    }

    /**
     * Round counter shared by all handlerCompleteTrace calls for one extension; it is set to 1
     * before each extension starts, and getAddresses uses its own local counter of the same name.
     */
    AtomicInteger countCompleteResult = new AtomicInteger(1);

    private void refreshSplitTraceLayout() {
        // With addressError set the count label is cleared and the empty layout shown; otherwise
        // the label shows the full segment count, load-more is re-armed and the list or
        // placeholder is chosen from traceSplitPageList.
        if (addressError) {
            binding.tvTraceNum.setText("");
            binding.llEmpty.setVisibility(View.VISIBLE);
            binding.crv.setVisibility(View.GONE);
        } else {
            binding.tvTraceNum.setText(traceSplitList.size() > 0 ? "· " + traceSplitList.size() : "· 0");
            if (traceSplitList.size() >= traceSplitPageList.size()) {
                log(tag, "[refreshLayout] finishLoadmore");
                binding.srl.resetNoMoreData();
                binding.srl.finishLoadmore();
                binding.srl.setEnableLoadmore(true);
            }
            if (p(traceSplitPageList)) {
                binding.llEmpty.setVisibility(View.GONE);
                binding.crv.setVisibility(View.VISIBLE);
            } else {
                binding.llEmpty.setVisibility(View.VISIBLE);
                binding.crv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取轨迹段&分段的轨迹点
     */
    private void getSplitTraceAndAllTracePoint() {
        // Resets paging and both segment lists before loading, so late list callbacks never see
        // rows from the previous query.
        showProgressDialog();
        pageIndex = 1;
        traceSplitList.clear();
        traceSplitPageList.clear();
        if (isVR) {
            getLocalVRData(new ResultListener() {
                @Override
                public void onResult(boolean flag) {
                    if (flag && traceSplitList.size() > 0) {
                        // Order matters: splitList removes unusable segments and fills the first
                        // page, updateUIData draws all segments, and cutOffSplie reads the first
                        // and last surviving segments; the adapter is notified after cutOffSplie
                        // so rows show its flags, and addresses are looked up only for the first
                        // page.
                        splitList();
                        updateUIData(traceSplitList, null);
                        cutOffSplie();
                        if (p(traceSplitPageList)) {
                            binding.crv.getAdapter().notifyDataSetChanged();
                            getAddresses(traceSplitPageList);
                        }
                    }
                    // Runs on success and failure alike: the selection goes back to the first row
                    // and the no-data layout reflects whether any segment survived.
                    indexCur = 0;
                    showNoDataLayout(n(traceSplitList));
                    dismissProgressDialog();
                }
            });
            return;
        }
        getAllTracePointList(new ResultListener() {
            @Override
            public void onResult(boolean flag) {
                if (flag && traceSplitList.size() > 0) {
                    splitList();
                    updateUIData(traceSplitList, null);
                    cutOffSplie();
                    if (p(traceSplitPageList)) {
                        binding.crv.getAdapter().notifyDataSetChanged();
                        getAddresses(traceSplitPageList);
                    }
                }
                indexCur = 0;
                showNoDataLayout(n(traceSplitList));
                dismissProgressDialog();
            }
        });
    }

    /**
     * Handler message中转
     */
    private static final int UPDATE_MSG = 1670, UPDATE_MSG_ARG1 = 1671, UPDATE_MSG_ARG2 = 1672;
    /**
     * Receives one message after the last end-address lookup of a batch; arg1 is the batch size
     * and the last arg1 rows of the page are refreshed, so with 20 rows and a batch of 10 rows 10
     * to 19 redraw, and the start index is clamped at 0.
     */
    @SuppressLint("HandlerLeak")
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            log(tag, "逆地理刷新=" + traceSplitPageList.size());
            log(tag, "逆地理刷新2=" + msg.arg1);
            binding.crv.getAdapter().notifyItemRangeChanged(traceSplitPageList.size() - msg.arg1 >= 0 ? traceSplitPageList.size() - msg.arg1 : 0, msg.arg1);
        }
    };

    /**
     * Recomputes imei, start and end time, seconds and metres for every segment after
     * handlerCompleteTrace inserted points. Unlike splitList it removes nothing and leaves the
     * start and end coordinates untouched, so each segment must still hold at least one point.
     */
    private void splitListArry() {
        for (int i = 0; i < traceSplitList.size(); i++) {
            traceSplitList.get(i).setImei(traceSplitList.get(i).getSplitPoints().get(0).getImei());
            traceSplitList.get(i).setStartDateTime(traceSplitList.get(i).getSplitPoints().get(0).getGpsTimeStamp());
            traceSplitList.get(i).setEndDateTime(traceSplitList.get(i).getSplitPoints().get(traceSplitList.get(i).getSplitPoints().size() - 1).getGpsTimeStamp());
            int min = DateUtil.getSecondDiff(traceSplitList.get(i).getStartDateTime(), traceSplitList.get(i).getEndDateTime());
            double mile = 0;
            // Metres are summed between neighbours, so points A, B and C give getDistance(A, B) +
            // getDistance(B, C).
            for (int j = 0; j < traceSplitList.get(i).getSplitPoints().size(); j++) {
                if (j < traceSplitList.get(i).getSplitPoints().size() - 1) {
                    TracePointBean oldPoint = traceSplitList.get(i).getSplitPoints().get(j);
                    TracePointBean newPoint = traceSplitList.get(i).getSplitPoints().get(j + 1);
                    double oMile = getDistance(oldPoint.getGG_Lat(), oldPoint.getGG_Lng(), newPoint.getGG_Lat(), newPoint.getGG_Lng());
                    mile += oMile;
                }
            }
            traceSplitList.get(i).setMin(min);
            traceSplitList.get(i).setMile(String.valueOf(mile));
        }
    }

    private void splitList() {
        for (int i = 0; i < traceSplitList.size(); i++) {
            // Segments with no points, with a single point, or with a total distance of 0 are
            // removed; i-- makes the loop look again at the index the next segment slid into, so
            // removing S0 from [S0, S1] still examines S1 at index 0.
            if (n(traceSplitList.get(i).getSplitPoints())) {
                traceSplitList.remove(i);
                i--;
                continue;
            } else if (p(traceSplitList.get(i).getSplitPoints()) && traceSplitList.get(i).getSplitPoints().size() < 2) {
                traceSplitList.remove(i);
                i--;
                continue;
            }
            traceSplitList.get(i).setImei(traceSplitList.get(i).getSplitPoints().get(0).getImei());
            traceSplitList.get(i).setStartDateTime(traceSplitList.get(i).getSplitPoints().get(0).getGpsTimeStamp());
            traceSplitList.get(i).setStartLat(traceSplitList.get(i).getSplitPoints().get(0).getGG_Lat());
            traceSplitList.get(i).setStartLng(traceSplitList.get(i).getSplitPoints().get(0).getGG_Lng());
            traceSplitList.get(i).setEndDateTime(traceSplitList.get(i).getSplitPoints().get(traceSplitList.get(i).getSplitPoints().size() - 1).getGpsTimeStamp());
            traceSplitList.get(i).setEndLat(traceSplitList.get(i).getSplitPoints().get(traceSplitList.get(i).getSplitPoints().size() - 1).getGG_Lat());
            traceSplitList.get(i).setEndLng(traceSplitList.get(i).getSplitPoints().get(traceSplitList.get(i).getSplitPoints().size() - 1).getGG_Lng());
            // Duration is stored in seconds through setMin, and the first and last points give the
            // start and end time and coordinates used by the rows and by getAddresses.
            int second = DateUtil.getSecondDiff(traceSplitList.get(i).getStartDateTime(), traceSplitList.get(i).getEndDateTime());
            double mile = 0;
            for (int j = 0; j < traceSplitList.get(i).getSplitPoints().size(); j++) {
                if (j < traceSplitList.get(i).getSplitPoints().size() - 1) {
                    TracePointBean oldPoint = traceSplitList.get(i).getSplitPoints().get(j);
                    TracePointBean newPoint = traceSplitList.get(i).getSplitPoints().get(j + 1);
                    double oMile = getDistance(oldPoint.getGG_Lat(), oldPoint.getGG_Lng(), newPoint.getGG_Lat(), newPoint.getGG_Lng());
                    mile += oMile;
                }
            }
            if (mile <= 0) {
                traceSplitList.remove(i);
                i--;
                continue;
            }
            traceSplitList.get(i).setMin(second);
            traceSplitList.get(i).setMile(String.valueOf(mile));
        }
        // The page is rebuilt from the first pageSize segments, or all of them when there are
        // fewer.
        traceSplitPageList.clear();
        if (traceSplitList.size() <= pageSize) {
            traceSplitPageList.addAll(traceSplitList);
        } else {
            for (int i = 0; i < pageSize; i++) {
                traceSplitPageList.add(traceSplitList.get(i));
            }
        }
        log(tag, "分段分页=" + traceSplitPageList);
    }

    /**
     * Sets the edge flags shown in the list rows. The last segment is cut off at its end when a
     * point after the window, at speed 220 or less, shares its imei, comes at most 330 seconds
     * after its last point and lies within 50 km of it. It is driving when its last point is at
     * most 330 seconds before now. The first segment is cut off at its start when a point before
     * the window lies within 330 seconds and 50 km of its first point.
     */
    private void cutOffSplie() {
        if (traceSplitList.size() <= 0) return;
        List<TracePointBean> splitPoints = traceSplitList.get(traceSplitList.size() - 1).getSplitPoints();
        if (afterEndPoint == null || afterEndPoint.size() <= 0) {
            traceSplitList.get(traceSplitList.size() - 1).setEndCutOff(false);
        } else {
            traceSplitList.get(traceSplitList.size() - 1).setEndCutOff(false);
            for (int i = 0; i < afterEndPoint.size(); i++) {
                TracePointBean point2 = afterEndPoint.get(i);
                if (afterEndPoint.get(i).getSpeed() > 220) {
                    afterEndPoint.remove(i);
                    i--;
                    continue;
                }
                // This difference is compared with 330 * 1000, so it is measured in milliseconds;
                // points too late or from another imei are skipped but stay in afterEndPoint.
                long intervalMillisecond = DateUtil.getSecondDiffDateTime(splitPoints.get(splitPoints.size() - 1).getDateTime(), point2.getDateTime());
                //同车且间隔不超过330秒时，距离超过50公里的点剔除
                if (intervalMillisecond <= 330 * 1000 && splitPoints.get(splitPoints.size() - 1).getImei().equals(point2.getImei())) {
                    double dis = getDistance(point2.getGG_Lat(), point2.getGG_Lng(), splitPoints.get(splitPoints.size() - 1).getGG_Lat(), splitPoints.get(splitPoints.size() - 1).getGG_Lng());
                    // A point within 50 km is enough to mark the segment; farther points are
                    // removed from afterEndPoint and the loop goes on.
                    if (!(dis > 50000)) {
                        traceSplitList.get(traceSplitList.size() - 1).setEndCutOff(true);
                        break;
                    }
                    afterEndPoint.remove(i);
                    i--;
                }
            }
        }
        Date now = new Date();
        //是否正在行驶中
        long intervalMillisecond = DateUtil.getSecondDiffDateTime(splitPoints.get(splitPoints.size() - 1).getDateTime(), now.getTime());
        if (intervalMillisecond <= 330 * 1000) {
            traceSplitList.get(traceSplitList.size() - 1).setDriving(true);
        } else {
            traceSplitList.get(traceSplitList.size() - 1).setDriving(false);
        }
        List<TracePointBean> splitPoints0 = traceSplitList.get(0).getSplitPoints();
        if (beforeBeginPoint == null || beforeBeginPoint.size() <= 0) {
            traceSplitList.get(0).setStartCutOff(false);
        } else {
            traceSplitList.get(0).setStartCutOff(false);
            for (int i = 0; i < beforeBeginPoint.size(); i++) {
                TracePointBean point2 = beforeBeginPoint.get(i);
                if (beforeBeginPoint.get(i).getSpeed() > 220) {
                    beforeBeginPoint.remove(i);
                    i--;
                    continue;
                }
                // The start side compares gpsTimeStamp strings in seconds against 330 and does not
                // compare imei.
                long intervalMillisecond2 = DateUtil.getSecondDiff(point2.getGpsTimeStamp(), splitPoints0.get(0).getGpsTimeStamp());
                if (intervalMillisecond2 > 330) {
                    continue;
                }
                double dis = getDistance(point2.getGG_Lat(), point2.getGG_Lng(), splitPoints0.get(0).getGG_Lat(), splitPoints0.get(0).getGG_Lng());
                if (!(dis > 50000)) {
                    traceSplitList.get(0).setStartCutOff(true);
                    break;
                }
                beforeBeginPoint.remove(i);
                i--;
            }
        }
    }

    /**
     * 逆地理编码获取地址
     *
     * @param list
     */
    private void getAddresses(List<TraceSplitBean> list) {
        // Counts finished end-address lookups for this batch; it starts at 0 and the task whose
        // getAndIncrement returns list.size() - 1, the tenth of ten, posts the refresh message.
        AtomicInteger countCompleteResult = new AtomicInteger(0);
        for (TraceSplitBean item : list) {
            // Each task blocks on getFromLocation in a ThreadUtil worker, so lookups run off the
            // main thread; the 50 f radius is in metres and the gps type treats the stored
            // coordinates as raw GPS.
            ThreadUtil.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        LatLonPoint latLonPoint = new LatLonPoint(item.getStartLat(), item.getStartLng());// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
                        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 50f, "gps");
                        RegeocodeAddress rg = geocoderSearch.getFromLocation(query);
                        if (rg != null && rg.getFormatAddress() != null) {
                            item.setStartAddress(rg.getFormatAddress());
                        }
                    } catch (AMapException ae) {
                        log(tag, "逆地理 开始报错=" + ae.getErrorCode());
                    }
                }
            });
        }
        for (TraceSplitBean item : list) {
            ThreadUtil.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        LatLonPoint latLonPoint = new LatLonPoint(item.getEndLat(), item.getEndLng());// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
                        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 50f, "gps");
                        RegeocodeAddress rg = geocoderSearch.getFromLocation(query);
                        if (rg != null && rg.getFormatAddress() != null) {
                            item.setEndAddress(rg.getFormatAddress());
                            // The row refresh happens on the main thread through msgHandler, since
                            // these tasks run on worker threads.
                            if (countCompleteResult.getAndIncrement() >= list.size() - 1) {
                                log(tag, "逆地理 结束=" + countCompleteResult.get() + "==" + list.size());
                                Message msg = msgHandler.obtainMessage();
                                msg.arg1 = list.size();
                                msgHandler.sendMessage(msg);
                            }
                        }
                    } catch (AMapException ae) {
                        log(tag, "逆地理 结束报错=" + ae.getErrorCode() + "-=-" + countCompleteResult.get());
                        // A failing lookup still counts toward the total, so one error does not
                        // stop the batch refresh.
                        if (countCompleteResult.getAndIncrement() >= list.size() - 1) {
                            Message msg = msgHandler.obtainMessage();
                            msg.arg1 = list.size();
                            msgHandler.sendMessage(msg);
                        }
                    }
                }
            });
        }
    }

    /**
     * 更新UI
     */
    private void updateUIData(List<TraceSplitBean> arrlist, Integer position) {
        // Rebuilds the three drawing lists from arrlist. A new group starts for the first segment
        // and whenever a segment's imei differs from currentImei. Each point is converted from GPS
        // to AMap coordinates and given a speed colour. Afterwards the row at position, when
        // given, is refreshed, the list is scrolled, initTrace redraws the map, and the drawer
        // animates closed.
        pointsArry.clear();
        colorArry.clear();
        locationSplitListArry.clear();
        final CoordinateConverter converter = new CoordinateConverter(mContext);
        log(tag, "--" + arrlist.size());
        String currentImei = "";
        List<LatLng> points = null;
        List<Integer> colors = null;
        List<TracePointBean> locationSplitList = null;
        for (int i = 0; i < arrlist.size(); i++) {
            if (n(currentImei)) {
                currentImei = arrlist.get(i).getImei();
                points = new ArrayList<>();
                colors = new ArrayList<>();
                locationSplitList = new ArrayList<>();
                pointsArry.add(points);
                colorArry.add(colors);
                locationSplitListArry.add(locationSplitList);
            }
            if (!currentImei.equals(arrlist.get(i).getImei())) {
                points = new ArrayList<>();
                colors = new ArrayList<>();
                locationSplitList = new ArrayList<>();
                pointsArry.add(points);
                colorArry.add(colors);
                locationSplitListArry.add(locationSplitList);
            }
            // Raw points and converted points are appended in the same order, keeping
            // locationSplitListArry and pointsArry index-aligned for runCar.
            locationSplitList.addAll(arrlist.get(i).getSplitPoints());
            for (int j = 0; j < arrlist.get(i).getSplitPoints().size(); j++) {
                TracePointBean item = arrlist.get(i).getSplitPoints().get(j);
                LatLng sourceLatLng = new LatLng(item.getGG_Lat(), item.getGG_Lng());
                converter.from(CoordinateConverter.CoordType.GPS);
                converter.coord(sourceLatLng);
                LatLng desLatLng = converter.convert();
                points.add(desLatLng);
                // Speed bands of 20 wide pick the colour, for example 45 falls under 60 and gets
                // the third colour, and 120 or more gets the darkest red.
                if (item.getSpeed() < 20) colors.add(Color.parseColor("#36B6E7"));
                else if (item.getSpeed() < 40) colors.add(Color.parseColor("#83CD4D"));
                else if (item.getSpeed() < 60) colors.add(Color.parseColor("#C4C434"));
                else if (item.getSpeed() < 80) colors.add(Color.parseColor("#FFB91E"));
                else if (item.getSpeed() < 100) colors.add(Color.parseColor("#FF7C35"));
                else if (item.getSpeed() < 120) colors.add(Color.parseColor("#FF4A4A"));
                else colors.add(Color.parseColor("#C21A1A"));
            }
        }
        if (position != null) {
            binding.crv.getAdapter().notifyItemChanged(position);//更新当前点
        }
        moveToPosition();
        refreshSplitTraceLayout();
        log(tag, "结束加载=1");
        initTrace();
        // Forcing isDrawerUp true makes toggleDrawer animate the drawer to the dp_87 height and
        // leaves isDrawerUp false.
        isDrawerUp = true;
        toggleDrawer();
        log(tag, "结束加载=2");
    }

    /**
     * RecyclerView 移动到当前位置
     */
    public void moveToPosition() {
        // 第一个可见位置
        int firstItem = binding.crv.getChildLayoutPosition(binding.crv.getChildAt(0));
        // 最后一个可见位置
        int lastItem = binding.crv.getChildLayoutPosition(binding.crv.getChildAt(binding.crv.getChildCount() - 1));
        // Positions come from the first and last attached children. Before the first visible row
        // or after the last, the list jumps to indexCur. Inside the visible range it scrolls by
        // the child's top plus 40 dp, so with first visible row 3 and indexCur 5 the child at
        // index 2 is used.
        if (indexCur < firstItem) {
            // 在第一个可见位置之前，直接跳转
            binding.crv.scrollToPosition(indexCur);
        } else if (indexCur <= lastItem) {
            // 在可见范围内，按该项的位置滑动
            int movePosition = indexCur - firstItem;
            int top = binding.crv.getChildAt(movePosition).getTop();
            binding.crv.scrollBy(0, top + DisplayUtil.dip2px(mContext, 40));
        } else {
            // 在最后一个可见位置之后，直接跳转
            binding.crv.scrollToPosition(indexCur);
        }
    }

    /**
     * 交互函数
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            runCar();
        }
    };

    public void runCar() {
        // With no groups there is nothing to play, so the map is reset instead.
        if (locationSplitListArry.size() <= 0) {
            initTrace();
            return;
        }
        LatLng point = null;
        // Past the last group playback finishes: counters reset, the play icon returns, the full
        // totals plus the last point's speed and time are shown, and the car rests on the final
        // point with its last heading.
        if (currentSplie >= locationSplitListArry.size()) {
            currentSplie = 0;
            isRun = false;
            List<LatLng> lastPoints = pointsArry.get(pointsArry.size() - 1);
            point = lastPoints.get(lastPoints.size() - 1);
            handler.removeCallbacksAndMessages(null);
            currentIndex = 0;
            binding.ivPlay.setImageResource(R.mipmap.ic_play_big);
            binding.tvMile.setText(ifZero(getMoneyValue(totalMile / 1000.0)));
            binding.tvHour.setText(ifOneZero(totalMin / 60 + ""));
            binding.tvMin.setText(ifOneZero(totalMin % 60 + ""));
            List<TracePointBean> list = locationSplitListArry.get(locationSplitListArry.size() - 1);
            binding.tvSpeed.setText(ifZero(getMoneyValue(list.get(list.size() - 1).getSpeed())));
            try {
                binding.tvTimeCurr.setText(GlobalKt.getSdf8().format(GlobalKt.getSdf3().parse(list.get(list.size() - 1).getGpsTimeStamp().replace("T"," "))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            totalMinCurr = 0;
            lastGpsTimeStamp = "";
            totalMileCurr = 0;
            carMarker.setPosition(point);
            carMarker.setRotateAngle((float) (ori));
            showToast("轨迹播放完毕");
        } else if (locationSplitListArry.get(currentSplie).size() >= 2) {
            binding.llTimeRegion.setVisibility(View.GONE);
            binding.tvTimeCurr.setVisibility(View.VISIBLE);
            String timeStr = "";
            try {
                // The current point's time replaces the start-end time region for as long as
                // playback runs.
                timeStr = locationSplitListArry.get(currentSplie).get(currentIndex).getGpsTimeStamp();
                binding.tvTimeCurr.setText(GlobalKt.getSdf8().format(GlobalKt.getSdf3().parse(timeStr.replace("T"," "))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            point = pointsArry.get(currentSplie).get(currentIndex);
            if (currentIndex > 0) {
                ori = getAngle(pointsArry.get(currentSplie).get(currentIndex - 1), point);
                List<TracePointBean> sameItem = locationSplitListArry.get(currentSplie);
                // Distance and time are added only between points of the same segment; a point
                // that opens a segment adds nothing, so gaps between segments count neither metres
                // nor seconds.
                if (!sameItem.get(currentIndex).isSplitStartPoint()) {
                    totalMileCurr += getDistance(sameItem.get(currentIndex - 1).getGG_Lat(), sameItem.get(currentIndex - 1).getGG_Lng(), sameItem.get(currentIndex).getGG_Lat(), sameItem.get(currentIndex).getGG_Lng());
                    long intervalMillisecond = DateUtil.getSecondDiffDateTime(sameItem.get(currentIndex - 1).getDateTime(), sameItem.get(currentIndex).getDateTime());
                    // Milliseconds are divided by 1000 in integer arithmetic before rounding, so
                    // 62500 ms adds 62 seconds; 3725 accumulated seconds then show as 1 h 2 min.
                    totalMinCurr += Integer.parseInt(BigDecimalUtils.round(intervalMillisecond / 1000 + "", 0));
                }
                binding.tvMile.setText(ifZero(getMoneyValue(totalMileCurr / 1000.0)));
                binding.tvHour.setText(ifOneZero(totalMinCurr / 3600 + ""));
                binding.tvMin.setText(ifOneZero(totalMinCurr % 3600 / 60 + ""));
            } else {
                ori = (float) (locationSplitListArry.get(currentSplie).get(0).getOri());
            }
            binding.tvSpeed.setText(ifZero(getMoneyValue(locationSplitListArry.get(currentSplie).get(currentIndex).getSpeed())));
            // After a group's last point the next step moves to the first point of the next group.
            if (currentIndex >= locationSplitListArry.get(currentSplie).size() - 1) {
                currentSplie += 1;
                currentIndex = 0;
            } else {
                currentIndex++;
            }
            // The next step is scheduled before the marker animation starts, and the animation
            // lasts exactly one step, so the car glides linearly from point to point.
            handler.sendEmptyMessageDelayed(0, rate);
            TranslateAnimation translateAnimation = new TranslateAnimation(point);
            translateAnimation.setDuration(rate);//动画时间
            translateAnimation.setInterpolator(new LinearInterpolator());
            carMarker.setAnimation(translateAnimation);
            carMarker.setRotateAngle((float) (ori));//旋转角度
            carMarker.startAnimation();
        }
        // The camera centre follows the car on every step.
        gaodeMap.animateCamera(CameraUpdateFactory.changeLatLng(point));//设置中心点
    }

    /**
     * Counts points into locationSize, resets playback state and rate, removes pending steps,
     * clears every overlay from the map, then rebuilds the info panel and the drawing; any
     * exception is only logged.
     */
    private void initTrace() {
        try {
            locationSize = 0;
            for (int i = 0; i < locationSplitListArry.size(); i++) {
                locationSize += locationSplitListArry.get(i).size();
            }
            log(tag, "[initTrace] 数量：" + locationSize);
            totalMileCurr = 0;
            totalMinCurr = 0;
            lastGpsTimeStamp = "";
            currentIndex = 0;
            currentSplie = 0;
            rate = RATE_NORMAL;
            isRun = false;
            handler.removeCallbacksAndMessages(null);
            gaodeMap.clear();
            initInfoUi();
            drawTraceBase();
        } catch (Exception e) {
            log(tag, "[initTrace] 异常：" + e.getMessage());
        }
    }


    private void initInfoUi() {
        try {
            binding.ivPlay.setImageResource(R.mipmap.ic_play_big);
            binding.llCtrl.setVisibility(View.INVISIBLE);
            // Replay and speed icons look enabled when at least one point exists, and disabled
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
            // Without points or segments the current-time label is shown empty instead of the
            // start-end region.
            if (locationSize < 1 || traceSplitList.size() < 1) {
                binding.llTimeRegion.setVisibility(View.GONE);
                binding.tvTimeCurr.setVisibility(View.VISIBLE);
                binding.tvTimeStart.setText("");
                binding.tvTimeEnd.setText("");
                binding.tvTimeCurr.setText("");
            } else {
                binding.llTimeRegion.setVisibility(View.VISIBLE);
                binding.tvTimeCurr.setVisibility(View.GONE);
            }
            if (isShowAllPoint) {
                // In all-segment mode the sums are computed only while totalMile is 0, so they are
                // kept across redraws until getAllTracePointList or reset zeroes them.
                if (totalMile == 0 && traceSplitList.size() > 0) {
                    totalSec = 0;
                    for (int i = 0; i < traceSplitList.size(); i++) {
                        totalMile += Double.parseDouble(ifZero(traceSplitList.get(i).getMile()));
                        totalSec += traceSplitList.get(i).getMin();
                    }
                    log(tag, "总里程=" + totalMile);
                    log(tag, "总时间=" + totalSec);
                    totalMin = Integer.parseInt(BigDecimalUtils.round(totalSec / 60 + "", 0));
                }
                if (p(traceSplitList)) {
                    binding.tvTimeStart.setText(GlobalKt.getSdf8().format(GlobalKt.getSdf3().parse(traceSplitList.get(0).getStartDateTime().replace("T"," "))));
                    binding.tvTimeEnd.setText(GlobalKt.getSdf8().format(GlobalKt.getSdf3().parse(traceSplitList.get(traceSplitList.size() - 1).getEndDateTime().replace("T"," "))));
                }
            } else {
                if (p(traceSplitList)) {
                    // Single-segment mode reads traceSplitList at indexCur, which matches the
                    // selected page row because the page is a prefix of the full list.
                    totalMile = Double.parseDouble(ifZero(traceSplitList.get(indexCur).getMile()));
                    totalSec = DateUtil.getSecondDiff(traceSplitList.get(indexCur).getStartDateTime(), traceSplitList.get(indexCur).getEndDateTime());
                    totalMin = Integer.parseInt(BigDecimalUtils.round(totalSec / 60 + "", 0));
                    binding.tvTimeStart.setText(GlobalKt.getSdf8().format(GlobalKt.getSdf3().parse(traceSplitList.get(indexCur).getStartDateTime().replace("T"," "))));
                    binding.tvTimeEnd.setText(GlobalKt.getSdf8().format(GlobalKt.getSdf3().parse(traceSplitList.get(indexCur).getEndDateTime().replace("T"," "))));
                }
            }
            binding.tvMile.setText(ifZero(getMoneyValue(totalMile / 1000.0)));
            binding.tvHour.setText(ifOneZero(totalMin / 60 + ""));
            binding.tvMin.setText(ifOneZero(totalMin % 60 + ""));
            // Metres per second times 3.6 gives km/h, so 12000 m over 1200 s is 10 m/s, shown as
            // 36; if either total is 0 the speed is 0.
            double Speed = 0;//米/秒
            if (totalMile != 0 && totalSec != 0) Speed = totalMile / totalSec;
            Speed = Speed * 3.6;
            binding.tvSpeed.setText(BigDecimalUtils.round(Speed + "", 0));
            binding.tvSpeedDes.setText("平均速度");
        } catch (ParseException e) {
            e.printStackTrace();
            log(tag, "异常-" + e.getMessage());
        }
    }

    public void drawTraceBase() {
        // Draws nothing when there are no points. Otherwise the camera fits every point with
        // padding of 200 left, 200 right, 150 top and 720 bottom, each group becomes a gradient
        // polyline with its speed colours, and start, end and car markers are placed.
        if (locationSize >= 1) {
            List<LatLng> linePoints = new ArrayList<>();
            for (int i = 0; i < pointsArry.size(); i++) {
                linePoints.addAll(pointsArry.get(i));
            }
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < linePoints.size(); i++) {
                LatLng item = linePoints.get(i);
                builder.include(item);
            }
            gaodeMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), 200, 200, 150, 720));
            //绘制轨迹线
            for (int i = 0; i < pointsArry.size(); i++) {
                List<LatLng> points = pointsArry.get(i);
                List<Integer> colors = colorArry.get(i);
                PolylineOptions polylineOptions = new PolylineOptions()
                        .width(line)
                        .addAll(points);
                polylineOptions.colorValues(colors);
                polylineOptions.useGradient(true);
                gaodeMap.addPolyline(polylineOptions);
            }
            LatLng startPoint = linePoints.get(0);
            LatLng startLatLng = new LatLng(startPoint.latitude, startPoint.longitude);
            LatLng endPoint = linePoints.get(linePoints.size() - 1);
            LatLng endLatLng = new LatLng(endPoint.latitude, endPoint.longitude);
            // Start and end pins are anchored at their bottom centre so the tip touches the point;
            // the car is centred and starts at the first point with the current heading.
            MarkerOptions startOptions = new MarkerOptions().position(startLatLng).icon(startBmp).anchor(0.5f, 1);
            Marker markerStart = gaodeMap.addMarker(startOptions);
            MarkerOptions endOptions = new MarkerOptions().position(endLatLng).icon(endBmp).anchor(0.5f, 1);
            Marker markerEnd = gaodeMap.addMarker(endOptions);
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_trace_car);// 构建 Marker 图标
            MarkerOptions markerOption = new MarkerOptions().position(startLatLng).icon(descriptor).anchor(0.5f, 0.5f).rotateAngle((float) ori);
            carMarker = gaodeMap.addMarker(markerOption);//在可视范围加车标
        }
    }

    /**
     * 折叠展开
     */
    private void toggleDrawer() {
        // A hidden drawer, as after showNoDataLayout(true), is not animated.
        if (binding.rlDrawer.getVisibility() == View.GONE) return;
        // With isDrawerUp true the drawer animates to the dp_87 height, otherwise to vBlock's
        // height; the flag flips at once, and the list layout is switched 350 ms later, after the
        // 300 ms animation.
        Animation animation = new ViewSizeChangeAnimation(mActivity, binding.rlDrawer, (int) (isDrawerUp ? getResources().getDimension(R.dimen.dp_87) : binding.vBlock.getHeight()));
        animation.setDuration(300);
        binding.rlDrawer.startAnimation(animation);
        isDrawerUp = !isDrawerUp;
        handlerCrv.sendEmptyMessageDelayed(0, 350);
    }

    /**
     * 列表刷新滚动
     */
    private Handler handlerCrv = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            recyclerviewScroll(isDrawerUp);
        }
    };

    /**
     * 地图截图
     */
    private Handler handlerScreenShot = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mapScreenShot();
        }
    };

    /**
     * 获取所有轨迹点
     */
    private void getAllTracePointList(ResultListener lsn) {
        // Totals and drawing lists are reset and the edge lists emptied so a new response starts
        // clean.
        totalMile = 0;
        totalMin = 0;
        pointsArry.clear();
        colorArry.clear();
        if (beforeBeginPoint != null) beforeBeginPoint.clear();
        if (afterEndPoint != null) afterEndPoint.clear();
        JSONObject obj = new JSONObject();
        try {
            String startTime = "", endTime = "";
            if (queryFlag == QUERY_TODAY) {
                startTime = GlobalKt.getSdf().format(new Date()) + " 00:00:00";
                endTime = GlobalKt.getSdf3().format(new Date());
            } else if (queryFlag == QUERY_DAY3) {
                Calendar instance = Calendar.getInstance();
                // DAY3 starts at midnight two days back, so today plus two earlier days; DAY7 goes
                // six days back for seven calendar days.
                instance.add(Calendar.DAY_OF_MONTH, -2);
                startTime = GlobalKt.getSdf().format(instance.getTime()) + " 00:00:00";
                endTime = GlobalKt.getSdf3().format(new Date());
            } else if (queryFlag == QUERY_DAY7) {
                Calendar instance = Calendar.getInstance();
                instance.add(Calendar.DAY_OF_MONTH, -6);
                startTime = GlobalKt.getSdf().format(instance.getTime()) + " 00:00:00";
                endTime = GlobalKt.getSdf3().format(new Date());
            } else if (queryFlag == QUERY_CUSTOM) {
                startTime = binding.tvStartTime.getText().toString();
                // Minute-precision custom values of 16 characters or fewer get :00 at the start
                // and :59 at the end, so the final minute is included.
                if (startTime.length() <= 16) {
                    startTime = startTime + ":00";
                }
                endTime = binding.tvEndTime.getText().toString();
                if (endTime.length() <= 16) {
                    endTime = endTime + ":" + "59";
                }
            }
            // The unpadded bounds are kept, then the request is widened by six minutes each side;
            // for 08:00 to 09:00 the request covers 07:54 to 09:06, and the extra points become
            // beforeBeginPoint and afterEndPoint.
            inputBeginDate = startTime;
            inputBeginTime = GlobalKt.getSdf3().parse(inputBeginDate).getTime();
            inputEndDate = endTime;
            inputEndTime = GlobalKt.getSdf3().parse(inputEndDate).getTime();
            Date tmpStartDatetime = GlobalKt.getSdf3().parse(startTime);
            Calendar tmpBeginCal = Calendar.getInstance();
            tmpBeginCal.setTime(tmpStartDatetime);
            tmpBeginCal.add(Calendar.MINUTE, -6);//往前推6分钟
            startTime = GlobalKt.getSdf3().format(tmpBeginCal.getTime());

            Date tmpEndDatetime = GlobalKt.getSdf3().parse(endTime);
            Calendar tmpEndCal = Calendar.getInstance();
            tmpEndCal.setTime(tmpEndDatetime);
            tmpEndCal.add(Calendar.MINUTE, 6);//往后推6分钟
            endTime = GlobalKt.getSdf3().format(tmpEndCal.getTime());
            obj.put("startDateTime", startTime);
            obj.put("endDateTime", endTime);
            obj.put("imei", getIntent().getStringExtra("imei"));
            obj.put("maxValue", 99999999);
            obj.put("isNeedMileage", false);
            obj.put("carUserId", carUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://gateway.example/api/v1/deviceformobile/GetArcTrackByImeiV2", obj, null, 0, tag + " 获取全部轨迹点-换绑", mActivity, 0, 30000L, new HttpCallback() {
            @Override
            public void onError(String msg, String result, int type) {
                // Callbacks that arrive after the activity is destroyed do nothing, and lsn is not
                // called.
                if (isDestroyed()) return;
                showToast(msg);
                initTrace();
                lsn.onResult(false);
            }

            @Override
            public void onResponse(String result, int type) {
                if (isDestroyed()) return;
                try {
                    super.onResponse(result, type);
                    JSONObject rootJsonObj = new JSONObject(result);
                    // ret "1" is the service's error reply: its message, mapped to the no-data
                    // text when it is the request-error text or already contains it, is shown, and
                    // lsn still gets true with no segments, so the caller shows the no-data
                    // layout.
                    if ("1".equals(rootJsonObj.optString("ret"))) {
                        dismissProgressDialog();
                        String msg = p(rootJsonObj.optString("message")) ? rootJsonObj.optString("message") : "该时间段没有数据";
                        msg = "请求错误".equals(msg) || msg.contains("该时间段没有数据") ? "该时间段没有数据" : msg;
                        showToast(msg);
                    } else {
                        JSONArray list = rootJsonObj.optJSONArray("data");
                        if (n(list)) {
                            lsn.onResult(false);
                            return;
                        }
                        AllTracePointHandle(list);
                    }
                    log(tag, " 获取全部分段traceSplitList：");
                    lsn.onResult(true);
                } catch (JSONException | ParseException e) {
                    log(tag, " 获取全部轨迹点 异常：" + e.getMessage());
                    lsn.onResult(false);
                }
            }
        });
    }

    /**
     * Turns each data entry's locations array into segments appended to traceSplitList. A first
     * pass drops points above speed 220 and points repeating the previous kept point's
     * coordinates. A second pass sorts points into the window or the edge lists, then builds
     * segments: a gap over 330 seconds starts a new one, a backwards time step skips the point,
     * and a jump over 50 km drops it.
     */
    private void AllTracePointHandle(JSONArray list) throws ParseException, JSONException {
        List<TracePointBean> locationSplitList = null;
        boolean inControlRegion = false;
        for (int i = 0; i < list.length(); i++) {
            JSONObject tmp = (JSONObject) list.get(i);
            if (n(tmp)) continue;
            List<TracePointBean> arrlist = JsonUtil.json2List(tmp.getJSONArray("locations").toString(), TracePointBean.class);
            if (arrlist == null || (arrlist != null && arrlist.size() == 0)) continue;
            for (int j = 0; j < arrlist.size(); j++) {
                TracePointBean item = arrlist.get(j);
                if (item.getSpeed() > 220) {
                    arrlist.remove(j);
                    j--;
                    continue;
                }
                // After a removal j-- re-reads the same index, so the comparison is always with
                // the previous kept point and a run of identical coordinates keeps only its first
                // point.
                if (j > 0 && item.getGG_Lat() == arrlist.get(j - 1).getGG_Lat() && item.getGG_Lng() == arrlist.get(j - 1).getGG_Lng()) {
                    log(tag, "相同轨迹点=1=" + arrlist.get(j - 1).getGpsTimeStamp());
                    log(tag, "相同轨迹点=2=" + item.getGpsTimeStamp());
                    arrlist.remove(item);
                    j--;
                    continue;
                }
            }
            for (int j = 0; j < arrlist.size(); j++) {
                TracePointBean item = arrlist.get(j);
                String rawApptime = item.getGpsTimeStamp();
                Date clientOprateTimeDate = formatter.parse(rawApptime);
                item.setDateTime(clientOprateTimeDate.getTime());
                // inControlRegion is set by the first point at or after inputBeginTime and stays
                // set for the rest of the response, across all locations arrays. Before that,
                // earlier points go to beforeBeginPoint; after it, outside demo mode, points later
                // than inputEndTime go to afterEndPoint. Moved points leave arrlist, so the first point inside the
                // window ends up at index 0 and opens a segment.
                if (!inControlRegion) {
                    long intervalTimeBegin = DateUtil.getSecondDiffDateTime(inputBeginTime, arrlist.get(j).getDateTime());//传参时间-轨迹点=-1为不满足
                    if (intervalTimeBegin < 0) {
                        if (beforeBeginPoint == null) beforeBeginPoint = new ArrayList<>();
                        beforeBeginPoint.add(item);
                        arrlist.remove(item);
                        j--;
                        continue;
                    } else inControlRegion = true;
                } else if (!isVR) {
                    long intervalTimeBegin = DateUtil.getSecondDiffDateTime(inputEndTime, arrlist.get(j).getDateTime());
                    if (intervalTimeBegin > 0) {
                        if (afterEndPoint == null) afterEndPoint = new ArrayList<>();
                        afterEndPoint.add(item);
                        arrlist.remove(item);
                        j--;
                        continue;
                    }
                }
                // For example points at 10:00:00, 10:00:30 and 10:07:00 give gaps of 30 s and 390
                // s, so the third point is marked as a split start and opens a second segment.
                if (j > 0) {
                    long intervalMillisecond = DateUtil.getSecondDiffDateTime(arrlist.get(j - 1).getDateTime(), item.getDateTime());
                    if (intervalMillisecond > 330 * 1000) {//首尾包含分割点
                        arrlist.get(j).setSplitStartPoint(true);
                        TraceSplitBean bean = new TraceSplitBean();
                        traceSplitList.add(bean);
                        locationSplitList = new ArrayList<>();
                        locationSplitList.add(item);
                        bean.setSplitPoints(locationSplitList);
                        continue;
                    } else if (intervalMillisecond < 0) {
                        // A point earlier than its predecessor is left in arrlist but added to no
                        // segment.
                        continue;
                    } else {
                        //与上个相邻轨迹点做对比
                        double dis = getDistance(arrlist.get(j - 1).getGG_Lat(), arrlist.get(j - 1).getGG_Lng(), item.getGG_Lat(), item.getGG_Lng());
                        if (dis > 50000) {//50公里
                            arrlist.remove(item);
                            j--;
                            continue;
                        }
                        if (locationSplitList != null) locationSplitList.add(item);
                    }
                } else {
                    // Index 0 of each locations array always opens a new segment, so segments
                    // never span two entries of data.
                    arrlist.get(j).setSplitStartPoint(true);//首尾包含分割点
                    TraceSplitBean bean = new TraceSplitBean();
                    locationSplitList = new ArrayList<>();
                    bean.setSplitPoints(locationSplitList);
                    traceSplitList.add(bean);
                    locationSplitList.add(item);
                }
            }
        }
    }

    /**
     * 获取所有轨迹点--切割边界
     */
    private void getAllTracePointList2(String beginDate, String endDate, boolean isBenginTrace, ResultListener lsn) {
        // Fetches exactly the given window and collects its points before inputBeginTime or after
        // inputEndTime into the edge lists, without segmenting them. It then joins them onto the
        // first segment's start or the last segment's end while consecutive points stay within 330
        // seconds and 50 km. lsn gets true only when the join reached within 330 seconds of the
        // window's far edge, which asks handlerCompleteTrace for another window.
        pointsArry.clear();
        colorArry.clear();
        if (beforeBeginPoint != null) beforeBeginPoint.clear();
        if (afterEndPoint != null) afterEndPoint.clear();
        JSONObject obj = new JSONObject();
        try {
            obj.put("startDateTime", beginDate);
            obj.put("endDateTime", endDate);
            obj.put("imei", getIntent().getStringExtra("imei"));
            obj.put("maxValue", 99999999);
            obj.put("isNeedMileage", false);
            obj.put("carUserId", carUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://gateway.example/api/v1/deviceformobile/GetArcTrackByImeiV2", obj, null, 0, tag + " 获取完整轨迹点-换绑", mActivity, 1, 30000L, new HttpCallback() {
            @Override
            public void onError(String msg, String result, int type) {
                if (isDestroyed()) return;
                lsn.onResult(false);
            }

            @Override
            public void onResponse(String result, int type) {
                if (isDestroyed()) return;
                try {
                    super.onResponse(result, type);
                    JSONObject rootJsonObj = new JSONObject(result);
                    if ("1".equals(rootJsonObj.optString("ret"))) {
                        dismissProgressDialog();
                        String msg = rootJsonObj.optString("message");
                        msg = "请求错误".equals(msg) ? "该时间段没有数据" : msg;
                        showToast(msg);
                    } else {
                        JSONArray list = rootJsonObj.optJSONArray("data");
                        if (n(list)) {
                            lsn.onResult(false);
                            return;
                        }
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject tmp = (JSONObject) list.get(i);
                            if (n(tmp)) continue;
                            List<TracePointBean> arrlist = JsonUtil.json2List(tmp.getJSONArray("locations").toString(), TracePointBean.class);
                            if (arrlist == null || (arrlist != null && arrlist.size() == 0)) continue;
                            for (int j = 0; j < arrlist.size(); j++) {
                                TracePointBean item = arrlist.get(j);
                                if (item.getSpeed() > 220) {
                                    arrlist.remove(j);
                                    j--;
                                    continue;
                                }
                                if (j > 0 && item.getGG_Lat() == arrlist.get(j - 1).getGG_Lat() && item.getGG_Lng() == arrlist.get(j - 1).getGG_Lng()) {
                                    log(tag, "相同轨迹点-完整=" + item.getGpsTimeStamp());
                                    arrlist.remove(j);
                                    j--;
                                    continue;
                                }
                                String rawApptime = item.getGpsTimeStamp();
                                Date clientOprateTimeDate = formatter.parse(rawApptime);
                                item.setDateTime(clientOprateTimeDate.getTime());
                                // Only the side being extended collects points: the end side keeps
                                // points after inputEndTime, the start side points before
                                // inputBeginTime.
                                if (!isBenginTrace) {
                                    long intervalTimeBegin = DateUtil.getSecondDiffDateTime(inputEndTime, arrlist.get(j).getDateTime());
                                    if (intervalTimeBegin > 0) {
                                        if (afterEndPoint == null) afterEndPoint = new ArrayList<>();
                                        afterEndPoint.add(item);
                                    }
                                } else {
                                    long intervalTimeBegin = DateUtil.getSecondDiffDateTime(inputBeginTime, arrlist.get(j).getDateTime());//传参时间-轨迹点=-1为不满足
                                    if (intervalTimeBegin < 0) {
                                        if (beforeBeginPoint == null) beforeBeginPoint = new ArrayList<>();
                                        beforeBeginPoint.add(item);
                                    }
                                }
                            }
                        }
                    }
                    boolean statusOk = false;
                    if (isBenginTrace) {
                        if (beforeBeginPoint == null || beforeBeginPoint.size() == 0) return;
                        TracePointBean preEndPoint = traceSplitList.get(0).getSplitPoints().get(0), item = null, sameItem = null;
                        // The start side walks from the newest edge point backwards, comparing
                        // each with the current first point of segment 0, which changes as points
                        // are prepended.
                        for (int j = beforeBeginPoint.size() - 1; j >= 0; j--) {
                            if (beforeBeginPoint.get(j).getSpeed() > 220) {
                                beforeBeginPoint.remove(j);
                                continue;
                            }
                            item = beforeBeginPoint.get(j);
                            if (j != beforeBeginPoint.size() - 1) {//多个点时与阈值判断
                                preEndPoint = traceSplitList.get(0).getSplitPoints().get(0);
                            }
                            if (item.getGG_Lat() == preEndPoint.getGG_Lat() && item.getGG_Lng() == preEndPoint.getGG_Lng()) {
                                log(tag, "相同=经纬度点" + item.getGpsTimeStamp() + "==" + preEndPoint.getGpsTimeStamp());
                                sameItem = item;
                            } else sameItem = null;
                            long intervalMillisecond = DateUtil.getSecondDiffDateTime(item.getDateTime(), preEndPoint.getDateTime());
                            //前后点不同车还是同车
                            if (intervalMillisecond > 330 * 1000) {
                                break;
                            } else {
                                //50公里距离大于50000计算
                                double dis = getDistance(item.getGG_Lat(), item.getGG_Lng(), preEndPoint.getGG_Lat(), preEndPoint.getGG_Lng());
                                if (dis > 50000) {//50公里则结束
                                    beforeBeginPoint.remove(j);
                                    continue;
                                } else {
                                    // A candidate with the same coordinates as the current first
                                    // point replaces it instead of stacking a duplicate in front
                                    // of it.
                                    if (sameItem != null)
                                        traceSplitList.get(0).getSplitPoints().remove(preEndPoint);//去除一样的分割点
                                    traceSplitList.get(0).getSplitPoints().add(0, item);
                                    // Reaching the oldest edge point asks whether it is within 330
                                    // seconds of the window begin; for a 07:00 to 10:00 window an
                                    // oldest joined point at 07:02 is 120 seconds away, so another
                                    // earlier window is worth fetching.
                                    if (j == 0) {
                                        intervalMillisecond = DateUtil.getSecondDiff(beginDate, beforeBeginPoint.get(j).getGpsTimeStamp());
                                        if (intervalMillisecond < 330) {//停车超过五分钟断裂
                                            statusOk = true;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        if (afterEndPoint == null || afterEndPoint.size() == 0) return;
                        TraceSplitBean locationSplit = traceSplitList.get(traceSplitList.size() - 1);
                        TracePointBean preEndPoint = locationSplit.getSplitPoints().get(locationSplit.getSplitPoints().size() - 1), item = null, sameItem = null;
                        // The end side walks forward from the oldest edge point, comparing each
                        // with the current last point of the last segment and appending it unless
                        // it repeats those coordinates.
                        for (int j = 0; j < afterEndPoint.size(); j++) {
                            if (afterEndPoint.get(j).getSpeed() > 220) {
                                afterEndPoint.remove(j);
                                j--;
                                continue;
                            }
                            item = afterEndPoint.get(j);
                            if (j != 0) {//多个点时与阈值判断
                                preEndPoint = locationSplit.getSplitPoints().get(locationSplit.getSplitPoints().size() - 1);
                            }
                            if (item.getGG_Lat() == preEndPoint.getGG_Lat() && item.getGG_Lng() == preEndPoint.getGG_Lng()) {
                                if (sameItem == null) sameItem = preEndPoint;
                                log(tag, "相同=经纬度点" + sameItem.getGpsTimeStamp() + "==" + preEndPoint.getGpsTimeStamp());
                            } else sameItem = null;
                            long intervalMillisecond = DateUtil.getSecondDiffDateTime(preEndPoint.getDateTime(), item.getDateTime());
                            //前后点不同车还是同车
                            if (intervalMillisecond > 330 * 1000) {
                                break;
                            } else {
                                //50公里距离大于50000计算
                                double dis = getDistance(preEndPoint.getGG_Lat(), preEndPoint.getGG_Lng(), item.getGG_Lat(), item.getGG_Lng());
                                if (dis > 50000) {//50公里则结束
                                    afterEndPoint.remove(j);
                                    j--;
                                    continue;
                                } else {
                                    if (sameItem == null) locationSplit.getSplitPoints().add(item);//相同点不再添加
                                    // At the newest edge point the join is checked against the
                                    // window end, the mirror of the start side's test.
                                    if (j == afterEndPoint.size() - 1) {
                                        intervalMillisecond = DateUtil.getSecondDiff(item.getGpsTimeStamp(), endDate);
                                        if (intervalMillisecond < 330) {
                                            statusOk = true;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // true ends here; every other path, including ret "1" and parse errors, falls
                    // through to report false.
                    if (statusOk) {
                        lsn.onResult(statusOk);
                        return;
                    }
                    log(tag, " 获取全部分段traceSplitList：" + traceSplitList);
                    log(tag, " 获取全部分段beforeBeginPoint：" + beforeBeginPoint);
                    log(tag, " 获取全部分段afterEndPoint：" + afterEndPoint);
                } catch (JSONException | ParseException e) {
                    log(tag, " 获取全部轨迹点 异常：" + e.getMessage());
                }
                lsn.onResult(false);
            }
        });
    }

    /**
     * 切换布局
     */
    private void recyclerviewScroll(boolean isDrawerOpen) {
        // With the drawer closed the list gets a layout manager that refuses vertical scrolling
        // and the refresh layout is disabled; when open, normal scrolling returns; in both cases
        // the selected row is scrolled into view.
        if (!isDrawerOpen) {
            LinearLayoutManager manager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            binding.crv.setLayoutManager(manager);
            moveToPosition();
        } else {
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            binding.crv.setLayoutManager(manager);
            moveToPosition();
        }
        binding.srl.setEnabled(isDrawerOpen);
    }

    /**
     * 把assets中的样式文件复制到files目录，返回其路径
     */
    private String getCustomStyleFilePath(Context context, String styleName) {
        // The style asset is copied into the app's files directory, replacing any older copy,
        // because the map reads styles from a file path; the returned path is that copy.
        String filePath = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = context.getAssets().open(styleName);
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);
            filePath = context.getFilesDir().getAbsolutePath();
            File file = new File(filePath + "/" + styleName);
            if (file.exists())
                file.delete();
            file.createNewFile();
            outputStream = new FileOutputStream(file);
            outputStream.write(b);

        } catch (IOException e) {
            log(tag, "[getCustomStyleFilePath] copy failed :" + e.getMessage());
            filePath = null;
        } finally {
            try {
                if (null != inputStream) {
                    inputStream.close();
                }
                if (null != outputStream) {
                    outputStream.close();
                }
            } catch (IOException e) {
                log(tag, "[getCustomStyleFilePath] Close stream failed :" + e.getMessage());
                return null;
            }
        }
        return filePath + "/" + styleName;
    }

    /**
     * 设置自定义地图样式
     */
    private void setCustomMap(Context context) {
        // Both style files are copied on each call and handed to the map as the main and extra
        // custom styles.
        gaodeMap.setCustomMapStyle(new CustomMapStyleOptions()
                .setEnable(true)
                .setStyleDataPath(getCustomStyleFilePath(context, "style.data"))
                .setStyleExtraPath(getCustomStyleFilePath(context, "style_extra.data")));
    }

    /**
     * 角度计算
     */
    private double getAngle(LatLng toPosition, LatLng oldPosition) {
        // Heading from toPosition to oldPosition, using latitude over longitude as the slope.
        // Equal longitudes give 0 when oldPosition lies north and 180 otherwise. Moving from (0,
        // 0) to (1, 1) gives slope 1, atan 45 and a result of 45 - 90 = -45.
        double slope = getSlope(toPosition, oldPosition);
        if (slope == Double.MAX_VALUE) {
            if (oldPosition.latitude > toPosition.latitude) {//正北
                return 0;
            }
            return 180;
        }
        float deltAngle = ((oldPosition.latitude - toPosition.latitude) * slope) < 0 ? 180 : 0;
        return (Math.atan(slope) / Math.PI * 180) + deltAngle - 90;
    }

    /**
     * 斜率计算
     */
    private double getSlope(LatLng toPosition, LatLng oldPosition) {
        // Double.MAX_VALUE is a sentinel for a vertical line, which getAngle handles before using
        // the slope.
        if (toPosition.longitude == oldPosition.longitude) {
            return Double.MAX_VALUE;
        }
        return (toPosition.latitude - oldPosition.latitude) / (toPosition.longitude - oldPosition.longitude);
    }

    /**
     * 设置缩放比例
     */
    private float getScaleZoom() {
        // Fits a zoom level to the bounding box of all points: the longer of its north-south and
        // east-west distance, in metres, is matched against fixed thresholds, so 30 km gives 11
        // and 1.5 km gives 16; the starting bounds 10000 and -10000 lie outside any real
        // coordinate, so the first point replaces them.
        if (n(pointsArry)) return 12;
        List<LatLng> points = new ArrayList<>();
        for (List<LatLng> locationSplitList : pointsArry) {
            points.addAll(locationSplitList);
        }
        double left = 10000, right = -10000, top = -10000, bottom = 10000;
        for (int i = 0; i < points.size(); i++) {
            LatLng item = points.get(i);
            double x = item.longitude;
            double y = item.latitude;
            if (x > right) {
                right = x;
            }
            if (x < left) {
                left = x;
            }
            if (y > top) {
                top = y;
            }
            if (y < bottom) {
                bottom = y;
            }
        }
        double high = AMapUtils.calculateLineDistance(new LatLng(top, left), new LatLng(bottom, left));
        double width = AMapUtils.calculateLineDistance(new LatLng(top, left), new LatLng(top, right));
        log(tag, "[getScaleZoom] 水平距离：left=" + left + " right=" + right + " top=" + top + " bottom=" + bottom);
        log(tag, "[getScaleZoom] 水平距离：" + width / 1000 + "公里");
        log(tag, "[getScaleZoom] 垂直距离：" + high / 1000 + "公里");
        double longer = width < high ? high : width;
        if (longer > 2000000) return 5;
        if (longer > 1000000) return 6;
        if (longer > 500000) return 7;
        if (longer > 200000) return 8;
        if (longer > 100000) return 9;
        if (longer > 50000) return 10;
        if (longer > 25000) return 11;
        if (longer > 20000) return 12;
        if (longer > 10000) return 13;
        if (longer > 5000) return 14;
        if (longer > 2000) return 15;
        if (longer > 1000) return 16;
        if (longer > 500) return 17;
        if (longer > 200) return 18;
        return 19;
    }

    /**
     * Mean Earth radius in metres, so getDistance returns metres.
     */
    private static final double EARTH_RADIUS = 6371004;//地球半径（米）

    /**
     * Haversine distance in metres between two points in degrees; a 0.01 degree latitude
     * difference at the same longitude gives about 6371004 * 0.01 * pi / 180, roughly 1112 m.
     */
    public double getDistance(double lat1, double lng1, double lat2, double lng2) {
        //用haversine公式计算球面两点间的距离。
        //经纬度转换成弧度
        lat1 = ConvertDegreeToRadians(lat1);
        lng1 = ConvertDegreeToRadians(lng1);
        lat2 = ConvertDegreeToRadians(lat2);
        lng2 = ConvertDegreeToRadians(lng2);
        //差值
        double vLat = lat1 - lat2;
        double vLng = lng1 - lng2;
        double h = HaverSin(vLat) + Math.cos(lat1) * Math.cos(lat2) * HaverSin(vLng);
        double distance = 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
        return distance;
    }

    //将角度换算为弧度。
    private double ConvertDegreeToRadians(double degree) {
        return (Math.PI / 180) * degree;
    }

    //haversin(θ)函数
    private double HaverSin(double θ) {
        // haversin(x) = sin(x / 2) squared, the term the haversine formula sums for latitude and
        // longitude differences.
        double v = Math.sin(θ / 2);
        return v * v;
    }


    @Override
    protected void onResume() {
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
        // Pending messages are removed so no playback step, list scroll or screenshot runs against
        // a destroyed map; any exception during cleanup is ignored.
        super.onDestroy();
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            gaodeMap.clear();
            gaodeMap = null;
            if (handlerCrv != null) {
                handlerCrv.removeCallbacksAndMessages(null);
                handlerCrv = null;
            }
            if (handlerScreenShot != null) {
                handlerScreenShot.removeCallbacksAndMessages(null);
                handlerScreenShot = null;
            }
            binding.mapView.onDestroy();
        } catch (Exception e) {
        }
    }

    /**
     * Nothing in this class starts an asynchronous search, since getAddresses uses the blocking
     * getFromLocation, so these callbacks have nothing to handle.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    private void checkBtnEnable() {
        log(tag, "[checkBtnEnable]");
        // The confirm button is enabled with the green background only when p accepts both time
        // field texts, otherwise it is disabled with the grey one.
        if (p(binding.tvStartTime.getText().toString()) && p(binding.tvEndTime.getText().toString())) {
            binding.tvOk.setEnabled(true);
            binding.tvOk.setBackgroundResource(R.drawable.bg_green_corner2);
        } else {
            binding.tvOk.setEnabled(false);
            binding.tvOk.setBackgroundResource(R.drawable.bg_aaaaaa_corner2);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Both time fields share this watcher through setTextChangeLsn, so every setText on them,
     * including the programmatic ones in onClick and handlerCompleteTrace, re-evaluates the
     * confirm button.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        checkBtnEnable();
    }

}
