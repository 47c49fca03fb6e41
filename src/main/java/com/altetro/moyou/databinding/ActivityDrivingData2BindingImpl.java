/*
 * Binds the driving-data screen layout to typed view references and gives a set of its text views
 * their fonts. The public constructor has mapBindings walk the inflated view tree into a 69-slot
 * array. The private constructor casts those slots into the parent's view fields and into its own
 * three private views, then calls invalidateAll. That sets the single dirty bit and requests a
 * rebind. executeBindings later takes and clears the bits under the object lock and, when bit 0x1
 * was set, looks up each font name in string resources and applies it, so fonts are the only thing
 * this class ever binds.
 */
package com.altetro.moyou.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.altetro.moyou.R;

/**
 * Concrete binding for the driving-data layout. The view fields it fills are declared in
 * ActivityDrivingData2Binding, and this class adds only slot mapping, dirty tracking and font
 * setup.
 */
public class ActivityDrivingData2BindingImpl extends ActivityDrivingData2Binding  {

    /**
     * Null because this layout has no included layouts to bind separately; mapBindings receives it
     * unchanged.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array. Slots 36 to 68 hold views found by id, and
     * slots below 36 hold views found through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id must get its own slot below the 69 passed to mapBindings; a repeated slot would
        // make two views overwrite one array entry. For example, R.id.calendarView_driveData goes
        // to slot 44, and bindings[44] is cast to CalendarView as the first view argument of the
        // parent constructor.
        sViewsWithIds.put(R.id.rl_driveData_top, 36);
        sViewsWithIds.put(R.id.iv_driveData_back, 37);
        sViewsWithIds.put(R.id.tv_driveData_title, 38);
        sViewsWithIds.put(R.id.iv_driveData_share, 39);
        sViewsWithIds.put(R.id.iv_driveData_rili_left, 40);
        sViewsWithIds.put(R.id.tv_driveData_rili_date, 41);
        sViewsWithIds.put(R.id.iv_driveData_rili_right, 42);
        sViewsWithIds.put(R.id.cl_driveData, 43);
        sViewsWithIds.put(R.id.calendarView_driveData, 44);
        sViewsWithIds.put(R.id.nscroll_driveData, 45);
        sViewsWithIds.put(R.id.iv_driveData_rili_bottom, 46);
        sViewsWithIds.put(R.id.tv_driveData_curData, 47);
        sViewsWithIds.put(R.id.ll_driveData_curdayEmpty, 48);
        sViewsWithIds.put(R.id.ll_driveData_day, 49);
        sViewsWithIds.put(R.id.tv_driveData_day_mileUnitNo, 50);
        sViewsWithIds.put(R.id.tv_driveData_day_avgSpeedUnitNo, 51);
        sViewsWithIds.put(R.id.tv_driveData_day_maxSpeedUnitNo, 52);
        sViewsWithIds.put(R.id.tv_driveData_day_speed_hint, 53);
        sViewsWithIds.put(R.id.ll_driveData_day_low_speed, 54);
        sViewsWithIds.put(R.id.iv_driveData_day_deliver, 55);
        sViewsWithIds.put(R.id.pie_driveData_day_chart, 56);
        sViewsWithIds.put(R.id.ll_driveData_pie_hour, 57);
        sViewsWithIds.put(R.id.ll_driveData_pie_minute, 58);
        sViewsWithIds.put(R.id.tv_driveData_pieTime_no, 59);
        sViewsWithIds.put(R.id.tv_driveData_day_morningTime, 60);
        sViewsWithIds.put(R.id.tv_driveData_day_nightTime, 61);
        sViewsWithIds.put(R.id.tv_driveData_day_deepNightTime, 62);
        sViewsWithIds.put(R.id.tv_driveData_day_otherTime, 63);
        sViewsWithIds.put(R.id.tv_driveData_month_driverCountUnit, 64);
        sViewsWithIds.put(R.id.ll_jiashishichang, 65);
        sViewsWithIds.put(R.id.tv_driveData_month_speed_hint, 66);
        sViewsWithIds.put(R.id.ll_driveData_month_low_speed, 67);
        sViewsWithIds.put(R.id.iv_driveData_month_deliver, 68);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Held privately because they are styled in executeBindings but are not passed to the parent
     * constructor.
     */
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView16;

