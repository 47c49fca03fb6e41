/*
 * Looks up the views of DrivingDataActivity's layout by resource id, stores them in the activity's
 * fields, and later clears them. The constructor finds each required view, checks its type and
 * assigns it to the activity. Six of the views also get a debouncing click listener that forwards
 * to the activity's single onClick method. Those six views are kept in private fields so that
 * unbind can detach their listeners. unbind may run once; it nulls every field it set and then
 * removes the listeners.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.altetro.moyou.R;
import com.altetro.moyou.widget.FontTextView.TextViewBarlowBoldItalic;
import com.altetro.moyou.widget.FontTextView.TextViewBarlowExtraBoldItalic;
import com.altetro.moyou.widget.FontTextView.TextViewBarlowItalic;

/**
 * Implements ButterKnife's Unbinder, so the activity can keep this object and call unbind when its
 * views are released; until then the binding holds a strong reference to the activity.
 */
public class DrivingDataActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value here is how a second unbind call is
   * detected.
   */
  private DrivingDataActivity target;

  /**
   * Only the views that received a click listener are remembered here, because unbind needs them
   * to remove those listeners; the other bound views have no listener, so nothing has to be undone
   * on them.
   */
  private View mBackIVView;
  private View ivShareView;
  private View ivLeftView;
  private View ivRightView;
  private View tvNowDataView;
  private View ivContentTopView;

  /**
   * Searches from the window's decor view, so any id in the activity's content can be found. The
   * content view must already be set, otherwise the required lookups below fail.
   */
  public DrivingDataActivity_ViewBinding(DrivingDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id is searched for under source; a required view that is missing or has the wrong class
   * makes ButterKnife throw, with the quoted field description in the message.
   */
  public DrivingDataActivity_ViewBinding(DrivingDataActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, then the same instance is cast into
    // the activity field, stored for unbind and given the listener.
    View view;
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTV'", TextView.class);
    target.tvDateContent = Utils.findRequiredViewAsType(source, R.id.tv_date_content, "field 'tvDateContent'", TextView.class);
    // The description names both the field and the onClick method, so a lookup error says which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackIV' and method 'onClick'");
    target.mBackIV = Utils.castView(view, R.id.iv_back, "field 'mBackIV'", ImageView.class);
    mBackIVView = view;
    // DebouncingOnClickListener drops a click that arrives while another debounced click is being
    // handled, so fast double taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls onClick with the view that was tapped, so onClick tells the six views apart by
        // their ids. The captured target is the constructor parameter, not this.target, so it
        // keeps pointing at the activity after unbind; that is why unbind detaches these
        // listeners.
        target.onClick(p0);
      }
    });
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.reltyop = Utils.findRequiredViewAsType(source, R.id.reltyop, "field 'reltyop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_now_data, "field 'tvNowData' and method 'onClick'");
    target.tvNowData = Utils.castView(view, R.id.tv_now_data, "field 'tvNowData'", TextView.class);
    tvNowDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here the views are display-only and have no listener. If a lookup throws, the fields
    // assigned before it stay set on the activity.
    target.mile = Utils.findRequiredViewAsType(source, R.id.mile, "field 'mile'", TextViewBarlowBoldItalic.class);
    target.avgSpeed = Utils.findRequiredViewAsType(source, R.id.avgSpeed, "field 'avgSpeed'", TextViewBarlowBoldItalic.class);
    target.maxSpeed = Utils.findRequiredViewAsType(source, R.id.maxSpeed, "field 'maxSpeed'", TextViewBarlowBoldItalic.class);
    target.tbebAddSpeed = Utils.findRequiredViewAsType(source, R.id.tbeb_add_speed, "field 'tbebAddSpeed'", TextViewBarlowExtraBoldItalic.class);
    target.tbebLowSpeed = Utils.findRequiredViewAsType(source, R.id.tbeb_low_speed, "field 'tbebLowSpeed'", TextViewBarlowExtraBoldItalic.class);
    target.tbebCircle = Utils.findRequiredViewAsType(source, R.id.tbeb_circle, "field 'tbebCircle'", TextViewBarlowExtraBoldItalic.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieChart.class);
    target.tvblHour = Utils.findRequiredViewAsType(source, R.id.tvbl_hour, "field 'tvblHour'", TextViewBarlowBoldItalic.class);
    target.llHour = Utils.findRequiredViewAsType(source, R.id.ll_hour, "field 'llHour'", LinearLayout.class);
    target.ll_day = Utils.findRequiredViewAsType(source, R.id.ll_day, "field 'll_day'", LinearLayout.class);
    target.tvblMinute = Utils.findRequiredViewAsType(source, R.id.tvbl_minute, "field 'tvblMinute'", TextViewBarlowBoldItalic.class);
    target.llMinute = Utils.findRequiredViewAsType(source, R.id.ll_minute, "field 'llMinute'", LinearLayout.class);
    target.morningTime = Utils.findRequiredViewAsType(source, R.id.morningTime, "field 'morningTime'", TextView.class);
    target.nightTime = Utils.findRequiredViewAsType(source, R.id.nightTime, "field 'nightTime'", TextView.class);
    target.deepNightTime = Utils.findRequiredViewAsType(source, R.id.deepNightTime, "field 'deepNightTime'", TextView.class);
    target.otherTime = Utils.findRequiredViewAsType(source, R.id.otherTime, "field 'otherTime'", TextView.class);
    // Month-level counterparts of the daily fields above; each is a separate view with its own id.
    target.mileMonth = Utils.findRequiredViewAsType(source, R.id.mile_month, "field 'mileMonth'", TextViewBarlowExtraBoldItalic.class);
    target.driverCountMonth = Utils.findRequiredViewAsType(source, R.id.driverCount_month, "field 'driverCountMonth'", TextViewBarlowExtraBoldItalic.class);
    target.drivingTimeHr = Utils.findRequiredViewAsType(source, R.id.drivingTimeHr, "field 'drivingTimeHr'", TextViewBarlowExtraBoldItalic.class);
    target.drivingTimeHrUnit = Utils.findRequiredViewAsType(source, R.id.drivingTimeHrUnit, "field 'drivingTimeHrUnit'", TextViewBarlowItalic.class);
    target.drivingTimeMin = Utils.findRequiredViewAsType(source, R.id.drivingTimeMin, "field 'drivingTimeMin'", TextViewBarlowExtraBoldItalic.class);
    target.drivingTimeMinUnitMonth = Utils.findRequiredViewAsType(source, R.id.drivingTimeMinUnit_month, "field 'drivingTimeMinUnitMonth'", TextViewBarlowItalic.class);
    target.avgSpeedMonth = Utils.findRequiredViewAsType(source, R.id.avgSpeed_month, "field 'avgSpeedMonth'", TextViewBarlowExtraBoldItalic.class);
    target.tbebAddSpeedMonth = Utils.findRequiredViewAsType(source, R.id.tbeb_add_speed_month, "field 'tbebAddSpeedMonth'", TextViewBarlowExtraBoldItalic.class);
    target.tbebLowSpeedMonth = Utils.findRequiredViewAsType(source, R.id.tbeb_low_speed_month, "field 'tbebLowSpeedMonth'", TextViewBarlowExtraBoldItalic.class);
    target.tbebCircleMonth = Utils.findRequiredViewAsType(source, R.id.tbeb_circle_month, "field 'tbebCircleMonth'", TextViewBarlowExtraBoldItalic.class);
    // The field is named recyclerView but is bound as a NestedScrollView, so the layout element
    // with this id must be a NestedScrollView or a subclass of it, or the cast fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", NestedScrollView.class);
    target.tvSpeedHint = Utils.findRequiredViewAsType(source, R.id.tv_speed_hint, "field 'tvSpeedHint'", TextView.class);
    target.llLowSpeed = Utils.findRequiredViewAsType(source, R.id.ll_low_speed, "field 'llLowSpeed'", LinearLayout.class);
    target.ivDeliver = Utils.findRequiredViewAsType(source, R.id.iv_deliver, "field 'ivDeliver'", ImageView.class);
    target.tvSpeedHintMonth = Utils.findRequiredViewAsType(source, R.id.tv_speed_hint_month, "field 'tvSpeedHintMonth'", TextView.class);
    target.llLowSpeedMonth = Utils.findRequiredViewAsType(source, R.id.ll_low_speed_month, "field 'llLowSpeedMonth'", LinearLayout.class);
    target.ivDeliverMonth = Utils.findRequiredViewAsType(source, R.id.iv_deliver_month, "field 'ivDeliverMonth'", ImageView.class);
    // The last clickable view; it is wired the same way as the five above and is released in the
    // same way in unbind.
    view = Utils.findRequiredView(source, R.id.iv_content_top, "field 'ivContentTop' and method 'onClick'");
    target.ivContentTop = Utils.castView(view, R.id.iv_content_top, "field 'ivContentTop'", ImageView.class);
    ivContentTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as the calendar library's CalendarLayout, a different type from the CalendarView bound
    // earlier, so each id must match its declared class.
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", CalendarLayout.class);
    target.llDayEmpty = Utils.findRequiredViewAsType(source, R.id.ll_day_empty, "field 'llDayEmpty'", LinearLayout.class);
    target.mileUnit = Utils.findRequiredViewAsType(source, R.id.mileUnit, "field 'mileUnit'", TextView.class);
    target.mileUnitNo = Utils.findRequiredViewAsType(source, R.id.mileUnitNo, "field 'mileUnitNo'", TextView.class);
    target.avgSpeedUnit = Utils.findRequiredViewAsType(source, R.id.avgSpeedUnit, "field 'avgSpeedUnit'", TextView.class);
    target.avgSpeedUnitNo = Utils.findRequiredViewAsType(source, R.id.avgSpeedUnitNo, "field 'avgSpeedUnitNo'", TextView.class);
    target.maxSpeedUnit = Utils.findRequiredViewAsType(source, R.id.maxSpeedUnit, "field 'maxSpeedUnit'", TextView.class);
    target.maxSpeedUnitNo = Utils.findRequiredViewAsType(source, R.id.maxSpeedUnitNo, "field 'maxSpeedUnitNo'", TextView.class);
    // The "_no" views are plain TextViews, while the value fields they sit beside use the custom
    // Barlow font classes.
    target.tbeb_add_speed_no = Utils.findRequiredViewAsType(source, R.id.tbeb_add_speed_no, "field 'tbeb_add_speed_no'", TextView.class);
    target.tbeb_low_speed_no = Utils.findRequiredViewAsType(source, R.id.tbeb_low_speed_no, "field 'tbeb_low_speed_no'", TextView.class);
    target.tbeb_circle_no = Utils.findRequiredViewAsType(source, R.id.tbeb_circle_no, "field 'tbeb_circle_no'", TextView.class);
    target.tvbl_no = Utils.findRequiredViewAsType(source, R.id.tvbl_no, "field 'tvbl_no'", TextView.class);
    target.mileMonthUnit = Utils.findRequiredViewAsType(source, R.id.mileMonthUnit, "field 'mileMonthUnit'", TextView.class);
    target.mileMonthUnitNo = Utils.findRequiredViewAsType(source, R.id.mileMonthUnitNo, "field 'mileMonthUnitNo'", TextView.class);
    target.driverCountMonthUnit = Utils.findRequiredViewAsType(source, R.id.driverCountMonthUnit, "field 'driverCountMonthUnit'", TextView.class);
    target.driverCountMonthUnitNo = Utils.findRequiredViewAsType(source, R.id.driverCountMonthUnitNo, "field 'driverCountMonthUnitNo'", TextView.class);
    target.drivingTimeUnitNo = Utils.findRequiredViewAsType(source, R.id.drivingTimeUnitNo, "field 'drivingTimeUnitNo'", TextView.class);
    target.avgSpeedMonthUnit = Utils.findRequiredViewAsType(source, R.id.avgSpeedMonthUnit, "field 'avgSpeedMonthUnit'", TextView.class);
    target.avgSpeedMonthUnitNo = Utils.findRequiredViewAsType(source, R.id.avgSpeedMonthUnitNo, "field 'avgSpeedMonthUnitNo'", TextView.class);
    target.tbeb_add_speed_month_no = Utils.findRequiredViewAsType(source, R.id.tbeb_add_speed_month_no, "field 'tbeb_add_speed_month_no'", TextView.class);
    target.tbeb_low_speed_month_no = Utils.findRequiredViewAsType(source, R.id.tbeb_low_speed_month_no, "field 'tbeb_low_speed_month_no'", TextView.class);
    target.tbeb_circle_month_no = Utils.findRequiredViewAsType(source, R.id.tbeb_circle_month_no, "field 'tbeb_circle_month_no'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local variable so the fields can still be cleared after this.target is set to
    // null.
    DrivingDataActivity target = this.target;
    // A second call fails fast instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so any later unbind call hits the check above.
    this.target = null;

    // Dropping these references lets the views be collected along with the layout. Any activity
    // code that runs after unbind finds these fields null.
    target.mTitleTV = null;
    target.tvDateContent = null;
    target.mBackIV = null;
    target.calendarView = null;
    target.ivShare = null;
    target.reltyop = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.tvNowData = null;
    target.mile = null;
    target.avgSpeed = null;
    target.maxSpeed = null;
    target.tbebAddSpeed = null;
    target.tbebLowSpeed = null;
    target.tbebCircle = null;
    target.pieChart = null;
    target.tvblHour = null;
    target.llHour = null;
    target.ll_day = null;
    target.tvblMinute = null;
    target.llMinute = null;
    target.morningTime = null;
    target.nightTime = null;
    target.deepNightTime = null;
    target.otherTime = null;
    target.mileMonth = null;
    target.driverCountMonth = null;
    target.drivingTimeHr = null;
    target.drivingTimeHrUnit = null;
    target.drivingTimeMin = null;
    target.drivingTimeMinUnitMonth = null;
    target.avgSpeedMonth = null;
    target.tbebAddSpeedMonth = null;
    target.tbebLowSpeedMonth = null;
    target.tbebCircleMonth = null;
    target.recyclerView = null;
    target.tvSpeedHint = null;
    target.llLowSpeed = null;
    target.ivDeliver = null;
    target.tvSpeedHintMonth = null;
    target.llLowSpeedMonth = null;
    target.ivDeliverMonth = null;
    target.ivContentTop = null;
    target.clContent = null;
    target.llDayEmpty = null;
    target.mileUnit = null;
    target.mileUnitNo = null;
    target.avgSpeedUnit = null;
    target.avgSpeedUnitNo = null;
    target.maxSpeedUnit = null;
    target.maxSpeedUnitNo = null;
    target.tbeb_add_speed_no = null;
    target.tbeb_low_speed_no = null;
    target.tbeb_circle_no = null;
    target.tvbl_no = null;
    target.mileMonthUnit = null;
    target.mileMonthUnitNo = null;
    target.driverCountMonthUnit = null;
    target.driverCountMonthUnitNo = null;
    target.drivingTimeUnitNo = null;
    target.avgSpeedMonthUnit = null;
    target.avgSpeedMonthUnitNo = null;
    target.tbeb_add_speed_month_no = null;
    target.tbeb_low_speed_month_no = null;
    target.tbeb_circle_month_no = null;

    // Listeners are detached because the anonymous listeners still capture the activity. If one of
    // these views outlived the binding, a tap would call onClick on an activity whose view fields
    // are already null.
    mBackIVView.setOnClickListener(null);
    mBackIVView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvNowDataView.setOnClickListener(null);
    tvNowDataView = null;
    ivContentTopView.setOnClickListener(null);
    // After this line the binding holds no references to the activity or any of its views.
    ivContentTopView = null;
  }
}
