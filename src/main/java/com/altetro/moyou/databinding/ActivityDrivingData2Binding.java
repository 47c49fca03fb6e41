/*
 * Holds typed references to the views of the activity_driving_data2 layout. These include a
 * CalendarView and CalendarLayout from com.haibin.calendarview, a PieChart from
 * com.github.mikephil.charting, a NestedScrollView, and long runs of ImageView, LinearLayout and
 * TextView fields. A concrete subclass supplies every view through the protected constructor,
 * which stores each one in a public final field exactly once. Callers get an instance from one of
 * four inflate overloads, each reaching inflateInternal with R.layout.activity_driving_data2, or
 * from the bind overloads for a view already inflated. Overloads without a component argument
 * substitute DataBindingUtil.getDefaultComponent().
 */
package com.altetro.moyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.PieChart;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.altetro.moyou.R;

public abstract class ActivityDrivingData2Binding extends ViewDataBinding {

	/**
	 * Fields are declared in alphabetical order of their names, and the constructor parameters
	 * follow the same order. A new view must be inserted at the matching position in both lists.
	 */
	public final CalendarView calendarViewDriveData;

	/**
	 * Unlike the long runs of TextView fields, a mix-up between this field and
	 * calendarViewDriveData would not compile, because their types differ.
	 */
	public final CalendarLayout clDriveData;

	/**
	 * First of seven ImageView fields. Because they share a type, the compiler cannot catch a swap
	 * among them in the constructor's argument list.
	 */
	public final ImageView ivDriveDataBack;

	public final ImageView ivDriveDataDayDeliver;

	public final ImageView ivDriveDataMonthDeliver;

	public final ImageView ivDriveDataRiliBottom;

	public final ImageView ivDriveDataRiliLeft;

	public final ImageView ivDriveDataRiliRight;

	public final ImageView ivDriveDataShare;

	/**
	 * First of seven LinearLayout fields, which carry the same positional-order risk as the image
	 * views.
	 */
	public final LinearLayout llDriveDataCurdayEmpty;

	public final LinearLayout llDriveDataDay;

	public final LinearLayout llDriveDataDayLowSpeed;

	public final LinearLayout llDriveDataMonthLowSpeed;

	public final LinearLayout llDriveDataPieHour;

	public final LinearLayout llDriveDataPieMinute;

	/**
	 * Breaks the llDriveData naming of its neighbours but still sits in name order, after them and
	 * before nscrollDriveData.
	 */
	public final LinearLayout llJiashishichang;

	/**
	 * Typed as androidx's NestedScrollView, so callers can use its API, such as
	 * setOnScrollChangeListener, without casting.
	 */
	public final NestedScrollView nscrollDriveData;

	/**
	 * The chart library's PieChart. This class sets no data or styling on it and only holds the
	 * reference.
	 */
	public final PieChart pieDriveDataDayChart;

	public final RelativeLayout rlDriveDataTop;

	/**
	 * Every field from here to tvDriveDataTitle is a TextView, 47 in all, still in name order.
	 */
	public final TextView tvDriveDataCurData;

	public final TextView tvDriveDataDayAvgSpeed;

	/**
	 * The value, Unit and UnitNo views are three independent fields. This class links none of
	 * their text or visibility, so callers must update each one.
	 */
	public final TextView tvDriveDataDayAvgSpeedUnit;

	public final TextView tvDriveDataDayAvgSpeedUnitNo;

	public final TextView tvDriveDataDayDeepNightTime;

	public final TextView tvDriveDataDayMaxSpeed;

	public final TextView tvDriveDataDayMaxSpeedUnit;

	public final TextView tvDriveDataDayMaxSpeedUnitNo;

	public final TextView tvDriveDataDayMile;

	public final TextView tvDriveDataDayMileUnit;

	public final TextView tvDriveDataDayMileUnitNo;

	public final TextView tvDriveDataDayMorningTime;

	public final TextView tvDriveDataDayNightTime;

	public final TextView tvDriveDataDayOtherTime;

	public final TextView tvDriveDataDaySpeedHint;

	public final TextView tvDriveDataDayTbebAddSpeed;

	public final TextView tvDriveDataDayTbebAddSpeedNo;

	public final TextView tvDriveDataDayTbebCircle;

	public final TextView tvDriveDataDayTbebCircleNo;

	public final TextView tvDriveDataDayTbebLowSpeed;

