/*
 * Shows driving statistics for the stored car: a calendar covering day 1 of the month five months
 * back through today, a day panel and a month panel. setContentView reads the car from
 * preferences, wires the calendar listeners and starts getAllDayData for the current month. That
 * request marks the calendar days and then either calls getMonthData directly or, for the current
 * month, runs a chain of getRealTimeData, then querydriverecord, then queryAlarmCount, which adds
 * figures for today or yesterday that the day list lacks. The chain then ends in getMonthData.
 * Selecting a day loads getDayData, or runs the same chain in its selected-day modes 3 and 4. The
 * temp counters are shared state: the chain fills them and getMonthData merges them into the month
 * totals. Every callback returns early once the activity is destroyed.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.DrivingDayBean;
import com.altetro.moyou.bean.DrivingMonthBean;
import com.altetro.moyou.bean.SectionRecordBean;
import com.altetro.moyou.bean.StoreCarBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.manager.PieChartManager;
import com.altetro.moyou.utils.BigDecimalUtils;
import com.altetro.moyou.utils.DateUtil;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.Utils;
import com.altetro.moyou.view.calendar.SimpleMonthView;
import com.altetro.moyou.view.calendar.SimpleWeekView;
import com.altetro.moyou.widget.FontTextView.TextViewBarlowBoldItalic;
import com.altetro.moyou.widget.FontTextView.TextViewBarlowExtraBoldItalic;
import com.altetro.moyou.widget.FontTextView.TextViewBarlowItalic;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行驶数据
 */
public class DrivingDataActivity extends BaseActivity {

