/*
 * Draws one row of day cells for the calendar's week mode, with the same layout and data lookup as
 * the month view. The row has no y offset, so every vertical position comes straight from
 * mTextBaseLine. onPreviewHook sizes the scheme ring, and onDrawSelected paints a rounded block
 * behind a selected in-range day. onDrawText matches the formatted cell date against the list that
 * setDate shares across all instances and prints the matched mileage through getRound. Unmatched
 * days show "-", and out-of-range days show only a dimmed number.
 */
package com.altetro.moyou.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.altetro.moyou.bean.DrivingDayBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 简单的周视图，和 MonthView 一样，继承自 WeekView
 */

public class SimpleWeekView extends WeekView {

    private int mRadius;
    /**
     * Paint for the distance label. Selected and unselected cells share it, so each branch of
     * onDrawText sets its color before drawing.
     */
    private Paint mRingPaint = new Paint();
    /**
     * Paint for day numbers outside the selectable range, larger than the label paint.
     */
    private Paint mUnalbePaint = new Paint();
    /**
     * Static, so one setDate call feeds every instance; while it is null, every in-range day shows
     * "-".
     */
    private static List<DrivingDayBean> drivingDayBeans;
    private final Context context;
    private final SimpleDateFormat dateFormat;

    public SimpleWeekView(Context context) {
        super(context);
        this.context = context;

        mRingPaint.setAntiAlias(true);
        mRingPaint.setColor(Color.parseColor("#99FFFFFF"));
        mRingPaint.setTextSize(dipToPx(context,10));
        mRingPaint.setStyle(Paint.Style.FILL);
        mRingPaint.setTextAlign(Paint.Align.CENTER);

        mUnalbePaint.setAntiAlias(true);
        mUnalbePaint.setColor(Color.parseColor("#66FFFFFF"));
        mUnalbePaint.setTextSize(dipToPx(context,16));
        mUnalbePaint.setStyle(Paint.Style.FILL);
        mUnalbePaint.setTextAlign(Paint.Align.CENTER);

        // Day-level pattern with a fixed midnight suffix, so the formatted cell date can be
        // compared with check dates written the same way.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
    }


    @Override
    protected void onPreviewHook() {
        // Integer division runs first: a smaller side of 104 px gives 104/5 = 20, then 40, so the
        // radius is about two fifths of the smaller side, rounded down.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        // Stroke makes onDrawScheme draw a ring outline instead of a filled disc.
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // 获取当前 item view 的中心点坐标 X
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        // 判断此 calendar 日历是否可以选择

        if (!isInRange(calendar)) {
            return false;
        }

        // A single row starts at y = 0, so the baseline needs no offset.
        float baselineY = mTextBaseLine + 0;
        // The block spans 11.5 dp on each side of the center and runs from 31 dp above the
        // baseline to 8 dp above it, with 4 dp corners, behind the number drawn at baseline −13
        // dp.
        canvas.drawRoundRect(cx - dipToPx(context,11.5f), baselineY - dipToPx(context,31), cx + dipToPx(context,11.5f), baselineY - dipToPx(context,31) + dipToPx(context,23), 0 + dipToPx(context,4), 0 + dipToPx(context,4), mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        int cx = x + mItemWidth / 2;
        // The ring is centered in the cell; its radius comes from onPreviewHook.
        canvas.drawCircle(cx, mItemHeight / 2, mRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        float mTextBaseLine = this.mTextBaseLine;
        int cx = x + mItemWidth / 2;
        if (!isInRange(calendar)) {
            // Out-of-range days get only their number, with no lookup and no distance label.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine - dipToPx(context,13), mUnalbePaint);
            return;
        }
        String time = dateFormat.format(calendar.getTimeInMillis());
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine - dipToPx(context,13), mSelectTextPaint);
            mRingPaint.setColor(Color.parseColor("#FF2DDB7A"));
            if (drivingDayBeans != null) {
                boolean isYes = false;
                for (DrivingDayBean drivingDayBean : drivingDayBeans) {
                    // A selected cell also matches when the formatted date contains the check
                    // date, so a check date holding only "yyyy-MM-dd" still matches; the
                    // unselected branch below accepts exact matches only.
                    if (time.equals(drivingDayBean.getCheckDate()) || time.contains(drivingDayBean.getCheckDate())) {
                        isYes = true;
                        // A mileage of -1.0 is passed as "0" and printed as "0km". The label sits
                        // at baseline +6 dp (−31 + 23 + 14), below the number.
                        canvas.drawText(getRound(drivingDayBean.getMile() == -1.0 ? "0" : drivingDayBean.getMile() + "") + "", cx, mTextBaseLine - dipToPx(context,31) + dipToPx(context,23) + dipToPx(context,14), mRingPaint);
                        break;
                    }
                }
                if (!isYes) {
                    canvas.drawText("-", cx, mTextBaseLine - dipToPx(context,31) + dipToPx(context,23) + dipToPx(context,14), mRingPaint);
                }
            } else {
                canvas.drawText("-", cx, mTextBaseLine - dipToPx(context,31) + dipToPx(context,23) + dipToPx(context,14), mRingPaint);
            }
        } else {
            // Unselected in-range days use the current-month or other-month paint, depending on
            // the month the cell belongs to.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine - dipToPx(context,13), calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            mRingPaint.setColor(Color.parseColor("#99FFFFFF"));
            if (drivingDayBeans != null) {
                boolean isYes = false;
                for (DrivingDayBean drivingDayBean : drivingDayBeans) {
                    if (time.equals(drivingDayBean.getCheckDate())) {
                        isYes = true;
                        canvas.drawText(getRound(drivingDayBean.getMile() == -1.0 ? "0" : drivingDayBean.getMile() + "") + "", cx, mTextBaseLine - dipToPx(context,31) + dipToPx(context,23) + dipToPx(context,14), mRingPaint);
                        break;
                    }
                }
                if (!isYes) {
                    canvas.drawText("-", cx, mTextBaseLine - dipToPx(context,31) + dipToPx(context,23) + dipToPx(context,14), mRingPaint);
                }
            } else {
                canvas.drawText("-", cx, mTextBaseLine - dipToPx(context,31) + dipToPx(context,23) + dipToPx(context,14), mRingPaint);
            }
        }
    }


    /**
     * Only stores the list reference and triggers no redraw, so cells show new data on their next
     * draw.
     */
    public static void setDate(List<DrivingDayBean> drivingDayBeans) {
        SimpleWeekView.drivingDayBeans = drivingDayBeans;
    }

    /**
     * Turns a mileage string into a "km" label. Values under 1 keep two decimals: 0.456 becomes
     * round(45.6) = 46, then "0.46km", while 0.004 gives "0km". Values from 1 up round to a whole
     * number, so 12.5 gives "13km".
     */
    private String getRound(String mile) {
        if (TextUtils.isEmpty(mile)) {
            return "0km";
        }
        if (Float.parseFloat(mile) < 1) {
            if ((float) Math.round(Float.parseFloat(mile) * 100) / 100 == 0.0) {
                return "0km";
            }
            return (float) Math.round(Float.parseFloat(mile) * 100) / 100 + "km";
        } else {
            return Math.round(Float.parseFloat(mile)) + "km";
        }
    }

    /**
     * dip转换成px
     */
    private static int dipToPx(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 1.5 gives 15
        // + 0.5, which truncates to 15 px.
        return (int) (dip * scale + 0.5f);
    }

}