	public final TextView tvDriveDataDayTbebLowSpeedNo;

	public final TextView tvDriveDataMonthAddSpeed;

	public final TextView tvDriveDataMonthAddSpeedNo;

	public final TextView tvDriveDataMonthAvgSpeed;

	public final TextView tvDriveDataMonthAvgSpeedUnit;

	public final TextView tvDriveDataMonthAvgSpeedUnitNo;

	public final TextView tvDriveDataMonthCircle;

	public final TextView tvDriveDataMonthCircleNo;

	public final TextView tvDriveDataMonthDriveTimeHr;

	/**
	 * The month drive time is split into hour and minute TextViews, each with its own unit view,
	 * plus one shared UnitNo view. All five are set separately.
	 */
	public final TextView tvDriveDataMonthDriveTimeHrUnit;

	public final TextView tvDriveDataMonthDriveTimeMin;

	public final TextView tvDriveDataMonthDriveTimeMinUnit;

	public final TextView tvDriveDataMonthDriveTimeUnitNo;

	public final TextView tvDriveDataMonthDriverCount;

	public final TextView tvDriveDataMonthDriverCountUnit;

	public final TextView tvDriveDataMonthDriverCountUnitNo;

	public final TextView tvDriveDataMonthLowSpeed;

	public final TextView tvDriveDataMonthLowSpeedNo;

	public final TextView tvDriveDataMonthMile;

	public final TextView tvDriveDataMonthMileUnit;

	public final TextView tvDriveDataMonthMileUnitNo;

	public final TextView tvDriveDataMonthSpeedHint;

	/**
	 * These TextViews are distinct from the LinearLayout fields llDriveDataPieHour and
	 * llDriveDataPieMinute, and only the prefix tells the pairs apart.
	 */
	public final TextView tvDriveDataPieHour;

	public final TextView tvDriveDataPieMinute;

	public final TextView tvDriveDataPieTimeNo;

	public final TextView tvDriveDataRiliDate;

	public final TextView tvDriveDataTitle;

