/*
 * Shows a driving summary for a single day, a month, or both together, built from the DriveDayBean
 * and DrivingMonthBean2 extras of the starting Intent, and lets the user share the content panel.
 * setContentView reads both extras, fills the combined layout, and only then attaches the two
 * checkbox listeners. Checking one box unchecks the other, and unchecking both returns to the
 * combined layout. Every switch goes through setDataVisibility, which hides the three layouts,
 * shows the chosen one and calls setViewData to fill it. setViewData may then hide that layout
 * again and show ivNoData when the data is absent or its rounded mileage is zero. The share
 * buttons hand ll_content to SharePopUtil, and the drawing caches turned on in setContentView are
 * turned off again in onDestroy.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.DrivingMonthBean2;
import com.altetro.moyou.bean.drivedata.DriveDayBean;
import com.altetro.moyou.manager.PieChartManager;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.Utils;
import com.altetro.moyou.utils.share.SharePopUtil;
import com.altetro.moyou.widget.FontTextView.TextViewBarlowBoldItalic;
import com.altetro.moyou.widget.FontTextView.TextViewBarlowExtraBoldItalic;
import com.altetro.moyou.widget.FontTextView.TextViewBarlowItalic;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 用车数据分享页面。
 */

public class DrvingDataShareActivity extends BaseActivity {
    /**
     * Shown in place of a summary when the selected data is missing or its mileage rounds to zero;
     * setViewData toggles it, while setDataVisibility leaves it as it was.
     */
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    /**
     * The two checkboxes work as a pair: checking either one unchecks the other in initView, so at
     * most one stays checked.
     */
    @BindView(R.id.cb_day)
    CheckBox cbDay;
    @BindView(R.id.cb_month)
    CheckBox cbMonth;
    /**
     * These are the three alternative layouts; setDataVisibility leaves exactly one of them
     * visible before setViewData runs.
     */
    @BindView(R.id.ll_day)
    LinearLayout llDay;
    @BindView(R.id.ll_month)
    LinearLayout llMonth;
    @BindView(R.id.ll_day_empty)//空数据布局
            LinearLayout llDayEmpty;
    @BindView(R.id.ll_month_empty)//空数据布局
            LinearLayout llMonthEmpty;
    @BindView(R.id.ll_day_month)//日数+月数据布局
            LinearLayout llDayMonth;
    /**
     * Chart and data block of the day half of the combined layout; both are hidden, and llDayEmpty
     * is shown, when the day mileage rounds to zero.
     */
    @BindView(R.id.ll_chart)
    LinearLayout llChart;

    /**
     * Time-of-day duration labels of the combined layout; the llDay layout has its own set, named
     * with a Day suffix, further below.
     */
    @BindView(R.id.morningTime)
    TextView morningTime;
    @BindView(R.id.nightTime)
    TextView nightTime;
    @BindView(R.id.deepNightTime)
    TextView deepNightTime;
    @BindView(R.id.otherTime)
    TextView otherTime;