    private static final String TAG = DrivingDataActivity.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView mBackIV;
    @BindView(R.id.title_tv)
    TextView mTitleTV;
    @BindView(R.id.tv_date_content)
    TextView tvDateContent;

    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.cl_content)
    CalendarLayout clContent;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.reltyop)
    RelativeLayout reltyop;
    @BindView(R.id.tvbl_no)
    TextView tvbl_no;
    @BindView(R.id.tvbl_hour)
    TextViewBarlowBoldItalic tvblHour;
    @BindView(R.id.ll_hour)
    LinearLayout llHour;
    @BindView(R.id.tvbl_minute)
    TextViewBarlowBoldItalic tvblMinute;
    @BindView(R.id.ll_minute)
    LinearLayout llMinute;
    @BindView(R.id.pie_chart)
    PieChart pieChart;
    @BindView(R.id.maxSpeed)
    TextViewBarlowBoldItalic maxSpeed;
    @BindView(R.id.mile)
    TextViewBarlowBoldItalic mile;
    @BindView(R.id.avgSpeed)
    TextViewBarlowBoldItalic avgSpeed;
    @BindView(R.id.tbeb_circle)
    TextViewBarlowExtraBoldItalic tbebCircle;
    @BindView(R.id.morningTime)
    TextView morningTime;
    @BindView(R.id.nightTime)
    TextView nightTime;
    @BindView(R.id.deepNightTime)
    TextView deepNightTime;
    @BindView(R.id.otherTime)
    TextView otherTime;
    @BindView(R.id.tbeb_add_speed)
    TextViewBarlowExtraBoldItalic tbebAddSpeed;
    @BindView(R.id.tbeb_low_speed)
    TextViewBarlowExtraBoldItalic tbebLowSpeed;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_deliver)
    ImageView ivDeliver;
    @BindView(R.id.drivingTimeHr)
    TextViewBarlowExtraBoldItalic drivingTimeHr;
    @BindView(R.id.drivingTimeHrUnit)
    TextViewBarlowItalic drivingTimeHrUnit;
    @BindView(R.id.drivingTimeMin)
    TextViewBarlowExtraBoldItalic drivingTimeMin;

    @BindView(R.id.mileUnit)
    TextView mileUnit;
    @BindView(R.id.mileUnitNo)
    TextView mileUnitNo;
    @BindView(R.id.tbeb_circle_no)
    TextView tbeb_circle_no;
    @BindView(R.id.tbeb_add_speed_no)
    TextView tbeb_add_speed_no;
    @BindView(R.id.tbeb_low_speed_no)
    TextView tbeb_low_speed_no;

    @BindView(R.id.avgSpeedUnit)
    TextView avgSpeedUnit;
    @BindView(R.id.avgSpeedUnitNo)
    TextView avgSpeedUnitNo;
    @BindView(R.id.drivingTimeUnitNo)
    TextView drivingTimeUnitNo;
    @BindView(R.id.maxSpeedUnit)
    TextView maxSpeedUnit;
    @BindView(R.id.maxSpeedUnitNo)
    TextView maxSpeedUnitNo;
    @BindView(R.id.ll_day_empty)
    LinearLayout llDayEmpty;
    @BindView(R.id.mileMonthUnit)
    TextView mileMonthUnit;
    @BindView(R.id.mileMonthUnitNo)
    TextView mileMonthUnitNo;
    @BindView(R.id.driverCountMonthUnit)
    TextView driverCountMonthUnit;
    @BindView(R.id.driverCountMonthUnitNo)
    TextView driverCountMonthUnitNo;
    @BindView(R.id.driverCount_month)
    TextViewBarlowExtraBoldItalic driverCountMonth;
    @BindView(R.id.avgSpeedMonthUnit)
    TextView avgSpeedMonthUnit;
    @BindView(R.id.avgSpeedMonthUnitNo)
    TextView avgSpeedMonthUnitNo;

    @BindView(R.id.tbeb_circle_month)
    TextViewBarlowExtraBoldItalic tbebCircleMonth;
    @BindView(R.id.tbeb_circle_month_no)
    TextView tbeb_circle_month_no;
    @BindView(R.id.tbeb_add_speed_month)
    TextViewBarlowExtraBoldItalic tbebAddSpeedMonth;
    @BindView(R.id.tbeb_add_speed_month_no)
    TextView tbeb_add_speed_month_no;
    @BindView(R.id.tbeb_low_speed_month)
    TextViewBarlowExtraBoldItalic tbebLowSpeedMonth;
    @BindView(R.id.tbeb_low_speed_month_no)
    TextView tbeb_low_speed_month_no;
    @BindView(R.id.avgSpeed_month)
    TextViewBarlowExtraBoldItalic avgSpeedMonth;
    @BindView(R.id.mile_month)
    TextViewBarlowExtraBoldItalic mileMonth;

    @BindView(R.id.ll_low_speed)
    LinearLayout llLowSpeed;
    @BindView(R.id.ll_low_speed_month)
    LinearLayout llLowSpeedMonth;
    @BindView(R.id.iv_deliver_month)
    ImageView ivDeliverMonth;
    @BindView(R.id.tv_speed_hint_month)
    TextView tvSpeedHintMonth;
    @BindView(R.id.tv_speed_hint)
    TextView tvSpeedHint;
    @BindView(R.id.tv_now_data)
    TextView tvNowData;
    @BindView(R.id.recyclerView)
    NestedScrollView recyclerView;
    @BindView(R.id.iv_content_top)
    ImageView ivContentTop;

    @BindView(R.id.drivingTimeMinUnit_month)
    TextViewBarlowItalic drivingTimeMinUnitMonth;


    @BindView(R.id.ll_day)
    LinearLayout ll_day;
    /**
     * True when the displayed month is the current month or an earlier one, false for a later one;
     * onMonthChange sets it. While it is true, a day-1 selection with a false select flag is
     * ignored unless today is the 2nd. For earlier months, onMonthChange moves the selection to
     * the month's last day 5 ms after the change.
     */
    private boolean isLowTime = true;
    /**
     * 1-based month that the calendar currently shows; currYear holds its year. The arrow buttons
     * step it, onMonthChange overwrites it, and the alarm step converts it back with currMonth - 1
     * when it calls getMonthData.
     */
    public int currMonth = 0;
    /**
     * Today's 1-based month and year, fixed in setContentView. They decide whether a month needs
     * the real-time requests and where the right arrow lands.
     */
    public int theNowMonth = 0;
    public int theNowYear = 0;
    /**
     * Month of the previously selected day. With the week-view check it detects the first
     * selection after entering the current month, so the real-time requests then skip writing the
     * day panel.
     */
    public int theNowMonthOld = 0;
    public int currYear = 0;
    /**
     * Today's day of the month; the right arrow lands on it when it reaches the current month.
     */
    public int currDay = 0;
    public boolean isIn = false;
    /**
     * Created in setContentView on the thread that runs it. It is used only to delay the scroll to
     * a month's last day.
     */
    private Handler handler;
    /**
     * Kilometres added by the real-time mileage requests (types 0 to 2) for days missing from the
     * month's day list. getMonthData adds it to the month mileage, and every getAllDayData
     * response resets it.
     */
    public double currTotalMile = 0;
    private SimpleDateFormat format;
    private SimpleDateFormat formatLong;
    /**
     * Today as yyyy-MM-dd and, on the next field, yesterday. Both are computed once in
     * setContentView, so they keep the values from when the screen opened.
     */
    private String currDayformat;
    private String theLastDayformat;
    /**
     * Car record read from shared preferences. Its first device number and its carUserId feed
     * every request; a missing car or empty device list sends an empty string instead.
     */
    private StoreCarBean storeCarBean;
    /**
     * Day reports for the displayed month, handed to both calendar cell views. The real-time step
     * appends synthetic entries for today or yesterday to this same list so those days are marked
     * too.
     */
    private List<DrivingDayBean> drivingList;
    /**
     * Bean last shown in the day panel, or a placeholder holding only the selected date. The share
     * button passes it on.
     */
    private DrivingDayBean drivingDayBean;
    /**
     * Time of the last selection that passed the one-second debounce in onCalendarSelect.
     */
    private long theLastTime;
    /**
     * Days with positive real-time mileage; getMonthData adds them to the month's driving-day
     * count.
     */
    private int tempDayCount = 0;
    /**
     * Milliseconds of section time summed by querydriverecord for types 0 to 2; getMonthData
     * converts it to whole minutes and adds it to the month driving time.
     */
    private long tempDriveTime = 0l;
    /**
     * Sharp-bend, acceleration and deceleration alarm counts from queryAlarmCount for types 0 to
     * 2, summed into the month report.
     */
    private int tempCircleCount = 0;
    private int temAccelerateCount = 0;
    private int tempDecelerationCount = 0;
    /**
     * Bean that collects live figures for today or yesterday across the mileage, section and alarm
     * steps. setDrivingDayData with type 2 replaces it with whatever bean it displays.
     */
    private DrivingDayBean tempDriveDayBean;
    /**
     * Month bean last shown, or a placeholder with only the selected date; passed to the share
     * screen.
     */
    private DrivingMonthBean drivingMonthBean;
    /**
     * Real-time case that getAllDayData last chose for the current month: 0 fetches yesterday and
     * then today, 1 yesterday only, 2 today only, and -1 before any choice. When both days are
     * already in the server list it keeps its old value. With 2 the server already has yesterday,
     * so selecting yesterday loads the stored report instead of live data.
     */
    private int dateType = -1;
    private boolean isMonthCalendar = false;//是否是月视图
    /**
     * Kilometres for the selected today or yesterday (types 3 and 4). The alarm step uses it to
     * still show mileage when counts fail or none come back.
     */
    private double tempDayMile;
    private boolean isRefreshReal = true;//是否刷新实时数据

    /**
     * Builds the layout and reads the stored car, then fixes today and yesterday as strings and
     * wires the view-change, select and month-change listeners. After that it sets the calendar
     * range and selection, and starts loading the current month by passing its 0-based month to
     * getAllDayData.
     */
    @Override
    protected void setContentView() {
        setView(R.layout.activity_driving_data, false, -1, false, R.color.main_one_bg);
        mTitleTV.setText("行驶数据");
        // A missing preference falls back to an empty JSON object, and each later use still checks
        // the bean and its device list for null.
        storeCarBean = JsonUtil.json2Bean(SharePreferenceUtils.getString(mContext, "storeCarBean", "{}"), StoreCarBean.class);
        final Calendar calStart = Calendar.getInstance();
        calStart.setTime(new Date());//设置时间为当前时间
        final Calendar currCal = Calendar.getInstance();
        currCal.setTime(new Date());//设置时间为当前时间
        handler = new Handler();
        format = new SimpleDateFormat("yyyy-MM-dd");
        formatLong = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        currDayformat = format.format(currCal.getTimeInMillis());
        // Steps back one day only to format yesterday. currCal is then reset to now, because the
        // listeners below read it as today.
        currCal.add(Calendar.DAY_OF_MONTH, -1);
        theLastDayformat = format.format(currCal.getTimeInMillis());
        currCal.clear();
        currCal.setTime(new Date());//设置时间为当前时间
        // Calendar.MONTH is 0-based, so the +1 gives the 1-based month that the calendar library
        // and tvDateContent use.
        theNowMonth = currMonth = currCal.get(Calendar.MONTH) + 1;
        theNowYear = currYear = currCal.get(Calendar.YEAR);
        currDay = currCal.get(Calendar.DATE);
        // Five months back, combined with day 1 in setRange, opens the range on the first day of
        // that month. If today is in month 8, the range runs from day 1 of month 3 to today, six
        // months in all.
        calStart.add(Calendar.MONTH, -5);//减5个月
        // Keeps isMonthCalendar in step with the calendar and swaps the top image, which also
        // works as the expand or shrink toggle in onClick.
        calendarView.setOnViewChangeListener(new CalendarView.OnViewChangeListener() {
            @Override
            public void onViewChange(boolean isMonthView) {
                isMonthCalendar = isMonthView;
                if (!isMonthView) {//周视图
                    if (null != ivContentTop) {
                        ivContentTop.setImageDrawable(getDrawable(R.mipmap.ic_driving_data_top_circle));
                    }
                } else {//月视图
                    if (null != ivContentTop) {
                        ivContentTop.setImageDrawable(getDrawable(R.mipmap.ic_driving_data_top));
                    }
                }
            }
        });
        // Routes each day selection either to a stored day report or to the live chain.
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean nway) {
                GlobalKt.log(TAG, "[onCalendarSelect] year=" + calendar.getYear() + "  month=" + calendar.getMonth());
                // Only in week view, when the selection lands in the current month and the
                // previous selection was in another month, is isRefreshReal cleared. The real-time
                // requests then still run and update the totals but leave the day panel alone.
                // Every other selection allows them to refresh it.
                if (!isMonthCalendar &&
                        calendar.getYear() == theNowYear &&
                        calendar.getMonth() == theNowMonth &&
                        theNowMonthOld != theNowMonth) {
                    isRefreshReal = false;
                } else {
                    isRefreshReal = true;
                }
                // Must be stored after the check above, so that the next selection in the same
                // month sets isRefreshReal back to true.
                theNowMonthOld = calendar.getMonth();
                GlobalKt.log(TAG, "[onCalendarSelect] isRefreshReal=" + isRefreshReal);

                // With a false flag the selection passes the day-1 rule and a one-second debounce
                // before any request. The other branch routes at once.
                if (!nway) {
                    // A request is made unless the day is the 1st while isLowTime is true and
                    // today is not the 2nd.
                    if (calendar.getDay() != 1 || !isLowTime || currCal.get(Calendar.DATE) == 2) {
                        // 一秒内重复选中不再请求
                        if (System.currentTimeMillis() - theLastTime < 1000) {
                            return;
                        }
                        theLastTime = System.currentTimeMillis();
                        // Today uses live data (type 4). Yesterday uses live data (type 3) unless
                        // dateType is 2, meaning the server list already holds yesterday. Any
                        // other day loads the stored report.
                        if (format.format(calendar.getTimeInMillis()).equals(currDayformat)) {
                            getRealTimeData(4);
                        } else if (format.format(calendar.getTimeInMillis()).equals(theLastDayformat) && dateType != 2) {
                            getRealTimeData(3);
                        } else {
                            // Start and end are the same date, so the day endpoint returns only
                            // that day.
                            getDayData(format.format(calendar.getTimeInMillis()), format.format(calendar.getTimeInMillis()));
                        }
                    }
                } else {
                    // Same routing as above, without the debounce or the day-1 rule.
                    if (format.format(calendar.getTimeInMillis()).equals(currDayformat)) {
                        getRealTimeData(4);
                    } else if (format.format(calendar.getTimeInMillis()).equals(theLastDayformat) && dateType != 2) {
                        getRealTimeData(3);
                    } else {
                        getDayData(format.format(calendar.getTimeInMillis()), format.format(calendar.getTimeInMillis()));
                    }
                }
            }
        });
        // The screen opens on the current month, which is the range end, so only the back arrow is
        // shown.
        ivRight.setVisibility(View.INVISIBLE);
        ivLeft.setVisibility(View.VISIBLE);
        calendarView.setRange(
                calStart.get(Calendar.YEAR),
                calStart.get(Calendar.MONTH) + 1,
                1,
                currCal.get(Calendar.YEAR),
                currCal.get(Calendar.MONTH) + 1,
                currCal.get(Calendar.DATE));
        calendarView.scrollToCalendar(currCal.get(Calendar.YEAR), currCal.get(Calendar.MONTH) + 1, currCal.get(Calendar.DATE), false);
        tvDateContent.setText(currCal.get(Calendar.YEAR) + "年" + (currCal.get(Calendar.MONTH) + 1) + "月");
        // Calendar.MONTH is passed as is, because getAllDayData takes a 0-based month.
        getAllDayData(currCal.get(Calendar.YEAR), currCal.get(Calendar.MONTH));

        // month arrives 1-based here. The handler updates isLowTime, the month state, the title
        // and the month data, then shows or hides the arrows at the range ends.
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(final int year, final int month) {
                if (year == currYear) {
                    if (month == currMonth) {
                        isLowTime = true;
                    } else if (month < currMonth) {
                        isLowTime = true;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                calendarView.scrollToCalendar(year, month, getMonthLastDay(year, month - 1), false);
                            }
                        }, 5);
                    } else {
                        isLowTime = false;
                    }
                } else {
                    if (year > currYear) {
                        isLowTime = false;
                    } else {
                        isLowTime = true;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                calendarView.scrollToCalendar(year, month, getMonthLastDay(year, month - 1), false);
                            }
                        }, 5);
                    }
                }
                // The new month is stored before getAllDayData, whose callbacks and the alarm step
                // read currMonth and currYear.
                currMonth = month;
                currYear = year;
                tvDateContent.setText(year + "年" + month + "月");
                // month - 1 converts back to the 0-based month that getAllDayData expects.
                getAllDayData(year, month - 1);
                // When today is the 1st, the comparisons use the 0-based values of currCal and
                // calStart directly, and January gets its own branch that compares with 12. On
                // other days the right arrow hides on the current month, currCal.MONTH + 1, and
                // the left arrow on the first month of the range, calStart.MONTH + 1. For example,
                // on the 15th of month 8 the right arrow hides at 8 and the left arrow at 3.
                if (currCal.get(Calendar.DATE) == 1) {
                    if (currCal.get(Calendar.MONTH) == 0) {
                        if (currMonth == 12) {
                            ivRight.setVisibility(View.INVISIBLE);
                        } else if (currMonth == calStart.get(Calendar.MONTH)) {
                            ivLeft.setVisibility(View.INVISIBLE);
                        } else {
                            ivRight.setVisibility(View.VISIBLE);
                            ivLeft.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (currMonth == currCal.get(Calendar.MONTH)) {
                            ivRight.setVisibility(View.INVISIBLE);
                        } else if (currMonth == calStart.get(Calendar.MONTH)) {
                            ivLeft.setVisibility(View.INVISIBLE);
                        } else {
                            ivRight.setVisibility(View.VISIBLE);
                            ivLeft.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Both comparisons match only the month number, not the year.
                    if (currMonth == currCal.get(Calendar.MONTH) + 1) {
                        ivRight.setVisibility(View.INVISIBLE);
                    } else if (currMonth == (calStart.get(Calendar.MONTH) + 1)) {
                        ivLeft.setVisibility(View.INVISIBLE);
                    } else {
                        ivRight.setVisibility(View.VISIBLE);
                        ivLeft.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Takes a 0-based month. clear() leaves the day at 1, and getActualMaximum then gives the
     * month length for that year, so month index 1 returns 29 in a leap year and 28 otherwise.
     */
    private int getMonthLastDay(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        return cal.getActualMaximum(Calendar.DATE);
    }

    /**
     * Handles back, month arrows, the top toggle, sharing and opening the trace screen; the
     * VdsAgent call runs before every case.
     */
    @OnClick({R.id.iv_back, R.id.iv_left, R.id.iv_right, R.id.tv_now_data, R.id.iv_share, R.id.iv_content_top})
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_content_top:
                if (clContent.isExpand()) {
                    clContent.shrink();
                } else {
                    clContent.expand();
                }
                break;
            case R.id.iv_left:
                // Steps back one month and wraps January to December of the previous year, then
                // lands on that month's last day. currMonth 1 becomes 12 with the year reduced,
                // and the target day is 31.
                if (currMonth == 1) {
                    currMonth = 12;
                    currYear -= 1;
                } else {
                    currMonth -= 1;
                }
                calendarView.scrollToCalendar(currYear, currMonth, getMonthLastDay(currYear, currMonth - 1));
                break;
            case R.id.iv_right:
                // Steps forward one month and wraps December to January. It lands on today when
                // the new month equals today's month, otherwise on day 1. Only the month number is
                // compared, not the year.
                if (currMonth == 12) {
                    currMonth = 1;
                    currYear += 1;
                } else {
                    currMonth += 1;
                }
                calendarView.scrollToCalendar(currYear, currMonth, theNowMonth == currMonth ? currDay : 1);
                break;
            case R.id.iv_share:
                Intent intent = new Intent(mActivity, DrvingDataShareActivity.class);
                // Passes whatever beans the day and month panels last stored. Each may be a
                // placeholder with only a date.
                intent.putExtra("dayData", drivingDayBean);
                intent.putExtra("monthData", drivingMonthBean);
                startActivity(intent);
                break;
            case R.id.tv_now_data:
                com.haibin.calendarview.Calendar calendar = calendarView.getSelectedCalendar();
                // Builds "yyyy-MM-dd 00:00"-style strings for today and for the selected day, from
                // parts passed through StringUtil.ifOneZero. The selected day also gets an end
                // string ending in 23:59.
                String curDate = String.format("%s-%s-%s 00:00", StringUtil.ifOneZero(calendarView.getCurYear() + ""), StringUtil.ifOneZero(calendarView.getCurMonth() + ""), StringUtil.ifOneZero(calendarView.getCurDay() + ""));
                String startTime = String.format("%s-%s-%s 00:00", StringUtil.ifOneZero(calendar.getYear() + ""), StringUtil.ifOneZero(calendar.getMonth() + ""), StringUtil.ifOneZero(calendar.getDay() + ""));
                String endTime = String.format("%s-%s-%s 23:59", StringUtil.ifOneZero(calendar.getYear() + ""), StringUtil.ifOneZero(calendar.getMonth() + ""), StringUtil.ifOneZero(calendar.getDay() + ""));
                GlobalKt.log(TAG, "curDate=" + curDate);
                GlobalKt.log(TAG, "startTime=" + startTime);
                Intent intent1 = new Intent(mActivity, TraceActivity.class);
                // With no car or no device the method breaks before startActivity, so no trace
                // screen opens.
                if (null == storeCarBean || null == storeCarBean.getDevices() || storeCarBean.getDevices().size() == 0) {
                    break;
                }
                intent1.putExtra("imei", storeCarBean.getDevices().get(0).getDeviceNumber());
                // The date range extra is added only when the selected day is not today.
                if (!curDate.equals(startTime)) {
                    intent1.putExtra("dateRegin", startTime + " - " + endTime);
                }
                startActivity(intent1);
                break;
        }
    }

    /**
     * 获取整月的行车日报
     *
     * @param month （从0开始）
     */
    private void getAllDayData(int year, int month) {
        // Despite its name this holds the end of the range: today for the current month, otherwise
        // the month's last day. For a non-current month index 1 the range is day 1 through day 28
        // or 29.
        String startTime = "";
        Calendar cal = Calendar.getInstance();//今天
        cal.setTime(new Date());//设置时间为当前时间
        int curr_month = cal.get(Calendar.MONTH);//月份(从0开始)
        int curr_date = cal.get(Calendar.DATE);//日期
        int curr_year = cal.get(Calendar.YEAR);//年份
        cal.clear();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        if (month == curr_month && year == curr_year) {
            cal.set(Calendar.DATE, curr_date);//本月截止到今天
            startTime = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());//结束时间
        } else {
            cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));// 设置按本月天数取最后一天
            startTime = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());//结束时间
        }
        // getMinimum(DATE) is 1, so the start is always the first of the month.
        cal.set(Calendar.DATE, cal.getMinimum(Calendar.DATE));// 设置为该月第一天
        final String finalFirstDay = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());//开始时间
        JSONObject params = new JSONObject();
        // Each branch of the callback dismisses this dialog or hands on to a request that shows
        // its own.
        showProgressDialog();
        try {
            params.put("userId", SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "id"));
            params.put("carUserId", null == storeCarBean ? "" : storeCarBean.getCarUserId());//用户车辆id
            params.put("startDateTime", finalFirstDay);
            params.put("endDateTime", startTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same day endpoint that getDayData uses, here with a whole-month range. Its result drives
        // both the calendar marks and the choice of which live requests follow.
        Http3.httpGet("https://gateway.example/api/v2/UserDevice/querydriverecordday", params, TAG + "获取整月行车数据", getActivity(), new HttpCallback() {
            @Override
            public void onError(String errorCode, String msg, int id) {
                super.onError(errorCode, msg, id);
                if (isDestroyed()) return;
                dismissProgressDialog();
                // On failure the calendar marks are cleared, and the routing below matches that of
                // an empty list.
                SimpleMonthView.setDate(null);
                SimpleWeekView.setDate(null);
                calendarView.update();
                // month is 0-based and theNowMonth 1-based, hence the +1. Only the month number is
                // compared, so the current month goes through the live chain.
                if (month + 1 == theNowMonth) {
                    getRealTimeData(0);
                } else {
                    getMonthData(year, month);
                }

            }

            @Override
            public void onResponse(String result, int id) {
                if (isDestroyed()) return;
                dismissProgressDialog();
                // The accumulators are reset before any live step adds to them. Otherwise totals
                // from a previous month or a repeat visit would be counted again in getMonthData.
                if (null != drivingList)
                    drivingList.clear();
                currTotalMile = 0;
                tempDayCount = 0;
                tempDriveTime = 0;
                tempCircleCount = 0;
                temAccelerateCount = 0;
                tempDecelerationCount = 0;
                try {
                    drivingList = JsonUtil.getJsonList(result, DrivingDayBean.class, "data");
                    if (null == drivingList || drivingList.isEmpty()) {
                        SimpleMonthView.setDate(null);
                        SimpleWeekView.setDate(null);
                        calendarView.update();
                        if (month + 1 == theNowMonth) {
                            getRealTimeData(0);
                        } else {
                            getMonthData(year, month);
                        }
                    } else {
                        SimpleMonthView.setDate(drivingList);
                        SimpleWeekView.setDate(drivingList);
                        calendarView.update();
                        // Treats the last element as the latest day. If it is today and the one
                        // before is yesterday, the server already covers both days and the month
                        // report follows directly. If it is today without yesterday, only
                        // yesterday is fetched live (type 1). If yesterday is last, only today is
                        // fetched (type 2). Otherwise both are fetched (type 0), yesterday first.
                        if (month + 1 == theNowMonth) {
                            if (drivingList.get(drivingList.size() - 1).getCheckDate().contains(currDayformat)) {
                                if (drivingList.get(drivingList.size() - 2).getCheckDate().contains(theLastDayformat)) {
                                    getMonthData(year, month);
                                } else {
                                    dateType = 1;
                                    getRealTimeData(1);
                                }
                            } else {
                                if (drivingList.get(drivingList.size() - 1).getCheckDate().contains(theLastDayformat)) {
                                    dateType = 2;
                                    getRealTimeData(2);
                                } else {
                                    dateType = 0;
                                    getRealTimeData(0);
                                }
                            }
                        } else {
                            getMonthData(year, month);
                        }
                    }
                    // Success returns here. A parse failure only clears the month view's marks,
                    // and no further request is made.
                    return;
                } catch (Exception e) {
                    SimpleMonthView.setDate(null);
                }

            }
        });
    }

    /**
     * 获取实时当日或前一天数据
     *
     * @param type 0:先获取昨天再获取当天数据 1:只获取昨天数据 2:只获取当天数据 3:选中昨天 4:选中当天
     */
    private void getRealTimeData(final int type) {
        JSONObject params = new JSONObject();
        showProgressDialog();
        // Only the selected-day modes reset tempDayMile; the accumulating modes do not use it.
        if (type == 3 || type == 4) {
            tempDayMile = 0;
        }
        try {
            if (null == storeCarBean || null == storeCarBean.getDevices() || storeCarBean.getDevices().size() == 0) {
                params.put("deviceNumber", "");
            } else {
                params.put("deviceNumber", storeCarBean.getDevices().get(0).getDeviceNumber());
            }

            // Types 2 and 4 ask for today; 0, 1 and 3 ask for yesterday. Type 0 therefore starts
            // with yesterday, and queryAlarmCount later continues with type 2 for today.
            if (type == 2 || type == 4) {
                params.put("date", currDayformat);//查询日期
            } else {
                params.put("date", theLastDayformat);//查询日期
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://gateway.example/api/v2/UserDevice/querymileageinstant", params, TAG + "查找当日或前一天行车里程（实时）", getActivity(), new HttpCallback() {
            // data单位为米，转换为公里
            @Override
            public void onError(String errorCode, String msg, int id) {
                // A failed mileage request skips the section request and goes straight to the
                // alarm counts, so the chain still reaches the day panel or the month report.
                super.onError(errorCode, msg, id);
                if (isDestroyed()) return;
                if (type == 3 || type == 4) {
                    queryAlarmCount(type);
                } else {
                    queryAlarmCount(type);
                    return;
                }

            }

            @Override
            public void onResponse(String result, int id) {
                if (isDestroyed()) return;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    double mile = jsonObject.getDouble("data");
                    // A returned data of 12345 gives 12.345 km. Non-zero mileage is shown at once
                    // and then refined by the section request. Zero mileage skips the sections and
                    // goes straight to the alarm counts.
                    if (type == 3 || type == 4) {
                        tempDayMile = mile / 1000;
                        if (mile != 0) {
                            DrivingDayBean drivingDayBean = new DrivingDayBean();
                            drivingDayBean.setMile(tempDayMile);
                            if (isRefreshReal) {
                                setDrivingDayData(2, drivingDayBean);
                            }
                            querydriverecord(type);
                        } else {
                            queryAlarmCount(type);
                        }
                    } else {
                        // The mileage is added before the zero check, so a zero day adds nothing
                        // and still continues to the alarm step. A positive value counts as one
                        // driving day.
                        currTotalMile += mile / 1000;
                        if (mile == 0) {
                            queryAlarmCount(type);
                            return;
                        }
                        if (mile > 0) {
                            tempDayCount++;
                        }
                        // The synthetic entry uses the date plus "T00:00:00", matching the
                        // checkDate form the list's entries are searched for. Appending it makes
                        // the calendar mark the day like a stored report.
                        DrivingDayBean drivingDayBean = new DrivingDayBean();
                        if (type == 2) {
                            drivingDayBean.setCheckDate(currDayformat + "T00:00:00");//行车日期
                        } else {
                            drivingDayBean.setCheckDate(theLastDayformat + "T00:00:00");//行车日期
                        }
                        drivingDayBean.setMile(mile / 1000);
                        drivingList.add(drivingDayBean);
                        SimpleMonthView.setDate(drivingList);
                        SimpleWeekView.setDate(drivingList);
                        calendarView.update();
                        // For today only, the live bean takes the mileage and the day panel is
                        // refreshed, if allowed, before the section and alarm figures arrive.
                        if (type == 2) {
                            if (null == tempDriveDayBean) {
                                tempDriveDayBean = new DrivingDayBean();
                            }
                            tempDriveDayBean.setMile(mile / 1000);
                            if (isRefreshReal)
                                setDrivingDayData(2, tempDriveDayBean);
                        }
                        querydriverecord(type);
                    }
                } catch (Exception e) {
                    // Both branches continue with the alarm step, so a malformed mileage response
                    // does not stop the chain.
                    GlobalKt.log(TAG, "[GetHotTopicList] Exception: " + e.getMessage());
                    if (type == 3 || type == 4) {
                        queryAlarmCount(type);
                    } else {
                        queryAlarmCount(type);
                    }
                    dismissProgressDialog();
                }

            }

        });
    }

    /**
     * Fetches the driving sections for today (types 2 and 4) or yesterday, each over a full
     * 00:00:00 to 23:59:59 range. Types 3 and 4 turn them into the day panel's time split and
     * average speed. Types 0 to 2 only add their durations to tempDriveTime. Each path then
     * continues with queryAlarmCount.
     */
    private void querydriverecord(final int type) {
        JSONObject params = new JSONObject();
        showProgressDialog();
        try {
            if (null == storeCarBean || null == storeCarBean.getDevices() || storeCarBean.getDevices().size() == 0) {
                params.put("deviceNumber", "");
            } else {
                params.put("deviceNumber", storeCarBean.getDevices().get(0).getDeviceNumber());
            }

            if (type == 2 || type == 4) {
                params.put("beginDate", currDayformat + " 00:00:00");//开始时间
                params.put("endDate", currDayformat + " 23:59:59");//结束时间
            } else {
                params.put("beginDate", theLastDayformat + " 00:00:00");//开始时间
                params.put("endDate", theLastDayformat + " 23:59:59");//结束时间
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://gateway.example/api/v2/UserDevice/querydriverecordsection", params, TAG + "查找分段路径列表", getActivity(), new HttpCallback() {
            @Override
            public void onError(String errorCode, String msg, int id) {
                super.onError(errorCode, msg, id);
                if (isDestroyed()) return;
                // On failure the time figures are left as they were, and the chain goes on to the
                // alarm counts.
                queryAlarmCount(type);
            }

            @Override
            public void onResponse(String result, int id) {
                if (isDestroyed()) return;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    List<SectionRecordBean> sectionRecordBeans = JsonUtil.getJsonList(jsonObject, SectionRecordBean.class, "data");
                    // Sections without both a start and an end time add nothing to the total.
                    if (type == 3 || type == 4) {
                        long timeTotal = 0;
                        for (int i = 0; i < sectionRecordBeans.size(); i++) {
                            SectionRecordBean sectionRecordBean = sectionRecordBeans.get(i);
                            if (!StringUtil.isEmpty(sectionRecordBean.getStartDateTime()) && !StringUtil.isEmpty(sectionRecordBean.getEndDateTime())) {
                                long startTime = DateUtil.getTimeMillis(sectionRecordBean.getEndDateTime()) - DateUtil.getTimeMillis(sectionRecordBean.getStartDateTime());
                                timeTotal += startTime;
                            }
                        }
                        // Yesterday's split is built with theLastDayformat and today's below with
                        // currDayformat; otherwise the two branches match.
                        if (type == 3) {
                            // Time-of-day minutes come from the DateUtil helpers for that day.
                            // Other time is the rounded total minus those three. For example,
                            // 5,400,000 ms is 90 minutes; with 30 morning, 20 evening and 0 night
                            // minutes, other time is 40.
                            if (Judge.p(sectionRecordBeans)) {
                                long morningMinute = DateUtil.getMorningMin(theLastDayformat, sectionRecordBeans);
                                long eveningMinute = DateUtil.getEveningMin(theLastDayformat, sectionRecordBeans);
                                long nightMinute = DateUtil.getNightMin(theLastDayformat, sectionRecordBeans);
                                if (timeTotal == 0) {
                                    tempDriveDayBean.setOtherTime("0");
                                } else {
                                    long otherTime = (Math.round(timeTotal / 60000.0)) - morningMinute - eveningMinute - nightMinute;
                                    tempDriveDayBean.setOtherTime(otherTime + "");
                                }
                                tempDriveDayBean.setCheckDate(theLastDayformat);
                                tempDriveDayBean.setMorningTime(morningMinute + "");//早高峰
                                tempDriveDayBean.setNightTime(eveningMinute + "");//晚高峰
                                tempDriveDayBean.setDeepNightTime(nightMinute + "");//深夜
                                tempDriveDayBean.setDrivingTime((Math.round(timeTotal / 60000.0)) + "");//总行驶时长分钟
                                // Average speed is km over hours, with a mileage of -1 taken as 0.
                                // For example, 12 km in 90 minutes gives 12 / 1.5 = 8, which
                                // getRound shows as "8".
                                tempDriveDayBean.setAvgSpeed(getRound((tempDriveDayBean.getMile() == -1 ? 0 : tempDriveDayBean.getMile()) / (Float.parseFloat(tempDriveDayBean.getDrivingTime() != null && !tempDriveDayBean.getDrivingTime().equals("0") ? tempDriveDayBean.getDrivingTime() : "0") / 60) + ""));
                            } else {
                                tempDriveDayBean.setOtherTime(null);
                                tempDriveDayBean.setCheckDate(theLastDayformat);
                                tempDriveDayBean.setMorningTime(null);//早高峰
                                tempDriveDayBean.setNightTime(null);//晚高峰
                                tempDriveDayBean.setDeepNightTime(null);//深夜
                                tempDriveDayBean.setDrivingTime(null);//总行驶时长分钟
                                tempDriveDayBean.setAvgSpeed(null);
                            }
                        } else {
                            if (Judge.p(sectionRecordBeans)) {
                                tempDriveDayBean.setCheckDate(currDayformat);
                                long morningMinute = DateUtil.getMorningMin(currDayformat, sectionRecordBeans);
                                long eveningMinute = DateUtil.getEveningMin(currDayformat, sectionRecordBeans);
                                long nightMinute = DateUtil.getNightMin(currDayformat, sectionRecordBeans);
                                if (timeTotal == 0) {
                                    tempDriveDayBean.setOtherTime("0");
                                } else {
                                    long otherTime = (Math.round(timeTotal / 60000.0)) - morningMinute - eveningMinute - nightMinute;
                                    tempDriveDayBean.setOtherTime(otherTime + "");
                                }
                                tempDriveDayBean.setMorningTime(morningMinute + "");
                                tempDriveDayBean.setNightTime(eveningMinute + "");
                                tempDriveDayBean.setDeepNightTime(nightMinute + "");
                                tempDriveDayBean.setDrivingTime((Math.round(timeTotal / 60000.0)) + "");//总行驶时长分钟
                                tempDriveDayBean.setAvgSpeed(getRound((tempDriveDayBean.getMile() == -1 ? 0 : tempDriveDayBean.getMile()) / (Float.parseFloat(tempDriveDayBean.getDrivingTime() != null && !tempDriveDayBean.getDrivingTime().equals("0") ? tempDriveDayBean.getDrivingTime() : "0") / 60) + ""));
                            } else {
                                tempDriveDayBean.setOtherTime(null);
                                tempDriveDayBean.setCheckDate(currDayformat);
                                tempDriveDayBean.setMorningTime(null);
                                tempDriveDayBean.setNightTime(null);
                                tempDriveDayBean.setDeepNightTime(null);
                                tempDriveDayBean.setDrivingTime(null);//总行驶时长分钟
                                tempDriveDayBean.setAvgSpeed(null);
                            }
                        }
                        // isRefreshReal still gates the panel update, but the alarm step runs
                        // either way.
                        if (isRefreshReal)
                            setDrivingDayData(2, tempDriveDayBean);
                        queryAlarmCount(type);
                    } else {
                        // Accumulating modes sum the section durations only for the month's
                        // driving time; no per-day split is kept.
                        for (int i = 0; i < sectionRecordBeans.size(); i++) {
                            SectionRecordBean sectionRecordBean = sectionRecordBeans.get(i);
                            if (!StringUtil.isEmpty(sectionRecordBean.getStartDateTime()) && !StringUtil.isEmpty(sectionRecordBean.getEndDateTime())) {
                                long startTime = DateUtil.getTimeMillis(sectionRecordBean.getEndDateTime()) - DateUtil.getTimeMillis(sectionRecordBean.getStartDateTime());
                                tempDriveTime += startTime;
                            }
                        }
                        queryAlarmCount(type);
                    }
                } catch (Exception e) {
                    // A parse failure ends the chain here, so neither the alarm counts nor the
                    // month report are requested.
                    GlobalKt.log(TAG, "[GetHotTopicList] Exception: " + e.getMessage());
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * 查找预警
     */
    private void queryAlarmCount(final int type) {
        // Requests alarm counts for alarm types 14, 15 and 16 in one day window. For the selected
        // modes it updates the day panel; for the accumulating modes it adds to the month counters
        // and then decides the next request.
        JSONObject params = new JSONObject();
        showProgressDialog();
        try {
            if (null == storeCarBean || null == storeCarBean.getDevices() || storeCarBean.getDevices().size() == 0) {
                params.put("deviceNumber", "");
            } else {
                params.put("deviceNumber", storeCarBean.getDevices().get(0).getDeviceNumber());
            }

            // Today's window runs from midnight to the current time; yesterday's runs from its
            // midnight to today's midnight.
            if (type == 2 || type == 4) {
                params.put("startTime", currDayformat + " 00:00:00");//开始时间
                params.put("endTime", formatLong.format(new Date()));//结束时间
            } else {
                params.put("startTime", theLastDayformat + " 00:00:00");//开始时间
                params.put("endTime", currDayformat + " 00:00:00");//结束时间
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://gateway.example/api/v1/warningforapp/queryDateAlarmCount?alarmtype=14&alarmtype=15&alarmtype=16", params, TAG + "查询特定时间预警次数", getActivity(), new HttpCallback() {
            @Override
            public void onError(String errorCode, String msg, int id) {
                super.onError(errorCode, msg, id);
                if (isDestroyed()) return;
                // For a selected day, a failure shows the mileage already fetched, or the empty
                // panel when there was none.
                if (type == 3 || type == 4) {
                    dismissProgressDialog();
                    if (tempDayMile == 0) {
                        if (isRefreshReal)
                            setDrivingDayData(2, null);
                    } else if (null != tempDriveDayBean) {
                        tempDriveDayBean.setMile(tempDayMile);
                        if (isRefreshReal)
                            setDrivingDayData(2, tempDriveDayBean);
                    }
                } else {
                    // For types 0 to 2 the chain goes on. Type 0 still needs today, so it runs
                    // type 2 next. Types 1 and 2 are finished and load the month report with the
                    // 0-based month.
                    if (type != 2 && type != 1) {
                        getRealTimeData(2);
                    } else {
                        getMonthData(currYear, currMonth - 1);
                    }
                    return;
                }

            }

            @Override
            public void onResponse(String result, int id) {
                if (isDestroyed()) return;
                if (type == 3 || type == 4) {
                    dismissProgressDialog();
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // -1 marks a type that did not appear in the response. Type 14 fills the
                    // acceleration count, 15 the sharp-slowdown count and 16 the sharp-bend count;
                    // any other type is skipped.
                    int bumpAlarmCount = -1;
                    int rapidlyAccelerateCount = -1;
                    int sharpBendCount = -1;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        int alarmType = jsonArray.getJSONObject(i).getInt("alarmType");
                        int alarmAmount = jsonArray.getJSONObject(i).getInt("alarmAmount");
                        if (alarmType == 14) {
                            rapidlyAccelerateCount = alarmAmount;
                        } else if (alarmType == 15) {
                            bumpAlarmCount = alarmAmount;
                        } else if (alarmType == 16) {
                            sharpBendCount = alarmAmount;
                        } else {
                            continue;
                        }
                    }
                    if (type == 3 || type == 4) {
                        // When none of the three types came back, the panel falls back to the
                        // mileage-only display used on failure.
                        if (bumpAlarmCount == -1 && rapidlyAccelerateCount == -1 && sharpBendCount == -1) {
                            if (tempDayMile == 0) {
                                if (isRefreshReal)
                                    setDrivingDayData(2, null);
                            } else if (null != tempDriveDayBean) {
                                tempDriveDayBean.setMile(tempDayMile);
                                if (isRefreshReal)
                                    setDrivingDayData(2, tempDriveDayBean);
                            }
                        } else {
                            // The counts are written into the live bean, which is created if the
                            // mileage step never made one.
                            if (null == tempDriveDayBean) {
                                tempDriveDayBean = new DrivingDayBean();
                            }
                            tempDriveDayBean.setRaapidacceleCou(rapidlyAccelerateCount);
                            tempDriveDayBean.setSharpslowdownCount(bumpAlarmCount);
                            tempDriveDayBean.setSharpBendCount(sharpBendCount);
                            if (isRefreshReal)
                                setDrivingDayData(2, tempDriveDayBean);
                        }
                    } else {
                        // Types with -1 are left out, so a missing type adds nothing rather than
                        // subtracting one.
                        if (bumpAlarmCount != -1) {
                            tempDecelerationCount = tempDecelerationCount + bumpAlarmCount;
                        }
                        if (rapidlyAccelerateCount != -1) {
                            temAccelerateCount = temAccelerateCount + rapidlyAccelerateCount;
                        }
                        if (sharpBendCount != -1) {
                            tempCircleCount = tempCircleCount + sharpBendCount;
                        }
                        // The same continuation as on failure: type 0 goes on to today, and types
                        // 1 and 2 finish with the month report.
                        if (type == 2 || type == 1) {
                            getMonthData(currYear, currMonth - 1);
                        } else {
                            getRealTimeData(2);
                        }
                    }
                } catch (Exception e) {
                    // A malformed response ends the chain without requesting the month report.
                    dismissProgressDialog();
                    GlobalKt.log(TAG, "[GetHotTopicList] Exception: " + e.getMessage());
                }
            }

        });
    }

    /**
     * 查找行车日报
     */
    private void getDayData(String startTime, String endTime) {
        JSONObject params = new JSONObject();
        showProgressDialog();
        try {
            params.put("userId", SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "id"));
            params.put("carUserId", null == storeCarBean ? "" : storeCarBean.getCarUserId());//用户车辆id
            params.put("startDateTime", startTime);
            params.put("endDateTime", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same endpoint as getAllDayData, called with a one-day range. Only the first returned
        // report is shown.
        Http3.httpGet("https://gateway.example/api/v2/UserDevice/querydriverecordday", params, TAG + "查找行车日报", getActivity(), new HttpCallback() {
            @Override
            public void onError(String errorCode, String msg, int id) {
                super.onError(errorCode, msg, id);
                if (isDestroyed()) return;
                // Failure, an empty result and a parse error all show the empty day panel.
                setDrivingDayData(1, null);
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String result, int id) {
                if (isDestroyed()) return;
                dismissProgressDialog();
                try {
                    List<DrivingDayBean> drivingDayBeans = JsonUtil.getJsonList(result, DrivingDayBean.class, "data");
                    if (null == drivingDayBeans || drivingDayBeans.isEmpty()) {
                        setDrivingDayData(1, null);
                    } else {
                        ll_day.setVisibility(View.VISIBLE);
                        DrivingDayBean drivingDayBean = drivingDayBeans.get(0);
                        setDrivingDayData(1, drivingDayBean);
                    }
                    return;
                } catch (Exception e) {
                    setDrivingDayData(1, null);
                    GlobalKt.log(TAG, "[GetHotTopicList] Exception: " + e.getMessage());
                }

            }

        });
    }

    /**
     * 设置行车日报数据
     *
     * @param type 1:仅设置日报  2:设置日报及实时日报
     */
    private void setDrivingDayData(int type, DrivingDayBean drivingDayBean) {
        // The placeholder bean carries only the selected date, so the share screen still receives
        // the day.
        if (null == drivingDayBean) {
            ll_day.setVisibility(View.GONE);
            llDayEmpty.setVisibility(View.VISIBLE);
            this.drivingDayBean = new DrivingDayBean();
            this.drivingDayBean.setCheckDate(format.format(calendarView.getSelectedCalendar().getTimeInMillis()));
            return;
        }
        ll_day.setVisibility(View.VISIBLE);
        llDayEmpty.setVisibility(View.GONE);
        this.drivingDayBean = drivingDayBean;
        // Labels are in the same order as the values and colors added below.
        List<String> data = new ArrayList<>();
        data.add("早高峰用车");
        data.add("晚高峰用车");
        data.add("夜间用车");
        data.add("其他时间用车");
        List<Float> values = new ArrayList<Float>();
        List<Integer> colors = new ArrayList<>();
        // When all four time fields are null the chart shows a single full slice in the
        // placeholder color. Otherwise each null field becomes a zero slice in that color.
        if (drivingDayBean.getMorningTime() == null
                && drivingDayBean.getNightTime() == null
                && drivingDayBean.getDeepNightTime() == null
                && drivingDayBean.getOtherTime() == null) {
            values.add(100f);
            colors.add(Color.parseColor("#2BF1F4F9"));
        } else {
            values.add(Float.parseFloat(drivingDayBean.getMorningTime() == null ? "0" : drivingDayBean.getMorningTime()));
            values.add(Float.parseFloat(drivingDayBean.getNightTime() == null ? "0" : drivingDayBean.getNightTime()));
            values.add(Float.parseFloat(drivingDayBean.getDeepNightTime() == null ? "0" : drivingDayBean.getDeepNightTime()));
            values.add(Float.parseFloat(drivingDayBean.getOtherTime() == null ? "0" : drivingDayBean.getOtherTime()));
            colors.add(drivingDayBean.getMorningTime() == null ? Color.parseColor("#2BF1F4F9") : getResources().getColor(R.color.main_light_txt));
            colors.add(drivingDayBean.getNightTime() == null ? Color.parseColor("#2BF1F4F9") : Color.parseColor("#4458FF"));
            colors.add(drivingDayBean.getDeepNightTime() == null ? Color.parseColor("#2BF1F4F9") : Color.parseColor("#FE3456"));
            colors.add(drivingDayBean.getOtherTime() == null ? Color.parseColor("#2BF1F4F9") : Color.parseColor("#FFAA34"));
        }
        PieChartManager mPieChartManager = new PieChartManager(pieChart);
        mPieChartManager.setPieChart(data, values, colors);
        // Each time is a minute count formatted by Utils.m2Hm, or "暂无数据" when null.
        morningTime.setText(drivingDayBean.getMorningTime() == null ? "暂无数据" : Utils.m2Hm(Utils.string2int(drivingDayBean.getMorningTime())));
        nightTime.setText(drivingDayBean.getNightTime() == null ? "暂无数据" : Utils.m2Hm(Utils.string2int(drivingDayBean.getNightTime())));
        deepNightTime.setText(drivingDayBean.getDeepNightTime() == null ? "暂无数据" : Utils.m2Hm(Utils.string2int(drivingDayBean.getDeepNightTime())));
        otherTime.setText(drivingDayBean.getOtherTime() == null ? "暂无数据" : Utils.m2Hm(Utils.string2int(drivingDayBean.getOtherTime())));
        // Total minutes under 60 show only minutes; otherwise they split into hours and remainder,
        // so 135 shows 2 and 15.
        if (Judge.p(drivingDayBean.getDrivingTime())) {
            tvbl_no.setVisibility(View.GONE);
            int tempTime = Utils.string2int(drivingDayBean.getDrivingTime());
            if (tempTime < 60) {
                llHour.setVisibility(View.GONE);
                llMinute.setVisibility(View.VISIBLE);
                tvblMinute.setText(tempTime + "");
            } else {
                llHour.setVisibility(View.VISIBLE);
                llMinute.setVisibility(View.VISIBLE);
                int time = tempTime / 60;
                tvblHour.setText(time + "");
                tvblMinute.setText((tempTime % 60) + "");
            }
        } else {
            llHour.setVisibility(View.GONE);
            llMinute.setVisibility(View.GONE);
            tvbl_no.setVisibility(View.VISIBLE);
        }
        // A mileage of -1 marks a missing value and shows the no-data text.
        if (drivingDayBean.getMile() != -1) {
            mile.setVisibility(View.VISIBLE);
            mileUnit.setVisibility(View.VISIBLE);
            mileUnitNo.setVisibility(View.GONE);
            mile.setText(getRound(drivingDayBean.getMile() + ""));
        } else {
            mile.setVisibility(View.GONE);
            mileUnit.setVisibility(View.GONE);
            mileUnitNo.setVisibility(View.VISIBLE);
        }
        // Storing the bean as tempDriveDayBean lets the section and alarm steps update the same
        // object that the panel shows.
        if (type == 2) {
            tempDriveDayBean = drivingDayBean;
            if (Judge.p(drivingDayBean.getDrivingTime()) && drivingDayBean.getMile() != -1) {
                avgSpeed.setVisibility(View.VISIBLE);
                avgSpeedUnit.setVisibility(View.VISIBLE);
                avgSpeedUnitNo.setVisibility(View.GONE);
                // A driving time of "0" or "0.0" shows 0 instead of dividing by zero hours.
                // Otherwise 12 km in "90" minutes gives 8.
                if ("0.0".equals(drivingDayBean.getDrivingTime()) || "0".equals(drivingDayBean.getDrivingTime())) {
                    avgSpeed.setText("0");
                } else {
                    avgSpeed.setText(getRound(drivingDayBean.getMile() / (Float.parseFloat(drivingDayBean.getDrivingTime()) / 60) + ""));
                }
            } else {
                avgSpeed.setVisibility(View.GONE);
                avgSpeedUnit.setVisibility(View.GONE);
                avgSpeedUnitNo.setVisibility(View.VISIBLE);
            }
        } else {
            // Stored reports show the server's average speed, unless Judge.n holds for it.
            if (Judge.n(drivingDayBean.getAvgSpeed())) {
                avgSpeed.setVisibility(View.GONE);
                avgSpeedUnit.setVisibility(View.GONE);
                avgSpeedUnitNo.setVisibility(View.VISIBLE);
            } else {
                avgSpeed.setVisibility(View.VISIBLE);
                avgSpeedUnit.setVisibility(View.VISIBLE);
                avgSpeedUnitNo.setVisibility(View.GONE);
                avgSpeed.setText(getRound(drivingDayBean.getAvgSpeed()) + "");
            }
        }

        // A max speed of "0" or "0.0" shows as 0 directly; other values go through getRound.
        if (Judge.p(drivingDayBean.getMaxSpeed())) {
            maxSpeed.setVisibility(View.VISIBLE);
            maxSpeedUnit.setVisibility(View.VISIBLE);
            maxSpeedUnitNo.setVisibility(View.GONE);
            if ("0.0".equals(drivingDayBean.getMaxSpeed()) || "0".equals(drivingDayBean.getMaxSpeed())) {
                maxSpeed.setText("0");
            } else {
                maxSpeed.setText(getRound(drivingDayBean.getMaxSpeed()) + "");
            }
        } else {
            maxSpeed.setVisibility(View.GONE);
            maxSpeedUnit.setVisibility(View.GONE);
            maxSpeedUnitNo.setVisibility(View.VISIBLE);
        }

        int sharpBendCount = drivingDayBean.getSharpBendCount();
        if (sharpBendCount == -1) {
            tbeb_circle_no.setVisibility(View.VISIBLE);
            tbebCircle.setVisibility(View.GONE);
        } else {
            tbeb_circle_no.setVisibility(View.GONE);
            tbebCircle.setVisibility(View.VISIBLE);
            tbebCircle.setText(sharpBendCount + "");
        }
        // If both separate counts are -1 but the combined rapidlyAccelerateCount exists, one
        // combined "急加(减)速" cell is shown and the deceleration row is hidden. If all three are -1,
        // both cells show no-data. Otherwise each separate count shows its value or no-data.
        int raapidacceleCou = drivingDayBean.getRaapidacceleCou();
        int sharpslowdownCount = drivingDayBean.getSharpslowdownCount();
        int rapidlyAccelerateCount = drivingDayBean.getRapidlyAccelerateCount();
        if (raapidacceleCou == -1 && sharpslowdownCount == -1) {
            if (rapidlyAccelerateCount == -1) {
                ivDeliver.setVisibility(View.GONE);
                llLowSpeed.setVisibility(View.VISIBLE);
                tvSpeedHint.setText("急加速");
                tbebAddSpeed.setVisibility(View.GONE);
                tbeb_add_speed_no.setVisibility(View.VISIBLE);
                tbebLowSpeed.setVisibility(View.GONE);
                tbeb_low_speed_no.setVisibility(View.VISIBLE);
            } else {
                ivDeliver.setVisibility(View.VISIBLE);
                llLowSpeed.setVisibility(View.GONE);
                tvSpeedHint.setText("急加(减)速");
                tbebAddSpeed.setText(rapidlyAccelerateCount + "");
                tbebAddSpeed.setVisibility(View.VISIBLE);
                tbeb_add_speed_no.setVisibility(View.GONE);
            }
        } else {
            ivDeliver.setVisibility(View.GONE);
            llLowSpeed.setVisibility(View.VISIBLE);
            tvSpeedHint.setText("急加速");
            if (raapidacceleCou == -1) {
                tbebAddSpeed.setVisibility(View.GONE);
                tbeb_add_speed_no.setVisibility(View.VISIBLE);
            } else {
                tbebAddSpeed.setVisibility(View.VISIBLE);
                tbeb_add_speed_no.setVisibility(View.GONE);
                tbebAddSpeed.setText(raapidacceleCou + "");
            }
            if (sharpslowdownCount == -1) {
                tbebLowSpeed.setVisibility(View.GONE);
                tbeb_low_speed_no.setVisibility(View.VISIBLE);
            } else {
                tbebLowSpeed.setVisibility(View.VISIBLE);
                tbeb_low_speed_no.setVisibility(View.GONE);
                tbebLowSpeed.setText(sharpslowdownCount + "");
            }
        }

    }

    /**
     * 查找行车月报
     *
     * @param month （从0开始）
     */
    private void getMonthData(int year, int month) {

        // As in getAllDayData this holds the end date: today for the current month, otherwise the
        // month's last day.
        String startTime = "";
        Calendar cal = Calendar.getInstance();//今天
        cal.setTime(new Date());//设置时间为当前时间
        int curr_month = cal.get(Calendar.MONTH);//月份(从0开始)
        int curr_date = cal.get(Calendar.DATE);//日期
        int curr_year = cal.get(Calendar.YEAR);//年份
        cal.clear();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        if (month == curr_month && year == curr_year) {
            cal.set(Calendar.DATE, curr_date);//本月截止到今天
            startTime = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());//结束时间
        } else {
            cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));// 设置按本月天数取最后一天
            startTime = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());//结束时间
        }
        cal.set(Calendar.DATE, cal.getMinimum(Calendar.DATE));// 设置为该月第一天
        final String finalFirstDay = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());//开始时间
        JSONObject params = new JSONObject();
        showProgressDialog();
        try {
            params.put("userId", SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "id"));
            params.put("carUserId", null == storeCarBean ? "" : storeCarBean.getCarUserId());//用户车辆id
            params.put("startDateTime", finalFirstDay);
            params.put("endDateTime", startTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The month report endpoint. Its result is merged with the accumulators that the live
        // chain collected for today and yesterday.
        Http3.httpGet("https://gateway.example/api/v2/UserDevice/querydriverecordmonth", params, TAG + "查找行车月报", getActivity(), new HttpCallback() {
            @Override
            public void onError(String errorCode, String msg, int id) {
                super.onError(errorCode, msg, id);
                if (isDestroyed()) return;
                setDrivingMonthData(null);
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String result, int id) {
                if (isDestroyed()) return;
                dismissProgressDialog();
                try {
                    List<DrivingMonthBean> drivingDayBeans = JsonUtil.getJsonList(result, DrivingMonthBean.class, "data");
                    if (null == drivingDayBeans || drivingDayBeans.isEmpty()) {
                        // With no server month, the report is built from the accumulators alone.
                        // It is empty only when every accumulator is zero.
                        if (currTotalMile == 0 && tempDayCount == 0 && temAccelerateCount == 0 && tempDecelerationCount == 0 && tempCircleCount == 0 && tempDriveTime == 0) {
                            setDrivingMonthData(null);
                        } else {
                            DrivingMonthBean monthBean = new DrivingMonthBean();
                            monthBean.setCheckDate(finalFirstDay);
                            if (Judge.p(currTotalMile)) {
                                monthBean.setMile(currTotalMile);
                            }
                            if (Judge.p(tempDayCount)) {
                                // A fresh bean is expected to report -1 for missing fields, which
                                // is taken as 0 before the accumulator is added.
                                monthBean.setDriverCount((monthBean.getDriverCount() == -1 ? 0 : monthBean.getDriverCount()) + tempDayCount);
                            }
                            if (Judge.p(temAccelerateCount)) {
                                monthBean.setRaapidacceleCou((monthBean.getRaapidacceleCou() == -1 ? 0 : monthBean.getRaapidacceleCou()) + temAccelerateCount);
                            }
                            if (Judge.p(tempDecelerationCount)) {
                                monthBean.setSharpSlowdownCount((monthBean.getSharpSlowdownCount() == -1 ? 0 : monthBean.getSharpSlowdownCount()) + tempDecelerationCount);
                            }
                            if (Judge.p(tempCircleCount)) {
                                monthBean.setSharpBendCount((monthBean.getSharpBendCount() == -1 ? 0 : monthBean.getSharpBendCount()) + tempCircleCount);
                            }
                            if (Judge.p(tempDriveTime)) {
                                // tempDriveTime / 60000 is whole-number division, so 5,430,000 ms
                                // adds 90 minutes.
                                monthBean.setDrivingTime(Integer.parseInt(BigDecimalUtils.round(monthBean.getDrivingTime() != null ? monthBean.getDrivingTime() : "0", 0)) + (Math.round(tempDriveTime / 60000)) + "");
                            }
                            // Average speed is mileage over hours. For example, 45 km over "90"
                            // minutes gives 30.
                            if (Judge.p(monthBean.getDrivingTime()) && Judge.p(monthBean.getMile())) {
                                monthBean.setAvgSpeed(getRound(monthBean.getMile() / (Float.parseFloat(monthBean.getDrivingTime()) / 60) + ""));
                            } else {
                                monthBean.setAvgSpeed(null);
                            }
                            setDrivingMonthData(monthBean);
                        }
                    } else {
                        // Adds the live accumulators to the first server month. For example, 300
                        // km from the server plus 12.5 km live gives 312.5, shown as 313 by
                        // getRound.
                        DrivingMonthBean monthBean = drivingDayBeans.get(0);
                        monthBean.setMile((monthBean.getMile() == -1 ? 0 : monthBean.getMile()) + currTotalMile);
                        monthBean.setDriverCount((monthBean.getDriverCount() == -1 ? 0 : monthBean.getDriverCount()) + tempDayCount);
                        monthBean.setRaapidacceleCou((monthBean.getRaapidacceleCou() == -1 ? 0 : monthBean.getRaapidacceleCou()) + temAccelerateCount);
                        monthBean.setSharpSlowdownCount((monthBean.getSharpSlowdownCount() == -1 ? 0 : monthBean.getSharpSlowdownCount()) + tempDecelerationCount);
                        monthBean.setSharpBendCount((monthBean.getSharpBendCount() == -1 ? 0 : monthBean.getSharpBendCount()) + tempCircleCount);
                        // The driving time is stored as a float string, so 600 plus 90 becomes
                        // "690.0".
                        monthBean.setDrivingTime((Float.parseFloat(monthBean.getDrivingTime()) + Math.round(tempDriveTime / 60000)) + "");
                        monthBean.setAvgSpeed(getRound((monthBean.getMile() == -1 ? 0 : monthBean.getMile()) / (Float.parseFloat(monthBean.getDrivingTime() != null ? monthBean.getDrivingTime() : "0") / 60) + ""));
                        monthBean.setCheckDate(monthBean.getCheckDate());
                        setDrivingMonthData(monthBean);
                    }
                    return;
                } catch (Exception e) {
                    setDrivingMonthData(null);
                    GlobalKt.log(TAG, "[GetHotTopicList] Exception: " + e.getMessage());
                }

            }

        });
    }

    /**
     * 设置行车月报数据
     */
    private void setDrivingMonthData(DrivingMonthBean drivingMonthBean) {
        if (null == drivingMonthBean) {
            mileMonth.setVisibility(View.GONE);
            mileMonthUnit.setVisibility(View.GONE);
            mileMonthUnitNo.setVisibility(View.VISIBLE);
            driverCountMonth.setVisibility(View.GONE);
            driverCountMonthUnit.setVisibility(View.GONE);
            driverCountMonthUnitNo.setVisibility(View.VISIBLE);
            drivingTimeHr.setVisibility(View.GONE);
            drivingTimeHrUnit.setVisibility(View.GONE);
            drivingTimeMin.setVisibility(View.GONE);
            drivingTimeMinUnitMonth.setVisibility(View.GONE);
            drivingTimeUnitNo.setVisibility(View.VISIBLE);
            avgSpeedMonth.setVisibility(View.GONE);
            avgSpeedMonthUnit.setVisibility(View.GONE);
            avgSpeedMonthUnitNo.setVisibility(View.VISIBLE);
            ivDeliverMonth.setVisibility(View.GONE);
            llLowSpeedMonth.setVisibility(View.VISIBLE);
            tvSpeedHintMonth.setText("急加速");
            tbebAddSpeedMonth.setVisibility(View.GONE);
            tbeb_add_speed_month_no.setVisibility(View.VISIBLE);
            tbebLowSpeedMonth.setVisibility(View.GONE);
            tbeb_low_speed_month_no.setVisibility(View.VISIBLE);
            tbebCircleMonth.setVisibility(View.GONE);
            tbeb_circle_month_no.setVisibility(View.VISIBLE);

            drivingMonthBean = new DrivingMonthBean();
            drivingMonthBean.setCheckDate(format.format(calendarView.getSelectedCalendar().getTimeInMillis()));
            this.drivingMonthBean = drivingMonthBean;
            return;
        }
        this.drivingMonthBean = drivingMonthBean;

        if (drivingMonthBean.getMile() != -1) {
            mileMonth.setVisibility(View.VISIBLE);
            mileMonthUnit.setVisibility(View.VISIBLE);
            mileMonthUnitNo.setVisibility(View.GONE);
            mileMonth.setText(getRound(drivingMonthBean.getMile() + ""));
        } else {
            mileMonth.setVisibility(View.GONE);
            mileMonthUnit.setVisibility(View.GONE);
            mileMonthUnitNo.setVisibility(View.VISIBLE);
        }
        if (drivingMonthBean.getDriverCount() != -1) {
            driverCountMonth.setVisibility(View.VISIBLE);
            driverCountMonthUnit.setVisibility(View.VISIBLE);
            driverCountMonthUnitNo.setVisibility(View.GONE);
            driverCountMonth.setText(drivingMonthBean.getDriverCount() + "");
        } else {
            driverCountMonth.setVisibility(View.GONE);
            driverCountMonthUnit.setVisibility(View.GONE);
            driverCountMonthUnitNo.setVisibility(View.VISIBLE);
        }
        if (Judge.p(drivingMonthBean.getDrivingTime())) {
            drivingTimeHr.setVisibility(View.VISIBLE);
            drivingTimeHrUnit.setVisibility(View.VISIBLE);
            drivingTimeMin.setVisibility(View.VISIBLE);
            drivingTimeMinUnitMonth.setVisibility(View.VISIBLE);
            drivingTimeUnitNo.setVisibility(View.GONE);
            // Driving minutes split into hours and minutes, so 135 gives 2 h 15 min.
            int tempHour = Utils.string2int(drivingMonthBean.getDrivingTime()) / 60;
            int tempMin = Utils.string2int(drivingMonthBean.getDrivingTime()) % 60;
            if (tempHour <= 0) {
                drivingTimeHr.setVisibility(View.GONE);
                drivingTimeHrUnit.setVisibility(View.GONE);
            } else {
                drivingTimeHr.setVisibility(View.VISIBLE);
                drivingTimeHrUnit.setVisibility(View.VISIBLE);
                drivingTimeHr.setText(tempHour + "");
            }
            // A total of 0 minutes shows "0" for both hours and minutes. A whole number of hours
            // hides the minute value and drivingTimeHrUnit.
            if (tempMin <= 0) {
                if (tempHour <= 0) {
                    drivingTimeMin.setVisibility(View.VISIBLE);
                    drivingTimeHrUnit.setVisibility(View.VISIBLE);
                    drivingTimeMin.setText("0");
                    drivingTimeHr.setVisibility(View.VISIBLE);
                    drivingTimeHr.setText("0");
                } else {
                    drivingTimeMin.setVisibility(View.GONE);
                    drivingTimeHrUnit.setVisibility(View.GONE);
                }
            } else {
                drivingTimeMin.setVisibility(View.VISIBLE);
                drivingTimeMin.setText(tempMin + "");
            }
        } else {
            drivingTimeHr.setVisibility(View.GONE);
            drivingTimeHrUnit.setVisibility(View.GONE);
            drivingTimeMin.setVisibility(View.GONE);
            drivingTimeMinUnitMonth.setVisibility(View.GONE);
            drivingTimeUnitNo.setVisibility(View.VISIBLE);
        }
        if (Judge.p(drivingMonthBean.getDrivingTime()) && drivingMonthBean.getMile() != -1) {
            avgSpeedMonth.setVisibility(View.VISIBLE);
            avgSpeedMonthUnit.setVisibility(View.VISIBLE);
            avgSpeedMonthUnitNo.setVisibility(View.GONE);
            // The average is recomputed here from mileage and minutes, not read from the bean's
            // avgSpeed.
            avgSpeedMonth.setText(getRound(drivingMonthBean.getMile() / (Float.parseFloat(drivingMonthBean.getDrivingTime()) / 60) + ""));
        } else {
            avgSpeedMonth.setVisibility(View.GONE);
            avgSpeedMonthUnit.setVisibility(View.GONE);
            avgSpeedMonthUnitNo.setVisibility(View.VISIBLE);
        }
        int sharpBendCount = drivingMonthBean.getSharpBendCount();
        if (sharpBendCount == -1) {
            tbeb_circle_month_no.setVisibility(View.VISIBLE);
            tbebCircleMonth.setVisibility(View.GONE);
        } else {
            tbeb_circle_month_no.setVisibility(View.GONE);
            tbebCircleMonth.setVisibility(View.VISIBLE);
            tbebCircleMonth.setText(sharpBendCount + "");
        }

        // Same three-case layout as the day panel: separate acceleration and deceleration counts,
        // a combined count when only that exists, or no-data for both.
        int raapidacceleCou = drivingMonthBean.getRaapidacceleCou();
        int sharpSlowdownCount = drivingMonthBean.getSharpSlowdownCount();
        int rapidlyAccelerateCount = drivingMonthBean.getRapidlyAccelerateCount();
        if (raapidacceleCou == -1 && sharpSlowdownCount == -1) {
            if (rapidlyAccelerateCount == -1) {
                ivDeliverMonth.setVisibility(View.GONE);
                llLowSpeedMonth.setVisibility(View.VISIBLE);
                tvSpeedHintMonth.setText("急加速");
                tbebAddSpeedMonth.setVisibility(View.GONE);
                tbeb_add_speed_month_no.setVisibility(View.VISIBLE);
                tbebLowSpeedMonth.setVisibility(View.GONE);
                tbeb_low_speed_month_no.setVisibility(View.VISIBLE);
            } else {
                ivDeliverMonth.setVisibility(View.VISIBLE);
                llLowSpeedMonth.setVisibility(View.GONE);
                tvSpeedHintMonth.setText("急加(减)速");
                tbebAddSpeedMonth.setText(rapidlyAccelerateCount + "");
                tbebAddSpeedMonth.setVisibility(View.VISIBLE);
                tbeb_add_speed_month_no.setVisibility(View.GONE);
            }
        } else {
            ivDeliverMonth.setVisibility(View.GONE);
            llLowSpeedMonth.setVisibility(View.VISIBLE);
            tvSpeedHintMonth.setText("急加速");
            if (raapidacceleCou == -1) {
                tbebAddSpeedMonth.setVisibility(View.GONE);
                tbeb_add_speed_month_no.setVisibility(View.VISIBLE);
            } else {
                tbebAddSpeedMonth.setVisibility(View.VISIBLE);
                tbeb_add_speed_month_no.setVisibility(View.GONE);
                tbebAddSpeedMonth.setText(raapidacceleCou + "");
            }
            if (sharpSlowdownCount == -1) {
                tbebLowSpeedMonth.setVisibility(View.GONE);
                tbeb_low_speed_month_no.setVisibility(View.VISIBLE);
            } else {
                tbebLowSpeedMonth.setVisibility(View.VISIBLE);
                tbeb_low_speed_month_no.setVisibility(View.GONE);
                tbebLowSpeedMonth.setText(sharpSlowdownCount + "");
            }
        }
    }

    /**
     * Values below 1 keep two decimals and values of 1 or more round to a whole number; an empty
     * string gives "0". For example, "0.004" gives "0", "0.456" gives "0.46" and "12.6" gives
     * "13". A string that is not a number throws NumberFormatException.
     */
    private String getRound(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0";
        } else {
            if (Float.parseFloat(value) < 1) {
                if (Math.round(Float.parseFloat(value) * 100) / 100.0f == 0) {
                    return "0";
                } else {
                    return Math.round(Float.parseFloat(value) * 100) / 100.0f + "";
                }
            } else {
                return Math.round(Float.parseFloat(value)) + "";
            }
        }
    }
}