	/**
	 * Assigns purely by position. With 47 TextView parameters in a row, passing two in the wrong
	 * order still compiles and silently binds each field to the other view, so a subclass must
	 * follow this exact sequence.
	 */
	protected ActivityDrivingData2Binding(Object _bindingComponent, View _root, int _localFieldCount,
			CalendarView calendarViewDriveData, CalendarLayout clDriveData, ImageView ivDriveDataBack,
			ImageView ivDriveDataDayDeliver, ImageView ivDriveDataMonthDeliver, ImageView ivDriveDataRiliBottom,
			ImageView ivDriveDataRiliLeft, ImageView ivDriveDataRiliRight, ImageView ivDriveDataShare,
			LinearLayout llDriveDataCurdayEmpty, LinearLayout llDriveDataDay, LinearLayout llDriveDataDayLowSpeed,
			LinearLayout llDriveDataMonthLowSpeed, LinearLayout llDriveDataPieHour, LinearLayout llDriveDataPieMinute,
			LinearLayout llJiashishichang, NestedScrollView nscrollDriveData, PieChart pieDriveDataDayChart,
			RelativeLayout rlDriveDataTop, TextView tvDriveDataCurData, TextView tvDriveDataDayAvgSpeed,
			TextView tvDriveDataDayAvgSpeedUnit, TextView tvDriveDataDayAvgSpeedUnitNo,
			TextView tvDriveDataDayDeepNightTime, TextView tvDriveDataDayMaxSpeed,
			TextView tvDriveDataDayMaxSpeedUnit, TextView tvDriveDataDayMaxSpeedUnitNo,
			TextView tvDriveDataDayMile, TextView tvDriveDataDayMileUnit, TextView tvDriveDataDayMileUnitNo,
			TextView tvDriveDataDayMorningTime, TextView tvDriveDataDayNightTime, TextView tvDriveDataDayOtherTime,
			TextView tvDriveDataDaySpeedHint, TextView tvDriveDataDayTbebAddSpeed,
			TextView tvDriveDataDayTbebAddSpeedNo, TextView tvDriveDataDayTbebCircle,
			TextView tvDriveDataDayTbebCircleNo, TextView tvDriveDataDayTbebLowSpeed,
			TextView tvDriveDataDayTbebLowSpeedNo, TextView tvDriveDataMonthAddSpeed,
			TextView tvDriveDataMonthAddSpeedNo, TextView tvDriveDataMonthAvgSpeed,
			TextView tvDriveDataMonthAvgSpeedUnit, TextView tvDriveDataMonthAvgSpeedUnitNo,
			TextView tvDriveDataMonthCircle, TextView tvDriveDataMonthCircleNo,
			TextView tvDriveDataMonthDriveTimeHr, TextView tvDriveDataMonthDriveTimeHrUnit,
			TextView tvDriveDataMonthDriveTimeMin, TextView tvDriveDataMonthDriveTimeMinUnit,
			TextView tvDriveDataMonthDriveTimeUnitNo, TextView tvDriveDataMonthDriverCount,
			TextView tvDriveDataMonthDriverCountUnit, TextView tvDriveDataMonthDriverCountUnitNo,
			TextView tvDriveDataMonthLowSpeed, TextView tvDriveDataMonthLowSpeedNo,
			TextView tvDriveDataMonthMile, TextView tvDriveDataMonthMileUnit,
			TextView tvDriveDataMonthMileUnitNo, TextView tvDriveDataMonthSpeedHint,
			TextView tvDriveDataPieHour, TextView tvDriveDataPieMinute, TextView tvDriveDataPieTimeNo,
			TextView tvDriveDataRiliDate, TextView tvDriveDataTitle) {
		// _localFieldCount goes to the base class, which uses it to size its table of observed
		// fields.
		super(_bindingComponent, _root, _localFieldCount);
		this.calendarViewDriveData = calendarViewDriveData;
		this.clDriveData = clDriveData;
		this.ivDriveDataBack = ivDriveDataBack;
		this.ivDriveDataDayDeliver = ivDriveDataDayDeliver;
		this.ivDriveDataMonthDeliver = ivDriveDataMonthDeliver;
		this.ivDriveDataRiliBottom = ivDriveDataRiliBottom;
		this.ivDriveDataRiliLeft = ivDriveDataRiliLeft;
		this.ivDriveDataRiliRight = ivDriveDataRiliRight;
		this.ivDriveDataShare = ivDriveDataShare;
		this.llDriveDataCurdayEmpty = llDriveDataCurdayEmpty;
		this.llDriveDataDay = llDriveDataDay;
		this.llDriveDataDayLowSpeed = llDriveDataDayLowSpeed;
		this.llDriveDataMonthLowSpeed = llDriveDataMonthLowSpeed;
		this.llDriveDataPieHour = llDriveDataPieHour;
		this.llDriveDataPieMinute = llDriveDataPieMinute;
		this.llJiashishichang = llJiashishichang;
		this.nscrollDriveData = nscrollDriveData;
		this.pieDriveDataDayChart = pieDriveDataDayChart;
		this.rlDriveDataTop = rlDriveDataTop;
		this.tvDriveDataCurData = tvDriveDataCurData;
		this.tvDriveDataDayAvgSpeed = tvDriveDataDayAvgSpeed;
		this.tvDriveDataDayAvgSpeedUnit = tvDriveDataDayAvgSpeedUnit;
		this.tvDriveDataDayAvgSpeedUnitNo = tvDriveDataDayAvgSpeedUnitNo;
		this.tvDriveDataDayDeepNightTime = tvDriveDataDayDeepNightTime;
		this.tvDriveDataDayMaxSpeed = tvDriveDataDayMaxSpeed;
		this.tvDriveDataDayMaxSpeedUnit = tvDriveDataDayMaxSpeedUnit;
		this.tvDriveDataDayMaxSpeedUnitNo = tvDriveDataDayMaxSpeedUnitNo;
		this.tvDriveDataDayMile = tvDriveDataDayMile;
		this.tvDriveDataDayMileUnit = tvDriveDataDayMileUnit;
		this.tvDriveDataDayMileUnitNo = tvDriveDataDayMileUnitNo;
		this.tvDriveDataDayMorningTime = tvDriveDataDayMorningTime;
		this.tvDriveDataDayNightTime = tvDriveDataDayNightTime;
		this.tvDriveDataDayOtherTime = tvDriveDataDayOtherTime;
		this.tvDriveDataDaySpeedHint = tvDriveDataDaySpeedHint;
		this.tvDriveDataDayTbebAddSpeed = tvDriveDataDayTbebAddSpeed;
		this.tvDriveDataDayTbebAddSpeedNo = tvDriveDataDayTbebAddSpeedNo;
		this.tvDriveDataDayTbebCircle = tvDriveDataDayTbebCircle;
		this.tvDriveDataDayTbebCircleNo = tvDriveDataDayTbebCircleNo;
		this.tvDriveDataDayTbebLowSpeed = tvDriveDataDayTbebLowSpeed;
		this.tvDriveDataDayTbebLowSpeedNo = tvDriveDataDayTbebLowSpeedNo;
		this.tvDriveDataMonthAddSpeed = tvDriveDataMonthAddSpeed;
		this.tvDriveDataMonthAddSpeedNo = tvDriveDataMonthAddSpeedNo;
		this.tvDriveDataMonthAvgSpeed = tvDriveDataMonthAvgSpeed;
		this.tvDriveDataMonthAvgSpeedUnit = tvDriveDataMonthAvgSpeedUnit;
		this.tvDriveDataMonthAvgSpeedUnitNo = tvDriveDataMonthAvgSpeedUnitNo;
		this.tvDriveDataMonthCircle = tvDriveDataMonthCircle;
		this.tvDriveDataMonthCircleNo = tvDriveDataMonthCircleNo;
		this.tvDriveDataMonthDriveTimeHr = tvDriveDataMonthDriveTimeHr;
		this.tvDriveDataMonthDriveTimeHrUnit = tvDriveDataMonthDriveTimeHrUnit;
		this.tvDriveDataMonthDriveTimeMin = tvDriveDataMonthDriveTimeMin;
		this.tvDriveDataMonthDriveTimeMinUnit = tvDriveDataMonthDriveTimeMinUnit;
		this.tvDriveDataMonthDriveTimeUnitNo = tvDriveDataMonthDriveTimeUnitNo;
		this.tvDriveDataMonthDriverCount = tvDriveDataMonthDriverCount;
		this.tvDriveDataMonthDriverCountUnit = tvDriveDataMonthDriverCountUnit;
		this.tvDriveDataMonthDriverCountUnitNo = tvDriveDataMonthDriverCountUnitNo;
		this.tvDriveDataMonthLowSpeed = tvDriveDataMonthLowSpeed;
		this.tvDriveDataMonthLowSpeedNo = tvDriveDataMonthLowSpeedNo;
		this.tvDriveDataMonthMile = tvDriveDataMonthMile;
		this.tvDriveDataMonthMileUnit = tvDriveDataMonthMileUnit;
		this.tvDriveDataMonthMileUnitNo = tvDriveDataMonthMileUnitNo;
		this.tvDriveDataMonthSpeedHint = tvDriveDataMonthSpeedHint;
		this.tvDriveDataPieHour = tvDriveDataPieHour;
		this.tvDriveDataPieMinute = tvDriveDataPieMinute;
		this.tvDriveDataPieTimeNo = tvDriveDataPieTimeNo;
		this.tvDriveDataRiliDate = tvDriveDataRiliDate;
		// Every field is final, so each must be assigned exactly once in this constructor or the
		// class will not compile.
		this.tvDriveDataTitle = tvDriveDataTitle;
	}

