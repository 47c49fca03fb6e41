/*
 * Shows a driving report on a calendar screen: calendar cells marked from per-day records, a
 * selected-day panel with a time-of-day ring chart, and a month-totals panel. Each month is cached
 * in driveDataOfDateList as one DriveDataOfDate holding its day list and month summary, found by a
 * zero-padded year-month key. In VR mode the data comes from a bundled asset. Otherwise it comes
 * from chained HTTP calls: the month's day records, then today's and yesterday's daily reports
 * when needed, then the server month sum, which is added onto the cached totals. Calendar
 * callbacks fetch only months that are absent, and the two ResultListener fields decide what is
 * redrawn afterwards.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.CalendarView;
import com.altetro.moyou.R;
import com.altetro.moyou.activity.carnet.Trace2Activity;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.DrivingMonthBean2;
import com.altetro.moyou.bean.StoreCarBean;
import com.altetro.moyou.bean.drivedata.DriveDataOfDate;
import com.altetro.moyou.bean.drivedata.DriveDayBean;
import com.altetro.moyou.common.CollectionKt;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.databinding.ActivityDrivingData2Binding;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.listener.ResultListener;
import com.altetro.moyou.manager.PieChartManager;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.Utils;
import com.altetro.moyou.view.calendar.SimpleMonthView2;
import com.altetro.moyou.view.calendar.SimpleWeekView2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用车报告-日月历版本
 */