    /**
     * mapBindings fills an Object[69] from the root view tree, using the id table for slots 36 and
     * up and the views' tags for the rest.
     */
    public ActivityDrivingData2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 69, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the view type the parent field expects, so a layout whose view types
     * differ fails here with a ClassCastException. The 0 passed first tells the parent that no
     * observable fields are tracked.
     */
    private ActivityDrivingData2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.haibin.calendarview.CalendarView) bindings[44]
            , (com.haibin.calendarview.CalendarLayout) bindings[43]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[55]
            , (android.widget.ImageView) bindings[68]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[54]
            , (android.widget.LinearLayout) bindings[67]
            , (android.widget.LinearLayout) bindings[57]
            , (android.widget.LinearLayout) bindings[58]
            , (android.widget.LinearLayout) bindings[65]
            , (androidx.core.widget.NestedScrollView) bindings[45]
            , (com.github.mikephil.charting.charts.PieChart) bindings[56]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[38]
            );
        // Slot 0 is the root LinearLayout of the layout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Views located through their binding tag have that tag reset to null so it does not stay
        // on the view once mapping is done.
        this.mboundView0.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        // The same reset applies to the parent-held views that were found by tag. Views mapped by
        // id, in slots 36 and up, are left untouched.
        this.tvDriveDataDayAvgSpeed.setTag(null);
        this.tvDriveDataDayAvgSpeedUnit.setTag(null);
        this.tvDriveDataDayMaxSpeed.setTag(null);
        this.tvDriveDataDayMaxSpeedUnit.setTag(null);
        this.tvDriveDataDayMile.setTag(null);
        this.tvDriveDataDayMileUnit.setTag(null);
        this.tvDriveDataDayTbebAddSpeed.setTag(null);
        this.tvDriveDataDayTbebAddSpeedNo.setTag(null);
        this.tvDriveDataDayTbebCircle.setTag(null);
        this.tvDriveDataDayTbebCircleNo.setTag(null);
        this.tvDriveDataDayTbebLowSpeed.setTag(null);
        this.tvDriveDataDayTbebLowSpeedNo.setTag(null);
        this.tvDriveDataMonthAddSpeed.setTag(null);
        this.tvDriveDataMonthAddSpeedNo.setTag(null);
        this.tvDriveDataMonthAvgSpeed.setTag(null);
        this.tvDriveDataMonthAvgSpeedUnit.setTag(null);
        this.tvDriveDataMonthAvgSpeedUnitNo.setTag(null);
        this.tvDriveDataMonthCircle.setTag(null);
        this.tvDriveDataMonthCircleNo.setTag(null);
        this.tvDriveDataMonthDriveTimeHr.setTag(null);
        this.tvDriveDataMonthDriveTimeHrUnit.setTag(null);
        this.tvDriveDataMonthDriveTimeMin.setTag(null);
        this.tvDriveDataMonthDriveTimeMinUnit.setTag(null);
        this.tvDriveDataMonthDriveTimeUnitNo.setTag(null);
        this.tvDriveDataMonthDriverCount.setTag(null);
        this.tvDriveDataMonthDriverCountUnitNo.setTag(null);
        this.tvDriveDataMonthLowSpeed.setTag(null);
        this.tvDriveDataMonthLowSpeedNo.setTag(null);
        this.tvDriveDataMonthMile.setTag(null);
        this.tvDriveDataMonthMileUnit.setTag(null);
        this.tvDriveDataMonthMileUnitNo.setTag(null);
        this.tvDriveDataPieHour.setTag(null);
        this.tvDriveDataPieMinute.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the initial all-ones flag value with 0x1 and requests the first rebind, so the
        // fonts are applied when that pending rebind runs.
        invalidateAll();
    }

    /**
     * Sets the single flag this class uses and schedules executeBindings. The lock keeps the write
     * from racing with the read-and-clear in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true from construction until executeBindings has cleared the flags. There are no
     * child bindings to consult.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables are declared for this layout, so nothing is stored and true is returned for any
     * id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * There are no observable fields, so no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock before any view is touched. If
        // invalidateAll runs while the fonts are being applied, its bit survives and another
        // rebind is requested.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x1 is the only bit this class sets, so every rebind that follows invalidateAll
        // reapplies all the fonts below.
        if ((dirtyFlags & 0x1L) != 0) {
            // Each font name is read from the view's own resources and converted to a Typeface by
            // FontBinding. For example, tvDriveDataDayMile gets font_bold_italic, while its unit
            // view gets font_italic.
            this.mboundView14.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(mboundView14.getResources().getString(R.string.font_italic)));
            this.mboundView16.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(mboundView16.getResources().getString(R.string.font_italic)));
            this.tvDriveDataDayAvgSpeed.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataDayAvgSpeed.getResources().getString(R.string.font_bold_italic)));
            this.tvDriveDataDayAvgSpeedUnit.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataDayAvgSpeedUnit.getResources().getString(R.string.font_italic)));
            this.tvDriveDataDayMaxSpeed.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataDayMaxSpeed.getResources().getString(R.string.font_bold_italic)));
            this.tvDriveDataDayMaxSpeedUnit.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataDayMaxSpeedUnit.getResources().getString(R.string.font_italic)));
            this.tvDriveDataDayMile.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataDayMile.getResources().getString(R.string.font_bold_italic)));
            this.tvDriveDataDayMileUnit.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataDayMileUnit.getResources().getString(R.string.font_italic)));
            // The day and month count views take font_extra_bold_italic, and their matching No
            // views take font_semi_bold.
            this.tvDriveDataDayTbebAddSpeed.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataDayTbebAddSpeed.getResources().getString(R.string.font_extra_bold_italic)));
            this.tvDriveDataDayTbebAddSpeedNo.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataDayTbebAddSpeedNo.getResources().getString(R.string.font_semi_bold)));
            this.tvDriveDataDayTbebCircle.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataDayTbebCircle.getResources().getString(R.string.font_extra_bold_italic)));
            this.tvDriveDataDayTbebCircleNo.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataDayTbebCircleNo.getResources().getString(R.string.font_semi_bold)));
            this.tvDriveDataDayTbebLowSpeed.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataDayTbebLowSpeed.getResources().getString(R.string.font_extra_bold_italic)));
            this.tvDriveDataDayTbebLowSpeedNo.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataDayTbebLowSpeedNo.getResources().getString(R.string.font_semi_bold)));
            this.tvDriveDataMonthAddSpeed.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataMonthAddSpeed.getResources().getString(R.string.font_extra_bold_italic)));
            this.tvDriveDataMonthAddSpeedNo.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataMonthAddSpeedNo.getResources().getString(R.string.font_semi_bold)));
            this.tvDriveDataMonthAvgSpeed.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataMonthAvgSpeed.getResources().getString(R.string.font_extra_bold_italic)));
            this.tvDriveDataMonthAvgSpeedUnit.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataMonthAvgSpeedUnit.getResources().getString(R.string.font_italic)));
            this.tvDriveDataMonthAvgSpeedUnitNo.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataMonthAvgSpeedUnitNo.getResources().getString(R.string.font_semi_bold)));
            this.tvDriveDataMonthCircle.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataMonthCircle.getResources().getString(R.string.font_extra_bold_italic)));
            this.tvDriveDataMonthCircleNo.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataMonthCircleNo.getResources().getString(R.string.font_semi_bold)));
            this.tvDriveDataMonthDriveTimeHr.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataMonthDriveTimeHr.getResources().getString(R.string.font_extra_bold_italic)));
            this.tvDriveDataMonthDriveTimeHrUnit.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataMonthDriveTimeHrUnit.getResources().getString(R.string.font_italic)));
            this.tvDriveDataMonthDriveTimeMin.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataMonthDriveTimeMin.getResources().getString(R.string.font_extra_bold_italic)));
            this.tvDriveDataMonthDriveTimeMinUnit.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataMonthDriveTimeMinUnit.getResources().getString(R.string.font_italic)));
            this.tvDriveDataMonthDriveTimeUnitNo.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataMonthDriveTimeUnitNo.getResources().getString(R.string.font_semi_bold)));
            this.tvDriveDataMonthDriverCount.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataMonthDriverCount.getResources().getString(R.string.font_extra_bold_italic)));
            this.tvDriveDataMonthDriverCountUnitNo.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataMonthDriverCountUnitNo.getResources().getString(R.string.font_semi_bold)));
            this.tvDriveDataMonthLowSpeed.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataMonthLowSpeed.getResources().getString(R.string.font_extra_bold_italic)));
            this.tvDriveDataMonthLowSpeedNo.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataMonthLowSpeedNo.getResources().getString(R.string.font_semi_bold)));
            this.tvDriveDataMonthMile.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataMonthMile.getResources().getString(R.string.font_extra_bold_italic)));
            this.tvDriveDataMonthMileUnit.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataMonthMileUnit.getResources().getString(R.string.font_italic)));
            this.tvDriveDataMonthMileUnitNo.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataMonthMileUnitNo.getResources().getString(R.string.font_semi_bold)));
            // Both pie-chart time labels use font_bold_italic.
            this.tvDriveDataPieHour.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataPieHour.getResources().getString(R.string.font_bold_italic)));
            this.tvDriveDataPieMinute.setTypeface(com.altetro.moyou.widget.FontBinding.convertStringToFace(tvDriveDataPieMinute.getResources().getString(R.string.font_bold_italic)));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