	@NonNull
	public static ActivityDrivingData2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Delegates to the four-argument overload with the default component, so both paths share
		// one inflateInternal call.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static ActivityDrivingData2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
			boolean attachToRoot, @Nullable Object component) {
		// The cast relies on the library returning the binding registered for
		// R.layout.activity_driving_data2. With attachToRoot true and a non-null root, the
		// inflated tree is added to root.
		return (ActivityDrivingData2Binding)inflateInternal(inflater, R.layout.activity_driving_data2, root, attachToRoot, component);
	}

	@NonNull
	public static ActivityDrivingData2Binding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static ActivityDrivingData2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		// A null root with attachToRoot false returns an unattached tree, and LayoutInflater then
		// ignores the layout params of the layout's root element.
		return (ActivityDrivingData2Binding)inflateInternal(inflater, R.layout.activity_driving_data2, null, false, component);
	}

	public static ActivityDrivingData2Binding bind(@NonNull View view) {
		// Wraps a view that was inflated elsewhere from this layout. This form passes
		// DataBindingUtil.getDefaultComponent() as the component.
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ActivityDrivingData2Binding bind(@NonNull View view, @Nullable Object component) {
		// The base class's bind takes (component, view, layout id), the reverse of this method's
		// own view-then-component order.
		return (ActivityDrivingData2Binding)bind(component, view, R.layout.activity_driving_data2);
	}
}
