/*
 * Draws each day cell of a calendar week row: the day number and, for days within the calendar's
 * range, a distance label below it taken from the static driving-record list. Days out of range
 * show only a grey number. A selected in-range day gets a rounded rectangle behind its number.
 * setDate must be given the records before drawing, and the list is shared by every instance.
 */
package com.altetro.moyou.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.altetro.moyou.R;
import com.altetro.moyou.bean.drivedata.DriveDayBean;
import com.altetro.moyou.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 简单的周视图
 */

public class SimpleWeekView2 extends WeekView {
    /**
     * Kept so that dip sizes and colours can be read at draw time.
     */
    private final Context context;
    private int mRadius;


    /**
     * 里程文字画笔
     */

    private Paint mRingPaint = new Paint();
    /**
     * Grey 16dp text for days outside the selectable range.
     */
    private Paint mUnalbePaint = new Paint();

    /**
     * Turns a day into yyyy-MM-dd text so it can be matched against each record's check date.
     */
    private final SimpleDateFormat dateFormat;

    public SimpleWeekView2(Context context) {
        super(context);
        this.context = context;

        // 里程文字画笔
        mRingPaint.setAntiAlias(true);
        mRingPaint.setColor(context.getResources().getColor(R.color.main_txt));
        mRingPaint.setTextSize(dipToPx(context, 10));
        mRingPaint.setStyle(Paint.Style.FILL);
        mRingPaint.setTextAlign(Paint.Align.CENTER);

        // 超出日期画笔
        mUnalbePaint.setAntiAlias(true);
        mUnalbePaint.setColor(context.getResources().getColor(R.color.main_three_txt));
        mUnalbePaint.setTextSize(dipToPx(context, 16));
        mUnalbePaint.setStyle(Paint.Style.FILL);
        mUnalbePaint.setTextAlign(Paint.Align.CENTER);

        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * 绘制之前预览钩子
     */
    @Override
    protected void onPreviewHook() {
        // Integer division runs first, so a 100x80 cell gives 80/5=16, times 2 = 32.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }


    /**
     * Only in-range days get the 23dp-square rounded box, spanning from 31dp to 8dp above the text
     * baseline. Both paths return false.
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;

        if (isInRange(calendar)) {
            float baseLine = mTextBaseLine + 0;
            canvas.drawRoundRect(cx - dipToPx(context, 11.5f), baseLine - dipToPx(context, 31), cx + dipToPx(context,
                    11.5f), baseLine - dipToPx(context, 31) + dipToPx(context, 23),
                    dipToPx(context, 4) + 0, dipToPx(context, 4) + 0, mSelectedPaint);
            return false;
        }
        return false;

    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        // Draws a circle outline, because onPreviewHook switches the scheme paint to stroke.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mRadius, mSchemePaint);
    }

    /**
     * The day number sits 13dp above the baseline and the mileage label 6dp below it (-31+23+14).
     */
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        float baseLine = mTextBaseLine;
        int cx = x + mItemWidth / 2;
        if (!isInRange(calendar)) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine - dipToPx(context, 13), mUnalbePaint);
            return;
        }
        // Date key for finding this day's record in the shared list.
        String mm = dateFormat.format(calendar.getTimeInMillis());
        boolean ss = false;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine - dipToPx(context, 13), mSelectTextPaint);

            // The ring paint is shared and changed here, so each branch sets its own colour before
            // drawing.
            mRingPaint.setColor(context.getResources().getColor(R.color.main_light_txt));

            if (drivingDayBeans != null) {
                for (DriveDayBean bean : drivingDayBeans) {
                    // Unlike the unselected branch, a record also matches when its check date is
                    // contained in the key, not only when it equals it.
                    if (mm.equals(bean.getCheckDate()) || mm.contains(bean.getCheckDate()))
                        if (bean.getMile() > 0 || Utils.string2int(bean.getDrivingTime()) > 0) {
                            // A mile of -1 is shown as 0.0, so getRound gives "0km". The first
                            // record with a positive mile or driving time wins because of the
                            // break.
                            canvas.drawText(getRound((bean.getMile() != -1 ? bean.getMile() : 0.0) + ""),
                                    cx, baseLine - dipToPx(context, 31) + dipToPx(context, 23) + dipToPx(context, 14),
                                    mRingPaint);
                            ss = true;
                            break;
                        }
                }
            }
            // A dash is drawn when no record matched or none had positive mileage or driving time.
            if (!ss)
                canvas.drawText("-", x + mItemWidth / 2, baseLine - dipToPx(context, 31) + dipToPx(context, 23) + dipToPx(context, 14), mRingPaint);

        } else {

            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine - dipToPx(context, 13), calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);

            mRingPaint.setColor(context.getResources().getColor(R.color.main_three_txt));

            if (drivingDayBeans != null) {
                for (DriveDayBean bean : drivingDayBeans) {
                    if (mm.equals(bean.getCheckDate()) && (bean.getMile() > 0 || Utils.string2int(bean.getDrivingTime()) >
                            0)) {
                        canvas.drawText(getRound((bean.getMile() != -1 ? bean.getMile() : 0.0) + ""),
                                cx, baseLine - dipToPx(context, 31) + dipToPx(context, 23) + dipToPx(context, 14),
                                mRingPaint);
                        ss = true;
                        break;
                    }
                }
            }
            if (!ss)
                canvas.drawText("-", x + mItemWidth / 2, baseLine - dipToPx(context, 31) + dipToPx(context, 23) + dipToPx(context, 14), mRingPaint);
        }
    }

    /**
     * Static, so one assignment through setDate feeds every week view; it stays null until set.
     */
    private static List<DriveDayBean> drivingDayBeans;

    public static void setDate(List<DriveDayBean> beans) {
        drivingDayBeans = beans;
    }

    /**
     * Under 1 it rounds to two decimals: 0.456 → 46 → 0.46km, and 0.004 rounds to 0 and returns
     * "0km". From 1 up it rounds to whole numbers: 12.5 → 13km.
     */
    private String getRound(String mile) {
        if (TextUtils.isEmpty(mile)) {
            return "0km";
        }

        if (Float.parseFloat(mile) < 1) {
            // 保留两位小数会取整的值
            if (Math.round(Float.parseFloat(mile) * 100) / 100f == 0) {
                return "0km";
            }
            return Math.round(Float.parseFloat(mile) * 100) / 100f + "km";
        } else {
            return Math.round(Float.parseFloat(mile)) + "km";
        }

    }

    private static int dipToPx(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; 11.5dp at density 2 gives
        // 23.5 → 23.
        return (int) (dip * scale + 0.5F);
    }
}