    /**
     * llCar, llWechat, llWechatParent and tvCancel are the click targets that OnClick handles.
     */
    @BindView(R.id.ll_car)
    LinearLayout llCar;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_wechat_parent)
    LinearLayout llWechatParent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    //====日
    @BindView(R.id.tv_dayDate_day)
    TextView tvDayDateDay;
    @BindView(R.id.tv_dayDate_day_month)
    TextView tvDayDateDayMonth;
    @BindView(R.id.iv_deliver_day)
    ImageView ivDeliverDay;
    /**
     * Which layout a view feeds is set by the branch of setViewData that writes it, not by its
     * name: tvblHour, llHour, tvblMinute and pieChart are filled only in the combined branch,
     * while tvblHourDay, llHourDay, tvblMinuteDay and pieChartDay are filled only in the llDay
     * branch.
     */
    @BindView(R.id.tvbl_hour)
    TextViewBarlowBoldItalic tvblHour;
    @BindView(R.id.ll_hour)
    LinearLayout llHour;
    @BindView(R.id.tvbl_minute)
    TextViewBarlowBoldItalic tvblMinute;
    @BindView(R.id.ll_minute)
    LinearLayout llMinute;
    @BindView(R.id.tvbl_hour_day)
    TextViewBarlowBoldItalic tvblHourDay;
    @BindView(R.id.ll_hour_day)
    LinearLayout llHourDay;
    @BindView(R.id.tvbl_minute_day)
    TextViewBarlowBoldItalic tvblMinuteDay;
    @BindView(R.id.ll_minute_day)
    LinearLayout llMinuteDay;
    @BindView(R.id.mile_total_day)
    TextViewBarlowBoldItalic mileTotalDay;

    @BindView(R.id.circle_day_month)
    TextViewBarlowBoldItalic circleDayMonth;
    @BindView(R.id.tv_fast_speed_hint_day_day)
    TextView tvFastSpeedHintDayDay;
    @BindView(R.id.tv_fast_speed_hint_day_day_month)
    TextView tvFastSpeedHintDayDayMonth;
    @BindView(R.id.fast_speed_day_month)
    TextViewBarlowBoldItalic fastSpeedDayMonth;
    @BindView(R.id.ll_low_speed_day_day_month)
    LinearLayout llLowSpeedDayDayMonth;
    @BindView(R.id.tbeb_fast_speed_day)
    TextViewBarlowExtraBoldItalic tbebFastSpeedDay;
    @BindView(R.id.ll_low_speed_day)
    LinearLayout llLowSpeedDay;
    @BindView(R.id.tbeb_low_speed_day)
    TextViewBarlowExtraBoldItalic tbebLowSpeedDay;

    @BindView(R.id.tbeb_max_speed_day)
    TextViewBarlowExtraBoldItalic tbebMaxSpeedDay;
    @BindView(R.id.tbeb_avg_speed_day)
    TextViewBarlowExtraBoldItalic tbebAvgSpeedDay;
    @BindView(R.id.tbeb_circle_day)
    TextViewBarlowExtraBoldItalic tbebCircleDay;

    /**
     * Views in this group without the DayMonth suffix are written in the llMonth branch; those
     * with it are written in the month half of the combined branch.
     */
    @BindView(R.id.tv_fast_speed_hint_month)
    TextView tvFastSpeedHintMonth;
    @BindView(R.id.tv_fast_speed_hint_month_day_month)
    TextView tvFastSpeedHintMonthDayMonth;
    @BindView(R.id.fast_speed_month_day_month)
    TextViewBarlowBoldItalic fastSpeedMonthDayMonth;
    @BindView(R.id.ll_low_speed_month_day_month)
    LinearLayout llLowSpeedMonthDayMonth;
    @BindView(R.id.tbeb_fast_speed_month)
    TextViewBarlowExtraBoldItalic tbebFastSpeedMonth;
    @BindView(R.id.iv_deliver_month)
    ImageView ivDeliverMonth;
    @BindView(R.id.ll_low_speed_month)
    LinearLayout llLowSpeedMonth;
    @BindView(R.id.tbeb_low_speed_month)
    TextViewBarlowExtraBoldItalic tbebLowSpeedMonth;

    /**
     * Pie chart of the combined layout, drawn through PieChartManager with four time-of-day
     * slices.
     */
    @BindView(R.id.pie_chart)
    PieChart pieChart;

    @BindView(R.id.deepNightTime_day)
    TextView deepNightTimeDay;
    @BindView(R.id.nightTime_day)
    TextView nightTimeDay;
    @BindView(R.id.morningTime_day)
    TextView morningTimeDay;
    @BindView(R.id.otherTime_day)
    TextView otherTimeDay;
    /**
     * The llDay counterpart of pieChart, drawn from the same four day values.
     */
    @BindView(R.id.pie_chart_day)
    PieChart pieChartDay;
    //===月


    @BindView(R.id.tv_monthDate_day_month)
    TextView tvMonthDateDayMonth;
    /**
     * Month half of the combined layout; the hour and minute values each have a separate unit
     * view, which is hidden or shown together with its value.
     */
    @BindView(R.id.mile_total_month_day_month)
    TextViewBarlowBoldItalic mileTotalMonthDayMonth;
    @BindView(R.id.drivingTimeHr_day_month)
    TextViewBarlowExtraBoldItalic drivingTimeHrDayMonth;
    @BindView(R.id.drivingTimeHrUnit_day_month)
    TextViewBarlowItalic drivingTimeHrUnitDayMonth;
    @BindView(R.id.drivingTimeMin_day_month)
    TextViewBarlowExtraBoldItalic drivingTimeMinDayMonth;
    @BindView(R.id.drivingTimeMinUnit_day_month)
    TextViewBarlowItalic drivingTimeMinUnitDayMonth;
    @BindView(R.id.day_count_day_month)
    TextViewBarlowBoldItalic dayCountDayMonth;
    @BindView(R.id.avg_speed_month_day_month)
    TextViewBarlowBoldItalic avgSpeedMonthDayMonth;
    /**
     * topSpeedDayMonth, avgSpeedDayMonth, lowSpeedDayMonth and mileTotalDayMonth sit among the
     * month views but are written in the day half of the combined branch.
     */
    @BindView(R.id.top_speed_day_month)
    TextViewBarlowBoldItalic topSpeedDayMonth;
    @BindView(R.id.avg_speed_day_month)
    TextViewBarlowBoldItalic avgSpeedDayMonth;
    @BindView(R.id.circle_month_day_month)
    TextViewBarlowBoldItalic circleMonthDayMonth;

    @BindView(R.id.low_speed_month_day_month)
    TextViewBarlowBoldItalic lowSpeedMonthDayMonth;

    @BindView(R.id.low_speed_day_month)
    TextViewBarlowBoldItalic lowSpeedDayMonth;
    @BindView(R.id.mile_total_day_month)
    TextViewBarlowBoldItalic mileTotalDayMonth;
    private final String TAG = "DrvingDataShareActivity";
    /**
     * This group feeds llMonth; tvDayDateMonth receives the month label and dayCount shows the
     * driver count.
     */
    @BindView(R.id.tv_dayDate_month)
    TextView tvDayDateMonth;
    @BindView(R.id.mile_total_month)
    TextViewBarlowBoldItalic mileTotalMonth;
    @BindView(R.id.drivingTimeHr_month)
    TextViewBarlowExtraBoldItalic drivingTimeHrMonth;
    @BindView(R.id.drivingTimeHrUnit_month)
    TextViewBarlowItalic drivingTimeHrUnitMonth;
    @BindView(R.id.drivingTimeMin_month)
    TextViewBarlowExtraBoldItalic drivingTimeMinMonth;
    @BindView(R.id.drivingTimeMinUnit_month)
    TextViewBarlowItalic drivingTimeMinUnitMonth;
    @BindView(R.id.tbeb_day_count_month)
    TextViewBarlowExtraBoldItalic dayCount;
    @BindView(R.id.tbeb_avg_speed_month)
    TextViewBarlowExtraBoldItalic tbebAvgSpeedMonth;
    @BindView(R.id.tbeb_circle_month)
    TextViewBarlowExtraBoldItalic tbebCircleMonth;

    /**
     * These mirror the last value each checkbox listener received; each listener reads the other
     * flag to choose which layout to fall back to when its own box is unchecked.
     */
    private boolean dayIsChecked = false;
    private boolean monthIsChecked = false;
    /**
     * llData is hidden along with llChart when the day is empty, llMonthDayMonthView trades places
     * with llMonthEmpty, and ll_content is the panel passed to every share call.
     */
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.ll_month_day_month_view)
    LinearLayout llMonthDayMonthView;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * Read from the Intent extras in setContentView and never reassigned; either one is null when
     * its extra is absent, and setViewData checks for that before filling a layout.
     */
    private DriveDayBean dayData;
    private DrivingMonthBean2 monthData;
    /**
     * Set by setViewData to the view that holds the visible content: llDay, llMonth, llDayMonth or
     * ivNoData.
     */
    private View shareView;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_driving_data_share, false, View.NO_ID);
        Intent intent = this.getIntent();
        // The keys dayData and monthData must match the extras put by the starting screen; a
        // missing key yields null, and an object of another class fails the cast with
        // ClassCastException.
        dayData = (DriveDayBean) intent.getSerializableExtra("dayData");
        monthData = (DrivingMonthBean2) intent.getSerializableExtra("monthData");
        // The combined layout is filled before initView attaches the listeners, so this first fill
        // runs without any checkbox callback.
        setDataVisibility(llDayMonth);
        initView();
        // Drawing caches are enabled for each view that can be on screen and for ll_content, and
        // are switched off again in onDestroy.
        llDay.setDrawingCacheEnabled(true);
        llMonth.setDrawingCacheEnabled(true);
        llDayMonth.setDrawingCacheEnabled(true);
        ivNoData.setDrawingCacheEnabled(true);
        ll_content.setDrawingCacheEnabled(true);
    }

    private void initView() {
        cbDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // The flag is stored before cbMonth.setChecked(false). setChecked notifies only on
                // a real change, so if cbMonth was checked its listener runs, sees dayIsChecked
                // true and shows llDay. This branch then shows llDay a second time, so llDay is
                // filled twice in that case.
                dayIsChecked = b;
                if (b) {
                    cbMonth.setChecked(false);
                    setDataVisibility(llDay);
                } else {
                    // Reached when the user unchecks day, or when the month listener unchecks it;
                    // in that second case monthIsChecked is already true, so llMonth is shown.
                    if (monthIsChecked) {
                        setDataVisibility(llMonth);
                    } else {
                        setDataVisibility(llDayMonth);
                    }
                }
            }
        });
        cbMonth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Mirrors the day listener with the same ordering: checking month while day is
                // checked shows llMonth twice, and unchecking both falls back to llDayMonth.
                monthIsChecked = b;
                if (b) {
                    cbDay.setChecked(false);
                    setDataVisibility(llMonth);
                } else {
                    if (dayIsChecked) {
                        setDataVisibility(llDay);
                    } else {
                        setDataVisibility(llDayMonth);
                    }
                }
            }
        });
    }

    /**
     * 日数据和月数据显示控制
     */
    private void setDataVisibility(View viewVisibility) {
        // ivNoData is not reset here; each call to setViewData decides whether it shows.
        llDay.setVisibility(View.GONE);
        llMonth.setVisibility(View.GONE);
        llDayMonth.setVisibility(View.GONE);
        viewVisibility.setVisibility(View.VISIBLE);
        // Runs on every switch, so the target layout is refilled from the stored beans each time.
        setViewData(viewVisibility);
    }

    /**
     * 设置View的数据，
     */
    private void setViewData(View viewVisibility) {
        // Branches on the identity of the view passed in. The combined view is filled only when
        // both summaries are present, and the day view only when dayData is present. The month
        // view goes to the month branch, and any other view that cannot be filled shows ivNoData.
        if (viewVisibility == llDayMonth && dayData != null && monthData != null) {
            // Provisional value; each outcome of the month part below overwrites shareView.
            shareView = viewVisibility;
//-------日数据---------
            Date dayDate = null;
            try {
                // A string that cannot be parsed with yyyy-MM-dd throws ParseException, which is
                // only printed; the date label then keeps its previous text.
                dayDate = new SimpleDateFormat("yyyy-MM-dd").parse(dayData.getCheckDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (dayDate != null) {
                //显示时间
                String time = new SimpleDateFormat("yyyy年MM月dd日").format(dayDate);
                tvDayDateDayMonth.setText("日数据-" + time);
            }
            //公里
            double todayMile = dayData.getMile() == -1 ? 0 : dayData.getMile();
            // -1 is mapped to 0, then the mileage is rounded to a whole number: 0.4 gives "0" and
            // the day counts as empty, while 0.5 rounds to 1 and is shown.
            String milesDay = getRound(todayMile + "");
            // Emptiness is judged on the rounded text; milesDay is also reused by the month part
            // to tell whether both halves are empty.
            boolean isBoolean = "0".equals(milesDay);
            if (isBoolean) {
                llChart.setVisibility(View.GONE);
                llData.setVisibility(View.GONE);
                llDayEmpty.setVisibility(View.VISIBLE);//空数据

            } else {
                llChart.setVisibility(View.VISIBLE);
                llData.setVisibility(View.VISIBLE);
                llDayEmpty.setVisibility(View.GONE);//空数据

                mileTotalDayMonth.setText(getRound(todayMile + "") + "");
                //最快
                String maxSpeed = dayData.getMaxSpeed() == null ? "0" : dayData.getMaxSpeed();
                if (dayData.getMaxSpeed() != null && !dayData.getMaxSpeed().equals("0")) {
                    maxSpeed = dayData.getMaxSpeed();
                }
                // A null maxSpeed has been replaced by "0" above; any other string must parse as a
                // float, or Float.parseFloat inside getRound throws NumberFormatException.
                topSpeedDayMonth.setText(getRound(maxSpeed) + "");
                //平均
                String avgSpeed = Judge.p(dayData.getAvgSpeed()) ? dayData.getAvgSpeed() : "0";
                // avgSpeed falls back to "0" whenever Judge.p rejects the value.
                avgSpeedDayMonth.setText(getRound(avgSpeed) + "");
                //弯道总数
                int numbers = dayData.getSharpBendCount() == null ? 0 : dayData.getSharpBendCount();
                circleDayMonth.setText(numbers + "");

                //用车时间
                int drivingTime = Utils.string2int(dayData.getDrivingTime());
                // drivingTime is split by 60, so it is read as minutes: 45 hides the hour row and
                // shows 45, 135 shows 2 and 15, and exactly 60 shows 1 and 0.
                if (drivingTime < 60) {
                    llHour.setVisibility(View.GONE);
                    llMinute.setVisibility(View.VISIBLE);
                    tvblMinute.setText(drivingTime + "");
                } else {
                    llHour.setVisibility(View.VISIBLE);
                    llMinute.setVisibility(View.VISIBLE);
                    int hour = drivingTime / 60;
                    tvblHour.setText("" + hour);
                    int minute = drivingTime % 60;
                    tvblMinute.setText(minute + "");
                }

                //早晚高峰、夜间及其他时间用车时长
                String morningTimeStr = Utils.m2Hm(Utils.string2int(dayData.getMorningTime()));
                // Utils.m2Hm formats each duration for the labels, while the pie chart below takes
                // the same four strings as raw floats.
                morningTime.setText(morningTimeStr);
                String nightTimeStr = Utils.m2Hm(Utils.string2int(dayData.getNightTime()));
                nightTime.setText(nightTimeStr);
                String deepNightTimeStr = Utils.m2Hm(Utils.string2int(dayData.getDeepNightTime()));
                deepNightTime.setText(deepNightTimeStr);
                String otherTimeStr = Utils.m2Hm(Utils.string2int(dayData.getOtherTime()));
                otherTime.setText(otherTimeStr);

                //急加速和急减速
                int defaultInt = 0;
                // There are three outcomes. If both separate counts are null and the combined
                // count is present, the slowdown row hides and only the combined count shows,
                // under the label 急加(减)速. If all three are null, both rows show 0. Otherwise both
                // separate counts are shown.
                Integer fastSpeed = dayData.getRaapidacceleCou();
                Integer lowSpeed = dayData.getSharpslowdownCount();
                Integer accCount = dayData.getRapidlyAccelerateCount();
                if (fastSpeed == null && lowSpeed == null) {
                    if (accCount == null) {
                        llLowSpeedDayDayMonth.setVisibility(View.VISIBLE);
                        tvFastSpeedHintDayDayMonth.setText("急加速");
                        fastSpeedDayMonth.setText("0");
                        lowSpeedDayMonth.setText("0");
                    } else {
                        llLowSpeedDayDayMonth.setVisibility(View.GONE);
                        tvFastSpeedHintDayDayMonth.setText("急加(减)速");
                        fastSpeedDayMonth.setText(accCount + "");
                    }
                } else {
                    llLowSpeedDayDayMonth.setVisibility(View.VISIBLE);
                    tvFastSpeedHintDayDayMonth.setText("急加速");
                    fastSpeedDayMonth.setText(fastSpeed + "");
                    lowSpeedDayMonth.setText(lowSpeed + "");
                }

                // Names, values and colors are parallel lists joined by index, so all three must
                // keep the same order and the same length of four.
                List<String> pieNameList = new ArrayList<String>();
                pieNameList.add("早高峰用车");
                pieNameList.add("晚高峰用车");
                pieNameList.add("夜间用车");
                pieNameList.add("其他时间用车");
                List<Float> pieValueList = new ArrayList<Float>();
                // Each value that Judge.p accepts must parse as a float; otherwise
                // Float.parseFloat throws NumberFormatException and the rest of the fill does not
                // run.
                pieValueList.add(Float.parseFloat(Judge.p(dayData.getMorningTime()) ? dayData.getMorningTime() : "0"));
                pieValueList.add(Float.parseFloat(Judge.p(dayData.getNightTime()) ? dayData.getNightTime() : "0"));
                pieValueList.add(Float.parseFloat(Judge.p(dayData.getDeepNightTime()) ? dayData.getDeepNightTime() : "0"));
                pieValueList.add(Float.parseFloat(Judge.p(dayData.getOtherTime()) ? dayData.getOtherTime() : "0"));
                List<Integer> colorsList = new ArrayList<Integer>();
                colorsList.add(getResources().getColor(R.color.main_light_txt));
                colorsList.add(Color.parseColor("#4458FF"));
                colorsList.add(Color.parseColor("#FE3456"));
                colorsList.add(Color.parseColor("#FFAA34"));

                // The combined layout draws into pieChart; the llDay branch draws into
                // pieChartDay.
                new PieChartManager(pieChart).setPieChart(pieNameList, pieValueList, colorsList);
            }

//-------月数据---------
            Date monthDate = null;
            try {
                // Months use the shorter yyyy-MM pattern; if parsing fails, tvMonthDateDayMonth
                // keeps its previous text.
                monthDate = new SimpleDateFormat("yyyy-MM").parse(monthData.getCheckDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (monthDate != null) {
                //显示时间
                String time = new SimpleDateFormat("yyyy年MM月").format(monthDate);
                tvMonthDateDayMonth.setText("月数据-" + time);
            }
            // Same rule as the day half: -1 maps to 0, and a mileage that rounds to "0" means no
            // month data.
            double mile = monthData.getMile() == -1 ? 0 : monthData.getMile();
            String miles = getRound(mile + "");
            boolean isMonthDataEmpty = "0".equals(miles);//无数据
            // If both month and day are empty, only ivNoData shows. If the month is empty but the
            // day is present, the combined layout stays with llMonthEmpty in place of the month
            // block. If the month is present, its block is filled whatever the day state.
            if (isMonthDataEmpty) {
                if ("0".equals(milesDay)) {//日也没有数据
                    llDayMonth.setVisibility(View.GONE);
                    ivNoData.setVisibility(View.VISIBLE);//无数据
                    shareView = ivNoData;
                } else {
                    llDayMonth.setVisibility(View.VISIBLE);
                    ivNoData.setVisibility(View.GONE);//无数据
                    llMonthEmpty.setVisibility(View.VISIBLE);//空数据
                    llMonthDayMonthView.setVisibility(View.GONE);
                    shareView = llDayMonth;
                }
            } else {
                llDayMonth.setVisibility(View.VISIBLE);
                ivNoData.setVisibility(View.GONE);//无数据
                llMonthDayMonthView.setVisibility(View.VISIBLE);
                llMonthEmpty.setVisibility(View.GONE);//空数据
                shareView = llDayMonth;
                mileTotalMonthDayMonth.setText(getRound((monthData.getMile() == -1 ? 0 : monthData.getMile()) + ""));
                // A driver count of -1 is shown as 0.
                dayCountDayMonth.setText((monthData.getDriverCount() == -1 ? 0 : monthData.getDriverCount()) + "");

                // For example, 120 minutes gives hour 2 and min 0, so the hour and its unit show
                // and the minute pair hides; 0 gives only a minute value of 0; 75 shows 1 and 15.
                int hour = Utils.string2int(monthData.getDrivingTime()) / 60;
                int min = Utils.string2int(monthData.getDrivingTime()) % 60;
                if (hour <= 0) {
                    drivingTimeHrDayMonth.setVisibility(View.GONE);
                    drivingTimeHrUnitDayMonth.setVisibility(View.GONE);
                } else {
                    drivingTimeHrDayMonth.setVisibility(View.VISIBLE);
                    drivingTimeHrUnitDayMonth.setVisibility(View.VISIBLE);
                    drivingTimeHrDayMonth.setText("" + hour);
                }
                if (min <= 0) {
                    if (hour <= 0) {
                        drivingTimeMinDayMonth.setVisibility(View.VISIBLE);
                        drivingTimeMinUnitDayMonth.setVisibility(View.VISIBLE);
                        drivingTimeMinDayMonth.setText("0");
                    } else {
                        drivingTimeMinDayMonth.setVisibility(View.GONE);
                        drivingTimeMinUnitDayMonth.setVisibility(View.GONE);
                    }
                } else {
                    drivingTimeMinDayMonth.setVisibility(View.VISIBLE);
                    drivingTimeMinUnitDayMonth.setVisibility(View.VISIBLE);
                    drivingTimeMinDayMonth.setText("" + min);
                }

                String avgSpeedMonth = Judge.p(monthData.getAvgSpeed()) ? monthData.getAvgSpeed() : "0";
                avgSpeedMonthDayMonth.setText(getRound(avgSpeedMonth));
                int num = monthData.getSharpBendCount() == null ? 0 : monthData.getSharpBendCount();
                circleMonthDayMonth.setText(num + "");

                // Same three-way choice as the day counts, using the month bean's getters and the
                // month views.
                Integer fastSpeed = monthData.getRaapidacceleCount();
                Integer lowSpeed = monthData.getSharpSlowdownCount();
                Integer accCount = monthData.getRapidlyAccelerateCount();
                if (fastSpeed == null && lowSpeed == null) {
                    if (accCount == null) {
                        llLowSpeedMonthDayMonth.setVisibility(View.VISIBLE);
                        tvFastSpeedHintMonthDayMonth.setText("急加速");
                        fastSpeedMonthDayMonth.setText("0");
                        lowSpeedMonthDayMonth.setText("0");
                    } else {
                        llLowSpeedMonthDayMonth.setVisibility(View.GONE);
                        tvFastSpeedHintMonthDayMonth.setText("急加(减)速");
                        fastSpeedMonthDayMonth.setText(accCount + "");
                    }
                } else {
                    llLowSpeedMonthDayMonth.setVisibility(View.VISIBLE);
                    tvFastSpeedHintMonthDayMonth.setText("急加速");
                    fastSpeedMonthDayMonth.setText(fastSpeed + "");
                    lowSpeedMonthDayMonth.setText(lowSpeed + "");
                }

            }

        } else if (viewVisibility == llDay && dayData != null) {

            // Reached only when llDay was requested and dayData exists; this fills the llDay
            // copies of the same day figures.
            Date dayDate = null;
            try {
                dayDate = new SimpleDateFormat("yyyy-MM-dd").parse(dayData.getCheckDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (dayDate != null) {
                //显示时间
                String time = new SimpleDateFormat("yyyy年MM月dd日").format(dayDate);
                tvDayDateDay.setText("日数据-" + time);
            }
            //公里
            double todayMile = dayData.getMile() == -1 ? 0 : dayData.getMile();
            String milesDay = getRound(todayMile + "");
            // A mileage that rounds to 0 hides llDay and shows ivNoData instead.
            boolean isDayDataEmpty = "0".equals(milesDay);//无数据
            if (!isDayDataEmpty) {
                ivNoData.setVisibility(View.GONE);//无数据
                llDay.setVisibility(View.VISIBLE);
                shareView = llDay;
                mileTotalDay.setText((getRound((dayData.getMile() == -1 ? 0 : dayData.getMile()) + "") + ""));

                //最快
                String maxSpeed = dayData.getMaxSpeed() == null ? "0" : dayData.getMaxSpeed();
                if (dayData.getMaxSpeed() != null && !dayData.getMaxSpeed().equals("0")) {
                    maxSpeed = dayData.getMaxSpeed();
                }
                tbebMaxSpeedDay.setText(getRound(maxSpeed) + "");
                //平均
                String avgSpeed = Judge.p(dayData.getAvgSpeed()) ? dayData.getAvgSpeed() : "0";
                tbebAvgSpeedDay.setText(getRound(avgSpeed) + "");
                //弯道总数
                int numbers = dayData.getSharpBendCount() == null ? 0 : dayData.getSharpBendCount();
                tbebCircleDay.setText(numbers + "");

                //用车时间
                int drivingTime = Utils.string2int(dayData.getDrivingTime());
                if (drivingTime < 60) {
                    llHourDay.setVisibility(View.GONE);
                    llMinuteDay.setVisibility(View.VISIBLE);
                    tvblMinuteDay.setText(drivingTime + "");
                } else {
                    llHourDay.setVisibility(View.VISIBLE);
                    llMinuteDay.setVisibility(View.VISIBLE);
                    int hour = drivingTime / 60;
                    tvblHourDay.setText("" + hour);
                    int minute = drivingTime % 60;
                    tvblMinuteDay.setText(minute + "");
                }

                //早晚高峰、夜间及其他时间用车时长
                String morningTimeStr = Utils.m2Hm(Utils.string2int(dayData.getMorningTime()));
                morningTimeDay.setText(morningTimeStr);
                String nightTimeStr = Utils.m2Hm(Utils.string2int(dayData.getNightTime()));
                nightTimeDay.setText(nightTimeStr);
                String deepNightTimeStr = Utils.m2Hm(Utils.string2int(dayData.getDeepNightTime()));
                deepNightTimeDay.setText(deepNightTimeStr);
                String otherTimeStr = Utils.m2Hm(Utils.string2int(dayData.getOtherTime()));
                otherTimeDay.setText(otherTimeStr);

                //急加速和急减速
                Integer fastSpeed = dayData.getRaapidacceleCou();
                Integer lowSpeed = dayData.getSharpslowdownCount();
                Integer accCount = dayData.getRapidlyAccelerateCount();
                // Same three-way choice as in the combined branch; in addition, ivDeliverDay is
                // visible only alongside the single combined count.
                if (fastSpeed == null && lowSpeed == null) {
                    if (accCount == null) {
                        ivDeliverDay.setVisibility(View.GONE);
                        llLowSpeedDay.setVisibility(View.VISIBLE);
                        tvFastSpeedHintDayDay.setText("急加速");
                        tbebFastSpeedDay.setText("0");
                        tbebLowSpeedDay.setText("0");
                    } else {
                        llLowSpeedDay.setVisibility(View.GONE);
                        ivDeliverDay.setVisibility(View.VISIBLE);
                        tvFastSpeedHintDayDay.setText("急加(减)速");
                        tbebFastSpeedDay.setText(accCount + "");
                    }
                } else {
                    llLowSpeedDay.setVisibility(View.VISIBLE);
                    ivDeliverDay.setVisibility(View.GONE);
                    tvFastSpeedHintDayDay.setText("急加速");
                    tbebFastSpeedDay.setText(fastSpeed + "");
                    tbebLowSpeedDay.setText(lowSpeed + "");
                }

                List<String> pieNameList = new ArrayList<String>();
                pieNameList.add("早高峰用车");
                pieNameList.add("晚高峰用车");
                pieNameList.add("夜间用车");
                pieNameList.add("其他时间用车");
                List<Float> pieValueList = new ArrayList<Float>();
                pieValueList.add(Float.parseFloat(Judge.p(dayData.getMorningTime()) ? dayData.getMorningTime() : "0"));
                pieValueList.add(Float.parseFloat(Judge.p(dayData.getNightTime()) ? dayData.getNightTime() : "0"));
                pieValueList.add(Float.parseFloat(Judge.p(dayData.getDeepNightTime()) ? dayData.getDeepNightTime() : "0"));
                pieValueList.add(Float.parseFloat(Judge.p(dayData.getOtherTime()) ? dayData.getOtherTime() : "0"));
                List<Integer> colorsList = new ArrayList<Integer>();
                colorsList.add(getResources().getColor(R.color.main_light_txt));
                colorsList.add(Color.parseColor("#4458FF"));
                colorsList.add(Color.parseColor("#FE3456"));
                colorsList.add(Color.parseColor("#FFAA34"));

                new PieChartManager(pieChartDay).setPieChart(pieNameList, pieValueList, colorsList);
            } else {
                ivNoData.setVisibility(View.VISIBLE);//无数据
                llDay.setVisibility(View.GONE);
                shareView = ivNoData;

            }
        } else {//月数据
            // A requested day or combined view that cannot be filled gives way to ivNoData.
            if (viewVisibility != llMonth) {
                // For example, llDay requested with dayData null, or llDayMonth requested with
                // either bean null, lands here and is replaced by ivNoData.
                viewVisibility.setVisibility(View.GONE);
                ivNoData.setVisibility(View.VISIBLE);//无数据
                shareView = ivNoData;
                return;
            }
            // With llMonth requested and monthData null, the method returns and leaves llMonth
            // visible as setDataVisibility set it; ivNoData and shareView keep their previous
            // values.
            if (monthData == null) {
                return;
            }
            Date monthDate = null;
            try {
                // A parse failure is only printed, and tvDayDateMonth keeps its previous text.
                monthDate = new SimpleDateFormat("yyyy-MM").parse(monthData.getCheckDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (monthDate != null) {
                //显示时间
                String time = new SimpleDateFormat("yyyy年MM月").format(monthDate);
                tvDayDateMonth.setText("月数据-" + time);
            }
            double mile = monthData.getMile() == -1 ? 0 : monthData.getMile();
            String miles = getRound(mile + "");
            boolean isMonthDataEmpty = "0".equals(miles);//无数据
            // As elsewhere, a mileage that rounds to 0 counts as no data and swaps llMonth for
            // ivNoData.
            if (!isMonthDataEmpty) {
                llMonth.setVisibility(View.VISIBLE);
                ivNoData.setVisibility(View.GONE);//无数据
                shareView = llMonth;

                mileTotalMonth.setText(getRound((monthData.getMile() == -1 ? 0 : monthData.getMile()) + "") + "");
                dayCount.setText((monthData.getDriverCount() == -1 ? 0 : monthData.getDriverCount()) + "");

                // Same hour and minute split as in the combined month block; when the time is a
                // whole number of hours, the minute pair hides and the hour value and unit are set
                // again.
                int hour = Utils.string2int(monthData.getDrivingTime()) / 60;
                int min = Utils.string2int(monthData.getDrivingTime()) % 60;
                if (hour <= 0) {
                    drivingTimeHrMonth.setVisibility(View.GONE);
                    drivingTimeHrUnitMonth.setVisibility(View.GONE);
                } else {
                    drivingTimeHrMonth.setVisibility(View.VISIBLE);
                    drivingTimeHrUnitMonth.setVisibility(View.VISIBLE);
                    drivingTimeHrMonth.setText("" + hour);
                }
                if (min <= 0) {
                    if (hour <= 0) {
                        drivingTimeMinMonth.setVisibility(View.VISIBLE);
                        drivingTimeMinUnitMonth.setVisibility(View.VISIBLE);
                        drivingTimeMinMonth.setText("0");
                    } else {
                        drivingTimeMinMonth.setVisibility(View.GONE);
                        drivingTimeMinUnitMonth.setVisibility(View.GONE);
                        drivingTimeHrUnitMonth.setVisibility(View.VISIBLE);
                        drivingTimeHrMonth.setText("" + hour);
                    }
                } else {
                    drivingTimeMinMonth.setVisibility(View.VISIBLE);
                    drivingTimeMinUnitMonth.setVisibility(View.VISIBLE);
                    drivingTimeMinMonth.setText("" + min);
                }
                String avgSpeedMonth = Judge.p(monthData.getAvgSpeed()) ? monthData.getAvgSpeed() : "0";
                tbebAvgSpeedMonth.setText(getRound(avgSpeedMonth));
                int num = monthData.getSharpBendCount() == null ? 0 : monthData.getSharpBendCount();
                tbebCircleMonth.setText(num + "");

                Integer fastSpeed = monthData.getRaapidacceleCount();
                Integer lowSpeed = monthData.getSharpSlowdownCount();
                Integer accCount = monthData.getRapidlyAccelerateCount();
                // Same three-way choice as the other count blocks; ivDeliverMonth shows only with
                // the single combined count.
                if (fastSpeed == null && lowSpeed == null) {
                    if (accCount == null) {
                        llLowSpeedMonth.setVisibility(View.VISIBLE);
                        ivDeliverMonth.setVisibility(View.GONE);
                        tvFastSpeedHintMonth.setText("急加速");
                        tbebFastSpeedMonth.setText("0");
                        tbebLowSpeedMonth.setText("0");
                    } else {
                        llLowSpeedMonth.setVisibility(View.GONE);
                        tvFastSpeedHintMonth.setText("急加(减)速");
                        ivDeliverMonth.setVisibility(View.VISIBLE);
                        tbebFastSpeedMonth.setText(accCount + "");
                    }
                } else {
                    llLowSpeedMonth.setVisibility(View.VISIBLE);
                    ivDeliverMonth.setVisibility(View.GONE);
                    tvFastSpeedHintMonth.setText("急加速");
                    tbebFastSpeedMonth.setText(fastSpeed + "");
                    tbebLowSpeedMonth.setText(lowSpeed + "");
                }

            } else {
                ivNoData.setVisibility(View.VISIBLE);//无数据
                llMonth.setVisibility(View.GONE);
                shareView = ivNoData;

            }
        }

    }


    /**
     * Each share button passes ll_content, not the view recorded in shareView, together with its
     * own integer argument (0, 1 or 3) to SharePopUtil.doShareImgByView; tv_cancel finishes the
     * activity.
     */
    @OnClick({R.id.ll_wechat, R.id.ll_wechat_parent, R.id.ll_car, R.id.tv_cancel})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_wechat:
                SharePopUtil.doShareImgByView(this, ll_content, 0);
                break;
            case R.id.ll_wechat_parent:
                SharePopUtil.doShareImgByView(this, ll_content, 1);
                break;
            case R.id.ll_car:
                SharePopUtil.doShareImgByView(this, ll_content, 3);
                break;
            case R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Only delegates to the base class; the data setup lives in the setContentView override.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Rounds a numeric string to the nearest whole number with Math.round on a float and returns
     * it as text: "12.6" gives "13", while "0.4" and "0.0" give "0". Input that StringUtil.isEmpty
     * reports empty gives "0", and non-numeric text throws NumberFormatException. Callers compare
     * the result with "0" to decide emptiness.
     */
    private String getRound(String round) {
        if (StringUtil.isEmpty(round)) {
            return "0";
        }
        return Math.round(Float.parseFloat(round)) + "";
    }

    /**
     * Turns off the drawing caches enabled in setContentView, null-checking each bound field
     * first.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (llDay != null) {
            llDay.setDrawingCacheEnabled(false);
        }
        if (llMonth != null) {
            llMonth.setDrawingCacheEnabled(false);
        }
        if (llDayMonth != null) {
            llDayMonth.setDrawingCacheEnabled(false);
        }

        if (ivNoData != null) {
            ivNoData.setDrawingCacheEnabled(false);
        }
        if (ll_content != null) {
            ll_content.setDrawingCacheEnabled(false);
        }
    }
}