public class DrivingDataActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag, also appended to the request descriptions passed to Http3.httpGet.
     */
    private static final String TAG = "DrivingDataActivity2";


    /**
     * Set in setContentView; every view access in this class goes through it, so setContentView
     * must run before anything else here.
     */
    private ActivityDrivingData2Binding binding;
    /**
     * Today moved back five months. Its year and 0-based month mark the first selectable month,
     * used by the calendar range, the arrow visibility in onMonthChange and the week-range
     * clamping.
     */
    private Calendar mCalendar5;
    /**
     * Today's date as read once in initDate; it is the end of the selectable range and the first
     * scroll target.
     */
    private Calendar mCalendar;
    private String yestoday, today;
    /**
     * Today's year, 1-based month and day, fixed at start-up and never changed afterwards.
     */
    private int curYear, curMonth, curDay;
    /**
     * The calendar's current selection, with a 1-based month. The select and month-change
     * callbacks update it, and the arrow buttons step it before they scroll.
     */
    private int switchYear, switchMonth, switchDay;
    /**
     * Day record last looked up by calendarSelectDayRefresh; it is null when the selected date has
     * no record in dayList.
     */
    private DriveDayBean selectDayData;
    /**
     * Month summary drawn by refreshMonthLayout. It is replaced when the selected month's data
     * loads, when updateLayout switches to a cached month, or with an empty bean while a month is
     * being requested.
     */
    private DrivingMonthBean2 drivingMonthBean;
    private Date curDate;
    /**
     * A full formatted date one month before today; isLoadTodayOrYestoday only tests whether it
     * contains a year-month key.
     */
    private String lastMonth;//获取可能缺失的月拉接口
    /**
     * Zero-padded year-month keys for the first and last day of the visible week after clamping to
     * the selectable range; refreshWeekShowTwoMonthData joins the two months' day lists by them.
     */
    private String weekFirstMonth, weekLastMonth;//获取可能缺失的月拉接口
    private String userId;

    /**
     * Created in initListener; onMonthChange uses it to post its scrolls so they run after the
     * callback has returned.
     */
    private Handler handler;
    /**
     * True while the calendar shows the month view. Only onViewChange sets it, and it starts false
     * (week view).
     */
    private boolean isMonthCalendar;
    /**
     * Days currently pushed to the calendar cell views by refreshRili: either one month's cached
     * list or, for a week spanning two months, a merged copy.
     */
    private List<DriveDayBean> dayList = new ArrayList<>();
    /**
     * Per-month cache read by every lookup in this class. The network paths look a key up before
     * adding an entry, and a placeholder with an empty day list can sit here while its month
     * loads.
     */
    private List<DriveDataOfDate> driveDataOfDateList = new ArrayList<>();


    //VR数据
    private boolean isVR;

    /**
     * 日历栏数据刷新
     */
    private ResultListener reportLsn = result -> {
        // Last step of a getAllDayData chain started for the selection. It redraws the calendar
        // marks for the current view, then the month panel, then the selected day, and finally
        // closes the dialog opened in onBefore.
        GlobalKt.log(TAG, "[reportLsn] ");
        //日月历
        if (!isMonthCalendar) {
            // In week view the visible week may cross a month boundary, so the result handler
            // joins both months' cached days instead of using one month's list.
            List<com.haibin.calendarview.Calendar> calendars = binding.calendarViewDriveData.getCurrentWeekCalendars();
            resultWeekRefreshRiliData(calendars);
        } else {
            //月日历
            String monthStr = switchMonth < 10 ? "0" + switchMonth : switchMonth + "";
            // Pads the month to two digits, so month 3 gives a key like year-03 that matches the
            // cached entry dates.
            String curMonth2 = switchYear + "-" + monthStr;
            // The predicate matches the entry whose date contains the key; the chain that fires
            // this listener has just stored the selected month.
            DriveDataOfDate totalByDate = CollectionKt.findSingle(driveDataOfDateList, driveDataOfDate -> StringUtil.ifEmp(driveDataOfDate.getDate()).contains(curMonth2));
            dayList = totalByDate.getDayList();
            refreshRili();
        }

        refreshMonthLayout();
        // Runs after dayList has been reassigned above, so the selected-day lookup searches the
        // freshly loaded month.
        calendarSelectDayRefresh();

        dismissProgressDialog();
    };

    /**
     * 刷新日历
     */
    private ResultListener refreshRili = result -> {
        // Used when a week change loads a neighbouring month: it rebuilds the two-month day list
        // for week view and closes the progress dialog.
        refreshWeekShowTwoMonthData();
        dismissProgressDialog();
    };
    /**
     * Car record read from preferences at start-up. It supplies carUserId and the first device
     * number for requests and the trace screen, and is null-checked wherever it is used.
     */
    private StoreCarBean storeCarBean;
    /**
     * Set by isLoadTodayOrYestoday and read right afterwards by loadTodayOrYestoday, so the two
     * must run in that order for the same month.
     */
    private boolean hasYestoday = false, hasToday = false;
    /**
     * 1 when the day panel shows data and 0 when it shows the empty state; set by showDailyNoData
     * and passed to the trace screen in VR mode.
     */
    private int hasDayData = 0;


    @Override
    protected void setContentView() {
        // Inflates the layout through data binding and keeps the binding; every later view access
        // depends on it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_driving_data2);
        setStatusBarPadding(binding);
        binding.tvDriveDataTitle.setText("行驶数据");

        // The preference string defaults to an empty JSON object when nothing has been stored.
        storeCarBean = JsonUtil.json2Bean(SharePreferenceUtils.getString(mContext, "storeCarBean", "{}"), StoreCarBean.class);

        userId = SharePreferenceUtils.getString(GlobalKt.getAppCtx(), "id");


        // In VR mode getAllDayData uses the bundled asset data in place of every network load.
        isVR = getIntent().getBooleanExtra("isVR", false);

        // initDate must run first, because the pie chart reset, the calendar range, the listeners
        // and the first load all read the dates it sets.
        initDate();
        // Starts with an empty ring chart until a day record is available.
        refreshPieChart(null);
        initCalendarView();
        // Wires the calendar and buttons. The current month is then requested with reportLsn,
        // which redraws the calendar, the month panel and the selected day once the data is in.
        initListener();

        //加载数据
        getAllDayData(curYear, curMonth, reportLsn);
    }

    /**
     * 获取VR本地数据
     */
    private void getLocalVRData(int year, int month, ResultListener listener) {
        // Reads the whole asset file line by line into one string; the dropped line breaks do not
        // matter to JSON parsing. On an IOException the stack trace is printed and parsing goes on
        // with whatever was read.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            InputStream is = getResources().getAssets().open("vrdata/virtualDriveData.json");
            InputStreamReader reader = new InputStreamReader(is);
            BufferedReader bufferedReader = new BufferedReader(reader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();
            reader.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String jsonData = stringBuilder.toString();
        // The TypeToken carries the generic List<DriveDayBean> type to Gson, which a plain class
        // literal cannot express.
        Type type = new TypeToken<List<DriveDayBean>>() {
        }.getType();
        List<DriveDayBean> vrHistoryDayBean = new Gson().fromJson(jsonData, type);

        //获取要显示的日期，最后一天为今天 倒数第二天为昨天
        String yearMonth = year + "-" + (month < 10 ? "0" + month : month + "");
        // Rewrites the sample dates so they sit around today. The last record becomes today, index
        // 5 yesterday, 4 two days ago, 3 six days ago, 2 fourteen days ago, 1 thirty-one and 0
        // thirty-two days ago. The checks run in this order, so with exactly six records index 5
        // ends up as yesterday rather than today.
        for (int i = 0; i < vrHistoryDayBean.size(); i++) {
            DriveDayBean vrHistoryDayBeanBean = vrHistoryDayBean.get(i);
            if (i == vrHistoryDayBean.size() - 1) {
                vrHistoryDayBeanBean.setCheckDate(today);
            }
            if (i == 5) {
                vrHistoryDayBeanBean.setCheckDate(yestoday);
            }
            if (i == 4) {
                vrHistoryDayBeanBean.setCheckDate(getOffsetDate(-2));
            }
            if (i == 3) {
                vrHistoryDayBeanBean.setCheckDate(getOffsetDate(-6));
            }
            if (i == 2) {
                vrHistoryDayBeanBean.setCheckDate(getOffsetDate(-14));
            }
            if (i == 1) {
                vrHistoryDayBeanBean.setCheckDate(getOffsetDate(-31));
            }
            if (i == 0) {
                vrHistoryDayBeanBean.setCheckDate(getOffsetDate(-32));
            }
        }

        //按照月拆分数据
        Map<String, List<DriveDayBean>> collect = new HashMap<>();
        // Groups records by the first seven characters of their date, the year-month prefix, and
        // creates a list the first time a prefix appears.
        for (DriveDayBean driveDayBean : vrHistoryDayBean) {
            String substring = driveDayBean.getCheckDate().substring(0, 7);
            if (collect.containsKey(substring)) {
                collect.get(substring).add(driveDayBean);
            } else {
                //创建
                List<DriveDayBean> list = new ArrayList<>();
                list.add(driveDayBean);
                collect.put(substring, list);
            }
        }
        // Builds one cache entry per month group and computes its summary locally, filling the
        // same fields the server month sum provides in getMonthData.
        for (Map.Entry<String, List<DriveDayBean>> stringListEntry : collect.entrySet()) {
            List<DriveDayBean> mapValue = stringListEntry.getValue();
            DriveDataOfDate driveDataOfDate = new DriveDataOfDate();
            driveDataOfDate.setDate(stringListEntry.getKey());
            driveDataOfDate.setDayList(mapValue);

            //处理月数据
            DrivingMonthBean2 drivingMonthBean = new DrivingMonthBean2();
            double monthSumMile = 0;
            double driveTime = 0;
            int raapidacceleCount = 0;
            int sharpslowdownCount = 0;
            int sharpBendCount = 0;
            // Sums mileage, driving minutes and the three event counts; a count that fails the
            // Judge.p check adds nothing.
            for (int i = 0; i < mapValue.size(); i++) {
                monthSumMile += mapValue.get(i).getMile();
                driveTime += Double.parseDouble(StringUtil.ifZero(mapValue.get(i).getDrivingTime()));
                raapidacceleCount += Judge.p(mapValue.get(i).getRaapidacceleCou()) ? mapValue.get(i).getRaapidacceleCou() : 0;
                sharpslowdownCount += Judge.p(mapValue.get(i).getSharpslowdownCount()) ? mapValue.get(i).getSharpslowdownCount() : 0;
                sharpBendCount += Judge.p(mapValue.get(i).getSharpBendCount()) ? mapValue.get(i).getSharpBendCount() : 0;
            }
            drivingMonthBean.setMile(monthSumMile);
            // The driver count is the number of records in the month, whether or not each one has
            // any driving.
            drivingMonthBean.setDriverCount(mapValue.size());
            drivingMonthBean.setDrivingTime(StringUtil.ifZero(driveTime + ""));
            // Average speed is mileage over driving minutes converted to hours, rounded by
            // getRound: 30 over "90" minutes gives 30 / 1.5 = 20, shown as "20". A mileage of -1
            // counts as 0.
            drivingMonthBean.setAvgSpeed(getRound((drivingMonthBean.getMile() == -1 ? 0 : drivingMonthBean.getMile()) / (Float.parseFloat(drivingMonthBean.getDrivingTime() == null ? "0" : drivingMonthBean.getDrivingTime()) / 60f) + ""));
            drivingMonthBean.setRaapidacceleCount(raapidacceleCount);
            drivingMonthBean.setSharpSlowdownCount(sharpslowdownCount);
            drivingMonthBean.setSharpBendCount(sharpBendCount);
            driveDataOfDate.setMonthData(drivingMonthBean);
            // Only the group matching the requested year-month becomes the summary shown in the
            // month panel.
            if (yearMonth.equals(stringListEntry.getKey())) {
                //获取当前选中的
                this.drivingMonthBean = drivingMonthBean;
            }

            driveDataOfDateList.add(driveDataOfDate);
        }

        // Called synchronously, unlike the network path, so the listener's redraw finishes before
        // getAllDayData returns.
        listener.onResult(true);

        GlobalKt.log(TAG, "VR日历=" + driveDataOfDateList.toString());
    }

    private void initDate() {
        mCalendar5 = Calendar.getInstance();
        mCalendar5.setTime(new Date());
        // Calendar.add carries into the year, so going back five months from month 2 gives month 9
        // of the previous year.
        mCalendar5.add(Calendar.MONTH, -5);


        mCalendar = Calendar.getInstance();
        mCalendar.setTime(new Date());
        curYear = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based; adding 1 gives the 1-based month that this class and the
        // calendar view use.
        curMonth = mCalendar.get(Calendar.MONTH) + 1;
        curDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        // The selection starts on today, matching the scroll in initCalendarView.
        switchYear = curYear;
        switchMonth = curMonth;
        switchDay = curDay;


        curDate = new Date();
        // today and yestoday use the shared formatter, so they can be matched with contains()
        // against record dates trimmed to ten characters.
        today = GlobalKt.getSdf().format(curDate);

        yestoday = getOffsetDate(-1);

        // Calendar.add clamps the day when the earlier month is shorter (day 31 minus one month
        // into a 30-day month gives day 30), so the year-month part is always the previous month.
        lastMonth = getOffsetMonth(-1);
        GlobalKt.log(TAG, "上个月日期=" + lastMonth);
    }

    private void initListener() {
        // Bound to the thread that runs setContentView; the delayed scrolls in onMonthChange are
        // posted to it.
        handler = new Handler();

        binding.ivDriveDataRiliBottom.setOnClickListener(this);
        binding.ivDriveDataBack.setOnClickListener(this);
        binding.ivDriveDataShare.setOnClickListener(this);
        binding.ivDriveDataRiliRight.setOnClickListener(this);
        binding.ivDriveDataRiliLeft.setOnClickListener(this);
        binding.ivDriveDataShare.setOnClickListener(this);
        binding.tvDriveDataCurData.setOnClickListener(this);

        binding.calendarViewDriveData.setOnViewChangeListener(new CalendarView.OnViewChangeListener() {
            @Override
            public void onViewChange(boolean isMonthUi) {
                // Keeps the view mode for the load callbacks, which redraw either the week or the
                // month depending on it.
                isMonthCalendar = isMonthUi;
                GlobalKt.log(TAG, "日历--切换视图=" + isMonthUi);

                // The toggle icon differs between week view and month view; the null checks guard
                // the bound view.
                if (!isMonthCalendar && binding.ivDriveDataRiliBottom != null) {
                    binding.ivDriveDataRiliBottom.setImageDrawable(getDrawable(R.mipmap.ic_driving_data_top_circle));
                } else if (binding.ivDriveDataRiliBottom != null) {
                    binding.ivDriveDataRiliBottom.setImageDrawable(getDrawable(R.mipmap.ic_driving_data_top));
                }

                // In week view the visible week may cross a month boundary, so the week handler
                // loads and joins any neighbouring month that is missing.
                if (!isMonthCalendar) {
                    //日周历

                    List<com.haibin.calendarview.Calendar> calendars = binding.calendarViewDriveData.getCurrentWeekCalendars();
                    // Requests an uncached neighbouring month with refreshRili, so only the
                    // calendar marks redraw when it arrives.
                    calendarWeekRefreshRiliData(calendars);
                } else {
                    //月日历
                    com.haibin.calendarview.Calendar calendar = binding.calendarViewDriveData.getSelectedCalendar();
                    // In month view the marks come only from the selected month's cached day list;
                    // if that month is not cached, nothing is redrawn here.
                    int selectDay = calendar.getDay();
                    int selectMonth = calendar.getMonth();
                    int selectYear = calendar.getYear();
                    GlobalKt.log(TAG, "日历选中日期=" + selectYear + "-" + selectMonth + "-" + selectDay);
                    String monthStr = selectMonth + "", dayStr = selectDay + "";
                    if (selectMonth < 10) {
                        monthStr = "0" + selectMonth;
                    }
                    if (selectDay < 10) {
                        dayStr = "0" + selectDay;
                    }
                    // A key such as year-03, matched by contains() against the cached entry dates.
                    String  curMonth = selectYear + "-" + monthStr;

                    //找到 当前日期
                    DriveDataOfDate totalByDate = CollectionKt.findSingle(driveDataOfDateList, driveDataOfDate -> StringUtil.ifEmp(driveDataOfDate.getDate()).contains(curMonth));
                    if (Judge.p(totalByDate)) {
                        dayList = totalByDate.getDayList();
                        refreshRili();
                    }
                }
            }
        });

        binding.calendarViewDriveData.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                GlobalKt.log(TAG, "日历--日 滑动" + calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay());
                GlobalKt.log(TAG, "日 滑动" + (switchMonth == calendar.getMonth() && switchDay == calendar.getDay() && switchYear == calendar.getYear()));

                // Stores the new selection before any lookup, so the listeners and arrow buttons
                // work from it.
                switchYear = calendar.getYear();
                switchMonth = calendar.getMonth();
                switchDay = calendar.getDay();
                String monthStr = calendar.getMonth() + "", dayStr = calendar.getDay() + "";
                if (calendar.getMonth() < 10) {
                    monthStr = "0" + calendar.getMonth();
                }
                if (calendar.getDay() < 10) {
                    dayStr = "0" + calendar.getDay();
                }
                GlobalKt.log(TAG, "日切换===" + switchYear + "-" + monthStr + "-" + dayStr);
                String  curMonth = switchYear + "-" + monthStr;

                //找到 当前日期
                DriveDataOfDate totalByDate = CollectionKt.findSingle(driveDataOfDateList, driveDataOfDate -> StringUtil.ifEmp(driveDataOfDate.getDate()).contains(curMonth));
                GlobalKt.log(TAG, "是否包含-日 切换=" + Judge.n(totalByDate));

                // A month not yet cached gets a placeholder entry, with an empty day list and an
                // empty summary, before the request. Later lookups then find the key and do not
                // start a second request. getAllDayData fills the placeholder on success, and
                // removeEmptyMonth drops it on failure so that a later selection retries.
                if (Judge.n(totalByDate)) {
                    //月数据为空 需要接口请求
                    totalByDate = new DriveDataOfDate();
                    totalByDate.setDate(curMonth);
                    totalByDate.setDayList(new ArrayList<>());

                    // While loading, the month panel's source is the placeholder's empty summary.
                    drivingMonthBean = null;
                    drivingMonthBean = new DrivingMonthBean2();
                    totalByDate.setMonthData(drivingMonthBean);
                    driveDataOfDateList.add(totalByDate);

                    // reportLsn redraws everything once the month, and any needed reports for
                    // today and yesterday, are in.
                    getAllDayData(calendar.getYear(), calendar.getMonth(), reportLsn);
                } else {
                    //月数据不为空  找到日期数据 刷新
                    String curDay1 = switchYear + "-" + monthStr + "-" + dayStr;
                    // With the month cached, only the day panel changes: a padded day key such as
                    // year-03-07 picks the record, and a missing record gives the empty state.
                    DriveDataOfDate finalTotalByDate = totalByDate;
                    DriveDayBean selectDayData = CollectionKt.findSingle(finalTotalByDate.getDayList(), driveDayBean -> StringUtil.ifEmp(driveDayBean.getCheckDate()).contains(curDay1));
                    refreshDayLayout(selectDayData);
                }
            }
        });

        binding.calendarViewDriveData.setOnWeekChangeListener(new CalendarView.OnWeekChangeListener() {
            @Override
            public void onWeekChange(List<com.haibin.calendarview.Calendar> weekCalendars) {
                GlobalKt.log(TAG, "日历--周 切换 触发=");
                // A week swipe in week view; any missing month of the new week is loaded from
                // here.
                calendarWeekRefreshRiliData(weekCalendars);
            }

        });

        //监听月日历 或者 周日历-选中日移动到相邻日期触发
        binding.calendarViewDriveData.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                String monthStr1 = month + "";
                if (month < 10) {
                    monthStr1 = "0" + month;
                }
                String  curMonth = year + "-" + monthStr1;

                //找到 当前日期
                DriveDataOfDate finalTotalByDate1 = CollectionKt.findSingle(driveDataOfDateList, driveDataOfDate -> StringUtil.ifEmp(driveDataOfDate.getDate()).contains(curMonth));

                GlobalKt.log(TAG, "是否包含-月切换 =" + Judge.p(finalTotalByDate1) + "--" + curMonth);
                // A cached month switches the month panel and the marks through updateLayout; an
                // uncached month changes nothing at this point.
                if (!Judge.n(finalTotalByDate1)) {
                    //月数据不空 刷新布局
                  updateLayout(finalTotalByDate1);
                }

                // In month view, moving to an earlier month (an earlier month in the same year, or
                // any earlier year) moves the selection to that month's last day. The scroll is
                // posted with a 1 ms delay so it runs after this callback instead of during it.
                // getMonthLastDay takes a 0-based month, hence month - 1.
                if (isMonthCalendar) {
                    if (year == switchYear) {
                        if (month < switchMonth) {
                            GlobalKt.log(TAG, "滑动=");
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    binding.calendarViewDriveData.scrollToCalendar(year, month, getMonthLastDay(year, month - 1), false);

                                }
                            }, 1);

                        }
                    } else {
                        if (year < switchYear) {
                            GlobalKt.log(TAG, "滑动=");
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    binding.calendarViewDriveData.scrollToCalendar(year, month, getMonthLastDay(year, month - 1), false);

                                }
                            }, 1);

                        }
                    }
                }


                // Reads the selection back from the view into the switch fields and sets the title
                // to year年month月.
                com.haibin.calendarview.Calendar selectedCalendar = binding.calendarViewDriveData.getSelectedCalendar();
                switchYear = selectedCalendar.getYear();
                switchMonth = selectedCalendar.getMonth();
                switchDay = selectedCalendar.getDay();
                binding.tvDriveDataRiliDate.setText(year + "年" + month + "月");

                // Arrow visibility keeps navigation inside the five-month range. A later year than
                // the range's first year means the range crossed a year boundary: before the
                // current month both arrows show, and at the current month only the left one.
                // Otherwise the range lies in one year: its first month hides the left arrow, a
                // month at or after the current one hides the right, and all others show both.
                // Example: current month 7, range starting at month 2, month 2 shows only the
                // right arrow.
                if (year > mCalendar5.get(Calendar.YEAR)) {
                    //此时页面停留在大于今年
                    if (month < DrivingDataActivity2.this.curMonth) {
                        binding.ivDriveDataRiliLeft.setVisibility(View.VISIBLE);
                        binding.ivDriveDataRiliRight.setVisibility(View.VISIBLE);
                    } else {
                        binding.ivDriveDataRiliLeft.setVisibility(View.VISIBLE);
                        binding.ivDriveDataRiliRight.setVisibility(View.INVISIBLE);
                    }
                } else {
                    //此时页面是今年
                    if (month == mCalendar5.get(Calendar.MONTH) + 1) {
                        binding.ivDriveDataRiliLeft.setVisibility(View.INVISIBLE);
                        binding.ivDriveDataRiliRight.setVisibility(View.VISIBLE);
                    } else if (year == curYear && month >= DrivingDataActivity2.this.curMonth) {
                        binding.ivDriveDataRiliLeft.setVisibility(View.VISIBLE);
                        binding.ivDriveDataRiliRight.setVisibility(View.INVISIBLE);
                    } else {
                        binding.ivDriveDataRiliLeft.setVisibility(View.VISIBLE);
                        binding.ivDriveDataRiliRight.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 周日历 补齐周日历显示数据 如果与当前数据跨月了
     */
    private void resultWeekRefreshRiliData(List<com.haibin.calendarview.Calendar> weekCalendars) {
        // Used after a load completes. It only recomputes the week's month keys and joins cached
        // data, and never sends a request. A start year before the range's first year is raised to
        // it, and in that year a start month before the first selectable month is raised to it.
        if (!Judge.p(weekCalendars.get(0))) {
            return;
        }
        com.haibin.calendarview.Calendar calendarStart = weekCalendars.get(0);
        com.haibin.calendarview.Calendar calendarEnd = weekCalendars.get(weekCalendars.size() - 1);
        int startMonth = calendarStart.getMonth();
        int startYear = calendarStart.getYear();
        if (startYear < mCalendar5.get(Calendar.YEAR)) {
            startYear = mCalendar5.get(Calendar.YEAR);
        } else if (startYear == mCalendar5.get(Calendar.YEAR)) {
            if (startMonth < mCalendar5.get(Calendar.MONTH) + 1) {
                startMonth = mCalendar5.get(Calendar.MONTH) + 1;
            }
        }
        int endMonth = calendarEnd.getMonth();
        int endYear = calendarEnd.getYear();
        // An end year after the current year is lowered to it while keeping its month. Within the
        // current year, an end month after the current month becomes the current month.
        if (endYear > curYear) {
            endYear = curYear;
        } else if (endYear == curYear) {
            if (endMonth > curMonth) {
                endMonth = curMonth;
            }
        }
        // Example: a week from the 28th of month 3 to the 3rd of month 4 gives keys year-03 and
        // year-04, and their lists are joined. A week inside month 4 just uses that month's cached
        // list.
        if (!(startYear == endYear && startMonth == endMonth)) {
            //周日历 不在同一个月
            String month = startMonth + "";
            if (startMonth < 10) {
                month = "0" + startMonth;
            }
            weekFirstMonth = startYear + "-" + month;

            month = endMonth + "";
            if (endMonth < 10) {
                month = "0" + endMonth;
            }
            weekLastMonth = endYear + "-" + month;
            refreshWeekShowTwoMonthData();
        } else {
            //周日历 在同一个月
            String monthType = startMonth < 10 ? "0" + startMonth : startMonth + "";
            // If this month is not cached, the marks are left unchanged.
            String curMonth1 = startYear + "-" + monthType;
            DriveDataOfDate totalByDate = CollectionKt.findSingle(driveDataOfDateList, driveDataOfDate -> StringUtil.ifEmp(driveDataOfDate.getDate()).contains(curMonth1));

            if (Judge.p(totalByDate)) {
                dayList = totalByDate.getDayList();
                refreshRili();

            }

        }
    }

    /**
     * 周日历 补齐周日历显示数据 如果与当前数据跨月了
     */
    private void calendarWeekRefreshRiliData(List<com.haibin.calendarview.Calendar> weekCalendars) {
        // Runs on week changes and view switches. Unlike resultWeekRefreshRiliData, it requests
        // any of the week's months that are missing from the cache. The clamping is the same,
        // except that an end year after the current year also moves the end month to the current
        // month.
        if (!Judge.p(weekCalendars.get(0))) {
            return;
        }
        com.haibin.calendarview.Calendar calendarStart = weekCalendars.get(0);
        com.haibin.calendarview.Calendar calendarEnd = weekCalendars.get(weekCalendars.size() - 1);
        int startMonth = calendarStart.getMonth();
        int startYear = calendarStart.getYear();
        if (startYear < mCalendar5.get(Calendar.YEAR)) {
            startYear = mCalendar5.get(Calendar.YEAR);
        } else if (startYear == mCalendar5.get(Calendar.YEAR)) {
            if (startMonth < mCalendar5.get(Calendar.MONTH) + 1) {
                startMonth = mCalendar5.get(Calendar.MONTH) + 1;
            }
        }
        int endMonth = calendarEnd.getMonth();
        int endYear = calendarEnd.getYear();
        if (endYear > curYear) {
            endYear = curYear;
            endMonth = curMonth;
        } else if (endYear == curYear) {
            if (endMonth > curMonth) {
                endMonth = curMonth;
            }
        }
        if (!(startYear == endYear && startMonth == endMonth)) {
            //周日历 不在同一个月
            String month = startMonth + "";
            if (startMonth < 10) {
                month = "0" + startMonth;
            }
            weekFirstMonth = startYear + "-" + month;

            month = endMonth + "";
            if (endMonth < 10) {
                month = "0" + endMonth;
            }
            weekLastMonth = endYear + "-" + month;
            // The month matching the current selection is skipped, because the month-change or
            // select path loads it. Another month is requested only when it is uncached; otherwise
            // the two cached months are joined right away.
            if (startYear != switchYear || startMonth != switchMonth) {
                //月切换中 已包含当前加载日历数据 不需要再次拉取接口数据
                DriveDataOfDate totalByDate = CollectionKt.findSingle(driveDataOfDateList, driveDataOfDate -> StringUtil.ifEmp(driveDataOfDate.getDate()).contains(weekFirstMonth));
                if (Judge.n(totalByDate)) {
                    getAllDayData(startYear, startMonth, refreshRili);
                } else {
                    refreshWeekShowTwoMonthData();
                }

            }
            if (endYear != switchYear || endMonth != switchMonth) {
                //月切换中 已包含当前加载日历数据 不需要再次拉取接口数据
                DriveDataOfDate totalByDate = CollectionKt.findSingle(driveDataOfDateList, driveDataOfDate -> StringUtil.ifEmp(driveDataOfDate.getDate()).contains(weekLastMonth));
                if (Judge.n(totalByDate)) {
                    getAllDayData(endYear, endMonth, refreshRili);
                } else {
                    refreshWeekShowTwoMonthData();
                }
            }
        } else {
            //周日历 在同一个月
            //找到 当前日期
            String monthType = startMonth < 10 ? "0" + startMonth : startMonth + "";
            String curMonth1 = startYear + "-" + monthType;
            DriveDataOfDate totalByDate = CollectionKt.findSingle(driveDataOfDateList, driveDataOfDate -> StringUtil.ifEmp(driveDataOfDate.getDate()).contains(curMonth1));

            // Both clamped ends fall in one month, so that month's cached list is used directly
            // when present.
            if (!Judge.n(totalByDate)) {
                dayList = totalByDate.getDayList();
                refreshRili();
            }

        }
    }

    /**
     * Called on a month change when the month is cached. In week view the week handler rejoins the
     * visible week's days; in month view the month's day list replaces the marks. In both views
     * the month panel then redraws from drivingMonthBean.
     */
    private void updateLayout(DriveDataOfDate totalByDate) {
        if (!isMonthCalendar) {
            List<com.haibin.calendarview.Calendar> calendars = binding.calendarViewDriveData.getCurrentWeekCalendars();
            calendarWeekRefreshRiliData(calendars);
        }
        if (Judge.p(totalByDate)) {
            drivingMonthBean = totalByDate.getMonthData();
            if (isMonthCalendar) {
                dayList = totalByDate.getDayList();
                refreshRili();
            }
        }

        refreshMonthLayout();
        GlobalKt.log(TAG, "月切换 =月=" + drivingMonthBean);
        GlobalKt.log(TAG, "月切换 =日=" + dayList);
    }

    private void initCalendarView() {
        // The calendar opens on the current month, which is the last selectable one, so only the
        // left arrow shows.
        binding.ivDriveDataRiliRight.setVisibility(View.INVISIBLE);
        binding.ivDriveDataRiliLeft.setVisibility(View.VISIBLE);

        //可选范围: 五个月前的1号到今天
        binding.calendarViewDriveData.setRange(mCalendar5.get(Calendar.YEAR),
                mCalendar5.get(Calendar.MONTH) + 1,
                1,
                mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH) + 1,
                mCalendar.get(Calendar.DAY_OF_MONTH));

        // Scrolls to today without animation; the last argument is false.
        binding.calendarViewDriveData.scrollToCalendar(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1, mCalendar.get(Calendar.DAY_OF_MONTH), false);

        binding.tvDriveDataRiliDate.setText(mCalendar.get(Calendar.YEAR) + "年" + (mCalendar.get(Calendar.MONTH) + 1) + "月");

        // dayList is still empty here, so the calendar first draws without marks.
        refreshRili();
    }

    private void refreshWeekShowTwoMonthData() {

        GlobalKt.log(TAG, "日历--两个日历");

        // Acts only in week view with a non-empty cache; in month view the marks come from a
        // single month.
        if (!isMonthCalendar && Judge.p(driveDataOfDateList) && driveDataOfDateList.size() > 0) {

            DriveDataOfDate driveDataOfDate1 = CollectionKt.findSingle(driveDataOfDateList, driveDataOfDate -> StringUtil.ifEmp(driveDataOfDate.getDate()).contains(weekFirstMonth));
            DriveDataOfDate driveDataOfDate2 = CollectionKt.findSingle(driveDataOfDateList, driveDataOfDate -> StringUtil.ifEmp(driveDataOfDate.getDate()).contains(weekLastMonth));

            if (Judge.p(driveDataOfDate1) && Judge.p(driveDataOfDate2)) {
                GlobalKt.log(TAG, "日历--两个日历都有数据");
                List<DriveDayBean> list1 = driveDataOfDate1.getDayList();
                // The second month's list is copied before addAll so the cached list is not
                // extended. The result is weekLastMonth's days followed by weekFirstMonth's, and
                // if either month is missing dayList keeps its earlier contents for the redraw.
                List<DriveDayBean> list2 = new ArrayList<>(driveDataOfDate2.getDayList());
                list2.addAll(list1);
                dayList = list2;
            }

            refreshRili();
        }
    }

    /**
     * 刷新界面显示 日数据
     */
    private void refreshDayLayout(DriveDayBean selectDayData) {
        //请求接口数据后 刷新月表和日表数据

        if (Judge.p(selectDayData) && (Double.parseDouble(StringUtil.ifZero(selectDayData.getDrivingTime())) > 0 || selectDayData.getMile() > 0)) {
                // Reached when the record passes the Judge.p check and has either driving time
                // above zero or mileage above zero; a record with both at zero shows the empty
                // state, just like a missing one. showDailyNoData(false) resets the panel before
                // the fields below adjust it.
                showDailyNoData(false);
                Integer rapidlyAccelerateCount = selectDayData.getRapidlyAccelerateCount(),
                        sharpslowdownCount_lower = selectDayData.getSharpslowdownCount(),
                        raapidacceleCou_higher = selectDayData.getRaapidacceleCou();

                // There are two field sets: separate acceleration and braking counts, or one
                // combined count in rapidlyAccelerateCount. If either separate count is present,
                // both are shown apart and a missing one shows its placeholder. Otherwise the
                // combined count is shown, or placeholders appear when it is absent too.
                if (selectDayData.getRaapidacceleCou() != null || selectDayData.getSharpslowdownCount() != null) {
                    //急加速 急减速分别显示
                    binding.ivDriveDataDayDeliver.setVisibility(View.GONE);
                    binding.llDriveDataDayLowSpeed.setVisibility(View.VISIBLE);

                    binding.tvDriveDataDaySpeedHint.setText("急加速");

                    if (raapidacceleCou_higher == null) {
                        binding.tvDriveDataDayTbebAddSpeed.setVisibility(View.GONE);
                        binding.tvDriveDataDayTbebAddSpeedNo.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvDriveDataDayTbebAddSpeed.setVisibility(View.VISIBLE);
                        binding.tvDriveDataDayTbebAddSpeedNo.setVisibility(View.GONE);
                        binding.tvDriveDataDayTbebAddSpeed.setText(raapidacceleCou_higher + "");

                    }
                    if (sharpslowdownCount_lower == null) {
                        binding.tvDriveDataDayTbebLowSpeed.setVisibility(View.GONE);
                        binding.tvDriveDataDayTbebLowSpeedNo.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvDriveDataDayTbebLowSpeed.setVisibility(View.VISIBLE);
                        binding.tvDriveDataDayTbebLowSpeedNo.setVisibility(View.GONE);
                        binding.tvDriveDataDayTbebLowSpeed.setText(sharpslowdownCount_lower + "");
                    }
                } else {
                    if (selectDayData.getRapidlyAccelerateCount() == null) {
                        binding.ivDriveDataDayDeliver.setVisibility(View.GONE);

                        binding.llDriveDataDayLowSpeed.setVisibility(View.VISIBLE);
                        binding.tvDriveDataDaySpeedHint.setText("急加速");

                        binding.tvDriveDataDayTbebAddSpeed.setVisibility(View.GONE);
                        binding.tvDriveDataDayTbebAddSpeedNo.setVisibility(View.VISIBLE);
                        binding.tvDriveDataDayTbebLowSpeed.setVisibility(View.GONE);
                        binding.tvDriveDataDayTbebLowSpeedNo.setVisibility(View.VISIBLE);
                    } else {
                        //急加(减)速合计显示
                        binding.ivDriveDataDayDeliver.setVisibility(View.VISIBLE);
                        binding.llDriveDataDayLowSpeed.setVisibility(View.GONE);
                        binding.tvDriveDataDaySpeedHint.setText("急加(减)速");


                        binding.tvDriveDataDayTbebAddSpeed.setText(rapidlyAccelerateCount + "");
                        binding.tvDriveDataDayTbebAddSpeed.setVisibility(View.VISIBLE);
                        binding.tvDriveDataDayTbebAddSpeedNo.setVisibility(View.GONE);
                    }
                }

                // Fills the ring chart and the four time-of-day texts from the same record.
                refreshPieChart(selectDayData);

                // getRound shows values under 1 with two decimals and larger ones as whole
                // numbers; a value that fails the Judge.p check shows as "0".
                binding.tvDriveDataDayAvgSpeed.setText(getRound((Judge.p(selectDayData.getAvgSpeed()) ? selectDayData.getAvgSpeed() : "0") + ""));

                Integer sharpBendCount = selectDayData.getSharpBendCount();
                if (sharpBendCount == null) {
                    binding.tvDriveDataDayTbebCircleNo.setVisibility(View.VISIBLE);
                    binding.tvDriveDataDayTbebCircle.setVisibility(View.GONE);
                } else {
                    binding.tvDriveDataDayTbebCircleNo.setVisibility(View.GONE);
                    binding.tvDriveDataDayTbebCircle.setVisibility(View.VISIBLE);
                    binding.tvDriveDataDayTbebCircle.setText(sharpBendCount + "");
                }
                if (Judge.p(selectDayData.getMaxSpeed())) {
                    binding.tvDriveDataDayMaxSpeed.setVisibility(View.VISIBLE);
                    binding.tvDriveDataDayMaxSpeedUnit.setVisibility(View.VISIBLE);
                    binding.tvDriveDataDayMaxSpeedUnitNo.setVisibility(View.GONE);

                    // A zero speed string is shown as a plain "0" without going through getRound.
                    if ("0.0".equals(selectDayData.getMaxSpeed()) || "0".equals(selectDayData.getMaxSpeed())) {
                        binding.tvDriveDataDayMaxSpeed.setText("0");
                    } else {
                        binding.tvDriveDataDayMaxSpeed.setText(getRound((Judge.p(selectDayData.getMaxSpeed()) ? selectDayData.getMaxSpeed() : "0") + ""));
                    }

                } else {
                    binding.tvDriveDataDayMaxSpeed.setVisibility(View.GONE);
                    binding.tvDriveDataDayMaxSpeedUnit.setVisibility(View.GONE);
                    binding.tvDriveDataDayMaxSpeedUnitNo.setVisibility(View.VISIBLE);
                }

                // A mileage of -1 shows the mileage placeholder instead of a number.
                if (selectDayData.getMile() != -1) {
                    binding.tvDriveDataDayMile.setVisibility(View.VISIBLE);
                    binding.tvDriveDataDayMileUnit.setVisibility(View.VISIBLE);
                    binding.tvDriveDataDayMileUnitNo.setVisibility(View.GONE);
                    binding.tvDriveDataDayMile.setText(getRound(selectDayData.getMile() + ""));

                } else {
                    binding.tvDriveDataDayMile.setVisibility(View.GONE);
                    binding.tvDriveDataDayMileUnit.setVisibility(View.GONE);
                    binding.tvDriveDataDayMileUnitNo.setVisibility(View.VISIBLE);
                }

        } else {
            // Empty state: the texts are reset to zero values so no earlier day's figures remain
            // behind the empty panel.
            binding.tvDriveDataDayMorningTime.setText("暂无数据");
            binding.tvDriveDataDayNightTime.setText("暂无数据");
            binding.tvDriveDataDayDeepNightTime.setText("暂无数据");
            binding.tvDriveDataDayOtherTime.setText("暂无数据");
            binding.tvDriveDataDayMile.setText("0");
            binding.tvDriveDataDayAvgSpeed.setText("0");
            binding.tvDriveDataDayMaxSpeed.setText("0");
            binding.tvDriveDataDaySpeedHint.setText("急加（减）速");

            binding.tvDriveDataDayTbebAddSpeed.setText("0");
            binding.tvDriveDataDayTbebLowSpeed.setText("0");
            binding.tvDriveDataDayTbebCircle.setText("0");

            showDailyNoData(true);
        }
    }

    /**
     * 刷新日历栏显示
     */
    private void refreshRili() {
        // Hands the day list to the month and week cell views through their static setDate
        // methods, passing null when the list fails the Judge.p check; update() then redraws the
        // calendar with that data.
        GlobalKt.log(TAG, "日历赋值=" + dayList.toString());
        if (Judge.p(dayList)) {
            SimpleMonthView2.setDate(dayList);
            SimpleWeekView2.setDate(dayList);
        } else {
            SimpleMonthView2.setDate(null);
            SimpleWeekView2.setDate(null);
        }
        binding.calendarViewDriveData.update();
    }

    /**
     * 日历选中日期 刷新
     */
    private void calendarSelectDayRefresh() {
        com.haibin.calendarview.Calendar calendar = binding.calendarViewDriveData.getSelectedCalendar();
        int selectDay = calendar.getDay();
        int selectMonth = calendar.getMonth();
        int selectYear = calendar.getYear();
        GlobalKt.log(TAG, "日历选中日期=" + selectYear + "-" + selectMonth + "-" + selectDay);
        String monthStr = selectMonth + "", dayStr = selectDay + "";
        if (selectMonth < 10) {
            monthStr = "0" + selectMonth;
        }
        if (selectDay < 10) {
            dayStr = "0" + selectDay;
        }
        // Zero-padded day key, e.g. month 3 day 7 gives year-03-07. Only dayList is searched, so
        // the day must belong to a month currently loaded into it.
        String curDay = selectYear + "-" + monthStr + "-" + dayStr;
        selectDayData = CollectionKt.findSingle(dayList, driveDayBean -> StringUtil.ifEmp(driveDayBean.getCheckDate()).contains(curDay));
        GlobalKt.log(TAG, "日历选中日期==" + selectDayData);

        refreshDayLayout(selectDayData);
    }


    private void showDailyNoData(boolean show) {
        if (show) {
            // show switches between the empty panel and the day panel. When false it also restores
            // the split acceleration layout; show is false throughout this branch, so each ternary
            // below makes the value views visible and hides their placeholders.
            hasDayData = 0;
            binding.llDriveDataCurdayEmpty.setVisibility(View.VISIBLE);
            binding.llDriveDataDay.setVisibility(View.GONE);
        } else {
            hasDayData = 1;
            binding.llDriveDataCurdayEmpty.setVisibility(View.GONE);
            binding.llDriveDataDay.setVisibility(View.VISIBLE);

            binding.tvDriveDataDaySpeedHint.setText("急加速");
            binding.ivDriveDataDayDeliver.setVisibility(View.GONE);

            binding.llDriveDataDayLowSpeed.setVisibility(View.VISIBLE);

            binding.tvDriveDataDayMile.setVisibility(show ? View.GONE : View.VISIBLE);
            binding.tvDriveDataDayAvgSpeed.setVisibility(show ? View.GONE : View.VISIBLE);
            binding.tvDriveDataDayMaxSpeed.setVisibility(show ? View.GONE : View.VISIBLE);

            binding.tvDriveDataDayTbebAddSpeed.setVisibility(show ? View.GONE : View.VISIBLE);
            binding.tvDriveDataDayTbebLowSpeed.setVisibility(show ? View.GONE : View.VISIBLE);
            binding.tvDriveDataDayTbebCircle.setVisibility(show ? View.GONE : View.VISIBLE);

            binding.tvDriveDataDayMileUnit.setVisibility(show ? View.GONE : View.VISIBLE);
            binding.tvDriveDataDayAvgSpeedUnit.setVisibility(show ? View.GONE : View.VISIBLE);
            binding.tvDriveDataDayMaxSpeedUnit.setVisibility(show ? View.GONE : View.VISIBLE);

            binding.tvDriveDataDayMileUnitNo.setVisibility(show ? View.VISIBLE : View.GONE);
            binding.tvDriveDataDayAvgSpeedUnitNo.setVisibility(show ? View.VISIBLE : View.GONE);
            binding.tvDriveDataDayMaxSpeedUnitNo.setVisibility(show ? View.VISIBLE : View.GONE);

            binding.tvDriveDataDayTbebAddSpeedNo.setVisibility(show ? View.VISIBLE : View.GONE);
            binding.tvDriveDataDayTbebLowSpeedNo.setVisibility(show ? View.VISIBLE : View.GONE);
            binding.tvDriveDataDayTbebCircleNo.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 月布局显示
     *
     * @param showNoData true:显示暂无数据
     */
    private void showMonthNoData(boolean showNoData) {
        // Always resets to the split acceleration layout first, and refreshMonthLayout may switch
        // to the combined one afterwards. When showNoData is true, each value view and unit is
        // hidden and each placeholder shown; when false, the reverse.
        binding.tvDriveDataMonthSpeedHint.setText("急加速");
        binding.ivDriveDataMonthDeliver.setVisibility(View.GONE);
        binding.llDriveDataMonthLowSpeed.setVisibility(View.VISIBLE);

        binding.tvDriveDataMonthMile.setVisibility(showNoData ? View.GONE : View.VISIBLE);
        binding.tvDriveDataMonthDriverCount.setVisibility(showNoData ? View.GONE : View.VISIBLE);
        binding.tvDriveDataMonthDriveTimeHr.setVisibility(showNoData ? View.GONE : View.VISIBLE);
        binding.tvDriveDataMonthDriveTimeMin.setVisibility(showNoData ? View.GONE : View.VISIBLE);
        binding.tvDriveDataMonthAvgSpeed.setVisibility(showNoData ? View.GONE : View.VISIBLE);

        binding.tvDriveDataMonthAddSpeed.setVisibility(showNoData ? View.GONE : View.VISIBLE);
        binding.tvDriveDataMonthLowSpeed.setVisibility(showNoData ? View.GONE : View.VISIBLE);
        binding.tvDriveDataMonthCircle.setVisibility(showNoData ? View.GONE : View.VISIBLE);

        binding.tvDriveDataMonthMileUnit.setVisibility(showNoData ? View.GONE : View.VISIBLE);
        binding.tvDriveDataMonthDriverCountUnit.setVisibility(showNoData ? View.GONE : View.VISIBLE);
        binding.tvDriveDataMonthDriveTimeHrUnit.setVisibility(showNoData ? View.GONE : View.VISIBLE);

        binding.tvDriveDataMonthDriveTimeMinUnit.setVisibility(showNoData ? View.GONE : View.VISIBLE);
        binding.tvDriveDataMonthAvgSpeedUnit.setVisibility(showNoData ? View.GONE : View.VISIBLE);

        binding.tvDriveDataMonthMileUnitNo.setVisibility(showNoData ? View.VISIBLE : View.GONE);
        binding.tvDriveDataMonthDriverCountUnitNo.setVisibility(showNoData ? View.VISIBLE : View.GONE);

        binding.tvDriveDataMonthDriveTimeUnitNo.setVisibility(showNoData ? View.VISIBLE : View.GONE);

        binding.tvDriveDataMonthAvgSpeedUnitNo.setVisibility(showNoData ? View.VISIBLE : View.GONE);

        binding.tvDriveDataMonthAddSpeedNo.setVisibility(showNoData ? View.VISIBLE : View.GONE);
        binding.tvDriveDataMonthLowSpeedNo.setVisibility(showNoData ? View.VISIBLE : View.GONE);
        binding.tvDriveDataMonthCircleNo.setVisibility(showNoData ? View.VISIBLE : View.GONE);
    }

    /**
     * 刷新环形图
     */
    private void refreshPieChart(DriveDayBean clickDayBean) {

        // Parallel lists with one entry per ring segment, in the order morning peak, evening peak,
        // night, other time.
        List<String> names = new ArrayList<>();
        List<Float> values = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        if (Judge.p(clickDayBean)) {
            names.add("早高峰用车");
            names.add("晚高峰用车");
            names.add("夜间用车");
            names.add("其他时间用车");

            // Total driving time is in minutes: under 60 shows minutes only, otherwise hours and
            // the remainder, e.g. 135 gives 2 and 15. A value that fails the Judge.p check leaves
            // these views as they were.
            if (Judge.p(clickDayBean.getDrivingTime())) {
                binding.tvDriveDataPieTimeNo.setVisibility(View.GONE);

                int time = Utils.string2int(clickDayBean.getDrivingTime());
                if (time < 60) {
                    binding.llDriveDataPieHour.setVisibility(View.GONE);
                    binding.llDriveDataPieMinute.setVisibility(View.VISIBLE);
                    binding.tvDriveDataPieMinute.setText(time + "");
                } else {
                    binding.llDriveDataPieHour.setVisibility(View.VISIBLE);
                    binding.llDriveDataPieMinute.setVisibility(View.VISIBLE);
                    binding.tvDriveDataPieHour.setText(time / 60 + "");
                    binding.tvDriveDataPieMinute.setText(time % 60 + "");
                }
            }
            // Missing segment values pass through StringUtil.ifZero before parsing, and a segment
            // whose field is null is drawn in the placeholder colour.
            values.add(Float.parseFloat(StringUtil.ifZero(clickDayBean.getMorningTime())));
            values.add(Float.parseFloat(StringUtil.ifZero(clickDayBean.getNightTime())));
            values.add(Float.parseFloat(StringUtil.ifZero(clickDayBean.getDeepNightTime())));
            values.add(Float.parseFloat(StringUtil.ifZero(clickDayBean.getOtherTime())));

            colors.add(clickDayBean.getMorningTime() == null ? Color.parseColor("#2BF1F4F9") : getResources().getColor(R.color.main_light_txt));
            colors.add(clickDayBean.getNightTime() == null ? Color.parseColor("#2BF1F4F9") : Color.parseColor("#4458FF"));
            colors.add(clickDayBean.getDeepNightTime() == null ? Color.parseColor("#2BF1F4F9") : Color.parseColor("#FE3456"));
            colors.add(clickDayBean.getOtherTime() == null ? Color.parseColor("#2BF1F4F9") : Color.parseColor("#FFAA34"));

            //绘制环形图
            PieChartManager pieChartManager = new PieChartManager(binding.pieDriveDataDayChart);
            // A new PieChartManager wraps the same chart view on each call and applies the three
            // lists.
            pieChartManager.setPieChart(names, values, colors);

            // Each time-of-day text is formatted from minutes by Utils.m2Hm, with 0 used when the
            // field fails the Judge.p check.
            if (Judge.p(clickDayBean.getMorningTime())) {
                int time = Utils.string2int(clickDayBean.getMorningTime());
                binding.tvDriveDataDayMorningTime.setText(Utils.m2Hm(time));
            } else {
                binding.tvDriveDataDayMorningTime.setText(Utils.m2Hm(0));
            }

            if (Judge.p(clickDayBean.getNightTime())) {
                int time = Utils.string2int(clickDayBean.getNightTime());
                binding.tvDriveDataDayNightTime.setText(Utils.m2Hm(time));

            } else {
                binding.tvDriveDataDayNightTime.setText(Utils.m2Hm(0));
            }

            if (Judge.p(clickDayBean.getDeepNightTime())) {
                int time = Utils.string2int(clickDayBean.getDeepNightTime());
                binding.tvDriveDataDayDeepNightTime.setText(Utils.m2Hm(time));
            } else {
                binding.tvDriveDataDayDeepNightTime.setText(Utils.m2Hm(0));
            }

            if (Judge.p(clickDayBean.getOtherTime())) {
                int time = Utils.string2int(clickDayBean.getOtherTime());
                binding.tvDriveDataDayOtherTime.setText(Utils.m2Hm(time));
            } else {
                binding.tvDriveDataDayOtherTime.setText(Utils.m2Hm(0));
            }
        } else {
            // No record: an empty chart with one colour and no segments, the centre text cleared,
            // and the total time replaced by its placeholder.
            binding.pieDriveDataDayChart.setCenterText("");
            colors.add(Color.parseColor("#2BF1F4F9"));
            //绘制环形图
            PieChartManager pieChartManager = new PieChartManager(binding.pieDriveDataDayChart);
            pieChartManager.setPieChart(names, values, colors);

            binding.llDriveDataPieHour.setVisibility(View.GONE);
            binding.llDriveDataPieMinute.setVisibility(View.GONE);
            binding.tvDriveDataPieTimeNo.setVisibility(View.VISIBLE);
        }
    }

    private void refreshMonthLayout() {
        //请求接口数据后 刷新月表和日表数据
        if (Judge.p(drivingMonthBean)) {
            // Same pattern as the day panel: separate acceleration and braking counts when either
            // is present, otherwise zeros in a split or combined layout depending on
            // rapidlyAccelerateCount.
            showMonthNoData(false);

            if (drivingMonthBean.getRaapidacceleCount() != null || drivingMonthBean.getSharpSlowdownCount() != null) {
                //取消急加减速的合计显示.直接分别显示
                binding.ivDriveDataMonthDeliver.setVisibility(View.GONE);
                binding.tvDriveDataMonthSpeedHint.setText("急加速");
                binding.llDriveDataMonthLowSpeed.setVisibility(View.VISIBLE);

                binding.tvDriveDataMonthAddSpeed.setVisibility(View.VISIBLE);
                binding.tvDriveDataMonthAddSpeed.setText(getRound(drivingMonthBean.getRaapidacceleCount() + ""));
                binding.tvDriveDataMonthLowSpeed.setText(getRound(drivingMonthBean.getSharpSlowdownCount() + ""));
            } else if (drivingMonthBean.getRapidlyAccelerateCount() == null) {
                binding.ivDriveDataMonthDeliver.setVisibility(View.GONE);
                binding.llDriveDataMonthLowSpeed.setVisibility(View.VISIBLE);

                binding.tvDriveDataMonthAddSpeed.setText(getRound("0") + "");

                binding.tvDriveDataMonthSpeedHint.setText("急加速");

                binding.tvDriveDataMonthLowSpeed.setText(getRound("0") + "");

            } else {
                binding.llDriveDataMonthLowSpeed.setVisibility(View.GONE);

                binding.ivDriveDataMonthDeliver.setVisibility(View.VISIBLE);
                binding.tvDriveDataMonthAddSpeed.setText(getRound("0") + "");

                binding.tvDriveDataMonthSpeedHint.setText("急加（减）速");

            }

            // A mileage of -1 and a driver count of -1 are both shown as 0.
            if (drivingMonthBean.getMile() != -1) {
                GlobalKt.log(TAG, "--" + getRound(drivingMonthBean.getMile() + ""));

                binding.tvDriveDataMonthMile.setText(getRound(drivingMonthBean.getMile() + ""));

            } else {
                binding.tvDriveDataMonthMile.setText("0");

            }

            if (drivingMonthBean.getDriverCount() != -1) {
                binding.tvDriveDataMonthDriverCount.setText(drivingMonthBean.getDriverCount() + "");

            } else {
                binding.tvDriveDataMonthDriverCount.setText("0");

            }

            // Driving minutes are split into hours and minutes, and a zero part is hidden: 125
            // gives 2 h 5 min, 45 shows minutes only, 120 shows hours only. Missing or zero time
            // shows 0 minutes.
            if (Judge.p(drivingMonthBean.getDrivingTime()) && Double.parseDouble(drivingMonthBean.getDrivingTime()) > 0) {

                int time = Utils.string2int(drivingMonthBean.getDrivingTime());

                int hour = time / 60;
                int minute = time % 60;

                if (hour <= 0) {
                    binding.tvDriveDataMonthDriveTimeHr.setVisibility(View.GONE);
                    binding.tvDriveDataMonthDriveTimeHrUnit.setVisibility(View.GONE);
                } else {
                    binding.tvDriveDataMonthDriveTimeHr.setVisibility(View.VISIBLE);
                    binding.tvDriveDataMonthDriveTimeHrUnit.setVisibility(View.VISIBLE);
                    binding.tvDriveDataMonthDriveTimeHr.setText(hour + "");

                }

                if (minute <= 0) {
                    binding.tvDriveDataMonthDriveTimeMin.setVisibility(View.GONE);
                    binding.tvDriveDataMonthDriveTimeMin.setText("0");
                    binding.tvDriveDataMonthDriveTimeMinUnit.setVisibility(View.GONE);
                } else {
                    binding.tvDriveDataMonthDriveTimeMin.setVisibility(View.VISIBLE);
                    binding.tvDriveDataMonthDriveTimeMinUnit.setVisibility(View.VISIBLE);
                    binding.tvDriveDataMonthDriveTimeMin.setText(minute + "");
                }
            } else {
                binding.tvDriveDataMonthDriveTimeHr.setVisibility(View.GONE);
                binding.tvDriveDataMonthDriveTimeHrUnit.setVisibility(View.GONE);
                binding.tvDriveDataMonthDriveTimeMin.setText("0");
                binding.tvDriveDataMonthDriveTimeMin.setVisibility(View.VISIBLE);
                binding.tvDriveDataMonthDriveTimeMinUnit.setVisibility(View.VISIBLE);
            }
            if (Judge.n(drivingMonthBean.getAvgSpeed())) {
                binding.tvDriveDataMonthAvgSpeed.setText("0");

            } else {
                binding.tvDriveDataMonthAvgSpeed.setText(getRound((Judge.p(drivingMonthBean.getAvgSpeed()) ? drivingMonthBean.getAvgSpeed() : "0") + ""));

            }
            // A null sharp-bend count shows 0.
            Integer sharpBendCount = drivingMonthBean.getSharpBendCount();
            if (sharpBendCount == null) {
                binding.tvDriveDataMonthCircle.setText("0");

            } else {
                binding.tvDriveDataMonthCircle.setText(sharpBendCount + "");

            }
        } else {
            // No summary: every number is reset to 0 and showMonthNoData(true) swaps in the
            // placeholders.
            binding.tvDriveDataMonthMile.setText("0");
            binding.tvDriveDataMonthDriverCount.setText("0");
            binding.tvDriveDataMonthDriveTimeHr.setText("0");
            binding.tvDriveDataMonthDriveTimeMin.setText("0");
            binding.tvDriveDataMonthAvgSpeed.setText("0");
            binding.tvDriveDataMonthCircle.setText("0");

            binding.tvDriveDataMonthAvgSpeed.setText("0");

            binding.tvDriveDataMonthAddSpeed.setText("0");
            binding.tvDriveDataMonthLowSpeed.setText("0");
            binding.tvDriveDataMonthCircle.setText("0");

            showMonthNoData(true);
        }
    }

    /**
     * 获取整月数据 再统计日信息
     */
    private void getAllDayData(int year, int month, ResultListener listener) {
        // VR mode skips the network and builds its months from the asset data.
        if (isVR) {
            //VR相关
            getLocalVRData(year, month, listener);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The request covers the whole month, from day 1 to its last day; getActualMaximum
            // returns 28 to 31, e.g. 30 for month 4. The month is not zero-padded in this body,
            // and a parse failure leaves endDateTime unset.
            jsonObject.put("userId", userId);
            jsonObject.put("carUserId", storeCarBean != null ? storeCarBean.getCarUserId() : "");
            jsonObject.put("startDateTime", year + "-" + month + "-1");
            Calendar cal5 = Calendar.getInstance();
            cal5.setTime(GlobalKt.getSdf().parse(year + "-" + month + "-1"));
            jsonObject.put("endDateTime", year + "-" + month + "-" + cal5.getActualMaximum(Calendar.DAY_OF_MONTH));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // onBefore opens the progress dialog that stays up for the whole chain.
        Http3.httpGet("https://app-gateway.example/api/v2/UserDevice/querydriverecordday", jsonObject, TAG + " 获取日报-整月", this, new HttpCallback() {

            @Override
            public void onBefore(int requestId) {
                super.onBefore(requestId);
                // The callbacks that touch state return early once the activity is destroyed, so
                // they never reach the fields cleared in onDestroy.
                if (isDestroyed()) {
                    return;
                }
                // The dialog opened here is closed by whichever step ends the chain: getMonthData,
                // a failure branch, or a listener.
                showProgressDialog();
            }

            @Override
            public void onError(String errorMsg, String exceptionMsg, int requestId) {
                if (isDestroyed()) {
                    return;
                }
                // On error the dialog closes and an empty month entry is dropped; the listener is
                // not called.
                removeEmptyMonth(year, month);
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int requestId) {
                if (isDestroyed()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // ret 0 means success; any other value goes to the failure branch.
                    int resCode = jsonObject.optInt("ret");
                    if (resCode == 0) {
                        //解析获取日历数据
                        List<DriveDayBean> dayBeans = JsonUtil.getJsonList(response, DriveDayBean.class, "data");

                        if (Judge.p(dayBeans)) {
                            for (DriveDayBean driveDayBean : dayBeans) {
                                // Keeps only the first ten characters so the padded year-month-day
                                // keys used by contains() lookups match; a date that fails the
                                // Judge.p check becomes an empty string.
                                driveDayBean.setCheckDate(Judge.p(driveDayBean.getCheckDate()) ? driveDayBean.getCheckDate().substring(0, 10) : "");
                            }
                        }

                        String monthStr = month < 10 ? "0" + month : month + "";
                        String curMonth0 = year + "-" + monthStr;

                        // Fills the placeholder made by onCalendarSelect when one exists,
                        // otherwise adds a new entry for the month.
                        DriveDataOfDate totalByDate = CollectionKt.findSingle(driveDataOfDateList, driveDataOfDate -> StringUtil.ifEmp(driveDataOfDate.getDate()).contains(curMonth0));
                        if (Judge.n(totalByDate)) {
                            //totalDate 为空，创建 并存数据
                            totalByDate = new DriveDataOfDate();
                            totalByDate.setDate(curMonth0);
                            driveDataOfDateList.add(totalByDate);
                        }
                        // The month's day list is replaced wholesale by the response.
                        totalByDate.setDayList(dayBeans);


                        // When today or yesterday is missing from this month's records, their
                        // daily reports are loaded first and the month sum follows at the end of
                        // that chain; otherwise the month sum is requested directly.
                        if (isLoadTodayOrYestoday(year, month, dayBeans)) {
                            loadTodayOrYestoday(listener);
                            return;
                        }
                        getMonthData(year, month, listener);

                    } else {
                        // A non-zero ret closes the dialog and drops an empty month entry; the
                        // listener is not called.
                        removeEmptyMonth(year, month);
                        dismissProgressDialog();
                    }
                } catch (JSONException e) {
                    // A malformed response closes the dialog without calling the listener.
                    e.printStackTrace();
                    dismissProgressDialog();

                    GlobalKt.log(TAG, "[getAllDayData]异常：" + e.getMessage());
                }
                GlobalKt.log(TAG, "获取日报数据走完了");
            }
        });
    }

    /**
     * 获取当日或前一天日报数据
     *
     * @param date     当日 yyyy-MM-dd
     * @param listener {@link ResultListener}
     */
    private void getDailyDriverReport(String date, ResultListener listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The car is identified by the first bound device's number, or by an empty string when
            // no device is bound.
            if (storeCarBean == null || storeCarBean.getDevices() == null || storeCarBean.getDevices().size() == 0) {
                jsonObject.put("deviceNumber", "");
            } else {
                jsonObject.put("deviceNumber", storeCarBean.getDevices().get(0).getDeviceNumber());
            }
            jsonObject.put("carUserId", storeCarBean != null ? storeCarBean.getCarUserId() : "");
            jsonObject.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://app-gateway.example/api/v2/device/GetDailyDriverReport", jsonObject, TAG + " 获取当日或前一天日报数据", mActivity, new HttpCallback() {

            @Override
            public void onError(String errorMsg, String exceptionMsg, int requestId) {
                if (isDestroyed()) {
                    return;
                }
                listener.onResult(false);
            }

            @Override
            public void onResponse(String response, int requestId) {
                if (isDestroyed()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int ret = jsonObject.optInt("ret");
                    if (ret == 0) {
                        //解析获取日历数据
                        if (Judge.p(jsonObject.optJSONObject("data"))) {
                            // Parses the data object into a day record and stamps it with the
                            // requested date, so lookups by date key find it.
                            DriveDayBean todayBean = new Gson().fromJson(jsonObject.optString("data"), DriveDayBean.class);

                            if (Judge.p(todayBean)) {
                                //当前日期赋值
                                todayBean.setCheckDate(date);

                                // The date's first seven characters give the month key, e.g.
                                // year-03 for year-03-07.
                                String monthStr = date.substring(0, 7);
                                DriveDataOfDate totalByDate = CollectionKt.findSingle(driveDataOfDateList, driveDataOfDate -> StringUtil.ifEmp(driveDataOfDate.getDate()).contains(monthStr));
                                DrivingMonthBean2 oldMonthData = null;
                                if (Judge.n(totalByDate)) {
                                    //totalDate 为空，创建 并存数据
                                    totalByDate = new DriveDataOfDate();
                                    totalByDate.setDate(monthStr);
                                    driveDataOfDateList.add(totalByDate);
                                } else {
                                    oldMonthData = totalByDate.getMonthData();
                                }
                                List<DriveDayBean> dayList = totalByDate.getDayList();

                                // The report is appended only when no record for that date exists
                                // yet; an existing record is kept as it was.
                                if (dayList == null) {
                                    dayList = new ArrayList<>();
                                    dayList.add(todayBean);
                                } else {
                                    DriveDayBean oldDayData = CollectionKt.findSingle(dayList, driveDayBean -> StringUtil.ifEmp(driveDayBean.getCheckDate()).contains(date));
                                    if (Judge.n(oldDayData)) {
                                        oldDayData = new DriveDayBean();
                                        dayList.add(todayBean);
                                    }
                                }
                                totalByDate.setDayList(dayList);

                                GlobalKt.log(TAG, "日报=" + dayList.toString());
                                GlobalKt.log(TAG, "日报=月数据=" + drivingMonthBean);
                                GlobalKt.log(TAG, "日报=月日期=" + monthStr);
                                //这里更新 月数据
                                GlobalKt.log(TAG, "日报 获取月报数据xx=" + monthStr);
                                GlobalKt.log(TAG, "日报 获取月报数据x=" + oldMonthData);
                                // Folds the report into the month's cached summary, so that
                                // getMonthData can add the server sum on top of it.
                                if (Judge.n(oldMonthData)) {
                                    oldMonthData = new DrivingMonthBean2();
                                }
                                oldMonthData.setCheckDate(monthStr);
                                todayBean.setDrivingTime(StringUtil.ifZero(todayBean.getDrivingTime()));
                                // Adds the report's minutes to the cached driving time: cached
                                // "30" plus a report of "45" stores "75.0".
                                oldMonthData.setDrivingTime((Double.parseDouble(
                                        StringUtil.ifZero(oldMonthData.getDrivingTime())) + Double.parseDouble(todayBean.getDrivingTime())) + "");


                                //当日时长或里程大于0 天数累加
                                if (!(Double.parseDouble(todayBean.getDrivingTime()) <= 0 && todayBean.getMile() <= 0)) {
                                    // The day counts as a driving day only when its time or its
                                    // mileage is above zero.
                                    oldMonthData.setDriverCount((Judge.p(oldMonthData.getDriverCount()) ? oldMonthData.getDriverCount() : 0) + ((Judge.p(todayBean) ? 1 : 0)));
                                }
                                // A cached mileage of -1 counts as 0 before the day's mileage is
                                // added.
                                oldMonthData.setMile((oldMonthData.getMile() != -1 ? oldMonthData.getMile() : 0) + todayBean.getMile());

                                oldMonthData.setRaapidacceleCount(
                                        (Judge.p(oldMonthData.getRaapidacceleCount()) ? oldMonthData.getRaapidacceleCount() : 0) + (todayBean.getRaapidacceleCou() != null ? todayBean.getRaapidacceleCou() : 0));
                                oldMonthData.setSharpSlowdownCount(
                                        (Judge.p(oldMonthData.getSharpSlowdownCount()) ? oldMonthData.getSharpSlowdownCount() : 0) + (todayBean.getSharpslowdownCount() != null ? todayBean.getSharpslowdownCount() : 0));
                                oldMonthData.setSharpBendCount(
                                        (Judge.p(oldMonthData.getSharpBendCount()) ? oldMonthData.getSharpBendCount() : 0) + (todayBean.getSharpBendCount() != null ? todayBean.getSharpBendCount() : 0));
                                totalByDate.setMonthData(oldMonthData);
                                totalByDate.setDayList(dayList);
                            }
                        }
                        // Success is reported even when the response has no data, so the chain
                        // still goes on to the month sum.
                        listener.onResult(true);
                    } else {
                        listener.onResult(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    GlobalKt.log(TAG, "获取当日或前一天日报数据异常：" + e.getMessage());
                    listener.onResult(false);
                }
            }
        });
    }

    /**
     * 获取月累计报告
     */
    private void getMonthData(int year, int month, ResultListener listener) {
        // Uses the same whole-month request body as getAllDayData, sent to the month-sum endpoint.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("carUserId", storeCarBean != null ? storeCarBean.getCarUserId() : "");
            jsonObject.put("startDateTime", year + "-" + month + "-1");
            Calendar cal5 = Calendar.getInstance();
            cal5.setTime(GlobalKt.getSdf().parse(year + "-" + month + "-1"));
            jsonObject.put("endDateTime", year + "-" + month + "-" + cal5.getActualMaximum(Calendar.DAY_OF_MONTH));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://app-gateway.example/api/v2/UserDevice/querydriverecorddaysum", jsonObject, TAG + " 获取月报数据", getActivity(), new HttpCallback() {

            @Override
            public void onAfter(int requestId) {
                super.onAfter(requestId);
                GlobalKt.log(TAG, "获取月报数据走完了");

            }

            @Override
            public void onError(String errorMsg, String exceptionMsg, int requestId) {
                super.onError(errorMsg, exceptionMsg, requestId);
                if (isDestroyed()) {
                    return;
                }
                // On a network error the listener gets false and the dialog is closed.
                listener.onResult(false);
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int requestId) {
                if (isDestroyed()) {
                    return;
                }
                // The dialog is closed as soon as a response arrives, before any parsing.
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int resCode = jsonObject.optInt("ret");
                    if (resCode == 0) {
                        DrivingMonthBean2 monthBean = null;
                        //解析获取月数据
                        if (Judge.p(jsonObject.optJSONObject("data"))) {
                            // Missing data gives an empty summary, so cached figures from the day
                            // reports still carry over.
                            monthBean = new Gson().fromJson(jsonObject.optString("data"), DrivingMonthBean2.class);
                        } else {
                            monthBean = new DrivingMonthBean2();
                        }

                        String monthStr = month < 10 ? "0" + month : month + "";
                        String curMonth0 = year + "-" + monthStr;
                        String finalCurMonth = curMonth0;
                        DriveDataOfDate totalByDate = CollectionKt.findSingle(driveDataOfDateList, driveDataOfDate -> StringUtil.ifEmp(driveDataOfDate.getDate()).contains(finalCurMonth));
                        DrivingMonthBean2 oldMonthData = null;
                        if (Judge.n(totalByDate)) {
                            //totalDate 为空，创建 并存数据
                            totalByDate = new DriveDataOfDate();
                            totalByDate.setDate(curMonth0);
                            driveDataOfDateList.add(totalByDate);
                        } else {
                            oldMonthData = totalByDate.getMonthData();
                        }

                        GlobalKt.log(TAG, "月报 获取月报数据xx=" + curMonth0);
                        GlobalKt.log(TAG, "月报 获取月报数据x=" + oldMonthData);

                        // The server sum is added onto the cached summary, which may already hold
                        // figures folded in by getDailyDriverReport. Example: cached driving time
                        // "45.0" plus a server value of "300" gives "345.0". A driver count or
                        // mileage of -1, and null event counts, count as 0.
                        if (Judge.n(oldMonthData)) {
                            oldMonthData = new DrivingMonthBean2();
                        }
                        monthBean.setCheckDate(Judge.p(oldMonthData.getCheckDate()) ? oldMonthData.getCheckDate() : curMonth0);
                        monthBean.setDrivingTime((Double.parseDouble(
                                StringUtil.ifZero(oldMonthData.getDrivingTime())) + Double.parseDouble(StringUtil.ifZero(monthBean.getDrivingTime()))) + "");

                        GlobalKt.log(TAG, "天数计算--=-=" + oldMonthData.getDriverCount() + "=" + monthBean.getDriverCount());
                        monthBean.setDriverCount((oldMonthData.getDriverCount() == -1 ? 0 : oldMonthData.getDriverCount()) + (monthBean.getDriverCount() != -1 ? monthBean.getDriverCount() : 0));

                        GlobalKt.log(TAG, "里程计算--=-=" + oldMonthData.getMile() + "-" + monthBean.getMile());
                        monthBean.setMile((oldMonthData.getMile() == -1 ? 0 : oldMonthData.getMile()) + (Judge.p(monthBean.getMile()) ? monthBean.getMile() : 0));

                        // Average speed is recomputed from the merged totals: 46 over "345.0"
                        // minutes is 46 / 5.75 = 8, shown as "8".
                        monthBean.setAvgSpeed(getRound((monthBean.getMile() != -1 ? monthBean.getMile() : 0) / (Float.parseFloat(monthBean.getDrivingTime() != null ? monthBean.getDrivingTime() : "0") / 60f) + ""));

                        monthBean.setRaapidacceleCount(
                                (oldMonthData.getRaapidacceleCount() != null ? oldMonthData.getRaapidacceleCount() : 0) + (monthBean.getRaapidacceleCount() != null ? monthBean.getRaapidacceleCount() : 0));
                        monthBean.setSharpSlowdownCount(
                                (oldMonthData.getSharpSlowdownCount() != null ? oldMonthData.getSharpSlowdownCount() : 0) + (monthBean.getSharpSlowdownCount() != null ? monthBean.getSharpSlowdownCount() : 0));
                        monthBean.setSharpBendCount(
                                (oldMonthData.getSharpBendCount() != null ? oldMonthData.getSharpBendCount() : 0) + (monthBean.getSharpBendCount() != null ? monthBean.getSharpBendCount() : 0));

                        // The merged summary replaces the month entry's summary.
                        totalByDate.setMonthData(monthBean);
                        com.haibin.calendarview.Calendar selectedCalendar = binding.calendarViewDriveData.getSelectedCalendar();
                        // It becomes the displayed summary only if the calendar still selects this
                        // month; both sides are unpadded year-month strings such as year-3.
                        if ((selectedCalendar.getYear() + "-" + selectedCalendar.getMonth()).equals(year + "-" + month)) {
                            drivingMonthBean = monthBean;
                        }
                        GlobalKt.log(TAG, "月存 curSelcteDate==" + drivingMonthBean.getCheckDate());
                        GlobalKt.log(TAG, "月存=" + totalByDate.getDayList());
                        GlobalKt.log(TAG, "月存==" + totalByDate.getMonthData());
                        listener.onResult(true);
                    } else {
                        listener.onResult(false);
                    }

                    GlobalKt.log(TAG, "月存 选中月数据=" + drivingMonthBean);

                } catch (Exception e) {
                    GlobalKt.log(TAG, "获取月报数据 Exception: " + e.getMessage());
                    listener.onResult(false);
                }
            }
        });
    }

    /**
     * 判断是否需要加载昨日和今日最新数据
     *
     * @param searchYear  需显示的年份
     * @param searchMonth 需显示的月份
     * @param monthData   整月数据
     */
    private boolean isLoadTodayOrYestoday(int searchYear, int searchMonth, List<DriveDayBean> monthData) {

        // Decides whether daily reports for today or yesterday must be fetched, and leaves in the
        // two flags which of them are already present.
        hasYestoday = false;
        hasToday = false;
        boolean isFirstDay = isFirstDayOfMonth(curDate);
        //1.切月 除去日历显示当月之外 必须刷新昨天
        if (curMonth != searchMonth) {
            // For a month other than the current one, only last month on the first day of this
            // month can need yesterday. Today counts as present there, and the result is true when
            // yesterday's record is missing. Any other month returns false.
            if (lastMonth.contains(searchYear + "-" + (searchMonth < 10 ? "0" + searchMonth : searchMonth + ""))) {
                //如果查看上个月 并且当前日期为月初第一天才刷新昨天 今天是否存数据无关
                hasToday = true;
                if (isFirstDay) {
                    if (Judge.n(monthData)) {
                        hasYestoday = false;
                    } else {
                        for (int i = 0; i < monthData.size(); i++) {
                            if (StringUtil.ifEmp(monthData.get(i).getCheckDate()).contains(yestoday)) {
                                hasYestoday = true;
                                break;
                            }
                        }

                    }
                    return !hasYestoday;
                } else {
                    return false;
                }

            } else {
                return false;
            }
        } else if (isFirstDay) {
            // In the current month on its first day, yesterday belongs to the previous month, so
            // it is marked present and only today is checked.
            hasYestoday = true;
        }

        // When the Judge.n check on monthData holds, the result is true with the flags as set so
        // far. Otherwise both dates are searched in the month, and true means at least one of them
        // is missing.
        if (Judge.n(monthData)) {
            return true;
        } else {
            for (int i = 0; i < monthData.size(); i++) {
                if (StringUtil.ifEmp(monthData.get(i).getCheckDate()).contains(yestoday)) {
                    hasYestoday = true;
                }
                if (StringUtil.ifEmp(monthData.get(i).getCheckDate()).contains(today)) {
                    hasToday = true;
                }
            }
        }
        return !hasYestoday || !hasToday;
    }

    /**
     * 根据hasToday和hasYestoday决定查询日报的方法
     */
    private void loadTodayOrYestoday(ResultListener listener) {
        // With one date present, only the other is loaded; with neither present, both are loaded
        // in sequence. Each path ends in getMonthData with the caller's listener.
        if (hasYestoday || hasToday) {
            if (!hasYestoday) {
                loadYestoday(listener);
            } else if (!hasToday) {
                loadToday(listener);
            }
        } else {
            loadTodayYestoday(listener);
        }
    }

    /**
     * 加载昨天的日报数据
     */
    private void loadYestoday(ResultListener listener) {
        GlobalKt.log(TAG, "[loadYestoday]");
        // The month totals are requested only after the day report, for the month yesterday
        // falls in. The day's figures are already folded into that month's cached data, and
        // getMonthData adds the server sum onto them. The caller's listener fires only at the end
        // of the chain.
        getDailyDriverReport(yestoday, new ResultListener() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    // Year and month are parsed from the formatted date's leading characters, so
                    // on the first day of a month the previous month's sum is requested.
                    getMonthData(Integer.parseInt(yestoday.substring(0, 4)), Integer.parseInt(yestoday.substring(5, 7)), listener);
                } else {
                    listener.onResult(false);
                }
            }
        });
    }

    /**
     * 加载今天的日报数据
     */
    private void loadToday(ResultListener listener) {
        GlobalKt.log(TAG, "[loadToday]");
        getDailyDriverReport(today, new ResultListener() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    // Today always falls in the current month, so the current month's sum is
                    // requested.
                    getMonthData(curYear, curMonth, listener);
                } else {
                    listener.onResult(false);
                }
            }
        });
    }

    /**
     * 先加载今天的日报数据，然后再加载昨天的日报数据，加载完毕后再加载最新月报数据
     */
    private void loadTodayYestoday(ResultListener listener) {
        GlobalKt.log(TAG, "[loadTodayYestoday]");
        // The two reports run one after the other; a failure at any step reports false and stops
        // the chain.
        getDailyDriverReport(today, new ResultListener() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    getDailyDriverReport(yestoday, new ResultListener() {
                        @Override
                        public void onResult(boolean success) {
                            if (success) {
                                getMonthData(curYear, curMonth, listener);
                            } else {
                                listener.onResult(false);
                            }
                        }
                    });
                } else {
                    listener.onResult(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_driveData_rili_bottom:
                // Toggles the container between its expanded and shrunk states.
                if (binding.clDriveData.isExpand()) {
                    binding.clDriveData.shrink();
                } else {
                    binding.clDriveData.expand();
                }

                break;
            case R.id.iv_driveData_back:
                finish();
                break;
            case R.id.tv_driveData_curData:
                // mToday comes from the calendar's current date and curDate from the selection,
                // both formatted through StringUtil.ifOneZero. Only a selection that differs from
                // today adds a dateRegin range from its 00:00 to 23:59.
                com.haibin.calendarview.Calendar calendar0 = binding.calendarViewDriveData.getSelectedCalendar();
                String mToday = String.format("%s-%s-%s 00:00", StringUtil.ifOneZero(binding.calendarViewDriveData.getCurYear() + ""),
                        StringUtil.ifOneZero(binding.calendarViewDriveData.getCurMonth() + ""),
                        StringUtil.ifOneZero(binding.calendarViewDriveData.getCurDay() + ""));
                String curDate = String.format("%s-%s-%s 00:00", StringUtil.ifOneZero(calendar0.getYear() + ""),
                        StringUtil.ifOneZero(calendar0.getMonth() + ""),
                        StringUtil.ifOneZero(calendar0.getDay() + ""));
                String curDay2 = String.format("%s-%s-%s 23:59", StringUtil.ifOneZero(calendar0.getYear() + ""),
                        StringUtil.ifOneZero(calendar0.getMonth() + ""),
                        StringUtil.ifOneZero(calendar0.getDay() + ""));

                Intent intent = new Intent(mActivity, Trace2Activity.class);
                // In VR mode the trace screen gets the VR flag and whether the selected day showed
                // data, instead of car identifiers.
                if (isVR) {
                    //VR数据
                    intent.putExtra("isVR", isVR);
                    intent.putExtra("hasData", hasDayData);
                } else if (storeCarBean != null) {
                    // Outside VR mode the first bound device is used when one is bound.
                    if (storeCarBean.getDevices() != null && storeCarBean.getDevices().size() > 0) {
                        intent.putExtra("imei", storeCarBean.getDevices().get(0).getDeviceNumber());
                    }
                    intent.putExtra("carUserId", storeCarBean.getCarUserId());

                }

                if (!(mToday.equals(curDate))) {
                    intent.putExtra("dateRegin", curDate + " - " + curDay2);
                }

                startActivity(intent);
                break;
            case R.id.iv_driveData_share:
                showProgressDialog();
                // Builds the shared day and month from the cache for the selected date; with no
                // cached record, a new one stamped with the day key is sent instead.
                calendar0 = binding.calendarViewDriveData.getSelectedCalendar();
                int selectDay = calendar0.getDay();
                int selectMonth = calendar0.getMonth();
                int selectYear = calendar0.getYear();
                GlobalKt.log(TAG, "日历选中日期=" + selectYear + "-" + selectMonth + "-" + selectDay);
                String monthStr = selectMonth + "", dayStr = selectDay + "";
                if (selectMonth < 10) {
                    monthStr = "0" + selectMonth;
                }
                if (selectDay < 10) {
                    dayStr = "0" + selectDay;
                }
                String curMonth = selectYear + "-" + monthStr;
                String curDay = selectYear + "-" + monthStr + "-" + dayStr;
                DriveDataOfDate finalTotalByDate = CollectionKt.findSingle(driveDataOfDateList, driveDataOfDate -> StringUtil.ifEmp(driveDataOfDate.getDate()).contains(curMonth));
                DriveDayBean driveDayBean;
                DrivingMonthBean2 drivingMonthBean;
                if (Judge.p(finalTotalByDate)) {
                    GlobalKt.log(TAG, "分享=" + finalTotalByDate.getMonthData());

                    driveDayBean = CollectionKt.findSingle(finalTotalByDate.getDayList(), driveDay ->
                            StringUtil.ifEmp(driveDay.getCheckDate()).contains(curDay));
                    if (Judge.p(driveDayBean)) {
                        driveDayBean.setCheckDate(Judge.p(driveDayBean.getCheckDate()) ? driveDayBean.getCheckDate() : curDay);

                    } else {
                        driveDayBean = new DriveDayBean();
                        driveDayBean.setCheckDate(curDay);
                    }
                    // The month summary is copied through a Gson round trip, so setting its check
                    // date does not change the cached summary.
                    drivingMonthBean = Judge.p(finalTotalByDate.getMonthData()) ? new Gson().fromJson(new Gson().toJson(finalTotalByDate.getMonthData()), DrivingMonthBean2.class) : new DrivingMonthBean2();
                    drivingMonthBean.setCheckDate(Judge.p(drivingMonthBean.getCheckDate()) ? drivingMonthBean.getCheckDate() : curDay);

                } else {
                    driveDayBean = new DriveDayBean();
                    driveDayBean.setCheckDate(curDay);
                    drivingMonthBean = new DrivingMonthBean2();
                    drivingMonthBean.setCheckDate(curDay);
                }
                GlobalKt.log(TAG, "分享==" + driveDayBean);
                Intent intent2 = new Intent(mActivity, DrvingDataShareActivity.class);
                intent2.putExtra("dayData", driveDayBean);
                intent2.putExtra("monthData", drivingMonthBean);
                startActivity(intent2);
                // Everything above runs synchronously, so the dialog closes right after
                // startActivity.
                dismissProgressDialog();
                break;
            case R.id.iv_driveData_rili_left:
                // Steps the selection back one month, wrapping month 1 to month 12 of the previous
                // year, then scrolls to that month's last day; getMonthLastDay takes a 0-based
                // month.
                if (switchMonth == 1) {
                    switchMonth = 12;
                    switchYear--;
                } else {
                    switchMonth--;
                }
                binding.calendarViewDriveData.scrollToCalendar(switchYear, switchMonth, getMonthLastDay(switchYear, switchMonth - 1));
                break;
            case R.id.iv_driveData_rili_right:
                // Steps forward one month, wrapping month 12 to month 1 of the next year. The
                // current month scrolls to today and any other month to day 1.
                if (switchMonth == 12) {
                    switchMonth = 1;
                    switchYear++;
                } else {
                    switchMonth++;
                }
                binding.calendarViewDriveData.scrollToCalendar(switchYear, switchMonth, switchMonth == this.curMonth ? this.curDay : 1);
                break;
        }
    }


    /**
     * @param date 判断某日期是否是每月的第一天
     */
    public boolean isFirstDayOfMonth(Date date) {
        // Compares the date's day of month, in the default time zone, with 1.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH) == 1;
    }

    private void removeEmptyMonth(int year, int month) {
        // Drops the month's entry only when it has no day records, such as the placeholder from
        // onCalendarSelect. A later selection of that month then finds nothing cached and requests
        // it again, while data loaded earlier is kept.
        String monthKey = year + "-" + (month < 10 ? "0" + month : month + "");
        DriveDataOfDate totalByDate = CollectionKt.findSingle(driveDataOfDateList, driveDataOfDate -> StringUtil.ifEmp(driveDataOfDate.getDate()).contains(monthKey));
        if (totalByDate != null && (totalByDate.getDayList() == null || totalByDate.getDayList().isEmpty())) {
            driveDataOfDateList.remove(totalByDate);
        }
    }

    /**
     * 获取月末最后一天
     * year 年
     * month 月 (从0开始)
     */
    private int getMonthLastDay(int year, int month) {
        // clear() resets every field, so the day starts at 1 and cannot spill into the next month;
        // month 1 (February) returns 28 or 29.
        Calendar cal = Calendar.getInstance();
        cal.clear();
        // 年
        cal.set(Calendar.YEAR, year);
        // 月
        cal.set(Calendar.MONTH, month);
        // 日
        int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        return lastDay;
    }


    /**
     * @param num -1 昨天  今天为0 明天为+1 后天为+2
     */
    public static String getOffsetDate(int num) {
        // Shifts today by num days, carrying across month and year ends, and formats the result
        // with the shared formatter; -1 on the first of a month gives the previous month's last
        // day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, num);
        String yestoday = GlobalKt.getSdf().format(calendar.getTime());
        return yestoday;
    }

    /**
     * @param num -1 上个月  这个月为0 下个月为+1 后个月为+2
     */
    public static String getOffsetMonth(int num) {
        // Shifts today by num months and formats the full date; callers use only its year-month
        // part.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, num);
        String lastMonth = GlobalKt.getSdf().format(calendar.getTime());
        return lastMonth;
    }


    private String getRound(String mile) {
        // Values below 1 keep two decimals: "0.456" becomes 46 / 100f, giving "0.46", while
        // "0.004" rounds to zero and returns "0". Values of 1 or more become whole numbers, so
        // "12.6" gives "13". Empty input returns "0", and a non-numeric string makes parseFloat
        // throw NumberFormatException.
        if (TextUtils.isEmpty(mile) || mile == null) {
            return "0";

        } else {
            if (Float.parseFloat(mile) < 1) {
                if (Math.round(Float.parseFloat(mile) * 100) / 100f == 0) {
                    return "0";
                }
                return Math.round(Float.parseFloat(mile) * 100) / 100f + "";
            } else {
                return Math.round(Float.parseFloat(mile)) + "";
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the cached data after the superclass call; pending request callbacks check
        // isDestroyed() first and return before touching these fields.
        super.onDestroy();
        drivingMonthBean = null;
        if (dayList != null) {
            dayList = null;
        }
        if (driveDataOfDateList != null) {
            driveDataOfDateList = null;
        }
    }
}
