/*
 * Binds the driving data share screen's views into the activity's fields and wires four clickable
 * views so their clicks reach the activity's OnClick. The constructor first binds the four
 * clickable views. For each one it stores the view, keeps a private reference to it and attaches a
 * debouncing listener. It then binds the rest of the views in groups: day and month selectors, a
 * combined day and month panel, a day panel, a month panel and the chart and empty-state
 * containers. unbind nulls every field on the activity, then uses the private references to detach
 * the listeners; a second call throws.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.altetro.moyou.R;
import com.altetro.moyou.widget.FontTextView.TextViewBarlowBoldItalic;
import com.altetro.moyou.widget.FontTextView.TextViewBarlowExtraBoldItalic;
import com.altetro.moyou.widget.FontTextView.TextViewBarlowItalic;

/**
 * 功能:驾驶数据分享页面
 */
public class DrvingDataShareActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; cleared first in unbind so a repeated call is
   * caught.
   */
  private DrvingDataShareActivity target;

  /**
   * These four keep this binding's own handle on each clickable view, because unbind nulls the
   * activity's fields before it detaches the listeners.
   */
  private View llCarView;
  private View llWechatView;
  private View llWechatParentView;
  private View tvCancelView;


  /**
   * Uses the window decor view as the search root, so the activity's content view must already be
   * set.
   */
  public DrvingDataShareActivity_ViewBinding(DrvingDataShareActivity drvingDataShareActivity) {
    this(drvingDataShareActivity, drvingDataShareActivity.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous click listener below captures it. Any id missing under
   * source makes a lookup throw, with the quoted description naming the field, and that stops
   * binding at that point.
   */
  public DrvingDataShareActivity_ViewBinding(final DrvingDataShareActivity target, View source) {
    //目标赋值
    this.target = target;
    //查找resID的view  并且 view 转成  LinearLayout
    View view = Utils.findRequiredView(source, R.id.ll_car, "field 'llCar' and method 'OnClick'");
    // castView checks that the already-found view is a LinearLayout, so a different widget type
    // fails at bind time.
    target.llCar = Utils.castView(view, R.id.ll_car, "field 'llCar'", LinearLayout.class);
    // Saved so unbind can remove the listener even after target.llCar has been nulled.
    llCarView = view;
    // The debouncing base class drops rapid repeated clicks before they reach doClick, so a double
    // tap does not fire OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views forward to the same OnClick. It receives the clicked view, so
        // it must tell them apart by that view, for example by its id.
        target.OnClick(p0);
      }
    });


    // The local view is reused for each clickable view; the matching field on the activity gets
    // the cast copy.
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'llWechat' and method 'OnClick'");
    target.llWechat = Utils.castView(view, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
    llWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });

    // Same pattern as above: bind, keep a private reference for unbind, and attach a forwarding
    // debounced listener.
    view = Utils.findRequiredView(source, R.id.ll_wechat_parent, "field 'llWechatParent' and method 'OnClick'");
    target.llWechatParent = Utils.castView(view, R.id.ll_wechat_parent, "field 'llWechatParent'", LinearLayout.class);
    llWechatParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });

    // Unlike the other three clickable views, this one is cast to TextView rather than
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'OnClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });


    // From here on the views are bound only for display or for state the activity reads; no
    // listeners are attached, so unbind only has to null them.
    target.llDay = Utils.findRequiredViewAsType(source, R.id.ll_day, "field 'llDay'", LinearLayout.class);
    target.llMonth = Utils.findRequiredViewAsType(source, R.id.ll_month, "field 'llMonth'", LinearLayout.class);
    target.llDayMonth = Utils.findRequiredViewAsType(source, R.id.ll_day_month, "field 'llDayMonth'", LinearLayout.class);
    // The two CheckBox fields hold checked state that the activity can read or set; no change
    // listener is wired here.
    target.cbDay = Utils.findRequiredViewAsType(source, R.id.cb_day, "field 'cbDay'", CheckBox.class);
    target.cbMonth = Utils.findRequiredViewAsType(source, R.id.cb_month, "field 'cbMonth'", CheckBox.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);


    // This group binds views whose ids end in _day_month. Most are custom font text views, so the
    // cast fails if the layout declares a plain TextView for any of these ids.
    target.tvDayDateDayMonth = Utils.findRequiredViewAsType(source, R.id.tv_dayDate_day_month, "field 'tvDayDateDayMonth'", TextView.class);
    target.mileTotalDayMonth = Utils.findRequiredViewAsType(source, R.id.mile_total_day_month, "field 'mileTotalDayMonth'", TextViewBarlowBoldItalic.class);
    target.topSpeedDayMonth = Utils.findRequiredViewAsType(source, R.id.top_speed_day_month, "field 'topSpeedDayMonth'", TextViewBarlowBoldItalic.class);
    target.avgSpeedDayMonth = Utils.findRequiredViewAsType(source, R.id.avg_speed_day_month, "field 'avgSpeedDayMonth'", TextViewBarlowBoldItalic.class);
    target.fastSpeedDayMonth = Utils.findRequiredViewAsType(source, R.id.fast_speed_day_month, "field 'fastSpeedDayMonth'", TextViewBarlowBoldItalic.class);
    target.lowSpeedDayMonth = Utils.findRequiredViewAsType(source, R.id.low_speed_day_month, "field 'lowSpeedDayMonth'", TextViewBarlowBoldItalic.class);
    target.circleDayMonth = Utils.findRequiredViewAsType(source, R.id.circle_day_month, "field 'circleDayMonth'", TextViewBarlowBoldItalic.class);
    target.morningTime = Utils.findRequiredViewAsType(source, R.id.morningTime, "field 'morningTime'", TextView.class);
    target.nightTime = Utils.findRequiredViewAsType(source, R.id.nightTime, "field 'nightTime'", TextView.class);
    target.deepNightTime = Utils.findRequiredViewAsType(source, R.id.deepNightTime, "field 'deepNightTime'", TextView.class);
    target.otherTime = Utils.findRequiredViewAsType(source, R.id.otherTime, "field 'otherTime'", TextView.class);
    // PieChart is a chart widget class from a charting library; binding it by type lets the
    // activity fill it with data without casting.
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieChart.class);
    target.tvblHour = Utils.findRequiredViewAsType(source, R.id.tvbl_hour, "field 'tvblHour'", TextViewBarlowBoldItalic.class);
    target.llHour = Utils.findRequiredViewAsType(source, R.id.ll_hour, "field 'llHour'", LinearLayout.class);
    target.tvblMinute = Utils.findRequiredViewAsType(source, R.id.tvbl_minute, "field 'tvblMinute'", TextViewBarlowBoldItalic.class);
    target.llMinute = Utils.findRequiredViewAsType(source, R.id.ll_minute, "field 'llMinute'", LinearLayout.class);


    // These ids also end in _day_month but carry month-oriented names. They sit beside the day
    // views above in the same combined panel.
    target.tvMonthDateDayMonth = Utils.findRequiredViewAsType(source, R.id.tv_monthDate_day_month, "field 'tvMonthDateDayMonth'", TextView.class);
    target.mileTotalMonthDayMonth = Utils.findRequiredViewAsType(source, R.id.mile_total_month_day_month, "field 'mileTotalMonthDayMonth'", TextViewBarlowBoldItalic.class);
    target.dayCountDayMonth = Utils.findRequiredViewAsType(source, R.id.day_count_day_month, "field 'dayCountDayMonth'", TextViewBarlowBoldItalic.class);
    target.avgSpeedMonthDayMonth = Utils.findRequiredViewAsType(source, R.id.avg_speed_month_day_month, "field 'avgSpeedMonthDayMonth'", TextViewBarlowBoldItalic.class);
    target.fastSpeedMonthDayMonth = Utils.findRequiredViewAsType(source, R.id.fast_speed_month_day_month, "field 'fastSpeedMonthDayMonth'", TextViewBarlowBoldItalic.class);
    target.lowSpeedMonthDayMonth = Utils.findRequiredViewAsType(source, R.id.low_speed_month_day_month, "field 'lowSpeedMonthDayMonth'", TextViewBarlowBoldItalic.class);
    target.circleMonthDayMonth = Utils.findRequiredViewAsType(source, R.id.circle_month_day_month, "field 'circleMonthDayMonth'", TextViewBarlowBoldItalic.class);
    target.tvFastSpeedHintDayDayMonth = Utils.findRequiredViewAsType(source, R.id.tv_fast_speed_hint_day_day_month, "field 'tvFastSpeedHintDayDayMonth'", TextView.class);
    target.llLowSpeedDayDayMonth = Utils.findRequiredViewAsType(source, R.id.ll_low_speed_day_day_month, "field 'llLowSpeedDayDayMonth'", LinearLayout.class);
    target.tvFastSpeedHintMonthDayMonth = Utils.findRequiredViewAsType(source, R.id.tv_fast_speed_hint_month_day_month, "field 'tvFastSpeedHintMonthDayMonth'", TextView.class);
    target.llLowSpeedMonthDayMonth = Utils.findRequiredViewAsType(source, R.id.ll_low_speed_month_day_month, "field 'llLowSpeedMonthDayMonth'", LinearLayout.class);
    // Hour and minute values are bound separately from their unit labels, each with its own font
    // class. The activity can therefore set or hide a value and its unit independently.
    target.drivingTimeHrDayMonth = Utils.findRequiredViewAsType(source, R.id.drivingTimeHr_day_month, "field 'drivingTimeHrDayMonth'", TextViewBarlowExtraBoldItalic.class);
    target.drivingTimeHrUnitDayMonth = Utils.findRequiredViewAsType(source, R.id.drivingTimeHrUnit_day_month, "field 'drivingTimeHrUnitDayMonth'", TextViewBarlowItalic.class);
    target.drivingTimeMinDayMonth = Utils.findRequiredViewAsType(source, R.id.drivingTimeMin_day_month, "field 'drivingTimeMinDayMonth'", TextViewBarlowExtraBoldItalic.class);
    target.drivingTimeMinUnitDayMonth = Utils.findRequiredViewAsType(source, R.id.drivingTimeMinUnit_day_month, "field 'drivingTimeMinUnitDayMonth'", TextViewBarlowItalic.class);


    // The day panel's views all carry ids ending in _day, and they mirror several views of the
    // combined panel above.
    target.tvDayDateDay = Utils.findRequiredViewAsType(source, R.id.tv_dayDate_day, "field 'tvDayDateDay'", TextView.class);
    target.mileTotalDay = Utils.findRequiredViewAsType(source, R.id.mile_total_day, "field 'mileTotalDay'", TextViewBarlowBoldItalic.class);
    target.tbebMaxSpeedDay = Utils.findRequiredViewAsType(source, R.id.tbeb_max_speed_day, "field 'tbebMaxSpeedDay'", TextViewBarlowExtraBoldItalic.class);
    target.tbebAvgSpeedDay = Utils.findRequiredViewAsType(source, R.id.tbeb_avg_speed_day, "field 'tbebAvgSpeedDay'", TextViewBarlowExtraBoldItalic.class);
    target.tbebFastSpeedDay = Utils.findRequiredViewAsType(source, R.id.tbeb_fast_speed_day, "field 'tbebFastSpeedDay'", TextViewBarlowExtraBoldItalic.class);
    target.tbebLowSpeedDay = Utils.findRequiredViewAsType(source, R.id.tbeb_low_speed_day, "field 'tbebLowSpeedDay'", TextViewBarlowExtraBoldItalic.class);
    target.llLowSpeedDay = Utils.findRequiredViewAsType(source, R.id.ll_low_speed_day, "field 'llLowSpeedDay'", LinearLayout.class);
    target.ivDeliverDay = Utils.findRequiredViewAsType(source, R.id.iv_deliver_day, "field 'ivDeliverDay'", ImageView.class);
    target.tbebCircleDay = Utils.findRequiredViewAsType(source, R.id.tbeb_circle_day, "field 'tbebCircleDay'", TextViewBarlowExtraBoldItalic.class);
    target.morningTimeDay = Utils.findRequiredViewAsType(source, R.id.morningTime_day, "field 'morningTimeDay'", TextView.class);
    target.nightTimeDay = Utils.findRequiredViewAsType(source, R.id.nightTime_day, "field 'nightTimeDay'", TextView.class);
    target.deepNightTimeDay = Utils.findRequiredViewAsType(source, R.id.deepNightTime_day, "field 'deepNightTimeDay'", TextView.class);
    target.otherTimeDay = Utils.findRequiredViewAsType(source, R.id.otherTime_day, "field 'otherTimeDay'", TextView.class);
    // A second PieChart with its own id, separate from pieChart above. Each panel can therefore
    // show its own chart data.
    target.pieChartDay = Utils.findRequiredViewAsType(source, R.id.pie_chart_day, "field 'pieChartDay'", PieChart.class);
    target.tvblHourDay = Utils.findRequiredViewAsType(source, R.id.tvbl_hour_day, "field 'tvblHourDay'", TextViewBarlowBoldItalic.class);
    target.llHourDay = Utils.findRequiredViewAsType(source, R.id.ll_hour_day, "field 'llHourDay'", LinearLayout.class);
    target.tvblMinuteDay = Utils.findRequiredViewAsType(source, R.id.tvbl_minute_day, "field 'tvblMinuteDay'", TextViewBarlowBoldItalic.class);
    target.llMinuteDay = Utils.findRequiredViewAsType(source, R.id.ll_minute_day, "field 'llMinuteDay'", LinearLayout.class);
    target.tvFastSpeedHintDayDay = Utils.findRequiredViewAsType(source, R.id.tv_fast_speed_hint_day_day, "field 'tvFastSpeedHintDayDay'", TextView.class);


    // Month panel views, with ids ending in _month.
    target.tvDayDateMonth = Utils.findRequiredViewAsType(source, R.id.tv_dayDate_month, "field 'tvDayDateMonth'", TextView.class);
    target.mileTotalMonth = Utils.findRequiredViewAsType(source, R.id.mile_total_month, "field 'mileTotalMonth'", TextViewBarlowBoldItalic.class);
    // The field name dayCount does not follow the id tbeb_day_count_month. Searching for one name
    // will not find the other, which matters when renaming either.
    target.dayCount = Utils.findRequiredViewAsType(source, R.id.tbeb_day_count_month, "field 'dayCount'", TextViewBarlowExtraBoldItalic.class);
    target.tbebAvgSpeedMonth = Utils.findRequiredViewAsType(source, R.id.tbeb_avg_speed_month, "field 'tbebAvgSpeedMonth'", TextViewBarlowExtraBoldItalic.class);
    target.drivingTimeHrMonth = Utils.findRequiredViewAsType(source, R.id.drivingTimeHr_month, "field 'drivingTimeHrMonth'", TextViewBarlowExtraBoldItalic.class);
    target.drivingTimeHrUnitMonth = Utils.findRequiredViewAsType(source, R.id.drivingTimeHrUnit_month, "field 'drivingTimeHrUnitMonth'", TextViewBarlowItalic.class);
    target.drivingTimeMinMonth = Utils.findRequiredViewAsType(source, R.id.drivingTimeMin_month, "field 'drivingTimeMinMonth'", TextViewBarlowExtraBoldItalic.class);
    target.drivingTimeMinUnitMonth = Utils.findRequiredViewAsType(source, R.id.drivingTimeMinUnit_month, "field 'drivingTimeMinUnitMonth'", TextViewBarlowItalic.class);
    target.tbebFastSpeedMonth = Utils.findRequiredViewAsType(source, R.id.tbeb_fast_speed_month, "field 'tbebFastSpeedMonth'", TextViewBarlowExtraBoldItalic.class);
    target.tvFastSpeedHintMonth = Utils.findRequiredViewAsType(source, R.id.tv_fast_speed_hint_month, "field 'tvFastSpeedHintMonth'", TextView.class);
    target.tbebLowSpeedMonth = Utils.findRequiredViewAsType(source, R.id.tbeb_low_speed_month, "field 'tbebLowSpeedMonth'", TextViewBarlowExtraBoldItalic.class);
    target.llLowSpeedMonth = Utils.findRequiredViewAsType(source, R.id.ll_low_speed_month, "field 'llLowSpeedMonth'", LinearLayout.class);
    target.ivDeliverMonth = Utils.findRequiredViewAsType(source, R.id.iv_deliver_month, "field 'ivDeliverMonth'", ImageView.class);
    target.tbebCircleMonth = Utils.findRequiredViewAsType(source, R.id.tbeb_circle_month, "field 'tbebCircleMonth'", TextViewBarlowExtraBoldItalic.class);


    // Containers for the chart, the data area and the empty states of the day and month views.
    // These are laid out separately from the value views above.
    target.llChart = Utils.findRequiredViewAsType(source, R.id.ll_chart, "field 'llChart'", LinearLayout.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    target.llDayEmpty = Utils.findRequiredViewAsType(source, R.id.ll_day_empty, "field 'llDayEmpty'", LinearLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.llMonthDayMonthView = Utils.findRequiredViewAsType(source, R.id.ll_month_day_month_view, "field 'llMonthDayMonthView'", LinearLayout.class);
    target.llMonthEmpty = Utils.findRequiredViewAsType(source, R.id.ll_month_empty, "field 'llMonthEmpty'", LinearLayout.class);


  }


    @Override
    public void unbind() {
        // Read into a local before the field is cleared, so the nulling below still reaches the
        // activity.
        DrvingDataShareActivity target = this.target;
        // A second call sees the target already null and throws instead of nulling a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The four clickable fields are nulled here, but their listeners stay attached until the
        // private references are used at the end.
        target.llCar = null;
        target.llWechat = null;
        target.llWechatParent = null;
        target.tvCancel = null;

        // Every field set in the constructor is nulled in the same grouping, so the activity holds
        // no view once unbind returns.
        target.llDay = null;
        target.llMonth = null;
        target.llDayMonth = null;
        target.cbDay = null;
        target.cbMonth = null;
        target.llShare = null;
        target.ll_content = null;


        target.tvDayDateDayMonth = null;
        target.mileTotalDayMonth = null;
        target.topSpeedDayMonth = null;
        target.avgSpeedDayMonth = null;
        target.fastSpeedDayMonth = null;
        target.lowSpeedDayMonth = null;
        target.circleDayMonth = null;
        target.morningTime = null;
        target.nightTime = null;
        target.deepNightTime = null;
        target.otherTime = null;
        target.pieChart = null;
        target.tvblHour = null;
        target.llHour = null;
        target.tvblMinute = null;
        target.llMinute = null;


        target.tvMonthDateDayMonth = null;
        target.mileTotalMonthDayMonth = null;
        target.dayCountDayMonth = null;
        target.avgSpeedMonthDayMonth = null;
        target.fastSpeedMonthDayMonth = null;
        target.lowSpeedMonthDayMonth = null;
        target.circleMonthDayMonth = null;
        target.tvFastSpeedHintDayDayMonth = null;
        target.llLowSpeedDayDayMonth = null;
        target.tvFastSpeedHintMonthDayMonth = null;
        target.llLowSpeedMonthDayMonth = null;
        target.drivingTimeHrDayMonth = null;
        target.drivingTimeHrUnitDayMonth = null;
        target.drivingTimeMinDayMonth = null;
        target.drivingTimeMinUnitDayMonth = null;

        target.tvDayDateDay = null;
        target.mileTotalDay = null;
        target.tbebMaxSpeedDay = null;
        target.tbebAvgSpeedDay = null;
        target.tbebFastSpeedDay = null;
        target.tbebLowSpeedDay = null;
        target.llLowSpeedDay = null;
        target.ivDeliverDay = null;
        target.tbebCircleDay = null;
        target.morningTimeDay = null;
        target.nightTimeDay = null;
        target.deepNightTimeDay = null;
        target.otherTimeDay = null;
        target.pieChartDay = null;
        target.tvblHourDay = null;
        target.llHourDay = null;
        target.tvblMinuteDay = null;
        target.llMinuteDay = null;
        target.tvFastSpeedHintDayDay = null;


        target.tvDayDateMonth = null;
        target.mileTotalMonth = null;
        target.dayCount = null;
        target.tbebAvgSpeedMonth = null;
        target.drivingTimeHrMonth = null;
        target.drivingTimeHrUnitMonth = null;
        target.drivingTimeMinMonth = null;
        target.drivingTimeMinUnitMonth = null;
        target.tbebFastSpeedMonth = null;
        target.tvFastSpeedHintMonth = null;
        target.tbebLowSpeedMonth = null;
        target.llLowSpeedMonth = null;
        target.ivDeliverMonth = null;
        target.tbebCircleMonth = null;

        target.llChart = null;
        target.llData = null;
        target.llDayEmpty = null;
        target.ivNoData = null;
        target.llMonthDayMonthView = null;
        target.llMonthEmpty = null;

        // Removing the listener drops the anonymous listener, and with it the captured target,
        // from the view. The private reference is then nulled as well.
        llCarView.setOnClickListener(null);
        llCarView = null;

        llWechatView.setOnClickListener(null);
        llWechatView = null;

        llWechatParentView.setOnClickListener(null);
        llWechatParentView = null;
        // The last of the four clickable views. After this, the binding holds no view and no
        // target.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
